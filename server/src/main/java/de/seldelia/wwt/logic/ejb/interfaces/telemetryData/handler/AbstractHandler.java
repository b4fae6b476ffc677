package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.MessageNotSentException;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.transaction.TransactionRolledbackException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base-Class for Handlers used to communicate with RTS via JMS.
 * 
 */
public abstract class AbstractHandler {
	private static final Log log = LogFactory.getLog(AbstractHandler.class);

	public static final String QUEUE_NAME = "queue/telemetryDataOutQueue";

	protected transient QueueSender queueSender;
	protected transient QueueSession queueSession;

	private transient QueueConnectionFactory queueConnectionFactory;
	private transient QueueConnection queueConnection;

	protected boolean discardOldMessages = false;
	private long lastSentMessageId = 0;

	/**
	 * Standard-Constructor. Invokes initialization of the queue-connection.
	 */
	public AbstractHandler() {
		// A failed setup is only logged here and the boolean result is discarded.
		initializeQueue();
	}

	/**
	 * This method sets up all required objects to use JMS.
	 */
	protected boolean initializeQueue() {
		InitialContext ctx = null;
		boolean setupOK = false;
		try {
			ctx = new InitialContext();
			queueConnectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
			queueConnection = queueConnectionFactory.createQueueConnection();
			// Non-transacted session with automatic acknowledgement.
			queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			Queue queue;
			try {
				queue = (Queue) ctx.lookup(QUEUE_NAME);
			} catch (NameNotFoundException ex) {
				log.debug("queue not found, create new");
				queue = queueSession.createQueue(QUEUE_NAME);
				ctx.bind(QUEUE_NAME, queue);
			}
			try {
				// On failure here the connection and the context are closed and setupOK stays
				// false. On success the context is closed as well.
				queueConnection.setExceptionListener(new ExceptionListenerImpl());
				queueSender = queueSession.createSender(queue);
				setupOK = true;
			} catch (Exception e) {
				log.error("runs into", e);
				try {
					queueConnection.close();
				} catch (JMSException ex2) {
					// doesn't matter, ignore it
				} finally {
					ctx.close();
				}
			}
		} catch (NamingException e) {
			log.error("runs into", e);
		} catch (JMSException e) {
			log.error("runs into", e);
		} finally {
			if (!setupOK && queueConnection != null) {
				try {
					queueConnection.close();
				} catch (JMSException ex2) {
					// doesn't matter, ignore it
				}
			}
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException ex3) {
					// doesn't matter, ignore it
				}
			}
		}
		// True only once the sender exists; the exception listener uses this to decide whether to
		// retry.
		return setupOK;
	}

	/**
	 * Close all open connections of the queue.
	 */
	public void shutDownQueue() {
		try {
			if (queueSender != null) {
				queueSender.close();
			}
			// The listener is detached before closing, so errors raised while closing do not start
			// a reconnect.
			if (queueConnection != null) {
				queueConnection.setExceptionListener(null);
				queueConnection.close();
			}
		} catch (JMSException e) {
			log.error("runs into", e);
		}
	}

	/**
	 * Method to easily send a message via the queue.
	 * 
	 * @param text  Text of the message
	 */
	public void sendTextMessage(String text) {
		try {
			// JMS errors are logged and swallowed, so the caller cannot tell whether the message
			// went out; sendText passes them on.
			sendText(text);
		} catch (JMSException e) {
			log.error("runs into", e);
		}
	}

	protected void sendText(String text) throws JMSException {
		Message msg = queueSession.createTextMessage(text);
		log.debug("sendTextMessage(): " + text);
		queueSender.send(msg);
	}

	/**
	 * Interface-Method used to decouple message-sending from message-creation
	 */
	public abstract void handleEvent(SerializableEventWrapper event) throws MessageNotSentException;

	/**
	 * Check whether an exception was (indirectly) caused by a transaction
	 * timeout
	 * 
	 * @param t The exception to check
	 * 
	 * @return true if the exception was caused by a timeout
	 */
	protected boolean isTimeoutException(Throwable t) {
		// Only the causes are inspected, never t itself. The first cause that is a
		// ResourceException, RuntimeException or TransactionRolledbackException decides the
		// result, and other types are skipped. Example: a cause chain of SQLException then
		// ResourceException("Transaction is not active") yields true.
		Throwable cause = t.getCause();
		if (cause == null) {
			return false;
		}
		if (cause instanceof ResourceException || cause instanceof RuntimeException
				|| cause instanceof TransactionRolledbackException) {
			log.debug("cause: " + cause.getMessage());
			// Case-sensitive substring match: "timeout" matches, "Timeout" does not.
			if (cause.getMessage() != null && (cause.getMessage().contains("Transaction is not active")
					|| cause.getMessage().contains("timeout"))) {
				return true;
			} else {
				return false;
			}
		} else {
			return isTimeoutException(cause);
		}
	}

	public void setDiscardOldMessages(boolean discard) {
		log.debug("discard old messages: " + discard);
		this.discardOldMessages = discard;
	}

	public boolean isDiscardOldMessages() {
		return discardOldMessages;
	}

	public long getLastSentMessageId() {
		return lastSentMessageId;
	}

	// -- inner class ------------------------------------

	/**
	 * ExceptionListener which simply tries to re-create the entire connection
	 */
	private class ExceptionListenerImpl implements ExceptionListener {
		/**
		 * Number of (re-)connection retries
		 */
		public static final int NUM_RETRIES = 3;

		@Override
		public void onException(JMSException e) {

			// Up to three attempts run back to back without delay. Each successful
			// initializeQueue() registers a fresh listener on the new connection.
			for (int i = 0; i < NUM_RETRIES; i++) {
				log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");

				// try to close down the connection, if it is already down, the
				// exception could be ignored
				try {
					// Close errors are ignored because the connection may already be down.
					queueConnection.close();
				} catch (Exception closeEx) {
				}

				boolean setupOK = AbstractHandler.this.initializeQueue();
				if (setupOK) {
					log.info("Connection re-established");
					return;
				} else {
					log.warn("Re-creating connection failed, retrying ...");
					continue;
				}
			}
			// After the last failed attempt no further retry is scheduled.
			log.error("Cannot re-establish connection, giving up ...");
		}
	}
}
