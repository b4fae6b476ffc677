package de.seldelia.wwt.logic.web.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.naming.Context;

import org.junit.Test;

import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.logic.ejb.dataOut.mapclient.MapClientFacadeRemote;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeRemote;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeRemote;

/**
 * S12: after device events the live data facades answer a unit's newest position and current
 * state. Needs the running server (see {@link RemoteFacades}).
 */
public class S12LiveDataFacadesTest {

	@Test
	public void newestPositionAndStateOfAUnit() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		RemoteFacades.seed(admin);
		RemoteFacades.sendEvents();

		MapClientFacadeRemote mapClient = RemoteFacades.facade(admin, "MapClientFacade");
		Map<String, Object> unit = mapClient.getUnitData(RemoteFacades.UNIT_1, true, true, true);
		assertEquals(RemoteFacades.UNIT_1_LAT_MSEC, ((Number) unit.get("GpsLatMsec")).intValue());

		CurrentStateFacadeRemote currentState = RemoteFacades.facade(admin, "CurrentStateFacade");
		boolean busy = false;
		for (StateCache cache : currentState.findAllCurrentStateCaches()) {
			busy |= cache.getUnitId() == RemoteFacades.UNIT_1 && cache.getStateId() == 2;
		}
		assertTrue("first unit in state 2", busy);

		UnitTreeFacadeRemote unitTree = RemoteFacades.facade(admin, "UnitTreeFacade");
		assertTrue(unitTree.getTreeViewData(false, false, true).getChildren().size() >= 2);
	}
}
