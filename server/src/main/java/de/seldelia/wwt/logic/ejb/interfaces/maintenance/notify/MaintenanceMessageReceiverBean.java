/*
 * Listens on topic/seldeliaDataProviderTopic for notify messages, which the container filters
 * through a message selector, and forwards each relevant one unchanged to the queue
 * queue/maintenanceBufferQueue. Nothing happens while the shared configuration reports maintenance
 * as inactive; the queue side is set up lazily on the first message once maintenance turns active.
 * Setup also makes sure the MessageDistributor singleton exists, and that singleton consumes the
 * same buffer queue, so forwarding and distribution are linked through it.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;

import javax.annotation.PostConstruct;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJBException;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@MessageDriven(name = "MaintenanceMessageReceiverBean",
		activationConfig = {
				@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
				@ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
				@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='InfomanNotifyMessages'"), // do server side filtering 
				@ActivationConfigProperty(propertyName = "acknowledgeMode", propertyValue = "Auto-acknowledge")
		})

public class MaintenanceMessageReceiverBean implements MessageDrivenBean, MessageListener {
	private static final long serialVersionUID = 4065457407541305560L;

	private static final Log log = LogFactory.getLog(MaintenanceMessageReceiverBean.class);

	// Shared singleton configuration. Both the maintenance switch and the notify.active flag are
	// read from it on every message, so changes take effect without redeploying.
	private MIConfiguration config = MIConfiguration.getInstance();
	
	// Must match MessageDistributor.QUEUE_NAME, since that class receives what this bean sends.
	public static final String QUEUE_NAME = "queue/maintenanceBufferQueue";

	private transient QueueConnectionFactory queueConnectionFactory;
	private transient QueueConnection queueConnection;
	private transient QueueSender queueSender;
	
	// Assigned before the connection is attempted, so it is already set whenever queueSender is
	// non-null.
	private MessageConverter messageConverter;
	
	@PostConstruct()
	public void ejbCreate() {
		log.debug("ejbCreate() -> " + this);
		// The return value is ignored here. A failed setup leaves queueSender null, and onMessage
		// retries it.
		initialize();
	}

	@Override
	public void ejbRemove() throws EJBException {
		log.debug("ejbRemove() -> " + this);
		try {
			if(queueConnection != null) {
				queueConnection.close();
			}
		} catch (JMSException jmsException) {
			log.error("runs into", jmsException);
		}
	}

	@Override
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
		log.debug("setMessageDrivenContext() -> " + this);
	}
	
	/*
	 * creates internal connection to queue
	 */
	protected boolean initialize() {
		// When maintenance is inactive, no connection is opened and messageConverter and queueSender
		// stay null. onMessage checks the same flag and sets them up here once it is on.
		if(config.isMaintenanceActive()) {
			messageConverter = MessageUtil.getMessageConverter();
			
			// Called only for its side effect: the first call builds the distributor, which opens
			// its own receiving connection on the buffer queue.
			MessageDistributor.getInstance();
			
			InitialContext ctx = null;
			try {
				ctx = new InitialContext();
				queueConnectionFactory = (QueueConnectionFactory) 
					ctx.lookup("java:/ConnectionFactory");
				queueConnection = queueConnectionFactory.createQueueConnection();
				QueueSession queueSession = queueConnection.createQueueSession(false,
						Session.CLIENT_ACKNOWLEDGE);

				Queue queue = null;
				try {
					// A missing queue is created and bound under the same name, so the
					// distributor's lookup of that name finds it too.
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
		} else {
			return false;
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
			
			// Up to three reconnect attempts, each calling initialize. initialize returns false
			// without trying if maintenance has been switched off in the meantime, so in that case
			// all three attempts fail.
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
					log.info("Connection re-established");
					return;
				} else {
					log.warn("Re-creating connection failed, retrying ...");
				}
			}
			
			log.error("Cannot re-establish connection, giving up ...");
		}
	}
	
	@Override
	public void onMessage(Message msg) {
		if(config.isMaintenanceActive()) {
			// A null sender means setup never succeeded, for example because maintenance was off
			// at creation. If this retry also fails, the runtime exception fails the delivery.
			if(queueSender == null) {
				if(!initialize()) {
					throw new RuntimeException("queue sender not initialized");
				}
			}
			log.debug("onMessage()");
			
			if(msg instanceof TextMessage) {
				try {
					SerializableEventWrapper wrapper = 
							messageConverter.convertStringToWrapper(((TextMessage)msg).getText());
					
					// Only wrappers that MessageHelper marks as data to send are considered. The
					// original JMS message is forwarded, not the converted wrapper.
					if(de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.MessageHelper.isSendData(wrapper)) {
						long startTime = System.currentTimeMillis();
						
						// The selector already restricts TypeOfInterest, but the event type inside
						// the payload is checked again, and notify.active can turn forwarding off
						// at runtime.
						if(config.getBoolean("notify.active") && 
								wrapper.get_typeOfEvent().equals("InfomanNotifyMessages") ) {
							log.debug("send message to queue");
							queueSender.send(msg);
						}
						
						if(log.isTraceEnabled()) {
							log.trace("onMessage() - duration: " + (System.currentTimeMillis()-startTime) + " ms");
						}
					}
				} catch (JMSException jmsEx) {
					log.error("runs into", jmsEx);
					throw new RuntimeException(jmsEx);
				}
			}
		}
	}
}
