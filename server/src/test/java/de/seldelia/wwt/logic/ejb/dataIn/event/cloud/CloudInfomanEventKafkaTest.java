/*
 * Runs an event through CloudInfomanEventProducer into a real in-process Kafka and reads it back
 * with a consumer. A KRaftBroker starts before each test and stops after it. The test injects a
 * configuration proxy backed by a settings map, calls init and hands onMessage a text message
 * carrying an InfomanEvent converted by the shared message converter. It then closes the producer,
 * polls the topic named after the customer id and checks the key, meta and payload of the single
 * record.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.cloud;

import static org.junit.Assert.assertEquals;

import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.jms.TextMessage;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A raw event as InfomanEventProducer puts it on queue/infomanRawEventQueue reaches
 * CloudInfomanEventProducer, which sends it with the cloud.conf.* settings through
 * KafkaEventProducer to topic cloud.customerId, keyed by the endpoint. The broker is an in-process
 * single node KRaft Kafka on free ports ({@link KRaftBroker}).
 */
public class CloudInfomanEventKafkaTest {

	private KRaftBroker broker;

	@Before
	public void startBroker() throws Exception {
		broker = new KRaftBroker(0);
	}

	@After
	public void stopBroker() {
		// The null check covers a broker whose constructor threw, which leaves the field unset
		// while @After still runs.
		if (broker != null) {
			broker.stop();
		}
	}

	@Test(timeout = 60000)
	public void rawEventEndsUpAsKafkaRecord() throws Exception {
		final Map<String, String> settings = new HashMap<String, String>();
		settings.put("cloud.event", "true");
		settings.put("cloud.customerId", "customer4711");
		settings.put("cloud.conf.bootstrap.servers", broker.bootstrap());
		settings.put("cloud.conf.acks", "all");

		CloudInfomanEventProducer producer = new CloudInfomanEventProducer();
		Field field = CloudInfomanEventProducer.class.getDeclaredField("configuration");
		field.setAccessible(true);
		field.set(producer, Proxy.newProxyInstance(ConfigurationLocal.class.getClassLoader(), new Class<?>[] { ConfigurationLocal.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] args) throws Throwable {
						// Returns every setting whose key starts with the given prefix; for
						// example, the prefix cloud.conf. would yield the two cloud.conf.*
						// entries.
						if (m.getName().equals("getParametersByPrefix")) {
							Map<String, String> byPrefix = new HashMap<String, String>();
							for (Map.Entry<String, String> e : settings.entrySet()) {
								if (e.getKey().startsWith((String) args[0])) {
									byPrefix.put(e.getKey(), e.getValue());
								}
							}
							return byPrefix;
						}
						// Other getters are answered from the map and fall back to the second
						// argument as text when the key is missing. A method returning boolean
						// gets the text parsed, so cloud.event gives true.
						String value = settings.containsKey(args[0]) ? settings.get(args[0]) : String.valueOf(args[1]);
						return m.getReturnType() == boolean.class ? (Object) Boolean.valueOf(value) : value;
					}
				}));
		producer.init();

		// the text InfomanEventProducerBean puts on the queue
		final String text = MessageUtil.getMessageConverter().convertObjectToString(
				new InfomanEvent("udp:10.1.2.3:4001", Collections.singletonMap("unit", "FZ-17"), "$GPRMC,120000,A*00"));
		producer.onMessage((TextMessage) Proxy.newProxyInstance(TextMessage.class.getClassLoader(), new Class<?>[] { TextMessage.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] args) throws Throwable {
						return m.getName().equals("getText") ? text : null;
					}
				}));
		producer.close();

		Properties consumerSettings = new Properties();
		consumerSettings.put("bootstrap.servers", broker.bootstrap());
		consumerSettings.put("group.id", "s21-test");
		// With earliest, a new consumer group starts at the beginning of the topic, so a record
		// sent before subscribing is still read.
		consumerSettings.put("auto.offset.reset", "earliest");
		try (KafkaConsumer<String, String> consumer = new KafkaConsumer<String, String>(consumerSettings, new StringDeserializer(), new StringDeserializer())) {
			consumer.subscribe(Collections.singletonList("customer4711"));
			ConsumerRecords<String, String> records = ConsumerRecords.empty();
			// Polls one second at a time until records arrive; the 60 second test timeout bounds
			// the loop if none ever do.
			while (records.isEmpty()) {
				records = consumer.poll(Duration.ofSeconds(1));
			}
			// Only one event was sent, so exactly one record is expected.
			assertEquals(1, records.count());
			ConsumerRecord<String, String> record = records.iterator().next();
			assertEquals("udp:10.1.2.3:4001", record.key());
			JSONObject json = (JSONObject) JSONValue.parse(record.value());
			assertEquals("FZ-17", ((Map<?, ?>) json.get("meta")).get("unit"));
			assertEquals("$GPRMC,120000,A*00", json.get("payload"));
		}
	}
}
