/*
 * Declares the in-server EJB view of the custom script facade: cache invalidation and inspection,
 * lookup of scripts by entry point, unit or id, compilation, error reporting, and create, update,
 * save and remove. It repeats every operation of CustomScriptFacadeRemote and adds the cache
 * methods, findEntryPoints, findActiveScriptsByEntryPoint and getCustomScript(int), which the
 * remote view lacks.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface CustomScriptFacadeLocal {

	/**
	 * JNDI name under which callers look up this local view; it differs from the remote one only
	 * in its final segment.
	 */
	String JNDI_NAME = "rts/CustomScriptFacade/local";

	void invalidateScriptCache();

	int getCacheSize();

	void invalidateScriptCache(String name);

	void invalidateScriptCache(long unitId);

	void invalidateScriptCacheForScriptId(int scriptId);

	String getCacheReport();

	List<CustomScript> getFromCache(String entryPoint, String source);

	/**
	 * The boxed Long lets unitId be passed as null, unlike the primitive long taken by the
	 * unit-scoped getters below.
	 */
	List<CustomScript> getFromCache(String entryPoint, String source, Long unitId);

	void removeFromCache(String source, String file);

	void removeFromCache(String source, String file, Long unitId);

	List<String> findEntryPoints();

	List<CustomScript> findActiveScriptsByEntryPoint(String entryPoint);

	List<String> findEntryPoints(String scriptName);


	void updateCustomScript(CustomScript cs);

	void compileScript(CustomScript cs) throws Exception;

	void reportScriptError(CustomScript cs, Throwable compileError, String entryPoint);

	void reportScriptError(CustomScript cs, Throwable compileError, String entryPoint, Long unitId);

	void reportScriptErrorForUnits(CustomScript cs, Throwable compileError, String entryPoint, List<Long> unitIds);

	boolean hasPublicDefaultConstructor(CustomScript script);

	void saveCustomScript(CustomScript customScript);

	List<CustomScript> getScriptsByEntryPointForAllUnits(String entryPoint);

	List<CustomScript> getActiveScriptsByEntryPointForAllUnits(String entryPoint);

	List<CustomScript> getActiveLibraryScriptsByEntryPointForAllUnits(String entryPoint);

	List<CustomScript> getAllScripts();

	List<CustomScript> getAllScriptsWithAccounts();

	List<CustomScript> getAllScriptsWithUnits();

	List<CustomScript> getAllScriptsWithUnitsAndAccounts();

	CustomScript getCustomScript(int scriptId);

	CustomScript getCustomScriptWithRel(int scriptId);

	void removeCustomScript(int scriptId);

	int createCustomScript(CustomScript customScript);

	List<CustomScript> getScriptsByEntryPointAndUnit(String entryPoint, long unitId);

	List<CustomScript> getActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId);

	void clearCache();

	void clearGroovyCLCache();

	/**
	 * Takes the data as a raw byte array and returns scripts keyed by a String; reading the bytes
	 * may throw IOException.
	 */
	Map<String, CustomScript> saveOrUpdateCustomScripts(byte[] data) throws IOException;

}
