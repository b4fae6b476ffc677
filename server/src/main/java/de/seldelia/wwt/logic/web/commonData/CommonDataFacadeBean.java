/*
 * Stateless session bean, reachable through both a local and a remote view, that gathers data for
 * common reports by delegating to other injected facades. getAllAreas passes the area list
 * through, and getAdminStartpageDTO fills a MasterDataCountDTO with counts of accounts, use-user
 * groups, use users, basic and non-basic units and roles. The bean keeps no state between calls,
 * and every result is built fresh from the facades on each call.
 */
package de.seldelia.wwt.logic.web.commonData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.admin.dto.MasterDataCountDTO;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This command bean stores all operations required to get informations for common reports
 *
 */
@Stateless(name = "CommonDataFacade")
@Remote(value = CommonDataFacadeRemote.class)
@Local(value = CommonDataFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/CommonDataFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/CommonDataFacade")
public class CommonDataFacadeBean implements CommonDataFacadeLocal, CommonDataFacadeRemote {

	private static final long serialVersionUID = -1747561574171800108L;

	/*
     * bean to check the users permission for funktions
     */
    @EJB
    private PermissionCheckerLocal permissionCheckerLocal = null;

    @EJB
    private UnitFacadeLocal unitFacade = null;

    @EJB
    private AreaInFacadeLocal areaInFacade = null;

    @EJB
    private UseUserAdminFacadeLocal useUserAdminFacade = null;

    @EJB
    private UseUserGroupAdminFacadeLocal useUserGroupAdminFacade = null;

    @EJB
    private UserAdminFacadeLocal userFacade = null;


    /*
     * log class
     */
    private static final Log log = LogFactory.getLog(CommonDataFacadeBean.class);

//--- methods --------------------------------------------------------------------------------------


    /**
     * Gets a collection of all areas in database
     */
    @Override
    @Business(viewType = "both")
    public List<Area> getAllAreas() {
    	// Copies the collection from findAll into a new ArrayList so callers always receive a
    	// List; no areas gives an empty list.
    	ArrayList<Area> list = null;
        Collection<Area> areas = this.areaInFacade.findAll();
        list = new ArrayList<>();
        for (Area area : areas) {
            list.add(area);
        }
        return list;
    }

	@Override
	@Business(viewType = "both")
	public MasterDataCountDTO getAdminStartpageDTO() {
		MasterDataCountDTO adminStartpageDTO = new MasterDataCountDTO();
		// Each count is the size of a full list fetched from a facade, so these calls load every
		// entity just to count it.
		adminStartpageDTO.setUserCount(this.userFacade.findAllAccounts().size());
		
		adminStartpageDTO.setUseUserGroupCount(this.useUserGroupAdminFacade.getAllUseGroups().size());
		adminStartpageDTO.setUseUserCount(this.useUserAdminFacade.getAllUseUsers().size());
		
		// add basic and utilization units
		adminStartpageDTO.setBasicUnitCount(this.unitFacade.getUnits(true, false, true).size());
		// The two unit queries differ only in the first argument, which is true for the basic
		// count and false for the not-basic count.
		adminStartpageDTO.setNotBasicUnitCount(this.unitFacade.getUnits(false, false, true).size());

		// filter out the section roles
		Collection<Role> list = this.userFacade.getAllRoles();
		List<Role> filteredList = new ArrayList<>();
		for (Role role : list) {
			// Case-sensitive prefix test: a role named "section.north" is left out of the count,
			// while "admin" is counted.
			if (!role.getRoleName().startsWith("section.")) {
				filteredList.add(role);
			}
		}
		adminStartpageDTO.setRoleCount(filteredList.size());
		
		return adminStartpageDTO;
	}
	
	@Override
    @Business(viewType = "both")
	public void test(){
		// Always throws an unchecked RuntimeException with no message, which under EJB rules the
		// container handles as a system exception before the caller sees it.
		throw new RuntimeException();
	}
}
