/*
 * A stateless bean that serialises an InfomanEvent to text and puts it on the raw event queue, the
 * same queue CloudInfomanEventProducer listens on. Each pooled instance opens its own connection,
 * session and sender in init and reuses them for every send. close releases them sender first,
 * then session, then connection. Up to 100 instances may exist at once, each holding one
 * connection.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.cloud;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Session Bean implementation class InfomanEventProducer
 */
@Stateless(name = "InfomanEventProducer")
@Remote(InfomanEventProducerRemote.class)
@Local(InfomanEventProducerLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/InfomanEventProducer")
@JndiRemoteBinding(remoteJndiBinding = "rts/InfomanEventProducer")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class InfomanEventProducerBean implements InfomanEventProducerLocal, InfomanEventProducerRemote {

	private static final Log log = LogFactory.getLog(InfomanEventProducerBean.class);

	@Resource(mappedName = "java:/ConnectionFactory")
	private QueueConnectionFactory connectionFactory;
	
	@Resource(mappedName = "queue/infomanRawEventQueue")
	private Queue rawEventQueue;
	
    private QueueConnection connection;
    private QueueSession session;
    private QueueSender sender;
    
    private static final MessageConverter messageConverter = MessageUtil.getMessageConverter();
    
	/**
     * Default constructor. 
     */
    public InfomanEventProducerBean() {
    }
    
    @PostConstruct
    protected void init() {
    	try {
	    	connection = connectionFactory.createQueueConnection();
	        // The first argument false requests a session that is not locally transacted, so each
	        // send stands on its own with no commit call needed.
	        session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
	        sender = session.createSender(rawEventQueue);
    	} catch (JMSException ex) {
    		// Wrapping in a RuntimeException makes the container treat the failure as a system
    		// exception, so the instance is not put into service.
    		throw new RuntimeException(ex);
    	}
    }
    
	/**
	 * Send an event to infoman
	 */
    @Business(viewType="both")
	public void send(InfomanEvent event) {
    	if (log.isTraceEnabled()) {
    		log.trace(event );
    	}
    	// Conversion runs outside the try, so a conversion failure propagates unwrapped instead of
    	// as the RuntimeException below.
    	String msg = messageConverter.convertObjectToString(event);
    	try {
			TextMessage textMessage = session.createTextMessage(msg);
	        sender.send(textMessage);
    	} catch (JMSException ex) {
    		// JMS failures reach the caller as a system exception, and the container discards this
    		// instance with its connection.
    		throw new RuntimeException(ex);
    	}
    }
    
    @PreDestroy
    protected void close() {
    	// Each resource is closed in its own try, so a failure closing one is logged and does not
    	// stop the others. The null checks cover an init that failed partway.
    	if (sender != null) {
	    	try {
	    		sender.close();
	    	} catch (JMSException ex) {
	    		log.error("close() sender", ex);
	    	}
    	}
    	if (session != null) {
	    	try {
	    		session.close();
	    	} catch (JMSException ex) {
	    		log.error("close() session", ex);
	    	}
    	}
    	if (connection != null) {
	    	try {
	    		connection.close();
	    	} catch (JMSException ex) {
	    		log.error("close() connection", ex);
	    	}
    	}
    }
}
