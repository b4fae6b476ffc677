/*
 * Local home that mirrors the remote one without RemoteException, creating memberships and finding
 * them all, by group, by username or by key. GroupMemberUtil caches the home it looks up under
 * COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Default Local Home
 */
public interface GroupMemberLocalHome extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/GroupMemberLocal";

	public static final String JNDI_NAME = "GroupMemberLocal";

	public GroupMemberLocal create(long groupId, String username) throws CreateException;

	public Collection findAll() throws FinderException;

	public Collection findByGroupId(long groupId) throws FinderException;

	public Collection findByUsername(String username) throws FinderException;

	public GroupMemberLocal findByPrimaryKey(GroupMemberPK pk) throws FinderException;
}
