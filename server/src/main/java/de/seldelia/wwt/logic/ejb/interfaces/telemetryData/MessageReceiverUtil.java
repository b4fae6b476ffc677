package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility code for finding the message topic and its connection factory.
 */
public class MessageReceiverUtil {

	/**
	 * cached topic.
	 */
	private static Topic cachedQueue = null;

	/**
	 * cached queue connection factory.
	 */
	private static QueueConnectionFactory cachedConnectionFactory = null;

	/**
	 * The destination JNDI name.
	 */
	private static final String DESTINATION_JNDI_NAME = "topic/seldeliaDataProviderTopic";

	/**
	 * The connection factory JNDI name.
	 */
	private static final String CONNECTION_FACTORY_JNDI_NAME = "ConnectionFactory";

	/**
	 * Gets the topic from the default JNDI naming context.
	 * 
	 * @return The Topic object. Never null.
	 */
	public static Topic getQueue() throws NamingException {
		// The topic is looked up once and kept in a static field for the life of the class.
		// Concurrent first calls may each do the lookup, and the last one stored wins.
		if (cachedQueue == null) {
			InitialContext initialContext = new InitialContext();

			try {
				// This throws ClassCastException if the object bound under this name is not a
				// Topic.
				Object objRef = initialContext.lookup(DESTINATION_JNDI_NAME);
				cachedQueue = (Topic) objRef;
			}
			finally {
				initialContext.close();
			}
		}

		return cachedQueue;
	}

	/**
	 * Gets the topic from a JNDI naming context defined by the supplied environment.
	 * 
	 * @param environment
	 *            Hashtable containing environment settings.
	 * 
	 * @return The Topic object. Never null.
	 */
	public static Topic getQueue(Hashtable environment) throws NamingException {

		// The result is not cached, since it depends on the given environment.
		InitialContext initialContext = new InitialContext(environment);

		try {
			Object objRef = initialContext.lookup(DESTINATION_JNDI_NAME);
			return (Topic) objRef;
		}
		finally {
			initialContext.close();
		}
	}

	/**
	 * Gets the queue connection factory from the default JNDI naming context.
	 * 
	 * @return The QueueConnection object. Never null.
	 */
	public static QueueConnection getQueueConnection() throws NamingException, JMSException {

		if (cachedConnectionFactory == null) {
			InitialContext initialContext = new InitialContext();

			try {
				Object objRef = initialContext.lookup(CONNECTION_FACTORY_JNDI_NAME);
				cachedConnectionFactory = (QueueConnectionFactory) objRef;
			}
			finally {
				initialContext.close();
			}
		}

		// Only the factory is cached. Each call opens a new connection, which the caller owns and
		// must close.
		return cachedConnectionFactory.createQueueConnection();
	}

	/**
	 * Gets the queue connection factory from a JNDI naming context defined by the supplied environment.
	 * 
	 * @param environment
	 *            Hashtable containing environment settings.
	 * 
	 * @return The QueueConnection object. Never null.
	 */
	public static QueueConnection getQueueConnection(Hashtable environment) throws NamingException, JMSException {

		InitialContext initialContext = new InitialContext(environment);

		try {
			Object objRef = initialContext.lookup(CONNECTION_FACTORY_JNDI_NAME);
			return ((QueueConnectionFactory) objRef).createQueueConnection();
		}
		finally {
			initialContext.close();
		}
	}
}
