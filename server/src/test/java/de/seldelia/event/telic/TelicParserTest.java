/*
 * Exercises TelicParserUtil and the Telic and Falcom event and identification-sequence parsers on
 * fixed lines. The first four characters of a line yield the message id and code, the next fifteen
 * the device id and the rest the data, and each event builds an acknowledge string. One test
 * parses time stamps on five pool threads to catch state shared between calls. Another test checks
 * that a malformed Falcom identification sequence is rejected with FalcomProtocolException.
 */
package de.seldelia.event.telic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.seldelia.event.falcom.model.FalcomEvent;
import de.seldelia.event.falcom.model.FalcomProtocolException;
import de.seldelia.event.telic.model.IdentificationSequence;
import de.seldelia.event.telic.model.TelicEvent;
import de.seldelia.event.telic.parser.TelicParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * The Telic parser as the shipped parse script (scripts/TelicLineParser.groovy) calls
 * it: message id and code, device id, data, acknowledge, UTC time stamp (also by 5 threads at
 * once, as the endpoint's workers parse), identification sequence; the Falcom twin alike.
 */
public class TelicParserTest {

	@Test
	public void messageAndIdentificationAreParsed() throws Exception {
		// The second argument is the receive time, which getMetaReceiveTime hands back unchanged.
		TelicEvent message = TelicEvent.parse("0503351234567890123" + "00,171226073047,50.085600,8.576100", 5L);
		assertEquals(5, message.getMsgId());
		assertEquals(3, message.getMsgCode());
		assertEquals("351234567890123", message.getDeviceId());
		assertEquals("00,171226073047,50.085600,8.576100", message.getData());
		assertEquals(5L, message.getMetaReceiveTime());
		assertTrue(message.isResponseRequests());
		// The acknowledge keeps the message id and the device id and differs from the line only in
		// the two code digits, here 03 becoming 06.
		assertEquals("0506351234567890123", message.getAcknowledgeMessage());
		assertEquals(1797492647000L, TelicParserUtil.getTimestamp("171226073047"));
		// a message without data: the rest of the line is the device id
		TelicEvent bare = TelicEvent.parse("0503351234567890123", 6L);
		assertEquals("351234567890123", bare.getDeviceId());
		assertEquals("0506351234567890123", bare.getAcknowledgeMessage());

		// Fields are split at '|' and the sequence ends with '#'; the first four characters form
		// the product id and the rest of the first field the IMEI part.
		IdentificationSequence id = IdentificationSequence.parse("TL01351234567890123|262|02|1.0.3#");
		assertEquals("TL01", id.getProductId());
		assertEquals("351234567890123", id.getPartOfIMEI());
		assertEquals("262", id.getMcc());
		assertEquals("1.0.3", id.getSoftwareVersion());
	}

	@Test
	public void timesParsedByFiveThreadsStayTheirOwn() throws Exception {
		ExecutorService threads = Executors.newFixedThreadPool(5);
		List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
		for (int t = 0; t < 5; t++) {
			// Each worker gets its own leading digits, 10 to 14, so a result leaking over from
			// another thread shows up as a different value.
			final int day = 10 + t;
			results.add(threads.submit((Callable<Boolean>) () -> {
				long expected = TelicParserUtil.getTimestamp(day + "1226073047");
				// Two thousand repeated parses per thread widen the window in which concurrent
				// calls could interfere; a single mismatch makes the task return false.
				for (int i = 0; i < 2000; i++) {
					if (TelicParserUtil.getTimestamp(day + "1226073047") != expected) {
						return false;
					}
				}
				// Changing the leading two digits shifts the result by whole days; for day 10,
				// which is 7 days before 17, the expected value is 1797492647000 − 7 × 86400000 =
				// 1796887847000.
				return expected == 1797492647000L - (17 - day) * 86400000L;
			}));
		}
		for (Future<Boolean> result : results) {
			// get() rethrows a worker's exception wrapped in ExecutionException, so a failure
			// inside a thread also fails the test here.
			assertTrue(result.get());
		}
		threads.shutdown();
	}

	@Test
	public void falcomLinesAndIdentificationAreParsed() throws Exception {
		FalcomEvent first = FalcomEvent.parse("0205351234567890123" + "00,171226073047,50.085600,8.576100", 7L);
		assertEquals(2, first.getMsgId());
		assertEquals(5, first.getMsgCode());
		assertEquals("351234567890123", first.getDeviceId());
		assertEquals("00,171226073047,50.085600,8.576100", first.getData());
		assertEquals("0204351234567890123", first.getAcknowledgeMessage());
		FalcomEvent second = FalcomEvent.parse("1113356938035643809" + "07,181226080000", 8L);
		assertEquals(11, second.getMsgId());
		// The code digits are read as hexadecimal ("13" gives 19), while the id digits "11" give
		// 11.
		assertEquals(0x13, second.getMsgCode());
		assertEquals("356938035643809", second.getDeviceId());
		assertEquals("07,181226080000", second.getData());
		// As with Telic, only the code digits change in the acknowledge: 05 becomes 04 on the
		// first line and 13 becomes 16 on this one.
		assertEquals("1116356938035643809", second.getAcknowledgeMessage());
		assertEquals("356938035643809", FalcomEvent.parse("1113356938035643809", 9L).getDeviceId());

		de.seldelia.event.falcom.model.IdentificationSequence id =
				de.seldelia.event.falcom.model.IdentificationSequence.parse("FA02356938035643809|228|01|2.4.1#");
		assertEquals("FA02", id.getProductId());
		assertEquals("356938035643809", id.getPartOfIMEI());
		assertEquals("228", id.getMcc());
		assertEquals("01", id.getMnc());
		assertEquals("2.4.1", id.getSoftwareVersion());
		try {
			// Without the '|'-separated MCC, MNC and version fields the parse must throw; the
			// empty catch is the passing path.
			de.seldelia.event.falcom.model.IdentificationSequence.parse("FA02356938035643809#");
			fail("malformed identification sequence accepted");
		} catch (FalcomProtocolException expected) {
		}
	}
}
