/*
 * Remote EJB interface for building scheduled configuration updates. createUpdate handles one
 * infoman id, and createUpdatesRemote handles a collection of ids under one context id and returns
 * a map with Long keys. Both take the keys to write as Properties and the keys to delete as a
 * String set.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateDescriptionValue;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.ObjectNotFoundException;

/**
 *         Remote interface of corresponding bean class
 */
public interface InfomanConfigurationUpdate extends EJBObject {

	ScheduledInfomanUpdateDescriptionValue createUpdate(long infomanId,
		long requestingUser,
		String updateDescription,
		boolean countAsUpdate,
		Properties keysToWrite,
		Set<String> keysToDelete)
		throws InfomanConfigurationUpdateException,
		ObjectNotFoundException,
		CreateException,
		RemoteException;

	Map<Long, ScheduledInfomanUpdateDescriptionValue> createUpdatesRemote(Collection<Long> infomanIds, long contextId,
		String updateDescription, boolean countAsUpdate, Properties keysToWrite, Set<String> keysToDelete)
		throws InfomanConfigurationUpdateException,
		CreateException,
		ObjectNotFoundException,
		RemoteException;

	/**
	 * The two parse methods return the same shapes as the keysToWrite and keysToDelete parameters
	 * above, read from a byte-array configuration.
	 */
	Properties parseKeysToUpdate(byte[] configuration) throws RemoteException;

	Set<String> parseKeysToRemove(byte[] configuration) throws RemoteException;

}
