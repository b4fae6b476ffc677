/*
 * Local view of the configuration-update bean, for callers that already hold UnitModel objects or
 * config templates. Unlike the id-based remote createUpdate, the bean's model-based createUpdate
 * does no access check of its own. The view adds updateConfiguration, which returns merged
 * configuration bytes without creating an update entity.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.datamodel.infoman.InfomanConfigTemplate;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.Local;

@Local
public interface InfomanConfigurationUpdateLocal {

	static final String JNDI_NAME = "rts/InfomanConfigurationUpdate/local";

	/**
	 * 
	 * used for the mass update.
	 * 
	 */
	public Map<Long, InfomanUpdate> createUpdates(Collection<UnitModel> units, long time,
			String description, boolean force, Properties updatedKeys, Set<String> keysToRemove)
			throws InfomanConfigurationUpdateException, CreateException;

	/**
	 * 
	 * used to plan one updated.
	 * 
	 */
	public InfomanUpdate createUpdate(UnitModel unit, long time, String description, boolean force,
			Properties updatedKeys, Set<String> keysToRemove)
			throws InfomanConfigurationUpdateException, CreateException;

	/**
	 * The byte variants treat null as empty content. The template variants read the configuration
	 * bytes for keys to update and the keysToRemove bytes for keys to remove.
	 */
	public Properties parseKeysToUpdate(byte[] template);

	public Set<String> parseKeysToRemove(byte[] template);

	public Set<String> parseKeysToRemove(InfomanConfigTemplate template);

	public Properties parseKeysToUpdate(InfomanConfigTemplate template);

	/**
	 * Throws, and returns nothing, when the setup is missing, the configuration is empty, or the
	 * configuration is not up to date and force is false.
	 */
	public byte[] updateConfiguration(UnitModel unit, boolean force, Properties updatedKeys,
			Set<String> keysToRemove) throws InfomanConfigurationUpdateException;
}
