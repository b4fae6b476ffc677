/*
 * Compiles the Groovy source of a CustomScript and caches the result by script id. loadLib caches
 * a compiled Class, and loadScript caches one shared instance. At construction each loader
 * subscribes to JMS messages whose TypeOfInterest is customScriptMessage. Each such message
 * carries a script id whose cache entry is dropped; when that entry was a Class, cached instances
 * of that class are dropped too, so the next call recompiles. The loader and its listener share
 * the cache map, and all access to it synchronizes on the map itself.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.general.jms.JMSClient;
import de.seldelia.wwt.logic.ejb.general.jms.JMSConnectionUtil;
import de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener;

import groovy.lang.GroovyClassLoader;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * compiles a groovy source-code (CustomScript) and provides the related class as cached instance 
 */
public class ScriptLoader<S> {

	private static final Log log = LogFactory.getLog(ScriptLoader.class);

	/**
	 * Values are either a Class (stored by loadLib) or an instance of S (stored by loadScript);
	 * the listener tells the two apart with instanceof Class.
	 */
	private final Map<Integer, Object> compiledScriptCache = new HashMap<Integer, Object>();
	/**
	 * Used by parseClass; loadLib and loadScript call parseClass only while holding the cache
	 * lock.
	 */
	private final GroovyClassLoader groovyClassLoader = new GroovyClassLoader();

	public ScriptLoader() {
		// The receiver gets this very map, not a copy, so its evictions act directly on what
		// loadLib and loadScript read.
		JMSReceiver receiver = new JMSReceiver(compiledScriptCache);
		
		// The receiver's toString serves as the connection name, and the selector limits delivery
		// to customScriptMessage messages.
		JMSConnectionUtil.getInstance().establishJMSConnection(
				receiver.toString(),
				receiver,
				"TypeOfInterest='customScriptMessage'",
				null
				);
	}

	protected void checkLanguage(CustomScript customScript) {
		// The language name is compared case-insensitively, so "groovy" or "GROOVY" both pass;
		// anything else throws IllegalArgumentException before compiling. A null language throws
		// NullPointerException.
		if (!customScript.getLanguage().equalsIgnoreCase("Groovy")) {
			throw new IllegalArgumentException("unsupported script language '" + customScript.getLanguage() + "'");
		}
	}

	/**
	 * allows to specify libraries for imports that a CustomScript depends on.
	 */
	@SuppressWarnings("rawtypes")
	public void loadLib(CustomScript customScript) throws Exception {
		Integer scriptId = customScript.getScriptId();

		synchronized (compiledScriptCache) {
			// An id that is already present is left alone, whether it holds a Class or a script
			// instance, so a library compiles at most once until a message evicts it.
			if (!compiledScriptCache.containsKey(scriptId)) {
				Class groovyClass = parseClass(customScript);
				compiledScriptCache.put(scriptId, groovyClass);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public S loadScript(CustomScript customScript) throws Exception {
		Integer scriptId = customScript.getScriptId();
		S ret;
		
		synchronized (compiledScriptCache) {
			if (!compiledScriptCache.containsKey(scriptId)) {
				Class groovyClass = parseClass(customScript);
				// The class is instantiated with its no-argument constructor. If compiling or
				// instantiating throws, nothing is cached and the next call tries again; on
				// success every later caller with this id shares this one object.
				ret = (S)groovyClass.newInstance();
				compiledScriptCache.put(scriptId, ret);		
			}
			else {
				// A hit returns the cached object whatever source customScript holds now; only an
				// eviction by message forces a recompile.
				ret = (S)compiledScriptCache.get(scriptId);
			}
		}
		
		return ret;
	}

	protected Class parseClass(CustomScript customScript) {
		checkLanguage(customScript);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Class clazz = groovyClassLoader.parseClass(new ByteArrayInputStream(customScript.getSource()));
		return clazz;
	}

	private static class JMSReceiver extends JMSMessageListener {

		private final Map<Integer, Object> compiledScriptCache;

		public JMSReceiver(Map<Integer, Object> compiledScriptCache) {
			this.compiledScriptCache = compiledScriptCache;
		}

		/**
		 * The client passed in is not stored; this listener only receives messages.
		 */
		@Override
		public void setJMSClient(JMSClient client) {
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void onMessage(Message message) {
			String method = "onMessage(): ";

			try {
				if (message instanceof ObjectMessage) {
					ObjectMessage oMessage = (ObjectMessage) message;
					Object _object = oMessage.getObject();

					if (_object != null) {
						// The payload is read through toString, so an Integer 42 and a String "42"
						// both yield id 42.
						String customScriptIdAsString = _object.toString();
						
						try {
							Integer customScriptId = Integer.parseInt(customScriptIdAsString);
							
							if (log.isDebugEnabled()) {
								log.debug(method + "CustomScript with ID '" + customScriptIdAsString + "' got invalid, will force rebuild for next caller ...");
							}
							
							// Eviction takes the same lock as loadLib and loadScript, so a caller
							// sees either the old entry or none.
							synchronized (compiledScriptCache) {
								Object cachedObj = compiledScriptCache.remove(customScriptId);
								
								// detect CustomScripts that are dependent to the invalid CustomScript and try to repaire this
								if ((cachedObj != null) && (cachedObj instanceof Class)) {
									Class cachedClass = (Class)cachedObj;

									// The loop walks a copy of the key set, so entries can be
									// removed from the map inside it without a
									// ConcurrentModificationException.
									HashSet<Integer> keys = new HashSet<Integer>(compiledScriptCache.keySet());
									Iterator<Integer> ite = keys.iterator();
									
									while (ite.hasNext()) {
										Integer scriptId = ite.next();
										Object c = compiledScriptCache.get(scriptId);
										
										if ((c != null) && !(c instanceof Class)) {
											// Only cached instances are tested. If library 7 is
											// evicted, a cached script object whose class extends
											// that library's class is removed too; other Class
											// entries stay.
											if (cachedClass.isInstance(c)) {
												if (log.isDebugEnabled()) {
													log.debug(method + "CustomScript with ID '" + scriptId + "' got also invalid because it depends on CustomScript with ID '" + customScriptIdAsString + "', will force rebuild for next caller ...");
												}
												
												compiledScriptCache.remove(scriptId);
											}
										}
									}
								}
							}

						} 
						catch (NumberFormatException ex) {
							log.error(method + "Could not handle message. Object of ObjectMessage isn't an Integer (CustomScript ID). Object=" + customScriptIdAsString);
						}
					} 
					else {
						log.error(method + "Could not handle message. Object of ObjectMessage is null. Object=" + _object);
					}
				} 
				else {
					log.error(method + "Could not handle message. Message isn't an instance of ObjectMessage. Message=" + message);
				}
				
				// This is reached for every message that gets this far, including those only
				// logged as errors. A JMSException or any other Throwable thrown earlier skips it
				// and is only logged.
				message.acknowledge();
			} 
			catch (JMSException e) {
				log.error(method + "runs into JMSException: ", e);
			} 
			catch (Throwable ex) {
				log.error(method + "runs into unknown exception", ex);
			} 
		}
	}
}
