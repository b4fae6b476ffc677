/*
 * Remote home of the UseHistory bean: it creates records from a UseHistoryValue, finds them by key
 * or by unit, user, group, group history and time values, and exposes the reorganization of the
 * key sequence.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.history;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface UseHistoryHome extends EJBHome {

	/**
	 * Component-environment name that UseHistoryUtil.getHome() looks up when called without
	 * arguments.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/UseHistory"; 
	/**
	 * Global name that UseHistoryUtil.getHome(environment) looks up.
	 */
	public static final String JNDI_NAME="UseHistory";


	/**
	 * The container runs UseHistoryBean.ejbCreate and ejbPostCreate with this value; the id comes
	 * from the key sequence, not from the value.
	 */
	public UseHistory create(UseHistoryValue value)
		throws CreateException, RemoteException;

	/**
	 * Each of these finders returns a collection of UseHistory references, which is empty when
	 * nothing matches.
	 */
	public Collection findAll() throws FinderException, RemoteException; 
	public Collection findByUnitId(long unitId) throws FinderException, RemoteException; 
	public Collection findByUnit(long unitId, long beginTime, long endTime) throws FinderException, RemoteException; 
	public Collection findByUser(long userId, long beginTime, long endTime) throws FinderException, RemoteException; 
	public Collection findByUsergroup(long groupId, long beginTime, long endTime) throws FinderException, RemoteException; 
	public Collection findByUnitIdOrderByBegin(long unitId, long beginTime, long endTime) throws FinderException, RemoteException; 
	public Collection findByUnitIdAndUseUserGroupId(long unitId, long userId, long groupId, long time) throws FinderException, RemoteException; 
	public Collection findByUnitGroupIdOrderByUnitAndBegin(long unitId, long groupId, long time) throws FinderException, RemoteException; 
	public Collection findByGroupHistoryIdAndUseUserGroupId(long groupHistoryId, long userId, long groupId, long time) throws FinderException, RemoteException; 
	public Collection findAllByTimeOrderByUnitAndBegin (long beginTime, long endTime) throws FinderException, RemoteException; 
	public Collection findByUseUserGroupIdOrderByUnitAndBegin(long userId, long groupId, long beginTime) throws FinderException, RemoteException; 

	/**
	 * Throws a FinderException, in its ObjectNotFoundException form, when no record has the key.
	 */
	public UseHistory findByPrimaryKey(UseHistoryPK key)
		throws FinderException, RemoteException;

    /**
     * Rearranges the key sequence.
     * @throws RemoteException
     */
    public abstract void reorganizeSequence()
        throws RemoteException;
}
