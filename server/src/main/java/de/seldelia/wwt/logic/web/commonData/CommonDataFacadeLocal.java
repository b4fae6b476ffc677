package de.seldelia.wwt.logic.web.commonData;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.logic.web.admin.dto.MasterDataCountDTO;

import java.util.List;

import javax.ejb.Local;

/**
 * Interface for special bean which stores operation to get informations for common reports
 */
@Local
public interface CommonDataFacadeLocal {

    /**
     * JNDI path for this bean
     */
    public static final String JNDI_NAME = "rts/CommonDataFacade/local";

    /**
     * Gets a collection of all areas in database
     * 
     * @return list of all known areas
     */
    public List<Area> getAllAreas();


	/**
	 * Counts users, use users and groups, basic and non-basic units, and roles without the
	 * "section." prefix.
	 */
	public MasterDataCountDTO getAdminStartpageDTO();

	/**
	 * The bean's implementation always throws a RuntimeException.
	 */
	public void test();
}
