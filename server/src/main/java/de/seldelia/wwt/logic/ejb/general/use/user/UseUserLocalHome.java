/*
 * Local home that mirrors UseUserHome for same-JVM callers; its methods return local views and
 * throw no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.use.user;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface UseUserLocalHome extends javax.ejb.EJBLocalHome
{
	/**
	 * Looked up by UseUserUtil.getLocalHome(), which caches the home it finds in a static field.
	 */
	String COMP_NAME = "java:comp/env/ejb/UseUserLocal";
	public static final String JNDI_NAME = "UseUserLocal";

	UseUserLocal create(UseUserValue value) throws CreateException;
	java.util.Collection findAll() throws FinderException;
	java.util.Collection findByKey(String key) throws FinderException;
	java.util.Collection findDeletedByKey(String key) throws FinderException;
	java.util.Collection findLikeKey(String key) throws FinderException;
	java.util.Collection findByGroupId(long groupId) throws FinderException;
	java.util.Collection findByName(String name) throws FinderException;
	java.util.Collection findById(long id) throws FinderException;
	java.util.Collection findByKeyAndGroupId(String key, long groupId) throws FinderException;
	public java.util.Collection findAllIncludeDeleted() throws FinderException;
	public java.util.Collection findAllDeleted() throws FinderException;

	public UseUserLocal findByPrimaryKey(UseUserPK pk) throws FinderException;
	public long getMaxId();
	/**
	 * Fails with an EJBException when the max id cannot be read or the sequence update throws.
	 */
	public void reorganizeSequence();
}
