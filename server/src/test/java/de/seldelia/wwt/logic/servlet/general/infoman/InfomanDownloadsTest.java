package de.seldelia.wwt.logic.servlet.general.infoman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.seldelia.util.rest.server.RunningServer;
import de.seldelia.util.security.LoginUtil;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCallFactory;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCClient;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * S6: the Infoman download servlets with their filters. Needs the running server (see RunningServer).
 */
public class InfomanDownloadsTest {

	@BeforeClass
	public static void server() throws Exception {
		RunningServer.assumeRunning();
		RunningServer.seed();
	}

	@Test
	public void downloadsAnswerFromTheDatabase() throws Exception {
		RunningServer.Answer acl = RunningServer.request("GET", "/acl?u=101", null, null, null);
		assertEquals(200, acl.status);
		assertTrue(acl.text().contains(RunningServer.DRIVER_KEY + "\n"));

		RunningServer.Answer lite = RunningServer.request("GET", "/aclLite?u=101", null, null, null);
		assertEquals(200, lite.status);
		assertEquals("8", lite.connection.getHeaderField("prv-acl-id-size"));
		assertEquals(8, lite.connection.getContentLength());
		assertArrayEquals(new byte[] { 0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F, 0x60, 0x71 }, lite.body);

		// a planned update with a configuration (XML-RPC, as the Infoman tools plan it), then its download
		ScheduledInfomanUpdateValue update = new ScheduledInfomanUpdateValue();
		update.setConfiguration("gps.interval=10\n".getBytes("UTF-8"));
		update.setConfigurationName("infoman.cfg");
		update.setConfigurationContentType("text/plain");
		update.setConfigurationChecksumType("SHA-1");
		update.setConfigurationChecksum("-");
		update.setScheduledTime(System.currentTimeMillis());
		SimpleXMLRPCCall call = SimpleXMLRPCCallFactory.createCall();
		call.setMethod("CreatePlanedInfomanUpdate");
		call.addParameter("username", RunningServer.USER);
		call.addParameter("password", LoginUtil.createMessageDigest(RunningServer.PASSWORD.toCharArray()).toCharArray());
		call.addParameter("unitId", 101L);
		call.addParameter("updateValue", update);
		long updateId = ((ScheduledInfomanUpdateValue) new SimpleXMLRPCClient(RunningServer.url() + "/simpleXML-RPC").execute(call)).getId();

		RunningServer.Answer config = RunningServer.request("GET", "/updateResource?u=101&type=config&id=" + updateId, null, null, null);
		assertEquals(200, config.status);
		assertEquals("gps.interval=10\n", config.text());
		assertEquals(404, RunningServer.request("GET", "/updateResource?id=99999&type=config", null, null, null).status);
	}
}
