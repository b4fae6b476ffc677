/*
 * Remote EJB view of the same precompiler, bound under JNDI_NAME for clients outside the server;
 * its preCompile has the same signature and is served by the same bean, which implements both
 * views.
 */
package de.seldelia.wwt.logic.ejb.general.custom.precompile;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;

import javax.ejb.Remote;

@Remote
public interface CustomScriptPreCompilerRemote {
	/**
	 * Remote JNDI Schnittstelle für den BEAN CustomScriptPreCompilerBean
	 */
	public static final String JNDI_NAME = "rts/CustomScriptPreCompiler/remote";

	/**
	 * @see CustomScriptPreCompilerBean#preCompile(ScriptLoader, String, AuditdataValue)
	 */
	public abstract void preCompile(ScriptLoader newScriptLoader, String entryPoint, AuditdataValue auditdata) throws Exception;
}
