package de.seldelia.wwt.logic.ejb.general.google.gcm;

import static org.junit.Assert.assertTrue;

import com.google.push.GooglePushStandIn;

import org.junit.Test;

/**
 * Push: GCMSender, pointed by its send address (setting google.gcm.sendUrl) at the push
 * stand-in on this machine, delivers a task message and gets a message id back.
 */
public class GCMSenderPushStandInTest {

	@Test
	public void taskMessageIsAcceptedByThePushService() throws Exception {
		GooglePushStandIn push = new GooglePushStandIn();
		int port = push.start(0);
		try {
			GCMMessage message = new GCMMessage.Builder().delayWhileIdle(false).addData("taskID", "17").addData("unitID", "3").build();
			String answer = new GCMSender("server-api-key", "http://localhost:" + port + "/gcm/send").sendNoRetry(message, "device-registration-1");
			assertTrue(answer, answer.contains("\"success\":1") && answer.contains("message_id"));
		} finally {
			push.stop();
		}
	}
}
