/*
 * Groups, use users and per-unit use cache entries are managed here for both local and remote
 * callers. Groups and users are read and written through the two admin facades. New records are
 * stamped with the tenant of the caller's account, looked up by the caller principal's name.
 * Adding a name or key that exists only as a soft-deleted record revives that record instead of
 * inserting a second one. Group names are resolved to UseGroup entities before they are attached
 * to a user. Cache entries go through a UseCacheDAO built after injection, and deleting an entry
 * first closes its history and writes it through the event persister.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.exception.GroupNameAlreadyExistsException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UserNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Here all the use-related operation are concentrated to grouping 
 * the interface to use-related items.        
 * 
 */
@Stateless(name="UseFacade")
@Remote(UseFacadeRemote.class)
@Local(UseFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UseFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UseFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class UseFacadeBean implements UseFacadeLocal, UseFacadeRemote
{
  private static final Log log = LogFactory.getLog(UseFacadeBean.class); 

  /**
   * Looks up, inserts, updates and deletes use users by key, personal number, id or group.
   */
  @EJB
  private UseUserAdminFacadeLocal useUserAdminFacade = null;

  @EJB
  private UseUserGroupAdminFacadeLocal useUserGroupAdminFacade = null;

  /**
   * Used only by deleteCache, to write the closed history of a removed cache entry.
   */
  @EJB
  private EventPersisterFacadeLocal eventPersisterFacade;

  /**
   * Used only to resolve the tenant of the calling account when a group or user is created.
   */
  @EJB
  private UserAdminFacadeLocal userAdminFacade;

  @Resource
  private SessionContext sessionContext;

  @PersistenceContext(unitName="rts")
  private EntityManager entityManager = null;
  /**
   * Stays null until initImpl runs, so every cache method depends on the PostConstruct step.
   */
  private UseCacheDAO useCacheDAO = null;

  /**
   * Runs after the container has injected entityManager, which is why the DAO is built here and
   * not in a field initializer.
   */
  @PostConstruct
  private void initImpl()
  {
    useCacheDAO = UseCacheDAO.newInstance(entityManager);
  }

  /**
   * Creates a Group with given attributes.
   * If a deleted group with this name exists, will be re-activated.
   * If an active group with this name exists, returns an CreateException.
   * 
   * @param name name of group
   * @param description More information about this group.
   * @return        the id of group 
   * @throws CreateException 
   */
  @Override
  @Business(viewType="both")
  public long addGroup(String name, String description, ModuleType module) throws CreateException 
  {
    UseGroup value = null;

    // Soft-deleted groups are included in this lookup, so an old group with the same name is
    // reused instead of getting a duplicate row.
    value = useUserGroupAdminFacade.getUseGroupByNameIncludeDeleted(name);
    if (value == null)
    {
      value = new UseGroup();
      value.setName(name);
      value.setDescription(description);
      value.setModule(module);
      // the caller's tenant, as the administration's web services give it
      value.setTenantId(userAdminFacade.getAccountByUsernameIgnoreTenant(sessionContext.getCallerPrincipal().getName()).getTenantId());
      useUserGroupAdminFacade.insertUseGroup(value);
      return value.getId();
    }
    else if (value.getDeleted())
    {
      // Reactivation sets name, description and module again but leaves the stored tenant id as it
      // was.
      value.setDeleted(false);
      value.setName(name);
      value.setDescription(description);
      value.setModule(module);
      useUserGroupAdminFacade.updateUseGroup(value);
      return value.getId();
    }
    else
    {
      // A group that exists and is not deleted ends the call with CreateException.
      log.debug("addGroup() - group already exists: " + name);
      throw new CreateException("group already exists: " + name);
    }
  }

  /** Update a Group specified by name (old name). */
  @Override
  @Business(viewType="both")
  public void updateGroup(String name, String newName, String description, ModuleType module) throws GroupNotFoundException, GroupNameAlreadyExistsException 
  {

	  UseGroup value = useUserGroupAdminFacade.getUseGroupByName(name);
    if (value != null) 
    {
      // Module is always overwritten, even with null, while a null newName or description keeps
      // the stored value.
      value.setModule(module);
      if (newName != null)
      {
        value.setName(newName);
      }

      if (description != null) 
      {
        value.setDescription(description);
      }

      // A DuplicateKeyException from the update is reported to the caller as
      // GroupNameAlreadyExistsException.
      try
      {
        useUserGroupAdminFacade.updateUseGroup(value);
      }
      catch (DuplicateKeyException e) 
      {
        throw new GroupNameAlreadyExistsException();
      }
    }
    else {
      throw new GroupNotFoundException();
    }
  }


  @Override
  @Business(viewType="both")
  public void removeGroup(String name, ModuleType module) throws RemoveException, GroupNotFoundException
  {
    UseGroup value = useUserGroupAdminFacade.getUseGroupByName(name);
    if (value != null) 
    {
      // The group is stamped with the module the caller passes.
      value.setModule(module);
      useUserGroupAdminFacade.removeUseGroup(value);
    }
    else 
    {
      log.info("No Group found with name: " + name);
      throw new GroupNotFoundException();    
    }
  }

  @Override
  @Business(viewType="both")
  public void removeGroup(long groupId, ModuleType module) throws RemoveException, GroupNotFoundException
  {
    // Any exception from deleteUseGroup, RemoveException and runtime ones included, is logged and
    // turned into GroupNotFoundException.
    try
    {
      useUserGroupAdminFacade.deleteUseGroup(groupId, module);
    }
    catch( Exception e )
    {
      log.error( "runs into ", e );
      throw new GroupNotFoundException();
    }
  } 
  
  @Override
  @Business(viewType="both")
  public UseUser getUser(String key) throws UserNotFoundException 
  {
    // The UserNotFoundException thrown for a null result is caught by the catch below and thrown
    // again. A missing key K therefore yields the message "getUser for K runs into no user found
    // for key K".
    try 
    {
    	UseUser value = useUserAdminFacade.getUseUserByKey(key);
      if (value != null)
      {
        return value;
      }
      else 
      {
        throw new UserNotFoundException("no user found for key "+key);
      }
    } 
    catch (Exception ex) 
    {
      throw new UserNotFoundException("getUser for "+key+" runs into "+ex.getMessage());
    }
  }
  
  @Override
  @Business(viewType="both")
  public void addUser(String name, String description, java.util.List<String> groupNames, String key, ModuleType module)
      throws CreateException, GroupNotFoundException
  {
    // Active and deleted users with this key are both fetched before any decision is made.
    Collection<UseUser> col = useUserAdminFacade.findUseUserByKey(key);
    Collection<UseUser> colDeleted = useUserAdminFacade.findDeletedByKey(key);
    if (col.size() == 0)
    {
      if (colDeleted.size() == 0)
  	  {
        UseUser value = new UseUser();
        value.setName(name);
        value.setDescription(description);
        value.setModule(module);
        // Groups are resolved before the insert, so an unknown group name aborts with
        // GroupNotFoundException and nothing is inserted.
        assignGroupsToUser(groupNames, value);	  	  
        value.setKeyId(key);
        value.setTenantId(userAdminFacade.getAccountByUsernameIgnoreTenant(sessionContext.getCallerPrincipal().getName()).getTenantId());
        useUserAdminFacade.insertUseUser(value);
      }
      else 
      {
        // If this user was deleted before and added again, we only update the entry to be not deleted anymore.
        // We cant add the user because he exists. And we do not create a multiple entry for one entity.
        UseUser value = null;
        // Only the first deleted entry is revived. Its tenant id and key stay as stored.
        Iterator<UseUser> it = colDeleted.iterator();
        if (it.hasNext())
        {
          value = it.next();
          assignGroupsToUser(groupNames, value);        
          value.setDeleted(false);
          value.setName(name);
          value.setDescription(description);
          value.setModule(module);
          useUserAdminFacade.updateUseUser(value);
        }
      }
    }
    else 
    {
      throw new CreateException("user with key "+key+" already exists");
    }
  }

  /**
   * Creates a User with given attributes
   * 
   */
  @Override
  @Business(viewType="both")
  public void addUser(String name, String description, String personalNumber, java.util.List<String> groupNames, String key, ModuleType module)
      throws CreateException, GroupNotFoundException
  {
    log.debug("addUser() - persNo: '"+personalNumber+"' key: '"+key+"'");
    Collection<UseUser> col = useUserAdminFacade.findUseUserByKey(key);
    if (col.size() == 0)
    {
      // Deleted users are looked up only when no active user has this key.
      Collection<UseUser> colDeleted = useUserAdminFacade.findDeletedByKey(key);
      if (colDeleted.size() == 0)
      {
        // Wer nicht gelöscht ist muss auf Personalnummer überprüft werden.
        colDeleted = useUserAdminFacade.findDeletedByPersNo(personalNumber);
      }
      // A deleted user can be matched by personal number even when its key differs. Example: key
      // K2 with personal number P1 revives a deleted user stored with key K1 and number P1, and
      // sets its key to K2.
      if (colDeleted.size() == 0)
      {
        log.debug("create new");
        UseUser value = new UseUser();
        value.setName(name);
        value.setDescription(description);
        value.setPersonalNumber(personalNumber);
        value.setModule(module);
        assignGroupsToUser(groupNames, value);        
        value.setKeyId(key);
        value.setTenantId(userAdminFacade.getAccountByUsernameIgnoreTenant(sessionContext.getCallerPrincipal().getName()).getTenantId());
        useUserAdminFacade.insertUseUser(value);
      }
      else 
      {
        log.debug("update existing deleted operator");
        // If this user was deleted before and added again, we only update the entry to be not deleted anymore.
        // We cant add the user because he exists. And we do not create a multiple entry for one entity.
        UseUser value = null;
        // These changes are made on the entity returned by the deleted-user lookup. Unlike the
        // five-argument overload, this branch makes no update call.
        Iterator<UseUser> it = colDeleted.iterator();
        if (it.hasNext())
        {
          value = it.next();
          assignGroupsToUser(groupNames, value);        
          value.setDeleted(false);
          value.setName(name);
          value.setDescription(description);
          value.setPersonalNumber(personalNumber);
          value.setModule(module);
          value.setKeyId(key);
        }
      }
    }
    else 
    {
      throw new CreateException("user with key "+key+" already exists");
    }

  }

  @Override
  @Business(viewType="both")
  public UseUser getUserByPersonalNumber(String personalNumber) throws UserNotFoundException
  {
    log.debug("getUserByPersonalNumber('"+personalNumber+"')");
    try 
    {
    	// If several users share the personal number, the first one in the collection's iteration
    	// order is returned.
    	Collection<UseUser> value = useUserAdminFacade.findUseUserByPersonalNumber(personalNumber);
    	Iterator<UseUser> it = value.iterator();
      if (it.hasNext())
      {
        return it.next();
      }
      else 
      {
        throw new UserNotFoundException("no user found for personalNumber "+personalNumber);
      }
    } 
    catch (Exception ex) 
    {
      throw new UserNotFoundException("getUser for personalNumber "+personalNumber+" runs into "+ex.getMessage());
    }
  }
    
  @Override
  @Business(viewType="both")
  public UseUser getUser(long userId) throws UserNotFoundException 
  {
    try 
    {
    	UseUser collection = useUserAdminFacade.getUseUserById(userId);
      if (collection != null)
      {
        return collection;
      }
      else 
      {
        throw new UserNotFoundException("no user found for userId "+userId);
      }
    } 
    catch (Exception ex) 
    {
      throw new UserNotFoundException("getUser for "+userId+" runs into "+ex.getMessage());
    }
  }

  @Override
  @Business(viewType="both")
  public void updateUser(String name, String description, java.util.List<String> groupNames, String key, ModuleType module)
      throws UserNotFoundException, GroupNotFoundException
  {
    // Iterating groupNames for the log message means a null list fails with NullPointerException
    // before any lookup. Each name gets a trailing comma, e.g. "groups=[a,b,]".
    StringBuilder builder = new StringBuilder();
    builder.append("updateUser: ");
    builder.append("name=");
    builder.append(name);
    builder.append(", description=");
    builder.append(description);
    builder.append(", groups=[");
    for( String groupName : groupNames )
    {
      builder.append(groupName);
      builder.append(",");
    }
    builder.append("], key=");
    builder.append(key);
    log.debug(builder.toString());
    
    Collection<UseUser> col = useUserAdminFacade.findUseUserByKey(key);
    UseUser value;
    Iterator<UseUser> it = col.iterator();
    // Exactly one match is required. No match, or two or more, throws UserNotFoundException with a
    // message such as "found 2 operators for key K".
    if (col.size() == 1)
    {
      value = it.next();
      log.debug("found operator "+value);
      assignGroupsToUser(groupNames, value);      
      // Module is always overwritten, while a null name or description keeps the stored value.
      value.setModule(module);
      if (name != null){
        value.setName(name);
      }

      if (description != null) {
        value.setDescription(description);
      }

      // The user was found by this key, so writing it back leaves it unchanged.
      if (key != null){
        value.setKeyId(key);
      }

      // A DuplicateKeyException from the update is reported as UserNotFoundException carrying the
      // original message.
      try
      {
        useUserAdminFacade.updateUseUser(value);
      }
      catch (DuplicateKeyException e) 
      {
        throw new UserNotFoundException(e.getMessage());
      }
    }
    else
    {
      builder = new StringBuilder();
      builder.append("found ");
      builder.append(col.size());
      builder.append(" operators for key ");
      builder.append(key);
      log.warn(builder.toString());
      throw new UserNotFoundException( builder.toString() );      
    }
  }


  @Override
  @Business(viewType="both")
  public void updateUser(  String name, 
                              String description, 
                              String personalNumber, 
                              java.util.List<String> groupNames, 
                              String key, 
                              ModuleType module )
      throws UserNotFoundException, GroupNotFoundException
  {
    StringBuilder builder = new StringBuilder();
    builder.append("updateUser: ");
    builder.append("name=");
    builder.append(name);
    builder.append(", description=");
    builder.append(description);
    builder.append(", personnelNumber=");
    builder.append(personalNumber);
    builder.append(", groups=[");
    for( String groupName : groupNames )
    {
      builder.append(groupName);
      builder.append(",");
    }
    builder.append("], key=");
    builder.append(key);
    log.debug(builder.toString());

    // The personal number is used only when no user has the key. Two users with the key do not
    // trigger this fallback; they fail below.
    Collection<UseUser> col = useUserAdminFacade.findUseUserByKey(key);
    if( col.size() == 0 )
    {
      log.debug("findUseUserByPersonalNumber("+personalNumber+")" );
      col = useUserAdminFacade.findUseUserByPersonalNumber(personalNumber);
    }
    UseUser value;
    Iterator<UseUser> it = col.iterator();
    if (col.size() == 1)
    {
      value = it.next();
      log.debug("found operator "+value);
      assignGroupsToUser(groupNames, value);      
      value.setModule(module);
      if (name != null){
        value.setName(name);
     }

      if (description != null){
        value.setDescription(description);
      }
      
      // For a user found by personal number, the key set a few lines below replaces its old key
      // with the given one.
      if( personalNumber != null )
      {
        value.setPersonalNumber( personalNumber );
      }
      if (key != null){
        value.setKeyId(key);
      }

      try
      {
        useUserAdminFacade.updateUseUser(value);
      }
      catch (DuplicateKeyException e) 
      {
        throw new UserNotFoundException(e.getMessage());
      }
    }
    else
    {
      builder = new StringBuilder();
      builder.append("found ");
      builder.append(col.size());
      builder.append(" operators for key ");
      builder.append(key);
      builder.append(" or pers. nr. ");
      builder.append(personalNumber);
      log.warn(builder.toString());
      throw new UserNotFoundException( builder.toString() );
    }
  }

  //--------------- n:m group/user relation
  private void assignGroupsToUser(List<String> groupNames, UseUser value) throws GroupNotFoundException
  {
    log.info("assignGroupsToUser()");
    // A null group list is replaced by an empty one so the calls below can use it.
    if (value.getUseGroups() == null) 
    {
      value.setUseGroups(new ArrayList < UseGroup > ());
    }

    // Clearing first makes the call replace the membership instead of extending it. For names
    // ["a","x"] where x is unknown, the list holds only a when GroupNotFoundException is thrown.
    // An empty name list leaves the user without groups.
    value.getUseGroups().clear();
    for (String groupName : groupNames) {
      value.addUseGroup(getGroup(groupName));
    }
  }

  private long getGroupId(String name) throws GroupNotFoundException
  {
    UseGroup value = useUserGroupAdminFacade.getUseGroupByName(name);
    if (value != null) 
    {
      return value.getId();
    }
    else {
      throw new GroupNotFoundException();
    }
  }
  
  private UseGroup getGroup(String name) throws GroupNotFoundException
  {
  	UseGroup result = useUserGroupAdminFacade.getUseGroupByName(name);
    if (result != null) 
    {
      return result;
    }
    else {
      // Unlike getGroupId, the exception carries the group name that failed.
      throw new GroupNotFoundException(name);
    }
  }
  
  @Override
  @Business(viewType="both")
  public String getGroupName(long groupId) throws GroupNotFoundException
  {
  	UseGroup value = useUserGroupAdminFacade.getUseGroupById(groupId);
    if (value != null) 
    {
    	return value.getName();        
    }
    else {
      throw new GroupNotFoundException();
    }
  }
  
  @Override
  @Business(viewType="both")
  public void removeUserByKey(String keyId) throws RemoveException, UserNotFoundException
  {
    UseUser value = useUserAdminFacade.getUseUserByKey(keyId);
    if (value != null) 
    {
      // Only the single user returned by getUseUserByKey is removed, with removeUseUser.
      // removeUserByExactKey instead deletes every match by id and module.
      useUserAdminFacade.removeUseUser(value);
    }
    else 
    {
      throw new UserNotFoundException();
    }
  }
  
  @Override
  @Business(viewType="both")
  public void removeUserByExactKey(String key, ModuleType module) throws RemoveException, UserNotFoundException
  {
    // remove all users with exactly this key id
    log.debug("removeUserByExactKey()");
    // Every user with this key is deleted by id through deleteUseUser, tagged with the given
    // module.
    Collection<UseUser> col = useUserAdminFacade.findUseUserByKey(key);
    if (col.size() == 0) 
    {
      throw new UserNotFoundException();
    }
    else
    {
      Iterator<UseUser> it = col.iterator();
      while (it.hasNext()) 
      {
        UseUser value = it.next();
        useUserAdminFacade.deleteUseUser(value.getId(), module);
      }
    }
  }
  
  @Override
  @Business(viewType="both")
  public java.util.List<UseUser> getUsers(String groupName) throws GroupNotFoundException
  {
    // An unknown group name throws GroupNotFoundException before any users are read.
    return useUserAdminFacade.getUseUsersByUseGroupId(getGroupId(groupName));
  }
  
  @Override
  @Business(viewType="both")
  public long getUserIdByKey(String key) throws UserNotFoundException
  {
    // Failures come through getUser, so they arrive as UserNotFoundException with the wrapped
    // message.
    UseUser value = getUser(key);
    return value.getId();
  }
  
  @Override
  @Business(viewType="both")
  public long getUserIdForUnit(long unitId) throws FinderException
  {
    if ( log.isDebugEnabled() )
      log.debug( "get userId for unit " + unitId );
    try {
      // A missing cache entry and an entry without a use user both end in FinderException. An
      // EJBException from the DAO is logged and mapped to FinderException as well.
      UseCache useCache = useCacheDAO.findByUnitId(unitId);

      if( useCache != null && useCache.getUseUserId() != null )
      {
        return useCache.getUseUserId();
      }
      else 
        throw new FinderException();
    }
    catch( EJBException e )
    {
      log.error( "runs into", e );
      throw new FinderException();
    }
  }
  
  @Override
  @Business(viewType="both")
  public UseCache getCache( long unitId )
  {
    // The unit id serves as the primary key here. findByUnitId gets the same entry through a named
    // finder instead.
    return useCacheDAO.findByPrimaryKey(unitId);
  }
  
  @Override
  @Business(viewType="both")
  public void deleteCache(long unitId)
  {
    // If the unit has no cache entry, the call does nothing.
    UseCache cacheEntry = useCacheDAO.findByPrimaryKey(unitId);

    if( cacheEntry != null )
    {
      // One timestamp is used for both the end time and the end receive time, so the two values
      // always match.
      long endTime = System.currentTimeMillis();
      UseHistory history = cacheEntry.getHistory();
      history.setEndTime( endTime );
      history.setEndReceiveTime( endTime );
      // The history is closed and written before the cache entry is removed.
      eventPersisterFacade.writeHistoryHelperEntries( history );
      // Clearing the link first means the history no longer refers to the cache entry that is
      // about to be removed.
      history.setCache(null);
      useCacheDAO.removeEntity(cacheEntry);
    }
  }
  
  @Override
  @Business(viewType="both")
  public void deleteCache(UnitModel unitModel)
  {
    // Delegates with the model's unit id, so the behaviour matches deleteCache(long).
    deleteCache(unitModel.getUnitId() );
  }
  
  @Override
  @Business(viewType="both")
  public List<UseCache> findAllUseCache()
  {
    // Passes the DAO's list straight through, with no filtering.
    return useCacheDAO.findAll();
  }
  
  @Override
  @Business(viewType="both")
  public UseCache findByUnitId(long unitId)
  {
    return useCacheDAO.findByUnitId(unitId);
  }

 
}
