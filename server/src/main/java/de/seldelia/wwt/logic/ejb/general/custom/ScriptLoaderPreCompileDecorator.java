/*
 * Wraps a ScriptLoader and forwards loads and constructor checks to it, but turns every
 * cache-clear notification into a rebuild: a new ScriptLoader is created without JMS registration,
 * handed to the PreCompileListener to fill, and then swapped in through the volatile field.
 * Callers keep being served by the old loader until the swap.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.datamodel.custom.CustomScript;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScriptLoaderPreCompileDecorator<S> extends ScriptLoader<S> {

	private static final Log log = LogFactory.getLog(ScriptLoaderPreCompileDecorator.class);

	private volatile ScriptLoader<S> scriptLoader;
	private final PreCompileListener preCompileListener;
	private final String name;


	public ScriptLoaderPreCompileDecorator(ScriptLoader<S> scriptLoader, PreCompileListener preCompileListener) {
		// The superclass is built with JMS disabled; registerJMS runs at the end, once the
		// listener is set, so the receiver never reaches a half-built decorator.
		super(scriptLoader.getName(), scriptLoader.getClassLoader(), false);
		this.scriptLoader = scriptLoader;
		this.name = scriptLoader.getName();

		if (preCompileListener == null) {
			throw new IllegalArgumentException("preCompileListener cannot be null");
		}
		this.preCompileListener = preCompileListener;

		registerJMS();
	}

	@Override
	protected void clearCompiledScriptCache() {
		// Both clear paths rebuild rather than clear, so the active loader stays usable while the
		// new one is filled.
		preCompile(null);
	}

	@Override
	protected void clearGroovyClassLoaderCache(AuditdataValue auditdata) {
		preCompile(auditdata);
	}

	@Override
	public void loadLib(CustomScript script) throws Exception {
		scriptLoader.loadLib(script);
	}

	@Override
	public S loadScript(CustomScript script) throws Exception {
		return scriptLoader.loadScript(script);
	}

	@Override
	public boolean hasPublicDefaultConstructor(CustomScript script) {
		return scriptLoader.hasPublicDefaultConstructor(script);
	}

	public void preCompile() {
		preCompile(null);
	}

	public void preCompile(AuditdataValue auditdata) {
		if (log.isTraceEnabled()) {
			log.trace(String.format("preCompile-begin for %s because of %s", name, auditdata));
		}
		// The new loader is not registered with the receiver; only this decorator gets
		// notifications for it.
		ScriptLoader<S> newScriptLoader = new ScriptLoader<S>(scriptLoader.getName(), scriptLoader.getClassLoader(), false);
		try {
			preCompileListener.preCompile(newScriptLoader, auditdata);

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(String.format("preCompile runs for %s into because of %s", name, auditdata), ex);
			}
		} finally { // switch to the new loader even if precompiling failed
			scriptLoader = newScriptLoader;
		}

		if (log.isTraceEnabled()) {
			log.trace(String.format("preCompile-end for %s because of %s", name, auditdata));
		}
	}

}
