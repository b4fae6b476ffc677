package de.seldelia.wwt.logic.web.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.naming.Context;
import javax.sql.DataSource;

import org.joda.time.Interval;
import org.junit.Test;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.replay.ReplayDataFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.kml.KmlFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeRemote;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.ReplayFastLaneReader;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeRemote;

/**
 * A day's history, the replay and a KML document of a unit; a user without permission on the
 * unit gets none of its history. Needs the running server (see {@link RemoteFacades}).
 */
public class HistoryFacadesTest {

	@Test
	public void historyReplayAndKmlOfADay() throws Exception {
		Context admin = RemoteFacades.login(RemoteFacades.ADMIN, RemoteFacades.ADMIN_PASSWORD);
		RemoteFacades.seed(admin);
		RemoteFacades.sendEvents();
		long now = System.currentTimeMillis(), dayAgo = now - 86400000L;
		ExtendedDTOData[] none = new ExtendedDTOData[0];

		HistoryDataFacadeRemote history = RemoteFacades.facade(admin, "HistoryDataFacade");
		assertTrue(history.getPositionData(RemoteFacades.UNIT_1, dayAgo, now, true, none).size() >= 2);
		assertTrue(history.getStateData(RemoteFacades.UNIT_1, null, dayAgo, now, true, none).size() >= 2);

		ReplayDataFacadeRemote replay = RemoteFacades.facade(admin, "ReplayDataFacade");
		Map<String, Map> replayData = replay.getReplayData(0L, dayAgo, now, RemoteFacades.ADMIN, true, true, true,
				true, true, true, false);
		assertTrue(replayData.keySet().toString(), replayData.get("ReplayData").size() >= 4);

		UnitFacadeRemote units = RemoteFacades.facade(admin, "UnitFacade");
		List<UnitDTO> unit = units.getBasicUnitsByUnitIds(Arrays.asList(RemoteFacades.UNIT_1), false);
		KmlFacadeRemote kml = RemoteFacades.facade(admin, "KmlFacade");
		String document = new String(kml.getPositionKml(
				new UnitReportSelectionDTO(new Interval(dayAgo, now), unit, false), Locale.ENGLISH), "UTF-8");
		assertTrue(document, document.contains("<ns2:name>" + RemoteFacades.unitName(RemoteFacades.UNIT_1) + "</ns2:name>"));

		// op2 has no permission on the unit: its history is taken out
		Context operator = RemoteFacades.login(RemoteFacades.OPERATOR, RemoteFacades.OPERATOR_PASSWORD);
		HistoryDataFacadeRemote operatorHistory = RemoteFacades.facade(operator, "HistoryDataFacade");
		assertEquals(0, operatorHistory.getPositionData(RemoteFacades.UNIT_1, dayAgo, now, true, none).size());
	}

	/** A replay read whose query fails gives its connection back to the pool. */
	@Test
	public void failedReplayReadReleasesConnection() {
		final int[] open = new int[1];
		final DataSource pool = (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DataSource.class }, (p, m, a) -> {
			open[0]++;
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, (c, cm, ca) -> {
				if (cm.getName().equals("close")) {
					open[0]--;
					return null;
				}
				throw new SQLException("database gone");
			});
		});
		new ReplayFastLaneReader() {
			{
				dataSource = pool;
				databaseType = DatabaseType.MySQL;
			}
		}.getInitialGeoCache(new HashSet<Long>(Arrays.asList(RemoteFacades.UNIT_1)), System.currentTimeMillis());
		assertEquals(0, open[0]);
	}

	/** The selection of all units (its single entry null) is named "all". */
	@Test
	public void allUnitsSelectionIsNamedAll() {
		UnitReportSelectionDTO all = new UnitReportSelectionDTO(new Interval(0L, 1L), Arrays.asList((UnitDTO) null), false);
		assertTrue(all.isAllSelected());
		assertEquals("all", all.getName());
	}

	/** Report units are sorted by name: two units without a name come out equal either way round. */
	@Test
	public void unitsWithoutNameSortAsEqual() {
		UnitModel model = new UnitModel();
		model.setBasic(true);
		UnitDTO first = new UnitDTO(model, new UnitIdentity(), null), second = new UnitDTO(model, new UnitIdentity(), null);
		UnitContainerComparator byName = new UnitContainerComparator(UnitContainerComparator.CompareType.UNIT_NAME);
		assertEquals(0, byName.compare(first, second));
		assertEquals(0, byName.compare(second, first));
	}

	/** The placeholder unit (id 0, no id) sorts before the real units instead of failing. */
	@Test
	public void placeholderUnitSortsFirst() {
		UnitModel model = new UnitModel();
		model.setUnitId(5L);
		UnitDTO unit = new UnitDTO(model, null, null), placeholder = new UnitDTO(null, null, null);
		List<UnitDTO> units = new ArrayList<UnitDTO>(Arrays.asList(unit, placeholder));
		Collections.sort(units);
		assertSame(placeholder, units.get(0));
	}
}
