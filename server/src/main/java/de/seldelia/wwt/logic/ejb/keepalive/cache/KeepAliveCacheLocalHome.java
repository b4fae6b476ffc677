package de.seldelia.wwt.logic.ejb.keepalive.cache;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home. COMP_NAME resolves to "java:comp/env/ejb/KeepAliveCacheLocal", while JNDI_NAME is
 * the bare "KeepAliveCacheLocal".
 */
public interface KeepAliveCacheLocalHome extends EJBLocalHome
{
	// lookup name in local component's environment
	String COMP_NAME="java:comp/env/ejb/"+"KeepAliveCacheLocal";
	// lookup name in global JNDI namespace
	String JNDI_NAME="KeepAliveCacheLocal";


	/**
	* Create a <code>KeepAliveCache</code> object.
	 */
	KeepAliveCacheLocal create(KeepAliveCacheValue _value)
		throws CreateException;

	/**
    * Find all <code>KeepAliveCache</code> objects.
    */
	Collection findAll()
		throws FinderException;

	Collection findAllFromTo(long receiveTimeStamp1, long receiveTimeStamp2)
		throws FinderException;

	Collection findByUnitId(long unitId)
		throws FinderException;

	Collection findByUnitAndPeriod(long unitId, long receiveTimeStamp1, long receiveTimeStamp2)
		throws FinderException;

	Collection findAllForAirportmap()
		throws FinderException;

	Collection findByUnitGroupId(long unitId)
		throws FinderException;

	Collection findAllByPeriod(long timeStampFrom, long timeStampTo)
		throws FinderException;

	/**
    * Find a <code>KeepAliveCache</code> object by primary key.
    */
	KeepAliveCacheLocal findByPrimaryKey(KeepAliveCachePK pk)
		throws FinderException;

}
