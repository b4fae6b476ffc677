/*
 * Receives messages from a JMS topic and hands their content to the shared RuleService. Text
 * messages are converted according to their TypeOfInterest string property, either into an event
 * wrapper or into an AuditdataValue. Object messages are passed on as they are, and other messages
 * and unknown types are only logged.
 */
package de.seldelia.wwt.logic.app.rules;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;

import java.util.HashSet;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * maxSession 1 limits delivery to one session, so messages from the topic are handled one after
 * another.
 */
@MessageDriven(
        name = "EventListener",
        activationConfig = {
                @ActivationConfigProperty(
                        propertyName = "destinationType", 
                        propertyValue = "javax.jms.Topic"),
                @ActivationConfigProperty(
                        propertyName = "destination", 
                        propertyValue = "topic/seldeliaDataProviderTopic"),
                        
                @ActivationConfigProperty(
                        propertyName = "maxSession", 
                        propertyValue = "1")
        })
public class EventListenerBean implements MessageListener {

    private static final Log log = LogFactory.getLog(EventListenerBean.class);

    private RuleService ruleService;
    
    private MessageConverter messageConverter;
    
    // Property values whose text holds a serialized event wrapper; membership in this set decides
    // the conversion in onMessage.
    private HashSet<String> eventWrapperTypes;

    public EventListenerBean() {
        log.info("EventListenerBean created -> " + this);
        this.ruleService = RuleService.getInstance();
        this.messageConverter = MessageUtil.getMessageConverter();
        
        this.eventWrapperTypes = new HashSet<String>(4);
        eventWrapperTypes.add("KeepAlive");
        eventWrapperTypes.add("GeoStructHistoryAndCache");
        eventWrapperTypes.add("StateEventHistoryAndCache");
        eventWrapperTypes.add("InfomanNotifyMessages");
    }

    public void onMessage(Message msg) {
        log.debug("onMessage() " );
        if (msg instanceof TextMessage) {
            try {
                String text = ((TextMessage) msg).getText();
                // A missing property gives null, which matches neither branch, so such messages
                // end in the unknown-type log.
                String property = msg.getStringProperty("TypeOfInterest");
                if (eventWrapperTypes.contains(property)) {
                    /* state event caches or history and keep alive */
                    SerializableEventWrapper wrapper = messageConverter.convertStringToWrapper(((TextMessage) msg).getText());
                    ruleService.addObject(wrapper);
                    
                } else if ("auditdataMessage".equals(property)) {
                    /* auditdata */
                    AuditdataValue auditdata = messageConverter.convertStringToObject(text, AuditdataValue.class);
                    ruleService.addObject(auditdata);
                    
                } else {
                    log.debug("unknown message type: " + property + " text: " + text);
                }
            } catch (JMSException e) {
                // Only JMSException is caught here; exceptions thrown by the converter or the rule
                // service leave onMessage.
                log.error("runs into", e);
            }
        } else if (msg instanceof ObjectMessage) {
            log.debug("!!! ObjectMessage !!!");
            try {
                // Any exception from deserializing or from the rule service is logged and not
                // rethrown.
                Object obj = ((ObjectMessage) msg).getObject();
                log.debug("obj: " + obj);
                ruleService.addObject(obj);
            } catch (Exception e) {
                log.error("runs into", e);
            }
        } else {
            log.warn("incompatible message received: " + msg);
        }
    }
}
