/*
 * Declares the remote business view of the infoman setup administration bean, with the same
 * operations and exceptions as the local view. Callers read current setups, setup history and
 * scheduled updates through report selections, and manage infoman software records with their
 * archives. They also store and fetch each setup's configuration by primary key.
 */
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
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

@Remote
public interface AdminInfomanSetupFacadeRemote {

	/**
	 * Only the last path segment differs from the local view's name, so a client picks local or
	 * remote access by which constant it looks up.
	 */
	public final static String JNDI_NAME = "rts/AdminInfomanSetupFacade/remote";
	
    UnitContainerListBase<InfomanSetupDTO> getCurrentInfomanSetups(ReportSelectionDTO selection);
    
    ReportDTOListBase<InfomanSetupHistoryDTO> getConfigurationHistory(ReportSelectionDTO selection) throws FinderException;
    
    void resetUpToDateFlag(long setupId);
    
    void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException;
    
    DTOListBase<InfomanSoftwareDescriptionDTO> getAvailableInfomanSoftwareDTOs();
    
    InfomanSoftwareDTO createInfomanSoftware(InfomanSoftwareDTO software) throws CreateException;
    
    InfomanSoftwareDTO getInfomanSoftware(long softwareId) throws ObjectNotFoundException;
    
    void updateInfomanSoftware(InfomanSoftwareDTO software) throws ObjectNotFoundException;
    
    /**
     * Archives and configurations cross this interface as whole byte arrays, so each call carries
     * the full content in one piece.
     */
    void setSoftwareArchive(long softwareId, byte[] archive) throws ObjectNotFoundException;
    
    byte[] getSoftwareArchive(long softwareId) throws ObjectNotFoundException;
    
    public UnitContainerListBase<ScheduledInfomanUpdateDTO> getScheduledInfomanUpdates(ReportSelectionDTO selection);
    
    public void createScheduledInfomanUpdate(ScheduledInfomanUpdateDTO updateDTO, long unitId) throws CreateException, FinderException;
    
    public void setConfiguration(long setupId, byte[] configuration) throws ObjectNotFoundException;
    
    public byte[] getConfiguration(long setupId) throws ObjectNotFoundException;
    
    public void removeScheduledInfomanUpdate(long updateId) throws RemoveException, ObjectNotFoundException;

}
