package de.seldelia.web.map.components.event;

import de.seldelia.util.observable.interfaces.PingThreadListener;
import de.seldelia.util.observable.interfaces.TimestampListener;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.web.map.communication.stream.Connection;
import de.seldelia.web.map.components.event.error.ErrorEventHandler;
import de.seldelia.web.map.components.event.fis.FISEventHandler;
import de.seldelia.web.map.components.event.unit.UnitEventHandler;
import de.seldelia.web.map.timer.MapPingTask;
import de.seldelia.web.map.timer.MapTimestampPingTask;
import de.seldelia.web.map.util.MapUtil;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.jms.JMSClient;
import de.seldelia.wwt.logic.ejb.general.jms.JMSConnectionUtil;
import de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class that sends messages from the runtime system to the client (wallboard)
 * by creating {@link AbstractEventHandler} instances which forwards single messages and creates 
 * bulk updates.
 * 
 */
public class MapProxy extends JMSMessageListener implements PingThreadListener, TimestampListener {
	/**
	 * Internal Logger for detailed traceability
	 */
	private static final Log log = LogFactory.getLog(MapProxy.class);
	/**
	 * Connection to the client
	 */
	private Connection connection = null;
	/**
	 * Message selector used for receiving WWT messages from JMS topic
	 */
	private volatile String selector = "";
	/**
	 * List of all event handlers that deal with and forward all event types
	 */
	private ConcurrentSkipListSet<AbstractEventHandler> eventHandlerList = null;
	/**
	 * This handler deals especially with the unit related messages
	 */
	private UnitEventHandler unitEventHandler = null;	
	/**
	 * Name of client dependent from IP and a uniq id to distinguish different clients for the same IP (and port)
	 */
	private volatile String clientName = null;	 
	/**
	 * If true, this MapProxy is shutting down or already deleted
	 */
	private volatile boolean shuttingDown = false;
	/**
	 * Lock for {@link #shuttingDown}
	 */
	private final Object shutdownLock = new Object( );
	/**
	 * Used username for JMS-connection
	 */
	private volatile String username = "";
	/**
	 * Used password for JMS-connection
	 */
	private volatile String password = "";
		
	/**
	 * Id of unit group corresponding to unit group-name used for visualization
	 */
	private volatile long unitGroupId = -1;
	
	/**
	 * Client interest in: <code>time</code>, <code>rawdata</code> or <code>unitstate</code>
	 */
	private volatile String typeOfClientInterest = "";
	
	/**
	 *  This value defines for a specific namespace which parameters it uses. This information is used to send only required parameters in unit updates.
	 */
	private Map<String, Map<String, String>> namespacesAndParameters = null;
	/**
	 * Schedule for this MapProxy that sends ping messages between server and client to check if connection still 
	 * exists 
	 *  
	 */
	private ScheduledFuture clientPingTimerTask = null;
	/**
	 * Schedule for this MapProxy that sends timestamp messages to the indicated client
	 */
	private ScheduledFuture clientTimestampTimerTask = null;
	/**
	 * Used for ping thread and timestamp thread
	 */
	private ScheduledThreadPoolExecutor threadPoolExecutor = null;
	/**
	 * Period for the ping-timer task in milliseconds
	 */
	private volatile long period = 0;
	/**
	 * Current event count for all events. The event number is added to map responses sent to the client.
	 */
	private volatile int eventsCounter = 0;
	/**
	 * Lock for {@link #eventsCounter}
	 */
	private final Object eventsCounterLock = new Object( );
	/**
	 * Only if this flag is true, the initial data of this MapProxy has been sent
	 */
	private volatile boolean initialDataSent = false;
	/**
	 * The {@link JMSClient} instance of the JMS connection of this MapProxy.
	 */
	private JMSClient jmsClient = null;
	/**
	 * Converts received message texts into {@link SerializableEventWrapper} instances
	 */
	private MessageConverter messageConverter;
		
	/**
	 * Constructor.
	 * 
	 * @param clientName Name of client dependent from IP and a uniq id to distinguish different clients for the same IP (and port)
	 * @param username User's login-name
	 * @param password User's password
	 * @param unitGroupId Id of the selected unit group
	 * @param selector Message selector used for receiving messages from JMS topic
	 * @param connection Connection to the client
	 */
	public MapProxy ( final String clientName, final String username, final String password, final long unitGroupId, final String selector, final Connection connection ) {
		this.clientName = clientName;
		final String method = "ClientID='" + this.clientName + "' -> MapProxy(): ";
		
		this.messageConverter = MessageUtil.getMessageConverter( );		
		this.username = username;
		this.password = password;
		this.unitGroupId = unitGroupId;
		this.selector = selector;
		this.connection = connection;
		// Variables to get initialized
		this.eventsCounter = 0;
		this.initialDataSent = false;
		// Three core threads are shared by the ping task, the timestamp task and any tasks
		// submitted through getThreadPoolExecutor.
		this.threadPoolExecutor = new ScheduledThreadPoolExecutor( 3 ); 
		// Read map specific properties
		this.period = Integer.parseInt(MapUtil.getInstance().getParameter("observable.pingthread.latency", null));
		// Read client specific properties
		this.typeOfClientInterest = MapProxyFactory.getInstance( ).getTypeOfInterest( this.connection );
		final String xmlSchemas =  MapProxyFactory.getInstance().getXMLSchemas( this.connection );
		// A missing or malformed schema does not stop construction. namespacesAndParameters stays
		// null, so getNamespacesAndParameters can return null.
		try {
			this.namespacesAndParameters =   MapUtil.getInstance( ).getParametersForXMLSchemas( xmlSchemas );	
		}catch(Throwable ex ){
			// schemas missing or not well formatted 
			this.namespacesAndParameters = null;
			log.error(method + "Could not parse state model schemas: " + xmlSchemas, ex);
		}
	}
		
	/**
	 * Sets up the map proxy and its event handler.
	 */
	public void setup() {
		final String method = "ClientID='" + this.clientName + "' -> setup(): ";
		// Create all EventHandler
		this.unitEventHandler = new UnitEventHandler( this );
		// The set keeps handlers in the natural ordering of AbstractEventHandler, not insertion
		// order, so bulk sends and dispatch follow that ordering. Two handlers that compare as
		// equal would keep only the first one added.
		this.eventHandlerList = new ConcurrentSkipListSet< AbstractEventHandler >( );		
		this.eventHandlerList.add( this.unitEventHandler );
		this.eventHandlerList.add( new FISEventHandler( this ) );
		this.eventHandlerList.add( new ErrorEventHandler( this ) );
		if (log.isDebugEnabled()) {
			log.debug(method + "All event handlers created!");
		}
		// The JMS connection is established before the timers start. Pings and timestamps can
		// therefore begin only after messages can arrive.
		JMSConnectionUtil.getInstance( ).establishJMSConnection( this.clientName, this, this.selector, MapProxyFactory.getInstance( ).getInformantClient( ) );
		if (log.isDebugEnabled()) {
			log.debug(method + "JMS connection established!");
		}
		// Start map-internal timers
		this.startPingSignalTimer( );
		this.startTimestampTimer( );
	}
	
	/**
	 * Sends the bulk data of all {@link AbstractEventHandler} instances to the client.
	 */
	public void sendInitialData() {
		final String method = "ClientID='" + this.clientName + "' -> sendInitialData(): ";
		// Not possible if shutdown started
		if ( this.isShuttingDown( ) ) {
			log.warn( method + "Initial data could not be sent, because map proxy is already shutting down!" );
			return;
		}
		if ( this.initialDataSent ) {
			log.fatal( method + "Initial data was already sent!?! Break." );
			return;
		} 
		// Prevent a second initialization
		this.initialDataSent = true;
		if (log.isDebugEnabled()) {
			log.debug( method + "Start ..." );
		}
		if ( this.eventHandlerList != null ) {
			try {
				Iterator< AbstractEventHandler > ite = this.eventHandlerList.iterator( );		
				// Shutdown can begin during the loop, started by removeProxy in the catch blocks
				// below or by another thread. It is rechecked for every handler so nothing more is
				// sent once it has started.
				while ( ( !isShuttingDown( ) ) && ( ite.hasNext( ) ) ) {				
					AbstractEventHandler eventHandler = ite.next( );				
					if ( ( !isShuttingDown( ) ) && ( eventHandler.isSendData( ) ) ) {
						if (log.isDebugEnabled()) {
							log.debug( method + "Sending initial bulk data for event handler: " + eventHandler.getName( ) );
						}
						try {
							eventHandler.sendAllBulkDataToClient( );
						} catch ( IOException e ) {
							// Only a failure seen while still running triggers removal. Errors
							// after shutdown has begun are expected from handlers being torn down
							// and are not logged.
							if ( !isShuttingDown( ) ) {
								log.error( method + "runs into IOException! Problems while sending initial data for " + eventHandler.getName( ) + "! Shutdown client ...", e );
								// Once removal has started shutdown, the loop condition stops the
								// remaining handlers.
								MapProxyFactory.getInstance( ).removeProxy( this );
							}
						} catch ( Throwable e ) {
							if ( !isShuttingDown( ) ) {
								log.error( method + "sending initial data for " + eventHandler.getName( ) + " runs into unknown exception! Shutdown client ...", e );
								MapProxyFactory.getInstance( ).removeProxy( this );
							}
						}						
						if (log.isDebugEnabled()) {
							log.debug( method + "Initial bulk data for event handler instance sent: " + eventHandler.toString( ) );
						}
					}
				}
			}catch ( Throwable ex ) {
				if ( !isShuttingDown( ) ) {
					log.error( method + "runs into unexpected exception", ex );
				}
			}
		} 
		if (log.isDebugEnabled( )) {
			log.debug( method + "Finished." );
		}
	}

	/**
	 * Every corresponding client will be ping with a given latency
	 * in order to check if the connection still exists.
	 * This method starts the ping-timer for the indicated MapProxy instance
	 */
	private void startPingSignalTimer() {
		// Any earlier schedule is cancelled first, so a repeated start never leaves two ping tasks
		// running.
		this.stopPingTask( );
		// The first ping comes one full period after setup. A period of zero or less makes
		// scheduleAtFixedRate throw IllegalArgumentException, so setup fails.
		this.clientPingTimerTask = this.threadPoolExecutor.scheduleAtFixedRate( new MapPingTask( this ), this.period, this.period, TimeUnit.MILLISECONDS );
	}
	
	/**
	 * Every corresponding client will receive a timestamp message in order 
	 * to check if the connection still exists and if the client
	 * has a correct time. 	 
	 * This method starts the timer for sending timestamps to the indicated client.
	 * 
	 */
	private void startTimestampTimer() {
		// Any earlier timestamp schedule is cancelled first, so only one timestamp task runs.
		this.stopTimestampTask( );
		// The first timestamp is sent 10000 ms after setup, then every getTimestampPeriod() ms. A
		// period of zero or less throws IllegalArgumentException.
		this.clientTimestampTimerTask = this.threadPoolExecutor.scheduleAtFixedRate( new MapTimestampPingTask( this ), 10000, MapProxyFactory.getInstance( ).getTimestampPeriod( ), TimeUnit.MILLISECONDS );
	}
		
	/**
	 * Returns the next event number.
	 * 
	 * @return Incremented event number
	 */
	private int getEventNumber( ) {
		// Get current synchronized event count 
		int i = 0;
		// The lock makes the increment atomic; volatile alone does not make ++ atomic.
		synchronized ( this.eventsCounterLock ) {
			i = ++this.eventsCounter;
		}
		return i;
	}
	
	/**
	 * onMessage used for communication between MapProxy{1..n} and WWT via JMS and {@link JMSMessageListener}.
	 * 
	 * @param message Arrived message from WWT which is converted into {@link SerializableEventWrapper}
	 */
	public void onMessage ( Message message ) {
		final String method = "ClientID='" + this.clientName + "' -> onMessage(): ";
				
		try {			
			if ( message instanceof TextMessage ) {
				final TextMessage textMessage = ( TextMessage ) message;
				final SerializableEventWrapper eventWrapper = this.messageConverter.convertStringToWrapper( textMessage.getText( ) );		
				if ( eventWrapper != null ) {
					forwardSingleMessage( eventWrapper );
				} else {
					log.debug( "eventWrapper is null!" );
				}
			} else {
				log.error( method + "Could not handle message. Message isn't an instance of TextMessage. Message=" + message );
			}
			
			// Non-text messages and messages the converter turns into null are still acknowledged,
			// so they are consumed rather than left pending. If getText or the conversion throws,
			// the acknowledge is skipped.
			message.acknowledge( );
		} catch ( final JMSException e ) {
			log.error( method + "runs into JMSException: ", e );			
		} catch ( final Throwable ex ) {
			log.error( method + "runs into unknown exception", ex );			
		}
	}
	
	/**
	 * Forwards a received message from WWT and sent to the corresponding client via stream.
	 * 
	 * @param eventWrapper The wrapper for the event object which have to be forwarded
	 */
	private void forwardSingleMessage( final SerializableEventWrapper eventWrapper ) {
		final String method = "ClientID='" + this.clientName + "' -> forwardSingleMessage(): ";
		if ( !isShuttingDown( ) ) {			
			try {
				final String eventType = eventWrapper.get_typeOfEvent( );
				// Find the corresponding EventHandler for the received event type
				boolean messageHandled = false;				
				if ( this.eventHandlerList != null ) {
					try {
						Iterator< AbstractEventHandler > ite = this.eventHandlerList.iterator( );		
						while ( ( !isShuttingDown( ) ) && ( ite.hasNext( ) ) ) {				
							AbstractEventHandler eventHandler = ite.next( );				
							if ( eventHandler.canHandleEventType( eventType ) ) {
								// Every handler that accepts the event type receives it. A second
								// match is only warned about; the event is still delivered to it.
								if ( messageHandled ) {
									log.warn( method + "Received event with event type '" + eventType + "' could be handled from more than one EventHandler!" );
								}
								messageHandled = true;
								eventHandler.forwardSingleMessage( eventWrapper );
							}
						}
						// Event type was not found -> Warn!
						if ( ( !isShuttingDown( ) ) && ( !messageHandled ) ) {
							log.error( method + "Received event with event type '" + eventType + "' but no EventHandler can handle this type!" );
						}
					}catch ( Throwable ex ) {
						if ( !isShuttingDown( ) ) {
							log.error( method + "runs into unexpected exception", ex );
						}
					}
				}
			} catch ( final Throwable ex ) {
				final String errorMsg = method + "runs into unexpected exception";
				log.error( errorMsg, ex );		
				// Failures here are reported to the informant client as a ServerErrorEvent, but
				// unlike sendResponse the proxy is not removed.
				MapProxyFactory.getInstance( ).getInformantClient( ).notify( errorMsg + ": " + ex, "ServerErrorEvent" );	
			}
		} else {
			log.warn( method + "This MapProxy is shutting down or already closed. Client closed or Connection lost." );
		}
	}
			
	/**
	 * Ping method used by {@link #clientPingTimerTask}.<br/>
	 * If no real data is pushed during a given time, a ping message will be send to indicate the client, 
	 * the server is still alive.   
	 */
	@Override
	public void ping() {
		final String method = "ClientID='" + this.clientName + "' -> ping(): ";		
		boolean wasSend = false;
		final long lastExecute = System.currentTimeMillis( ) - this.connection.getLastSendingTime( );
		// only send data to client if last message was sent more than pingThreadLatency Milliseconds ago
		if ( ( lastExecute + 10 ) >= this.period ) {
			wasSend = sendResponse( "p" );
			if (log.isDebugEnabled()) {
				if ( wasSend ) {
					log.debug( method + "request excecuted. (MapProxy: " + this.toString( ) + ")" );
				} else {
					log.debug( method + "ping could not be sent to client. (MapProxy: " + this.toString( ) + ")" );
				}
			}
		} else {
			if (log.isDebugEnabled()) {
				log.debug( method + "request NOT excecuted, because last message was sent only " + lastExecute + "ms ago! (MapProxy: " +  this.toString( ) + ")" );
			}
		}
	}
	
	/**
	 * Schedules the next bulk update for all event handlers that send data.
	 */
	public void scheduleNextBulkUpdate() {
		final String method = "ClientID='" + this.clientName + "' -> scheduleNextBulkUpdate(): ";
		if ( this.eventHandlerList != null ) {
			try {
				Iterator< AbstractEventHandler > ite = this.eventHandlerList.iterator( );		
				while ( ( !isShuttingDown( ) ) && ( ite.hasNext( ) ) ) {				
					final AbstractEventHandler eventHandler = ite.next( );				
					if ( eventHandler == null ) {
						return;
					}
					if ( eventHandler.isSendData( ) ) {
						eventHandler.scheduleNextBulkUpdate( );
						if (log.isDebugEnabled()) {
							log.debug(method + "Next bulk update scheduled for " + eventHandler.getName( ) );
						}
					}
				}
			}catch ( Throwable ex ) {
				if ( !isShuttingDown( ) ) {
					log.error( method + "runs into unexpected exception", ex );
				}
			}
		}
	}
					
	/**
	 * Sends a response to client.
	 * 
	 * @param response Object that should be sent
	 * @return True, if all is ok, false otherwise 
	 */
	@SuppressWarnings ( "unchecked" )
	public boolean sendResponse( Object response ) {		
		final String method = "ClientID='" + this.clientName + "' -> sendResponse(): ";
		try {
			if ( isShuttingDown( ) ) {
				if (log.isDebugEnabled()) {
					log.debug( method + "Client is shutting down or already closed. Do not send response" );
				}
				return false;
			}
			// Add the event number to map responses before they are sent to the client
			if ( response instanceof Map ) {
				Map responseMap = ( Map ) response;		
				// Only Map responses get an EventNumber. Pings ("p") and timestamps carry none.
				// The number is drawn before sending, so a failed send still uses it up. Numbers
				// start at 1 and wrap to Integer.MIN_VALUE after Integer.MAX_VALUE.
				MapUtil.getInstance( ). mapPutNullCheck( responseMap, "EventNumber", getEventNumber( ), false );
				response = responseMap;
			}
			// Send message
			connection.sendObject( response );
			return true;
	    } catch ( IOException e ) {
	    	// log why an exception is thrown and try to end the thread.
	    	log.error( method + "runs into IOException! Probably the client was shut down. Session will be unsubscribed!" );
	    	log.debug( method + "runs into IOException! Probably the client was shut down. Session will be unsubscribed!", e );
			// Any failed send hands this proxy to the factory for removal, and the method then
			// returns false.
			MapProxyFactory.getInstance( ).removeProxy( this );
	    }catch ( Throwable e ) {
	    	final String errorMsg = method + " runs into unexpected exception!!! Will shutdown all Client Threads as a precaution! See log-files for further infos";
	    	log.error( errorMsg, e );
			MapProxyFactory.getInstance( ).getInformantClient( ).notify( errorMsg + ": " + e, "ServerErrorEvent" );    	
			MapProxyFactory.getInstance( ).removeProxy( this );
	    }
		return false;
	}
		
	/**
	 * Runs all EventHandlers and calls {@link AbstractEventHandler#cleanUp()} for each one.
	 * 
	 * @return True if all were successfully cleaned up, false otherwise 
	 */
	private boolean cleanUpEventHandler() {
		final String method = "ClientID='" + this.clientName + "' -> cleanUpEventHandler(): ";
		boolean ret = true;
		if ( this.eventHandlerList != null ) {
			// pollFirst removes each handler whether or not its cleanUp succeeds. A retry from
			// shutdown therefore never cleans the same handler twice, and failed handlers are not
			// retried.
			AbstractEventHandler eventHandler = this.eventHandlerList.pollFirst( );
			while ( eventHandler != null ) {
				if ( !eventHandler.cleanUp( ) ) {
					ret = false;
				} else {
					if (log.isDebugEnabled()) {
						log.debug( method + eventHandler.getName( ) + " cleaned up!" );
					}
				}
				eventHandler = this.eventHandlerList.pollFirst( );
			}
		}
		
		// Enable GC for all event handler
		this.eventHandlerList = null;
		this.unitEventHandler = null;
		
		return ret;
	}
	
	/**
	 * Deletes the MapProxy and all connections.
	 * 		 
	 * @return True, if all is ok, false otherwise
	 */
	private boolean deleteMapProxy() {
		final String method = "ClientID='" + this.clientName + "' -> deleteMapProxy(): ";
		boolean success = true;		
		if (log.isDebugEnabled()) {
			log.debug( method + "Deleting all connections in MapProxy" );
		}
		try {
			try {
				// Close JMS client
				try {
					// close connection on serverside
					if ( this.jmsClient != null ) {
						// jmsClient is nulled only after close returns, so a failed close is
						// attempted again on the next delete retry.
						this.jmsClient.close( );
						this.jmsClient = null;
					}
					if (log.isDebugEnabled()) {
						log.debug(method + " JMS connection closed.");
					}
				}catch ( Throwable ex ) {
					log.error( method + "Could not close JMS connection", ex );
					success = false;
				}
					
				if ( !stopPingTask( ) ) {
					success = false;
				}

				if ( !stopTimestampTask( ) ) {
					success = false;
				}

				// Clean up all event handler
				if ( !cleanUpEventHandler( ) ) {
					success = false;
				}
							
				if (log.isDebugEnabled()) {
					log.debug( method + "All connections in MapProxy deleted!" );
				}
			} catch ( Throwable e ) {
				log.error( method + "runs into unexpected exception!", e );
				MapProxyFactory.getInstance( ).getInformantClient( ).notify( method + "runs into unexpected exception!: " + e, "ServerErrorEvent" );
				success = false;
			}
		}finally {
			// Make sure all other possible connections on server side are closed
			try {
				if ( this.threadPoolExecutor != null ) {
					// This runs in finally so the executor is shut down even when earlier steps
					// threw. Nulling it lets a retried delete skip this step and makes
					// stopPingTask and stopTimestampTask skip their purge.
					this.threadPoolExecutor.purge( );
					this.threadPoolExecutor.shutdown( );
					this.threadPoolExecutor = null;
				}
			} catch ( Throwable e ) {
				log.fatal( method + "Could not stop internal timer while shutting down client!?!", e );
				MapProxyFactory.getInstance( ).getInformantClient( ).notify( method + "Could not stop internal timer while shutting down client!?!: " + e, "ServerErrorEvent" );
				success = false;
			}
		}
		
		return success;
	}
	
	/**
	 * <b>WARNING: Do not call this method directly!!! Get MapProxy instance from MapProxyFactory and call MapProxyFactory.removeProxy( mapProxy )!<b/><br>
	 * Shuts down current MapProxy on server side and disconnects client
	 */
	public void shutdown() {
		final String method = "ClientID='" + this.clientName + "' -> shutdown(): ";

		// The check and the set happen under one lock, so only the first caller runs the teardown.
		// Send failures, timer tasks and the JMS listener can all reach shutdown concurrently, and
		// later callers return at once.
		synchronized ( this.shutdownLock ) {
			// Return if this session is already shutting down or already closed
			if ( isShuttingDown( ) ) {
				if (log.isDebugEnabled()) {
					log.debug( method + "Session will already be shut down. Break." );
				}
				return;
			}
			this.shuttingDown = true;
		}
		
		if (log.isDebugEnabled()) {
			log.debug( method + "Shutting down client ..." );
		}
		// Shutdown MapProxy including JMS connection
		if (log.isDebugEnabled()) {
			log.debug( method + "deleting MapProxy ..." );
		}
		// A failed delete is retried once. If it still fails, shutdown logs it and goes on to
		// close the client connection.
		boolean mapProxyDeleted = deleteMapProxy( );
		if ( !mapProxyDeleted ) {
			log.warn( method + "Could not delete MapProxy! Try again ..." );
			// Try again
			mapProxyDeleted = deleteMapProxy( );
			if ( !mapProxyDeleted ) {
				log.error( method + "Could not delete MapProxy! Continue shutting down client ..." );
			}
		}
		if (log.isDebugEnabled()) {
			log.debug( method + "MapProxy deleted." );
		}

		// Disconnect Client by closing streams
		this.connection.close( );
		this.connection = null;
		if (log.isDebugEnabled()) {
			log.debug( method + "Client destroyed" );
		}
	}
	
	/**
	 * This method returns the thread pool executor for this MapProxy <br/>
	 * 
	 * @return the thread pool executor
	 */
	public ScheduledThreadPoolExecutor getThreadPoolExecutor() {
		return this.threadPoolExecutor;
	}
	
	/**
	 * Returns the username used for JMS-connection
	 * 
	 * @return the username
	 */
	public String getUsername( ) {		
		return this.username;
	}
	
	/**
	 * Returns the password used for JMS-connection
	 * 
	 * @return the password
	 */
	public String getPassword( ) {		
		return this.password;
	}
	
	/**
	 * Returns <code>time</code>, <code>rawdata</code> or <code>unitstate</code>
	 * @return type of interest
	 */
	public String getTypeOfClientInterest( ) {		
		return this.typeOfClientInterest;
	}
	
	/**
	 * This method returns the name of the client for this MapProxy<br/>
	 * 
	 * @return the clientName
	 */
	public String getClientName() {
		return this.clientName;
	}
			
	/**
	 * Returns the attribute clientId from {@link #jmsClient} or 'disconnected'.
	 * @return clientId 
	 */
	public String getJMSClientId() {
		// After deleteMapProxy has closed the JMS client this returns "disconnected".
		String clientId = "disconnected";
		if ( this.jmsClient != null ) {
			clientId = this.jmsClient.getClientId( );
		}
		return clientId;
	}
	
	/**
	 * This method returns the flag shuttingDown
	 * 
	 * @return true, if the client will shut down or already shutted down
	 */
	public boolean isShuttingDown( ) {
		// This reads under the same lock that shutdown uses for its check and set, so a caller
		// never sees a half-started shutdown.
		synchronized ( this.shutdownLock ) {
			return this.shuttingDown;
		}
	}
	
	/**
	 * This method returns the id of the selected unit group (in wallboard) that was used to generate this MapProxy
	 * 
	 * @return unit group id
	 */
	public long getUnitGroupId( ) {
		return this.unitGroupId;
	}	
	
	/**
	 * Returns the unit event handler.
	 * 
	 * @return the unitEventHandler
	 */
	public UnitEventHandler getUnitEventHandler( ) {
		return this.unitEventHandler;
	}

	/**
	 * This method stops the the current running ping task<br/>
	 * 
	 * @return True, if task was stopped or null, false, otherwise 
	 */
	private boolean stopPingTask() {
		// Returns true if it was terminated because it was not started or normal
		boolean ret = true;
		if ( this.clientPingTimerTask != null ) {
			final String method = "ClientID='" + this.clientName + "' -> stopPingTask(): ";
			if (log.isDebugEnabled()) {
				log.debug( method + "Stopping previous ping timer task ..." );
			}
			// cancel(true) also interrupts a ping that is running at that moment. A task that is
			// already done counts as stopped even if cancel returned false.
			boolean canceled = this.clientPingTimerTask.cancel( true );
			if ( ( !canceled ) && ( !this.clientPingTimerTask.isDone( ) ) ) {
				ret = false;
			} else {
				if ( this.threadPoolExecutor != null ) {
					this.threadPoolExecutor.purge( );
				}
				this.clientPingTimerTask = null;
			}
			if ( ret ) {
				if (log.isDebugEnabled()) {
					log.debug( method + "Previous ping timer task has been canceled!" );
				}
			} else {
				log.warn( method + "Previous ping timer task could not be canceled!" );
			}
		}
		return ret;
	}
	
	/**
	 * This method stops the current running timestamp task<br/>
	 * 
	 * @return True, if task was stopped or null, false, otherwise 
	 */
	private boolean stopTimestampTask() {
		// Returns true if it was terminated because it was not started or normal
		boolean ret = true;
		if ( this.clientTimestampTimerTask != null ) {
			final String method = "ClientID='" + this.clientName + "' -> stopTimestampTask(): ";			
			if (log.isDebugEnabled()) {
				log.debug( method + "Stopping previous timestamp timer task ..." );
			}
			// Same rule as for the ping task: an interrupting cancel, and a task that is already
			// done counts as stopped.
			boolean canceled = this.clientTimestampTimerTask.cancel( true );
			if ( ( !canceled ) && ( !this.clientTimestampTimerTask.isDone( ) ) ) {
				ret = false;
			} else {
				if ( this.threadPoolExecutor != null ) {
					this.threadPoolExecutor.purge( );
				}
				this.clientTimestampTimerTask = null;
			}
			if ( ret ) {
				if (log.isDebugEnabled()) {
					log.debug( method + "Previous timestamp timer task has been canceled!" );
				}
			} else {
				log.warn( method + "Previous timestamp timer task could not be canceled!" );
			}
		}
		return ret;
	}

	@Override
	public void pingServerTime( long currentServerTime ) {
		final String method = "ClientID='" + this.clientName + "' -> pingServerTime(): ";		
		// Send timestamp to client
		boolean wasSend = sendResponse( currentServerTime );
		// The formatter is only built when debug logging is on and the timestamp was actually
		// sent.
		if ( ( log.isDebugEnabled( ) ) && ( wasSend ) ) {
			// get DateFormat
			final String pattern = "HH:mm:ss";			
			final SimpleDateFormat formater = new SimpleDateFormat( pattern );
			
			if ( wasSend ) {
				log.debug( method + "request excecuted, sent server time was " + formater.format( currentServerTime ) + ". (MapProxy: " +  this.toString( ) + ")" );
			} else {
				log.debug( method + "server time could not be sent to client. (MapProxy: " + this.toString( ) + ")" );
			}
		}
	}
	
	
	/**
	 * This method returns the message selector that is used for JMS client connection
	 * @return message selector
	 */
	public String getSelector( ) {
		return this.selector;
	}
	
	/**
	 * This value defines for a specific namespace which parameters it uses. This information is used to send only required parameters in unit updates.	 
	 * @return mapping of namespace to parameters
	 */
	public Map<String, Map<String, String>> getNamespacesAndParameters( ) {
		return this.namespacesAndParameters;
	}

	/**
	 * Sets the JMS client for this MapProxy.
	 * @param client JMS client
	 */
	public void setJMSClient( JMSClient client) {
		this.jmsClient = client;
	}
}
