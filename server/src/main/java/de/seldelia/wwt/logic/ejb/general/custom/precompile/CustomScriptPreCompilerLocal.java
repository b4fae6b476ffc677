/*
 * Local EJB view of the script precompiler, bound under JNDI_NAME: callers in the server invoke
 * preCompile, which compiles an entry point's libraries before its scripts and retries while a
 * script change is still uncommitted.
 */
package de.seldelia.wwt.logic.ejb.general.custom.precompile;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;

import javax.ejb.Local;

@Local
public interface CustomScriptPreCompilerLocal {
	/**
	 * Lokale JNDI Schnittstelle für den BEAN CustomScriptPreCompilerBean
	 */
	public static final String JNDI_NAME = "rts/CustomScriptPreCompiler/local";

	/**
	 * @see CustomScriptPreCompilerBean#preCompile(ScriptLoader, String, AuditdataValue)
	 */
	public abstract void preCompile(ScriptLoader newScriptLoader, String entryPoint, AuditdataValue auditdata) throws Exception;
}
