package de.seldelia.wwt.logic.web.commonData;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.logic.web.admin.dto.MasterDataCountDTO;

import java.util.List;

import javax.ejb.Remote;

/**
 * Interface for special bean which stores operation to get informations for common reports
 */
@Remote
public interface CommonDataFacadeRemote {

    /**
     * JNDI path for this bean
     */
    public static final String JNDI_NAME = "rts/CommonDataFacade/remote";
    
    /**
     * Gets a collection of all areas in database
     * 
     * @return list of all known areas
     */
    public List<Area> getAllAreas();

    
    /**
     * Gets DTO with all counts of administration start page
     * 
     */
    public MasterDataCountDTO getAdminStartpageDTO();
    
    /**
     * The bean's implementation always throws a RuntimeException, so every call to it fails.
     */
    public void test();
}
