package de.seldelia.wwt.logic.ejb.statesum;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class used to lookup queue connection factory and queue.
 * 
 */
public class StateSummarizeUtil {
    
    /**
     * Filled on the first getQueue() call and kept for the lifetime of the class.
     */
    private static Queue cachedQueue = null;
    
    private static QueueConnectionFactory cachedConnectionFactory = null;
    
    private static final String DESTINATION_JNDI_NAME = "queue/keepAliveEventQueue";
    
    private static final String CONNECTION_FACTORY_JNDI_NAME = "ConnectionFactory";
    
    /**
     * Get the queue using the default JNDI initial context. The queue object is cached.
     * 
     * @throws NamingException
     */
    public static Queue getQueue() throws NamingException {
        // JNDI is consulted only while the cache is empty. Later calls return the same Queue
        // object.
        if (StateSummarizeUtil.cachedQueue == null) {
            InitialContext initialContext = new InitialContext();
            try {
                Object objRef = initialContext.lookup(DESTINATION_JNDI_NAME);
                StateSummarizeUtil.cachedQueue = (Queue) objRef;
            } finally {
                // The context is closed even if the lookup or the cast fails. A failed lookup
                // leaves the cache null, so the next call tries again.
                initialContext.close();
            }
        }
        return StateSummarizeUtil.cachedQueue;
    }
    
    /**
     * Get the queue using given JNDI initial context. The queue
     * object is not cached.
     * 
     * @param environment
     * @throws NamingException
     */
    public static Queue getQueue(Hashtable environment) throws NamingException {
        // A new context is built on every call and nothing is cached, so each call performs a JNDI
        // lookup.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(DESTINATION_JNDI_NAME);
            return (Queue) objRef;
        } finally {
            initialContext.close();
        }
    }
    
    /**
     * Get the connection from this class cached connection factory, which is looked up using the default
     * JNDI initial context. The connection factory object is cached.
     * 
     * @throws NamingException
     */
    public static QueueConnection getQueueConnection() throws NamingException, JMSException {
        // Only the factory is cached.
        if (StateSummarizeUtil.cachedConnectionFactory == null) {
            InitialContext initialContext = new InitialContext();
            try {
                Object objRef = initialContext.lookup(CONNECTION_FACTORY_JNDI_NAME);
                StateSummarizeUtil.cachedConnectionFactory = (QueueConnectionFactory)objRef;
            } finally {
                initialContext.close();
            }
        }
        // Every call creates a new QueueConnection, and the caller must close it.
        return cachedConnectionFactory.createQueueConnection();
    }
    
    /**
     * Get the connection from given JNDI initial context factory. The connection
     * factory object is not cached.
     * 
     * @param environment
     * @throws NamingException
     */
    public static QueueConnection getQueueConnection(Hashtable environment) throws NamingException, JMSException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(CONNECTION_FACTORY_JNDI_NAME);
            QueueConnectionFactory connectionFactory = (QueueConnectionFactory)objRef;
            // The connection is created inside the try, so the context is closed only after the
            // factory has been used.
            return connectionFactory.createQueueConnection();
        } finally {
            initialContext.close();
        }
    }
}
