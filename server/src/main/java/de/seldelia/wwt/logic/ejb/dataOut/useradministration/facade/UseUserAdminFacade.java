/*
 * Remote business interface of the use-user administration bean, created through
 * UseUserAdminFacadeHome.create(); UseUserAdminFacadeBean holds methods with matching signatures.
 * The duplicated and validate methods return a short code string such as "key" or
 * "personalNumberDeleted", or null when nothing clashes.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBObject;

public interface UseUserAdminFacade extends EJBObject {

  public String duplicatedUseUserKeyAndName(String key, String name, long id) throws RemoteException;

  public String duplicatedUseUserKey(String key, long id) throws RemoteException;

  public String duplicatedUseUserPersonalNumber(String personalNumber, long id) throws RemoteException;

  public String validateUseUser(UseUserValue value, long id) throws RemoteException;

  /**
   * A clash found by validation reaches a remote caller as DuplicateKeyException carrying that
   * code, separate from CreateException and RemoteException.
   */
  public Long insertUseUser(UseUserValue value) throws DuplicateKeyException, CreateException, RemoteException;

  public boolean updateUseUser(UseUserValue value) throws DuplicateKeyException, RemoteException;

  public boolean deleteUseUser(long id) throws RemoteException;

  public List<UseUserValue> getAllUseUsers() throws RemoteException;

  public List<UseUserValue> getAllDeletedUseUsers() throws RemoteException;

  public List<UseUserValue> getAllUseUsersIncludeDeleted() throws RemoteException;

  public List<UseUserValue> getUseUsersByUseGroupId(long useGroupId) throws RemoteException;

}
