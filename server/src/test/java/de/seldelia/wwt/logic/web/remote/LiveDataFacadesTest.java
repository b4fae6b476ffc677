/*
 * Both tests log in as the administrator and seed the shared fixture through RemoteFacades, so
 * either can run alone against the running server. The first sends device events, then reads the
 * newest position of UNIT_1 from the map client, its current state from the state caches and the
 * unit tree. The second places UNIT_2 under a group unit, sends it an event over the datain HTTP
 * endpoint and finds that event in the group's keep-alive history.
 */
package de.seldelia.wwt.logic.web.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Map;

import javax.naming.Context;

import org.junit.Test;

import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.mapclient.MapClientFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeRemote;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeRemote;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeRemote;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeRemote;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * After device events the live data facades answer a unit's newest position and current
 * state, and a unit group's keep-alive history. Needs the running server (see {@link RemoteFacades}).
 */
public class LiveDataFacadesTest {

	@Test
	public void newestPositionAndStateOfAUnit() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		RemoteFacades.seed(admin);
		RemoteFacades.sendEvents();

		MapClientFacadeRemote mapClient = RemoteFacades.facade(admin, "MapClientFacade");
		Map<String, Object> unit = mapClient.getUnitData(RemoteFacades.UNIT_1, true, true, true);
		// The map holds the latitude as some Number, so it is compared through intValue.
		assertEquals(RemoteFacades.UNIT_1_LAT_MSEC, ((Number) unit.get("GpsLatMsec")).intValue());

		CurrentStateFacadeRemote currentState = RemoteFacades.facade(admin, "CurrentStateFacade");
		boolean busy = false;
		for (StateCache cache : currentState.findAllCurrentStateCaches()) {
			// The flag is OR-ed over every cache with no early exit, so it turns true if any cache
			// pairs UNIT_1 with state 2.
			busy |= cache.getUnitId() == RemoteFacades.UNIT_1 && cache.getStateId() == 2;
		}
		assertTrue("first unit in state 2", busy);

		UnitTreeFacadeRemote unitTree = RemoteFacades.facade(admin, "UnitTreeFacade");
		assertTrue(unitTree.getTreeViewData(false, false, true).getChildren().size() >= 2);
	}

	/** the second unit, moved into a new group, sends a keep-alive; the group's keep-alive history has it */
	@Test
	public void keepAliveHistoryOfAUnitGroup() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		RemoteFacades.seed(admin);
		long group = 1401100L;
		UnitFacadeRemote units = RemoteFacades.facade(admin, "UnitFacade");
		// The group is created, and UNIT_2 moved into it, only on the first run against a server;
		// later runs reuse both.
		if (units.getUnitDTO(group) == null) {
			UnitModel model = new UnitModel();
			model.setUnitId(group);
			UnitIdentity identity = new UnitIdentity();
			identity.setUnitId(group);
			identity.setName("RGROUP");
			units.insertUnit(new UnitDTO(model, identity, null), false);
			units.moveUnit(RemoteFacades.UNIT_2, null, group, false);
		}
		long t = System.currentTimeMillis();
		// The GET is answered and closed without reading the body; t is the event time and the
		// centre of the search window below.
		new URL("http://localhost:" + RemoteFacades.port() + "/datain/e?u=" + RemoteFacades.UNIT_2 + "&t=" + t).openStream().close();

		KeepAliveOutFacadeRemote keepAlive = RemoteFacades.facade(admin, "KeepAliveOutFacade");
		// The window t - 1 to t + 1 spans three milliseconds, and exactly one record must fall in
		// it.
		assertEquals(1, keepAlive.findByUnitGroupAndPeriod(group, t - 1, t + 1).size());
	}
}
