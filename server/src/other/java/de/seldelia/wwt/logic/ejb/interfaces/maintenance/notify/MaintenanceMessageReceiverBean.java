/*
 * Listens on the data-provider topic for messages chosen by the TypeOfInterest selector and
 * forwards the notify ones to the maintenance buffer queue, using a sender built by initialize.
 * initialize resolves the connection factory and the queue over JNDI, and creates and binds the
 * queue if it is missing. It runs at construction, again from onMessage when no sender exists, and
 * from the connection's exception listener for up to three reconnect attempts. Everything is gated
 * by the telemetry-active setting, and a static field shared by all instances keeps the last
 * history key seen so out-of-order keys can be reported.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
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
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This message listener receives {@link SerializableEventWrapper} notify messages from the data provider topic
 * and forwards them to the maintenance buffer queue.
 */
@MessageDriven(name = "MaintenanceMessageReceiverBean", activationConfig = { 
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"), 
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
		@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='InfomanNotifyMessages'"),
		@ActivationConfigProperty(propertyName = "acknowledgeMode", propertyValue = "Auto-acknowledge") 
		})
public class MaintenanceMessageReceiverBean implements MessageDrivenBean, MessageListener {

	 /** serialVersionUID. */
	private static final long serialVersionUID = 4065457407541305560L;

	/** The log. */
	private final static Log log = LogFactory.getLog(MaintenanceMessageReceiverBean.class);
	
	/** The config. */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/** The Constant QUEUE_NAME. */
	public final static String QUEUE_NAME = "queue/maintenanceBufferQueue";
	
	/** The queue connection factory. */
	private transient QueueConnectionFactory queueConnectionFactory;
	
	/** The queue connection. */
	private transient QueueConnection queueConnection;
	
	/** The queue sender. */
	private transient QueueSender queueSender;
	
	/** The last pk gdata history. */
	private static long lastPkGdataHistory;

	/**
	 * Ejb create.
	 */
	@PostConstruct
	public void ejbCreate() {
		log.debug("ejbCreate() -> " + this);
		// A failure here is not fatal: initialize returns false, queueSender can stay null, and
		// onMessage retries the setup on the next message.
		initialize();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.ejb.MessageDrivenBean#ejbRemove()
	 */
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

	/*
	 * (non-Javadoc)
	 * @see javax.ejb.MessageDrivenBean#setMessageDrivenContext(javax.ejb.MessageDrivenContext)
	 */
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
		log.debug("setMessageDrivenContext() -> " + this);
	}

	/**
	 * Initialize.
	 * 
	 * @return true, if successful
	 */
	protected boolean initialize() {
		// With telemetry inactive nothing is set up and false is returned; onMessage checks the
		// same flag first, so the missing sender is never reached in that state.
		if (!config.isTelemetryDataActive()) {
			return false;
		}
		// make sure the message distributor is initialized
		MessageDistributor.getInstance();
		InitialContext ctx;
		Queue queue;
		QueueSession queueSession;
		try {
			ctx = new InitialContext();
			queueConnectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
			queueConnection = queueConnectionFactory.createQueueConnection();
			// The session is non-transacted; CLIENT_ACKNOWLEDGE matters only for consumed
			// messages, and this session is used only to create the queue and the sender.
			queueSession = queueConnection.createQueueSession(false, Session.CLIENT_ACKNOWLEDGE);
			// try to lookup actual queue
			try {
				queue = (Queue) ctx.lookup(QUEUE_NAME);
			} catch (NameNotFoundException ex) {
				log.debug("queue not found, create new");
				// If JNDI has nothing under QUEUE_NAME, a queue is created through the session and
				// bound under that name, so later lookups find it.
				queue = queueSession.createQueue(QUEUE_NAME);
				ctx.bind(QUEUE_NAME, queue);
			}
			// if queue was successfully created
				try {
					// The exception listener is installed before the sender is created; any
					// failure in this block closes the connection and the context and returns
					// false.
					queueConnection.setExceptionListener(new ExceptionListenerImpl());
					queueSender = queueSession.createSender(queue);
					ctx.close();
				} catch (Exception e) {
					log.error("runs into", e);
					try {
						queueConnection.close();
					} catch (JMSException ignored) {
					} finally {
						ctx.close();
					}
					return false;
				}				
		} catch (NamingException e) {
			log.error("runs into", e);
			// A naming or JMS failure in the outer block closes any half-built connection and
			// reports false.
			closeConnectionQuietly();
			return false;
		} catch (JMSException e) {
			log.error("runs into", e);
			closeConnectionQuietly();
			return false;
		}
		return true;
	}

	/**
	 * Closes the queue connection, ignoring close errors.
	 */
	private void closeConnectionQuietly() {
		if (queueConnection != null) {
			try {
				queueConnection.close();
			} catch (JMSException ignored) {
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
	 */
	public void onMessage(Message msg) {
		if (!config.isTelemetryDataActive()) {
			return;
		}
		log.debug("onMessage()");
		SerializableEventWrapper wrapper = MessageHelper.getSerializableEventWrapper(msg);
		// For history events the preceding primary key is compared with the last one seen; a
		// smaller key only logs a warning, and the stored value is overwritten either way.
		if (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache")) {
			// warn if the history primary keys arrive out of order
			long pkGdataHistoryPre = wrapper.get_PkGdataHistoryPre();
			// Example: with keys 5 then 3, the 3 triggers the warning and becomes the new last
			// key, so a following 4 passes without a warning.
			if (pkGdataHistoryPre < lastPkGdataHistory) {
				log.warn("new pk (" + pkGdataHistoryPre + ") is less than last pk (" + lastPkGdataHistory + ")");
			}
			lastPkGdataHistory = pkGdataHistoryPre;
		}
		// Only messages that MessageHelper.isSendData accepts are timed and considered for
		// forwarding; all others stop here after the key check.
		if (MessageHelper.isSendData(msg)) {
			long startTime = System.currentTimeMillis();
			try {

				// Forwarding needs both the InfomanNotifyMessages event type and the notify.active
				// setting; the received JMS message object is sent on as it is.
				if ((wrapper.get_typeOfEvent().equals("InfomanNotifyMessages")) && config.getBoolean("notify.active")) {
					log.debug("send message to queue");
					// A missing sender triggers one setup attempt; if that fails, the
					// RuntimeException propagates out of onMessage to the container.
					if (queueSender == null && !initialize()) {
						throw new RuntimeException("queue sender not initialized");
					}
					queueSender.send(msg);
				}
			} catch (JMSException e) {
				log.error("runs into", e);
				// JMS send errors are logged and rethrown unchecked, because onMessage cannot
				// declare JMSException.
				throw new RuntimeException(e);
			}
			long duration = System.currentTimeMillis() - startTime;
			if (log.isTraceEnabled()) {
				log.trace("onMessage() - duration: " + duration + " ms");
			}
		}
	}

	/**
	 * The Class ExceptionListenerImpl.
	 */
	private class ExceptionListenerImpl implements ExceptionListener {
		
		/** The Constant NUM_RETRIES. */
		public static final int NUM_RETRIES = 3;

		/*
		 * (non-Javadoc)
		 * @see javax.jms.ExceptionListener#onException(javax.jms.JMSException)
		 */
		public void onException(JMSException e) {
			// Each of the NUM_RETRIES attempts closes the current connection, ignoring errors, and
			// reruns initialize, which replaces the factory, connection and sender fields; the
			// first success returns.
			for (int i = 0; i < NUM_RETRIES; i++) {
				log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");
				// ok, reset the error and try again
				try {
					queueConnection.close();
				} catch (Exception ex) { // close quietly
				}
				// initialize also returns false while telemetry is inactive, so in that state all
				// three attempts fail and the final error is logged.
				boolean setupOK = initialize();
				if (setupOK) {
					log.info("Connection re-established");
					return;
				}
				log.warn("Re-creating connection failed, retrying ...");
			}
			log.error("Cannot re-establish connection, giving up ...");
		}
	}

}
