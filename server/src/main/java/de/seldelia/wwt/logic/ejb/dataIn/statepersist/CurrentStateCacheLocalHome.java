/*
 * Local home of the CurrentStateCache entity, with the same create, finder and removeAll methods
 * as the remote home but without RemoteException and returning local objects. create copies the
 * key ids from the value object and fills a zero beginReceiveTime from beginTime.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local home interface for CurrentStateCacheLocal.
 */
public interface CurrentStateCacheLocalHome extends EJBLocalHome {

	String COMP_NAME = "java:comp/env/ejb/CurrentStateCacheLocal";
	String JNDI_NAME = "CurrentStateCacheLocal";

	// This method is exposed to perform correct setting of data attribute.
	public CurrentStateCacheLocal create(CurrentStateCacheValue sceVal) throws CreateException;

	public Collection findAll() throws FinderException;

	public Collection findAllFromTo(long from, long to) throws FinderException;

	public Collection findAllSortedByPk() throws FinderException;

	public Collection findByUnitId(long unitId) throws FinderException;

	public Collection findAllForAirportmap() throws FinderException;

	public Collection findByUnitGroupId(long unitGroupId) throws FinderException;

	public Collection findByUnitGroupIdStateModelId(long unitGroupId, long stateModelId)
	throws FinderException;

	public Collection findAllByStateModelId(long stateModelId) throws FinderException;

	public Collection findByUnitModelId(long unitModelId) throws FinderException;

	public Collection findByUnitModelIdStateModelId(long unitModelId, long stateModelId)
	throws FinderException;

	public Collection findInitialByTime(long time) throws FinderException;

	public Collection findByTime(long from, long to) throws FinderException;

	public Collection findByRotationAssignment(String uniqueId, long from, long to, long unitmodel, final long groups) throws FinderException;

	/**
	 * Takes a CurrentStateCachePK built from unitId and stateModelId, for example new
	 * CurrentStateCachePK(12, 3).
	 */
	public CurrentStateCacheLocal findByPrimaryKey(CurrentStateCachePK pk) throws FinderException;

	/**
	 * Deletes every entry of the given unit through ejbHomeRemoveAll, whatever its state model id,
	 * with one remove() call per entry.
	 */
	public void removeAll(long unitId)
	throws FinderException, RemoveException;
}
