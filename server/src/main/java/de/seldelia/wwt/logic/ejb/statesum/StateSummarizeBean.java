/*
 * Consumes keep-alive messages from a JMS topic and forwards each one to the state summary facade.
 * The TypeOfInterest='KeepAlive' selector filters the messages, and at most one session handles
 * them. onMessage parses a text message into an event wrapper, using the converter set up in
 * ejbCreate. It passes a non-null KeepAliveCacheValue to the facade's handleEvent, which does the
 * summarizing.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.util.observable.wrapper.KeepAliveCacheValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;

import javax.annotation.PostConstruct;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@MessageDriven(name = "StateSummarize", activationConfig = {

		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
		@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='KeepAlive'"),
		@ActivationConfigProperty(propertyName = "transactionTimeout", propertyValue = "3600"),
        @ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1") })
public class StateSummarizeBean implements MessageListener {
	
	private static final long serialVersionUID = 2496601723151295734L;

	private static final Log log = LogFactory.getLog(StateSummarizeBean.class);

	@EJB
	private StateSummaryFacadeLocal stateSummaryFacade = null;

	private MessageConverter messageConverter;

	@PostConstruct
	public void ejbCreate() {
		// Runs after injection, so the converter exists before any onMessage call.
		this.messageConverter = MessageUtil.getMessageConverter();
	}

	public void onMessage(Message msg) {
		if (log.isTraceEnabled()) {
			log.trace("onMessage(msg)");
		}
		long startTime = System.currentTimeMillis();
		try {
			if (msg instanceof TextMessage) {
				SerializableEventWrapper wrapper = this.messageConverter.convertStringToWrapper(((TextMessage) msg).getText());
				String typeOfEvent = wrapper.get_typeOfEvent();
				// Wrappers of any other event type are dropped without logging.
				if ("KeepAlive".equals(typeOfEvent)) {
					log.debug("got KEEP_ALIVE_EVENT");
					KeepAliveCacheValue value = wrapper.getKeepAliveCacheValue();
					if (value != null) {
						this.handleEvent(value);
					} else {
						log.warn("KeepAliveCacheValue is null");
					}
				}
			} else {
				log.error("recieved unknown message: " + msg);
			}
		} catch (JMSException e) {
			// JMS read failures are logged and not rethrown, so onMessage returns normally;
			// exceptions thrown by the facade are not caught here.
			log.error("runs into", e);
		}
		if (log.isDebugEnabled()) {
			long duration = System.currentTimeMillis() - startTime;
			log.debug("StateSummarizeBean duration: " + duration + " ms");
		}
	}

	private void handleEvent(final KeepAliveCacheValue keepAliveCacheValue) {
		this.stateSummaryFacade.handleEvent(keepAliveCacheValue);
	}
}
