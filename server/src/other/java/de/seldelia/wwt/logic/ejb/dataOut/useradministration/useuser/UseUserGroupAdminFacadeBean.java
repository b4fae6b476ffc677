/*
 * Stateless session bean, reachable locally and remotely, that stores use groups, keeps their
 * names unique, assigns users to groups in both directions and builds user DTO lists for the admin
 * screens. Group reads and writes go through a UseGroupDAO built in ejbCreate from the injected
 * entity manager, while user lookups go to the user admin facade and unit lookups to the unit
 * facade. Every change to group membership or deletion calls updateUnitUserRefreshForUseGroup so
 * the unit facade can recompute which users a unit has. Groups are normally soft-deleted by a
 * flag; removeUseGroup is the only path that removes the row.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class UseUserGroupAdminFacadeBean.
 */
@Stateless(name = "UseUserGroupAdminFacade")
@Remote(UseUserGroupAdminFacadeRemote.class)
@Local(UseUserGroupAdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UseUserGroupAdminFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UseUserGroupAdminFacade")
public class UseUserGroupAdminFacadeBean implements UseUserGroupAdminFacadeLocal, UseUserGroupAdminFacadeRemote {

    /** this class' logger. */
    private static final Log logger = LogFactory.getLog(UseUserGroupAdminFacadeBean.class);

    /** more specific module type (application, batch, etc.) to be set in audit records. */
    private static final ModuleType AUDIT_APPLICATION = ModuleType.WEB;

    @EJB
    private AuditFacadeLocal auditFacadeLocal = null;

    /**
     * Source of UseUser entities for id lookups, group membership and the full and deleted user
     * lists.
     */
    @EJB
    private UseUserAdminFacadeLocal useUserAdministrationFacade = null;

    /**
     * Recomputes the unit users of a group after membership or deletion changes, and lists users
     * per unit.
     */
    @EJB
    private UnitFacadeLocal unitFacadeLocal = null;

    /** the use group dao object. */
    private UseGroupDAO useGroupDAO = null;

    /** the entity manager for persistence. */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    /**
     * create EJB.
     */
    @PostConstruct
    public void ejbCreate() {
        // Runs after the container injects the entity manager, so the DAO receives a usable one;
        // every business method relies on this field being set.
        useGroupDAO = UseGroupDAO.newInstance(entityManager);
    }

    @Override
    @Business(viewType = "both")
    public List<UseGroup> getAllUseGroups() {
        // The DAO result is copied into a new ArrayList, so callers can change the returned list
        // without touching the DAO's own list.
        return new ArrayList<UseGroup>(useGroupDAO.findAll());
    }

    @Override
    @Business(viewType = "both")
    public Long insertUseGroup(UseGroup useGroup) throws CreateException, DuplicateKeyException {
        Long id = null;
        // The new group has no id of its own yet; the value passed is only compared with stored
        // ids in duplicatedUseGroupName, and a non-null result ("name" or "nameDeleted") rejects
        // the insert.
        String validation = validateUseGroup(useGroup, -99);
        if (validation != null) {
            throw new DuplicateKeyException(validation);
        }
        useGroupDAO.createEntity(useGroup);
        // The id is read from the same object handed to createEntity, after that call.
        id = useGroup.getId();
        return id;
    }

    /**
     * REQUIRES_NEW runs the update in a transaction of its own, suspending any caller transaction,
     * so it commits or rolls back apart from the caller's work.
     */
    @Override
    @Business(viewType = "both")
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public boolean updateUseGroup(UseGroup useGroup) throws DuplicateKeyException {

        boolean success = false;

        // The group's own id is passed so that its current stored name does not count as a
        // duplicate of itself.
        String validation = validateUseGroup(useGroup, useGroup.getId());
        if (validation != null) {
            throw new DuplicateKeyException(validation);
        }
        useGroup = useGroupDAO.updateEntity(useGroup);
        success = true;
        return success;
    }

    @Override
    @Business(viewType = "both")
    public String duplicatedUseGroupName(final String name, long id) {

        // Deleted groups are included, so a name held by a soft-deleted group still blocks reuse.
        List<UseGroup> collection = getAllUseGroupsIncludeDeleted();
        for (UseGroup value : collection) {
            if (value.getId() == id) {
                continue;
            }
            String valueName = value.getName();
            // An empty name never counts as a duplicate, so it returns null; the first match in
            // list order decides the result. Example: groups 1 "Admin" (deleted) and 2 "Ops"; name
            // "Admin", id 5 gives "nameDeleted"; name "Ops", id 2 gives null because group 2 is
            // skipped.
            if (valueName != null && !name.equals("")) {
                if (valueName.equals(name)) {
                    if (value.getDeleted()) {
                        return "nameDeleted";
                    }
                    else {
                        return "name";
                    }
                }
            }
        }
        return null;
    }

    @Override
    @Business(viewType = "both")
    public String validateUseGroup(UseGroup value, long id) {
        // initialize the variable for the result
        String validation = "";
        // check name uniqueness
        validation = duplicatedUseGroupName(value.getName(), id);
        if (validation != null) {
            return validation;
        }
        // return the final result
        return null;
    }

    @Override
    @Business(viewType = "both")
    public void deleteUseGroup(long id, ModuleType module) {

    	// refresh the user for the units of the usegroup
        unitFacadeLocal.updateUnitUserRefreshForUseGroup(id);

        // load object to set module type
        UseGroup useGroup = useGroupDAO.findByPrimaryKey(id);

        // The module is stored on the entity with the delete, so the update below carries it.
        useGroup.setModule(module);

        // remove relations
        useGroup.clearRelations(UseUser.class);
        useGroup.clearRelations(UnitPermission.class);

        // Soft delete: the row stays and keeps its name, which is why duplicatedUseGroupName
        // reports "nameDeleted" for it.
        useGroup.setDeleted(true);
        useGroupDAO.updateEntity(useGroup);

    }

    @Override
    @Business(viewType = "both")
    public void deleteUseGroup(long id) {
        // Web callers get ModuleType.WEB as the module recorded on the deleted group.
        deleteUseGroup(id, AUDIT_APPLICATION);
    }

    /**
     * Set the new use groups of the given use user.
     * Answer true if nothing changed or the new use groups were set.
     *
     * @param userId the id of the use user to set
     * @param useGroupIds the list of use group ids to set
     */
    @Override
    @Business(viewType = "both")
    public boolean setUseGroupsByUseUserId(long userId, long[] useGroupIds) {
        boolean success = false;
        UseUser useUser = useUserAdministrationFacade.getUseUserById(userId);
        List<UseGroup> oldUseGroups = useUser.getUseGroups();
        List<String> oldAssignment = new ArrayList<String>();
        // Old and new assignments are compared by sorted group names, not by ids or entities.
        for (int i=0 ; i != oldUseGroups.size() ; i++) {
	    	oldAssignment.add(oldUseGroups.get(i).getName());
	    }
        Set<Long> permissionsOfUseGroups = new HashSet<Long>();
        List<UseGroup> newUseGroups = new ArrayList<UseGroup>();
        List<String> newAssignment = new ArrayList<String>();
        for (long useGroupId : useGroupIds) {
            try {
            	UseGroup useGroup = getUseGroupById(useGroupId);
            	// The set holds each id once, so each group is refreshed at most once. Groups of
            	// the old and the new assignment are in it.
            	permissionsOfUseGroups.add(useGroupId);
            	newAssignment.add(useGroup.getName());
                newUseGroups.add(useGroup);
            } catch (Exception e) {
                logger.error("runs into", e);
            }
        }
        // Old groups join the refresh set so groups the user leaves also get their unit users
        // recomputed.
        for (UseGroup oldUseGroup : oldUseGroups) {
            permissionsOfUseGroups.add(oldUseGroup.getId());
        }
        Collections.sort(oldAssignment);
		Collections.sort(newAssignment);
		// Example: old groups "b","a" and requested "a","b" both sort to "[a, b]", so the method
		// returns true before any relation change or unit refresh.
		if (oldAssignment.toString().equals(newAssignment.toString())) {
			return true;
		}
		try {
			useUser.replaceRelations(newUseGroups, UseGroup.class);
			success = true;
        } catch (Exception e) {
            logger.error("runs into", e);
        }

        // refresh allowed units
        for (Long permOfUseGroup : permissionsOfUseGroups) {
            unitFacadeLocal.updateUnitUserRefreshForUseGroup(permOfUseGroup);
            if(logger.isDebugEnabled()) {
                logger.debug(" ---- unituserrefresh for operatorgroup : " + permOfUseGroup);
            }
        }
        
        return success;
    }

    @Override
    @Business(viewType = "both")
    public boolean setUseUsersByUseGroupId(long groupId, long[] useUserIds) {
        boolean success = false;
        UseGroup useGroup = useGroupDAO.findByPrimaryKey(groupId);
        // Old members come from the user facade's query by group id, not from the loaded group
        // entity.
        List<UseUser> oldUseUsers = useUserAdministrationFacade.getUseUsersByUseGroupId(groupId);
        List<String> oldAssignment = new ArrayList<String>();
        for (int i=0 ; i != oldUseUsers.size() ; i++) {
	    	oldAssignment.add(oldUseUsers.get(i).getName());
	    }

        List<UseUser> newUseUsers = new ArrayList<UseUser>();
        List<String> newAssignment = new ArrayList<String>();
        for (long useUserId : useUserIds) {
            try {
            	UseUser useUser = useUserAdministrationFacade.getUseUserById(useUserId);
            	newUseUsers.add(useUser);
            	newAssignment.add(useUser.getName());
            } catch (Exception e) {
            	logger.error("runs into", e);
            }
        }
        Collections.sort(oldAssignment);
		Collections.sort(newAssignment);
		if (oldAssignment.toString().equals(newAssignment.toString())) {
			return true;
		}
        // clear the old relations only when the assignment changes
        useGroup.clearRelations(UseUser.class);
		try {
			useGroup.replaceRelations(newUseUsers, UseUser.class);
			success = true;
        } catch (Exception e) {
            logger.error("runs into", e);
        }
        // Only this group is refreshed, once, whether or not the replacement succeeded.
        unitFacadeLocal.updateUnitUserRefreshForUseGroup(groupId);
	    if(logger.isDebugEnabled()) {
			logger.debug(" ---- unituserrefresh for operatorgroup : " + groupId);
		}
        return success;
    }

    @Override
    @Business(viewType = "both")
    public List<UseGroup> getAllUseGroupsIncludeDeleted() {
        return useGroupDAO.findAllIncludeDeleted();
    }

    @Override
    @Business(viewType = "both")
    public UseGroup getUseGroupById(long useGroupId) {
        return useGroupDAO.findByPrimaryKey(useGroupId);
    }

    /**
     * Builds an id-to-group map over the groups returned by getAllUseGroups.
     */
    private HashMap<Long, UseGroup> getUseGroupMap() {
        HashMap<Long, UseGroup> groupMap = new HashMap<Long, UseGroup>();
        List<UseGroup> useGroupList = getAllUseGroups();
        for (int i=0 ; i != useGroupList.size() ; i++) {
        	UseGroup groupValue = useGroupList.get(i);
            groupMap.put(groupValue.getId(), groupValue);
        }
        return groupMap;
    }

    @Override
    @Business(viewType = "both")
    public DTOListBase<UseUserDTO> getAllUseUserDTOs() {

        // Each DTO pairs a user with that user's current groups, in the order of the user list.
        DTOListBase<UseUserDTO> dtoList = DTOListFactory.buildDTOListBase(null);
        getUseGroupMap();
        List<UseUser> useUserList = useUserAdministrationFacade.getAllUseUsers();
        for (int i=0 ; i != useUserList.size() ; i++) {
            UseUser useUser = useUserList.get(i);
            UseUserDTO dto = new UseUserDTO(useUser, useUser.getUseGroups());
            dtoList.add(dto);
        }
        return dtoList;
    }

    @Override
    @Business(viewType = "both")
    public DTOListBase<UseUserDTO> getAllUseUserDTOByUnitId(long unitId) {
        DTOListBase<UseUserDTO> dtoList = DTOListFactory.buildDTOListBase(null);
        getUseGroupMap();
        // Users come from the unit facade, so the unit decides which users are listed.
        List<UseUser> useUserList = unitFacadeLocal.getAllUseUserByUnitId(unitId);
        for (int i=0 ; i != useUserList.size() ; i++) {
        	UseUser useUser = useUserList.get(i);
            UseUserDTO dto = new UseUserDTO(useUser, useUser.getUseGroups());
            dtoList.add(dto);
        }
        return dtoList;
    }

    @Override
    @Business(viewType = "both")
    public DTOListBase<UseUserDTO> getAllDeletedUseUserDTOs() {
        DTOListBase<UseUserDTO> list = DTOListFactory.buildDTOListBase(null);
        getUseGroupMap();
        // Same construction as getAllUseUserDTOs, but over the deleted users from the user facade.
        List<UseUser> useUserList = useUserAdministrationFacade.getAllDeletedUseUsers();
        for (int i=0 ; i != useUserList.size() ; i++) {
        	UseUser useUserValue = useUserList.get(i);
            UseUserDTO dto = new UseUserDTO(useUserValue, useUserValue.getUseGroups());
            list.add(dto);
        }
        return list;
    }

    @Override
    @Business(viewType = "both")
    public void removeUseGroup(UseGroup useGroup) {
        // Removes the entity itself, unlike deleteUseGroup, which only sets the deleted flag;
        // relations and unit refresh are not touched here.
        useGroupDAO.removeEntity(useGroup);
    }

    @Override
    @Business(viewType = "both")
    public UseGroup getUseGroupByName(String name) {

        // Returns the first match in DAO order, or null when no group has this name.
        List<UseGroup> col = useGroupDAO.findByName(name);
        Iterator<UseGroup> iterator = col.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    @Override
    @Business(viewType = "both")
    public UseGroup getUseGroupByNameIncludeDeleted(String name) {

        // Same as getUseGroupByName, but the DAO query also covers soft-deleted groups, so a
        // deleted group can be returned.
        List<UseGroup> col = useGroupDAO.findByNameIncludeDeleted(name);
        Iterator<UseGroup> iterator = col.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }
}
