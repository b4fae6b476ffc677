/*
 * Local business interface of the use-user administration bean, obtained from
 * UseUserAdminFacadeLocalHome.create(). It declares the same operations as UseUserAdminFacade
 * without RemoteException. As an EJBLocalObject, its arguments and results are passed by
 * reference, so a caller sharing a UseUserValue with the bean shares one object.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBLocalObject;

public interface UseUserAdminFacadeLocal extends EJBLocalObject {

  public String duplicatedUseUserKeyAndName(String key, String name, long id);

  public String duplicatedUseUserKey(String key, long id);

  public String duplicatedUseUserPersonalNumber(String personalNumber, long id);

  public String validateUseUser(UseUserValue value, long id);

  public Long insertUseUser(UseUserValue value) throws DuplicateKeyException, CreateException;

  public boolean updateUseUser(UseUserValue value) throws DuplicateKeyException;

  public boolean deleteUseUser(long id);

  public List<UseUserValue> getAllUseUsers();

  public List<UseUserValue> getAllDeletedUseUsers();

  public List<UseUserValue> getAllUseUsersIncludeDeleted();

  public List<UseUserValue> getUseUsersByUseGroupId(long useGroupId);

}
