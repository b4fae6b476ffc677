package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.MessageNotSentException;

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
 * The MessageDistributor receives Jms Messages and forwards them.
 *
 */
public class MessageDistributor implements MessageListener {

	private static final Log log = LogFactory.getLog(MessageDistributor.class);
	
	private MIConfiguration config = MIConfiguration.getInstance();

	/**
	 * Created on the first getInstance() call and cleared by undeploy(), after which the next
	 * getInstance() builds a fresh instance with a new connection.
	 */
	private static MessageDistributor instance = null;
	
	/** the name of the queue to listen to */
	public static final String QUEUE_NAME = "queue/maintenanceBufferQueue";
	
	/** the connection factory for our queue connection */
	private QueueConnectionFactory connectionFactory = null;

	/** the queue connection */
	private QueueConnection queueConnection = null;

	/**
	 * Static, so it survives undeploy() and is shared by every instance. It is only used to log a
	 * warning when a pk arrives lower than the one before.
	 */
	private static long lastPkGdataHistory = 0;
		
	/** The session of this queue. */
	private QueueSession queueSession = null;
	
	
	/**
	 * Connects at construction, but message delivery waits until start() starts the connection.
	 */
	private MessageDistributor() {
		
		log.debug("MessageDistributor() - Constructor");
		
		initialize();
	}
	
	/**
	 * Method as part of a singleton pattern, returning this instance of the MessageDistributor.
	 * 
	 * @return the one and only instance of MessageDistributor
	 */
	public static MessageDistributor getInstance() {
		if (instance == null) {
			instance = new MessageDistributor();
		}// if
		return instance;
	}

	/**
	 * Initialize listener and wrapper, called on construction
	 * and subsequently by the "ExceptionListener" when it tries to reestablish the connection.
	 * 
	 * @return success of operations
	 */
	public boolean initialize() {		
		log.debug("initialize");		
        InitialContext ctx = null;
        try {
        	// collect infrastructure
            ctx = new InitialContext();
            this.connectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
			this.queueConnection = connectionFactory.createQueueConnection();
		
            // assuming setup of queue connection was successful
            try {
                // register the ExceptionListener at the current queueConnection
            	queueConnection.setExceptionListener(new ExceptionListenerImpl());
            	
            	// create the message queue and add the listener for the queue
            	queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            	// If the queue is not bound in JNDI, it is created through the session and bound
            	// under the same name, so later lookups find it.
            	Queue queue;
            	try {
            		log.debug("lookup queue " + QUEUE_NAME); 
            		queue = (Queue) ctx.lookup(QUEUE_NAME);
            	} catch (NameNotFoundException ex) {
            		log.debug("queue not found, create new"); 
            		queue = queueSession.createQueue(QUEUE_NAME);
            		ctx.bind(QUEUE_NAME, queue);
            	}
	
            	// An empty selector (notify.active false) applies no filter, so every message on
            	// the queue is delivered.
            	final QueueReceiver queueReceiver = queueSession.createReceiver(queue, getSelector());
            	queueReceiver.setMessageListener(this);

                // Success returns without calling start(). A JMS connection is created stopped, so
                // messages flow only once start() calls queueConnection.start().
                return true;
			} catch (final Exception e) {
                log.error("runs into", e);

                // A failed setup closes the half-built connection. Close errors are ignored, and
                // the JNDI context is always closed.
                try {
                    queueConnection.close();
                } catch (final JMSException ignored) {
                } finally {
                    ctx.close();
                }
			}
        } catch (final NamingException e) {
            log.error("runs into", e);
        } catch (final JMSException e) {
            log.error("runs into", e);
        } finally {
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (final NamingException ignored) {
                }
            }
        }

        // False makes ExceptionListenerImpl try again.
        return false;
	}
	
	
	/**
	 * Create selector depending on the modules that are active, 
	 * for example "TypeOfInterest='InfomanNotifyMessages'".
	 * @return the complete selector for the message listeners
	 */
	private String getSelector() {
		// Clauses are joined with " OR ". With only notify active, the result is
		// "TypeOfInterest='InfomanNotifyMessages'".
		String selector = ""; // create the selector for supported transfer types: here only notify
		
		if (config.getBoolean("notify.active")) {
			if (selector.length() > 0) {
				selector += " OR ";
			}
			selector += "TypeOfInterest='InfomanNotifyMessages'";
		}
		
		log.debug("selector: " + selector);
		return selector;
	}
	
	
	/**
	 * This method defines what to do with the received message(s).
	 *
	 * @param msg the message that has been received
	 */
	public void onMessage(final Message msg) {
		// Mark that a message is currently being processed
		config.setOnMessageRunning(true);

		// The running flag is set first so that shutDown() waits for this message. It is cleared
		// in the finally block, and again at the end for messages that are skipped.
		log.debug("onMessage()");
		
		// Only a warning. The message is still dropped by the check below.
		if (config.isMessageSenderStopped()) {
			log.warn("onMessage called although MessageSender is stopped!");			
		} else {
			log.trace("MessageSender is not stopped");
		}

		if (config.isIgnoreMessages()) {
			log.debug("ignore messages");
		}
		
		if (!config.isIgnoreMessages() && !config.isMessageSenderStopped()) {

			SerializableEventWrapper wrapper = MessageHelper.getSerializableEventWrapper(msg);
			
			// The lower pk is still stored. Sequence 10, 7, 8 warns once (7 < 10), and 8 is then
			// compared with 7.
			if (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache")) {
				long pkGdataHistoryPre = wrapper.get_PkGdataHistoryPre();
				if (pkGdataHistoryPre < lastPkGdataHistory) {
					log.warn("new pk (" + pkGdataHistoryPre + ") is less than last pk (" + lastPkGdataHistory + ")");
				}
				lastPkGdataHistory = pkGdataHistoryPre;
			}
			
			// forward the message only if a client is registered
			try	{
				// With no client registered, the message is consumed by AUTO_ACKNOWLEDGE and never
				// forwarded.
				if (isClientRegistered()) {
					distributeMessage(msg);
				}
			} catch (final MessageNotSentException e) {
				log.error("runs into", e);
				log.info("Stopping MessageSender in cause of MessageNotSentException...");
				// Any failure stops the connection, so delivery stays paused until start() is
				// called again.
				stop();
				log.info("...MessageSender stopped by itself");

			} catch (final Exception e) {
				log.error("runs into", e);
				log.info("Stopping MessageSender in cause of Exception...");
				stop();
				log.info("...MessageSender stopped by itself");
			} finally {
				config.setOnMessageRunning(false);
			}
		}
		config.setOnMessageRunning(false);
	}
	
	/**
	 * Start listening to filtered messages.
	 */
	public void start() {
		// Acts only when the sender is flagged stopped, so repeated calls are harmless. The
		// connection is built lazily if it is still missing.
		if (config.isMessageSenderStopped()) {
			log.debug("start()");
			config.setMessageSenderStopped(false);
			
			if (queueConnection == null) {
				initialize();				
			}	
			
			try {
				queueConnection.start();
			} catch (final JMSException e) {
				log.error("runs into", e);
			}
		} else {
			log.debug("MessageDistributor already started.");
		}
	}
	
	/**
	 * Stop listening to filtered messages.
	 */
	public void stop() {
		
		// Stopping pauses delivery but keeps the connection and session, so start() can resume
		// them.
		if (!config.isMessageSenderStopped()) {
			log.debug("stop()");
			config.setMessageSenderStopped(true);
			
			try {
				if (queueConnection != null) {
					queueConnection.stop();
				}
			} catch (final JMSException e) {
				log.error("runs into", e);
			}
		}
	}
	
	public boolean isStopped() {
		return config.isMessageSenderStopped();		
	}

	
	/**
	 * Here the content of the message will be filtered and passed to the NotifyHandler.
	 * 
	 * @param msg the received message
	 * @throws MessageNotSentException in case of a problem to send the message
	 */
	private void distributeMessage(Message msg) throws MessageNotSentException {		
		
		try {	
			// Deserialize Java object from message
			Object object = ((ObjectMessage) msg).getObject();
			// A non-object message or a different payload type throws ClassCastException. That
			// reaches the generic catch in onMessage and stops the sender.
			SerializableEventWrapper event = (SerializableEventWrapper) object;
			
			if (log.isDebugEnabled()) {
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("sendMessage() - ");
				stringBuilder.append("event type = ");
				stringBuilder.append(event.get_typeOfEvent());
				log.debug(stringBuilder.toString());
			}
			
			// Only notify events are forwarded while notify.active is set. Everything else is
			// dropped without a log entry.
			if (event.get_typeOfEvent().equals("InfomanNotifyMessages") && config.getBoolean("notify.active")) {
				log.debug("handle notify event");
				NotifyHandler notifyHandler = NotifyHandler.getInstance();
				if (notifyHandler.isDiscardOldMessages()) {
					log.debug("msgId = " + MessageHelper.getMessageId(msg));
					log.debug("lastSentMessageId = " + notifyHandler.getLastSentMessageId());
					// In discard mode, ids at or below the last sent id are dropped. With last
					// sent 42, ids 40 and 42 are discarded and 43 is forwarded. Discard mode is
					// switched off only after handleEvent returns, so a failure there keeps it on.
					if (MessageHelper.getMessageId(msg) > notifyHandler.getLastSentMessageId()) {
						notifyHandler.handleEvent(event);
						notifyHandler.setDiscardOldMessages(false);
					} else {
						log.debug("discard old message with id " + MessageHelper.getMessageId(msg));
					}
				} else {
					notifyHandler.handleEvent(event);
				}
			}

		} catch (final JMSException e) {
			log.error("sendMessage() runs into", e);
		}
	}
	
	/**
	 * Finish messaging and shut down this MessageDistributor.
	 */
	public void shutDown() {
		try {

			// Wait for current onMessageProcessing
			while (config.isOnMessageRunning()) {
				log.info("MessageSender - Wait for finishing JMS activity.");
				try {
					Thread.sleep(200);
				} catch (final InterruptedException e) {
					log.error("MessageSender - Waiting interrupted.");
				}
			}

			if (!config.isMessageSenderStopped()) {
				log.info("MessageSender - Stopping Connection.");
				try {
					queueConnection.stop();
				} catch (final Exception e) {
					log.error("MessageSender - Exception while stopping connection.", e);
				}
				config.setMessageSenderStopped(true);
			}

			log.info("MessageSender - Closing QueueConnection.");
			queueConnection.close();

			log.info("MessageSender - Closing Session.");
			queueSession.close();

			log.info("MessageSender - Shutdown finished.");
		} catch (final Exception e) {
			log.error("MessageSender - Exception while shutdown.", e);
		}
	}
	
	
	/**
	 * Check if Message are to be ignored.
	 *
	 * @return IgnoreMessages
	 */
	public boolean isIgnoreMessages() {
		return config.isIgnoreMessages();
	}

	/**
	 * Set if Messages should not be send to the client.
	 *
	 * @param ignoreMessages Set to true to ignore Messages
	 */
	public void setIgnoreMessages(final boolean ignoreMessages)	{
		if (log.isDebugEnabled()) {
			log.debug("setIgnoreMessages('" + ignoreMessages + "')");
		}

		config.setIgnoreMessages(ignoreMessages);
	}

	/**
	 * @return true, if a client is registered, false otherwise
	 */
	public boolean isClientRegistered() {
		return config.isClientRegistered();
	}

	/**
	 * Sets whether a client is registered.
	 *
	 * @param clientRegistered Set to true if client is ready to receive
	 */
	public void setClientRegistered(final boolean clientRegistered) {
		
		config.setClientRegistered(clientRegistered);
	}

	/**
	 * This ExceptionListener tries to recreate the connection when something went wrong.
	 */
	private class ExceptionListenerImpl implements ExceptionListener {
		
		public static final int NUM_RETRIES = 3;
		
		/**
		 * Tries to re-create the connection up to NUM_RETRIES times.
		 * @param e JMSException (from queue)
		 */
		public void onException(final JMSException e) {
			
            // Up to NUM_RETRIES immediate attempts, each closing the old connection first. Each
            // successful initialize() registers a new listener on the new connection.
            for (int i = 0; i < NUM_RETRIES; i++) {
            	log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");
                
            	try {
                    queueConnection.close();
                } catch (final Exception ignored) {
                }
                
                boolean setupOK = initialize();
                
                if (setupOK) {
                	if (!config.isMessageSenderStopped()) {
                		try {
                			queueConnection.start();
                		} catch (final JMSException ex) {
                			log.error("runs into", ex);
                		}
                	}
                	log.info("Connection re-established");
                    return;
                }
                
                log.warn("Re-creating connection failed, retrying ...");
            }
            
            log.error("Cannot re-establish connection, giving up ...");
		}
	}

    /**
     * Requires getInstance() to have been called first.
     */
    public static void undeploy() {
		
        instance.shutDown();
        instance = null;
	}

}
