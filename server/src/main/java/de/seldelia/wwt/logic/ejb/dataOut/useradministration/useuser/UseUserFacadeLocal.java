/*
 * Local, in-container view of the user-lookup facade, with the same three queries as the remote
 * view.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

public interface UseUserFacadeLocal extends javax.ejb.EJBLocalObject
{
	public UseUserFacadeData getDataForUseUser(long id);

	public java.util.Collection getDatas();

	public java.util.Collection getUserDatasOfGroup(long groupId);
}
