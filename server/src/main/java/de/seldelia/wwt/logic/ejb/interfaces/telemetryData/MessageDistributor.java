package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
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
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton for seldeliaDataProviderTopic message distribution.<br>
 * <br>
 * Only one instance of MessageDistributor will be created.<br>
 * MessageDistributor registers itself as listener on the internal buffer queue
 * and distributes the messages to the handlers (GeoHandler, StateHandler,
 * NotifyHandler)
 * 
 */
public class MessageDistributor implements MessageListener {
	private static final Log log = LogFactory.getLog(MessageDistributor.class);

	private TDIConfiguration config = TDIConfiguration.getInstance();

	/** singleton instance holder (MessageDistributor) */
	private static MessageDistributor instance = null;
	/**
	 * Must equal TelemetryDataMessageReceiverBean.QUEUE_NAME, because that bean sends to this
	 * buffer queue and this class receives from it.
	 */
	public static final String QUEUE_NAME = "queue/telemetryDataBufferQueue";

	private QueueConnectionFactory connectionFactory = null;
	private QueueConnection queueConnection = null;
	private QueueSession queueSession = null;
	
	/** converter for observable event messages */
	private MessageConverter messageConverter;

	/** Creates a new instance of MessageDistributor */
	private MessageDistributor() {
		log.debug("MessageDistributor() - Constructor");
		// initialize() also calls start(), so creating the instance connects to the queue and may
		// begin delivery.
		initialize();
	}

	/**
	 * Get the singleton instance for MessageDistributor.
	 * 
	 * @return the singleton instance
	 */
	public static synchronized MessageDistributor getInstance() {
		// The first call builds the instance and connects it. After undeploy() the next call
		// builds a fresh one. Synchronized, because the pooled receiver beans call it at the same
		// time, and a second distributor would take buffered messages that it never delivers.
		if (instance == null) {
			instance = new MessageDistributor();
		}

		return instance;
	}

	/** 
	 * initialize MessageDistributor.
	 * 
	 */
	public boolean initialize() {
		log.debug("initialize");
		messageConverter = MessageUtil.getMessageConverter();
		InitialContext ctx = null;
		try {
			ctx = new InitialContext();
			
			connectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
			
			queueConnection = connectionFactory.createQueueConnection();

			try {
				// The listener is registered before the session exists, so connection failures
				// from here on lead to a rebuild through initialize().
				queueConnection.setExceptionListener(new ExceptionListenerImpl());

				// Non-transacted with auto-acknowledge. Because onMessage catches every exception,
				// a message counts as consumed once onMessage returns, even if handling failed.
				queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
				
				
				Queue queue;
				
				// A queue is created and bound only when the name is not yet bound. Later lookups
				// here and in the receiver bean then get the same queue.
				try {					
					log.debug("lookup queue " + QUEUE_NAME);
					queue = (Queue) ctx.lookup(QUEUE_NAME);
				} catch (NameNotFoundException ex) {
					log.debug("queue not found, create new");
					
					queue = queueSession.createQueue(QUEUE_NAME);
					ctx.bind(QUEUE_NAME, queue);
				}
				
				// If no interest is active the selector is empty, which JMS treats as no selector.
				// distributeMessage still drops any type whose flag is off.
				QueueReceiver queueReceiver = queueSession.createReceiver(queue, getSelector());
				queueReceiver.setMessageListener(this);
				// A new JMS connection delivers nothing until it is started. start() starts it
				// only when the config marks the sender as stopped.
				start();
				
				return true;
			} catch (Exception e) {
				log.error("runs into", e);
				try {
					queueConnection.close();
				} catch (JMSException ignored) {
					return false;
				} finally {
					ctx.close();
				}
			}
			return false;
		} catch (NamingException e) {
			log.error("runs into", e);
			
			return false;
		} catch (JMSException e) {
			log.error("runs into", e);
			
			return false;
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException e) {
					log.error("runs into", e);
				}
			}
		}
	}

	/** 
	 * get messageselector based of the active interests.
	 * 
	 * @return the selector, empty if no interest is active
	 */
	private String getSelector() {
		// With state and notify active the result is "TypeOfInterest= 'StateEventHistoryAndCache'
		// OR TypeOfInterest='InfomanNotifyMessages'".
		String selector = "";
		
		if (config.getBoolean("state.active")) {
			selector = "TypeOfInterest= 'StateEventHistoryAndCache'";
		}
		
		if (config.getBoolean("geo.active")) {
			// " OR " is added only between terms, so the selector never starts with an operator.
			if (selector.length() > 0) {
				selector += " OR ";
			}
			
			selector += "TypeOfInterest='GeoStructHistoryAndCache'";
		}
		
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
	 * implement receiving of messages from the internal buffer queue.
	 * 
	 * <p>If the message can be converted into a SerializableWrapper then the 
	 * correct handler is informed.
	 * 
	 */
	public void onMessage(Message msg) {
		// Set on entry and cleared on every exit. shutDown() polls it so it does not close the
		// connection during a delivery.
		config.setOnMessageRunning(true);
		log.debug("onMessage()");
		if (config.isMessageSenderStopped()) {
			log.warn("onMessage called although MessageSender is stopped!");
		} else {
			log.trace("MessageSender is not stopped");
		}
		if (config.isIgnoreMessages()) {
			log.debug("ignore messages");
		}
		// While ignoring or stopped, messages are consumed and dropped. Non-text messages are
		// always dropped.
		if (!config.isIgnoreMessages() && !config.isMessageSenderStopped()) {
			if (msg instanceof TextMessage) {
				try {
					SerializableEventWrapper wrapper = messageConverter.convertStringToWrapper(((TextMessage) msg).getText());
					// Without a registered client, converted messages are consumed but not passed
					// on.
					if (config.isClientRegistered()) {
						distributeMessage(wrapper);
					}
				} catch (MessageNotSentException e) {
					log.error("runs into", e);
					log.info("Stopping MessageSender in cause of MessageNotSentException...");
					// Any failure stops the connection, so no more messages arrive until start()
					// is called. The failing message is not retried.
					stop();
					log.info("...MessageSender stopped by itself");
				} catch (Exception e) {
					log.error("runs into", e);
					log.info("Stopping MessageSender in cause of Exception...");
					stop();
					log.info("...MessageSender stopped by itself");
				} finally {
					// Clears the flag on the exception paths. The later call covers paths that
					// never enter this try.
					config.setOnMessageRunning(false);
				}
			}
		}
		config.setOnMessageRunning(false);
	}

	/**
	 * Start the message receiver.
	 */
	public void start() {
		// Does nothing unless the config says stopped. The flag is cleared before initialize() so
		// that its own call to start() takes the "already started" branch and does not recurse.
		if (config.isMessageSenderStopped()) {
			log.debug("start()");
			config.setMessageSenderStopped(false);
			if (queueConnection == null) {
				initialize();
			}
			try {
				queueConnection.start();
			} catch (JMSException e) {
				log.error("runs into", e);
			}
		} else {
			log.debug("MessageDistributor already started.");
		}
	}

	/**
	 * Stop the message receiver. No more messages will be received.
	 */
	public void stop() {
		// Pauses delivery but keeps the connection and receiver, so start() can resume on the same
		// connection.
		if (!config.isMessageSenderStopped()) {
			log.debug("stop()");
			config.setMessageSenderStopped(true);
			try {
				if (queueConnection != null) {
					queueConnection.stop();
				}	
			} catch (JMSException e) {
				log.error("runs into", e);
			}
		}
	}

	/**
	 * Check, whether the message receiver is stopped.<br>
	 * <br>
	 * Request is a shortcut for
	 * <code>config.isMessageSenderStopped()</code>
	 * 
	 * @return true, if the message receiver is stopped, otherwise false
	 * @see TDIConfiguration#isMessageSenderStopped()
	 */
	public boolean isStopped() {
		return config.isMessageSenderStopped();
	}

	/**
	 * Pass a given datamessage to the handler for its event type, if that
	 * type is active. If the handler discards old messages, only messages
	 * with an id greater than the last sent message id are handled.
	 * 
	 * @param wrapper
	 *            Object
	 * @throws MessageNotSentException
	 *             bubbles from GeoHandler, NotifyHandler or StateHandler if
	 *             message could not be sent
	 */
	private void distributeMessage(SerializableEventWrapper wrapper) throws MessageNotSentException {
		if (log.isDebugEnabled()) {
			StringBuilder stringBuilder = new StringBuilder("sendMessage() - event type = ");
			stringBuilder.append(wrapper.get_typeOfEvent());
			log.debug(stringBuilder.toString());
		}
		// The type strings match the selector terms. Any other type falls through every branch and
		// is ignored.
		if (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache")) {
			if (config.getBoolean("geo.active")) {
				log.trace("handle geo event");
				GeoHandler geoHandler = GeoHandler.getInstance();
				// In discard mode only ids above the last sent id pass. The first message that
				// passes ends discard mode. Example: last sent id 100; ids 99 and 100 are dropped,
				// 101 is handled, and every later message is handled whatever its id.
				if (geoHandler.isDiscardOldMessages()) {
					long messageId = MessageHelper.getMessageId(wrapper);
					log.debug("discard old messages");
					log.debug("msgId = " + messageId);
					log.debug("lastSentMessageId = " + geoHandler.getLastSentMessageId());
					
					if (messageId > geoHandler.getLastSentMessageId()) {
						geoHandler.handleEvent(wrapper);
						geoHandler.setDiscardOldMessages(false);
					} else {
						log.debug("discard old message with id " + messageId);
					}
				} else {
					log.trace("do not discard old messages");
					geoHandler.handleEvent(wrapper);
				}
			}
		} else if (wrapper.get_typeOfEvent().equals("StateEventHistoryAndCache")) {
			if (config.getBoolean("state.active")) {
				log.debug("handle state event");
				StateHandler stateHandler = StateHandler.getInstance();
				// Same discard rule as for geo events, applied with the state handler's own last
				// sent id.
				if (stateHandler.isDiscardOldMessages()) {
					long messageId = MessageHelper.getMessageId(wrapper);
					log.debug("msgId = " + messageId);
					log.debug("lastSentMessageId = " + stateHandler.getLastSentMessageId());
					
					if (messageId > stateHandler.getLastSentMessageId()) {
						stateHandler.handleEvent(wrapper);
						stateHandler.setDiscardOldMessages(false);
					} else {
						log.debug("discard old message with id " + messageId);
					}
				} else {
					stateHandler.handleEvent(wrapper);
				}
			}
		} else if (wrapper.get_typeOfEvent().equals("InfomanNotifyMessages")) {
			if (config.getBoolean("notify.active")) {
				log.debug("handle notify event");
				NotifyHandler notifyHandler = NotifyHandler.getInstance();
				// Same discard rule, using the notify handler's last sent id.
				if (notifyHandler.isDiscardOldMessages()) {
					long messageId = MessageHelper.getMessageId(wrapper);
					log.debug("msgId = " + messageId);
					log.debug("lastSentMessageId = " + notifyHandler.getLastSentMessageId());
					
					if (messageId > notifyHandler.getLastSentMessageId()) {
						notifyHandler.handleEvent(wrapper);
						notifyHandler.setDiscardOldMessages(false);
					} else {
						log.debug("discard old message with id " + messageId);
					}
				} else {
					notifyHandler.handleEvent(wrapper);
				}
			}
		}
	}

	/** 
	 * Shut down the connection for receiving messages.
	 * 
	 */
	public void shutDown() {
		try {
			// Schauen, ob alle aktuell laufenden onMessage-Aufrufe fertig sind,
			// bevor
			// der QueueConnection.close() aufgerufen wird
			while (config.isOnMessageRunning()) {
				// Polls every 200 ms with no upper bound. An interrupt is logged and the wait goes
				// on.
				log.info("MessageSender - Wait for finishing JMS activity.");
				try {
					// 200 ms warten
					Thread.sleep(200);
				} catch (InterruptedException e) {
					log.error("MessageSender - Waiting interrupted.");
				}
			}

			// Stops only if not already stopped, so the config flag and the connection state
			// agree.
			if (!config.isMessageSenderStopped()) {
				log.info("MessageSender - Stopping Connection.");
				queueConnection.stop();
				config.setMessageSenderStopped(true);
			}

			log.info("MessageSender - Closing QueueConnection.");
			// The connection is closed before the session. Closing a JMS connection also closes
			// its sessions.
			queueConnection.close();
			log.info("MessageSender - Closing Session.");
			queueSession.close();
			log.info("MessageSender - Shutdown finished.");
		} catch (Exception e) {
			// Any failure ends the shutdown at that step, and the remaining close calls are
			// skipped.
			log.error("MessageSender - Exception while shutdown.", e);
		}
	}

	/**
	 * check, if messages will be ignored at the moment.
	 * 
	 * <p>
	 * Request is a shortcut for
	 * <code>config.isIgnoreMessages()</code>
	 * 
	 * @return the ignoreMessages
	 * @see TDIConfiguration#isIgnoreMessages()
	 */
	public boolean isIgnoreMessages() {
		return config.isIgnoreMessages();
	}

	/**
	 * sets, if messages will be ignored at the moment.
	 * 
	 * <p>
	 * Request is a shortcut for
	 * <code>config.setIgnoreMessages()</code>
	 * 
	 * @param ignoreMessages
	 *            the ignoreMessages to set
	 * @see TDIConfiguration#setIgnoreMessages
	 */
	public void setIgnoreMessages(boolean ignoreMessages) {
		if (log.isDebugEnabled()) {
			log.debug("setIgnoreMessages('" + ignoreMessages + "')");
		}

		config.setIgnoreMessages(ignoreMessages);
	}

	/** 
	 * Exception Listener Class for MessageDistributor.
	 * 
	 */
	private class ExceptionListenerImpl implements ExceptionListener {
		/** number of retries */
		public static final int NUM_RETRIES = 3;


		/** 
		 * does retry to initialize connection to queue.
		 * 
		 */
		public void onException(JMSException e) {
			// Up to NUM_RETRIES (3) attempts. Each one closes the old connection, ignoring errors,
			// and rebuilds everything through initialize(), which registers a new listener. After
			// three failures nothing is retried.
			for (int i = 0; i < NUM_RETRIES; i++) {
				log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");
				try {
					queueConnection.close();
				} catch (Exception e2) {
					// nop
				}
				boolean setupOK = initialize();
				if (setupOK) {
					if (!config.isMessageSenderStopped()) {
						try {
							queueConnection.start();
						} catch (JMSException jmsEx) {
							log.error("runs into", jmsEx);
						}
					}
					log.info("Connection re-established");
					return;
				} else {
					log.warn("Re-creating connection failed, retrying ...");
				}
			}
			log.error("Cannot re-establish connection, giving up ...");
		}

	}
	/**
	 * call shutdown for this and set instance to null.
	 */
	public static void undeploy() {
		// Shuts down the current instance, then drops it so the next getInstance() creates and
		// connects a new one.
		instance.shutDown();
		instance = null;
	}
}
