/*
 * Compiles the Groovy source of CustomScript entities with a GroovyClassLoader whose parent is the
 * given class loader, and caches the result per script id. loadLib caches the parsed class while
 * loadScript caches one instance, both in the same map. Clearing replaces the map, or both the map
 * and the Groovy loader, with new objects rather than emptying them, and the volatile fields make
 * the swap visible to other threads. Unless disabled, each loader registers itself with
 * ScriptLoaderJMSReceiver, which calls these clear methods on incoming JMS messages.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.datamodel.custom.CustomScript;

import groovy.lang.GroovyClassLoader;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ScriptLoader<S> {

	private volatile Map<Integer, Object> compiledScriptCache;
	private volatile GroovyClassLoader groovyClassLoader;
	private final String name;
	private final ClassLoader classLoader;

	public ScriptLoader(String name, ClassLoader classLoader) {
		this(name, classLoader, true);
	}

	public ScriptLoader(String name, ClassLoader classLoader, boolean jmsEnabled) {
		super();
		this.name = name;
		this.classLoader = classLoader;
		initCompileScriptCache();
		initGroovyClassLoader();

		if (jmsEnabled) {
			registerJMS();
		}
	}

	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this);
		sb.append("name", name);

		return sb.toString();
	}

	protected final void registerJMS() {
		ScriptLoaderJMSReceiver.getInstance().register(this);
	}

	private void initCompileScriptCache() {
		compiledScriptCache = new ConcurrentHashMap<Integer, Object>();
	}

	private void initGroovyClassLoader() {
		groovyClassLoader = new GroovyClassLoader(classLoader);
	}

	protected void checkLanguage(CustomScript script) {
		if(!script.getLanguage().equalsIgnoreCase("Groovy")){
			throw new IllegalArgumentException(name+": unsupported script language '" + script.getLanguage() + "' found in " + script.getScriptId());
		}
	}

	public void loadLib(CustomScript script) throws Exception {
		Integer scriptId = script.getScriptId();

		// Scripts without an id are compiled on every call and never cached.
		Object ret = scriptId == null ? null : compiledScriptCache.get(scriptId);
		if (ret == null) {
			Class groovyClass = parseClass (script);
			if (scriptId != null) {
				compiledScriptCache.put(scriptId, groovyClass);
			}
		}
	}

	public S loadScript(CustomScript script) throws Exception {
		S ret = null;
		Integer scriptId = script.getScriptId();
		if (scriptId != null) {
			ret = (S) compiledScriptCache.get(scriptId);
		}
		if (ret == null) {
			Class groovyClass = parseClass(script);
			// newInstance needs an accessible no-arg constructor; each cached id then returns the
			// same instance to every caller.
			ret = (S) groovyClass.newInstance();

			if (scriptId != null) {
				compiledScriptCache.put(scriptId, ret);
			}
		}

		return ret;
	}

	protected void clearCompiledScriptCache() {
		initCompileScriptCache();
	}

	protected void clearGroovyClassLoaderCache() {
		clearGroovyClassLoaderCache(null);
	}

	protected void clearGroovyClassLoaderCache(AuditdataValue auditdata) {
		// A new GroovyClassLoader drops the classes compiled so far; the cache is reset too, since
		// its entries came from the old loader.
		initGroovyClassLoader();
		initCompileScriptCache();
	}

	public boolean hasPublicDefaultConstructor(CustomScript script) {
		Class clazz = parseClass(script);

		boolean ret = true;
		Constructor noArgConstr;
		try {
			// getConstructor finds only public constructors, so a missing or non-public no-arg
			// constructor ends in NoSuchMethodException and false.
			noArgConstr = clazz.getConstructor();
			if (!Modifier.isPublic(noArgConstr.getModifiers())) {
				ret = false;
			}
		} catch (SecurityException e) {
			ret = false;
		} catch (NoSuchMethodException e) {
			ret = false;
		}
		return ret;
	}

	protected Class parseClass(CustomScript script) {
		checkLanguage(script);

		return groovyClassLoader.parseClass(new String(script.getSource()));
	}

	protected String getName() {
		return name;
	}

	protected ClassLoader getClassLoader() {
		return classLoader;
	}
}
