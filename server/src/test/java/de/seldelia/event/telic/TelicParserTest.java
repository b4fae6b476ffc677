package de.seldelia.event.telic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.seldelia.event.telic.model.IdentificationSequence;
import de.seldelia.event.telic.model.TelicEvent;
import de.seldelia.event.telic.parser.TelicParserUtil;

import org.junit.Test;

/**
 * L1: the Telic parser (005) as the shipped parse script (scripts/TelicLineParser.groovy) calls
 * it: message id and code, device id, data, acknowledge, UTC time stamp, identification sequence.
 */
public class TelicParserTest {

	@Test
	public void messageAndIdentificationAreParsed() throws Exception {
		TelicEvent message = TelicEvent.parse("0503351234567890123" + "00,171226073047,50.085600,8.576100", 5L);
		assertEquals(5, message.getMsgId());
		assertEquals(3, message.getMsgCode());
		assertEquals("351234567890123", message.getDeviceId());
		assertEquals("00,171226073047,50.085600,8.576100", message.getData());
		assertEquals(5L, message.getMetaReceiveTime());
		assertTrue(message.isResponseRequests());
		assertEquals("0506351234567890123", message.getAcknowledgeMessage());
		assertEquals(1797492647000L, TelicParserUtil.getTimestamp("171226073047"));

		IdentificationSequence id = IdentificationSequence.parse("TL01351234567890123|262|02|1.0.3#");
		assertEquals("TL01", id.getProductId());
		assertEquals("351234567890123", id.getPartOfIMEI());
		assertEquals("262", id.getMcc());
		assertEquals("1.0.3", id.getSoftwareVersion());
	}
}
