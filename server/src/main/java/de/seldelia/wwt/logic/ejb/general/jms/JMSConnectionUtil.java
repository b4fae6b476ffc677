package de.seldelia.wwt.logic.ejb.general.jms;

import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantClient;

import java.util.concurrent.locks.ReentrantLock;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a utility class to handle the JMS connection.
 * 
 */
public final class JMSConnectionUtil
{
    /**
     * this log provides the logging capability
     */
    private static final Log log = LogFactory.getLog(JMSConnectionUtil.class);

    /**
     * maintain a single instance of this class.
     */
    private static JMSConnectionUtil instance = new JMSConnectionUtil();

    /**
     * the lock object
     */
    private static final ReentrantLock lock = new ReentrantLock();

    /**
     * Create a new instance of the JMSConnectionUtil.
     */
    private JMSConnectionUtil()
    {
        // hide constructor
    }

    /**
     * @return the instance of JMSConnectionUtil. If no instance available, a new one is created.
     */
    public static JMSConnectionUtil getInstance()
    {
        // The static lock makes sure at most one instance is created.
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    instance = new JMSConnectionUtil();
                }
            } finally {
                lock.unlock();
            }

        }
        return instance;
    }

    /**
     * This method is used to establish a JMS connection to receive messages from a specified topic.<br>
     * The acquired client is then registered to the listener.
     * 
     * @param subscriberId
     *            Am Sitzungsteilnehmer erkennbarer Name
     * @param listener
     *            Objekt, welches statt des Default-Callbacks opriert, und die eingehenden Nachrichten empfängt
     * @param selector
     *            Filter string
     * @param informantClient
     *            Client for notifications
     * @return true if connection could be established
     */
    public boolean establishJMSConnection(String subscriberId,
        JMSMessageListener listener, String selector, InformantClient informantClient)
    {
        String method = "establishJMSConnection(subscriberId=" + subscriberId + "): ";
        boolean ret = false;
        try {
            // Get object for JNDI searches
            InitialContext ctx = new InitialContext();
            TopicConnection connection;
            try {
                // Look up a JMS connection factory
                TopicConnectionFactory connectionFactory =
                    (TopicConnectionFactory) ctx.lookup("java:/ConnectionFactory");

                // Create one JMS connection over which all work will be done
                connection = connectionFactory.createTopicConnection();
            } catch (Throwable ex) {
                try {
                    ctx.close();
                } catch (NamingException ignored) {
                }
                throw ex;
            }
            if (log.isDebugEnabled()) {
                log.debug(method + "TopicConnection created.");
            }
            try {
                // The exception listener is set before start(), so failures from then on trigger a
                // reconnect. It holds this connection so it can close it later.
                connection.setExceptionListener(
                    new JMSExceptionListener(subscriberId, connection, selector, listener, informantClient));
                connection.start();
                if (log.isDebugEnabled()) {
                    log.debug(method + "TopicConnection started.");
                }
                // Create a non-transacted session whose messages are acknowledged manually by the client
                TopicSession session = connection.createTopicSession(false, TopicSession.CLIENT_ACKNOWLEDGE);

                if (log.isDebugEnabled()) {
                    log.debug(method + "TopicSession created.");
                }

                // Pub/Sub-Domain will be used by this client
                Topic topic = null;
                try {
                    topic = (Topic) ctx.lookup("topic/seldeliaDataProviderTopic");
                } catch (NameNotFoundException ex) {
                    topic = session.createTopic("topic/seldeliaDataProviderTopic");
                    ctx.bind("topic/seldeliaDataProviderTopic", topic);
                }
                try {
                    // commit: last message was successfully received
                    session.commit();
                    log.debug(method + "Session commited.");
                } catch (JMSException ex) {
                    log.debug(method + "Could not commit session: " + ex.getMessage());
                }

                // Create a TopicSubscriber for this topic. It will receive messages on selected topic.
                TopicSubscriber subscriber = session.createSubscriber(topic, selector, true);
                if (log.isDebugEnabled()) {
                    log.debug(method + "TopicSubscriber created.");
                }
                subscriber.setMessageListener(listener);
                // The listener's JMSClient now owns the connection, session and subscriber and
                // must close them.
                listener.setJMSClient(new JMSClient(subscriberId, connection, subscriber, session));
                ret = true;
            } catch (Throwable ex) {
                // Clean up what we opened, but let other exception run wild
                try {
                    connection.close();
                } catch (JMSException ignored) {
                }
                throw ex;
            } finally {
                // The JNDI context is closed on success and on failure.
                ctx.close();
            }
        } catch (NamingException e) {
            ret = false;
            log.error(method + "runs into NamingException", e);
            // On any failure the method returns false. A notification is sent only if an
            // InformantClient was given.
            if (informantClient != null) {
                informantClient.notify(method + "ends in NamingException: " + e.getMessage(),
                    "ServerErrorEvent");
            }
        } catch (JMSException e) {
            ret = false;
            log.error(method + "runs into JMSException", e);
            if (informantClient != null) {
                informantClient.notify(method + "ends in JMSException: " + e.getMessage(), "ServerErrorEvent");
            }
        } catch (Throwable e) {
            ret = false;
            log.error(method + "runs into unexpected exception", e);
            if (informantClient != null) {
                informantClient.notify(method + "ends in unexpected exception: " + e.getMessage(), "ServerErrorEvent");
            }
        }
        return ret;
    }

    /**
     * Exception listener that tries to re-establish a broken JMS connection.
     * 
     */
    private class JMSExceptionListener implements ExceptionListener
    {
        /** number of retries to re-open JMS connection */
        private static final int NUM_RETRIES = 3;
        /**
         * Exception-Flag to avoid deadlocks if an exception occures while reconnecting.
         */
        private boolean exceptionFlag = false;

        /** Am Sitzungsteilnehmer erkennbarer Name */
        private String subscriberId;

        /** current JMS connection */
        private TopicConnection connect;

        /** Filter , der bestimmte Nachrichten unterdrückt */
        private String selector;

        /** Listener used to handle JMS messages. */
        private JMSMessageListener listener;

        /** Client für die Informant-Fehlermeldungs-Warteschlange */
        private InformantClient informantClient;

        /**
         * Create a new instance of the JMSExceptionListener.
         * 
         * @param subscriberId
         *            Name of this process
         * @param connect
         *            JMS connection
         * @param selector
         *            Filter for messages
         * @param listener
         *            Message listener
         * @param informantClient
         *            Client to send messages to Informant
         */
        public JMSExceptionListener(String subscriberId, TopicConnection connect, String selector,
            JMSMessageListener listener, InformantClient informantClient) {

            this.subscriberId = subscriberId;
            this.connect = connect;
            this.selector = selector;
            this.listener = listener;
            this.informantClient = informantClient;
        }

        /**
         * Invoke this method to do the exception handling.
         * 
         * @param ex
         *            Exception to be handled
         */
        public synchronized void onException(JMSException ex)
        {
            String method = "onException(subscriberId=" + subscriberId + "): ";
            // exceptionFlag is set once and never reset. After the first exception, this instance
            // ignores any further ones.
            if (exceptionFlag) {
                if (log.isDebugEnabled()) {
                    log.debug(method + "Another exception was detected while trying to reconnect. Break", ex);
                }
                return;
            }
            exceptionFlag = true;
            if (log.isDebugEnabled()) {
                log.debug(method + "JMS Exception caught trying to reconnect", ex);
            }

            boolean connected;
            boolean retryFlag;
            // Makes up to NUM_RETRIES (3) attempts, one right after the other, with no pause. The
            // log counts them 1 to 3.
            for (int i = 0; i < NUM_RETRIES; i++) {

                log.warn(method + "JMS connection has problems, trying to re-create it, attempt " + (i + 1) +
                    " ...", ex);

                // try to close the old connection
                try {
                    // Errors from closing the old connection are ignored. Later attempts close it
                    // again, and those errors are ignored as well.
                    connect.close();
                } catch (Throwable t) {
                    // prevent connections from being open
                }

                // restart the connection
                connected = establishJMSConnection(subscriberId, listener, selector, informantClient);

                if (connected) {
                    if (log.isDebugEnabled()) {
                        log.debug(method + "JMS connection re-established.");
                    }
                    retryFlag = false;
                } else {
                    retryFlag = true;
                }

                if (retryFlag) {
                    if (i + 1 < NUM_RETRIES) {
                        log.warn(method + "Re-creating JMS connection failed, retrying ...");
                    } else {
                        log.error(method + "Cannot re-establish JMS connection, giving up!");
                    }
                } else {
                    // After success this listener lets go of the old connection and returns. Once
                    // all attempts fail, it lets go the same way after the loop.
                    cleanUp();
                    return;
                }
            }
            cleanUp();
        }

        /**
         * Clean up.
         */
        private void cleanUp()
        {
            try {
                // The listener removes itself only if it is still the one registered, so any other
                // listener stays in place.
                if (this == connect.getExceptionListener()) {
                    connect.setExceptionListener(null);
                }
            } catch (Throwable ee) {
                // prevent anything from disturbing other
                // final cleanups
            }
            // Clearing the fields drops the references to the listener and the InformantClient
            // held for the old connection.
            subscriberId = null;

            connect = null;

            selector = null;

            listener = null;

            informantClient = null;
        }
    }
}
