/*
 * Declares the remote EJB view of the custom script facade, bound under its own JNDI_NAME:
 * compiling and checking scripts, reporting compile errors, querying scripts by entry point, unit
 * or id, creating, saving, updating and removing them, clearing caches and bulk import from bytes.
 * Each method here is also declared on CustomScriptFacadeLocal, which adds cache inspection and
 * invalidation.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

@Remote
public interface CustomScriptFacadeRemote {

	String JNDI_NAME = "rts/CustomScriptFacade/remote";

	void updateCustomScript(CustomScript cs);

	void compileScript(CustomScript cs) throws Exception;

	void reportScriptError(CustomScript cs, Throwable compileError, String entryPoint);

	/**
	 * unitId is a boxed Long, so it can be passed as null; reportScriptErrorForUnits takes a list
	 * of unit ids instead.
	 */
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

	CustomScript getCustomScriptWithRel(int scriptId);

	void removeCustomScript(int scriptId);

	int createCustomScript(CustomScript customScript);

	List<CustomScript> getScriptsByEntryPointAndUnit(String entryPoint, long unitId);

	List<CustomScript> getActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId);

	void clearCache();

	void clearGroovyCLCache();

	Map<String, CustomScript> saveOrUpdateCustomScripts(byte[] data) throws IOException;

}
