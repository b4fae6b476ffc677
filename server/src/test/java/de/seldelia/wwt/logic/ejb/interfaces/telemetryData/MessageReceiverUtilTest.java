/*
 * Checks that MessageReceiverUtil.getQueue returns the very topic object bound under the
 * receiver's JNDI name in the test naming context.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import static org.junit.Assert.assertSame;

import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTestConfiguration;

import java.util.Properties;

import org.apache.activemq.command.ActiveMQTopic;
import org.junit.Test;

/**
 * The receiver's destination as the launcher binds it: topic/seldeliaDataProviderTopic, a topic.
 */
public class MessageReceiverUtilTest {

	@Test
	public void getQueueReturnsTheBoundTopic() throws Exception {
		// start sets up the test configuration and naming context before anything is bound into
		// them.
		InterfaceTestConfiguration.start(new Properties());
		ActiveMQTopic topic = new ActiveMQTopic("seldeliaDataProviderTopic");
		InterfaceTestConfiguration.bind("topic/seldeliaDataProviderTopic", topic);
		assertSame(topic, MessageReceiverUtil.getQueue());
	}
}
