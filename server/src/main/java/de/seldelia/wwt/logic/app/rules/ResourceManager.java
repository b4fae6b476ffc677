/*
 * Loads the list of supported locales and one resource bundle per locale through facades looked up
 * by JNDI, and keeps both in static fields shared by a lazily created single instance. The locale
 * list must be filled before the bundles, because bundles are built for each locale in that list.
 * getBundle maps a requested locale onto a stored one, falling back by language, and getString
 * resolves a key through that bundle, returning the key itself when no text is found.
 */
package de.seldelia.wwt.logic.app.rules;

import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.logic.app.locale.LocaleFacadeLocal;
import de.seldelia.wwt.logic.app.resource.ResourceFacadeLocal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton Class to manage the Resources of the Rule Engine
 */
public class ResourceManager {

	private final static Log log = LogFactory.getLog(ResourceManager.class);


	private static HashMap<Locale, ResourceBundle> bundleMap;
	private static List<Locale> locales;
	private static Object lock = new Object();
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a reference
	 * before the constructor has finished.
	 */
	private static volatile ResourceManager instance;
	
	private ResourceManager() {

		init();
	}

	public static ResourceManager getInstance() {

		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ResourceManager();
				}
			}
		}
		return instance;	}
	
	public void init(){
		
		update();
	}
	
	/**
	 * Locales come first because updateBundles iterates over the current locale list.
	 */
	public void update(){
		
		updateLocales();
		updateBundles();
	}

	public void updateBundles(){
		
		if (bundleMap == null){
			
			bundleMap = new HashMap<Locale, ResourceBundle>();
		}
		
		ResourceFacadeLocal resourceFacade = (ResourceFacadeLocal) getEJB("rts/ResourceFacade/local");
		
		for(Locale locale: locales){
			
			// Each entry overwrites any bundle already stored for that locale, and the map is
			// never cleared, so locales dropped from the list keep their old bundle.
			bundleMap.put(locale, resourceFacade.getResourceBundle(getModules(), locale));
		}
		
	}
	
	public void updateLocales(){
		
		if (locales == null){
		
			locales = new ArrayList<Locale>();
		}
		// Clearing makes a repeated call replace the list rather than append to it.
		locales.clear();
		
		LocaleFacadeLocal localeFacade = (LocaleFacadeLocal) getEJB("rts/LocaleFacade/local");
	
		List<de.seldelia.wwt.datamodel.locale.Locale> temp = localeFacade.getLocales();
		
		// A null result leaves the list empty, so updateBundles then adds nothing.
		if (temp != null){
			
			for(de.seldelia.wwt.datamodel.locale.Locale locale: temp){
				
				locales.add(locale.getLocale());
			}
		}
	}
	
	public ResourceBundle getBundle(Locale locale){
		
		if (locales == null){
		
			updateLocales();
		}
		
		if (bundleMap == null){
			
			updateBundles();
		}
		
		// Example: de_AT is not listed, so it maps to de_DE, and fr maps to en_US; if the
		// substituted locale has no bundle either, the result is null.
		if (locales.contains(locale) == false){
		
			if (locale.getLanguage().equals("de")){
				
				locale = new Locale("de", "DE");
			}
			else if (locale.getLanguage().equals("ru")){
				
				locale = new Locale("ru", "RU");
			}
			else if (locale.getLanguage().equals("en")){
				
				locale = new Locale("en", "US");
			}
			else {
				
				// Fallback
				locale = new Locale("en", "US");
			}
		}
		return bundleMap.get(locale);
	}
	
	
	/**
	 * Example: for key "title", a missing bundle or a missing key returns "title" unchanged.
	 */
	public String getString(String key, Locale locale){
		
		String string = key;
		
		ResourceBundle bundle = getBundle(locale);
		
		if (bundle != null && bundle.containsKey(key)){
		
			string = bundle.getString(key);
		}
		
		return string;
	}
	
	public List<Locale> getAvailableLocales(){
	
		// Returns the shared live list, which updateLocales clears and refills in place.
		return locales;
	}
	
	public int[] getModules(){
		
		int[] modules = {ModuleType.STATE_MODEL.getValue(), ModuleType.WEB.getValue()};
		return modules;
	}
	
	/**
	 * Private Method to look up an EJB by its JNDI name
	 * @param jndiName
	 * @return Reference to the EJB, or null if the lookup fails
	 */
	private static Object getEJB (String jndiName){

		Object object = null;
		
		try {
			
			InitialContext ctx = new InitialContext();						

			try {
				object = ctx.lookup(jndiName);
			}
			finally {
				// The context is closed even when the lookup throws, and the exception is then
				// logged by the outer catch.
				ctx.close();
			}
		} 
		catch (Exception e) {
			
			log.error("getEJB runs into ", e);
		}

		return object;
	}
	
}
