/*
 * Local view of the custom script facade. Beyond the remote view, it fetches, removes and creates
 * a script by id, matching the methods the bean marks with viewType local.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CustomScriptFacadeLocal {
	/**
	 * Lookup name for this local view.
	 */
	public static final String JNDI_NAME = "rts/CustomScriptFacade/local";

	public void updateCustomScript(CustomScript script);

	public void saveCustomScript(CustomScript script);
	
	public List<CustomScript> getScriptsByEntryPointForAllUnits(String entryPoint);
	
	public List<CustomScript> getActiveScriptsByEntryPointForAllUnits(String entryPoint);

	public List<CustomScript> getAllScripts();

	public CustomScript getCustomScript(int scriptId);

	public void removeCustomScript(int scriptId);

	public int createCustomScript(CustomScript script);
	
	public List<CustomScript> getScriptsByEntryPointAndUnit(String entryPoint, long unitId);
	
	public List<CustomScript> getActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId);
}
