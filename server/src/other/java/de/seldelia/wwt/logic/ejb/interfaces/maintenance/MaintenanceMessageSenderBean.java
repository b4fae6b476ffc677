/*
 * Stateless bean that keeps one JMS queue connection, session and sender per instance and uses
 * them to put text messages on the maintenance response queue. initializeQueue builds all three at
 * creation, and a failure there aborts creation. sendTextMessage and the connection's exception
 * listener both lock on the bean instance, so a send never runs while the listener rebuilds the
 * queue objects. removeAllMessages does not use the connection; it clears the queue over JMX.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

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
import org.jboss.annotation.security.SecurityDomain;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * Sends text messages to the maintenance response queue.
 */
@Stateless(name = "MaintenanceMessageSender")
@Remote(MaintenanceMessageSenderRemote.class)
@Local(MaintenanceMessageSenderLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MaintenanceMessageSender")
@JndiRemoteBinding(remoteJndiBinding = "rts/MaintenanceMessageSender")
@SecurityDomain("rts")
public class MaintenanceMessageSenderBean implements MaintenanceMessageSenderLocal, MaintenanceMessageSenderRemote {

	private static final Log log = LogFactory.getLog(MaintenanceMessageSenderBean.class);
	
	/**
	 * JNDI name of the queue; the JMX object name in removeAllMessages names the same queue by its
	 * short name, so the two must change together.
	 */
	public static final String QUEUE_NAME = "queue/MaintenanceResponseQueue";

	private transient QueueConnectionFactory queueConnectionFactory;

	private transient QueueConnection queueConnection;

    protected transient QueueSender queueSender;

    protected transient QueueSession queueSession;
    
	@PostConstruct
	public void ejbCreate() throws CreateException {
		// The bean is not created when the queue setup failed.
		if (!initializeQueue()) {
			throw new CreateException("queue setup failed");
		}
	}

	@PreDestroy
	private void ejbRemove() {
		closeConnection();
	}

	/**
	 * Closing the connection also closes the session and sender created from it, as JMS defines;
	 * errors on close are dropped.
	 */
	private void closeConnection() {
		if (queueConnection != null) {
			try {
				queueConnection.close();
			} catch (JMSException e) {
				// ignore
			}
		}
	}

	/**
	 * create the connection, session and sender for the response queue
	 *
	 * @return true if connection successful, otherwise false
	 */
	private boolean initializeQueue() {

		Queue queue;
		InitialContext ctx = null;
		try {

			ctx = new InitialContext();
			// The factory is looked up under a fixed JNDI name; the session below is
			// non-transacted with automatic acknowledgement.
			queueConnectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");

			queueConnection = queueConnectionFactory.createQueueConnection();

			queueSession = queueConnection.createQueueSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);

            try {
	            queue = (Queue) ctx.lookup(QUEUE_NAME);
            }
            catch (NameNotFoundException ex)
            {
                // If the queue is not bound yet, it is created from the session and bound under
                // QUEUE_NAME so later lookups find it.
                log.debug("queue not found, create new");
                queue = queueSession.createQueue(QUEUE_NAME);
                ctx.bind(QUEUE_NAME,queue);
            }
			
            try {
				// The listener registered here is what rebuilds the connection when the provider
				// reports a failure.
				queueConnection.setExceptionListener(new ExceptionListenerImpl());
				queueSender = queueSession.createSender(queue);
				return true;
				
            } catch (Exception e) {
            	log.error("runs into",e);
            	try {
            		queueConnection.close();
            	} catch (JMSException e1) {
            		//ignore
            	} finally {
            		// If this close throws NamingException, the outer catch handles it, closes the
            		// connection again and still returns false.
            		ctx.close();
            	}
            	
            	return false;
            }

		} catch (NamingException e) {
			log.error("runs into",e);
			closeConnection();
			return false;
		} catch (JMSException e) {
			log.error("runs into",e);
			closeConnection();
			return false;
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * send message text to queue
	 * @param text
	 */
	@Business(viewType = "both")
	@PermitAll
	@Override
	public synchronized void sendTextMessage(String text) {

		log.trace("sendTextMessage(...)");

		Message msg;
		try {
			msg = queueSession.createTextMessage(text);
			log.debug("send message to out queue: " + text);
			// A JMSException is logged and swallowed, so callers get no sign of a failed send.
			queueSender.send(msg);
		} catch (JMSException e) {
			log.error("runs into",e);
		}
	}

	@Business(viewType = "both")
	@Override
	public void removeAllMessages() {
		log.debug("removeAllMessages()");

		MBeanServer server = MBeanServerLocator.locateJBoss();
		try {
			// Invokes the queue MBean's removeAllMessages operation with no arguments; any
			// failure, including a missing MBean, is logged and not rethrown.
			server.invoke(new ObjectName("jboss.mq.destination:name=MaintenanceResponseQueue,service=Queue"),
				"removeAllMessages",
				new Object[] {},
				new String[] {});
		} catch (Exception e) {
			log.error("removeAllMessages runs into",e);
		}
	}

	/**
	 * Inner class for restoring the connection after an exception is received
	 */
	private class ExceptionListenerImpl implements ExceptionListener {

		public static final int NUM_RETRIES = 3;

		@Override
		public void onException(JMSException e) {

			// Holds the bean's monitor for all attempts, so sendTextMessage waits until the
			// rebuild ends. Each of up to NUM_RETRIES (3) attempts closes the old connection and
			// calls initializeQueue; the first success returns. After three failures only an error
			// is logged, and the fields keep whatever the last attempt left.
			synchronized (MaintenanceMessageSenderBean.this) {
				for (int i = 0; i < NUM_RETRIES; i++) {
					log.warn("Connection has problems, trying to re-create it, attempt "
                        + (i + 1) + " ...");

					try {
						queueConnection.close();
					} catch (Exception e2) {
						// just ignore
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
