package de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache;

import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveMessage;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * 
 * <b>Keep-Alive Cache EJB Local Home</b><br/>
 */
public interface KeepAliveCacheLocalHome extends EJBLocalHome {
	/**
	 * Component Lookup Name
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveCacheLocal";

	/**
	 * JNDI Name
	 */
	public static final String JNDI_NAME = "KeepAliveCacheLocal";

	/**
	 * Create
	 */
	public KeepAliveCacheLocal create(KeepAliveMessage data) throws CreateException;
	
	/**
	 * find all
	 */
	public java.util.Collection findAll() throws FinderException;

	/**
	 * find all between date from and to
	 */
	public java.util.Collection findAllFromTo(long from, long to) throws FinderException;

	/**
	 * find all by unit group-Id
	 */
	public java.util.Collection findByUnitGroupId(long groupId) throws FinderException;
	
	/**
	 * find by unit-Id
	 */
	public java.util.Collection findByUnitId(long unitId) throws FinderException;
	
	/**
	 * find by unit-Id and period
	 */
	public java.util.Collection findByUnitAndPeriod(long unitId, long from, long until) throws FinderException;

	/**
	 * find all for airport map
	 */
	public java.util.Collection findAllForAirportmap() throws FinderException;
	
	/**
	 * find all by period
	 */
	public java.util.Collection findAllByPeriod(long from, long until) throws FinderException;

	/**
	 * find by primary key
	 */
	public KeepAliveCacheLocal findByPrimaryKey(KeepAliveCachePK primaryKey) throws FinderException;

}
