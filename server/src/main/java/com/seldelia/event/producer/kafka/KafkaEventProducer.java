package com.seldelia.event.producer.kafka;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.serialization.StringSerializer;

/**
 * Sends events to a Kafka cluster. Each customer has its own topic, named by the customer id; the
 * endpoint the event came from is the record key, so the events of one endpoint stay in order.
 * The Kafka producer settings (bootstrap.servers, acks ...) are given to configure; keys and values
 * are sent as strings unless the settings name other serializers.
 */
public class KafkaEventProducer {

	private static final Log log = LogFactory.getLog(KafkaEventProducer.class);

	private Producer<String, String> producer;

	/**
	 * Creates the Kafka producer from the given settings, closing one made before.
	 *
	 * @param config Kafka producer settings
	 */
	public synchronized void configure(Properties config) {
		close();
		Properties settings = new Properties();
		settings.putAll(config);
		if (!settings.containsKey(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG)) {
			settings.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
		}
		if (!settings.containsKey(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG)) {
			settings.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
		}
		// the Kafka client loads its classes through the context class loader, which in a
		// container need not see them
		ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(KafkaProducer.class.getClassLoader());
		try {
			producer = new KafkaProducer<String, String>(settings);
		} finally {
			Thread.currentThread().setContextClassLoader(contextClassLoader);
		}
		log.info("Kafka producer configured for " + settings.getProperty(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG));
	}

	/**
	 * Hands one event to the producer; it is sent in the background.
	 *
	 * @param customerId the customer, names the topic
	 * @param endpoint the endpoint the event came from, the record key
	 * @param message the event
	 */
	public void send(String customerId, final String endpoint, String message) {
		Producer<String, String> current;
		synchronized (this) {
			current = producer;
		}
		if (current == null) {
			throw new IllegalStateException("Kafka producer is not configured");
		}
		current.send(new ProducerRecord<String, String>(customerId, endpoint, message), new Callback() {
			@Override
			public void onCompletion(RecordMetadata metadata, Exception exception) {
				if (exception != null) {
					log.error("sending event of " + endpoint + " failed", exception);
				} else if (log.isDebugEnabled()) {
					log.debug("sent event of " + endpoint + " to " + metadata);
				}
			}
		});
	}

	/**
	 * Sends what is still buffered and closes the producer.
	 */
	public synchronized void close() {
		if (producer != null) {
			producer.close();
			producer = null;
		}
	}
}
