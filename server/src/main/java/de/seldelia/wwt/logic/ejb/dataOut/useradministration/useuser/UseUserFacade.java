/*
 * Remote client view of the user-lookup session facade; each call returns detached user data
 * objects that include the owning group's name.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

public interface UseUserFacade extends javax.ejb.EJBObject
{
	public UseUserFacadeData getDataForUseUser(long id)
		throws java.rmi.RemoteException;

	public java.util.Collection getDatas()
		throws java.rmi.RemoteException;

	public java.util.Collection getUserDatasOfGroup(long groupId)
		throws java.rmi.RemoteException;
}
