package de.seldelia.mi;

import java.util.Properties;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for sending the response text message to the
 * client.
 */
public class MessageSender {
	private static final Log log = LogFactory.getLog(MessageSender.class);

	MaintenanceConfiguration config = MaintenanceConfiguration.getInstance();

	private InitialContext ctx;
	private QueueConnectionFactory queueConnectionFactory;
	private QueueConnection queueConnection;
	private QueueSession queueSession;
	private QueueSender queueSender;
	public String queueName = "queue/MaintenanceResponseQueue";
	private String clientIP = config.getString("clientIP");

	/**
	 * Blocks the calling thread until initializeQueue succeeds, retrying every five seconds with
	 * no limit. An interrupt is swallowed and the loop goes on.
	 */
	public MessageSender() {
		boolean successful = false;
		while (!successful) {
			successful = initializeQueue();
			if (!successful) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
					// ignore
				}
			}
		}
	}

	private boolean initializeQueue() {
		// The name is read from the configuration on every attempt, so the field's initial value
		// is always replaced here.
		queueName = config.getString("response.queueName");
		Properties properties = new Properties();
		properties.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
		properties.put("java.naming.factory.url.pkgs", "org.jnp.interfaces");
		// clientIP was read once when this object was built, so a changed value only takes effect
		// in a new sender.
		properties.put(Context.PROVIDER_URL, clientIP);

		try {
			// create the initial context
			ctx = new InitialContext(properties);
			// perform a JNDI lookup to obtain the connection factory
			queueConnectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
			// use connection factory to create the JMS connection
			queueConnection = queueConnectionFactory.createQueueConnection();
			// create the session
			queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);

			Queue queue;
			// perform a JNDI lookup to obtain the queue
			try {
				queue = (Queue) ctx.lookup(queueName);
			} catch (NameNotFoundException ex) {
				log.debug("queue not found, create new");
				queue = queueSession.createQueue(queueName);
				ctx.bind(queueName, queue);
			}
			try {
				// Attempt to set an exception listener for
				// the connection
				queueConnection.setExceptionListener(new ExceptionListenerImpl());
				// create the queue sender
				queueSender = queueSession.createSender(queue);
			} catch (Exception e) {
				e.printStackTrace();
				// The context is closed in finally whether or not closing the connection succeeds,
				// and the attempt reports failure either way.
				try {
					queueConnection.close();
				} catch (JMSException jmse) {
					return false;
				} finally {
					ctx.close();
				}
				return false;
			}
		} catch (NamingException e1) {
			e1.printStackTrace();
			closeQueueConnection();
			return false;
		} catch (JMSException jmse) {
			jmse.printStackTrace();
			closeQueueConnection();
			return false;
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException e2) {
					e2.printStackTrace();
				}
			}
		}
		return true;
	}

	private void closeQueueConnection() {
		if (queueConnection != null) {
			try {
				queueConnection.close();
			} catch (JMSException jmse) {
				jmse.printStackTrace();
			}
		}
	}

	/**
	 * Sends the given text message to the response queue.
	 * 
	 * @param txtMsg
	 *            text message
	 */
	public synchronized void sendMessage(TextMessage txtMsg) {
		try {
			queueSender.send(txtMsg);
		} catch (JMSException jmse) {
			jmse.printStackTrace();
		}
	}

	public synchronized void sendText(String text) {
		try {
			log.info("send text message: " + text);
			// Send errors are only printed, so the caller is not told when a reply is lost.
			TextMessage msg = queueSession.createTextMessage(text);
			queueSender.send(msg);
		} catch (JMSException jmse) {
			jmse.printStackTrace();
		}
	}

	/**
	 * Receives JMS exceptions. This can be used in order to re create the closed
	 * connection.
	 */
	private class ExceptionListenerImpl implements ExceptionListener {
		/** after NUM_RETRIES attempts, re-creating the connection is abandoned */
		public static final int NUM_RETRIES = 50;

		/**
		 * is called by the JMS system and tries to re-create the connection.
		 * 
		 * @param exception
		 *            the reported connection problem
		 */
		@Override
		public void onException(JMSException exception) {
			// Up to 50 attempts with five seconds of sleep after each failure, 250 seconds in all,
			// before this listener stops trying.
			for (int i = 0; i < NUM_RETRIES; i++) {
				log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");
				boolean setupOK;
				synchronized (MessageSender.this) {
					try {
						// The old connection is closed first. Errors are ignored because it has just
						// reported a problem.
						queueConnection.close();
					} catch (Exception e) {
						// ignore
					}
					// A successful setup registers a new listener on the new connection, so a later
					// failure starts a fresh count of attempts.
					setupOK = initializeQueue();
				}
				if (setupOK) {
					log.info("Connection re-established");
					return;
				} else {
					log.error("Re-creating connection failed, retrying ...");
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e1) {
						// ignore
					}
				}
			}
			log.error("Cannot re-establish connection, giving up ...");
			return;
		}
	}

}
