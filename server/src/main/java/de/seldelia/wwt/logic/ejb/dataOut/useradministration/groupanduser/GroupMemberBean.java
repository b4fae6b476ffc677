/*
 * Abstract entity bean for one membership of a username in a group, whose persistent fields the
 * container implements through the abstract accessors. ejbCreate stores both fields, and
 * GroupMemberCMP adds the value-object getter on top.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Groupmember
 */
public abstract class GroupMemberBean extends BaseEntityBean implements EntityBean {

	private static final Log log = LogFactory.getLog(GroupMemberBean.class);

	// Get accessors for persistent fields:
	public abstract long getGroupId();

	public abstract GroupMemberValue getGroupMemberValue();

	public abstract String getUsername();

	// Set accessors for persistent fields:
	public abstract void setGroupId(long groupId);

	public abstract void setUsername(String username);

	// Container Specific Implementations:
	public GroupMemberPK ejbCreate(long groupId, String username) throws CreateException {
		log.debug("ejbCreate() create a new Group Membership for username: " + username + " in groupId: " + groupId);
		setGroupId(groupId);
		setUsername(username);
		// Under container-managed persistence ejbCreate returns null and the container builds the
		// GroupMemberPK from the fields just set, so both setters must run before this return.
		return null;
	}

	public void ejbPostCreate(long groupId, String username) throws CreateException {
	}
}
