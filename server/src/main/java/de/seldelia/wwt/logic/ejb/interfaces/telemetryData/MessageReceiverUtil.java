package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility code for finding the message queue and its connection factory.
 */
public class MessageReceiverUtil {

	/**
	 * cached queue.
	 */
	private static Queue cachedQueue = null;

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
	 * Gets the queue from the default JNDI naming context.
	 * 
	 * @return The Queue object. Never null.
	 */
	public static Queue getQueue() throws NamingException {
		// The queue is looked up once and kept in a static field for the life of the class.
		// Concurrent first calls may each do the lookup, and the last one stored wins.
		if (cachedQueue == null) {
			InitialContext initialContext = new InitialContext();

			try {
				// This throws ClassCastException if the object bound under this name is not a
				// Queue.
				Object objRef = initialContext.lookup(DESTINATION_JNDI_NAME);
				cachedQueue = (Queue) objRef;
			}
			finally {
				initialContext.close();
			}
		}

		return cachedQueue;
	}

	/**
	 * Gets the queue from a JNDI naming context defined by the supplied environment.
	 * 
	 * @param environment
	 *            Hashtable containing environment settings.
	 * 
	 * @return The Queue object. Never null.
	 */
	public static Queue getQueue(Hashtable environment) throws NamingException {

		// The result is not cached, since it depends on the given environment.
		InitialContext initialContext = new InitialContext(environment);

		try {
			Object objRef = initialContext.lookup(DESTINATION_JNDI_NAME);
			return (Queue) objRef;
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
