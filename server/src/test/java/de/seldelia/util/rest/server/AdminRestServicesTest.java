/*
 * Calls the admin REST services, and a device's easy install requests, against a running server
 * through RunningServer. The class setup skips every test when no server answers. Otherwise it
 * seeds units 101 and 102 and the use user that the assertions look for. The first test checks
 * bodies, status codes and a refused login. The second switches on a server configuration
 * parameter over remote EJB and switches it off again in a finally block.
 */
package de.seldelia.util.rest.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeRemote;

import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.Set;

import javax.naming.Context;
import javax.xml.bind.JAXB;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The REST services under /admin that the IDM 4.6 adapter calls answer from the database.
 * Needs the running server (see RunningServer).
 */
public class AdminRestServicesTest {

	@BeforeClass
	public static void server() throws Exception {
		// Must come before seed, which would otherwise fail with a connection error instead of
		// skipping the tests.
		RunningServer.assumeRunning();
		RunningServer.seed();
	}

	@Test
	public void servicesAnswerFromTheDatabase() throws Exception {
		// A null body makes this a plain GET with no content, sent with the shared account.
		RunningServer.Answer version = RunningServer.request("GET", "/admin/application/version", RunningServer.USER, RunningServer.PASSWORD, null);
		assertEquals(200, version.status);
		assertFalse(version.text().isEmpty());

		RunningServer.Answer installed = RunningServer.request("GET", "/admin/unit/installed", RunningServer.USER, RunningServer.PASSWORD, null);
		assertEquals(200, installed.status);
		// The installed units come back as XML, unmarshalled into a tree whose direct children are
		// the units.
		UnitTreeNodeBean root = JAXB.unmarshal(new ByteArrayInputStream(installed.body), UnitTreeNodeBean.class);
		Set<Long> unitIds = new HashSet<Long>();
		for (UnitTreeNodeBean unit : root.getChildren()) {
			unitIds.add(unit.getUnitId());
		}
		// Other units may exist, so the check is only that both seeded ids are present.
		assertTrue(unitIds.contains(101L) && unitIds.contains(102L));

		// Unit 102 is the second seeded unit, and seed gives it the address ending in .2.
		assertEquals("10.0.0.2", RunningServer.request("GET", "/admin/unit/102/ipAddress", RunningServer.USER, RunningServer.PASSWORD, null).text());
		assertEquals(200, RunningServer.request("GET", "/admin/unit/101/config", RunningServer.USER, RunningServer.PASSWORD, null).status);
		assertEquals(200, RunningServer.request("GET", "/admin/unit/notInstalledDevices", RunningServer.USER, RunningServer.PASSWORD, null).status);
		// An empty array still makes a POST that sends a body; the listing must contain the seeded
		// user's key.
		assertTrue(RunningServer.request("POST", "/admin/useUser/allUseUsers", RunningServer.USER, RunningServer.PASSWORD, new byte[0]).text()
				.contains(RunningServer.DRIVER_KEY));
		// An unknown unit id must give 404, and a wrong password must give 401.
		assertEquals(404, RunningServer.request("GET", "/admin/unit/99999/ipAddress", RunningServer.USER, RunningServer.PASSWORD, null).status);
		assertEquals(401, RunningServer.request("GET", "/admin/application/version", RunningServer.USER, "wrong", null).status);
	}

	/**
	 * Easy install with automated update and assignment switched on (configuration facade): a new
	 * device sending the vehicle id and software of unit 102's setup gets one configuration update
	 * task, announced in the answer to its first message; its next message makes no second task.
	 */
	@Test
	public void easyInstallMakesOneUpdateTask() throws Exception {
		// The setup for this test goes through remote EJB facades rather than through REST.
		Context context = RunningServer.remoteContext();
		InfomanSetupFacadeRemote setups = (InfomanSetupFacadeRemote) context.lookup("rts/InfomanSetupFacade/remote");
		ScanmanMsgHistory boot = new ScanmanMsgHistory();
		boot.setUnitId(102);
		boot.setType(25);
		boot.setMessage("sw=2.0;arch=InfomanEFM;vehicleId=VEH102");
		// Records a boot of unit 102 carrying the software version and vehicle id that the device
		// below sends, then gives unit 102 a configuration.
		setups.infomanBoot(boot);
		setups.updateConfiguration(102, "gps.interval=10\n", "SHA1", "-");
		ConfigurationRemote configuration = (ConfigurationRemote) context.lookup("rts/Configuration/remote");
		// Switched on only for this test; the finally block switches it off again even when an
		// assertion fails.
		configuration.setParameter("easyInstall.automatedUpdateAndAssignment", "true");
		try {
			// A hardware serial number built from the current time makes each run a new device,
			// and t differs from one request to the next.
			String device = "/e?hwsn=EZ" + System.currentTimeMillis() + "&hwType=InfomanEFM&vID=VEH102&swVersion=2.0&t=";
			// Sent without login, as a device would send it; the first answer must announce the
			// task with DSYNC0, and the second must not contain DSYNC at all.
			assertTrue(RunningServer.request("GET", device + System.currentTimeMillis(), null, null, null).text().contains("DSYNC0"));
			assertFalse(RunningServer.request("GET", device + System.currentTimeMillis(), null, null, null).text().contains("DSYNC"));
		} finally {
			configuration.setParameter("easyInstall.automatedUpdateAndAssignment", "false");
		}
	}
}
