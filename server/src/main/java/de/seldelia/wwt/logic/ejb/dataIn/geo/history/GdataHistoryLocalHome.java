package de.seldelia.wwt.logic.ejb.dataIn.geo.history;

import de.seldelia.wwt.logic.app.geo.GeoStruct;

/**
 * Geo-data of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity}<br/>
 * represents a history of start- and endpoint<br/>
 * of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity} at a certain time<br/>
 * not line/segments start-end-points<br/>
 * <br/>
 * Local Home Interface to EJB {@link de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean}<br/>
 * only one instance per DB row<br/>
 * <br/>
 */
public interface GdataHistoryLocalHome extends javax.ejb.EJBLocalHome 
{
	/**
	 * Component-environment name for local references.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/GdataHistoryLocal";
	/**
	 * Global name that GdataHistoryUtil.getLocalHome uses for its lookup.
	 */
	public static final String JNDI_NAME="GdataHistoryLocal";
	
	/**
	 * Uses the same key generation as the remote create; the entry starts without group history,
	 * unit model or area.
	 */
	public GdataHistoryLocal create(GeoStruct geo) 
		throws javax.ejb.CreateException;
			  	
	//
	// Home methods
	//
		
	public java.util.Collection findAll() 
		throws javax.ejb.FinderException;

	public java.util.Collection findAllFromTo(long from, long to) 
		throws javax.ejb.FinderException; 

	public java.util.Collection findInitialByTime(long timeStamp) 
		throws javax.ejb.FinderException;
		
	public java.util.Collection findByTime(long timeStamp, long deltaMSec) 
		throws javax.ejb.FinderException;
	
	public java.util.Collection findByUnitId(long unitId) 
		throws javax.ejb.FinderException;
	
	public java.util.Collection findByPkPrevious(long pkPrevious) 
		throws javax.ejb.FinderException;
	
	public java.util.Collection findByUnit(long unitId, long begintime, long endtime) 
		throws javax.ejb.FinderException;
	
	public java.util.Collection findByUnitGroupId(long unitGroupId) 
		throws javax.ejb.FinderException;

	public java.util.Collection findByUnitGroupIdSorted(long unitGroupId, long from, long to) 
		throws javax.ejb.FinderException;
	
	public java.util.Collection findAllBeginEnd(long timeStamp, long deltaMSec) 
		throws javax.ejb.FinderException;
		
	public java.util.Collection findByUnitIdAtTime(long unitId, long timeStamp) 
		throws javax.ejb.FinderException;

	public java.util.Collection findByUnitIdBegintime(long unitId, long begintime) 
		throws javax.ejb.FinderException;

	
	/**
	 * Throws a FinderException when no entry has this key.
	 */
	public GdataHistoryLocal findByPrimaryKey(GdataHistoryPK pk)
			    throws javax.ejb.FinderException;
	
    /**
     * Reorganize Sequence primkey
     * @ejb.home-method 
     */
	public void reorganizeSequence(); 

    /**
     * @ejb.home-method 
     */
	public long getMaxHistoryId();
	
    /**
     * @ejb.home-method 
     */
	public long getMaxPkPrevious();

}
