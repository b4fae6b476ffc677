/*
 * Keeps GSE-to-flight allocations in a cache entity store, copies removed entries into a history
 * store, and notifies observers through an observable facade. ejbCreate must run first, because it
 * resolves the unit, cache home, current-state and event collaborators that the other methods use.
 * Updates are stored only for GSE names the unit facade knows. Deletes first move the cache entry
 * to history, and a delete event is published only once the entry is confirmed gone.
 * Assignment-state changes become property events for the event facade and are skipped when the
 * state is unchanged.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeUtil;
import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.fisGse.history.FisGseHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.fisGse.history.FisGseHistoryValue;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeUtil;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeUtil;
import de.seldelia.wwt.logic.ejb.state.exception.NoStateFoundException;
import de.seldelia.wwt.logic.ejb.state.exception.StatesForUnitNotFoundException;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Session bean handling GSE allocations to flights.
 */
public class FisGSEFacadeBean extends BaseSessionBean implements SessionBean
{
	private static final Log log = LogFactory.getLog( FisGSEFacadeBean.class );

	/**
	 * Set once in ejbCreate and reused for every lookup, create and remove on the GSE cache
	 * entities.
	 */
	private FisGseCacheLocalHome fisGseCacheLocalHome;
	private CurrentStateFacadeLocal currentStateFacadeLocal;
	
	private EventFacadeLocal eventFacadeBean;
	private UnitFacadeLocal unitFacade;

	/** Create EJB */
	@Override
	public void ejbCreate() throws CreateException
	{
		// A NamingException from any of these lookups is rethrown as EJBException, so instance
		// creation fails. A CreateException from a collaborator's create passes out through the
		// declared throws clause.
		super.ejbCreate();
		try
		{
			unitFacade = UnitFacadeUtil.getLocalHome().create();
			
			fisGseCacheLocalHome = FisGseCacheUtil.getLocalHome();
			currentStateFacadeLocal = CurrentStateFacadeUtil.getLocalHome().create();
			
			eventFacadeBean = EventFacadeUtil.getLocalHome().create();
		}
		catch( NamingException ex )
		{
			throw new EJBException( "problem during lookup other EJBs: " + ex.getMessage() );
		}
	}

	/**
	 * Updates or creates a GSE allocation.
	 * @param fisGseCacheValue Value object containing the data
	 */
	public void updateGSEAllocation( FisGseCacheValue fisGseCacheValue )
	{
		// A null GSE code is rejected before any lookup because the code is half of the cache key,
		// together with the flight number.
		if (fisGseCacheValue.getCustomerGseCode() == null)
		{
			log.error( "Can't update GSE allocation without customer unit id" );
		}
		else
		{
		    String gseName = fisGseCacheValue.getCustomerGseCode();
		    // Unknown GSE names are only logged, so nothing is stored and no event is sent for
		    // them.
		    if (gseExists(gseName))
		    {
		        try
		        {
		            // The entry is found by GSE code and flight number; if there is none, the
		            // FinderException falls through to create a new entity from the same value
		            // object, making this an update-or-insert.
		            FisGseCacheLocal gseCacheLocal = getGseCacheLocal(fisGseCacheValue.getCustomerGseCode(), fisGseCacheValue.getUniqueFlightNumber());
		            gseCacheLocal.setFisGseCacheValue( fisGseCacheValue );
		        }
		        catch ( FinderException e )
		        {
		            try
		            {
		                fisGseCacheLocalHome.create( fisGseCacheValue );
		            }
		            catch ( CreateException e1 )
		            {
		                log.error( "runs into", e1 );
		                // A failed create returns early, so no update event goes out for data that
		                // was never stored.
		                return;
		            }
		        }
		        
		        try
		        {
		            log.debug( "send event of type GSE_ALLOCATION_EVENT_UPDATE to JMS with selector GSE_ALLOATION_EVENT" );
		            // The event carries the incoming value object, not the stored entity, tagged
		            // with the update type and sent on the shared GSE allocation channel that the
		            // delete event also uses.
		            SerializableEventWrapper wrapper = new SerializableEventWrapper( fisGseCacheValue );
		            wrapper.set_typeOfEvent( "GSEAllocationEventUpdate" );
		            ObservableFacadeLocal observableFacade = ObservableFacadeUtil.getLocalHome().create();
		            observableFacade.notifyClients( wrapper, "GSEAllocationEvent" );

		        }
		        catch( CreateException e )
		        {
		            log.error( "runs into", e );
		        }
		        catch ( NamingException e )
		        {
		            log.error( "runs into", e );
		        }		        
		    }
		    else
		    {
		        log.warn( "GSE allocation isn't saved to the DB because GSE with name " + gseName + " doesn't exist."  ); 
		    }
		}		
	}

    private boolean gseExists(String gseName)
    {
        // Both a null DTO and a FinderException from the unit facade count as "does not exist".
        boolean gseExists;
        try
        {
           
            UnitDTO unitDTOByName = unitFacade.getUnitDTOByName( gseName );            
            if ( unitDTOByName == null)
            {
                gseExists = false;              
            }
            else
            {
                gseExists = true;                
            }
        }
        catch ( FinderException e )
        {
            gseExists = false;           
        }
        return gseExists;
    }
	
	/**
	 * Drops a GSE allocation.
	 * @param fisGseCacheValue Value object containing the data
	 */
	public void deleteGSEAllocation( FisGseCacheValue fisGseCacheValue )
	{
		if (fisGseCacheValue.getCustomerGseCode() == null)
		{
			log.error( "Can't remove GSE allocation without customer unit id" );
		}
		else
		{
			// The history move removes the cache entry. Its failures are only logged, so the
			// lookup below is what decides whether the removal actually happened.
			moveGSEAssignmentToHistory( fisGseCacheValue.getCustomerGseCode(), fisGseCacheValue.getUniqueFlightNumber() );
			try
			{
				// If the primary key still resolves, the move failed and the method returns
				// without notifying clients. A FinderException here is the expected success path.
				fisGseCacheLocalHome.findByPrimaryKey( new FisGseCachePK( fisGseCacheValue.getCustomerGseCode(), fisGseCacheValue.getUniqueFlightNumber() ) );
				log.error( "GSE allocation of GSE " + fisGseCacheValue.getCustomerGseCode() + " to flight " + fisGseCacheValue.getUniqueFlightNumber() + " is still cached, no delete event is sent" );
				return;
			}
			catch( FinderException e )
			{
				log.debug( "GSE allocation is no longer cached" );
			}
			
			try
			{
				log.debug( "send event of type GSE_ALLOCATION_EVENT_DELETE to JMS with selector GSE_ALLOATION_EVENT" );
				SerializableEventWrapper wrapper = new SerializableEventWrapper( fisGseCacheValue );
				wrapper.set_typeOfEvent( "GSEAllocationEventDelete" );
                ObservableFacadeLocal observableFacade = ObservableFacadeUtil.getLocalHome().create();
                observableFacade.notifyClients( wrapper, "GSEAllocationEvent" );
			}
			catch( CreateException e )
			{
				log.error( "runs into", e );
			}
            catch ( NamingException e )
            {
                log.error( "runs into", e );
            }
		}
	}
	
	/**
	 * Moves a GSE assignment from cache to history.
	 * @param gseCode GSE code, e.g. B-123
	 * @param uniqueFlightNumber flight number, e.g. ABC123@123108020947
	 */
	public void moveGSEAssignmentToHistory( String gseCode, String uniqueFlightNumber )
	{
		try 
		{
			// A missing entry ends here with a debug message, so calling this for an allocation
			// that is not cached is harmless.
			FisGseCacheLocal gseCache = fisGseCacheLocalHome.findByPrimaryKey( new FisGseCachePK( gseCode, uniqueFlightNumber ) );
			
			FisGseCacheValue gseCacheValue = gseCache.getFisGseCacheValue();
			
			FisGseHistoryValue gseHistoryValue = new FisGseHistoryValue();
			
			// Five fields are copied into the history value object; any other fields of the cache
			// value are not carried over.
			gseHistoryValue.setReceiveTime( gseCacheValue.getReceiveTime() );
			gseHistoryValue.setCustomerGseCode( gseCacheValue.getCustomerGseCode() );
			gseHistoryValue.setCustomerCreateTime( gseCacheValue.getCustomerCreateTime() );
			gseHistoryValue.setGseDescription( gseCacheValue.getGseDescription() );
			gseHistoryValue.setUniqueFlightNumber( gseCacheValue.getUniqueFlightNumber() );
			
			// The history record is created before the cache entry is removed, so a failed create
			// leaves the cache untouched. A failed remove, however, leaves both the history record
			// and the cache entry in place.
			FisGseHistoryUtil.getLocalHome().create( gseHistoryValue );
			
			gseCache.remove();
		} 
		catch( FinderException e ) 
		{
			log.debug( "Could not find GSE allocation of GSE " + gseCode + " to flight " + uniqueFlightNumber );
		}
		catch( CreateException e ) 
		{
			log.error( "runs into", e );
		}
		catch( NamingException e )
		{
			log.error( "runs into", e );
		}
		catch( EJBException e ) 
		{
			log.error( "runs into", e );
		}
		catch( RemoveException e )
		{
			log.error( "runs into", e );
		}	
	}

	/**
	 * Given a GSE code and a flight identificator find the corresponding cache assignment.
	 * @param customerGSECode GSE code, eg 'B-123'
	 * @param uniqueFlightNumber unique flight number, e.g BF123@123108040912
	 * @return local home object for the cache entry
	 * @throws FinderException if entry cannot not be found
	 */
	private FisGseCacheLocal getGseCacheLocal( String customerGSECode, String uniqueFlightNumber ) throws FinderException
	{
		// All allocations of the GSE are fetched and then filtered by flight number in memory; the
		// first match is returned.
		Collection col = fisGseCacheLocalHome.findByCustomerGseCode( customerGSECode );
		
		if( col.isEmpty() || col.size() == 0 )
		{
			throw new FinderException( "Could not find GSE allocation for GSE " + customerGSECode );
		}
		else
		{
			Iterator it = col.iterator();
			
			while( it.hasNext() )
			{
				FisGseCacheLocal gseCache = (FisGseCacheLocal)it.next();
				
				if( gseCache.getUniqueFlightNumber().equals( uniqueFlightNumber ) )
				{
					return gseCache;
				}
			}
			
			// Reached when the GSE has allocations but none for this flight, for example GSE B-123
			// assigned only to a different flight.
			throw new FinderException( "Could not find GSE allocation for GSE " + customerGSECode + " and flight " + uniqueFlightNumber );
		}
	}

	/**
	 * Changes the GSE assignment state of a unit by passing an event to the event facade,
	 * if the new state differs from the current one.
	 * @param unitId ID of unit to update
	 * @param rkey flightUID
	 */
	public void setGSEAssignmentState( long unitId, long stateId, long beginTime, String rkey)
	{
		// Used only in the debug log below; the event itself carries beginTime.
		long receiveTime = System.currentTimeMillis();
		
		boolean update = false;
		
		try
		{
			// Reads the unit's current state in state model 2120. No stored state at all also
			// leads to an update.
			CurrentStateFacadeStruct currentStateStruct = currentStateFacadeLocal.getCurrentState( unitId, 2120L );
			
			long currentStateID = currentStateStruct.getStateId();
			
			log.debug( "current state of unit " + unitId + " is: " + currentStateID ); 
			log.debug( "new     state of unit " + unitId + " is: " + stateId ); 
			
			if (currentStateID != stateId)
			{
				update = true;
			}
			
		}
		catch( NoStateFoundException e1 )
		{
			update = true;
		}

		if (update)
		{
			long now = System.currentTimeMillis();

			try
			{
				// The full map of current states is read again to get the entry time of the model
				// 2120 state, which guards against the new state starting earlier than the one it
				// replaces.
				Map<Long,CurrentStateFacadeStruct> mapOfCurrentStates = currentStateFacadeLocal.getCurrentState( unitId );
				CurrentStateFacadeStruct struct = mapOfCurrentStates.get( 2120L );
				
				if (struct != null)
				{
					long previousBeginTime = struct.getEntryTime();
	
					// Example: the current state was entered at 1000 and beginTime is 900, so
					// beginTime is replaced by the current clock time. A beginTime of 1000 or
					// later is kept as given.
					if (beginTime < previousBeginTime)
					{
						log.warn( "begin time of new assignment state is older than current gse assignment state. Current time is used instead." );
						
						log.debug( "new assignment state begin time: " + beginTime );
						log.debug( "old assignment state begin time: " + previousBeginTime );
						
						
						beginTime = System.currentTimeMillis();
					}
				}
			}
			catch ( StatesForUnitNotFoundException e1 )
			{
				log.debug( "no GSE assignment state found for unit " + unitId );
			}

			if (log.isDebugEnabled())
			{
				log.debug(
						new StringBuilder()
						.append( "changeState(unitId=" ).append( unitId )
						.append( ",stateModel=" ).append( 2120L )
						.append( ",stateId=" ).append(  stateId )
						.append( ",beginTime=" ).append(  beginTime )
						.append( ",receiveTime=" ).append(  receiveTime )
						.append( ",remark=" ).append(  rkey )
						.append( ")" )
						.toString()
				);
			}
			
			// event properties: unit, state model, state, begin time, comment
			Properties event = new Properties();
	
			// The short property keys stand for unit, state model, state, begin time and comment,
			// as listed above; rkey is sent as the comment.
			event.setProperty( "u", Long.toString( unitId ) );
			event.setProperty( "m", Long.toString( 2120L ) );
			event.setProperty( "s", Long.toString( stateId ) );
			event.setProperty( "t", Long.toString( beginTime ) );
			event.setProperty( "c", rkey );
	
			try
			{
				// An ImplicitRollbackException from the event facade is logged and not passed on
				// to the caller.
				eventFacadeBean.handleEvent( event );
			}
			catch ( ImplicitRollbackException e )
			{
				log.error( "runs into", e );
			}		
		}
	}

	/**
	 * @throws FinderException 
	 * @see FisGSEFacade#getAllCacheGseAssignments
	 */
	public Collection<FisGseCacheValue> getAllCacheGseAssignments() throws FinderException
	{
		// Each cache entity is turned into its value object, so callers get plain data rather than
		// entity references.
		Collection<FisGseCacheLocal> collectionFisGseCacheLocal = fisGseCacheLocalHome.findAll();
		Collection<FisGseCacheValue> fisGseValueCollection = new ArrayList<FisGseCacheValue>();
		for (FisGseCacheLocal gseCacheLocal : collectionFisGseCacheLocal)
		{
			fisGseValueCollection.add( gseCacheLocal.getFisGseCacheValue() );
		}
		return fisGseValueCollection;
	}

	/**
     * @see de.seldelia.wwt.logic.ejb.dataIn.fisGse.FisGSEFacade#createGseAllocation(java.lang.String, java.lang.String)
     */
    public FisGseCacheValue createGseAllocation(String gseName, String uniqueFlightNumber)
    {
        // On a CreateException the newly constructed, unfilled value object is returned instead of
        // null, so callers cannot tell a failure from the result.
        FisGseCacheValue fisGseCacheValue = new FisGseCacheValue();
        
        try
        {
            FisGseCacheLocal fisGseCacheLocal = fisGseCacheLocalHome.create( gseName, uniqueFlightNumber );
            fisGseCacheValue = fisGseCacheLocal.getFisGseCacheValue();
            return fisGseCacheValue;
        }
        catch ( CreateException e )
        {
            log.error( "runs into", e );
        }
        return fisGseCacheValue;
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.dataIn.fisGse.FisGSEFacade#getGseNamesForFlight(java.lang.String)
     */
    public ArrayList<String> getGseNamesForFlight(String uniqueFlightNumber)
    {
        ArrayList<String> gseNames = new ArrayList<String>();        
        try
        {
            // A FinderException leaves the list empty, so an empty result means either no
            // allocations or a failed lookup.
            Collection colGse = fisGseCacheLocalHome.findByUniqueFlightNumber( uniqueFlightNumber );
            for (Object gse : colGse)
            {
                gseNames.add( ((FisGseCacheLocal)gse).getCustomerGseCode() );
            }
            
        }
        catch ( FinderException e )
        {
            log.error( "runs into", e );
        }
        return gseNames;
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.dataIn.fisGse.FisGSEFacade#findByGseNameAndFlightNumber(java.lang.String, java.lang.String)
     */
    public FisGseCacheValue findByGseNameAndFlightNumber(String gseName, String uniqueFlightNumber)
    {
        FisGseCacheValue fisGseCacheValue = null;
        try
        {
            Collection gses = fisGseCacheLocalHome.findByGseCodeAndFlightNumber( gseName, uniqueFlightNumber );
            // When several entries match, only a debug line is logged, and the first one the
            // iterator yields is returned.
            if (gses.size() > 0)
            {
                if (gses.size() > 1)
                {
                    log.debug( "could not get unique gse allocation for gse name " + gseName + " and flight " + uniqueFlightNumber );
                }
                Iterator iterator = gses.iterator();
                if( iterator.hasNext() )
                {
                    Object gseObject = iterator.next();
                    return ((FisGseCacheLocal)gseObject).getFisGseCacheValue();
                }
            }
        } 
        catch ( FinderException e )
        {
            log.debug( "could not find gse allocation for gse name " + gseName + " and flight " + uniqueFlightNumber );
        }
        // Null is returned whenever nothing matched, whether the finder failed or returned an
        // empty collection.
        if (fisGseCacheValue == null)
        {
            log.debug( "could not find gse allocation for gse name " + gseName + " and flight " + uniqueFlightNumber );            
        }
        return fisGseCacheValue;
    }
}
