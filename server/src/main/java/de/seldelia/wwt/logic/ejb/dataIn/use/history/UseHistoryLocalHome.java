/*
 * Local home of the UseHistory bean, offering the same create, finders and sequence reorganization
 * as the remote home, but without remote exceptions.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.history;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UseHistoryLocalHome extends EJBLocalHome {

	/**
	 * Name that UseHistoryUtil.getLocalHome() looks up and caches.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/UseHistoryLocal";

	public static final String JNDI_NAME="UseHistoryLocal";

	/**
	 * Returns a local reference; UseHistoryBean.ejbCreate draws the id from the key sequence, not
	 * from the value.
	 */
	public UseHistoryLocal create(UseHistoryValue value)
		throws CreateException;

	/**
	 * These finders mirror the remote home's and return collections of local references, which are
	 * empty when nothing matches.
	 */
	public Collection findAll() throws FinderException; 
	public Collection findByUnitId(long unitId) throws FinderException; 
	public Collection findByUnit(long unitId, long beginTime, long endTime) throws FinderException; 
	public Collection findByUser(long userId, long beginTime, long endTime) throws FinderException; 
	public Collection findByUsergroup(long groupId, long beginTime, long endTime) throws FinderException; 
	public Collection findByUnitIdOrderByBegin(long unitId, long beginTime, long endTime) throws FinderException; 
	public Collection findByUnitIdAndUseUserGroupId(long unitId, long userId, long groupId, long time) throws FinderException; 
	public Collection findByUnitGroupIdOrderByUnitAndBegin(long unitId, long groupId, long time) throws FinderException; 
	public Collection findByGroupHistoryIdAndUseUserGroupId(long groupHistoryId, long userId, long groupId, long time) throws FinderException; 
	public Collection findAllByTimeOrderByUnitAndBegin (long beginTime, long endTime) throws FinderException; 
	public Collection findByUseUserGroupIdOrderByUnitAndBegin(long userId, long groupId, long beginTime) throws FinderException; 
	/**
	 * Throws an ObjectNotFoundException, a kind of FinderException, when no record has the key;
	 * reorganizeSequence below runs UseHistoryBean.ejbHomeReorganizeSequence.
	 */
	public UseHistoryLocal findByPrimaryKey(UseHistoryPK key)
		throws FinderException;

    /**
     * Rearranges the key sequence.
     */
    public abstract void reorganizeSequence()
        ;
}
