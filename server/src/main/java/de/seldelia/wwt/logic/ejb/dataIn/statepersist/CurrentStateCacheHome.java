/*
 * Remote home of the CurrentStateCache entity, whose entries are keyed by unit id and state model
 * id. create takes a value object; the bean copies both key ids from it and, when beginReceiveTime
 * is 0, first sets it to beginTime. The finders return collections, findByPrimaryKey returns a
 * single entry, and removeAll is a home method rather than a finder.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Home interface for CurrentStateCache.
 */
public interface CurrentStateCacheHome extends EJBHome {

	String COMP_NAME = "java:comp/env/ejb/CurrentStateCache";
	String JNDI_NAME = "CurrentStateCache";

	// This method is exposed to perform correct setting of data attribute.
	public CurrentStateCache create(CurrentStateCacheValue sceVal)
	throws CreateException, RemoteException;

	public Collection findAll() throws FinderException, RemoteException;

	public Collection findAllFromTo(long from, long to)
	throws FinderException, RemoteException;

	public Collection findAllSortedByPk() throws FinderException, RemoteException;

	public Collection findByUnitId(long unitId)
	throws FinderException, RemoteException;

	public Collection findAllForAirportmap() throws FinderException, RemoteException;

	public Collection findByUnitGroupId(long unitGroupId)
	throws FinderException, RemoteException;

	public Collection findByUnitGroupIdStateModelId(long unitGroupId, long stateModelId)
	throws FinderException, RemoteException;

	public Collection findAllByStateModelId(long stateModelId)
	throws FinderException, RemoteException;

	public Collection findByUnitModelId(long unitModelId)
	throws FinderException, RemoteException;

	public Collection findByUnitModelIdStateModelId(long unitModelId, long stateModelId)
	throws FinderException, RemoteException;

	public Collection findInitialByTime(long time)
	throws FinderException, RemoteException;

	public Collection findByTime(long from, long to)
	throws FinderException, RemoteException;

	public Collection findByRotationAssignment(String uniqueId, long from, long to, long unitmodel, long groups)
	throws FinderException, RemoteException;

	/**
	 * The key holds unitId and stateModelId, and an entry is found only when both match.
	 */
	public CurrentStateCache findByPrimaryKey(CurrentStateCachePK pk)
	throws FinderException, RemoteException;

	/**
	 * Runs ejbHomeRemoveAll, which selects every entry with this unit id and removes them one by
	 * one; a RemoveException stops the loop and leaves the later entries in place.
	 */
	public void removeAll(long unitId)
	throws FinderException, RemoveException, RemoteException;
}
