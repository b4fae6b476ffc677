/*
 * Remote view of one group membership, giving its group id, its username and a value-object copy
 * of both.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface GroupMember extends EJBObject {
	public long getGroupId() throws RemoteException;

	public GroupMemberValue getGroupMemberValue() throws RemoteException;

	public String getUsername() throws RemoteException;
}
