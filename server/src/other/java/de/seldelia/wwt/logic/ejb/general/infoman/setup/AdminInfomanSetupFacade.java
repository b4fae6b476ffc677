package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTOList;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Remote EJB interface for class <code>AdminInfomanSetupFacade</code>.
 */
public interface AdminInfomanSetupFacade extends EJBObject {
    /**
     * Gathers all <code>CurrentInfomanSetupDTOs</code> in whole unit tree.
     * 
     * @param unitId id of the starting unit
     * @return a <code>CurrentInfomanSetupDTOList</code> with all gathered setups.
     * @throws RemoteException (required from EJB specification)
     */
    CurrentInfomanSetupDTOList getCurrentInfomanSetups(Long unitId) throws RemoteException;

    /**
     * Gathers all available configurations for the complete infoman configuration in the unit tree.
     * 
     * @param unitId  id of the starting unit
     * @return a <code>InfomanSetupHistoryDTOList</code> with collected versions.
     * @throws FinderException 
     * @throws RemoteException (required from EJB specification)
     */
    InfomanSetupHistoryDTOList getConfigurationHistory(Long unitId) throws FinderException, RemoteException;

    /**
     * Resets the up to date flag of a a <code>CurrentInfomanSetup</code> attached to a <code>UnitModel</code>.
     * 
     * @param unitId  id of the <code>UnitModel</code>
     * @throws RemoteException (required from EJB specification)
     */
    void resetUpToDateFlag(long unitId) throws RemoteException;
    
    /**
     * Deletes a Infoman software from the database
     * 
     * @param softwareId id of the <code>InfomanSoftware</code> to delete
     * @throws ObjectNotFoundException if there is no software with given id
     * @throws RemoteException (required from EJB specification)
     */
    void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException, RemoteException;

    /**
     * Gethers all <code>InfomanSofwares</code> available and pack them into a List of DTOs.
     * 
     * @return a <code>InfomanSoftwareDescriptionDTOList</code> with data coming from the <code>InfomanSoftwareDescription</code>s
     * @throws RemoteException (required from EJB specification)
     */
    InfomanSoftwareDescriptionDTOList getAvailableInfomanSoftwareDTOs() throws RemoteException;
    
    /**
     * Gethers all <code>InfomanSofwares</code>descriptions available and pack them into a Collection.
     * Note: Classes used here are serializable. So this method can be called also via EJB remote.
     * 
     * @return a <code>Collection</code> available <code>InfomanSoftwares</code>
     * @throws RemoteException (required from EJB specification)
     */
    Collection<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftware() throws RemoteException;
    
    /**
     * Creates a new Infoman software description from the given <code>InfomanSoftwareDescriptionDTO</code>.
     * 
     * @param newInfomanSoftware a <code>InfomanSoftwareDescriptionDTO</code> with data for the new persistent entity
     * @throws CreateException On any error
     * @throws RemoteException (required from EJB specification)
     */
    InfomanSoftwareDescriptionDTO createInfomanSoftware(InfomanSoftwareDescriptionDTO newInfomanSoftware) throws CreateException, RemoteException ;

    /**
     * Updates an <code>InfomanSofware</code> entity from the given <code>InfomanSoftwareDescriptionDTO</code>.
     * 
     * @param updatedInfomanSoftware an DTO with all the data for the update
     * @throws ObjectNotFoundException if the DTO points to a non existing entity
     * @throws RemoteException (required from EJB specification)
     */
    void updateInfomanSoftware(InfomanSoftwareDescriptionDTO updatedInfomanSoftware) throws  ObjectNotFoundException, RemoteException;
    
    /**
     * Saves a software archive into database using the calling server as archive over network.
     * 
     * @param softwareId id of the <code>InfomanSoftware</code> to store the archive to.
     * @param softwareArchive the archive to store
     * @throws ObjectNotFoundException if there is no <code>InfomanSoftware</code> with given id
     * @throws RemoteException (required from EJB specification)
     */
    void setSoftwareArchive(long softwareId, byte[] softwareArchive) throws ObjectNotFoundException, RemoteException;
    
    /**
     * Gets the software archive of the <code>InfomanSoftware</code> with given ID.
     * 
     * @param softwareId id of the <code>InfomanSoftware</code> to get the data from.
     * @return a <code>byte</code> array with the archive
     * @throws ObjectNotFoundException if there is no <code>InfomanSoftware</code> with given id
     * @throws RemoteException (required from EJB specification)
     */
    byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException, RemoteException;

    /**
     * Gathers all <code>ScheduledInfomanUpdateDTOs</code> in whole unit tree.
     * 
     * @param unitId  id of the starting unit
     * @return a <code>ScheduledInfomanUpdateDTOList</code> with all gathered setups.
     */
    ScheduledInfomanUpdateDTOList getScheduledInfomanUpdates(Long unitId) throws RemoteException;

    /**
     * Creates a new Persisten entity for scheduled Infoman update attached to the denoted unit.
     * 
     * @param src DTO with data to initialize new entity
     * @param softwareId DB id for infoman software to install at denoted time.
     * @throws CreateException on any error
     * @throws FinderException if the entity for given <code>softwareId</code> was not found
     * @throws RemoteException (required from EJB specification)
     */
    void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO src, long softwareId) throws CreateException, FinderException, RemoteException;
    
    /**
     * Saves a configuration into database using the calling server as archive over network.
     * 
     * @param updateId id of the <code>InfomanUpdate</code> to store the archive to.
     * @param configuration a <code>byte</code> array with the archive to store
     * @throws ObjectNotFoundException if there is no update with given id
     * @throws RemoteException (required from EJB specification)
     */
    void setConfiguration(long updateId, byte[] configuration) throws ObjectNotFoundException, RemoteException;
    
    /**
     * Gets the configuration archive using given update ID.
     * 
     * @param updateId id of the <code>InfomanUpdate</code> to get the data from.
     * @return a <code>byte</code> array with the archive
     * @throws ObjectNotFoundException if there is no update with given id
     * @throws RemoteException (required from EJB specification)
     */
    byte[] getConfiguration(long updateId) throws ObjectNotFoundException, RemoteException;
    
    /**
     * Updates an existing <code>ScheduledInfomanUpdate</code>
     * 
     * @param updateDescription DTO with data of updateDescription
     * @throws ObjectNotFoundException If no entity with corresponding ID was found
     * @throws RemoteException (required from EJB specification)
     */
    void updateScheduledInfomanUpdate(ScheduledInfomanUpdateDTO updateDescription) throws ObjectNotFoundException, RemoteException;

    /**
     * Removes a persistent entity for given id 
     * @param id database id of the Persistent entity
     * @throws RemoveException If the entity cannot be deleted
     * @throws ObjectNotFoundException If no object for given id was found
     * @throws RemoteException (required from EJB specification)
     */
    void removeScheduledInfomanUpdate(long id) throws RemoveException, ObjectNotFoundException, RemoteException;
    
    /**
     * Gathers all available configurations for the complete infoman configuration in the unit tree
     * for a given time period.
     * 
     * @param unitId  id of the starting unit
     * @param beginTime <code>long</code> holding start time of the period
     * @param endTime <code>long</code> holding end time of the period
     * @return a <code>InfomanSetupHistoryDTOList</code> with collected versions.
     * @throws FinderException 
     * @throws RemoteException
     */
    InfomanSetupHistoryDTOList getConfigurationHistory(Long unitId, long beginTime, long endTime) 
        throws FinderException, RemoteException;
}
