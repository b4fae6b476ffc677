package de.seldelia.wwt.logic.web.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Collections;
import java.util.Properties;

import javax.naming.Context;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.Test;

import de.seldelia.wwt.logic.ejb.dataIn.event.cloud.InfomanEvent;
import de.seldelia.wwt.logic.ejb.dataIn.event.cloud.InfomanEventProducerRemote;
import de.seldelia.wwt.logic.ejb.dataIn.event.cloud.KRaftBroker;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;

/**
 * On the running server: with cloud.event on and cloud.conf.bootstrap.servers pointing at a
 * Kafka broker started here (port from the system property "kafka.port", default 19092), a raw
 * event handed to InfomanEventProducer goes over queue/infomanRawEventQueue to
 * CloudInfomanEventProducer and arrives as a record on the customer's topic, keyed by the endpoint.
 * The settings are read when the server makes its first CloudInfomanEventProducer, so the port
 * must stay the same between runs against one server. Needs the running server (see
 * {@link RemoteFacades}).
 */
public class CloudKafkaTest {

	@Test(timeout = 60000)
	public void rawEventIsForwardedToKafka() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		KRaftBroker broker = new KRaftBroker(Integer.getInteger("kafka.port", 19092));
		try {
			ConfigurationRemote configuration = RemoteFacades.facade(admin, "Configuration");
			configuration.setParameter("cloud.conf.bootstrap.servers", broker.bootstrap());
			// after the test the broker is gone: the server's producer then retries at most every 30 s
			configuration.setParameter("cloud.conf.reconnect.backoff.max.ms", "30000");
			configuration.setParameter("cloud.customerId", "s21customer");
			configuration.setParameter("cloud.event", "true");

			String endpoint = "udp:10.0.0.21:" + System.currentTimeMillis();
			InfomanEventProducerRemote producer = RemoteFacades.facade(admin, "InfomanEventProducer");
			producer.send(new InfomanEvent(endpoint, Collections.singletonMap("unit", "S21"), "$GPRMC,120000,A*00"));

			Properties consumerSettings = new Properties();
			consumerSettings.put("bootstrap.servers", broker.bootstrap());
			consumerSettings.put("group.id", "s21-" + endpoint);
			consumerSettings.put("auto.offset.reset", "earliest");
			try (KafkaConsumer<String, String> consumer = new KafkaConsumer<String, String>(consumerSettings, new StringDeserializer(),
					new StringDeserializer())) {
				consumer.subscribe(Collections.singletonList("s21customer"));
				ConsumerRecord<String, String> found = null;
				while (found == null) {
					ConsumerRecords<String, String> records = consumer.poll(Duration.ofSeconds(1));
					for (ConsumerRecord<String, String> record : records) {
						if (endpoint.equals(record.key())) {
							found = record;
						}
					}
				}
				assertTrue(found.value(), found.value().contains("\"payload\":\"$GPRMC,120000,A*00\""));
				assertEquals("s21customer", found.topic());
			}
		} finally {
			broker.stop();
		}
	}
}
