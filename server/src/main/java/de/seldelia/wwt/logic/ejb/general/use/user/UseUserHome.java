/*
 * Remote home for the user entity. It creates a user from a UseUserValue and runs the finder
 * queries. It also exposes getMaxId and reorganizeSequence, which the container routes to the
 * bean's ejbHomeGetMaxId and ejbHomeReorganizeSequence.
 */
package de.seldelia.wwt.logic.ejb.general.use.user;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface UseUserHome extends javax.ejb.EJBHome
{
	/**
	 * UseUserUtil.getHome() looks up COMP_NAME in the component environment and caches the result.
	 * getHome(Hashtable) looks up JNDI_NAME instead.
	 */
	String COMP_NAME = "java:comp/env/ejb/UseUser";
	public static final String JNDI_NAME = "UseUser";

	UseUser create(UseUserValue value) throws CreateException, java.rmi.RemoteException;
	java.util.Collection findAll() throws FinderException, java.rmi.RemoteException;
	java.util.Collection findByKey(String key) throws FinderException, java.rmi.RemoteException;
	java.util.Collection findDeletedByKey(String key) throws FinderException, java.rmi.RemoteException;
	java.util.Collection findLikeKey(String key) throws FinderException, java.rmi.RemoteException;
	java.util.Collection findByGroupId(long groupId) throws FinderException, java.rmi.RemoteException;
	java.util.Collection findByName(String name) throws FinderException, java.rmi.RemoteException;
	/**
	 * Returns a collection, whereas findByPrimaryKey returns a single entity or fails with a
	 * FinderException.
	 */
	java.util.Collection findById(long id) throws FinderException, java.rmi.RemoteException;
	java.util.Collection findByKeyAndGroupId(String key, long groupId) throws FinderException, java.rmi.RemoteException;
	public java.util.Collection findAllIncludeDeleted() throws FinderException, java.rmi.RemoteException;
	public java.util.Collection findAllDeleted() throws FinderException, java.rmi.RemoteException;
	
	public UseUser findByPrimaryKey(UseUserPK pk) throws FinderException, java.rmi.RemoteException;
	/**
	 * Returns -1 when the underlying select fails.
	 */
	public long getMaxId() throws java.rmi.RemoteException;
	public void reorganizeSequence() throws java.rmi.RemoteException;
}
