package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.plausibility;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of private PlausibilityChecker Session bean.
 * Checks data for the following:
 * <ul>
 * <li>Time window for a turnaround</li>  
 * </ul> 
 * @pdOid 411d26a6-6204-4377-84c6-81691aadb6a0
 */
public class PlausibilityCheckerBean extends BaseSessionBean implements SessionBean
{

    private static final Log log = LogFactory.getLog( PlausibilityCheckerBean.class );

    /** Time in milliseconds for one minute */
    final long MIN = 60000L;

    /**
     * @see BaseSessionBean#ejbCreate()
     * @pdOid 611042a2-216b-4b34-b45f-34e389d7a006
     */
    @Override
    public void ejbCreate() throws CreateException
    {
    }

    /**
     * Check the plausibility of turnaround times.
     * @param arrivalFlight data for the arrival flight
     * @param departureFlight data for the departure flight
     * @return whether all data is plausible.
     * @pdOid 0c824a75-72f0-47a4-8f35-8a5544f98647
     */
    public boolean isTurnaroundPlausible( FisFlightCacheValue arrivalFlight, FisFlightCacheValue departureFlight )
    {
        // check arrival and departure flight separately
        if( !isArrivalPlausible( arrivalFlight ) )
        {
            // Each side is checked on its own first, so an implausible block time rejects the
            // turnaround before the two times are compared.
            return false;
        }
        if( !isDeparturePlausible( departureFlight ) )
        {
            return false;
        }
        // now check whether start and end times are sequential

        // figure out start time and end time for turnaround
        // Use block time if we have one. Else use the estimated time. Else use the scheduled time
        long startTime;
        long endTime;
        // Precedence is on-block, then estimated, then scheduled, and 0 means the time is absent.
        // For example, STA 10:00, ETA 10:10 and on-block 0 give a start of 10:10.
        startTime = arrivalFlight.getScheduledTimeOfArrival();
        if( arrivalFlight.getEstimatedTimeOfArrival() != 0L )
        {
            startTime = arrivalFlight.getEstimatedTimeOfArrival();
        }
        if( arrivalFlight.getOnBlockTime() != 0L )
        {
            startTime = arrivalFlight.getOnBlockTime();
        }
        // The departure uses the same precedence: off-block, then estimated, then scheduled, with
        // 0 meaning absent.
        endTime = departureFlight.getScheduledTimeOfDeparture();
        if( departureFlight.getEstimatedTimeOfDeparture() != 0L )
        {
            endTime = departureFlight.getEstimatedTimeOfDeparture();
        }
        if( departureFlight.getOffBlockTime() != 0L )
        {
            endTime = departureFlight.getOffBlockTime();
        }

        if( endTime < startTime )
        {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append( "End time " );
            strBuilder.append( endTime );
            strBuilder.append( "is before start time " );
            strBuilder.append( startTime );
            strBuilder.append( ". Arrival flight is " );
            strBuilder.append( arrivalFlight.getUniqueFlightNumber() );
            strBuilder.append( ". Departure flight is " );
            strBuilder.append( departureFlight.getUniqueFlightNumber() );
            log.warn( strBuilder.toString() );
        }
        return true;

    }

    /**
     * Check the plausibility of on-block-time.
     * @param arrivalFlight data for the arrival flight
     * @return whether all data is plausible.
     * @pdOid 232f6671-7e2f-4496-a7b6-e52ab15ed46b
     */
    public boolean isArrivalPlausible( FisFlightCacheValue arrivalFlight )
    {
        // The current time is read on every call, so the same flight can pass now and fail later,
        // or the other way round.
        long now = System.currentTimeMillis();
        // check whether on-block times are not in the future
        long onbl = arrivalFlight.getOnBlockTime();
        // The tolerance is 5 * 60000 = 300000 ms ahead of the local clock. An absent on-block time
        // (0) gives a large negative difference and passes.
        if( onbl - now > 5L * MIN )
        {
            log.warn( "On-block time of flight " + arrivalFlight.getUniqueFlightNumber() + " is more than 5 min in the future." );
            return false;
        }

        return true;
    }

    /**
     * Check the plausibility of off-block-time.
     * @param departureFlight data for the departure flight
     * @return whether all data is plausible.
     * @pdOid f448a6bb-12a3-418b-8cd0-b04e0af429eb
     */
    public boolean isDeparturePlausible( FisFlightCacheValue departureFlight )
    {
        long now = System.currentTimeMillis();
        // check whether off-block times are not in the future
        long ofbl = departureFlight.getOffBlockTime();
        // This uses the same 300000 ms tolerance as the arrival check. An absent off-block time
        // (0) always passes.
        if( ofbl - now > 5L * MIN )
        {
            log.warn( "Off-block time of flight " + departureFlight.getUniqueFlightNumber() + " is more than 5 min in the future." );
            return false;
        }

        return true;
    }

}
