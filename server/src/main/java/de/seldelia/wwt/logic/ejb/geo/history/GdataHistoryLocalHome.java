package de.seldelia.wwt.logic.ejb.geo.history;

import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home with the same finders as the remote home, without RemoteException. Finders return
 * empty collections when nothing matches.
 */
public interface GdataHistoryLocalHome
extends EJBLocalHome {
	
 	/**
 	 * COMP_NAME resolves via the component's ejb-ref. JNDI_NAME is the global binding used by
 	 * GdataHistoryUtil.
 	 */
 	public final static String COMP_NAME	= "java:comp/env/ejb/GdataHistoryLocal";
	public final static String JNDI_NAME	= "GdataHistoryLocal";
	
	/**
	 * The id comes from the sequence. Relationships must be set on the returned entity afterwards.
	 */
	public GdataHistoryLocal create( GeoStruct struct )
		throws CreateException;

	/**
	 * Finds all records.
	 */
    public Collection findAll()
    throws FinderException;

	/**
	 * Finds all records starting from start
	 * till they become obsolete
	 */
    public Collection findAllFromTo( long from,
    								 long till )
    throws FinderException;
    
	/**
	 * Finds records where beginTime < time.
	 * 
     */
    public Collection findInitialByTime( long time )
    throws FinderException;

	/**
	 * Finds records where time in [from,til[.
	 * It is not guaranteed to find all records.
	 * 
     */
    public Collection findByTime( long from,
    							  long till )
    throws FinderException;

   /**
	 * Find all records with specified unitId
	 */
    Collection findByUnitId( long unitId )
    throws FinderException;

	/**
	 * Finds history recs with specified pk-predecessor
	 * Is not unique!
	 */
    Collection findByPkPrevious( long previousPk )
    throws FinderException;
        
   /**
	 * Find all history records of given unitId within Begintime-Endtime
	 * between given timestamps 
	 */
    Collection findByUnit( long unitId, long from, long till )
    throws FinderException;

    /**
	 * Finds all history records of given unitGroupId
	 */
    Collection findByUnitGroupId( long unitGroupId )
    throws FinderException;
 
    /**
	 * Finds all history records of given unitGroupId and
	 * between given timestamps, 
	 * sorted according to beginTime
	 */
    Collection findByUnitGroupIdSorted( long unitGroupId, long from, long till )
    throws FinderException;
     
	/**
	 * Finds all records where [beginTime,endTime] overlap 
	 * [om,untilAndIncluding].
	 * It is not guaranteed to find all records.
	 * 
     */
    public Collection findAllBeginEnd( long om, 
    								   long untilAndIncluding )
    throws FinderException;

	/**
	 * Finds records of unitId where om lies inside begin/endtime. 
	 * It is not guaranteed to find all records.
	 * 
     */
    public Collection findByUnitIdAtTime( long unitId, long om )
    throws FinderException;

    /**
	 * Find all history of given unitId at or starting 
	 * at given timestamp which is lesser endTime
	 */
    Collection findByUnitIdBegintime( long unitId, long time )
    throws FinderException;

    /**
     * Takes a unit and a from/till time range.
     */
    Collection findByUnitBeginEnd( long unitId, long from, long till )
    throws FinderException;
   
    /**
     * Throws a FinderException subtype when no row has this id.
     */
    public GdataHistoryLocal findByPrimaryKey( GdataHistoryPK pk )
    throws FinderException;

    void reorganizeSequence();
    
    /**
     * Both maxima return -1 when the query fails, so check for it before using the value.
     */
    long getMaxHistoryId();

    
    public long getMaxPkPrevious();

}
