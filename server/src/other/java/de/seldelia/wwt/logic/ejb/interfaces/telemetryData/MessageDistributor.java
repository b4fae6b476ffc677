package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.MessageNotSentException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler.GeoHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler.NotifyHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler.StateHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.MessageHelper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Class is connected to the Queue and handles all received messages. 
 * According to the config, they are forwarded to their handlers via the messageSender 
 * or they discarded.
 */
public class MessageDistributor implements MessageListener {	
	/** The current logger for this class. */
	private final static Log log = LogFactory.getLog(MessageDistributor.class);
	
	/** The configuration. */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/** The only existing instance of this class */	
	private static MessageDistributor instance = null;
	
	/** JNDI Identifiers */	
	public static final String QUEUE_NAME = "queue/telemetryDataBufferQueue";
	
	/** The Connection Factory */
	private QueueConnectionFactory connectionFactory = null;
	
	/** The Queue Connection */
	private QueueConnection queueConnection = null;

	/** Last PkGdataHistory */
	private static long lastPkGdataHistory=0;
	
	/** The queue session */
	private QueueSession queueSession = null;
	
	/**
	 * Constructor of this class.
	 */
	private MessageDistributor(){
		log.debug("MessageDistributor() - Constructor");
		initialize();
	}

	/**
	 * Get the one and only instance of this class.
	 * 
	 * @return MessageDistributor
	 */
	public static MessageDistributor getInstance(){
		// The constructor calls initialize(), so the first call here opens the JMS connection and
		// registers this object as listener.
		if(instance==null)instance=new MessageDistributor();
		return instance;
	}
	
	/**
	 * Initialize the data for JMS and look for the queue to get the notification.
	 * 
	 * @return boolean
	 */	
	public boolean initialize(){
		log.debug("initialize");
		InitialContext ctx = null;
		
		try{
			
			/** Setup JNDI */
			ctx = new InitialContext();
			
			/* Setup the connection factory */
			connectionFactory = (QueueConnectionFactory)ctx.lookup("java:/ConnectionFactory");

			/* JMS 1.1 */
			queueConnection = connectionFactory.createQueueConnection();
			try{
				// On a connection failure the listener closes the connection and calls
				// initialize() again.
				queueConnection.setExceptionListener(new ExceptionListenerImpl());

				/* Create a session */
				queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
				
				Queue queue = null;
				/* Set the queue */
				try {
					log.debug("lookup queue " + QUEUE_NAME);
					// If the name is not bound in JNDI, a queue is created from the session and
					// bound under it, so later lookups find it.
					queue = (Queue)ctx.lookup(QUEUE_NAME);
				} catch (NameNotFoundException ex) {
					log.debug("queue not found, create new");
					queue = queueSession.createQueue(QUEUE_NAME);
					ctx.bind(QUEUE_NAME, queue);
				}

				/* Create the receiver */
				QueueReceiver queueReceiver = queueSession.createReceiver(queue,getSelector());
				/* Set the receiver */
				queueReceiver.setMessageListener(this);
				
				/* Start the connection */
				if(config.isMessageSenderStopped())start();
				else queueConnection.start();
			}catch(Exception e){
				log.error("runs into", e);
				try {
					/* Close the connection */
					queueConnection.close();
				} catch(JMSException jmse) {
					// The JNDI context is still closed by the finally block before this return.
					return false;
				}finally{
					ctx.close();
				}
				
				return false;
			}
			
		}catch(NamingException ne){
			log.error("runs into", ne);
			return false;
		}catch(JMSException jmse){
			log.error("runs into", jmse);
			return false;
		}finally{
			if(ctx != null){
				try{
					ctx.close();
				}catch(NamingException ne){
					log.error("runs into", ne);
				}
			}
		}
		
		/* Return true if everything is ok */
		return true;
	}
	
	
	/**
	 * Construct the selection for listening to the selected events.
	 * Is needed for the connection to the queue, to only get the wanted events.
	 * 
	 * @return String
	 */
	private String getSelector(){
		// This builds a JMS selector on the message property TypeOfInterest. With state and notify
		// active it reads "TypeOfInterest= 'StateEventHistoryAndCache' OR
		// TypeOfInterest='InfomanNotifyMessages'". With no handler active it stays empty, which
		// JMS treats as no selector, so every message is received.
		String selector="";
		
		/* Ask if the State Handler is active */
		if ( config.getBoolean("state.active") ) { 
			selector = "TypeOfInterest= 'StateEventHistoryAndCache'";
		}
		/* Ask if the Geo Handler is active */
		if ( config.getBoolean("geo.active") ) {
			if(selector.length()>0)	selector += " OR ";
			selector += "TypeOfInterest='GeoStructHistoryAndCache'";
		}
		/* Ask if the Notify Handler is active */
		if ( config.getBoolean("notify.active") ){
			if(selector.length()>0)	selector+=" OR ";
			selector += "TypeOfInterest='InfomanNotifyMessages'";
		}
		
		log.debug("selector: "+selector);
		
		/* Return the created string */
		return selector;
	}
	
	/**
	 * Method which gets triggered when a message arrives. Then the config is
	 * asked about which event types are demanded. This message is now forwarded
	 * to the right client.
	 * 
	 * @param	msg		The Message from the queue
	 */
	public void onMessage(Message msg) {
		
		/* Mark onMessage as running */
		config.setOnMessageRunning(true);

		// The onMessageRunning flag set above is what shutDown() polls. It is cleared both in the
		// finally block and at the end, so every path resets it.
		log.debug("onMessage()");

		/* Check if the Messsage Sender is stopped */	
		if(config.isMessageSenderStopped())log.warn("onMessage called although MessageSender is stopped!");
		else log.trace("MessageSender is not stopped");
		
		/* Ignore Messages */
		if(config.isIgnoreMessages())log.debug("ignore messages");

		/* If not ignoring and also not stopped, get the Message */
		if( !config.isIgnoreMessages() && !config.isMessageSenderStopped() ){

			// Only geo events are tracked. A lower key than the previous one is just logged and
			// the message is still processed. lastPkGdataHistory is static and is overwritten even
			// with the lower value.
			SerializableEventWrapper wrapper = MessageHelper.getSerializableEventWrapper(msg);
			if(wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache")){
				long pkGdataHistoryPre=wrapper.get_PkGdataHistoryPre();
				if(pkGdataHistoryPre<lastPkGdataHistory){
					log.warn("new pk ("+pkGdataHistoryPre+") is less than last pk ("+lastPkGdataHistory+")");
				}
				lastPkGdataHistory=pkGdataHistoryPre;
			}
			
			/* Don't send if not registered */
			try{
				// With no registered client, and also while ignoring or stopped, the message is
				// dropped. Under AUTO_ACKNOWLEDGE it is acknowledged when onMessage returns, so it
				// is not redelivered.
				if(config.isClientRegistered()){
					distributeMessage(msg);
				}
			}catch(MessageNotSentException mnse){
				log.error("runs into", mnse);
				/* Stopping Sender also if sending failed, but not a connection problem. */
				log.info("Stopping MessageSender in cause of MessageNotSentException...");
				// Any failure while distributing stops the sender. Messages stay undelivered until
				// start() is called.
				stop();
				log.info("...MessageSender stopped by itself");
			}catch(Exception e){
				log.error("runs into", e);
				/* Stopping Sender also if sending failed, but not a connection problem. */
				log.info("Stopping MessageSender in cause of Exception...");
				stop();
				log.info("...MessageSender stopped by itself");
			}finally{
				/* Finished onMessage */
				config.setOnMessageRunning(false);
			}
		}
		
		config.setOnMessageRunning(false);
	}
	
	/**
	 * Start the MessageSender by activating the queueConnection.
	 * If the connection doesn't exist yet, create it.
	 * 
	 * @return void
	 */
	public void start(){
		// This only acts when the sender is marked stopped. initialize() assigns queueConnection
		// before calling start(), so start() does not call initialize() back from there.
		if(config.isMessageSenderStopped()){
			log.debug("start()");
			
			/* Set the Message sender as active */
			config.setMessageSenderStopped(false);
			
			/* Create Connection if necessary */
			if(queueConnection == null)initialize();
			
			/* Start the queue connection */
			try {
				queueConnection.start();
			}catch(JMSException jmse){
				log.error("runs into", jmse);
			}
			
		}else{
			log.debug("MessageDistributor already started.");
		}
	}
	
	/**
	 * Stop the MessageSender by deactivating the queueConnection.
	 * 
	 * @return void
	 */
	public void stop(){
		if(!config.isMessageSenderStopped()){
			log.debug("stop()");
			
			// The flag is set before the connection is stopped, so onMessage sees the stopped
			// state even if stopping the connection fails.
			config.setMessageSenderStopped(true);
	
			/* Stop the queue connection */
			try {
				if(queueConnection!=null)queueConnection.stop();
			}catch(JMSException jmse){
				log.error("runs into", jmse);
			}
			
		}
	}
	
	/**
	 * Returns the MessageDistributor status (stopped or not stopped)
	 * @return boolean stopped
	 */
	public boolean isStopped() {
		return config.isMessageSenderStopped();
	} 
	
	/**
	 * Sends a message to the specific handler for further processing.
	 * 
	 * @param msg the JMS message containing a serialized GIP Event
	 * @throws MessageNotSentException If an error occurs. 
	 */
	private void distributeMessage(Message msg) throws MessageNotSentException {
		try {
			/* Typecast the msg to a ObjectMassage and get the event */
			Object object = ((ObjectMessage) msg).getObject();
			// A message that is not an ObjectMessage holding a SerializableEventWrapper throws
			// ClassCastException. It reaches onMessage's catch block and stops the sender.
			SerializableEventWrapper event = (SerializableEventWrapper) object;
			
			/* Print debug output */
			if(log.isDebugEnabled()){
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("sendMessage() - ");
				stringBuilder.append("event type = ");
				stringBuilder.append(event.get_typeOfEvent());
				log.debug(stringBuilder.toString());
			}
			
			/* If its a geo event and the config wishes this type */
			if (event.get_typeOfEvent().equals("GeoStructHistoryAndCache")&& config.getBoolean("geo.active")) {
				log.trace("handle geo event");
				/* Get the geo handler */
				GeoHandler geoHandler = GeoHandler.getInstance();
				/* Is the handler discarding old messages? */
				if (geoHandler.isDiscardOldMessages()) {
					// In discard mode only ids above the handler's last sent id are handled. The
					// first such message turns discard mode off. For example, with last sent id
					// 100, ids 99 and 100 are dropped and 101 is handled. Later messages then pass
					// without comparison.
					log.debug("discard old messages");
					log.debug("msgId = " + MessageHelper.getMessageId(msg));
					log.debug("lastSentMessageId = " + geoHandler.getLastSentMessageId());
					/* If the messageId is higher than the last sent message, than handle it. */
					if(MessageHelper.getMessageId(msg) > geoHandler.getLastSentMessageId()){
						/* Forward message to the geoHandler for further work */
						geoHandler.handleEvent(event);
						geoHandler.setDiscardOldMessages(false);
					}else{
						log.debug("discard old message with id " + MessageHelper.getMessageId(msg));
					}
				} else {
					log.trace("do not discard old messages");
					/* Forward message to the geoHandler for further work */
					geoHandler.handleEvent(event);
				}
			}
			
			/* If its a state msg, and the config wishes this type */
			if (event.get_typeOfEvent().equals("StateEventHistoryAndCache") && config.getBoolean("state.active")) {
				log.debug("handle state event");
				/* Get the state handler */
				StateHandler stateHandler = StateHandler.getInstance();
				/* Is the handler discarding old messages? */
				if(stateHandler.isDiscardOldMessages()){
					// Same discard rule as for geo events.
					log.debug("msgId = "+MessageHelper.getMessageId(msg));
					log.debug("lastSentMessageId = "+stateHandler.getLastSentMessageId());
					
					/* If the messageId is higher than the last sent message, than handle it. */
					if(MessageHelper.getMessageId(msg)>stateHandler.getLastSentMessageId()){
						
						/* Forward message to the stateHandler for further work */
						stateHandler.handleEvent(event);
						stateHandler.setDiscardOldMessages(false);
					}else{
						log.debug("discard old message with id "+MessageHelper.getMessageId(msg));
					}
				}else{
					/* Forward message to the stateHandler for further work */
					stateHandler.handleEvent(event);
				}
			
				
			}
			
			/* If its a notify msg, and the config wishes this type */
			if (event.get_typeOfEvent().equals("InfomanNotifyMessages") && config.getBoolean("notify.active")) {
				log.debug("handle notify event");
				
				/* Get the notify handler */
				NotifyHandler notifyHandler = NotifyHandler.getInstance();
				
				/* Is the handler discarding old messages? */
				if(notifyHandler.isDiscardOldMessages()){
					// Same discard rule as for geo events.
					log.debug("msgId = "+MessageHelper.getMessageId(msg));
					log.debug("lastSentMessageId = "+notifyHandler.getLastSentMessageId());
					/* If the messageId is higher than the last sent message, than handle it. */
					if(MessageHelper.getMessageId(msg)>notifyHandler.getLastSentMessageId()){
						/* Forward message to the notifyHandler for further work */
						notifyHandler.handleEvent(event);
						notifyHandler.setDiscardOldMessages(false);
					}else{
						log.debug("discard old message with id "+MessageHelper.getMessageId(msg));
					}
				}else{
					/* Forward message to the notifyHandler for further work */
					notifyHandler.handleEvent(event);
				}
			}
		} catch (JMSException jmse) {
			// A JMSException while reading the payload is only logged. Unlike exceptions thrown
			// out of here, it does not stop the sender.
			log.error("sendMessage() runs into", jmse);
		}
	}
	
	/**
	 * This polls every 200 ms until onMessage has finished, then stops and closes the connection
	 * and session.
	 */
	public void shutDown(){
		try{
			
			/* Is the onMessage running? */
			while(config.isOnMessageRunning()){
				log.info("MessageSender - Wait for finishing JMS activity.");
				try {
					/* Let it run by calling the Sleep */
					Thread.sleep(200);
				} catch (InterruptedException e) {
					// The wait continues after an interrupt. Thread.sleep clears the interrupt
					// status when it throws.
					log.error("MessageSender - Waiting interrupted.");
				}
			}
			
			/* Marks MessageSender as stopped */
			if(!config.isMessageSenderStopped()){
				log.info("MessageSender - Stopping Connection.");
				// If the sender was already stopped, stop() has already stopped the connection.
				queueConnection.stop();
				config.setMessageSenderStopped(true);
			}
			
			/* Close the QueueConnection */
			log.info("MessageSender - Closing QueueConnection.");
			queueConnection.close();

			/* Close Queue Session */
			log.info("MessageSender - Closing Session.");
			queueSession.close();
			
			log.info("MessageSender - Shutdown finished.");
			
		}catch(Exception e){
			// Any failure, including a connection never created by initialize(), is only logged.
			log.error("MessageSender - Exception while shutdown.", e);
		}
	}
	

	/**
	 * If true, incoming JMS messages will be discarded during startup
	 * after queue connection is restored. 
	 * Calling this method with value = true will block all incoming messages,
	 * until the method is called again with value = false. 
	 * @return the ignoreMessages
	 */
	public boolean isIgnoreMessages() {
		// The flag lives in the shared TDIConfiguration, not in this object.
		return config.isIgnoreMessages();
	}

	/**
	 * @param ignoreMessages the ignoreMessages to set
	 */
	public void setIgnoreMessages(final boolean ignoreMessages) {
		if(log.isDebugEnabled())
			log.debug("setIgnoreMessages('" + ignoreMessages + "')");
		config.setIgnoreMessages(ignoreMessages);
	}
	
	/** Implementing an ExceptionListener to handle problems in the
     * connection to the JMS Queue
     **/
    private class ExceptionListenerImpl implements ExceptionListener {
        
        /**
         * initialize() is tried up to three times in a row, with no delay between attempts.
         */
        public static final int NUM_RETRIES = 3;
        
        
        public void onException(JMSException e) {
             /* Try to reestablish connection NUM_RETRIES times*/
            for(int i = 0; i < NUM_RETRIES; i++) {
                log.warn("Connection has problems, trying to re-create it, attempt " +(i+1)+ " ...");
                try {
                    // The broken connection is closed before a new one is built. Errors here are
                    // ignored because the connection may already be unusable.
                    queueConnection.close();
                } catch(Exception ex) { /* we don't care here */ }
                // A successful initialize() registers a new listener on the new connection.
                boolean setupOK = initialize(); /* try to re-create the connection */
                if(setupOK) {
                    log.info("Connection re-established");
                    return; /* return right now if everything is ok */
                } else { /* go to next step otherwise */
                    log.warn("Re-creating connection failed, retrying ...");
                }
            }
            log.error("Cannot re-establish connection, giving up ...");
        }
    }
    
    /**
     * This requires getInstance() to have been called before. Afterwards, the next getInstance()
     * builds and connects a new instance.
     */
    public static void undeploy(){
    	instance.shutDown();
    	instance=null;
    }
}
