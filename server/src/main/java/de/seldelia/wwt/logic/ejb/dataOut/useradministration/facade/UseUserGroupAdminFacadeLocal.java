/*
 * Local counterpart of UseUserGroupAdminFacade, with the same operations for callers in the same
 * container. None of its methods declare RemoteException, and under EJB local semantics arguments
 * such as the value objects and the id array are passed by reference rather than copied.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBLocalObject;

public interface UseUserGroupAdminFacadeLocal extends EJBLocalObject {

	public List<UseGroupValue> getAllUseGroups();

	public Long insertUseGroup(UseGroupValue useGroupValue) throws CreateException, DuplicateKeyException;

	public boolean updateUseGroup(UseGroupValue useGroupValue) throws DuplicateKeyException;

	public String duplicatedUseGroupName(String name, long id);

	public String validateUseGroup(UseGroupValue user, long id);
	
	public boolean deleteUseGroup(long id);

	public boolean setUseUsersByUseGroupId(long useGroupId, long[] useUserIds);
	
	public List<UseGroupValue> getAllUseGroupsIncludeDeleted();

}
