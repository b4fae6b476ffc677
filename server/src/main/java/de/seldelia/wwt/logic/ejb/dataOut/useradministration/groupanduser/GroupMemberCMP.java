/*
 * Supplies the value-object getter for the membership bean by copying the persistent group id and
 * username into a new GroupMemberValue, while the field accessors stay abstract for the container.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Groupmember (Container Managed Persistency)
 */
public abstract class GroupMemberCMP extends GroupMemberBean implements EntityBean {

	private GroupMemberValue GroupMemberValue = null;

	@Override
	public GroupMemberValue getGroupMemberValue() {
		// Each call builds a fresh object and overwrites the field, so each caller gets its own
		// copy; any failure while reading the fields is rethrown as an EJBException.
		GroupMemberValue = new GroupMemberValue();
		try {
			GroupMemberValue.setGroupId(getGroupId());
			GroupMemberValue.setUsername(getUsername());
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return GroupMemberValue;
	}

	@Override
	public abstract long getGroupId();

	@Override
	public abstract void setGroupId(long groupId);

	@Override
	public abstract String getUsername();

	@Override
	public abstract void setUsername(String username);
}
