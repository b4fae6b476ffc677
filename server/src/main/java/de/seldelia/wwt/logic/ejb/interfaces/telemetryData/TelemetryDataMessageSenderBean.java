package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.security.PermitAll;
import javax.ejb.CreateException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * At most 30 pooled instances. A caller waits up to 10000 ms for a free one.
 */
@Stateless(name = "TelemetryDataMessageSender")
@Remote(TelemetryDataMessageSenderRemote.class)
@Local(TelemetryDataMessageSenderLocal.class)
@JndiLocalBinding(localJndiBinding="rts/TelemetryDataMessageSender")
@JndiRemoteBinding(remoteJndiBinding="rts/TelemetryDataMessageSender")
@PoolClass(value=StrictMaxPool.class, maxSize=30, timeout=10000L)
public class TelemetryDataMessageSenderBean implements TelemetryDataMessageSenderLocal, TelemetryDataMessageSenderRemote {
	private static final Log log = LogFactory.getLog(TelemetryDataMessageSenderBean.class);
	
	/**
	 * This is the outgoing queue, separate from the internal buffer queue used by the receiver
	 * bean and MessageDistributor.
	 */
	public static final String QUEUE_NAME = "queue/telemetryDataOutQueue";

	private transient QueueConnectionFactory queueConnectionFactory;
	private transient QueueConnection queueConnection;
	
	/** internal queue sender for messages */
	protected transient QueueSender queueSender;
	/** session for internal queue */
	protected transient QueueSession queueSession;

	/** Initializes the JMS objects after construction */
	@PostConstruct public void ejbCreate() throws CreateException {
		// The bean is not created when the queue setup failed.
		if (!initializeQueue()) {
			throw new CreateException("queue setup failed");
		}
	}

	@PreDestroy
	private synchronized void ejbRemove() {
		closeQueueConnection();
	}

	/**
	 * Initialize JMS Objects
	 */
	private boolean initializeQueue() {
		InitialContext ctx = null;
		try {
			ctx = new InitialContext();
			
			queueConnectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
			queueConnection = queueConnectionFactory.createQueueConnection();

			// Auto-acknowledge has no effect here because this session only creates and sends
			// messages.
			queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			Queue queue;
			
			// Lookup first; a queue is created and bound only when the name is not yet bound.
			try {
				queue = (Queue) ctx.lookup(QUEUE_NAME);
			} catch (NameNotFoundException ex) {
				log.debug("queue not found, create new");
				
				queue = queueSession.createQueue(QUEUE_NAME);
				ctx.bind(QUEUE_NAME, queue);
			}
			
			try {
				// Registered before the sender is created, so later connection failures rebuild
				// everything through initializeQueue().
				queueConnection.setExceptionListener(new ExceptionListenerImpl());

				queueSender = queueSession.createSender(queue);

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
			closeQueueConnection();
			return false;
		} catch (JMSException e) {
			log.error("runs into", e);
			closeQueueConnection();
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

	private void closeQueueConnection() {
		if (queueConnection != null) {
			try {
				queueConnection.close();
			} catch (JMSException e) {
				log.error("runs into", e);
			}
		}
	}

    /**
     * Send the given message text to a queue for further processing.<br>
     * <br>
     * The message is sent to the queue with name
     * TelemetryDataMessageSenderBean.QUEUE_NAME.<br>
     * <br>
     * JMS errors are logged, no exception is thrown.
     * 
     * @param text message text
     */
	@Override
	@Business(viewType="both")
	@PermitAll
    public synchronized void sendTextMessage(String text) {
		try {
			// Text messages must come from the session that owns queueSender.
			Message msg = queueSession.createTextMessage(text);
			
			log.debug("send message to out queue: " + text);
			queueSender.send(msg);
		} catch (JMSException e) {
			// Failures are only logged, so the caller is not told that the message was not sent.
			log.error("runs into", e);
		}
	}

    /**
     * Remove all messages from the queue with name
     * TelemetryDataMessageSenderBean.QUEUE_NAME.<br>
     * <br>
     * Errors are logged, no exception is thrown.
     */
	@Override
	@Business(viewType="both")
    public void removeAllMessages() {
		log.debug("removeAllMessages()");
		
        MBeanServer server = MBeanServerLocator.locateJBoss();
        try {
			// Goes through the JBoss MBean server, not JMS. The destination name must stay the
			// last part of QUEUE_NAME, "telemetryDataOutQueue", or another queue is cleared.
			server.invoke(new ObjectName("jboss.mq.destination:name=telemetryDataOutQueue,service=Queue"), "removeAllMessages", new Object[0], new String[0]);
		} catch (Exception e) {
			log.error("removeAllMessages runs into", e);
		}
	}

	/** 
	 * Exception Listener Class for TelemetryDataMessageSenderBean.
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
			// and rebuilds session, sender and listener through initializeQueue(). Holding the
			// bean's lock keeps a concurrent sendTextMessage off the fields while they change.
			synchronized (TelemetryDataMessageSenderBean.this) {
				for (int i = 0; i < NUM_RETRIES; i++) {
					log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");
					try {
						queueConnection.close();
					} catch (Exception e2) {
						// nop
					}
					boolean setupOK = initializeQueue();
					if (setupOK) {
						log.info("Connection re-established");
						return;
					} else {
						log.warn("Re-creating connection failed, retrying ...");
					}
				}
				log.error("Cannot re-establish connection, giving up ...");
			}
		}

	}
}
