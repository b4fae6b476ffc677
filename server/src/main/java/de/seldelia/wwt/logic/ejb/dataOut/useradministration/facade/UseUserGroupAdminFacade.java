/*
 * Remote business interface for administering use groups: listing them with or without deleted
 * ones, inserting, updating, marking them deleted, checking name clashes and assigning use users
 * to a group. Every method declares RemoteException. Insert and update also declare
 * DuplicateKeyException, which UseUserGroupAdminFacadeBean throws when its name check finds a
 * clash.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBObject;

public interface UseUserGroupAdminFacade extends EJBObject{

	public List<UseGroupValue> getAllUseGroups() throws RemoteException;
	
	public Long insertUseGroup(UseGroupValue useGroupValue) throws CreateException, DuplicateKeyException, RemoteException;

	public boolean updateUseGroup(UseGroupValue useGroupValue) throws DuplicateKeyException, RemoteException;
	
	/**
	 * In UseUserGroupAdminFacadeBean this returns null when no other group holds the name, and
	 * "name" or "nameDeleted" otherwise; the group with the given id is left out of the
	 * comparison.
	 */
	public String duplicatedUseGroupName(String name, long id) throws RemoteException;

	public String validateUseGroup(UseGroupValue user, long id) throws RemoteException;
	
	public boolean deleteUseGroup(long id) throws RemoteException;

	public boolean setUseUsersByUseGroupId(long useGroupId, long[] useUserIds) throws RemoteException;
	
	public List<UseGroupValue> getAllUseGroupsIncludeDeleted() throws RemoteException;

}
