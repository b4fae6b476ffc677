/*
 * Remote business interface of the admin facade for infoman setups. Clients obtain it from
 * AdminInfomanSetupFacadeHome.create(), and every call can also fail with RemoteException. For a
 * given uiu it returns the current setups, the configuration history and the scheduled updates as
 * DTO lists. It also creates, updates and deletes software descriptions and scheduled updates.
 * Binary payloads (the software archive and a scheduled update's configuration) are read and
 * written through separate byte-array calls keyed by id. Each call is carried out by the bean
 * method of the same name.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public interface AdminInfomanSetupFacade extends EJBObject {

	CurrentInfomanSetupDTOList getCurrentInfomanSetups(final Long uiu) throws RemoteException;

	InfomanSetupHistoryDTOList getConfigurationHistory(final Long uiu) throws FinderException, RemoteException;

	void resetUpToDateFlag(final long uiu) throws RemoteException;

	void deleteInfomanSoftware(final long softwareId) throws ObjectNotFoundException, RemoveException, RemoteException;

	InfomanSoftwareDescriptionDTOList getAvailableInfomanSoftwareDTOs() throws RemoteException;

	Collection<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftware() throws RemoteException;

	InfomanSoftwareDescriptionDTO createInfomanSoftware(final InfomanSoftwareDescriptionDTO data) throws CreateException, RemoteException;

	void updateInfomanSoftware(final InfomanSoftwareDescriptionDTO data) throws ObjectNotFoundException, RemoteException;

	void setSoftwareArchive(final long softwareId, final byte[] softwareArchive) throws ObjectNotFoundException, RemoteException;

	byte[] getSoftwareArchive(final long softwareId) throws ObjectNotFoundException, RemoteException;

	ScheduledInfomanUpdateDTOList getScheduledInfomanUpdates(final Long uiu) throws RemoteException;

	/**
	 * The id is the primary key of the software to attach to the new update, not an id of the
	 * update itself.
	 */
	ScheduledInfomanUpdateDTO createScheduledInfomanUpdate(final ScheduledInfomanUpdateDTO data, final long id) throws CreateException, FinderException, RemoteException;

	/**
	 * Here id is the scheduled update's primary key, which getConfiguration also uses.
	 */
	void setConfiguration(final long id, final byte[] configuration) throws ObjectNotFoundException, RemoteException;

	byte[] getConfiguration(final long id) throws ObjectNotFoundException, RemoteException;

	void updateScheduledInfomanUpdate(final ScheduledInfomanUpdateDTO data) throws ObjectNotFoundException, RemoteException;

	void removeScheduledInfomanUpdate(final long id) throws RemoveException, ObjectNotFoundException, RemoteException;
}
