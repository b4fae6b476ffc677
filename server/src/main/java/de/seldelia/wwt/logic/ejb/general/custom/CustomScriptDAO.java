/*
 * Maps each query method over CustomScript entities to a named query through its @Finder value,
 * leaving the bodies abstract. Callers get an instance from newInstance, which hands this type,
 * the entity type and the entity manager to the inherited BaseDAO factory.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class CustomScriptDAO extends BaseDAO<CustomScript> {

	public static CustomScriptDAO newInstance(EntityManager entityManager) {
		return newInstance(CustomScriptDAO.class, CustomScript.class, entityManager);
	}

	/**
	 * Returns one entity rather than a list, so the named query is expected to match a single
	 * script by name.
	 */
	@Finder("findCustomScriptsByName")
	abstract CustomScript findByName(String name);

	@Finder("findScriptsByNameAndEntryPoint")
	abstract List<CustomScript> findScriptsByNameAndEntryPoint(String name, String entryPoint);

	@Finder("findScriptsByEntryPointForAllUnits")
	abstract List<CustomScript> findScriptsByEntryPointForAllUnits(String entryPoint);

	@Finder("CustomScript.findAll")
	abstract List<CustomScript> findAll();

	@Finder("CustomScript.findAllWithAccounts")
	abstract List<CustomScript> findAllWithAccounts();

	@Finder("CustomScript.findAllWithUnits")
	abstract List<CustomScript> findAllWithUnits();

	@Finder("CustomScript.findAllWithUnitsAndAccounts")
	abstract List<CustomScript> findAllWithUnitsAndAccounts();

	@Finder("findActiveScriptsByEntryPointForAllUnits")
	abstract List<CustomScript> findActiveScriptsByEntryPointForAllUnits(String entryPoint);

	/**
	 * unitId is a primitive long here, so these unit-scoped finders cannot be called with a null
	 * unit.
	 */
	@Finder("findScriptsByEntryPointAndUnit")
	abstract List<CustomScript> findScriptsByEntryPointAndUnit(String entryPoint, long unitId);

	@Finder("findActiveScriptsByEntryPointAndUnit")
	abstract List<CustomScript> findActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId);

	@Finder("findActiveLibraryScriptsByEntryPointForAllUnits")
	abstract List<CustomScript> findActiveLibraryScriptsByEntryPointForAllUnits(String entryPoint);

	/**
	 * Unlike the other finders this one yields entry point strings for a script name, not
	 * entities.
	 */
	@Finder("findEntryPoints")
	abstract List<String> findEntryPoints(String scriptName);

	@Finder("findActiveScriptsByEntryPoint")
	abstract List<CustomScript> findActiveScriptsByEntryPoint(String entryPoint);

}
