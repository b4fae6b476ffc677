package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.ClientConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.MessageHelper;

import javax.ejb.EJBException;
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
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MDB that receives messages and forwards them to the telemetry data buffer queue.
 * 
 */
public class MessageReceiverBean implements MessageDrivenBean, MessageListener {

	/**
	 * serialVersionUID = {@value #serialVersionUID}.
	 */
	private static final long serialVersionUID = 4065457407541305560L;

	/**
	 * logging class.
	 */
	private static final Log log = LogFactory.getLog(MessageReceiverBean.class);

	/**
	 * configuration.
	 */
	private ClientConfiguration config = ClientConfiguration.getInstance();

	/**
	 * your queue name.
	 */
	public static final String QUEUE_NAME = "queue/telemetryDataBufferQueue";

	/**
	 * The Queue Connection Factory.
	 */
	private transient QueueConnectionFactory queueConnectionFactory;

	/**
	 * Establishes a connection with the message queuing provider.
	 */
	private transient QueueConnection queueConnection;

	/**
	 * Represents a Queue Sender Object.
	 */
	private transient QueueSender queueSender;
	
	/**
	 * PK of the last received geo event.
	 */
	private static long lastPkGdataHistory;

	/**
	 * EJB method to create the MDB.
	 */
	public void ejbCreate() {

		log.debug("ejbCreate() -> " + this);
		// The result is ignored. While telemetry data is inactive no connection is opened, and
		// onMessage then does nothing anyway.
		initialize();
	}

	/**
	 * EJB method to remove the MDB.
	 */
	public void ejbRemove() throws EJBException {

		log.debug("ejbRemove() -> " + this);

		try {
			// The connection is null when initialize() was skipped or failed before it was
			// created.
			if (queueConnection != null) {
				queueConnection.close();
			}
		}
		catch (JMSException e) {
			log.error("runs into", e);
		}
	}

	/**
	 * Initialization of this MDB.
	 * 
	 * @param ctx
	 *            the context to set
	 */
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {

		log.debug("setMessageDrivenContext() -> " + this);
	}

	/**
	 * Establishes a connection with the given JNDI name and initialize some variables.
	 * 
	 * @return true if initialization was successful, otherwise: false
	 */
	protected boolean initialize() {

		// initialize only if the service should be started
		if (config.isTelemetryDataActive()) {
			//initialize the singleton message distributor
			MessageDistributor.getInstance();

			InitialContext ctx = null;
			try {
				ctx = new InitialContext();
				queueConnectionFactory = (QueueConnectionFactory) ctx.lookup("ConnectionFactory");
				queueConnection = queueConnectionFactory.createQueueConnection();
				// This is a non-transacted session with client acknowledgement; it is used here
				// only to create the queue and the sender.
				QueueSession queueSession = queueConnection.createQueueSession(false, QueueSession.CLIENT_ACKNOWLEDGE);

				Queue queue;
				try {
					queue = (Queue) ctx.lookup(QUEUE_NAME);
				}
				catch (NameNotFoundException ex) {
					// If the name is not bound yet, the queue is created through the session and
					// bound under the same name so later lookups find it.
					log.debug("queue not found, create new");
					queue = queueSession.createQueue(QUEUE_NAME);
					ctx.bind(QUEUE_NAME, queue);
				}

				// The exception listener calls initialize() again when the connection fails, which
				// replaces the connection and the sender fields.
				try {
					// set exception listener
					queueConnection.setExceptionListener(new ExceptionListenerImpl());
					// set sender
					queueSender = queueSession.createSender(queue);
					return true;
				}
				catch (Exception e) {
					log.error("runs into", e);
					// On a failure after the connection exists, the connection is closed and false
					// is returned. A NamingException from ctx.close() reaches the outer handler.
					try {
						queueConnection.close();
					}
					catch (JMSException e2) {
						return false;
					}
					finally {
						ctx.close();
					}
				}

			}
			catch (NamingException e) {
				log.error("runs into", e);
				closeQueueConnection();
				return false;
			}
			catch (JMSException e) {
				log.error("runs into", e);
				closeQueueConnection();
				return false;
			}
			finally {
				if (ctx != null) {
					try {
						ctx.close();
					}
					catch (NamingException e) {
						log.error("runs into", e);
					}
				}
			}
		}
		// if the receiver is not active or the setup failed, no connection is established
		return false;
	}

	/**
	 * Closes the current queue connection, if any, logging a failure.
	 */
	private void closeQueueConnection() {

		if (queueConnection != null) {
			try {
				queueConnection.close();
			}
			catch (JMSException e) {
				log.error("runs into", e);
			}
		}
	}

	/**
	 * Called by the container when a message has arrived.
	 */
	@SuppressWarnings("deprecation")
	public void onMessage(Message msg) {

		// process only if the service should be started
		if (config.isTelemetryDataActive()) {
			log.debug("onMessage()");
			SerializableEventWrapper wrapper = MessageHelper.getSerializableEventWrapper(msg);
			// warn if the geo history PKs arrive out of order
			if (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache")) {
				// Only geo events are checked. The last PK lives in a static field, so it is
				// shared by all bean instances loaded by this class loader.
				final long pkGdataHistoryPre = wrapper.get_PkGdataHistoryPre(); 
				// A lower PK only logs a warning; the message is still forwarded and the stored PK
				// moves back to it.
				if (pkGdataHistoryPre < lastPkGdataHistory) {
					log.warn("new pk (" + pkGdataHistoryPre + ") is less than last pk (" + lastPkGdataHistory + ")");
				}
				lastPkGdataHistory = pkGdataHistoryPre;
			}
			if (MessageHelper.isSendData(wrapper)) {
				long startTime = System.currentTimeMillis();

				//send to queue
				try {
					// A message is forwarded only when its event type is one of these three and
					// the matching config flag is on. Any other type is dropped without a log
					// entry.
					if ((wrapper.get_typeOfEvent().equals("StateEventHistoryAndCache") && config
							.getBoolean("state.active"))
							|| (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache") && config
									.getBoolean("geo.active"))
							|| (wrapper.get_typeOfEvent().equals("InfomanNotifyMessages") && config
									.getBoolean("notify.active"))) {
						log.debug("send message to queue");
						if (queueSender == null && !initialize()) {
							throw new RuntimeException("queue sender not available for " + QUEUE_NAME);
						}
						queueSender.send(msg);
					}
				}
				catch (JMSException e) {
					log.error("runs into", e);
					// onMessage cannot declare JMSException, so it is rethrown unchecked and the
					// failure reaches the container.
					throw new RuntimeException(e);
				}

				long duration = System.currentTimeMillis() - startTime;
				if (log.isTraceEnabled()) {
					log.trace("onMessage() - duration: " + duration + " ms");
				}
			}
		}
	}

	/**
	 * The implementation of the ExceptionListener interface class.
	 * 
	 */
	private class ExceptionListenerImpl implements ExceptionListener {

		/**
		 * Number of retries to re-get the connection when connection from callable service was lost.
		 */
		public static final int NUM_RETRIES = 3;

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.jms.ExceptionListener#onException(javax.jms.JMSException)
		 */
		@Override
		public void onException(JMSException e) {

			// There are up to three attempts, run back to back with no delay. initialize() returns
			// false while telemetry data is inactive, so every attempt then fails.
			for (int i = 0; i < NUM_RETRIES; i++) {
				log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");
				try {
					// Closing a broken connection may throw; that is ignored because initialize()
					// creates a new one.
					queueConnection.close();
				}
				catch (Exception ee) {
					// ignored, the connection is re-created below
				}

				// Get the connection
				boolean setupOK = initialize();
				if (setupOK) {
					// If ok, return here. The connection has been re-established.
					log.info("Connection re-established");
					return;
				}
				log.warn("Re-creating connection failed, retrying ...");
			}

			// If we did not return during the retries, something is definitely wrong. Return without a connection.
			log.error("Cannot re-establish connection, giving up ...");
		}

	}

}
