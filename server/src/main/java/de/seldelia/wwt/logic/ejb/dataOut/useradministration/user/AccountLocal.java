/*
 * Local view of the account entity, used by callers in the same JVM. It has the same business
 * methods as the remote Account interface plus getUnitPermissions, without RemoteException.
 * Arguments and results pass by reference, not by copy.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface AccountLocal extends EJBLocalObject {
   /* Business methods */

   public Collection getScheduledReports();

   public void setScheduledReports(Collection scheduledReports);
   
   public Collection getRoles();

   public void setRoles(Collection roles);
   
   public Collection getUserGroups();

   public void setUserGroups(Collection userGroups);
   
   public Collection getUnitPermissions();

   public void setUnitPermissions(Collection unitPermissions);

   public AccountValue getAccountValue();

   public void setId(long id);

   public void setDeleted(boolean deleted);

   public String getPassword();

   public void setAccountValue(AccountValue modelValues);
   
   public void setFailedLogins(Integer failedLogins);
}
