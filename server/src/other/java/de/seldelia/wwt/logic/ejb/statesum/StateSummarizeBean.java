/*
 * Receives JMS messages from the data-provider topic, which the selector limits to KeepAlive
 * traffic. It unwraps each ObjectMessage payload from its SerializableEventWrapper and hands every
 * KeepAliveEvent to the state summary facade, which brings the unit's period summaries up to date.
 * Payloads of other kinds are logged or ignored, and JMS errors are logged rather than rethrown.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.keepalive.event.KeepAliveEvent;

import javax.annotation.PostConstruct;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MessageListener, der auf KeepAlive-Meldungen wartet und fuer die betroffene Unit
 * das Schreiben der StateSummary anstoesst.
 */

@MessageDriven(name = "StateSummarize", activationConfig = {
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
		@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='KeepAlive'"),
		@ActivationConfigProperty(propertyName = "transactionTimeout", propertyValue = "3600"),
		@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1")})
public class StateSummarizeBean implements MessageListener {

	private static final long serialVersionUID = 2496601723151295734L;

	private static final Log log = LogFactory.getLog(StateSummarizeBean.class);
	
	// Calls into the facade run in its REQUIRED transaction, which has the same 3600-second
	// timeout as this listener's activation config. maxSession 1 limits the topic to a single
	// consuming session.
	@EJB
	private StateSummaryFacadeLocal stateSummaryFacade = null;
	
	@PostConstruct
	public void ejbCreate() { }
	
	@Override
	public void onMessage(Message msg) {
		if (log.isTraceEnabled()) {
			log.trace("onMessage(msg)");
		}
		long startTime = System.currentTimeMillis();
		if (msg instanceof ObjectMessage) {
			Object obj = null;
			try {
				obj = ((ObjectMessage) msg).getObject();
				// Payloads that are not a SerializableEventWrapper are ignored without any log
				// entry.
				if (obj instanceof SerializableEventWrapper) {
					// we recieved an EventWrapper
					SerializableEventWrapper wrapper = (SerializableEventWrapper) obj;
					String typeOfEvent = wrapper.get_typeOfEvent();
					// The selector already filters on TypeOfInterest, but the wrapped event type
					// is checked again, and wrappers of any other type are dropped silently.
					if ("KeepAlive".equals(typeOfEvent)) {
						// this is our wanted event type
						log.debug("got KEEP_ALIVE_EVENT");
						Object cache = wrapper.get_cacheValue();
						if (cache instanceof KeepAliveEvent) {
							handleEvent((KeepAliveEvent) cache);
						} else {
							log.warn("unknown object received: " + cache.getClass());
						}
					}
				}
			} catch (JMSException e) {
				// A failure to read the payload is only logged, and the method then returns
				// normally.
				log.error("runs into", e);
			}
		} else {
			log.error("recieved unknown message: " + msg);
		}
		
		// The measured time covers the whole facade call, including every configured period type.
		if (log.isDebugEnabled()) {
			long duration = System.currentTimeMillis() - startTime;
			log.debug("StateSummarizeBean duration: " + duration + " ms");
		}
	}
	
	// Delegates to the local facade injected by @EJB, so summaries are written inside the facade's
	// own transaction.
	private void handleEvent(KeepAliveEvent keepAliveEvent) {
		stateSummaryFacade.handleEvent(keepAliveEvent);
	}
	
}
