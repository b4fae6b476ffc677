package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.container.ContainerUtil;
import de.seldelia.util.jpa.JpaUtil;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Stateless facade exposed both locally and remotely. StrictMaxPool caps the bean at 30 concurrent
 * instances, and a caller waits up to 10000 ms for a free one before the call fails.
 */
@Stateless(name ="UseUserGroupAdminFacade")
@Remote(UseUserGroupAdminFacadeRemote.class)
@Local(UseUserGroupAdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/UseUserGroupAdminFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/UseUserGroupAdminFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class UseUserGroupAdminFacadeBean implements UseUserGroupAdminFacadeLocal, UseUserGroupAdminFacadeRemote {

	private static final Log logger = LogFactory.getLog(UseUserGroupAdminFacadeBean.class);

	private static final ModuleType AUDIT_APPLICATION = ModuleType.WEB;

	@EJB
	private AuditFacadeLocal auditFacadeLocal = null;

    @EJB
	private UseUserAdminFacadeLocal useUserAdministrationFacade = null;

    @EJB
	private UnitFacadeLocal unitFacadeLocal = null;

	/**
	 * Stays null until ejbCreate runs. No business method may be reached before that.
	 */
	private UseGroupDAO useGroupDAO=null;

	@PersistenceContext(unitName ="rts")
	private EntityManager entityManager=null;

	/**
	 * Runs after injection, so the entityManager field is already set when the DAO is built from
	 * it.
	 */
	@PostConstruct
    public void ejbCreate() {
		useGroupDAO = UseGroupDAO.newInstance(entityManager);
	}

    /** Returns all not deleted usage groups.
	 * @return all not deleted usage groups
	 */
    @Override
    @Business(viewType = "both")
	public List<UseGroup> getAllUseGroups() {
		return new ArrayList<UseGroup>(useGroupDAO.findAll());
	}

    /** Inserts a usage group in DB.
	 * @param useGroup the usage group
	 * @return the id of inserted usage group
     * @throws javax.ejb.DuplicateKeyException thrown on violation of some uniqueness
	 */
    @Override
    @Business(viewType = "both")
	public Long insertUseGroup(UseGroup useGroup) throws CreateException, DuplicateKeyException {

		Long id = null;
		// The name check skips only a stored group whose id equals -99. For a new group, every
		// other stored group, deleted ones included, is compared against its name.
		String validation = validateUseGroup(useGroup, new Long(-99));
		if (validation != null) {
			// The validation code ("name" or "nameDeleted") becomes the exception message. Callers
			// can therefore tell a clash with a deleted group from one with a live group. Nothing
			// has been written yet when this is thrown.
			throw new DuplicateKeyException(validation);
		}

		// Create UseGroup.
		useGroupDAO.createEntity(useGroup);

		// Read only after createEntity, so the returned id is whatever creation stored on the
		// entity.
		id = useGroup.getId();
		return id;
	}

    /** Updates a given usage group in DB.
	 * @param useGroup the usage group
	 * @return the state of the action
     * @throws javax.ejb.DuplicateKeyException thrown on violation of some uniqueness
	 */
    @Override
    @Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public boolean updateUseGroup(UseGroup useGroup) throws DuplicateKeyException {
		// Runs in its own transaction (REQUIRES_NEW). Its commit or rollback does not depend on
		// the caller's transaction.
		boolean success = false;
        // Passing the group's own id lets the name check skip the group itself. Keeping its
        // unchanged name is then not reported as a duplicate.
        String validation = validateUseGroup(useGroup, useGroup.getId());
		if (validation != null) {
			throw new DuplicateKeyException(validation);
		}
		//read old instance for mapping and comparison to updated instance
        EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
        try {
        // Must happen before updateEntity. Read afterwards, the old state could already equal the
        // new one and no change would be detected. If no stored group has this key, find returns
        // null and updateUnitUserRefresh fails on it.
        UseGroup oldUseGroup = auditEntityManager.find(UseGroup.class, useGroup.getPrimaryKey());

		// Update UseGroup.
		useGroup = useGroupDAO.updateEntity(useGroup);
		// Compares the updated group against the state read before the update, and flags units for
		// refresh from the differences.
		updateUnitUserRefresh(useGroup, oldUseGroup);
        } finally {
            auditEntityManager.close();
        }

		// Only true is ever returned. Failures surface as exceptions instead.
		success = true;
		return success;
	}

    /**
     * Handles the changes for unit user refresh for given usage group and calling old related usage user instances
     * @param useGroup the usage group
     * @param oldUseGroup the old usage group
     */
	private void updateUnitUserRefresh(UseGroup useGroup, UseGroup oldUseGroup) {
        
        // set affected units for refresh in case of a UseUser change
        List<UseUser> changedUseUser = ContainerUtil.disjunctList(useGroup.getUseUsers(), oldUseGroup.getUseUsers());
        // A non-empty user difference triggers one refresh derived from the whole group. An
        // unchanged user list leaves units untouched.
        if(!changedUseUser.isEmpty()) {
            unitFacadeLocal.updateUnitUserRefreshForUseGroupEntity(useGroup);
        }
        List<UnitPermission> changedUnitPermissions = ContainerUtil.disjunctList(useGroup.getUnitPermissions(), oldUseGroup.getUnitPermissions());
        // Each changed permission flags its own unit, so a unit named by several changed
        // permissions is flagged more than once.
        for(UnitPermission p: changedUnitPermissions){        
            unitFacadeLocal.setUnitUserRefresh(true, p.getUnitId());
            if(logger.isDebugEnabled()) logger.debug(" ---- unituserrefresh for unit group : "+p.getUnitId());
        }
        
	}

    /** Validate the use group for duplicate use group name.
	 * @param name usage group name
     * @param id use groups id
	 * @return returns a string name which indicates the problem, <code>null</code> otherwise
	 */
    @Override
    @Business(viewType = "both")
    public String duplicatedUseGroupName(String name, long id) {

        // Deleted groups are included, so a name held by a deleted group still counts as taken.
        List<UseGroup> collection = getAllUseGroupsIncludeDeleted();
        Iterator<UseGroup> iterator = collection.iterator();
        while (iterator.hasNext()) {
            UseGroup value = iterator.next();
        	//skip editing value
            if (value.getId() == id) continue;

        	// A group without a name never clashes. An empty name never matches anything. A null
        	// name throws NullPointerException as soon as another group has a non-null name.
        	String valueName = value.getName();
        	if (valueName != null && !name.equals("")) {
				if (valueName.equals(name)) {
					// A deleted match gives "nameDeleted" and a live one gives "name". The first
					// match in list order decides the result.
					if (value.getDeleted()) {
						return "nameDeleted";
					}
                	return "name";
				}
			}
        }

        // null means no other group uses the name.
        return null;
    }

    /** Validate the use group for completeness and duplicate use.
	 * @param use the use group
     * @param id use groups id
	 * @return returns a string name which indicates the problem, <code>null</code> otherwise
	 */
    @Override
    @Business(viewType = "both")
	public String validateUseGroup(UseGroup use, long id) {

		String validation = "";
		// Name duplication is the only check. Its result is passed through unchanged, and null
		// means the group is valid.
		validation = duplicatedUseGroupName(use.getName(), id);
		if (validation != null) {
			return validation;
		}
		

		return null;
	}

    /** Deletes a given usage group which contains usage users with given id and module source.
	 * @param id the use group id
	 * @param module the calling module
	 */
    @Override
	@Business(viewType = "both")
	public void deleteUseGroup(long id, ModuleType module) {

        // set affected units for refresh
        unitFacadeLocal.updateUnitUserRefreshForUseGroup(id);

        // At the time of the refresh call above, nothing has been cleared yet, so that call runs
        // against the group's current members and permissions.
        UseGroup useGroup = useGroupDAO.findByPrimaryKey(id);
		// Records which module made this change, alongside the deleted flag set below.
		useGroup.setModule(module);

        // reset many-to-many relations
        useGroup.clearRelations(UseUser.class);
        useGroup.clearRelations(UnitPermission.class);

		// Soft delete: the row stays and is flagged deleted. Its name therefore remains reserved,
		// and duplicatedUseGroupName reports it as "nameDeleted".
		useGroup.setDeleted(true);

        // Stored through updateEntity rather than removeEntity, so the group stays in the database
        // with its relations emptied.
        useGroupDAO.updateEntity(useGroup);
	}

    /** Deletes a given usage group which contains usage users with given id calling from web module.
	 * @param id the use group id
	 */
    @Override
    @Business(viewType = "both")
	public void deleteUseGroup(long id) {

		// Without an explicit module, the deletion is recorded as coming from the web module.
		deleteUseGroup(id, ModuleType.WEB);
	}

    /** Returns the collection of all usage user group, includes deleted user group.
	 * @return all usage user groups including deleted
	 */
    @Override
    @Business(viewType = "both")
    public List<UseGroup> getAllUseGroupsIncludeDeleted() {
		return useGroupDAO.findAllIncludeDeleted();
	}

    /** Returns the usage user group with given id
	 * @param id the use group id
	 * @return the use user group
	 */
    @Override
    @Business(viewType = "both")
    public UseGroup getUseGroupById(long id) {
		return useGroupDAO.findByPrimaryKey(id);
    }

    /** Returns a HashMap using IDs as keys and UseGroup objects as values.
     * the map is filled with all not deleted UseGroup instances in the DB
     * @return a Hashmap with group id and usage user group with given id
     */
    private HashMap<Long,UseGroup> getUseGroupMap()
    {
        // Keyed by group id, so a later group with an equal id replaces an earlier one. Only
        // groups not deleted are included.
        HashMap<Long, UseGroup> groupMap = new HashMap<Long, UseGroup>();
        List<UseGroup> useGroupList = getAllUseGroups();
        for(int i=0; i !=useGroupList.size(); i++){
            UseGroup groupValue = useGroupList.get(i);
            groupMap.put(groupValue.getId(), groupValue);
        }
        return groupMap;
    }

    /** Returns all existing user list, where each one is presented as DTO object.
	 * @return DTO object with user list of all users(not deleted)
	 */
    @Override
    @Business(viewType = "both")
    public DTOListBase<UseUserDTO> getAllUseUserDTOs(){

        // build return list
		DTOListBase<UseUserDTO> dtoList = DTOListFactory.buildDTOListBase(null);

		getUseGroupMap();

		// Each DTO is built from the user's own group list.
		List<UseUser> useUserList = useUserAdministrationFacade.getAllUseUsers();
		for(int i=0; i != useUserList.size(); i++){
			UseUser useUser = useUserList.get(i);
			UseUserDTO dto = new UseUserDTO(useUser,useUser.getUseGroups());
			dtoList.add(dto);
		}
		return dtoList;
	}

    /**
     * Returns the collection of UseUserDTO for a specific unit Id.
     *
     * @param unitId the unit Id
	 * @return the collection of UseUserDTO for a specific unit Id
     */
    @Override
    @Business(viewType = "both")
    public DTOListBase<UseUserDTO> getAllUseUserDTOByUnitId(long unitId){

        // build return list
        DTOListBase<UseUserDTO> dtoList = DTOListFactory.buildDTOListBase(null);
        
        getUseGroupMap();
        
        // Users for a unit come from the unit facade, not from the use user facade.
        List<UseUser> useUserList = unitFacadeLocal.getAllUseUserByUnitId(unitId);
        
        for(int i=0; i != useUserList.size(); i++){
            UseUser useUser = useUserList.get(i);
            UseUserDTO dto = new UseUserDTO(useUser,useUser.getUseGroups());
            dtoList.add(dto);
        }
        return dtoList;
    }

    /** Returns all deleted users and each one is presented as the DTO object.
	 * @return DTO object with user list of all users(deleted)
	 */
    @Override
    @Business(viewType = "both")
    public DTOListBase<UseUserDTO> getAllDeletedUseUserDTOs(){

		DTOListBase<UseUserDTO> list = DTOListFactory.buildDTOListBase(null);

		getUseGroupMap();

		// Deleted users keep their group lists, and those lists go into the DTOs unchanged.
		List<UseUser> useUserList = useUserAdministrationFacade.getAllDeletedUseUsers();
		for(int i=0; i != useUserList.size(); i++){
			UseUser useUserValue = useUserList.get(i);
			UseUserDTO dto = new UseUserDTO(useUserValue,useUserValue.getUseGroups());
			list.add(dto);
		}
		return list;
	}

	/** Removes the given use group from database.
	 * @param useGroup the use group
	 */
	@Override
	@Business(viewType = "both")
	public void removeUseGroup(UseGroup useGroup) {
		// Hard delete, unlike deleteUseGroup, which only flags the group as deleted.
		useGroupDAO.removeEntity(useGroup);
	}

	/** Returns the not deleted usage group with given name.
	 * @param name of the usage group
	 * @return the use user group with given name
	 */
	@Override
	@Business(viewType = "both")
	public UseGroup getUseGroupByName(String name) {

        UseGroup useGroup = null;

		// If several groups share the name, only the first in the DAO's result order is returned.
		// With no match the result is null.
		List<UseGroup> col = useGroupDAO.findByName(name);
        Iterator<UseGroup> iterator = col.iterator();
        if (iterator.hasNext()) {
			useGroup = iterator.next();
		}
		return useGroup;
	}

	/** Returns the  usage group with given name including deleted.
	 * Used for validate if entity already exists at DB (delete or not)
	 * @param name of the usage group
	 * @return the use user group with given name
	 */
	@Override
	@Business(viewType = "both")
	public UseGroup getUseGroupByNameIncludeDeleted(String name) {

		UseGroup useGroup = null;

		// Deleted groups are searched too, so a non-null result does not mean the group is in use.
		// Check its deleted flag.
		List<UseGroup> col = useGroupDAO.findByNameIncludeDeleted(name);
		Iterator<UseGroup> iterator = col.iterator();
		if (iterator.hasNext()) {
			useGroup = iterator.next();
		}

		return useGroup;
	}
}
