package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Local interface for <code>AdminInfomanSetupFacade</code>.
 */
@Local
public interface AdminInfomanSetupFacadeLocal {

	/** JNDI name for accessing the local interface */
    public final static String JNDI_NAME = "rts/AdminInfomanSetupFacade/local";
    
    /**
     * Getting a list of current infoman setups. <br />
     * @param selection the report selection
     * @return a list of unit containers holding the current infoman setup and certain attached units / items
     */
    UnitContainerListBase<InfomanSetupDTO> getCurrentInfomanSetups(ReportSelectionDTO selection);
    
    /**
     * Retrieving an infoman setup history. <br />
     * @param selection the report selection
     * @return a list of infoman setups for the stated infoman setup
     * @throws FinderException 
     */
    ReportDTOListBase<InfomanSetupHistoryDTO> getConfigurationHistory(ReportSelectionDTO selection) throws FinderException;
    
    /**
     * Tagging specified infoman setup as up to date. <br />
     * @param setupId the primary key of the infoman setup
     */
    void resetUpToDateFlag(long setupId);
    
    /**
     * Delete an infoman software. <br />
     * @param softwareId the primary key of the infoman software
     * @throws ObjectNotFoundException 
     * @throws RemoveException 
     */
    void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException;
    
    /**
     * Retrieving all available infoman software DTOs. <br />
     * @return a collection of infoman software DTOs
     */
    DTOListBase<InfomanSoftwareDescriptionDTO> getAvailableInfomanSoftwareDTOs();
    
    /**
     * Create a new infoman software. <br />
     * @param software the infoman software DTO
     * @return the new infoman software
     * @throws CreateException 
     */
    InfomanSoftwareDTO createInfomanSoftware(InfomanSoftwareDTO software) throws CreateException;
    
    /**
     * Retrieving an infoman software. <br />
     * @param softwareId the primary key of the infoman software
     * @return the infoman software
     * @throws ObjectNotFoundException 
     */
    InfomanSoftwareDTO getInfomanSoftware(long softwareId) throws ObjectNotFoundException;
    
    /**
     * Update an existing infoman software. <br />
     * @param software the infoman software DTO
     * @throws ObjectNotFoundException 
     */
    void updateInfomanSoftware(InfomanSoftwareDTO software) throws ObjectNotFoundException;
    
    /**
     * Add an archive with all software files to a software. <br />
     * @param softwareId the primary key of the infoman software
     * @param archive an archive as byte array
     * @throws ObjectNotFoundException 
     */
    void setSoftwareArchive(long softwareId, byte[] archive) throws ObjectNotFoundException;
    
    /**
     * Retrieving an archive with all software files for a specific software. <br />
     * @param softwareId the primary key of the software
     * @return the software archive as byte array
     * @throws ObjectNotFoundException 
     */
    byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException;
    
    /**
     * Retrieving a list of scheduled infoman updates. <br />
     * @param selection the report selection
     * @return a list of scheduled infoman updates
     */
    public UnitContainerListBase<ScheduledInfomanUpdateDTO> getScheduledInfomanUpdates(ReportSelectionDTO selection);
    
    /**
     * Creating a scheduled infoman update for a specified unit. <br />
     * @param updateDTO the infoman update DTO
     * @param unitId the primary key of the unit
     * @throws CreateException
	 * @throws FinderException
     */
    public void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO updateDTO, long unitId) throws CreateException, FinderException;
    
    /**
     * Storing current configuration for specified infoman setup. <br />
     * @param setupId the primary key of the infoman setup
     * @param configuration the current configuration of the specified infoman setup as a byte array
     * @throws ObjectNotFoundException 
     */
    public void setConfiguration(long setupId, byte[] configuration) throws ObjectNotFoundException;
    
    /**
     * Retrieving current configuration for specified infoman setup. <br />
     * @param setupId the primary key of the infoman setup
     * @return a byte array representing the current configuration
     * @throws ObjectNotFoundException 
     */
    public byte[] getConfiguration(long setupId) throws ObjectNotFoundException;
    
    /**
     * Removing a specified scheduled infoman update. <br />
     * @param updateId the primary key of the scheduled infoman update
     * @throws RemoveException 
     * @throws ObjectNotFoundException 
     */
    public void removeScheduledInfomanUpdate(long updateId) throws RemoveException, ObjectNotFoundException;

}
