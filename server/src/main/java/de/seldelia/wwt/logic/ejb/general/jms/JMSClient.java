package de.seldelia.wwt.logic.ejb.general.jms;

import javax.jms.JMSException;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a utility class to handle a JMS client.
 * 
 */
public class JMSClient
{
    /**
     * this log provides the logging capability
     */
    private static final Log log = LogFactory.getLog(JMSClient.class);

    /** Am Sitzungsteilnehmer(Subscriber) erkennbarer Name */
    private String subscriberId;
    /** JMS connection of the subscriber */
    private TopicConnection connection = null;
    /** Session for data transmission */
    private TopicSession session = null;
    /** Subscriber to messages on the topic */
    private TopicSubscriber subscriber = null;

    /**
     * Create a new instance of the JMSClient.
     * 
     * @param param_clientID
     *            Am Sitzungsteilnehmer erkennbarer Name
     * @param connection
     *            JMS Connection
     * @param subscriber
     *            JMS Subscriber
     * @param session
     *            JMS Session
     */
    public JMSClient(String param_clientID, TopicConnection connection, TopicSubscriber subscriber,
        TopicSession session) {

        // The client takes over all three JMS objects, and close() releases them. None of them is
        // checked for null here; close() skips any that are null.
        subscriberId = param_clientID;
        this.connection = connection;
        this.subscriber = subscriber;
        this.session = session;
    }

    /**
     * Invoke this method to do a clean service stop.
     * @throws JMSException 
     */
    public void close() throws JMSException
    {
        // The id is read before the fields are cleared, so every log line from this call names the
        // subscriber, even if it is null.
        String method = "close() [subscriberId=" + (subscriberId == null ? "?!?null?!?" : subscriberId) + "]: ";
        JMSException ex = null;
        // Receiving is done
        if (null != connection) {
            try {
                connection.stop();
                if (log.isDebugEnabled()) {
                    // access to subscriberId null save
                    log.debug(method + "TopicConnection stopped!");
                }
            } catch (JMSException e) {
                if (ex == null) {
                    ex = e;
                }
            }
        }
        if (session != null) {
            try {
                // commit: last or last self-sent message was successfully received
                session.commit();
            } catch (JMSException e) {
                // A failed commit is only logged and does not stop the close.
                log.debug(method + "Could not commit session: " + e.getMessage());
            }
        }
        if (null != subscriber) {
            try {
                subscriber.close();
                // Each field is cleared only after its close succeeds, so calling close() again
                // tries only the parts that failed.
                subscriber = null;
                if (log.isDebugEnabled()) {
                    log.debug(method + "TopicSubscriber closed!");
                }
            } catch (JMSException e) {
                // A subscriber failure replaces any exception saved from stopping the connection.
                ex = e;
            }
        }
        if (null != session) {
            try {
                session.close();
                session = null;
                if (log.isDebugEnabled()) {
                    log.debug(method + "TopicSession closed!");
                }
            } catch (JMSException e) {
                if (ex == null) {
                    ex = e;
                }
            }
        }
        if (null != connection) {
            try {
                connection.close();
                connection = null;
                if (log.isDebugEnabled()) {
                    log.debug(method + "TopicConnection closed!");
                }
            } catch (JMSException e) {
                if (ex == null) {
                    ex = e;
                }
            }
        }
        // Every resource has been tried before the saved exception is rethrown. On failure the
        // subscriber id is kept.
        if (ex != null) {
            throw ex;
        }
        subscriberId = null;
    }

    /**
     * @return the assigned client id.
     */
    public String getClientId()
    {
        // This is returned after a successful close() or when the connection cannot report its id.
        String clientId = "disconnected";
        if (connection != null) {
            try {
                clientId = connection.getClientID();
            } catch (Throwable ex) {
                // Treat like not connected
            }
        }
        return clientId;
    }

}
