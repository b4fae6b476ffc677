package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * The class and newInstance are public, but every query is package-private, so only code in this
 * package can run them.
 */
public abstract class CustomScriptDAO extends BaseDAO<CustomScript> {

	public static CustomScriptDAO newInstance(EntityManager entityManager) {
		return (CustomScriptDAO) newInstance(CustomScriptDAO.class, CustomScript.class, entityManager);
	}

	abstract CustomScript findByName(String name);

	abstract List<CustomScript> findScriptsByNameAndEntryPoint(String name, String entryPoint);

	abstract List<CustomScript> findScriptsByEntryPointForAllUnits(String entryPoint);

	abstract List<CustomScript> findAll();

	abstract List<CustomScript> findAllWithAccounts();

	abstract List<CustomScript> findAllWithUnits();

	abstract List<CustomScript> findAllWithUnitsAndAccounts();

	abstract List<CustomScript> findActiveScriptsByEntryPointForAllUnits(String entryPoint);

	/**
	 * unitId is a primitive long here, so a unit must always be given; the ForAllUnits queries
	 * cover the case without a unit.
	 */
	abstract List<CustomScript> findScriptsByEntryPointAndUnit(String entryPoint, long unitId);

	abstract List<CustomScript> findActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId);

	abstract List<CustomScript> findActiveLibraryScriptsByEntryPointForAllUnits(String entryPoint);

	/**
	 * Returns entry point names as strings, not scripts.
	 */
	abstract List<String> findEntryPoints(String scriptName);

	abstract List<CustomScript> findActiveScriptsByEntryPoint(String entryPoint);

}
