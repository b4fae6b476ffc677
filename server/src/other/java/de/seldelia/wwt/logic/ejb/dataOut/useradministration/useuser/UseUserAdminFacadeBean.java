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
 * This EJB implements a facade to consume access to the entities useUser.
 * 
 * Facade/EJB-Beans:
 * 
 * the JNDI-names are filled with the prefix "rts/".
 */
@Stateless(name = "UseUserAdminFacade")
@Remote(UseUserAdminFacadeRemote.class)
@Local(UseUserAdminFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UseUserAdminFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UseUserAdminFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class UseUserAdminFacadeBean implements UseUserAdminFacadeLocal, UseUserAdminFacadeRemote {
	
	/* private fields */
	private static final Log logger = LogFactory.getLog(UseUserAdminFacadeBean.class);
	
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	private UnitFacadeLocal unitFacadeLocal = null;
	private UseUserGroupAdminFacadeLocal useUserGroupAdministrationFacade = null;
	@Resource
	private SessionContext sessionContext = null;
	
	// data access object for the use users
	private UseUserDAO useUserDAO = null;
	
    /**
     * Creates the data access object once the entity manager has been injected.
     */
    @PostConstruct
    private void initImpl() {
    	useUserDAO = UseUserDAO.newInstance(entityManager);
    }
    
    /**
     * Looks up the unit facade through JNDI on first use and caches it in the field. If the lookup
     * fails, the error is only logged and null is returned, and the next call tries again because
     * the field is still null.
     */
    private UnitFacadeLocal getUnitFacade() {
    	if (unitFacadeLocal == null) {
		    try {
		    	// look up the local interface
		    	InitialContext context = new InitialContext();
		        unitFacadeLocal = (UnitFacadeLocal)context.lookup("rts/UnitFacade/local");
		    } catch (NamingException e) {
		    	logger.error("runs into ", e);
		    }
    	}
        return unitFacadeLocal;
    }
    
    /**
     * Same lazy JNDI lookup as getUnitFacade, for the group facade. It returns null after a failed
     * lookup and retries on the next call.
     */
    private UseUserGroupAdminFacadeLocal getGroupFacade() {
    	if (useUserGroupAdministrationFacade == null) {
		    try {
		    	// look up the local interface
		    	InitialContext context = new InitialContext();
		        useUserGroupAdministrationFacade = (UseUserGroupAdminFacadeLocal)context.lookup("rts/UseUserGroupAdminFacade/local");
		    } catch (NamingException e) {
		    	logger.error("runs into ", e);
		    }
    	}
        return useUserGroupAdministrationFacade;
    }
	
	/************************************************************************************************
	 * "business" methods
	 ************************************************************************************************/
	
	/**
	 * Check if there exists a deleted useuser with the combination of keyId and name and a different id than the given one.
	 * @param key key of the useuser to check
	 * @param name name of the useuser to check
	 * @param id id of the useuser to check
	 * @return null if there is no such element, otherwise the conflict code ("keyNameDeleted" or "keyName")
	 */
	@Override
	@Business(viewType="both")
	public String duplicatedUseUserKeyAndName(String key, String name, long id){
    	// Only users returned as deleted are compared. A match needs both the key and the name,
    	// joined as key#name. For example, key "A1" and name "Smith" give "A1#Smith".
    	List<UseUser> collection = getAllDeletedUseUsers();
    	for(UseUser value : collection) {
    		// The user with the given id is the one being checked, so it is never compared with
    		// itself. Inserts pass -1, so no stored user is skipped as long as no stored id is -1.
    		if(value.getId() == id){
    			continue;
    		}
    		String valueKey = value.getKeyId();
    		String valueKeyName = value.getKeyId() + "#" + value.getName();
    		// A null or empty key never conflicts here.
    		if( value.getDeleted() && valueKey != null && key != null && !key.equals("") && valueKeyName.equals(key + "#" + name)){
    			if(value.getDeleted()){
    				return "keyNameDeleted";
    			}
    			else{
    				return "keyName";
    			}
    		}
    	}
    	return null;
	}
	
	/**
	 * Check if there exists a useuser with the given key and a different id than the given one.
	 * @param key key of the useuser to check
	 * @param id id of the useuser to check
	 * @return null if there is no such element, otherwise the conflict code ("keyDeleted" or "key")
	 */
	@Override
	@Business(viewType="both")
	public String duplicatedUseUserKey(String key, long id){
		// A null or empty key is never reported as a duplicate.
		if(key != null && !key.equals("")){
	    	List<UseUser> collection = getAllUseUsers();
	    	for(UseUser value : collection) {
	    		if(value.getId() == id){
	    			continue;
	    		}
	    		String valueKey = value.getKeyId();
	    		if(valueKey != null && valueKey.equals(key)){
	    			if(value.getDeleted()){
	    				return "keyDeleted";
	    			}
	    			else{
	    				return "key";
	    			}
	    		}
	    	}
		}
    	return null;
	}
	
	/**
	 * Check if there exists a useuser, deleted or not, with the given personal number and a different id than the given one.
	 * @param personalNumber personal number of the useuser to check
	 * @param id id of the useuser to check
	 * @return null if there is no such element, otherwise the conflict code ("personalNumberDeleted" or "personalNumber")
	 */
	@Override
	@Business(viewType="both")
	public String duplicatedUseUserPersonalNumber(String personalNumber, long id){
		if(personalNumber != null && !personalNumber.equals("")){
	    	// Deleted users are included, so a personal number stays taken after a user is soft
	    	// deleted.
	    	List<UseUser> collection = getAllUseUsersIncludeDeleted();
	    	for(UseUser value : collection) {
	    		if(value.getId() == id){
	    			continue;
	    		}
	    		String valuePersonalNumber = value.getPersonalNumber();
	    		
	    		if(valuePersonalNumber != null && valuePersonalNumber.equals(personalNumber)){
	    			if(value.getDeleted()){
	    				return "personalNumberDeleted";
	    			}
	    			else{
	    				return "personalNumber";
	    			}
	    		}
	    	}
		}
    	return null;
	}
	
	/**
	 * Combined validation for the UseUser element.
	 * Checks whether the properties of the element conflict with other elements, ignoring the element with the given id.
	 * @param checkUseUser the useuser to check
	 * @param id identifier of the given useuser
	 * @return null if there is no conflict, otherwise the code of the first conflict found
	 */
	@Override
	@Business(viewType="both")
	public String validateUseUser(UseUser checkUseUser, long id ){
		String validation = "";
		// The checks run in this order and the first conflict code found is returned. A personal
		// number conflict hides any key conflict.
		validation = duplicatedUseUserPersonalNumber(checkUseUser.getPersonalNumber(), id);
		if(validation != null){
			return validation;
		}
		validation = duplicatedUseUserKey(checkUseUser.getKeyId(), id);
		if(validation != null){
			return validation;
		}
		validation = duplicatedUseUserKeyAndName(checkUseUser.getKeyId(), checkUseUser.getName(), id);
		if(validation != null){
			return validation;
		}
		return null;
	}
	
	@Override
	@Business(viewType="both")
	public Long insertUseUser(UseUser useUser) throws DuplicateKeyException, CreateException{
		// A non-zero id only produces a warning; the insert still goes ahead.
		if( useUser.getId() != 0){
			logger.warn("id of useUser to be inserted is not 0");
		}
		// insert if not duplicate
		String validation = validateUseUser(useUser, -1 );
		// The conflict code from validateUseUser becomes the exception message.
		if(validation != null){
			throw new DuplicateKeyException(validation);
		}
		else {
			useUserDAO.createEntity(useUser);
		}
		// Every group of the new user triggers a unit refresh.
		for(UseGroup g : useUser.getUseGroups()){
			getUnitFacade().updateUnitUserRefreshForUseGroup(g.getId());
			if (logger.isDebugEnabled()) logger.debug(" ---- unituserrefresh for operatorgroup : " + g.getId());
		}
		return useUser.getId();
	}
	
	@Override
	@Business(viewType="both")
	public Long insertUseUserFlush(UseUser useUser) throws DuplicateKeyException, CreateException{
		Long ret = insertUseUser(useUser);
		// Flushing sends the pending insert to the database now, so database errors surface in
		// this call instead of at commit.
		entityManager.flush();
		return ret;
	}
	
	@Override
	@Business(viewType="both")
	public void addGroupToUser(long useUserId, long useGroupId){
		// Only the relation on the user is changed. Unlike insert and update, no unit refresh is
		// triggered.
		UseUser useUser = useUserDAO.findByPrimaryKey(useUserId);
		UseGroup useGroup = getGroupFacade().getUseGroupById(useGroupId);
		useUser.addUseGroup(useGroup);
	}
	
	@Override
	@Business(viewType="both")
	public boolean updateUseUser(UseUser useUser) throws DuplicateKeyException{
		boolean success = false;
		// check if key has to be updated
		String validation = validateUseUser(useUser, useUser.getId());
		// The user's own id is excluded, so its stored version does not count as a duplicate.
		if(validation != null){
			throw new DuplicateKeyException(validation);
		}
		
		// get old value
		EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
		try {
		// A separate entity manager loads the stored state, so oldUseUser is not the instance
		// managed by this bean's persistence context.
		UseUser oldUseUser = auditEntityManager.find(UseUser.class, useUser.getPrimaryKey());
		
		// is anything to be done?
		if(oldUseUser.equals(useUser) && oldUseUser.getLicenses().equals(useUser.getLicenses())){
			// When the user and its licenses both equal the stored ones, nothing is written or
			// refreshed and success is still returned.
			return true;
		}
		
		// Later steps read groups and key from the instance returned by updateEntity.
		useUser = useUserDAO.updateEntity(useUser);
		
		UnitFacadeLocal unitFacade = getUnitFacade();
		// updateUnitUserRefresh if groups have changed
		{
			// Only the groups that disjunctList returns for the new and old group lists are
			// refreshed here. Unchanged groups are refreshed below only on a key or mechanic
			// change.
			List<UseGroup> changedGroups = ContainerUtil.disjunctList(useUser.getUseGroups(), oldUseUser.getUseGroups());
			for(UseGroup g : changedGroups){
				unitFacade.updateUnitUserRefreshForUseGroup(g.getId());
				if (logger.isDebugEnabled()) logger.debug(" ---- unituserrefresh for operatorgroup : " + g.getId());
			}
		}
		// updateUnitUserRefresh if key has changed
		{
			// A null key counts as empty, so changing between null and "" is not treated as a key
			// change.
			String oldKey = oldUseUser.getKeyId() == null ? "" : oldUseUser.getKeyId();
			String newKey = useUser.getKeyId() == null ? "" : useUser.getKeyId();
			// A key or mechanic change refreshes the user and all of its current groups.
			if(!oldKey.equals(newKey) || oldUseUser.getMechanic() != useUser.getMechanic()){
				unitFacade.updateUnitUserRefreshForUseUser(useUser.getId());
				for(UseGroup g : useUser.getUseGroups()){
					unitFacade.updateUnitUserRefreshForUseGroup(g.getId());
				}
				if (logger.isDebugEnabled()) logger.debug(" ---- unituserrefresh for key change : " + useUser.getKeyId());
			}
			
		}
		
		success = true;
		return success;
		} finally {
			auditEntityManager.close();
		}
	}
	
	@Override
	@Business(viewType="both")
	public boolean deleteUseUser(long id, ModuleType module){
		boolean success = false;
		
			// This is a soft delete: the entity stays, marked deleted, and records the calling
			// module. Any exception is logged and reported as false instead of being thrown.
			try{
				// get useuser
				UseUser useUser = useUserDAO.findByPrimaryKey(id);
				// set deleted property and updateUnitUserRefreshForUseUser
				useUser.setModule(module);
				useUser.setDeleted(true);
				useUser = useUserDAO.updateEntity(useUser);
				// The user and group refreshes run before the unit permission relations are
				// cleared.
				getUnitFacade().updateUnitUserRefreshForUseUser(useUser.getId());
				for(UseGroup g : useUser.getUseGroups()){
					getUnitFacade().updateUnitUserRefreshForUseGroup(g.getId());
				}
				// clear relations to unitpermissions
				useUser.clearRelations(UnitPermission.class);
				if (logger.isDebugEnabled()) logger.debug(" ---- unituserrefresh for : " + useUser.getKeyId());
				success = true;
			}catch(Exception e){
				logger.error("runs into", e);
			}
		return success;
	}

	@Override
	@Business(viewType="both")
	public boolean deleteUseUser(long id) {
		// A deletion made without a module is recorded as WEB.
		return deleteUseUser(id,ModuleType.WEB);
	}
	
	@Override
	@Business(viewType="both")
	public List<UseUser> getAllUseUsers(){
		List<UseUser> list = null;
		Collection<UseUser> collection = useUserDAO.findAll();
		list = new ArrayList<UseUser>();
		for(UseUser useUserLocal : collection) {
		    UseUser value = useUserLocal;
		    // The placeholder user is hidden from callers without the superadmin role.
		    if(filterOutUnknown(value)){
		    	continue;
		    }
		    list.add(value);
		}
		return list;
	}
	
	@Override
	@Business(viewType="both")
	public List<UseUser> getAllDeletedUseUsers(){
		List<UseUser> list = null;
		Collection<UseUser> collection = useUserDAO.findAllDeleted();
		list = new ArrayList<UseUser>();
		for(UseUser useUserLocal : collection) {
		    UseUser value = useUserLocal;
		    if(filterOutUnknown(value)){
		    	continue;
		    }
		    list.add(value);
		}
		return list;
	}
	
	@Override
	@Business(viewType="both")
	public List<UseUser> getAllUseUsersIncludeDeleted(){
		List<UseUser> list = null;
		// No placeholder filtering is done here, so personal number checks also see the
		// placeholder user.
		Collection<UseUser> collection = useUserDAO.findAllIncludeDeleted();
		list = new ArrayList<UseUser>();
		for(UseUser account : collection) {
		    UseUser value = account;
		    list.add(value);
		}
		return list;
	}
	
	@Override
	@Business(viewType="both")
	public List<UseUser> getUseUsersByUseGroupId(long groupId){
		List<UseUser> list = new ArrayList<UseUser>();
		Collection<UseUser> collection = new ArrayList<UseUser>();
		UseGroup group = getGroupFacade().getUseGroupById(groupId);
		// An unknown group id yields an empty list.
		if( group != null){
			collection = group.getUseUsers();
		} 
		for(UseUser useUser : collection) {
		    if(filterOutUnknown(useUser)){
		    	continue;
		    }
		    // Deleted users are left out of the group listing.
		    if(!useUser.getDeleted()){
		    	list.add(useUser);
		    }
		}
		return list;
	}

	// hides the "unknown" placeholder user from everyone but superadmins
	private boolean filterOutUnknown(UseUser value){
		try{
		// Any exception, for example a null name or key, means the user is not filtered and stays
		// listed.
		if ( !sessionContext.isCallerInRole("superadmin") && ( value.getName().equals("unknown") || value.getKeyId().equals("0000000000000000") ) ){
			return true;
	    	}else{
	    		return false;
	    	}
		}catch(Exception e){
			return false;
		}
	}
	
	@Override
	@Business(viewType="both")
	public UseUser getUseUserByDiscription(String useUserDescription){
		
		// With no matching user, null is returned.
		List<UseUser> users = useUserDAO.findUseUserByDescription(useUserDescription);
		return users.isEmpty() ? null : users.get(0);
		
	}

	@Override
	@Business(viewType="both")
	public UseUser getUseUserById(long useUserId) {
		return useUserDAO.findByPrimaryKey(useUserId);
	}

	@Override
	@Business(viewType="both")
	public UseUser getUseUserByKey(String keyId) {
		// Non-Latin-1 characters are escaped before the lookup. findUseUserByKey passes its key
		// unchanged.
		keyId = StringUtil.escapeNonLatin1Characters(keyId);
		List<UseUser> users = useUserDAO.findByKey(keyId);
    	Iterator<UseUser> iterator = users.iterator();
 		// Returns the first match, or null when there is none.
 		while(iterator.hasNext()){
 			return iterator.next();
 		}
 		return null;
	}

	@Override
	@Business(viewType="both")
	public UseUser getDeletedByKey(String keyId) {
		List<UseUser> users = useUserDAO.findDeletedByKey(keyId);
    	Iterator<UseUser> iterator = users.iterator();
 		// Returns the first match, or null when there is none.
 		while(iterator.hasNext()){
 			return iterator.next();
 		}
 		return null;
	}
	
	@Override
	@Business(viewType="both")
	public void removeUseUser(UseUser useUser) {
		// Unlike deleteUseUser, this removes the entity itself and triggers no unit refresh.
		useUserDAO.removeEntity(useUser);
	}

	@Override
	@Business(viewType="both")
	public List<UseUser> findUseUserByKey(String key) {
		return useUserDAO.findByKey(key);
	}

	@Override
	@Business(viewType="both")
	public List<UseUser> findUseUserByPersonalNumber(String personalNumber) {
		return useUserDAO.findByPersonalNumber(personalNumber);
	}
	
	@Override
	@Business(viewType="both")
	public List<UseUser> findUseUserLikeKey(String key) {
		return useUserDAO.findLikeKey(key);
	}

	@Override
	@Business(viewType="both")
	public List<UseUser> findDeletedByKey(String name) {
		return useUserDAO.findDeletedByKey(name);
	}

}
