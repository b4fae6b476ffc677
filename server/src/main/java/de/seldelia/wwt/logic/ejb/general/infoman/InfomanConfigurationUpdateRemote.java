/*
 * Remote view that takes unit ids instead of unit models. For each id the bean checks that the
 * caller has access and loads the unit before it creates an update.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;

@Remote
public interface InfomanConfigurationUpdateRemote {

	static final String JNDI_NAME = "rts/InfomanConfigurationUpdate/remote";

	public InfomanUpdate createUpdate(long unitId, long time, String description, boolean force,
			Properties updatedKeys, Set<String> keysToRemove)
			throws InfomanConfigurationUpdateException, ObjectNotFoundException, CreateException;

	/**
	 * The result map is keyed by unit id. ObjectNotFoundException appears here but not on the
	 * local batch method, because units are looked up by id.
	 */
	public Map<Long, InfomanUpdate> createUpdatesRemote(Collection<Long> units, long time,
			String description, boolean force, Properties updatedKeys, Set<String> keysToRemove)
			throws InfomanConfigurationUpdateException, CreateException, ObjectNotFoundException;

	public Properties parseKeysToUpdate(byte[] template);

	public Set<String> parseKeysToRemove(byte[] template);

}
