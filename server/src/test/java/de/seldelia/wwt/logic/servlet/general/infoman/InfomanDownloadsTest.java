/*
 * Checks the Infoman download endpoints of the running, seeded server through
 * RunningServer.request, whose Answer gives the status, the body and the connection. The first
 * test reads unit 101's access lists, then plans a configuration update over XML-RPC and downloads
 * it whole and by byte range. The second test prepares geofence data once, through the area facade
 * and SQL, marks unit 101 for refresh and compares /geof's CSV in both formats. Both tests need
 * server() to have run first, which JUnit does before any of them.
 */
package de.seldelia.wwt.logic.servlet.general.infoman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.seldelia.util.rest.server.RunningServer;
import de.seldelia.util.security.LoginUtil;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.geofencing.GeofencingUpdateFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCallFactory;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.ObjectNotFoundException;
import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Infoman download servlets with their filters. Needs the running server (see RunningServer).
 */
public class InfomanDownloadsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Checks the server first, then seeds the data the downloads below expect.
		RunningServer.assumeRunning();
		RunningServer.seed();
	}

	@Test
	public void downloadsAnswerFromTheDatabase() throws Exception {
		// The full list is text, and the seeded driver key must appear in it followed by a
		// newline.
		RunningServer.Answer acl = RunningServer.request("GET", "/acl?u=101", null, null, null);
		assertEquals(200, acl.status);
		assertTrue(acl.text().contains(RunningServer.DRIVER_KEY + "\n"));

		RunningServer.Answer lite = RunningServer.request("GET", "/aclLite?u=101", null, null, null);
		assertEquals(200, lite.status);
		// The header and the content length both read 8, matching the eight bytes compared next.
		assertEquals("8", lite.connection.getHeaderField("prv-acl-id-size"));
		assertEquals(8, lite.connection.getContentLength());
		assertArrayEquals(new byte[] { 0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F, 0x60, 0x71 }, lite.body);

		// a planned update with a configuration (XML-RPC, as the Infoman tools plan it), then its download
		ScheduledInfomanUpdateValue update = new ScheduledInfomanUpdateValue();
		// "gps.interval=10\n" is 16 bytes, and the range check below counts on that length.
		update.setConfiguration("gps.interval=10\n".getBytes("UTF-8"));
		update.setConfigurationName("infoman.cfg");
		update.setConfigurationContentType("text/plain");
		update.setConfigurationChecksumType("SHA-1");
		update.setConfigurationChecksum("-");
		update.setScheduledTime(System.currentTimeMillis());
		SimpleXMLRPCCall call = SimpleXMLRPCCallFactory.createCall();
		call.setMethod("CreatePlanedInfomanUpdate");
		call.addParameter("username", RunningServer.USER);
		// As for any XML-RPC call, the password goes as the LoginUtil digest.
		call.addParameter("password", LoginUtil.createMessageDigest(RunningServer.PASSWORD.toCharArray()).toCharArray());
		call.addParameter("unitId", 101L);
		call.addParameter("updateValue", update);
		// The id of the new update comes back in the returned value and selects the download
		// through the id parameter.
		long updateId = ((ScheduledInfomanUpdateValue) new SimpleXMLRPCClient(RunningServer.url() + "/simpleXML-RPC").execute(call)).getId();

		RunningServer.Answer config = RunningServer.request("GET", "/updateResource?u=101&type=config&id=" + updateId, null, null, null);
		assertEquals(200, config.status);
		assertEquals("gps.interval=10\n", config.text());
		// a resumed download asks for the last 3 bytes (suffix range)
		HttpURLConnection ranged = (HttpURLConnection) new URL(RunningServer.url() + "/updateResource?u=101&type=config&id=" + updateId).openConnection();
		// A suffix range of 3 on 16 bytes selects bytes 13 to 15, hence status 206, Content-Range
		// "bytes 13-15/16" and the body "10\n".
		ranged.setRequestProperty("Range", "bytes=-3");
		assertEquals(206, ranged.getResponseCode());
		assertEquals("bytes 13-15/16", ranged.getHeaderField("Content-Range"));
		assertEquals("10\n", new String(ranged.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		// An unknown update id, with no unit given, answers 404.
		assertEquals(404, RunningServer.request("GET", "/updateResource?id=99999&type=config", null, null, null).status);
	}

	/**
	 * Geofencing: the area through the area facade; group, zone and the unit's geofence row by SQL
	 * (the program has no way to write them; database from -Dseldelia.db.url, user wwt/wwt), where
	 * missing. The geofencing facade then marks unit 101 for refresh, and /geof answers its CSV.
	 */
	@Test
	public void geofAnswersTheUnitsGeofenceCsv() throws Exception {
		Context context = RunningServer.remoteContext();
		GeofencingUpdateFacadeRemote geofFacade = (GeofencingUpdateFacadeRemote) context.lookup(GeofencingUpdateFacadeRemote.JNDI_NAME);
		AreaInFacadeRemote areaFacade = (AreaInFacadeRemote) context.lookup("rts/AreaInFacade/remote");
		// Seeding depends on a count of unit 101's rows in geof_unit_model, so a rerun against the
		// same database skips it and reuses the area found by name.
		try (Connection db = DriverManager.getConnection(System.getProperty("seldelia.db.url", "jdbc:mysql://localhost:3306/wwt?useSSL=false"), "wwt", "wwt")) {
			ResultSet present = db.createStatement().executeQuery("SELECT COUNT(*) FROM geof_unit_model WHERE UNIT_ID = 101");
			present.next();
			if (present.getInt(1) == 0) {
				Area area = new Area();
				area.setArea("geof-apron");
				area.setDescription("geofence test area");
				area.setPriority(3);
				area.setGeofencing(true);
				List<AreaPoints> points = new ArrayList<AreaPoints>();
				// Three points as {long, lat} pairs; their order gives them the indexes 1 to 3
				// seen in the CSV lines.
				for (int[] point : new int[][] { { 1000, 2000 }, { 1100, 2000 }, { 1100, 2100 } }) {
					AreaPoints areaPoint = new AreaPoints();
					areaPoint.setLongMsec(point[0]);
					areaPoint.setLatMsec(point[1]);
					points.add(areaPoint);
				}
				// The area has to exist before the SQL runs, because its id, looked up by name,
				// fills the area-zone link.
				areaFacade.setAreaValue(area, points, null);
				String[] seed = { "INSERT INTO geof_group (GEOF_GROUP_ID, NAME, DESCRIPTION) VALUES (?, 'test group', '')",
						"INSERT INTO geof_zone (ZONE_ID, GROUP_ID, GEOF_ZONE, DESCRIPTION, ZONE_ENTRY_NOTIFICATION_ID, ZONE_EXIT_NOTIFICATION_ID, ZONE_ENTRY, ZONE_EXIT) VALUES (7, ?, 'apron', '', 11, 12, 1, 0)",
						"INSERT INTO geof_area_x_zone (ZONE_ID, AREA_ID) VALUES (7, ?)",
						"INSERT INTO geof_unit_model (UNIT_ID, GROUP_ID, UNIT_AREAS_REFRESH, UNIT_AREAS_REFRESH_TMP, UNIT_AREAS_SYNC_START_TIME, UNIT_AREAS_SYNC_END_TIME, UNIT_AREAS_SYNC_DONE, UNIT_AREAS_SYNC_SUCCESSFUL, OPERATIVE_TIME_OFFSET, DELETED) VALUES (101, ?, 0, 0, 0, 0, 0, 0, 0, 0)" };
				// values[i] binds the one placeholder of seed[i]: group 1 for the group row, group
				// 1 for zone 7, the area id for the link and group 1 for the unit row; zone 7 and
				// notification ids 11 and 12 are written into the SQL itself.
				long[] values = { 1, 1, areaFacade.findByName("geof-apron").getAreaId(), 1 };
				for (int i = 0; i < seed.length; i++) {
					PreparedStatement statement = db.prepareStatement(seed[i]);
					statement.setLong(1, values[i]);
					statement.executeUpdate();
				}
			}
		}
		int areaId = areaFacade.findByName("geof-apron").getAreaId();
		// Unit 101 has its geofence row and is marked for refresh, while unit 102 has none, so the
		// facade throws ObjectNotFoundException.
		geofFacade.updateGeofUnitModel(101L, true);
		try {
			geofFacade.updateGeofUnitModel(102L, true);
			fail("unit 102 has no geofence data");
		} catch (ObjectNotFoundException expected) {
		}

		RunningServer.Answer v1 = RunningServer.request("GET", "/geof?u=101&gf=1", null, null, null);
		assertEquals(200, v1.status);
		// Format 1: the first line holds the area id, zone 7, then 3, and 11, 12, 1, 0 from the
		// zone's notification and entry/exit columns; each point line holds the area id, the index
		// 1 to 3, another value and the coordinates set above.
		assertEquals(areaId + ",7,3,11,12,1,0\n" + areaId + ",1,2,1000,2000\n" + areaId + ",2,3,1100,2000\n" + areaId + ",3,1,1100,2100\n", v1.text());
		RunningServer.Answer v2 = RunningServer.request("GET", "/geof?u=101&gf=2", null, null, null);
		assertEquals(200, v2.status);
		// Format 2 puts the zone on its own line with its name and ends every line with a comma.
		assertEquals(areaId + ",7,3,\n7,apron,11,12,1,0,null,\n" + areaId + ",1,2,1000,2000,\n" + areaId + ",2,3,1100,2000,\n"
				+ areaId + ",3,1,1100,2100,\n", v2.text());
		// Unit 102 has no geofence row, so its download answers 404.
		assertEquals(404, RunningServer.request("GET", "/geof?u=102&gf=1", null, null, null).status);
	}
}
