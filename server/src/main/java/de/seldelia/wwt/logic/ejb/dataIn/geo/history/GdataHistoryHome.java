/*
 * Remote home of the GdataHistory entity, through which clients create rows from a GeoStruct, look
 * them up by key or by the listed finders, and call three bean-level home methods. Every method
 * can throw RemoteException; GdataHistoryUtil.getHome finds this interface under JNDI_NAME and
 * caches it. getMaxHistoryId and getMaxPkPrevious return -1 when the underlying select fails, and
 * reorganizeSequence moves the key sequence to the current maximum id so later creates continue
 * from there.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo.history;

import de.seldelia.wwt.logic.app.geo.GeoStruct;

/**
 * Geo-data of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity}<br/>
 * represents a history of start- and endpoint<br/>
 * of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity} at a certain time<br/>
 * not line/segments start-end-points<br/>
 * <br/>
 * Remote Home Interface to EJB {@link de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean}<br/>
 * <br/> 
 */
public interface GdataHistoryHome extends javax.ejb.EJBHome 
{
	/**
	 * COMP_NAME is the name relative to a component's own environment, JNDI_NAME the global name
	 * that GdataHistoryUtil looks up.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/GdataHistory";
	public static final String JNDI_NAME="GdataHistory";
	
	
	/**
	 * The bean takes the primary key from its sequence before storing the struct fields and day
	 * stamps; if key generation fails the call throws CreateException carrying that failure's
	 * message.
	 */
	public GdataHistory create(GeoStruct geo) 
		throws javax.ejb.CreateException,
   			   java.rmi.RemoteException;
			  	
	
	//
	// Home methods
	//
		
	public java.util.Collection findAll() 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;

	public java.util.Collection findAllFromTo(long from, long to) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException; 
	
	public java.util.Collection findInitialByTime(long timeStamp) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;
		
	public java.util.Collection findByTime(long timeStamp, long deltaMSec) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;
	
	public java.util.Collection findByUnitId(long unitId) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;
	
	public java.util.Collection findByPkPrevious(long pkPrevious) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;
	
	public java.util.Collection findByUnit(long unitId, long begintime, long endtime) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;
	
	public java.util.Collection findByUnitGroupId(long unitGroupId) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;

	public java.util.Collection findByUnitGroupIdSorted(long unitGroupId, long from, long to) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;
	
	public java.util.Collection findAllBeginEnd(long timeStamp, long deltaMSec) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;
		
	public java.util.Collection findByUnitIdAtTime(long unitId, long timeStamp) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;

	public java.util.Collection findByUnitIdBegintime(long unitId, long begintime) 
		throws javax.ejb.FinderException,
		       java.rmi.RemoteException;

	
	/**
	 * As a single-object finder it fails with a FinderException when no row has the given key.
	 */
	public GdataHistory findByPrimaryKey(GdataHistoryPK pk)
	    throws javax.ejb.FinderException, 
	    	   java.rmi.RemoteException;
	
    /**
     * Reorganize Sequence primkey
     * RemoteException to be thrown
     * @ejb.home-method 
     */
	public void reorganizeSequence() 
	    throws java.rmi.RemoteException;

    /**
     * @ejb.home-method 
     */
	public long getMaxHistoryId()
	    throws java.rmi.RemoteException;
	
    /**
     * @ejb.home-method 
     */
	public long getMaxPkPrevious()
	    throws java.rmi.RemoteException;

}
