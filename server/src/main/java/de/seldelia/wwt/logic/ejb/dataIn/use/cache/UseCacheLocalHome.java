/*
 * Local home for in-process access to UseCache entities. It declares the same create and finder
 * methods as the remote home, but without RemoteException, and returns UseCacheLocal instead of
 * UseCache. The multi-row finders return raw Collections, so callers cast each element to
 * UseCacheLocal.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.cache;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * The local home interface for the UseCache local EJB.
 */
public interface UseCacheLocalHome extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/UseCacheLocal";
	public static final String JNDI_NAME = "UseCacheLocal";

	/**
	 * Creation stores the holder's unit id as the key, so a second create with an existing unit id
	 * fails with a CreateException.
	 */
	public UseCacheLocal create(UseCacheValue valueHolder)
			throws CreateException;

	public Collection findAll() throws FinderException;

	public Collection findByUnitId(long unitId) throws FinderException;

	public Collection findByUnitId(long unitId, long groupId)
			throws FinderException;

	public Collection findByUser(long userId, long groupId)
			throws FinderException;

	public Collection findByUsergroup(long groupId, long unitId)
			throws FinderException;

	public Collection findByUserId(long userId) throws FinderException;

	public Collection findByUnitIdAndUseUserId(long unitId, long useUserId)
			throws FinderException;

	public Collection findByUnitGroupId(long groupHistoryId)
			throws FinderException;

	public Collection findByUnitGroupId(long unitId, long groupHistoryId)
			throws FinderException;

	public Collection findByUnitGroupIdAndUseUserId(long groupHistoryId,
			long useUserId) throws FinderException;

	public UseCacheLocal findByPrimaryKey(UseCachePK primaryKey)
			throws FinderException;
}
