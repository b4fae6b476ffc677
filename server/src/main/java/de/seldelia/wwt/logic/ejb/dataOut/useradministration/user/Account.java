/*
 * Remote client view of the account entity: each call goes through the EJB container and may throw
 * RemoteException. It offers the account's related collections (scheduled reports, roles, user
 * groups, unit permissions) and bulk reading and writing of the scalar fields through
 * AccountValue. It also has single setters for the id, the deleted flag and the failed-login
 * count.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface Account extends EJBObject {
   /* Business methods */

   public Collection getScheduledReports() throws RemoteException;

   public void setScheduledReports(Collection scheduledReports) throws RemoteException;
   
   public Collection getRoles() throws RemoteException;

   public void setRoles(Collection roles) throws RemoteException;
   
   public Collection getUserGroups() throws RemoteException;

   public void setUserGroups(Collection userGroups) throws RemoteException;
 
   public void setUnitPermissions(Collection unitPermissions) throws RemoteException;
 
   public AccountValue getAccountValue() throws RemoteException;

   public void setId(long id) throws RemoteException;
   
   public void setDeleted(boolean deleted) throws RemoteException;
   
   
   public String getPassword() throws RemoteException;
   
   public void setAccountValue(AccountValue modelValues) throws RemoteException;
   
   public void setFailedLogins(Integer failedLogins) throws RemoteException;
}
