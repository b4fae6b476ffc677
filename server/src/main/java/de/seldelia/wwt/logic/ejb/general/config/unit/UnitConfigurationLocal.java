package de.seldelia.wwt.logic.ejb.general.config.unit;

import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.util.List;

import javax.ejb.Local;

/**
 * Local access to UnitConfiguration methods.
 */
@Local
public interface UnitConfigurationLocal {

	/**
	 * JNDI name
	 */
	String JNDI_NAME = "rts/UnitConfiguration/local";


	/**
	 * Unlike getParameter, this method declares a checked exception that callers must catch or
	 * declare.
	 */
	boolean getBoolean(Long unitId, final String key)
			throws ConfigurationParameterNotFoundException;

	/**
	 * Takes a primitive id, unlike the boxed Long unit ids of most methods, so passing a null Long
	 * here throws a NullPointerException on unboxing.
	 */
	UnitConfigurationParameter getUnitConfigurationById(long id);


	/**
	 * Retrieves the value of a configuration value for the provided key.
	 *
	 * @param unitId
	 *            the unit for which the configuration value will be retrieved.
	 * @param key
	 *            the config key
	 * @return the retrieved value as String
	 */
	String getParameter(Long unitId, final String key);

	void setParameter(Long unitId, final String key, String value);

	void setParameter(Long unitId, final String key, final String value,
			boolean isInherited);

	void removeParameter(Long unitId, final String key);

	List<UnitConfigurationParameter> getActiveUnitConfigurationParametersByUnitId(
			Long unitId);

	List<UnitConfigDTO> getActiveUnitConfigurationDTOsByUnitId(Long unitId);

	void removeParameter(UnitConfigurationParameter unitConfigurationParameter);

	void createParameter(UnitConfigurationParameter unitConfigurationParameter);

	void updateParameter(UnitConfigurationParameter unitConfigurationParameter);


	/**
	 * Drops all Configuration
	 */
	void clear();

	/**
	 * Drops the unitModel with its configuration from the cache.
	 * @param unitId the id of the unit
	 */
	void invalidateUnit(long unitId);

	/**
	 * Takes a boxed Long, while invalidateUnit takes a primitive long for the same unit id.
	 */
	String getParameterFromCache(Long unitId, String key);
}
