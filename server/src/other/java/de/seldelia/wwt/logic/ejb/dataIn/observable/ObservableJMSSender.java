/*
 * Publishes object messages to the topic named topic/seldeliaDataProviderTopic, tagging each one
 * with a TypeOfInterest string property. initialize must run before any send: it builds the
 * connection, a non-transacted client-acknowledge session and a publisher, and creates and binds
 * the topic when the lookup fails. Both sendMessage overloads lock the sender object. On any
 * failure they close the connection, run initialize again and try once more. A listener installed
 * on each connection retries initialize up to three times under the same lock.
 */
package de.seldelia.wwt.logic.ejb.dataIn.observable;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObservableJMSSender
{
	private static final Log log = LogFactory.getLog(ObservableJMSSender.class);
	/**
	 * Connection, session and publisher are replaced together on each initialize and shared by the
	 * send methods and the listener.
	 */
	private TopicConnection connection = null;
	private TopicSession session = null;
	private TopicPublisher sender = null;
	
	public void initialize() throws Exception
	{
		// Create a JNDI API InitialContext object
		InitialContext ctx = null;
		try
		{
			ctx = new InitialContext();
	
			// The factory comes from ServiceFactory, not from the JNDI context opened above.
			TopicConnectionFactory factory = ServiceFactory.getInstance().getTopicConnectionFactory();
	
			// Create a JMS connection
			connection = factory.createTopicConnection();
			
			// add exception listener to connection
			connection.setExceptionListener(new ExceptionListenerImpl());
	
			// Create a JMS session object
			session = connection.createTopicSession(false,Session.CLIENT_ACKNOWLEDGE);
	
			// look up the topic to send data to, create and bind it if missing
			Topic topic = null;
			try 
			{
				// On NameNotFoundException the session creates the topic and binds it, so later
				// lookups succeed; the error is logged, but setup carries on.
				topic = (Topic)ctx.lookup("topic/seldeliaDataProviderTopic");
			}
			catch(NameNotFoundException ex)
			{
				topic = session.createTopic("topic/seldeliaDataProviderTopic");
			
				ctx.bind("topic/seldeliaDataProviderTopic", topic);
				
				log.error("while initialize, runs into: ", ex);
			}
	
			// Create a JMS publisher
			sender = session.createPublisher(topic);
			
			// message time out is 5 minutes
			sender.setTimeToLive(300000L);
	
			// Start sending/receiving messages
			connection.start();
			
		} catch (Exception e) 
		{
			log.error("initialize runs into ", e);
			// Cleans up whatever was opened and rethrows, so the caller sees the failure.
			// closeConnection catches its own errors, even when the connection is still null.
			closeConnection();
			throw e;
		}
		finally
		{
			log.debug("ctx.close();");
			// Runs on success and on failure alike.
			ctx.close();
		}
	}
	
	/**
	 * Closing the JMS connection also closes its session and publisher. The fields are not
	 * cleared, so they point at closed objects until initialize replaces them.
	 */
	public void closeConnection()
	{
		try
		{
			// Stop sending/receiving messages
			connection.close();
		} catch (Exception e)
		{
			log.error("closeConnection runs into ", e);
		}
	}
	
	/**
	 * Synchronized on this sender, which is the same lock the exception listener takes while
	 * reconnecting, so a send never sees half-built fields.
	 */
	public synchronized void sendMessage(String msg, String kindOfEvent)
	{
		try
		{
			// Uses the current session field; if the connection was closed without setting up
			// again, this throws and the retry path takes over.
			ObjectMessage message = session.createObjectMessage(msg);
			message.setStringProperty("TypeOfInterest", kindOfEvent);
		
			sender.publish(message);
			log.debug("Message to topic sent!");
		}
		catch (Exception e) 
		{
			log.error("notifyClients ends in Exception: try to reconnect", e);
			closeConnection();
			try 
			{
				// Only one retry. If it fails too, the message is logged and dropped, and nothing
				// is thrown to the caller.
				initialize();
				ObjectMessage message = session.createObjectMessage(msg);
				message.setStringProperty("TypeOfInterest", kindOfEvent);
			
				sender.publish(message);
				log.debug("Message to topic sent!");
			} catch (Exception e2) 
			{
				log.error("notifyClients 2nd try ends in Exception: ", e2);
			}
		}
	}
	
	/**
	 * Same flow as the string overload, with the serializable wrapper as the message body.
	 */
	public synchronized void sendMessage(SerializableEventWrapper wrapper, String kindOfEvent)
	{
		try
		{
			ObjectMessage message = session.createObjectMessage(wrapper);
			message.setStringProperty("TypeOfInterest", kindOfEvent);
		
			sender.publish(message);
			log.debug("Message to topic sent!");
		}
		catch (Exception e) 
		{
			log.error("runs into Exception ", e);
			closeConnection();
			try 
			{
				initialize();
				ObjectMessage message = session.createObjectMessage(wrapper);
				message.setStringProperty("TypeOfInterest", kindOfEvent);
			
				sender.publish(message);
				log.debug("Message to topic sent!");
			} catch (Exception e2) 
			{
				log.error("notifyClients 2nd try ends in Exception: ", e2);
			}
		}
	}
	
	/**
	 * Each initialize installs a new listener, so each connection gets its own flag.
	 */
	private class ExceptionListenerImpl implements ExceptionListener
	{
		public static final int NUM_RETRIES = 3;
		/**
		 * Never reset, so a given listener reacts only to its first exception; later ones on the
		 * same connection are ignored.
		 */
		boolean exceptionFlag = false;
		
		public synchronized void onException(JMSException e)
		{
			if(!exceptionFlag)
			{
		        exceptionFlag = true;
		        // Takes the outer sender's lock so that sends wait until reconnecting ends.
		        synchronized (ObservableJMSSender.this)
		        {
		        // Each attempt closes first; initialize also closes on its own failure, so a
		        // failed attempt leaves nothing open.
		        for (int i = 0; i < NUM_RETRIES; i++)
		        {
		            log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1)  +" ...");
		            closeConnection();
		
		            try
		            {
		                initialize();
		                log.info("Connection re-established");
		                // Stops at the first success; the new connection already carries its own
		                // new listener.
		                return;
		            }
		            catch (Exception ex)
		            {
		                log.warn("Re-creating connection failed, retrying ...");
		            }
		        }
		        log.error("Cannot re-establish connection, giving up ...");
		        }
		        return;
			}
		}
	}
}
