/*
 * Data access for custom scripts, built by BaseDAO.newInstance on the caller's entity manager;
 * each abstract method names its backing query through @Finder. The class and its factory are
 * public but the finders are package-private, so only code in this package, such as
 * CustomScriptFacadeBean, can call them.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class CustomScriptDAO extends BaseDAO<CustomScript> {
	public static CustomScriptDAO newInstance(EntityManager entityManager) {
		return (CustomScriptDAO) BaseDAO.newInstance(CustomScriptDAO.class, CustomScript.class, entityManager);
	}

	@Finder("findCustomScriptsByName")
	abstract CustomScript findByName(String scriptName);

	@Finder("findScriptsByEntryPointForAllUnits")
	abstract List<CustomScript> findScriptsByEntryPointForAllUnits(String entryPoint);

	@Finder("CustomScript.findAll")
	abstract List<CustomScript> findAll();
	
	@Finder("findActiveScriptsByEntryPointForAllUnits")
	abstract List<CustomScript> findActiveScriptsByEntryPointForAllUnits(String entryPoint);

	/**
	 * Takes a single unit id; the facade calls it once for each unit in a unit's ancestor chain.
	 */
	@Finder("findScriptsByEntryPointAndUnit")
	abstract List<CustomScript> findScriptsByEntryPointAndUnit(String entryPoint, long unitId);
	
	@Finder("findActiveScriptsByEntryPointAndUnit")
	abstract List<CustomScript> findActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId);
}
