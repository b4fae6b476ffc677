/*
 * Remote business interface of the role administration session bean. Clients get it from
 * RoleAdminFacadeHome.create(), and RoleAdminFacadeUtil looks up and caches that home. Every
 * method is a remote call that declares RemoteException. Under remote EJB semantics, arguments and
 * results are passed by value, so editing a returned RoleValue or list changes nothing on the
 * server until it is sent back through an update or set method. The interface declares signatures
 * only, so the shapes of inputs and results below are all a caller can rely on.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleDTO;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;

public interface RoleAdminFacade extends EJBObject {

    public List<RoleValue> getAllRoles() throws RemoteException;

    /**
     * Declares CreateException as well as RemoteException, so a failed creation is reported apart
     * from a transport failure. The boxed Long return type admits null, so callers should check
     * before unboxing.
     */
    public Long insertRole(RoleValue oneRole) throws CreateException, RemoteException;

    public boolean duplicatedRolename(String rolename, long roleId) throws RemoteException;

    public boolean deleteRole(long roleId) throws RemoteException;

    public RoleValue getRoleById(long roleId) throws RemoteException;

    /**
     * Batch form of getAllSectionRolesForUser. It takes several user names in one remote call and
     * returns a single map of string arrays, saving one round trip per name.
     */
    public Map<String, String[]> getAllSectionRolesForUsers(String[] usernames) throws RemoteException;
    public String[] getAllSectionRolesForUser(String username) throws RemoteException;

    public boolean updateRole(RoleValue newRole) throws RemoteException;

    /**
     * Declares the concrete ArrayList as its return type rather than List, unlike most other
     * finders here.
     */
    public ArrayList<RoleValue> getAllRolesStartsWith(String term) throws RemoteException;

    public RoleValue getRoleByName(String rolename) throws RemoteException;

    public List<RoleValue> getRolesByUserId(long userId) throws RemoteException;

    /**
     * types is declared as Object, so the compiler checks nothing about what is passed. Any value
     * must still be serializable to cross the remote call.
     */
    public List<RoleValue> getRolesByTypes(Object types, boolean includeDeleted, boolean includeInactive) throws RemoteException;

    public SectionRoleNode getSectionRoleNodeTree(String username) throws RemoteException;

    public SectionRoleDTO getSectionRoleData(String username) throws RemoteException;

    public List<RoleValue> getAllRoleTypes(boolean includeDeleted, boolean includeInactive) throws RemoteException;

    /**
     * Only the user variant carries the isSuperAdmin flag; setRoleIdsByGroupId below takes ids
     * alone.
     */
    public boolean setRoleIdsByUserId(long userId, long[] roleIds, boolean isSuperAdmin) throws RemoteException;

    public boolean setRoleIdsByGroupId(long groupId, long[] roleIds) throws RemoteException;

    /**
     * Takes a concrete ArrayList, not a List, so a caller holding another List implementation must
     * copy it into an ArrayList first. The same holds for setRolesByGroupId.
     */
    public boolean setRolesByUserId(long userId, ArrayList<RoleValue> newRoles) throws RemoteException;

    public boolean setRolesByGroupId(long groupId, ArrayList<RoleValue> newRoles) throws RemoteException;

    public boolean setRolesByRoleId(long roleId, long[] newPermissionIds) throws RemoteException;

    public List<RoleValue> getRolesByUsername(String username) throws RemoteException;

    public List<AccountValue> getAccountsInRoleAndGroupsByRoleID(long roleId) throws RemoteException;

    public List<RoleValue> getRolesByGroupId(long groupId) throws RemoteException;

    public List<RoleValue> getRolesByRoleId(long roleId) throws RemoteException;

    public boolean setUsernamesByRoleId(long roleId, String[] newUsernames) throws RemoteException;

    public boolean setGroupsByRoleId(long roleId, long[] newGroupIds) throws RemoteException;

    public SectionRoleNode getSectionRolesTreeByGroupId(long userId, String username) throws RemoteException;

    public SectionRoleNode getSectionRolesTreeByUserId(long userId, String username) throws RemoteException;

    public SectionRoleNode getSectionRolesTreeByRoleId(long roleId, String username) throws RemoteException;

    /**
     * Takes the three role lists directly, so a tree can be built from roles the caller already
     * holds without another lookup by id or name.
     */
    public SectionRoleNode getSectionRolesTreeByRoles(String username, List<RoleValue> roles, List<RoleValue> groupRoles, List<RoleValue> userRoles) throws RemoteException;

    public List<AccountValue> getAccountsbyRoleID(long RoleID) throws RemoteException;

    public List<RoleValue> getAllRolesForUser(String username) throws RemoteException;

    /**
     * Both JMS notification methods return void, so a caller learns of success only by the absence
     * of an exception.
     */
    public void sendRoleChangedJMSMessageDueToUserGroupDeleted(GroupIdentLocal group) throws RemoteException;

    public void sendRoleChangedJMSMessageDueToRoleDeleted(RoleLocal role) throws RemoteException;

}
