/*
 * Administers user records (UseUser) and their whitelist entries (ACLWhitelistFalcom) as a pooled
 * stateless session bean that offers the same methods locally and remotely. Inserts and updates
 * first run the duplicate checks. Each check returns a short code string, and a non-null code is
 * thrown as a DuplicateKeyException. After a user is written, the unit facade is told which
 * groups, units and users need a unit user refresh. Deletion through deleteUseUser only sets the
 * deleted flag, while removeUseUser removes the row. The DAOs are built once per instance from the
 * injected entity manager, and the two peer facades are looked up through JNDI when first needed
 * and then kept in fields.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.container.ContainerUtil;
import de.seldelia.util.jpa.JpaUtil;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.ACLWhitelistFalcom;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The pool holds at most 30 bean instances. Once all of them are busy, further calls wait for a
 * free instance, bounded by the timeout value.
 */
@Stateless(name = "UseUserAdminFacade")
@Remote(UseUserAdminFacadeRemote.class)
@Local(UseUserAdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UseUserAdminFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/UseUserAdminFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class UseUserAdminFacadeBean implements UseUserAdminFacadeLocal, UseUserAdminFacadeRemote {
	
	private static final Log	logger					= LogFactory.getLog(UseUserAdminFacadeBean.class); //$NON-NLS-1$
	
	@PersistenceContext(unitName = "rts")
	private EntityManager							entityManager							= null;
	/**
	 * The two peer facades stay null until their getters first run. A failed JNDI lookup is only
	 * logged, so the getter returns null and tries the lookup again on its next call.
	 */
	private UnitFacadeLocal unitFacadeLocal = null;
	private UseUserGroupAdminFacadeLocal	useUserGroupAdministrationFacade		= null;
	
	@Resource
	private SessionContext							sessionContext							= null;
	
	/**
	 * These DAOs share the container's entity manager and are assigned only in initImpl, so they
	 * are null until that callback has run.
	 */
	private UseUserDAO								useUserDAO								= null;
	private UseGroupDAO								useGroupDAO								= null;
	private ACLWhiteListFalcomDAO					aclWhiteListFalcomDAO					= null;
	
	@PostConstruct
	private void initImpl() {
		// PostConstruct runs after injection, so entityManager is set here. A field initializer
		// would still see null.
		useUserDAO = UseUserDAO.newInstance(entityManager);
		useGroupDAO = UseGroupDAO.newInstance(entityManager);
		aclWhiteListFalcomDAO = ACLWhiteListFalcomDAO.newInstance(entityManager);
	}
	
	/**
	 * The looked-up reference is cached in unitFacadeLocal, so JNDI is only queried while that
	 * field is still null.
	 */
	private UnitFacadeLocal getUnitFacade() {
		if (unitFacadeLocal == null) {
			try {
				InitialContext context;
				context = new InitialContext();
				unitFacadeLocal = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
			} catch (NamingException e) {
				logger.error("runs into ", e); //$NON-NLS-1$
			}
		}
		return unitFacadeLocal;
	}
	
	private UseUserGroupAdminFacadeLocal getGroupFacade() {
		if (useUserGroupAdministrationFacade == null) {
			try {
				InitialContext context;
				context = new InitialContext();
				useUserGroupAdministrationFacade = (UseUserGroupAdminFacadeLocal) context.lookup("rts/UseUserGroupAdminFacade/local");
			} catch (NamingException e) {
				logger.error("runs into ", e); //$NON-NLS-1$
			}
		}
		return useUserGroupAdministrationFacade;
	}
	
	@Business(viewType = "both")
	public String duplicatedUseUserKeyAndName(String key,String name, long id) {
			List<UseUser> collection = findDeletedByKey(key);
			for (UseUser value : collection) {
				// Leaves out the record being validated. insertUseUser passes -1 as the id and
				// updateUseUser passes the user's own id.
				if (value.getId() != id) {
					
					String keyValue = value.getKeyId();
					
					String valueKey = value.getKeyId() +"#"+ value.getName();
					String keyAndName = key +"#"+ name;
					if (value.getDeleted() && keyValue !=null && (!key.equals("")) && valueKey.equals(keyAndName)) { //$NON-NLS-1$
						if (value.getDeleted()) {
							return "keyNameDeleted";
						} else {
							return "keyName";
						}
					}
				}
				
			}
		
		return null;		
	}
	
	@Business(viewType = "both")
	public String duplicatedUseUserKey(String key, long id) {
		if (key != null && !"".equals(key)) { //$NON-NLS-1$
			List<UseUser> collection = findUseUserByKey(key);
			for (UseUser value : collection) {
				if (value.getId() != id && value.getKeyId() != null) {
					String keyValue = value.getKeyId();
					if (keyValue.equals(key)) {
						if (value.getDeleted()) {
							return "keyDeleted";
						} else {
							return "key";
						}

					}
				}
			}
		}
		return null;		
	}
	
	@Business(viewType = "both")
	public String duplicatedUseUserName(String name, long id) {
		if (name != null && !"".equals(name)) { //$NON-NLS-1$
			List<UseUser> collection = useUserDAO.findUseUserByName(name);
			for (UseUser value : collection) {
				if (value.getId() != id && value.getName() != null) {
					String nameValue = value.getName();
					if (nameValue.equals(name)) {
						return "name";
					}
				}
			}
		}
		return null;		
	}
	
	@Business(viewType = "both")
	public String duplicatedUseUserPersonalNumber(String personalNumber, long id) {
		if (personalNumber != null && !"".equals(personalNumber)) { //$NON-NLS-1$
			List<UseUser> collection = findUseUserByPersonalNumberInclDeleted(personalNumber);
			for (UseUser value : collection) {
				if (value.getId() != id && value.getPersonalNumber() != null) {
					String persNoValue = value.getPersonalNumber();
					if (persNoValue.equals(personalNumber)) {
						if (value.getDeleted()) {
							return "personalNumberDeleted";
						} else {
							return "personalNumber";
						}
					}
				}
			}
		}
		return null;		
	}
	
	
	@Business(viewType = "both")
	public String validateUseUser(UseUser value, long id) {
		String validation = "";
		
		validation = duplicatedUseUserName(value.getName(),id);
		if(validation != null){
			return validation;
		}
		validation = duplicatedUseUserPersonalNumber(value.getPersonalNumber(), id);
		if (validation != null) {
			return validation;
		}
		validation = duplicatedUseUserKey(value.getKeyId(), id);
		if (validation != null) {
			return validation;
		}
				
		validation = duplicatedUseUserKeyAndName(value.getKeyId(),value.getName(), id);
		if (validation != null) {
			return validation;
		}
		return null;
	}
	
	@Business(viewType = "both")
	public Long insertUseUser(UseUser useUser) throws DuplicateKeyException, CreateException {
		if (useUser.getId() != 0) {
			logger.warn("id of useUser to be inserted is not 0"); //$NON-NLS-1$
		}
		
		useUser.setName(useUser.getName().trim());
		
		String validation = validateUseUser(useUser,-1);
		if(validation != null){
			throw new DuplicateKeyException(validation);
		}
		
		useUserDAO.createEntity(useUser);
		// Each group of the new user triggers a refresh, so units assigned through those groups
		// pick up the added member.
		for (UseGroup g : useUser.getUseGroups()) { // Tell every Unit, that contains a key of this new useuser, that unit-user-refresh is necessary
			getUnitFacade().updateUnitUserRefreshForUseGroup(g.getId());
			if (logger.isDebugEnabled()) {logger.debug(" ---- unituserrefresh for operatorgroup : " + g.getId());} //$NON-NLS-1$
		}
		return useUser.getId();
		
	}
	
	@Business(viewType = "both")
	public Long insertUseUserFlush(UseUser useUser) throws DuplicateKeyException, CreateException {
		Long ret = insertUseUser(useUser);
		entityManager.flush();
		return ret;
	}
	
	@Business(viewType = "both")
	public void addGroupToUser(long useUserId, long useGroupId){
		UseUser useUser = useUserDAO.findByPrimaryKey(useUserId);
		UseGroup useGroup = getGroupFacade().getUseGroupById(useGroupId);
		useUser.getUseGroups().add(useGroup);
	}
	
	@Business(viewType = "both")
	public void deleteGroupFromUser(long useUserId, long useGroupId){
		UseUser useUser = useUserDAO.findByPrimaryKey(useUserId);
		UseGroup useGroup = getGroupFacade().getUseGroupById(useGroupId);
		useUser.getUseGroups().remove(useGroup);
	}
	
	@Business(viewType = "both")
	public void getAllUseUserFromUseGroup(long useUserId, long useGroupId){	
		UseUser useUser = useUserDAO.findByPrimaryKey(useUserId);
		UseGroup useGroup = getGroupFacade().getUseGroupById(useGroupId);
		
		List<UseUser> list = null;
		Collection<UseUser> collection = useUserDAO.findAllDeleted();
		list = new ArrayList<UseUser>();
		
	}

	@Business(viewType = "both")
	public boolean updateUseUser(UseUser useUser) throws DuplicateKeyException {
		boolean success = false;
		useUser.setName(useUser.getName().trim());
		String validation = validateUseUser(useUser,useUser.getId());
		if(validation != null){
			throw new DuplicateKeyException(validation);
		}
		
		// find account with old foreign keys to compare for update necessities
		EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
		try {
		UseUser oldUseUser = auditEntityManager.find(UseUser.class, useUser.getPrimaryKey());
		
		// The flag is read before the merge because updateUnitUserRefresh needs the caller's value
		// to decide whether permissions are compared.
		boolean unitPermissionsChanged = useUser.isUnitPermissionsChanged();
		
		useUser = useUserDAO.updateEntity(useUser);
		// Restore the flag as it was before the merge
		useUser.setUnitPermissionsChanged(unitPermissionsChanged);
		
		updateUnitUserRefresh(useUser, oldUseUser);
		} finally {
			auditEntityManager.close();
		}
		success = true;
		return success;
	}
	
	/**
	 * Compares the merged user with the stored copy and asks for refreshes on three triggers:
	 * changed group membership, changed unit permissions, and a changed key or mechanic status.
	 */
	private void updateUnitUserRefresh(UseUser useUser, UseUser oldUseUser) {
		
		// Each group that ContainerUtil.disjunctList yields for the new and old group lists gets a
		// group-level refresh.
		List<UseGroup> changedGroups = ContainerUtil.disjunctList(useUser.getUseGroups(), oldUseUser.getUseGroups());
		for (UseGroup g : changedGroups) { // Tell every group, whose members have changed
			getUnitFacade().updateUnitUserRefreshForUseGroup(g.getId());
			if (logger.isDebugEnabled()) {logger.debug(" ---- unituserrefresh for operatorgroup : " + g.getId());} //$NON-NLS-1$
		}
		
		if (logger.isDebugEnabled()) {logger.debug("useUser.isUnitPermissionsChanged(): " + useUser.isUnitPermissionsChanged());} //$NON-NLS-1$
		
		// Permissions are compared only when the caller set the changed flag, and they are
		// compared through their unit-and-group permission ids.
		if(useUser.isUnitPermissionsChanged()) {
			List<Long> newPermissions = new ArrayList<Long>();
			for (UnitPermission p : useUser.getUnitPermissions()) {
				newPermissions.add(p.getUnitAndGroupPermissionId());
			}
			
			List<Long> oldPermissions = new ArrayList<Long>();
			for (UnitPermission p : oldUseUser.getUnitPermissions()) {
				oldPermissions.add(p.getUnitAndGroupPermissionId());
			}
			
			List<Long> changedUnitPermissions = ContainerUtil.disjunctList(newPermissions, oldPermissions);
			
			for (Long u : changedUnitPermissions) { // Tell every Unit, whose permissions have changed
				// A permission without such an id has nothing to address, so it is skipped.
				if (u != null) {
					getUnitFacade().setUnitUserRefresh(true, u);
					if (logger.isDebugEnabled()) {logger.debug(" ---- unituserrefresh for unit/group : " + u);} //$NON-NLS-1$
				}
			}
		}
		
		// Null keys are treated as "", so a change from null to "" is not seen as a key change and
		// equals cannot fail on null.
		String oldKey = oldUseUser.getKeyId() == null ? "" : oldUseUser.getKeyId();
		String newKey = useUser.getKeyId() == null ? "" : useUser.getKeyId();
		
		// A key change or a mechanic change refreshes the user itself and also every current group
		// of the user, even groups whose membership stayed the same.
		if (!(oldKey.equals(newKey)) || oldUseUser.getMechanic() != useUser.getMechanic()) { // New useUser has a different Key or the Mechanic status has been updated
			getUnitFacade().updateUnitUserRefreshForUseUser(useUser); // So tell every unit, that a change occured
			for (UseGroup g : useUser.getUseGroups()) {
				getUnitFacade().updateUnitUserRefreshForUseGroup(g.getId()); // Tell every group, whose internal properties have changed, directly
			}
			if (logger.isDebugEnabled()) {logger.debug(" ---- unituserrefresh for key change : " + useUser.getKeyId());} //$NON-NLS-1$
		}
	}
	
	@Business(viewType = "both")
	public boolean deleteUseUser(long id, ModuleType module) {
		boolean success = false;
		try {
			UseUser useUser = useUserDAO.findByPrimaryKey(id);
			useUser.setModule(module);
			useUser.setDeleted(true);
			useUser = useUserDAO.updateEntity(useUser);
			getUnitFacade().updateUnitUserRefreshForUseUser(useUser);
			for (UseGroup g : useUser.getUseGroups()) { // Tell every group, whose members have changed
				getUnitFacade().updateUnitUserRefreshForUseGroup(g.getId());
			}
			useUser.clearRelations(UnitPermission.class);
			if (logger.isDebugEnabled()) {logger.debug(" ---- unituserrefresh for : " + useUser.getKeyId());} //$NON-NLS-1$
			success = true;
		} catch (Exception e) {
			logger.error("runs into", e); //$NON-NLS-1$
		}
		return success;
	}
	
	@Business(viewType = "both")
	public boolean deleteUseUser(long id) {
		return deleteUseUser(id, ModuleType.WEB);
	}
	
	@Business(viewType = "both")
	public List<UseUser> getAllUseUsers() {
		List<UseUser> list = null;
		Collection<UseUser> collection = useUserDAO.findAll();
		list = new ArrayList<UseUser>();
		for (UseUser useUserLocal : collection) {
			UseUser value = useUserLocal;
			if (filterOutUnknown(value)) {
				continue;
			}
			list.add(value);
		}
		return list;
	}
	
	@Business(viewType = "both")
	public List<UseUser> getAllDeletedUseUsers() {
		List<UseUser> list = null;
		Collection<UseUser> collection = useUserDAO.findAllDeleted();
		list = new ArrayList<UseUser>();
		for (UseUser useUserLocal : collection) {
			UseUser value = useUserLocal;
			if (filterOutUnknown(value)) {
				continue;
			}
			list.add(value);
		}
		return list;
	}
	
	@Business(viewType = "both")
	public List<UseUser> getAllUseUsersIncludeDeleted() {
		List<UseUser> list = null;
		Collection<UseUser> collection = useUserDAO.findAllIncludeDeleted();
		list = new ArrayList<UseUser>();
		for (UseUser account : collection) {
			UseUser value = account;
			list.add(value);
		}
		return list;
	}

	@Business(viewType = "both")
	public List<UseUser> getUseUsersByUseGroupId(long groupId) {
		List<UseUser> list	= new ArrayList<UseUser>();
		Collection<UseUser> collection = new ArrayList<UseUser>();
		UseGroup group = getGroupFacade().getUseGroupById(groupId);
		if(group != null){
			collection =  group.getUseUsers();
		}
		for (UseUser useUser : collection) {
			if (filterOutUnknown(useUser) || useUser.getDeleted()) {
				continue;
			}
			// loaded here, so callers (the access control operator list) get the users with their groups
			useUser.getUseGroups().isEmpty();
			list.add(useUser);
		}
		return list;
	}

	/**
	 * Returns true when a record should be hidden. Callers in the superadmin role see everything.
	 * Other callers do not see records named "unknown" or with the zero-digit key literal. An
	 * exception, such as a null name, makes the method return false, so the record is kept.
	 */
	private boolean filterOutUnknown(UseUser value) {
		try {
			if (sessionContext.isCallerInRole("superadmin")) { //$NON-NLS-1$
				return false;
			}
			
			if (value.getName().equals("unknown") || value.getKeyId().equals("0000000000000000")) { //$NON-NLS-1$  //$NON-NLS-2$
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	@Business(viewType = "both")
	public UseUser getUseUserByDiscription(String useUserDescription) {
		// Returns null when nothing matches. With several matches, the first is returned.
		List<UseUser> users = useUserDAO.findUseUserByDescription(useUserDescription);
		return users.isEmpty() ? null : users.get(0);
	}
	
	@Business(viewType = "both")
	public UseUser getUseUserById(long useUserId) {
		UseUser useUser = useUserDAO.findByPrimaryKey(useUserId);
		useUser.getLicenses().isEmpty();
		useUser.getUseGroups().isEmpty();
		return useUser;
	}
	
	
	@Business(viewType = "both")
	public UseUser getUseUserByKey(String keyId) {
		keyId = StringUtil.escapeNonLatin1Characters(keyId);
		List<UseUser> users = useUserDAO.findByKey(keyId);
		Iterator<UseUser> iterator = users.iterator();
		if (iterator.hasNext()) {
			return iterator.next();
		}
		return null;
	}
	
	@Business(viewType = "both")
	public UseUser getDeletedByKey(String keyId) {
		List<UseUser> users = useUserDAO.findDeletedByKey(keyId);
		Iterator<UseUser> iterator = users.iterator();
		if (iterator.hasNext()) {
			return iterator.next();
		}
		return null;
	}
	
	
	@Business(viewType = "both")
	public void removeUseUser(UseUser useUser) {
		useUserDAO.removeEntity(useUser);
	}

	@Business(viewType = "both")
	public List<UseUser> findUseUserByKey(String key){
		return useUserDAO.findByKey(key);
	}
	
	@Business(viewType = "both")
	public List<UseUser> findUseUserByPersonalNumber(String personalNumber){
		return useUserDAO.findByPersonalNumber(personalNumber);
	}
	
	@Business(viewType = "both")
	public List<UseUser> findUseUserByPersonalNumberInclDeleted(String personalNumber){
		return useUserDAO.findByPersonalNumberInclDeleted(personalNumber);
	}
	
	@Business(viewType = "both")
	public List<UseUser> findUseUserLikeKey(String key){
		return useUserDAO.findLikeKey(key);
	}
	
	@Business(viewType = "both")
	public List<UseUser> findDeletedByKey(String key){
		return useUserDAO.findDeletedByKey(key);
	}
	
	@Business(viewType = "both")
	public List<UseUser> findDeletedByPersNo(String persNo){
		return useUserDAO.findDeletedByPersNo(persNo);
	}	
	
	@Business(viewType = "both")
	public Long insertACLWhiteList(long unitId,String useUserKeyId,int whitelistId, boolean onDevice) {
		Long id = null;
		
		ACLWhitelistFalcom aclwhitelist = new ACLWhitelistFalcom();
		aclwhitelist.setUnitId(unitId);
		aclwhitelist.setUseUserKeyId(useUserKeyId);
		aclwhitelist.setWhiteListId(whitelistId);
		aclwhitelist.setOnDevice(onDevice);
		aclWhiteListFalcomDAO.createEntity(aclwhitelist);
		id = unitId;
		return id;
	}
	
	@Business(viewType = "both")
	public boolean updateACLWhiteList(ACLWhitelistFalcom deletedwhitelistonDevice) throws DuplicateKeyException {		
		
		boolean success = false;
		aclWhiteListFalcomDAO.updateEntity(deletedwhitelistonDevice);
		
		success = true;
		return success;
	}
	/**
	 * This and the following whitelist lookups pass their arguments straight to
	 * ACLWhiteListFalcomDAO. Empty and null results are whatever the DAO returns.
	 */
	@Business(viewType = "both")
	public List<ACLWhitelistFalcom> findAllAclWhitelist(){
		return aclWhiteListFalcomDAO.findAllAclWhitelist();
	}
	@Business(viewType = "both")
	public ACLWhitelistFalcom findACLWhitelistById(int id){
		return aclWhiteListFalcomDAO.findACLWhitelistById(id);
	}
	@Business(viewType = "both")
	public List<ACLWhitelistFalcom> findACLWhitelistByUnitId(long unitId){
		return aclWhiteListFalcomDAO.findACLWhitelistByUnitId(unitId);
	}
	@Business(viewType = "both")
	public ACLWhitelistFalcom findACLWhitelistByUseUserKeyId(String useUserId){
		return aclWhiteListFalcomDAO.findACLWhitelistByUseUserKeyId(useUserId);
	}
	@Business(viewType = "both")
	public ACLWhitelistFalcom findACLWhitelistByWhiteListId(int whiteListId){
		return aclWhiteListFalcomDAO.findACLWhitelistByWhiteListId(whiteListId);
	}
	@Business(viewType = "both")
	public List<ACLWhitelistFalcom> findACLWhitelistByOnDevice(boolean onDevice){
		return aclWhiteListFalcomDAO.findACLWhitelistByOnDevice(onDevice);
	}
	@Business(viewType = "both")
	public List<ACLWhitelistFalcom> findACLWhitelistByUnitIdandOnDevice(long unitId,boolean onDevice) {
		return aclWhiteListFalcomDAO.findACLWhitelistByUnitIdandOnDevice(unitId, onDevice);
	}
	@Business(viewType = "both")
	public int findACLWhitelistByMaxwhiteListId(){
		return aclWhiteListFalcomDAO.findACLWhitelistByMaxwhiteListId();
	}
	@Business(viewType = "both")
	public ACLWhitelistFalcom findACLWhitelistByUnitIdandKeyId(long unitId,String useUserId){
		return aclWhiteListFalcomDAO.findACLWhitelistByUnitIdandKeyId(unitId,useUserId);
	}
	@Business(viewType = "both")
	public int findMaxACLWhitelistId(long unitId){
		return aclWhiteListFalcomDAO.findMaxACLWhitelistId(unitId);
	}
	@Business(viewType = "both")
	public ACLWhitelistFalcom findMinAvailableACLWhitelist(long unitId){
		return aclWhiteListFalcomDAO.findMinAvailableACLWhitelist(unitId);
	}

	@Business(viewType = "both")
	public boolean findACLWhitelistDuplicate(long unitId,String userKey,boolean onDevice){
		ACLWhitelistFalcom alcFalcom = aclWhiteListFalcomDAO.findACLWhitelistDuplicate(unitId,userKey,onDevice);
		if (alcFalcom != null){
			return true;
		}else{
			return false;
		}
	}
	

	@Business(viewType = "both")
	public ACLWhitelistFalcom  findACLWhiteListByKeyUnitIdAndOnDevice(long unitId,String userKey,boolean onDevice){
		return aclWhiteListFalcomDAO.findACLWhitelistDuplicate(unitId,userKey,onDevice);
	}
	
}
