/*
 * Sends text messages to the JMS queue queue/MaintenanceResponseQueue from a pooled stateless
 * bean, and can purge that queue through a JMX operation. Each instance opens its own connection,
 * session and sender after construction and closes the connection before removal. sendTextMessage
 * uses the session and sender fields, and the connection's exception listener replaces them on
 * reconnect. Both run under the bean's monitor, so a send never sees half-rebuilt fields.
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
import javax.jms.Session;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.security.SecurityDomain;
import org.jboss.ejb3.StrictMaxPool;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * The strict pool allows at most 30 live instances. Each instance holds an open queue connection,
 * so 30 is also the upper bound on connections this bean opens.
 */
@Stateless(name = "MaintenanceMessageSender")
@Remote(MaintenanceMessageSenderRemote.class)
@Local(MaintenanceMessageSenderLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MaintenanceMessageSender")
@JndiRemoteBinding(remoteJndiBinding = "rts/MaintenanceMessageSender")
@SecurityDomain("rts")

@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class MaintenanceMessageSenderBean implements
		MaintenanceMessageSenderLocal, MaintenanceMessageSenderRemote {
	private final static Log log = LogFactory
			.getLog(MaintenanceMessageSenderBean.class);

	/**
	 * JNDI name under which the queue is looked up, and bound if it is absent. removeAllMessages
	 * addresses the same queue by its MBean name.
	 */
	public static final String QUEUE_NAME = "queue/MaintenanceResponseQueue";

	private transient QueueConnectionFactory queueConnectionFactory;
	private transient QueueConnection queueConnection;
	protected transient QueueSender queueSender;
	protected transient QueueSession queueSession;
	
	@PostConstruct()
	public void ejbCreate() throws CreateException {
		// The bean is not created when the queue setup failed.
		if (!initializeQueue()) {
			throw new CreateException("queue setup failed");
		}
	}

	@PreDestroy
	private void ejbRemove() {
		closeQueueConnection();
	}

	/**
	 * Returns true only once the exception listener and the sender are set. Every failure path
	 * logs, closes what was opened and ends in false. The exception listener reruns this method,
	 * so each success overwrites the connection, session and sender fields and registers a fresh
	 * listener on the new connection.
	 */
	private boolean initializeQueue() {
		InitialContext ctx = null;
		try {
			ctx = new InitialContext();

			queueConnectionFactory = (QueueConnectionFactory) ctx
					.lookup("java:/ConnectionFactory");
			queueConnection = queueConnectionFactory.createQueueConnection();
			// Non-transacted with auto-acknowledge, so each send takes effect at once without a
			// commit.
			queueSession = queueConnection.createQueueSession(false,
					Session.AUTO_ACKNOWLEDGE);

			Queue queue = null;
			try {
				queue = (Queue) ctx.lookup(QUEUE_NAME);
			} catch (NameNotFoundException ex) {
				log.debug("queue not found, create new");
				queue = queueSession.createQueue(QUEUE_NAME);
				ctx.bind(QUEUE_NAME, queue);
			}

			try {
				queueConnection.setExceptionListener(new ExceptionListenerImpl());
				queueSender = queueSession.createSender(queue);
				
				return true;
			} catch (Exception e) {
				log.error("runs into", e);
				try {
					queueConnection.close();
				} catch (JMSException jmsEx) {
					return false;
				} finally {
					ctx.close();
				}
			}
		} catch (NamingException e) {
			log.error("runs into", e);
			closeQueueConnection();
		} catch (JMSException jmsEx) {
			log.error("runs into", jmsEx);
			closeQueueConnection();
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

	private void closeQueueConnection() {
		if (queueConnection != null) {
			try {
				queueConnection.close();
			} catch (JMSException jmsEx) {
				log.error("runs into", jmsEx);
			}
		}
	}
	
	private class ExceptionListenerImpl implements ExceptionListener {
		public static final int NUM_RETRIES = 3;
		
		public void onException(JMSException e) {
			// Holding the bean's lock keeps a concurrent sendTextMessage off the fields while they
			// change.
			synchronized (MaintenanceMessageSenderBean.this) {
				// Three attempts at most. Each drops the old connection, ignoring close errors,
				// and rebuilds everything, so after the third failure the fields hold whatever the
				// last attempt left.
				for (int i = 0; i < NUM_RETRIES; i++) {
					log.warn("Connection has problems, trying to re-create it, attempt "
							+ (i + 1) + " ...");
					
					try {
						queueConnection.close();
					} catch (Exception e2) {
						// ignore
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

	@Override
	@Business(viewType = "both")
	@PermitAll
	public synchronized void sendTextMessage(String text) {
		log.trace("sendTextMessage(...)");
		
		try {
			// JMS errors are only logged, so a caller gets no sign that the message was not sent.
			Message msg = queueSession.createTextMessage(text);
			
			log.debug("send message to out queue: " + text);
			queueSender.send(msg);
		} catch (JMSException e) {
			log.error("runs into", e);
		}
	}

	@Override
	@Business(viewType = "both")
	public void removeAllMessages() {
		log.debug("removeAllMessages()");
		
		// Reaches the JBoss MBean server and calls the queue's removeAllMessages operation by name
		// with no arguments. Any failure, including a missing MBean, is logged and swallowed.
		MBeanServer server = MBeanServerLocator.locateJBoss();
		try {
			ObjectName name = new ObjectName(
					"jboss.mq.destination:name=MaintenanceResponseQueue,service=Queue");
			server.invoke(name, "removeAllMessages", new Object[] {},
					new String[] {});
		} catch (Exception e) {
			log.error("removeAllMessages runs into", e);
		}
	}
}
