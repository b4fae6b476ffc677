package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.MessageHelper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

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
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives all relevant messages (geo, state, notify) and puts them on an internal queue
 * from which the messages are distributed to the appropriate handlers.<br>
 * <br>
 * This Bean is never called from outside.
 */
@MessageDriven
(
	name = "TelemetryDataMessageReceiverBean", 
	activationConfig =  {@ActivationConfigProperty(propertyName="destinationType", propertyValue="javax.jms.Topic"),
    @ActivationConfigProperty(propertyName="destination", propertyValue="topic/seldeliaDataProviderTopic"),
	@ActivationConfigProperty(propertyName="messageSelector", propertyValue="TypeOfInterest='GeoStructHistoryAndCache' or TypeOfInterest='StateEventHistoryAndCache' or TypeOfInterest='InfomanNotifyMessages'"),
	@ActivationConfigProperty(propertyName="acknowledgeMode", propertyValue="Auto-acknowledge")})
public class TelemetryDataMessageReceiverBean implements MessageDrivenBean, MessageListener {

	private static final long serialVersionUID = 4065457407541305560L;

	private static final Log log = LogFactory.getLog(TelemetryDataMessageReceiverBean.class);
	
	private TDIConfiguration config = TDIConfiguration.getInstance();
	
	/** name of internal queue */
	public static final String QUEUE_NAME = "queue/telemetryDataBufferQueue";

	// Becomes true only after the sender exists. onMessage retries initialize() on every message
	// while it is false.
	private boolean initialized = false;

	private transient QueueConnectionFactory queueConnectionFactory;
	private transient QueueConnection queueConnection;
	private transient QueueSender queueSender;
	
	private MessageConverter messageConverter;

	/** initialize the JMS objects for the internal queue */
	@PostConstruct 
	public void ejbCreate() {
		log.debug("ejbCreate() -> " + this);
		
		initialize();
	}

	/** close the connection to the internal queue */
	public void ejbRemove() throws EJBException {
		log.debug("ejbRemove() -> " + this);
		try {
			if (queueConnection != null) {
				queueConnection.close();
			}
		} catch (JMSException e) {
			log.error("runs into", e);
		}
	}

	/** 
	 * EJB-Callback-Method.
	 * 
	 * @see javax.ejb.MessageDrivenBean#setMessageDrivenContext(javax.ejb.MessageDrivenContext)
	 */
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
		log.debug("setMessageDrivenContext() -> " + this);
	}

	/** initialize the JMS objects */
	protected boolean initialize() {
		// When telemetry data is inactive nothing is set up and false is returned. onMessage does
		// nothing in that state either.
		if (config.isTelemetryDataActive()) {
			messageConverter = MessageUtil.getMessageConverter();
			// Creates the distributor singleton on first use, which connects it as receiver on the
			// buffer queue.
			MessageDistributor.getInstance();
			
			InitialContext ctx = null;
			try {
				ctx = new InitialContext();
				
				queueConnectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
				queueConnection = queueConnectionFactory.createQueueConnection();

				// This session is used only for sending, and the acknowledge mode applies only to
				// consumed messages.
				QueueSession queueSession = queueConnection.createQueueSession(false, QueueSession.CLIENT_ACKNOWLEDGE);
				Queue queue;
				
				// Same lookup-or-create rule as in MessageDistributor, under the same name, so
				// both sides use one buffer queue.
				try {
					queue = (Queue) ctx.lookup(QUEUE_NAME);
				} catch (NameNotFoundException ex) {
					log.debug("queue not found, create new");
					
					queue = queueSession.createQueue(QUEUE_NAME);
					ctx.bind(QUEUE_NAME, queue);
				}
				
				try {
					// Set before the sender is created so later connection failures trigger the
					// retry loop below.
					queueConnection.setExceptionListener(new ExceptionListenerImpl());

					queueSender = queueSession.createSender(queue);

					initialized = true;
					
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
		} else {
			return false;
		}
	}

	/** closes the current queue connection, if any, logging a failure */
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
	 * send received message to internal queue.
	 * 
	 * <p>Messages will be sent if the message type is configured to be received.
	 * It will NOT be checked whether the messages have to be discarded.
	 * 
	 * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
	 */
	public synchronized void onMessage(Message msg) {
		if (config.isTelemetryDataActive()) {
			// A setup that failed earlier is retried on each incoming message. While it fails,
			// onMessage throws rather than send through a missing sender.
			if (!initialized && !initialize()) {
				throw new RuntimeException("queue sender not available for " + QUEUE_NAME);
			}
			log.debug("onMessage()");
	
			SerializableEventWrapper wrapper = null;
	
			try	{
				if (msg instanceof TextMessage) {
					// For a non-text message, wrapper stays null.
					wrapper = messageConverter.convertStringToWrapper(((TextMessage) msg).getText());
				} else {
					log.warn("received unknown message: " + msg);
				}

				if (MessageHelper.isSendData(wrapper)) {
					long startTime = System.currentTimeMillis();

					// Uses the same active flags as MessageDistributor. The received message is
					// forwarded unchanged, so its TypeOfInterest property is what the
					// distributor's selector matches.
					if ((wrapper.get_typeOfEvent().equals("StateEventHistoryAndCache") && config.getBoolean("state.active")) 
							|| (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache") 
									&& config.getBoolean("geo.active"))
									|| (wrapper.get_typeOfEvent().equals("InfomanNotifyMessages") 
											&& config.getBoolean("notify.active"))) {
						log.debug("send message to queue");
						queueSender.send(msg);
					}

					if (log.isTraceEnabled()) {
						log.trace("onMessage() - duration: " + (System.currentTimeMillis() - startTime) + " ms");
					}
				}
			} catch (JMSException e) {
				log.error("runs into", e);
				// Wraps the JMS failure in an unchecked exception, because onMessage cannot throw
				// checked ones.
				throw new RuntimeException(e);
			}
		}
	}

	/** 
	 * Exception Listener Class for TelemetryDataMessageReceiverBean.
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
			// and calls initialize(), which sets initialized only on success. When all fail,
			// onMessage retries the setup. Holding the bean's lock keeps onMessage off the fields
			// while they change.
			synchronized (TelemetryDataMessageReceiverBean.this) {
				initialized = false;
				for (int i = 0; i < NUM_RETRIES; i++) {
					log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");
					try {
						queueConnection.close();
					} catch (Exception e2) {
						// nop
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

	}
}
