/*
 * Receives configuration-change notifications from a JMS topic, turns each text body into a
 * ConfigurationParameterChangedMessage and passes it to every registered listener. The
 * PostConstruct init runs before any delivery, so the converter and the single listener, which
 * forwards to the injected event facade, exist when onMessage runs. Messages that are not text, or
 * whose text is null, are only logged as a warning.
 */
package de.seldelia.wwt.logic.ejb.general.config.notify;

import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;

import java.util.ArrayList;
import java.util.List;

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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The message selector restricts delivery to topic messages whose TypeOfInterest property equals
 * ConfigurationParameterNotifyMessage; other messages on the topic never reach onMessage.
 */
@MessageDriven(name = "ConfigDataProviderListener", activationConfig = {
    @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
    @ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
    @ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='ConfigurationParameterNotifyMessage'"),
    @ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1") })
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class ConfigDataProviderListenerBean implements MessageListener {

  private static final Log log = LogFactory.getLog(ConfigDataProviderListenerBean.class);

  @EJB
  private EventFacadeLocal eventFacade;

  // Held per bean instance and filled only in init; notifyEJBs walks it in insertion order.
  private final List<ConfigurationParameterListener> listeners = new ArrayList<>();

  private MessageConverter messageConverter;

  /**
   * initialize the bean. Create all listeners
   */
  @PostConstruct
  public void init() {
    messageConverter = MessageUtil.getMessageConverter();
    
    // The anonymous listener reads eventFacade when called, which works because injection has
    // finished before a PostConstruct method runs.
    listeners.add(new ConfigurationParameterListener() {

      @Override
      public void onConfigurationParameterChanged(final ConfigurationParameterChangedMessage msg) {
        eventFacade.onConfigurationParameterChanged(msg);
      }

    });
  }

  @Override
  public void onMessage(final Message msg) {
    try {
      // The instanceof test guards the cast, and the null check keeps a text-less message away
      // from the converter.
      if ((msg instanceof TextMessage) && (((TextMessage)msg).getText() != null)) {
        final ConfigurationParameterChangedMessage configMsg =
            messageConverter.convertStringToObject(((TextMessage)msg).getText(), 
                ConfigurationParameterChangedMessage.class);
        notifyEJBs(configMsg);
      }
      else if (log.isWarnEnabled()) {
        log.warn("unreadable message received: " + msg);
      }
    }
    catch (final JMSException ex) {
      log.error("runs into", ex);
    }
  }

  /**
   * notifies all known EJBs
   * 
   * @param configMsg
   *        a <code>ConfigurationParameterChangedMessage</code>
   */
  protected void notifyEJBs(final ConfigurationParameterChangedMessage configMsg) {
    // A listener that throws stops the loop, so later listeners miss that message.
    for (final ConfigurationParameterListener listener : listeners) {
      notifyEJB(listener, configMsg);
    }
  }

  /**
   * notifies a listener
   * 
   * @param listener
   *        a <code>ConfigurationParameterListener</code> to pass config messages
   * @param configMsg
   *        a <code>ConfigurationParameterChangedMessage</code> with all relevant information
   */
  protected void notifyEJB(final ConfigurationParameterListener listener,
      final ConfigurationParameterChangedMessage configMsg) {
    listener.onConfigurationParameterChanged(configMsg);
  }

}
