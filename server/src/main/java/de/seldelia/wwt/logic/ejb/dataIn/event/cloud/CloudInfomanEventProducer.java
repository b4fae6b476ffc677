/*
 * Consumes text messages from the raw event queue and forwards each event as a JSON record through
 * a KafkaEventProducer. init reads the "cloud.event" flag (default false). When it is set, init
 * builds the producer's properties from all configuration parameters starting with "cloud.conf.".
 * onMessage converts the message text to an InfomanEvent, and send wraps its meta info and payload
 * in JSON and hands it to the producer. close releases the producer, and both it and onMessage do
 * nothing while the flag is off.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.cloud;

import com.seldelia.event.producer.kafka.KafkaEventProducer;

import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;
import org.json.simple.JSONObject;

@MessageDriven(name = "CloudInfomanEventProducer", activationConfig = {
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/infomanRawEventQueue"),
		@ActivationConfigProperty(propertyName = "transactionTimeout", propertyValue = "3600"),
		@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "30") })
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class CloudInfomanEventProducer implements MessageListener {
	private static final String CONFIGURATION_PREFIX = "cloud.conf.";
	
	private static final Log log = LogFactory.getLog(CloudInfomanEventProducer.class);

	@EJB private ConfigurationLocal configuration;

	@Resource
	private MessageDrivenContext mdc;

	private final MessageConverter messageConverter = MessageUtil.getMessageConverter();

	private final KafkaEventProducer kafkaEventProducer = new KafkaEventProducer();
	private boolean enabled;

	@PostConstruct
	public void init() {
		enabled = configuration.getBoolean("cloud.event", false);
		if (enabled) {
			Map<String, String> params = configuration.getParametersByPrefix(CONFIGURATION_PREFIX);
			Properties config = new Properties();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// The prefix is stripped from each key, so "cloud.conf.bootstrap.servers" is
				// passed on as "bootstrap.servers".
				config.setProperty(entry.getKey().substring(CONFIGURATION_PREFIX.length()), entry.getValue());
			}
			kafkaEventProducer.configure(config);
		}
	}

	@PreDestroy
	public void close() {
		if (enabled) {
			kafkaEventProducer.close();
		}
	}
	
	@Override
	public void onMessage(Message msg) {
		// When disabled the method returns normally, so the message counts as processed and is
		// dropped without reaching the producer.
		if (!enabled) {
			return;
		}
		try {
			if (msg instanceof TextMessage) {
				InfomanEvent event = messageConverter.convertStringToObject(((TextMessage) msg).getText(), InfomanEvent.class);
				send(event);
			} else {
				// Non-text messages are logged and dropped.
				log.warn("Message of wrong type: " + msg.getClass().getName());
			}
		} catch (JMSException ex) {
			// Only JMS failures mark the transaction for rollback, which lets the container
			// redeliver the message. Conversion or send failures fall into the catch below and are
			// only logged, so the message is not retried.
			this.mdc.setRollbackOnly();
			log.error("runs into JMS problem", ex);
		} catch (Throwable ex) {
			log.error("runs into", ex);
		}
	}

	protected void send(InfomanEvent event) {
		String jsonMsg = formatJSON(event);
		// The customer id comes from configuration with a default of "democustomer". The event's
		// endpoint is passed as the second argument.
		kafkaEventProducer.send(configuration.getParameter("cloud.customerId", "democustomer"), event.getEndpoint(), jsonMsg);
	}

	protected String formatJSON(InfomanEvent event) {
		JSONObject obj = new JSONObject();
		// Produces {"meta": ..., "payload": ...}. JSONObject is map-backed, so the order of the
		// two keys in the text is not fixed.
		obj.put("meta", event.getMetaInfo());
		obj.put("payload", event.getPayload());
		return obj.toJSONString();
	}

}
