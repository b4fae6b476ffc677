/*
 * Holds the helpers that tests share to reach a running server: the base URL, and an alive check
 * that turns a missing server into a skipped test. It also makes raw HTTP requests returning
 * status and body, opens a remote EJB naming context, and seeds the database. seed builds on
 * request and remoteContext and checks before it inserts, so repeated runs do not add the same
 * units or user twice. request does not throw for HTTP error statuses; it reads the error stream
 * instead, so callers can assert on the status code.
 */
package de.seldelia.util.rest.server;

import static org.junit.Assume.assumeTrue;

import de.seldelia.admin.ejb.AdminFacadeRemote;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeRemote;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * The running server of the tests (bin/start-server): base URL from the system property
 * "seldelia.url" (default http://localhost:8080/datain), the first account admin/admin. Tests using
 * it are skipped when no server answers. {@link #seed()} gives the database two Infoman units (101,
 * 102) and a use user with a key, permitted on unit 101, through the server's own facades (remote
 * EJB calls, OpenEJB client) and REST services, where they are missing.
 */
public class RunningServer {

	/**
	 * The shared test account; seed and the tests call the REST services with it.
	 */
	public static final String USER = "admin";
	public static final String PASSWORD = "admin";
	/**
	 * Marker key of the seeded use user; seed searches the user listing for it to decide whether
	 * the user must be created.
	 */
	public static final String DRIVER_KEY = "0A1B2C3D4E5F6071";

	public static String url() {
		// The system property overrides the local default, and every request URL and the EJB URL
		// are built from this value.
		return System.getProperty("seldelia.url", "http://localhost:8080/datain");
	}

	/** skips the calling test when the server does not answer */
	public static void assumeRunning() {
		boolean running;
		try {
			// Any failure, a refused connection included, counts as not running, so the test is
			// skipped rather than failed.
			running = request("GET", "/alive", null, null, null).status == 200;
		} catch (Exception ex) {
			running = false;
		}
		// assumeTrue raises an assumption failure, which JUnit reports as a skipped test.
		assumeTrue("no server at " + url(), running);
	}

	/**
	 * Holds the status and the whole body of one request, read eagerly, together with the
	 * connection they came from.
	 */
	public static class Answer {
		public int status;
		public byte[] body;
		public HttpURLConnection connection;

		public String text() {
			// Decodes the body as UTF-8 whatever charset the server declares.
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	/** an HTTP request; user null: without login */
	public static Answer request(String method, String path, String user, String password, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url() + path).openConnection();
		connection.setRequestMethod(method);
		// Asks for XML or plain text, the two forms that the callers parse.
		connection.setRequestProperty("Accept", "application/xml, text/plain");
		if (user != null) {
			// Basic authentication: user and password joined by a colon, encoded as UTF-8, then as
			// Base64.
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
		}
		// A non-null body, even an empty one, turns on output and is sent as XML; null sends no
		// body at all.
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/xml");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
		}
		Answer answer = new Answer();
		answer.connection = connection;
		// The status decides which stream holds the body: getInputStream throws for error
		// statuses, so 400 and above read the error stream, which may be null.
		answer.status = connection.getResponseCode();
		InputStream in = answer.status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		if (in != null) {
			try (InputStream stream = in) {
				// The whole body is read into memory here, and the stream is closed.
				stream.transferTo(content);
			}
		}
		answer.body = content.toByteArray();
		return answer;
	}

	public static Context remoteContext() throws Exception {
		Properties properties = new Properties();
		properties.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
		properties.put(Context.PROVIDER_URL, new URL(new URL(url()), "/tomee/ejb").toString());
		return new InitialContext(properties);
	}

	/** two units and a use user with a key on unit 101, where missing */
	public static void seed() throws Exception {
		Context context = remoteContext();
		AdminFacadeRemote adminFacade = (AdminFacadeRemote) context.lookup("rts/AdminFacade/remote");
		UnitFacadeRemote unitFacade = (UnitFacadeRemote) context.lookup("rts/UnitFacade/remote");
		try {
			// Only the existence of unit 101 decides whether both units get inserted; unit 102 is
			// not checked on its own.
			adminFacade.getIPAddressForUnitId(101);
		} catch (UnitNotFoundException ex) {
			UnitTypeIdentity type = new UnitTypeIdentity();
			type.setName("InfomanEFM");
			type.setImageName("symbol.unit.Car");
			// image type "vehicle" (sql/image-types.sql)
			type.setImageTypeId(2);
			// The unit type is inserted first and its returned id set on it, so that each unit
			// below refers to the stored type.
			type.setId(unitFacade.insertUnitType(type));
			for (int i = 1; i <= 2; i++) {
				UnitModel model = new UnitModel();
				model.setUnitId(100 + i);
				model.setBasic(true);
				model.setAirportmapVisible(true);
				model.setIpAddress("10.0.0." + i);
				model.setSerialNumber("SN-00" + i);
				model.setDeviceType("InfomanEFM");
				UnitIdentity identity = new UnitIdentity();
				identity.setUnitId(100 + i);
				identity.setName("Tug " + i);
				identity.setImageName("symbol.unit.Car");
				unitFacade.insertUnit(new UnitDTO(model, identity, type), false);
			}
		}
		// A POST with an empty body lists all use users; finding the key in that text means the
		// user already exists.
		Answer users = request("POST", "/admin/useUser/allUseUsers", USER, PASSWORD, new byte[0]);
		if (!users.text().contains(DRIVER_KEY)) {
			String user = "<useUserTree><name>Driver One</name><personnelNo>P1</personnelNo><keyId>" + DRIVER_KEY
					+ "</keyId><desc>test driver</desc><mechanic>false</mechanic><basic>true</basic></useUserTree>";
			Answer created = request("POST", "/admin/useUser/createUseUser/-1", USER, PASSWORD, user.getBytes(StandardCharsets.UTF_8));
			String text = created.text();
			// The new id is cut from between the first id tags of the answer; an answer without
			// them makes substring or parseLong throw.
			long useUserId = Long.parseLong(text.substring(text.indexOf("<id>") + 4, text.indexOf("</id>")));
			UnitPermission permission = new UnitPermission();
			permission.setUnitId(101L);
			permission.setUseUserId(useUserId);
			List<UnitPermission> permissions = new ArrayList<UnitPermission>();
			permissions.add(permission);
			// Grants the new user unit 101 only.
			unitFacade.setUseUserPermissions(useUserId, permissions, true, false);
		}
	}
}
