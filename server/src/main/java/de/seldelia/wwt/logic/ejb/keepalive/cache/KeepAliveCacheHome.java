package de.seldelia.wwt.logic.ejb.keepalive.cache;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * COMP_NAME joins the environment prefix with JNDI_NAME, giving
 * "java:comp/env/ejb/KeepAliveCache". create builds an entry from a value object, and the finders
 * return matches by primary key, unit, unit group, time period, or for the airport map. Each
 * collection finder returns a Collection of remote objects, which is empty when nothing matches.
 */
public interface KeepAliveCacheHome extends EJBHome
{
 	// lookup name in global JNDI namespace
	String JNDI_NAME="KeepAliveCache";
	// lookup name in local component's environment
	String COMP_NAME="java:comp/env/ejb/"+JNDI_NAME;

	/**
    * Create a <code>KeepAliveCache</code> object.
    */
	KeepAliveCache create(KeepAliveCacheValue _value)
		throws CreateException, RemoteException;

	/**
    * Find all <code>KeepAliveCache</code> objects.
    */
	Collection findAll()
		throws FinderException, RemoteException;

	Collection findAllFromTo(long receiveTimeStamp1, long receiveTimeStamp2)
		throws FinderException, RemoteException;

	Collection findByUnitId(long unitId)
		throws FinderException, RemoteException;

	/**
	 * Combines a unit filter with a receive-time period given as two long timestamps.
	 */
	Collection findByUnitAndPeriod(long unitId, long receiveTimeStamp1, long receiveTimeStamp2)
		throws FinderException, RemoteException;

	Collection findAllForAirportmap()
		throws FinderException, RemoteException;

	public Collection findByUnitGroupId(long unitId)
		throws FinderException, RemoteException;

	public Collection findAllByPeriod(long timeStampFrom, long timeStampTo)
		throws FinderException, RemoteException;

	/**
    * Find a <code>KeepAliveCache</code> object by primary key.
    */
	KeepAliveCache findByPrimaryKey(KeepAliveCachePK pk)
		throws FinderException, RemoteException;

}
