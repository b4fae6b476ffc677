package de.seldelia.wwt.logic.ejb.geo.history;

import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Remote home. Multi-object finders return an empty Collection when nothing matches.
 */
public interface GdataHistoryHome
extends EJBHome
{

	/**
	 * COMP_NAME goes through the component's ejb-ref. JNDI_NAME is the global name
	 * GdataHistoryUtil looks up.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/GdataHistory";
	public static final String JNDI_NAME="GdataHistory";

	/**
	 * The new entity gets its id from the sequence, and no relationships are set.
	 */
	public GdataHistory create( GeoStruct struct )
		throws CreateException, RemoteException;

	/**
	 * Finds all records.
	 */
    public Collection findAll()
    	throws FinderException,RemoteException;

	/**
	 * Finds all records starting from start
	 * till they become obsolete
	 */
    public Collection findAllFromTo( long from,
    								 long till )
    	throws FinderException,RemoteException;

	/**
	 * Finds records in times before time.
	 *
     */
    public Collection findInitialByTime( long time )
    	throws FinderException,RemoteException;

	/**
	 * Finds records where time in [from,till[.
	 * It is not guaranteed to find all records.
	 *
     */
    public Collection findByTime( long from,
    							  long till )
    	throws FinderException,RemoteException;

   /**
	 * Find all records with specified unitId
	 */
    Collection findByUnitId( long unitId )
        throws FinderException,RemoteException;

	/**
	 * Finds history recs with specified pk-predecessor
	 * Is not unique!
	 */
    Collection findByPkPrevious( long previousPk )
        throws FinderException,RemoteException;

   /**
	 * Find all history records of given unitId within Begintime-Endtime
	 * between given timestamps
	 */
    Collection findByUnit( long unitId, long from, long till )
        throws FinderException,RemoteException;

    /**
	 * Finds all history records of given unitGroupId
	 */
    Collection findByUnitGroupId( long unitGroupId )
    	throws FinderException,RemoteException;

    /**
	 * Finds all history records of given unitGroupId and
	 * between given timestamps,
	 * sorted according to beginTime
	 */
    Collection findByUnitGroupIdSorted( long unitGroupId, long from, long till )
    	throws FinderException,RemoteException;

	/**
	 * Finds records where [beginTime,endTime] overlap
	 * [om,untilAndIncluding].
	 * It is not guaranteed to find all records.
	 *
     */
    public Collection findAllBeginEnd( long om,
    								   long untilAndIncluding )
    	throws FinderException,RemoteException;

	/**
	 * Finds records of unitId where om lies inside begin/endtime.
	 * It is not guaranteed to find all records.
	 *
     */
    public Collection findByUnitIdAtTime( long unitId, long om )
    	throws FinderException,RemoteException;


    /**
	 * Find all history of given unitId at or starting
	 * at given timestamp which is lesser endTime
	 */
    Collection findByUnitIdBegintime( long unitId, long time )
        throws FinderException,RemoteException;

    /**
     * Takes a unit and a from/till time range.
     */
    Collection findByUnitBeginEnd( long unitId, long from, long till )
        throws FinderException,RemoteException;

    /**
     * Throws a FinderException subtype when no row has this id.
     */
    public GdataHistory findByPrimaryKey( GdataHistoryPK pk )
    	throws FinderException,RemoteException;

    /**
     * Passes the current maximum history id to the key sequence.
     */
    void reorganizeSequence()
        throws RemoteException;

    /**
     * Both maxima return -1 when the query fails.
     */
    long getMaxHistoryId()
        throws RemoteException;
	
	
      long getMaxPkPrevious() throws RemoteException;
	
	
	
}
