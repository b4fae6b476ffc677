package de.seldelia.wwt.logic.ejb.general.config.unit;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for {@link UnitConfigurationParameter}
 */
public abstract class UnitConfigurationParameterDAO extends
		BaseDAO<UnitConfigurationParameter> {

	/**
	 * Factory method returning a DAO object for the object type
	 * {@link UnitConfigurationParameter}.
	 * 
	 * @param entityManager
	 *            an entity manager
	 * @return returns the new DAO object
	 */
	public static UnitConfigurationParameterDAO newInstance(
			final EntityManager entityManager) {

		// BaseDAO.newInstance builds the instance of this abstract class.
		return newInstance(
				UnitConfigurationParameterDAO.class,
				UnitConfigurationParameter.class, entityManager);
	}


	public abstract List<UnitConfigurationParameter> findAll();

	/**
	 * Retrieves the configuration values for the key on the given unit.
	 * 
	 * @param key
	 *            the config key
	 * @param unitId
	 *            the unitId
	 * @return the configuration values
	 */
	public abstract List<UnitConfigurationParameter> findConfigurationValueByUnit(
			String key, Long unitId);

	/**
	 * Unlike findConfigurationValueByUnit, returns every parameter of the unit regardless of key.
	 */
	public abstract List<UnitConfigurationParameter> findAllConfigurationByUnitId(
			Long unitId);

	/**
	 * Delete the unit configuration object with the provided id.
	 * 
	 * @param unitConfigId
	 *            The id of the object to delete
	 */
	@SuppressWarnings("javadoc")
	abstract void delete(final long unitConfigId);
}
