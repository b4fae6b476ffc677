/*
 * Forwards a pre-compile request to the pre-compiler bean, adding the entry point fixed at
 * construction; the bean is looked up over JNDI on the first call and reused after.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.logic.ejb.general.custom.precompile.CustomScriptPreCompilerLocal;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultPreCompileListener implements PreCompileListener {

	private static final Log log = LogFactory.getLog(DefaultPreCompileListener.class);


	private final String entryPoint;
	private CustomScriptPreCompilerLocal preCompiler;

	public DefaultPreCompileListener(String entryPoint) {
		super();
		this.entryPoint = entryPoint;
	}

	@Override
	public void preCompile(ScriptLoader newScriptLoader, AuditdataValue auditdata) throws Exception {
		initEJBReference();
		preCompiler.preCompile(newScriptLoader, entryPoint, auditdata);
	}

	/**
	 * Lookup failures are logged and rethrown as RuntimeException, so preCompile fails, and a
	 * later call retries the lookup because the field is still null.
	 */
	protected void initEJBReference() {
		if (preCompiler != null) {
			return;
		}
		try {
			InitialContext ctx = new InitialContext();
			preCompiler = (CustomScriptPreCompilerLocal) ctx.lookup("rts/CustomScriptPreCompiler/local");
		}catch (Exception ex) {
			log.error("initEJBReference", ex);
			throw new RuntimeException("cannot lookup PreCompiler", ex);
		}
	}
}
