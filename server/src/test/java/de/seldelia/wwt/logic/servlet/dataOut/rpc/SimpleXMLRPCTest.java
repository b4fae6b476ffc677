/*
 * Exercises the XML-RPC data-out path in two ways: remotely, where call builds a SimpleXMLRPCCall
 * with the seeded user's credentials plus alternating name/value pairs and sends it to the
 * server's /simpleXML-RPC endpoint, and locally, where body wraps an XMLEncoder document in a
 * proxied HttpServletRequest and hands it straight to SimpleXMLRPCServlet.processRequest. JUnit
 * runs server() once before any test, so the remote tests find the server checked and seeded.
 * remotelyPlannedUpdatesAreReadBack also calls facades directly and reads a row by JDBC, to check
 * what XML-RPC alone does not show.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.util.rest.server.RunningServer;
import de.seldelia.util.security.LoginUtil;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.logic.ejb.general.infoman.AdminInfomanSetupFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanConfigurationUpdateRemote;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.web.remote.RemoteFacades;

import java.awt.Point;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.security.auth.login.LoginException;
import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * XML-RPC calls with SimpleXMLRPCClient, each after the servlet's login, and request bodies read
 * by the servlet in this process. Needs the running server (see RunningServer).
 */
public class SimpleXMLRPCTest {

	@BeforeClass
	public static void server() throws Exception {
		// The server check comes before seed, so seeding is only tried against a server that
		// answers; the tests below rely on the seeded user and units.
		RunningServer.assumeRunning();
		RunningServer.seed();
	}

	/** parameters: name, value, name, value, ... */
	private static Object call(String method, String password, Object... parameters) throws Exception {
		// A new call object per invocation, so no parameters carry over from an earlier call.
		SimpleXMLRPCCall call = SimpleXMLRPCCallFactory.createCall();
		call.setMethod(method);
		call.addParameter("username", RunningServer.USER);
		// The password is sent as the digest from LoginUtil, as a char array, not as plain text; a
		// wrong password leads to the refusals checked below.
		call.addParameter("password", LoginUtil.createMessageDigest(password.toCharArray()).toCharArray());
		// Walks the varargs two at a time: the even index is the name, cast to String, and the
		// next one is its value; an odd count throws ArrayIndexOutOfBoundsException, e.g.
		// ("unitId", 102L, "x") fails when i = 2 reads index 3.
		for (int i = 0; i < parameters.length; i += 2) {
			call.addParameter((String) parameters[i], parameters[i + 1]);
		}
		// execute returns the decoded answer as Object, so each caller casts it to the type it
		// expects from that method.
		return new SimpleXMLRPCClient(RunningServer.url() + "/simpleXML-RPC").execute(call);
	}

	@Test
	public void loginAndUnitTree() throws Exception {
		// Login reports a refusal inside its LoginResponse instead of throwing, unlike GetUnitTree
		// below.
		assertTrue(((LoginResponse) call("Login", RunningServer.PASSWORD)).isAccessPermitted());
		assertFalse(((LoginResponse) call("Login", "wrong")).isAccessPermitted());

		UnitTreeNodeBean root = (UnitTreeNodeBean) call("GetUnitTree", RunningServer.PASSWORD);
		Set<Long> unitIds = new HashSet<Long>();
		for (UnitTreeNodeBean unit : root.getChildren()) {
			unitIds.add(unit.getUnitId());
		}
		// Only checks that both units are among the root's direct children; further units may be
		// present as well.
		assertTrue(unitIds.contains(101L) && unitIds.contains(102L));

		// For a method other than Login, a bad password reaches the client as a LoginException.
		try {
			call("GetUnitTree", "wrong");
			fail("refusal expected");
		} catch (LoginException ex) {
			// the refusal of the servlet
		}
	}

	/**
	 * Updates planned by remote callers (facades as admin) read back over XML-RPC: a software
	 * package created with its archive, set for a planned update; an update of unit 101's
	 * configuration (its row read by JDBC, database from -Dseldelia.db.url, user wwt/wwt).
	 */
	@Test
	public void remotelyPlannedUpdatesAreReadBack() throws Exception {
		// Facade calls use this admin context, while the XML-RPC calls below log in anew with each
		// call.
		Context admin = RemoteFacades.login(RunningServer.USER, RunningServer.PASSWORD);
		InfomanSoftware software = new InfomanSoftware();
		software.setVersionName("efm-2.1");
		software.setSoftwareFilename("efm-2.1.tgz");
		software.setSoftware(new byte[] { 1, 2, 3 });
		AdminInfomanSetupFacadeRemote setupAdmin = RemoteFacades.facade(admin, "AdminInfomanSetupFacade");
		// The id the server assigns comes back in the created DTO and links the archive check to
		// the planned update below.
		long softwareId = setupAdmin.createInfomanSoftware(new InfomanSoftwareDTO(software)).getInfomanSoftware().getSoftwareId();
		assertArrayEquals(new byte[] { 1, 2, 3 }, setupAdmin.getSoftwareArchive(softwareId));

		ScheduledInfomanUpdateValue update = new ScheduledInfomanUpdateValue();
		update.setScheduledTime(System.currentTimeMillis());
		// The update is planned for unit 102; its returned id keys the next two calls, which
		// attach the software and then read its description back.
		long updateId = ((ScheduledInfomanUpdateValue) call("CreatePlanedInfomanUpdate", RunningServer.PASSWORD, "unitId", 102L, "updateValue", update)).getId();
		call("SetInfomanSoftwareForPlanedUpdate", RunningServer.PASSWORD, "planedUpdateId", updateId, "infomanSoftwareId", softwareId);
		InfomanSoftwareDescriptionValue planned = (InfomanSoftwareDescriptionValue) call("GetInfomanSoftwareForPlanedUpdate", RunningServer.PASSWORD, "planedUpdateId", updateId);
		assertEquals(softwareId, planned.getId());
		assertEquals("efm-2.1", planned.getVersionName());
		assertEquals("efm-2.1.tgz", planned.getFilename());

		RemoteFacades.<InfomanSetupFacadeRemote>facade(admin, "InfomanSetupFacade").updateConfiguration(101, "gps.interval=10\n", "SHA1", "-");
		InfomanConfigurationUpdateRemote configurationUpdate = RemoteFacades.facade(admin, "InfomanConfigurationUpdate");
		long configUpdateId = configurationUpdate.createUpdate(101, System.currentTimeMillis(), "remote", false, new Properties(), new HashSet<String>()).getUpdateId();
		// The database URL falls back to a local MySQL schema when -Dseldelia.db.url is not set.
		try (Connection db = DriverManager.getConnection(System.getProperty("seldelia.db.url", "jdbc:mysql://localhost:3306/wwt?useSSL=false"), "wwt", "wwt")) {
			// The row must exist and carry unit 101, which shows that createUpdate stored the unit
			// it was given.
			ResultSet row = db.createStatement().executeQuery("SELECT UNIT_ID FROM infoman_update WHERE UPDATE_ID = " + configUpdateId);
			assertTrue(row.next());
			assertEquals(101, row.getLong(1));
		}
	}

	/** A bean that counts the instances made of it. */
	public static class Counted {
		/**
		 * Static, so it counts across all instances, including any built while a request body is
		 * decoded.
		 */
		static int made;

		public Counted() {
			made++;
		}
	}

	/** The servlet's request with the XMLEncoder form of the object as its body. */
	private static HttpServletRequest body(Object object) {
		// Closing the encoder in try-with-resources flushes and ends the XML document before its
		// bytes are taken.
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		try (XMLEncoder encoder = new XMLEncoder(xml)) {
			encoder.writeObject(object);
		}
		ByteArrayInputStream in = new ByteArrayInputStream(xml.toByteArray());
		// isFinished relies on ByteArrayInputStream.available, which is exact for an in-memory
		// buffer.
		ServletInputStream stream = new ServletInputStream() {
			public int read() { return in.read(); }
			public boolean isFinished() { return in.available() == 0; }
			public boolean isReady() { return true; }
			public void setReadListener(ReadListener listener) { }
		};
		// Only getInputStream is answered; any other method returns null, and for one with a
		// primitive return type, such as getContentLength, the proxy would throw
		// NullPointerException.
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> "getInputStream".equals(method.getName()) ? stream : null);
	}

	/** A body that is no call builds nothing; a call (here of no known method) is still read. */
	@Test
	public void onlyCallsAreDecoded() throws Exception {
		HttpServletRequest noCall = body(new Counted());
		// The count is taken after body() has made its own Counted, so it only changes if the
		// servlet builds one while reading.
		int made = Counted.made;
		try {
			new SimpleXMLRPCServlet().processRequest(noCall, null);
			fail("no call accepted");
		} catch (ServletException expected) {
			// The count is unchanged, so the servlet rejected the document without building the
			// bean it names.
			assertEquals(made, Counted.made);
		}
		ScheduledInfomanUpdateValue update = new ScheduledInfomanUpdateValue();
		// The call carries a byte array, a char array and a java.awt.Point, so several value kinds
		// must be decoded before the servlet gets to the unknown method.
		update.setConfiguration(new byte[] { 1, 2 });
		SimpleXMLRPCCall call = SimpleXMLRPCCallFactory.createCall();
		call.setMethod("NoSuchMethod");
		call.addParameter("password", "x".toCharArray());
		call.addParameter("updateValue", update);
		call.addParameter("point", new Point(1, 2));
		try {
			new SimpleXMLRPCServlet().processRequest(body(call), null);
			fail("unknown method accepted");
		} catch (ServletException expected) {
			// The message is compared exactly as the servlet writes it.
			assertEquals("unkown method: NoSuchMethod", expected.getMessage());
		}
	}
}
