/*
 * Local view of one membership, exposing its group id, its username and a value-object copy.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser;

import javax.ejb.EJBLocalObject;

public interface GroupMemberLocal extends EJBLocalObject {
	public long getGroupId();

	public GroupMemberValue getGroupMemberValue();

	public String getUsername();
}
