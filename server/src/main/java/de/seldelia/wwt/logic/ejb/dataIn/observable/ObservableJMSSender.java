package de.seldelia.wwt.logic.ejb.dataIn.observable;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.config.notify.ConfigurationParameterChangedMessage;
import de.seldelia.wwt.logic.ejb.general.infoman.ACLChecksumMessage;

import java.io.Serializable;
import java.util.HashSet;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sender for a JMS messages
 *
 */
public class ObservableJMSSender
{
	private static final Log log = LogFactory.getLog(ObservableJMSSender.class);
	/**
	 * a connection
	 * */
	private TopicConnection connection = null;
	/**
	 * a session
	 */
	private TopicSession session = null;
	/**
	 * a sender
	 */
	private TopicPublisher sender = null;
	/**
	 * Message transformer to send JMS messages.
	 */
	private MessageConverter messageConverter;

	/**
	 * List of allowed event types to process wrapper objects. This list needs to
	 * be extended with the name of an object type that is send via the RTS. Be
	 * aware that this is not the name of the object, but the name of the event
	 * type.
	 */
	private HashSet<String> eventTypes;

	/**
	 * Creates a connection
	 * 
	 * @exception Exception
	 *                JMS initialization error
	 */
	public void initialize() throws Exception
	{
		// ctx is declared outside the try so the finally block can close it.
		InitialContext ctx = null;

		// The converter and eventTypes are rebuilt on every call, including each reconnect attempt
		// made by ExceptionListenerImpl.
		this.messageConverter = MessageUtil.getMessageConverter();

		eventTypes = new HashSet<String>(8);
		// A wrapper is published only if its own event type string is in this set. The match is
		// exact and case-sensitive, and other wrappers are logged and dropped.
		eventTypes.add("KeepAlive");
		// comprises GeoStructHistoryEvent and GeoStructCache
		eventTypes.add("GeoStructHistoryAndCache");
		eventTypes.add("StateEventHistoryAndCache");
		eventTypes.add("InfomanNotifyMessages");
		eventTypes.add("UseEvent");
		eventTypes.add("InfomanMessages");
		eventTypes.add("MeasurementHistoryAndCache");
		eventTypes.add("StandEvent");

		// add new event type strings here to configure a new allowed wrapper

		try
		{
			ctx = new InitialContext();

			TopicConnectionFactory factory = ServiceFactory.getInstance().getTopicConnectionFactory();
			connection = factory.createTopicConnection();
			// initialize installs a new listener on every connection it creates, so each
			// reconnected connection gets a listener with a fresh exceptionFlag.
			connection.setExceptionListener(new ExceptionListenerImpl());
			// This session is not transacted. The acknowledge mode applies only to received
			// messages, and this class only publishes.
			session = connection.createTopicSession(false, TopicSession.CLIENT_ACKNOWLEDGE);

			// Try to bind the topic with name "topic/seldeliaDataProviderTopic" for this context
			// If it doesn't exist, it will be created.
			Topic topic = null;

			try
			{
				// Lookup comes first. The topic is created and bound only when the name is not
				// bound yet, so later lookups find the same topic.
				topic = (Topic) ctx.lookup("topic/seldeliaDataProviderTopic");

			} catch (NameNotFoundException ex)
			{
				topic = session.createTopic("topic/seldeliaDataProviderTopic");
				ctx.bind("topic/seldeliaDataProviderTopic", topic);
				log.error("while initialize, runs into: ", ex);
			}

			this.sender = session.createPublisher(topic);
			// 300000 ms is 5 minutes. A subscriber that is away longer than that misses the
			// message.
			this.sender.setTimeToLive(300000); // timeToLive Unit is ms
												// here we have 5min
			connection.start();

		} catch (Exception e)
		{
			log.error("initialize runs into ", e);
			// This closes whatever part of the connection was built before rethrowing. If
			// connection is still null, closeConnection's catch absorbs the resulting exception.
			closeConnection();

			throw e;
		} finally
		{
			log.debug("ctx.close();");
			ctx.close();
		}
	}

	/**
	 * Removes the connection
	 */
	public void closeConnection()
	{
		try
		{
			// Closing the connection also closes its session and publisher. The fields keep their
			// old references.
			connection.close();

		} catch (Exception e)
		{
			log.error("closeConnection runs into ", e);
		}
	}

	/**
	 * Sends a push to the registered clients
	 * 
	 * @param obj
	 *            Object to process and send with JMS
	 * @param kindOfEvent
	 *            a type of the event as string
	 */
	public synchronized void sendMessage(final Serializable obj, final String kindOfEvent)
	{
		log.debug("sendMessage(): " + obj + " " + kindOfEvent);

		try
		{
			long startTime = System.currentTimeMillis();

			// we convert the Wrapper object to String
			if (obj instanceof SerializableEventWrapper)
			{
				SerializableEventWrapper wrapper = (SerializableEventWrapper) obj;
				// The filter checks the wrapper's own event type. kindOfEvent only becomes the
				// TypeOfInterest property.
				if (eventTypes.contains(wrapper.get_typeOfEvent()))
				{
					String message = messageConverter.convertWrapperToString(wrapper);

					TextMessage textMessage = session.createTextMessage(message);
					// Subscribers can select on the TypeOfInterest property, so every branch sets
					// it to kindOfEvent.
					textMessage.setStringProperty("TypeOfInterest", kindOfEvent);
					sender.publish(textMessage);
					if (log.isDebugEnabled())
					{
						log.debug("wrapper->TextMessage to topic sent! " + (System.currentTimeMillis() - startTime)
								+ " ms");
					}
				}
				else
				{
					log.warn("!!! Message not yet changed: " + wrapper.get_typeOfEvent());
				}
			}
			else if (obj instanceof String)
			{
				// Plain strings are published as they are, with no event-type check.
				TextMessage textMessage = session.createTextMessage((String) obj);
				textMessage.setStringProperty("TypeOfInterest", kindOfEvent);
				sender.publish(textMessage);
				if (log.isDebugEnabled())
				{
					log.debug(String.format(
							"String->TextMessage to topic sent! duration: %d  kindOfEvent: %s text: '%s'",
							System.currentTimeMillis() - startTime, kindOfEvent, (String) obj));
				}
			}
			else if (obj instanceof ConfigurationParameterChangedMessage || obj instanceof ACLChecksumMessage
					|| obj instanceof AuditdataValue)
			{
				// convert to String
				String message = messageConverter.convertObjectToString(obj);
				// Only these three message types go through convertObjectToString.
				TextMessage textMessage = session.createTextMessage(message);
				textMessage.setStringProperty("TypeOfInterest", kindOfEvent);
				sender.publish(textMessage);
				if (log.isDebugEnabled())
				{
					log.debug("wrapper->TextMessage to topic sent! " + (System.currentTimeMillis() - startTime) + " ms");
				}
			}
			else
			{
				// convert to byte array
				log.warn("**************************************************************");
				log.warn("Still using ObjectMessage !!! -> " + kindOfEvent);
				log.warn("Object: " + obj);
				log.warn("**************************************************************");

				// An ObjectMessage can only be read by a receiver that has obj's class available
				// to deserialize it.
				ObjectMessage message = session.createObjectMessage(obj);
				message.setStringProperty("TypeOfInterest", kindOfEvent);
				sender.publish(message);
				log.debug("Message to topic sent!");
			}
		} catch (Exception e)
		{
			// Every failure ends here, including a null session after a failed initialize, so the
			// caller never sees it.
			log.error("runs into Exception ", e);
		}
	}

	/**
	 * Default JMS exceptionListener
	 */
	private class ExceptionListenerImpl implements ExceptionListener
	{
		/** Max retries */
		public static final int NUM_RETRIES = 3;
		/** Handles Exception */
		boolean exceptionFlag = false;

		/**
		 * The method implementation will be invoked out-of-sync when a connection problem is detected
		 */
		@Override
		public synchronized void onException(final JMSException e)
		{
			// The flag belongs to this listener, so only the first exception on its connection
			// starts a recovery.
			if (exceptionFlag)
			{
				return;
			}
			exceptionFlag = true;

			int i = 0;
			// The sender is locked, so no sendMessage uses the fields while they are replaced.
			synchronized (ObservableJMSSender.this)
			{
			// There are at most NUM_RETRIES (3) attempts in total, with no delay between them.
			while (i < NUM_RETRIES)
			{
				log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");
				// The old connection is closed before each attempt so that a half-built one does
				// not stay open.
				closeConnection();

				try
				{
					initialize();
					log.info("Connection re-established");

					// Connection re-established successfully
					return;

				} catch (Exception e2)
				{
					log.warn("Re-creating connection failed, retrying ...");
					i++;
				}
			}
			}

			// exceptionFlag stays true, so this listener ignores any later exception.
			log.error("Cannot re-establish connection, giving up ...");
		}
	}
}
