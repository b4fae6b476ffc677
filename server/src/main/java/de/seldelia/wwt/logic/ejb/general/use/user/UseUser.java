/*
 * Remote client view of one user entity: callers read or replace its plain fields as a single
 * UseUserValue and reach its related unit collections. Every method may throw RemoteException, and
 * for unit permissions only the setter is offered here.
 */
package de.seldelia.wwt.logic.ejb.general.use.user;

import java.util.Collection;

public interface UseUser extends javax.ejb.EJBObject
{
	public Collection getUnitsForUseUser() throws java.rmi.RemoteException;
	public void setUnitsForUseUser(Collection unitsForUseUser) throws java.rmi.RemoteException;
	public void setUnitPermissions(Collection unitPermissions) throws java.rmi.RemoteException;
	public void setUseUserValue(UseUserValue useUserValue) throws java.rmi.RemoteException;
	public UseUserValue getUseUserValue() throws java.rmi.RemoteException;
	public long getId() throws java.rmi.RemoteException;
	public String getKey() throws java.rmi.RemoteException;
}
