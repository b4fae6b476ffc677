/*
 * Remote home for membership beans: it creates a membership from a group id and a username, and
 * finds memberships all at once, by group, by username or by compound key. GroupMemberUtil looks
 * up COMP_NAME with the default context and JNDI_NAME with a supplied environment.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Default Home
 */
public interface GroupMemberHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/GroupMember";

	public static final String JNDI_NAME = "GroupMember";

	public GroupMember create(long groupId, String username) throws CreateException, RemoteException;

	public Collection findAll() throws FinderException, RemoteException;

	public Collection findByGroupId(long groupId) throws FinderException, RemoteException;

	public Collection findByUsername(String username) throws FinderException, RemoteException;

	public GroupMember findByPrimaryKey(GroupMemberPK pk) throws FinderException, RemoteException;
}
