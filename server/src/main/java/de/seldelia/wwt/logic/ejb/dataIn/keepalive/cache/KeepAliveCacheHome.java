package de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache;

import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveMessage;

import javax.ejb.EJBHome;

/**
 *
 * <b>KeepAlive Cache EJB Home</b><br/>
 */
public interface KeepAliveCacheHome extends EJBHome
{
	/**
	 * Component Lookup Name
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveCache";

	/**
	 * JNDI Name
	 */
	public static final String JNDI_NAME = "KeepAliveCache";

	/**
	 * Create
	 */
	public KeepAliveCache create(KeepAliveMessage data)
			throws javax.ejb.CreateException, java.rmi.RemoteException;

	/**
	 * find all
	 */
	public java.util.Collection findAll() throws javax.ejb.FinderException,
			java.rmi.RemoteException;
	
	/**
	 * find all between date from and to
	 */
	public java.util.Collection findAllFromTo(long from, long to) throws javax.ejb.FinderException,
			java.rmi.RemoteException;

	/**
	 * find all by unit-Id
	 */
	public java.util.Collection findByUnitId(long unitId) throws javax.ejb.FinderException,
			java.rmi.RemoteException;
	
	/**
	 * find by unit-Id and period
	 */
	public java.util.Collection findByUnitAndPeriod(long unitId, long from, long until) throws javax.ejb.FinderException,
			java.rmi.RemoteException;
	
	/**
	 * find all for airport map
	 */
	public java.util.Collection findAllForAirportmap() throws javax.ejb.FinderException,
			java.rmi.RemoteException;

	/**
	 * find all by unit group-Id
	 */
	public java.util.Collection findByUnitGroupId(long groupId) throws javax.ejb.FinderException,
			java.rmi.RemoteException;

	/**
	 * find all by period
	 */
	public java.util.Collection findAllByPeriod(long from, long until) throws javax.ejb.FinderException,
			java.rmi.RemoteException;

	/**
	 * find by primary key
	 */
	public KeepAliveCache findByPrimaryKey(KeepAliveCachePK primaryKey) throws javax.ejb.FinderException,
			java.rmi.RemoteException;

}
