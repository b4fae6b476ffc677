/*
 * Local view of the same admin facade for callers in the same container, obtained from
 * AdminInfomanSetupFacadeLocalHome.create(). Its methods mirror the remote interface one for one
 * but without RemoteException. Only the declared EJB exceptions reach the caller:
 * ObjectNotFoundException when an id matches no entity, CreateException and RemoveException from
 * entity creation and removal, and FinderException from the history query and scheduled-update
 * creation.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public interface AdminInfomanSetupFacadeLocal extends EJBLocalObject {

	CurrentInfomanSetupDTOList getCurrentInfomanSetups(final Long uiu);

	InfomanSetupHistoryDTOList getConfigurationHistory(final Long uiu) throws FinderException;

	/**
	 * Takes a primitive long, so unlike the Long-taking queries it cannot receive null.
	 */
	void resetUpToDateFlag(final long uiu);

	void deleteInfomanSoftware(final long softwareId) throws ObjectNotFoundException, RemoveException;

	InfomanSoftwareDescriptionDTOList getAvailableInfomanSoftwareDTOs();

	Collection<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftware();

	InfomanSoftwareDescriptionDTO createInfomanSoftware(final InfomanSoftwareDescriptionDTO data) throws CreateException;

	void updateInfomanSoftware(final InfomanSoftwareDescriptionDTO data) throws ObjectNotFoundException;

	void setSoftwareArchive(final long softwareId, final byte[] softwareArchive) throws ObjectNotFoundException;

	byte[] getSoftwareArchive(final long softwareId) throws ObjectNotFoundException;

	ScheduledInfomanUpdateDTOList getScheduledInfomanUpdates(final Long uiu);

	ScheduledInfomanUpdateDTO createScheduledInfomanUpdate(final ScheduledInfomanUpdateDTO data, final long id) throws CreateException, FinderException;

	void setConfiguration(final long id, final byte[] configuration) throws ObjectNotFoundException;

	byte[] getConfiguration(final long id) throws ObjectNotFoundException;

	void updateScheduledInfomanUpdate(final ScheduledInfomanUpdateDTO data) throws ObjectNotFoundException;

	void removeScheduledInfomanUpdate(final long id) throws RemoveException, ObjectNotFoundException;
}
