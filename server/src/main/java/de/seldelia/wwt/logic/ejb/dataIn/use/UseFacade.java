/*
 * Declares the remote business interface of the session facade that clients call to manage users
 * and groups. Most operations come in pairs that address a group or a user either by its String
 * key or by its long id. Each of these declares the not-found exception of the entity it must
 * resolve. The event method takes creation parameters, a UseEvent and an int type, and may end in
 * ImplicitRollbackException. Every method declares RemoteException because calls go through the
 * remote view that UseFacadeHome.create() returns.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.wwt.logic.app.use.event.UseEvent;
import de.seldelia.wwt.logic.ejb.dataIn.use.exception.GroupNameAlreadyExistsException;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UserNotFoundException;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * The facade for management of users and groups
 * 
 */
public interface UseFacade extends EJBObject
{

    /**
     * Create and execute an event.
     * 
     * @param eventParameters the parameters to create the event
     */
    public void event(
    	Properties eventParameters,
    	UseEvent event,
    	int eventType) 
    throws ImplicitRollbackException, RemoteException;

    // ************myGroup***************
    public UseGroupValue getGroup(long id) throws GroupNotFoundException, RemoteException;

    public long addGroup(String key, String name) throws CreateException, RemoteException;

    /**
     * The key-based overload is the only group method that may raise
     * GroupNameAlreadyExistsException; the id-based overload below declares only
     * GroupNotFoundException.
     */
    public void updateGroup(String key, String name, String description)
        throws GroupNotFoundException, GroupNameAlreadyExistsException, RemoteException;
      
    public void updateGroup(long id, String key, String name)
        throws GroupNotFoundException, RemoteException; 

    public void removeGroup(String key) throws RemoveException, GroupNotFoundException,
        RemoteException;

    public void removeGroup(long id) throws RemoveException, GroupNotFoundException,
        RemoteException;

    public ArrayList <UseGroupValue> getAllGroups() throws RemoteException;

    public UseUserValue getDeletedUser(String key) throws UserNotFoundException, RemoteException;

    // ***********myUser*************
    public UseUserValue getUser(String key) throws UserNotFoundException, RemoteException;

    public UseUserValue getUser(long id) throws UserNotFoundException, RemoteException;
    
    public String getGroupName(long id) throws GroupNotFoundException, RemoteException;

    public void addUser(String key, String first, String last, String group, String description)
        throws CreateException, GroupNotFoundException, RemoteException;

    public void addUser(String key, String first, String last, String group) throws CreateException,
        GroupNotFoundException, RemoteException;

    /**
     * Unlike the other two addUser overloads, this one takes a long id instead of a group String,
     * returns a long and declares no GroupNotFoundException.
     */
    public long addUser(String key, String description, long id, String name) throws CreateException,
        RemoteException;

    public void updateUser(String key, String first, String last, String group, String description)
        throws UserNotFoundException, GroupNotFoundException, RemoteException;

    public void updateUser(long id, String key, String name, long groupId, String description)
    throws UserNotFoundException, GroupNotFoundException, RemoteException;

    public void removeUser(String key) throws RemoveException, UserNotFoundException, RemoteException;

    public void removeUserByExactKey(String key)
        throws RemoveException, UserNotFoundException, RemoteException;

    /**
     * The id overload declares only RemoteException, so neither a missing user nor a failed
     * removal can reach callers as a checked domain exception.
     */
    public void removeUser(long id) throws RemoteException;

    /**
     * Both getUsers overloads declare GroupNotFoundException, so each resolves a group, by name or
     * by id, before it returns that group's users.
     */
    public ArrayList<UseUserValue> getUsers(String name) throws GroupNotFoundException,
        RemoteException;
    public ArrayList<UseUserValue> getUsers(long id) throws GroupNotFoundException, RemoteException;
    
    public void removeUsersFromGroup(String key) throws GroupNotFoundException, RemoteException;
    
    public long getUserIdByKey(String userKey) throws UserNotFoundException, RemoteException;

    public long getUserIdForUnit(long unitId) throws FinderException, RemoteException ;

    /**
     * Like getUserIdByKey, this returns a single long and raises UserNotFoundException when
     * nothing is found.
     */
    public long getUserIdByKeyLike(String userKey) throws UserNotFoundException, RemoteException;
    
    /**
     * Takes a local entity reference and reports its outcome as a boolean rather than through a
     * declared checked exception.
     */
    public boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal unitModelLocal) throws RemoteException;
}
