/*
 * Local, same-JVM view of the user entity: it offers the same operations as the remote view
 * without RemoteException, plus a getter for unit permissions.
 */
package de.seldelia.wwt.logic.ejb.general.use.user;

import java.util.Collection;

public interface UseUserLocal extends javax.ejb.EJBLocalObject
{
	public Collection getUnitsForUseUser();
	public void setUnitsForUseUser(Collection unitsForUseUser);
	public Collection getUnitPermissions();
	public void setUnitPermissions(Collection unitPermissions);
	public void setUseUserValue(UseUserValue useUserValue);
	public UseUserValue getUseUserValue();
	public long getId();
	public String getKey();
}
