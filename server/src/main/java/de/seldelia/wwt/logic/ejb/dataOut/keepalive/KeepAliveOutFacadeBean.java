/*
 * Builds keep-alive stamps for one unit over a requested period. getKeepAliveMessages loads the
 * unit identity and the timeout, then reads the unit's cache entry and, unless that entry lies at
 * or before the period start, adds the history records for the period. Every record passes through
 * createStamp, which measures how long before the period end it was sent, compares that with the
 * timeout and picks a state id. The per-request fields unitIdentityData, timeout and currentTime
 * are set by getKeepAliveMessages and read by the helper methods, so those helpers give meaningful
 * results only when called from within it.
 */
package de.seldelia.wwt.logic.ejb.dataOut.keepalive;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveMessage;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.history.KeepAliveHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.history.KeepAliveHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.history.KeepAliveHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.history.KeepAliveHistoryValue;
import de.seldelia.wwt.logic.ejb.dataIn.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.state.CurrentStateFacadeStruct;
import de.seldelia.wwt.logic.ejb.dataIn.state.CurrentStateFacadeUtil;
import de.seldelia.wwt.logic.ejb.dataIn.state.exception.NoStateFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.raw.KeepAliveStamp;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityPK;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

//----------------------------------------------------------------------- KeepAliveOutFacadeBean

public abstract class KeepAliveOutFacadeBean extends BaseSessionBean implements SessionBean {

//-------------------------------------------------------------------------- static

private static final Log log = LogFactory.getLog( KeepAliveOutFacadeBean.class );

/**
 * Configuration key whose value initKeepAliveTimeOut reads as a whole number of minutes.
 */
private static final String CONFIG_PARAM_NAME_TIMEOUT = "infoman.keepalive.timeout";
/**
 * Used when the key is missing or not a number; it becomes 300 * 60 * 1000 = 18,000,000 ms.
 */
private static final long DEFAULT_TIMEOUT = 300; // minuten

//-------------------------------------------------------------------------- members

private KeepAliveCacheLocalHome keepAliveCacheHome;
private KeepAliveHistoryLocalHome keepAliveHistoryHome;
private UnitIdentityLocalHome unitIdentityHome;
private ConfigurationLocal configuration;
/**
 * Per-request state, set at the start of getKeepAliveMessages and read by
 * getKeepAliveMessageFromCache, getKeepAliveMessagesFromHistory and createStamp.
 */
private UnitIdentityValue unitIdentityData;
/**
 * Holds milliseconds once initKeepAliveTimeOut has run.
 */
private long timeout;
/**
 * The end of the requested period, used as "now" when durations are measured.
 */
private long currentTime;
private CurrentStateFacadeLocal currentStateFacade;

//-------------------------------------------------------------------------- ejbCreate

@Override
public void ejbCreate() throws CreateException
{
	// Any lookup or create failure is logged and rethrown as CreateException, so creation fails
	// rather than leaving a reference null.
	try
	{
		// keep alive cache
		keepAliveCacheHome = KeepAliveCacheUtil.getLocalHome();
		// keep alive history
		keepAliveHistoryHome = KeepAliveHistoryUtil.getLocalHome();
		// unit indentity entity
		unitIdentityHome = UnitIdentityUtil.getLocalHome();
		// config
		configuration = ConfigurationUtil.getLocalHome().create();
		currentStateFacade = CurrentStateFacadeUtil.getLocalHome().create();
	}
	catch ( Exception ex )
	{
		log.error( "runs during lookup ejb refs into", ex );
		throw new CreateException( "runs during lookup ejb refs into " + ex.getMessage() );
	}
}

//----------------------------------------------------------------------------- setSessionContext()

/**
 * set values which are request and/or state based to default according to affected request
 */
@Override
public void setSessionContext( SessionContext sessionContext )
{
	super.setSessionContext( sessionContext );
	// Clears the per-request fields so that no values from an earlier request remain when the
	// instance receives a context.
	unitIdentityData = null;
	timeout = 0;
	currentTime = 0;
}

//----------------------------------------------------------------------------- getUnitIdentity()

protected UnitIdentityValue getUnitIdentity( long unitId )
{
	final String sMethodName = "getUnitIdentity()";
	final UnitIdentityPK pk = new UnitIdentityPK( unitId );
	UnitIdentityValue value;
	// Any exception from the lookup, not only a missing unit, yields a placeholder with the
	// requested id and "(n/a)" as name and kind, so callers get a value instead of an exception.
	try
	{
		final UnitIdentityLocal unit = unitIdentityHome.findByPrimaryKey( pk );
		value = unit.getUnitIdentityValue();
	}
	catch ( Exception ex )
	{
		log.error( sMethodName + ": unit for ID '" + unitId + "' not found !" );
		value = new UnitIdentityValue();
		value.setUnitId( unitId );
		value.setName( "(n/a)" );
		value.setUnitKind( "(n/a)" );
	}
	return value;
}

//----------------------------------------------------------------------------- initKeepAliveTimeOut()

protected void initKeepAliveTimeOut()
{
	// timeout is assigned fresh from the configuration or the default before it is turned into
	// milliseconds, so repeated calls do not multiply it twice. For example, a configured 5
	// becomes 5 * 60 * 1000 = 300,000 ms.
	try
	{
		final String timeOutStr = this.configuration.getParameter(CONFIG_PARAM_NAME_TIMEOUT);
		timeout = Long.parseLong( timeOutStr );
	}
	catch ( ConfigurationParameterNotFoundException ex )
	{
		log.debug( "configuration parameter '" + CONFIG_PARAM_NAME_TIMEOUT + "' not found. User default.", ex );
		timeout = DEFAULT_TIMEOUT;
	}
	catch ( NumberFormatException ex )
	{
		log.error( "wrong value for '" + CONFIG_PARAM_NAME_TIMEOUT + "'. Runs into", ex );
		timeout = DEFAULT_TIMEOUT;
	}
	// calc milliseconds
	timeout *= 60 * 1000;
}

//----------------------------------------------------------------------------- getKeepAliveMessages()

/**
 * collect keep alive information from cache and/or history, depending on the requested period and the cache time stamp
 * only keep alive messages in requested period will be returned
 * 
 * @param basicUnitId identifier of the requested unit
 * @param requestedBeginTime start of the requested period
 * @param requestedEndTime end of the requested period
 * @return set of KeepAliveStamps for the unit and period
 */
public Set getKeepAliveMessages( long basicUnitId, long requestedBeginTime, long requestedEndTime )
{
	final HashSet allStamps = new HashSet();
	// These three assignments must come before any stamp is built, because createStamp and the
	// lookup helpers read the fields they set.
	this.unitIdentityData = getUnitIdentity( basicUnitId );
	initKeepAliveTimeOut();
	// Durations are measured up to the period end, not up to the wall clock.
	currentTime = requestedEndTime;
	try
	{
		final KeepAliveStamp stamp = getKeepAliveMessageFromCache();
		// Example with begin 100 and end 200: a cache stamp at 50 is added and returned alone; at
		// 150 it is added and the history is also read; at 250 it is skipped and only the history
		// counts.
		if( stamp.getTimeStamp() <= requestedEndTime )
		{
			allStamps.add(stamp);
		}
		// When the cache entry lies at or before the period start, the history lookup is skipped.
		if( stamp.getTimeStamp() <= requestedBeginTime )
		{
			// we have all information
			return allStamps;
		}
	}
	catch( FinderException ex )
	{
		// A missing cache entry is only logged; the history is still searched.
		if( log.isDebugEnabled() )
		{
			log.debug( "nothing found in cache for unitId: " + basicUnitId
			           + " from: " + new Date(requestedBeginTime).toString() + " (" + requestedBeginTime + ")"
			           + " to: " + new Date(requestedEndTime).toString() + " (" + requestedEndTime + ")" );
		}
	}
	try
	{
		// A FinderException here is logged, and whatever the cache step added is returned.
		allStamps.addAll( getKeepAliveMessagesFromHistory( requestedBeginTime, requestedEndTime ) );
	}
	catch( FinderException ex )
	{
		if( log.isDebugEnabled() )
		{
			log.debug( "nothing found in history for unitId: " + basicUnitId
			          + " from: " + new Date(requestedBeginTime).toString() + " (" + requestedBeginTime + ")"
			          + " to: " + new Date(requestedEndTime).toString() + " (" + requestedEndTime + ")" );
		}
	}
	// May be empty when neither source had a matching record.
	return allStamps;
}

//----------------------------------------------------------------------------- getKeepAliveMessageFromCache()

protected KeepAliveStamp getKeepAliveMessageFromCache() throws FinderException
{
	// find keep alive cache
	final KeepAliveCachePK pk = new KeepAliveCachePK( unitIdentityData.getUnitId() );
	// Throws FinderException when the unit has no cache entry, which getKeepAliveMessages treats
	// as nothing cached.
	final KeepAliveCacheLocal cache = keepAliveCacheHome.findByPrimaryKey( pk );
	final KeepAliveMessage keepAliveMessage = cache.getStruct();
	return createStamp( keepAliveMessage );
}

//----------------------------------------------------------------------------- getKeepAliveMessagesFromHistory()

protected Collection getKeepAliveMessagesFromHistory( long requestedBeginTime, long requestedEndTime )
	throws FinderException
{
	final Collection stamps = new ArrayList();
	// The history finder receives the unit id and the requested bounds; that finder decides which
	// records qualify.
	final Collection historyRecords = keepAliveHistoryHome.findByUnitAndPeriod( unitIdentityData.getUnitId(),
			requestedBeginTime, requestedEndTime );
	for( Iterator it = historyRecords.iterator(); it.hasNext(); )
	{
		final KeepAliveHistoryLocal historyRecord = ( KeepAliveHistoryLocal ) it.next();
		final KeepAliveHistoryValue value = historyRecord.getKeepAliveHistoryValue();
		// Only the unit id and the time stamp are carried into a fresh message, which then goes
		// through createStamp like the cache record.
		final KeepAliveMessage keepAliveMessage = new KeepAliveMessage( value.getUnitId() );
		keepAliveMessage.setTimeStamp( value.getTimeStamp() );
		stamps.add( createStamp( keepAliveMessage ) );
	}
	return stamps;
}

//----------------------------------------------------------------------------- createStamp()

protected KeepAliveStamp createStamp( KeepAliveMessage keepAliveMessage )
{
	// Example with the default timeout of 18,000,000 ms: a period end of 20,000,000 and a message
	// at 1,000,000 give 19,000,000, which exceeds the timeout, so the stamp is invalid. A message
	// after the period end gives a negative duration and counts as valid.
	final long duration = currentTime - keepAliveMessage.getTimeStamp();
	long stateId;
	final boolean keepAliveValid = duration <= timeout;
	// state 2111 of state type 2110 is kept, otherwise the state follows the keep alive validity
	try
	{
		// The unit's current state of type 2110 is read once for every stamp, so a history with
		// many records causes as many state lookups.
		final CurrentStateFacadeStruct state = currentStateFacade.getCurrentState( unitIdentityData.getUnitId(), 2110L );
		if ( state.getStateId() == 2111L )
		{
			stateId = state.getStateId();
		}
		else
		{
			if( keepAliveValid )
			{
				stateId = 2112L;
			}
			else
			{
				stateId = 2113L;
			}
		}
	}
	catch( NoStateFoundException ex )
	{
		// Without any current state of type 2110, keep-alive validity alone picks the id.
		if( keepAliveValid )
		{
			stateId = 2112L;
		}
		else
		{
			stateId = 2113L;
		}
	}

	// The stamp carries the message time, the computed duration, the chosen state id and the unit
	// identity shared by this request.
	return new KeepAliveStamp( keepAliveMessage.getTimeStamp(), duration, stateId, unitIdentityData );
}

}
//----------------------------------------------------------------------- KeepAliveOutFacadeBean
