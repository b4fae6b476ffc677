/*
 * Gives callers inside the same container access to the admin setup facade operations without
 * RemoteException on any method. Each method matches the signature of a business method in
 * AdminInfomanSetupFacadeBean. The container dispatches calls on this local object to that bean,
 * so the results, the DTO lists and the checked exceptions are the ones the bean produces. A
 * caller gets an instance from AdminInfomanSetupFacadeLocalHome.create() and can then call any
 * method, because the bean sets up its references when it is created.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTOList;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Local EJB interface for class <code>AdminInfomanSetupFacade</code>.
 */
public interface AdminInfomanSetupFacadeLocal extends EJBLocalObject {
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#getCurrentInfomanSetups(java.lang.Long)
	 */
	public CurrentInfomanSetupDTOList getCurrentInfomanSetups(Long unitId);
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#getConfigurationHistory(java.lang.Long)
	 */
	public InfomanSetupHistoryDTOList getConfigurationHistory(Long unitId) throws FinderException;
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#resetUpToDateFlag(long)
	 */
	public void resetUpToDateFlag(long unitId);
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#deleteInfomanSoftware(long)
	 */
	public void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException ;
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#getAvailableInfomanSoftwareDTOs()
	 */
	public InfomanSoftwareDescriptionDTOList getAvailableInfomanSoftwareDTOs();
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#getAvailableInfomanSoftware()
	 */
	public Collection<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftware();
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#createInfomanSoftware(InfomanSoftwareDescriptionDTO)
	 */
	public InfomanSoftwareDescriptionDTO createInfomanSoftware(InfomanSoftwareDescriptionDTO dto) throws CreateException;
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#updateInfomanSoftware(InfomanSoftwareDescriptionDTO)
	 */
	public void updateInfomanSoftware(InfomanSoftwareDescriptionDTO dto) throws ObjectNotFoundException;
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#setSoftwareArchive(long, byte[])
	 */
	public void setSoftwareArchive(long softwareId, byte[] archive) throws ObjectNotFoundException;
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#getSoftwareArchive(long)
	 */
	public byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException;
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#getScheduledInfomanUpdates(Long)
	 */
	public ScheduledInfomanUpdateDTOList getScheduledInfomanUpdates(Long unitId);
	/**
	 * Creates a scheduled update entity from the DTO's description value, then links it to the
	 * unit whose id is in the DTO's unit model value and to the software with softwareId. A
	 * CreateException comes from creating the entity, and a FinderException comes when the unit or
	 * the software is not found.
	 */
	public void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO src, long softwareId) throws CreateException, FinderException;
    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#setConfiguration(long, byte[])
     */
    public void setConfiguration(long updateId, byte[] configuration) throws ObjectNotFoundException;
    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#getConfiguration(long)
     */
    public byte[] getConfiguration(long updateId) throws ObjectNotFoundException;
    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#updateScheduledInfomanUpdate(ScheduledInfomanUpdateDTO)
     */
    public void updateScheduledInfomanUpdate(ScheduledInfomanUpdateDTO updateDescription) throws ObjectNotFoundException;
    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.AdminInfomanSetupFacade#removeScheduledInfomanUpdate(long)
     */
    public void removeScheduledInfomanUpdate(long id) throws RemoveException, ObjectNotFoundException;
	/* (non-Javadoc)
	 * @see AdminInfomanSetupFacadeBean#getConfigurationHistory(java.lang.Long, long, long)
	 */
	public InfomanSetupHistoryDTOList getConfigurationHistory(Long unitId, long beginTime, long endTime) throws FinderException;
}
