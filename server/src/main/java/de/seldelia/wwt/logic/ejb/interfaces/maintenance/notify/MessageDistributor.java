/*
 * Consumes the buffer queue that MaintenanceMessageReceiverBean fills, converts each text message
 * to an event wrapper and hands notify events to NotifyHandler. One lazily created singleton owns
 * the connection. initialize registers this object as the asynchronous listener, but delivery
 * begins only after start() starts the connection, and stop() pauses it again. The running,
 * stopped, ignore and client-registered flags live in the shared MIConfiguration rather than in
 * this object, so other components see and change them. onMessage marks itself as running there so
 * that shutDown can wait for an active handler before closing the connection and session.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.MessageNotSentException;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageDistributor implements MessageListener {
	private final static Log log = LogFactory.getLog(MessageDistributor.class);

	private MIConfiguration config = MIConfiguration.getInstance();

	private static MessageDistributor instance = null;
	public static final String QUEUE_NAME = "queue/maintenanceBufferQueue";

	private QueueConnectionFactory connectionFactory = null;
	private QueueConnection queueConnection = null;
	private static long lastPkGdataHistory = 0;
	private QueueSession queueSession = null;
	
	private MessageConverter messageConverter;

	private MessageDistributor() {
		log.debug("MessageDistributor() - Constructor");
		initialize();
	}

	/**
	 * Synchronized so that concurrent first callers build only one distributor. Construction
	 * already opens the connection but leaves it unstarted until start().
	 */
	public static synchronized MessageDistributor getInstance() {
		if (instance == null) {
			instance = new MessageDistributor();
		}

		return instance;
	}

	/**
	 * Public because start() and the exception listener call it again. Each success replaces the
	 * connection and session and attaches a new receiver with this object as its listener.
	 * Failures are logged and return false, leaving the fields as far as setup got.
	 */
	public boolean initialize() {
		log.debug("initialize");

		messageConverter = MessageUtil.getMessageConverter();
		
		InitialContext ctx = null;
		try {
			ctx = new InitialContext();

			connectionFactory = (QueueConnectionFactory) 
				ctx.lookup("java:/ConnectionFactory");
			queueConnection = connectionFactory.createQueueConnection();

			try {
				queueConnection.setExceptionListener(new ExceptionListenerImpl());
				
				queueSession = queueConnection.createQueueSession(false,
						Session.AUTO_ACKNOWLEDGE);

				Queue queue = null;
				try {
					log.debug("lookup queue " + QUEUE_NAME);
					queue = (Queue) ctx.lookup(QUEUE_NAME);
				} catch (NameNotFoundException ex) {
					log.debug("queue not found, create new");
					queue = queueSession.createQueue(QUEUE_NAME);
					ctx.bind(QUEUE_NAME, queue);
				}

				// getSelector is read on every call, so a changed notify.active takes effect for
				// the receiver built on the next reconnect or restart.
				QueueReceiver queueReceiver = queueSession.createReceiver(queue,
						getSelector());
				queueReceiver.setMessageListener(this);

				return true;
			} catch (Exception e) {
				log.error("runs into", e);
				try {
					queueConnection.close();
				} catch (JMSException jmsEx) {
					// ignore
				} finally {
					ctx.close();
				}
			}
		} catch (NamingException e) {
			log.error("runs into", e);
		} catch (JMSException jmsEx) {
			log.error("runs into", jmsEx);
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException e) {
					log.error("runs into", e);
				}
			}
		}

		return false;
	}

	/**
	 * With notify.active on, the selector is TypeOfInterest='InfomanNotifyMessages'; otherwise it
	 * stays empty.
	 */
	private String getSelector() {
		String selector = "";

		if (config.getBoolean("notify.active")) {
			if (selector.length() > 0) {
				selector += " OR ";
			}
			
			selector += "TypeOfInterest='InfomanNotifyMessages'";
		} 				

		log.debug("selector: " + selector);

		return selector;
	}

	@Override
	public void onMessage(Message msg) {
		// Set first so that shutDown, which polls this flag, waits until this call has finished.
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

		// A message is handled only when messages are not being ignored, the sender is not stopped
		// and the body is text. Otherwise the method returns without handling it.
		if (!config.isIgnoreMessages() && !config.isMessageSenderStopped() && msg instanceof TextMessage) {
			try {
				// Messages for an unregistered client pass without conversion or handling.
				if (isClientRegistered()) {
					SerializableEventWrapper wrapper = 
							messageConverter.convertStringToWrapper(((TextMessage)msg).getText());
					
					distributeMessage(wrapper);
				}
			} catch (MessageNotSentException e) {
				log.error("runs into", e);
				log.info("Stopping MessageSender in cause of MessageNotSentException...");
				// Any handling failure pauses delivery: stop() sets the shared stopped flag and
				// stops the connection, so later messages wait on the queue until start() is
				// called.
				stop();
				log.info("...MessageSender stopped by itself");
			} catch (Exception e) {
				log.error("runs into", e);
				log.info("Stopping MessageSender in cause of Exception...");
				stop();
				log.info("...MessageSender stopped by itself");
			} finally {
				config.setOnMessageRunning(false);
			}
		}

		// Clears the flag again on the paths that skip the try block above.
		config.setOnMessageRunning(false);
	}

	/**
	 * Acts only when the shared stopped flag is set. It clears the flag first and runs initialize
	 * only if no connection exists, then starts the connection.
	 */
	public void start() {
		if (config.isMessageSenderStopped()) {
			log.debug("start()");
			config.setMessageSenderStopped(false);

			if (queueConnection == null) {
				initialize();
			}

			try {
				queueConnection.start();
			} catch (JMSException jmsEx) {
				log.error("runs into", jmsEx);
			}
		} else {
			log.debug("MessageDistributor already started.");
		}
	}

	/**
	 * Acts only if not already stopped. The flag is always set, but the connection is stopped only
	 * when one exists.
	 */
	public void stop() {
		if(!config.isMessageSenderStopped()) {
			log.debug("stop()");
			config.setMessageSenderStopped(true);

			try {
				if (queueConnection != null) {
					queueConnection.stop();
				}
			} catch (JMSException jmsEx) {
				log.error("runs into", jmsEx);
			}
		}
	}

	public boolean isStopped() {
		return config.isMessageSenderStopped();
	}

	private void distributeMessage(SerializableEventWrapper wrapper) throws MessageNotSentException {
		if (log.isDebugEnabled()) {
			StringBuilder stringBuilder = new StringBuilder("sendMessage() - event type = ");
			stringBuilder.append(wrapper.get_typeOfEvent());
			log.debug(stringBuilder.toString());
		}

		// Only notify events pass, and only while notify.active is on; other event types are
		// ignored.
		if (wrapper.get_typeOfEvent().equals("InfomanNotifyMessages") && config.getBoolean("notify.active") ) {
			log.debug("handle notify event");
			NotifyHandler notifyHandler = NotifyHandler.getInstance();
			// In discard mode, messages not newer than the last sent id are skipped. With
			// lastSentMessageId 100, id 100 is dropped and id 101 is handled. Handling 101 also
			// ends discard mode, so later messages pass whatever their id.
			if (notifyHandler.isDiscardOldMessages()) {

				long msgId = de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.MessageHelper.getMessageId(wrapper);

				log.debug("msgId = " + msgId);
				log.debug("lastSentMessageId = "
						+ notifyHandler.getLastSentMessageId());

				if (msgId > notifyHandler.getLastSentMessageId()) {
					// send messages if retrieved message is NEWER than the last
					// sent message
					notifyHandler.handleEvent(wrapper);
					notifyHandler.setDiscardOldMessages(false);
				} else {
					log.debug("discard old message with id " + msgId);
				}
			} else {
				notifyHandler.handleEvent(wrapper);
			}
		}
	}

	/**
	 * Method to shut down the application correctly
	 */
	public void shutDown() {
		try {
			// Polls the shared running flag every 200 ms. An interrupt is only logged and the
			// waiting goes on, so shutdown proceeds only after the flag clears.
			while (config.isOnMessageRunning()) {
				log.info("MessageSender - Wait for finishing JMS activity.");
				try {
					Thread.sleep(200l);
				} catch (InterruptedException interruptedException) {
					log.error("MessageSender - Waiting interrupted.");
				}
			}

			// Stops delivery first if it is still running, then closes the connection and the
			// session. Any exception in these steps ends the shutdown with a log entry.
			if (!config.isMessageSenderStopped()) {
				log.info("MessageSender - Stopping Connection.");
				try {
					queueConnection.stop();
				} catch (Exception e) {
					log.error("MessageSender - Exception while stopping connection.", e);
				}
				config.setMessageSenderStopped(true);
			}

			log.info("MessageSender - Closing QueueConnection.");
			queueConnection.close();

			log.info("MessageSender - Closing Session.");
			queueSession.close();

			log.info("MessageSender - Shutdown finished.");

		} catch (Exception exception) {
			log.error("MessageSender - Exception while shutdown.", exception);
		}
	}

	/**
	 * Tells if actual messages are sent or ignored
	 * 
	 * @return the ignoreMessages
	 */
	public boolean isIgnoreMessages() {
		return config.isIgnoreMessages();
	}

	/**
	 * Sets if messages have to be sent or ignored
	 * 
	 * @param ignoreMessages
	 *            the ignoreMessages to set
	 */
	public void setIgnoreMessages(boolean ignoreMessages) {
		if (log.isDebugEnabled()) {
			log.debug("setIgnoreMessages('" + ignoreMessages + "')");
		}

		config.setIgnoreMessages(ignoreMessages);
	}

	/**
	 * @return the clientRegistered
	 */
	public boolean isClientRegistered() {
		return config.isClientRegistered();
	}

	/**
	 * @param clientRegistered
	 *            the clientRegistered to set
	 */
	public void setClientRegistered(boolean clientRegistered) {
		config.setClientRegistered(clientRegistered);
	}
	
	private class ExceptionListenerImpl implements ExceptionListener {
		public static final int NUM_RETRIES = 3;
		
		public void onException(JMSException e) {
			
			// Up to three attempts, each closing the old connection and rerunning initialize. The
			// new connection starts out unstarted, so it is started here unless the distributor
			// was stopped in the meantime.
			for (int i = 0; i < NUM_RETRIES; i++) {
				log.warn("Connection has problems, trying to re-create it, attempt "
						+ (i + 1) + " ...");
				
				try {
					queueConnection.close();
				} catch (Exception e2) {
					// ignore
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
	 * Requires an existing instance. After shutdown the reference is cleared, so the next
	 * getInstance builds a fresh distributor with a new connection.
	 */
	public static void undeploy() {
		instance.shutDown();
		instance = null;
	}
}
