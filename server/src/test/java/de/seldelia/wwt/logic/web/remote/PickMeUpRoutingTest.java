package de.seldelia.wwt.logic.web.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import javax.naming.Context;

import org.junit.Test;

import de.seldelia.domain.values.path.EdgeType;
import de.seldelia.domain.values.routing.PickMeUpRequestValue;
import de.seldelia.domain.values.routing.PickMeUpTaskValue;
import de.seldelia.domain.values.routing.PositionValue;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.ejb.general.dijkstra.DijkstraFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.routing.RoutingFacadeRemote;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeRemote;

/**
 * Over a stored graph of two edges, pickup P -> vehicle V (300) and P -> target T (400), with
 * unit 1401001 standing at V, RoutingFacade turns a pick-me-up request at P to T into a task for
 * the unit with both paths, and hands it to the datasync stand-in, which announces it in the reply
 * to the unit's next event. An empty graph stored beside it (no nearest vertex) is passed over.
 * Needs the running server (see {@link RemoteFacades}).
 */
public class PickMeUpRoutingTest {

	/** the last position RemoteFacades.sendEvents gives UNIT_1 (4807.538 N, 01131.500 E) */
	private static final int V_LAT = RemoteFacades.UNIT_1_LAT_MSEC, V_LONG = 41490000;
	/** P and T lie about 300 m and 700 m north of V */
	private static final int P_LAT = V_LAT + 35000, T_LAT = V_LAT + 80000;

	@Test
	public void pickMeUpRequestBecomesDatasyncTask() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		RemoteFacades.seed(admin);
		RemoteFacades.sendEvents();
		DijkstraFacadeRemote dijkstra = RemoteFacades.facade(admin, "DijkstraFacade");
		boolean stored = false;
		for (DijkstraGraphDefn graph : dijkstra.getAllGraphs()) {
			stored |= "S22".equals(graph.getName());
		}
		if (!stored) {
			DijkstraGraphDefn graph = new DijkstraGraphDefn();
			graph.setName("S22");
			graph = dijkstra.createDijkstraGraphDefn(graph);
			DijkstraVertexDefn v = dijkstra.createDijkstraVertexDefn(new DijkstraVertexDefn("V", V_LONG, V_LAT, graph.getId()));
			DijkstraVertexDefn p = dijkstra.createDijkstraVertexDefn(new DijkstraVertexDefn("P", V_LONG, P_LAT, graph.getId()));
			DijkstraVertexDefn t = dijkstra.createDijkstraVertexDefn(new DijkstraVertexDefn("T", V_LONG, T_LAT, graph.getId()));
			dijkstra.createDijkstraEdgeDefn(new DijkstraEdgeDefn("PV", p.getId(), v.getId(), graph.getId(), 300, EdgeType.ONEWAY));
			dijkstra.createDijkstraEdgeDefn(new DijkstraEdgeDefn("PT", p.getId(), t.getId(), graph.getId(), 400, EdgeType.ONEWAY));
		}
		// beside it an empty graph, as the IDM's path editor creates it before it adds vertices
		if (dijkstra.getAllGraphs().stream().noneMatch(graph -> "S22 empty".equals(graph.getName()))) {
			HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:" + RemoteFacades.port() + "/datain/admin/path/graph").openConnection();
			post.setRequestMethod("POST");
			post.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((RemoteFacades.ADMIN + ":" + RemoteFacades.ADMIN_PASSWORD).getBytes("UTF-8")));
			post.setRequestProperty("Content-Type", "application/xml");
			post.setDoOutput(true);
			post.getOutputStream().write("<pathGraphValue><name>S22 empty</name></pathGraphValue>".getBytes("UTF-8"));
			assertEquals(200, post.getResponseCode());
		}
		ConfigurationRemote configuration = RemoteFacades.facade(admin, "Configuration");
		configuration.setParameter("de.seldelia.routing.createDataSyncTask", "true");
		configuration.setParameter("de.seldelia.routing.createTaskEvent", "true");

		PickMeUpRequestValue request = new PickMeUpRequestValue();
		request.setPickupPosition(new PositionValue(P_LAT, V_LONG));
		request.setTargetPosition(new PositionValue(T_LAT, V_LONG));
		RoutingFacadeRemote routing = RemoteFacades.facade(admin, "RoutingFacade");
		PickMeUpTaskValue task = routing.createPickMeUpTask(request);

		assertEquals(RemoteFacades.UNIT_1, task.getVehicleUnitId());
		assertEquals(300, task.getPickupPath().getDistance());
		assertEquals(400, task.getTaskPath().getDistance());
		// the pickup path runs from the vehicle to the pickup point
		assertEquals(V_LAT, task.getPickupPath().getPath().get(0).getLatitude());
		assertEquals(T_LAT, task.getTaskPath().getPath().get(1).getLatitude());

		// the task event (createTaskEvent): state 6002 of state model 6000 (sql/system-state-models.sql) for the unit
		CurrentStateFacadeRemote currentState = RemoteFacades.facade(admin, "CurrentStateFacade");
		StateCache taskState = currentState.getCacheEntry(RemoteFacades.UNIT_1, 6000);
		assertNotNull("no state of model 6000", taskState);
		assertEquals(6002, taskState.getStateId());

		// the unit's next event (one without position or state) is answered with the task
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + RemoteFacades.port() + "/datain/e?u="
				+ RemoteFacades.UNIT_1 + "&t=" + System.currentTimeMillis()).openConnection();
		assertEquals(200, connection.getResponseCode());
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
		}
		assertTrue(reply.toString("ISO-8859-1"), reply.toString("ISO-8859-1").contains("RoutingTask"));
	}
}
