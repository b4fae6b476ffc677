/*
 * Remote business interface for user accounts. It covers login checks that return the account with
 * its roles and permission tree, account lookup by name, id, group or role, insert, update and two
 * kinds of removal, duplicate checks on username and personal number, and failed-login and
 * password-change bookkeeping. Every method declares RemoteException. Only insertUser and
 * updateUser also declare DuplicateKeyException. Unlike the use-group facade, both duplicate
 * checks return a boolean rather than a reason code.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.exception.AccessDeniedException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountDataWithPermissions;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBObject;

public interface UserAdminFacade extends EJBObject {
    /**
     * Get user data.
     * Return an users' data account incl. roles etc.
     *
     * @param username	Users' login name
     * @param password	Assumed user password.
     * @return Structured data with users' data, granted roles and permission tree.
     * @throws de.seldelia.wwt.logic.ejb.dataOut.useradministration.exception.AccessDeniedException Bad <code>login</code>
     */
    public AccountDataWithPermissions checkUser(String username, String password) throws AccessDeniedException, RemoteException;

    /**
     * Same check as the String overload, but it takes the password as a char array, which the
     * caller can overwrite once the call returns, unlike an immutable String.
     */
    public AccountDataWithPermissions checkUser(String username, char[] password) throws AccessDeniedException, RemoteException;

    public List<AccountValue> getAllUsers() throws RemoteException;

    public AccountValue getAccount(String username) throws RemoteException;

    public AccountValue getAccount(long id) throws RemoteException;

    /**
     * Both this method and markAsDeleted take only the account id and report the outcome as a
     * boolean; nothing in the interface says which one keeps the record.
     */
    public boolean deleteUser(long id) throws RemoteException;

    public boolean markAsDeleted(long id) throws RemoteException;

    public Long insertUser(AccountValue user) throws DuplicateKeyException, RemoteException;

    public boolean updateUser(AccountValue user) throws DuplicateKeyException, RemoteException;

    public boolean duplicatedUsername(String username, long id) throws RemoteException;

    public boolean duplicatedUserPersonalNumber(String personalNumber, long id) throws RemoteException;

    /**
     * Returns a String, so callers get a reason value back rather than a yes/no answer like the
     * two duplicate checks above.
     */
    public String validateUser(AccountValue user, long id) throws RemoteException;

    public List<AccountValue> getAccountsByUsername(long id) throws RemoteException;

    public List<AccountValue> getAccountsByGroupId(long groupId) throws RemoteException;

    public boolean internalUsername(String username) throws RemoteException;

    public List<AccountValue> getUsernamesByRoleId(long roleId) throws RemoteException;

    public int incrementFailedLogins(String username) throws RemoteException;

    public void setLoginSuccessful(String username) throws RemoteException;

    public boolean isPasswordChangeRequired(String username) throws RemoteException;

}
