/*
 * Tests getGroupStatusData of SummarizedDataFacadeBean without a container. Each test builds the
 * bean with its no-arg constructor and fills four private collaborator fields by reflection: the
 * fast lane reader is an anonymous subclass returning fixed summaries, and the three local facades
 * are dynamic proxies that answer only the method they check for. The first test makes the
 * permission checker drop 1401002 and expects only 1401001 in the first two result lists. The
 * second sets Berlin as the default zone over the spring clock change and expects the summary
 * keyed by a true midnight.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import static org.junit.Assert.assertEquals;

import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.StateSummaryFastLaneReader;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTO;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.junit.Test;

/**
 * Group status data of summarized states: units the caller has no permission for are left out, as
 * in the other methods of the facade.
 */
public class SummarizedDataFacadeBeanTest {

	private static final long PERMITTED = 1401001L, NOT_PERMITTED = 1401002L;

	@Test
	public void groupStatusDataLeavesOutUnitsWithoutPermission() throws Exception {
		long day = new DateMidnight(2024, 3, 4).getMillis();
		// Both summaries start one hour after the same midnight, because summary adds 3600000 ms,
		// so they differ only in unit id.
		final Collection<StateSummary> summaries = Arrays.asList(summary(PERMITTED, day), summary(NOT_PERMITTED, day));

		SummarizedDataFacadeBean bean = new SummarizedDataFacadeBean();
		set(bean, "stateSummaryFastLaneReader", new StateSummaryFastLaneReader() {
			@Override
			public Collection<StateSummary> getStateSummary(ReportSelectionDTO selectionDTO, Integer stateModelId, int periodType) {
				return summaries;
			}
		});
		set(bean, "stateModelFacade", proxy(StateModelFacadeLocal.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) {
				// 2051 is the state id every summary carries; any other method of the facade
				// answers null.
				return m.getName().equals("getStateIds") ? Arrays.asList(2051) : null;
			}
		}));
		set(bean, "unitFacade", proxy(UnitFacadeLocal.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) {
				if (!m.getName().equals("getUnitModel")) return null;
				UnitModel model = new UnitModel();
				// The model takes the unit id it is asked for, so each resulting DTO's unit
				// carries its summary's unit id.
				model.setUnitId((Long) args[0]);
				model.setBasic(true);
				return model;
			}
		}));
		// the caller may see PERMITTED only
		set(bean, "permissionCheckerLocal", proxy(PermissionCheckerLocal.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) {
				if (!m.getName().equals("checkDTOList")) return null;
				// The list given is changed in place, so the bean sees the removal in its own
				// list; TRUE is returned whatever was removed.
				for (Iterator<?> it = ((List<?>) args[0]).iterator(); it.hasNext();) {
					if (((IUnitContainer) it.next()).getUnit().getUnitId() == NOT_PERMITTED) it.remove();
				}
				return Boolean.TRUE;
			}
		}));

		// 2050 matches the state model id set in summary; the selection names no units, so any
		// filtering by unit comes from the permission proxy.
		DTOListBase<?>[] data = bean.getGroupStatusData(
				new UnitReportSelectionDTO(new Interval(day, day + 86400000L), new ArrayList<UnitDTO>(), false), 2050, true);

		// Both the first and second result lists must have lost 1401002, so data needs at least
		// two elements.
		assertEquals(Arrays.asList(PERMITTED), unitIds(data[0]));
		assertEquals(Arrays.asList(PERMITTED), unitIds(data[1]));
	}

	@Test
	public void groupStatusDataSplitsDaysAtMidnightAcrossDaylightSavingSwitch() throws Exception {
		// The old default is kept and restored in finally, so later tests do not run in Berlin
		// time.
		DateTimeZone zone = DateTimeZone.getDefault();
		// 31 March 2024 has 23 hours in Berlin
		DateTimeZone.setDefault(DateTimeZone.forID("Europe/Berlin"));
		try {
			// A fixed 24-hour step from 30 March 00:00 CET reaches 31 March 00:00 and then 1 April
			// 01:00 CEST, because 31 March has only 23 hours. That 01:00 is also where the summary
			// begins, so a day key at afterSwitch shows the split fell on the real midnight.
			long firstDay = new DateMidnight(2024, 3, 30).getMillis(), afterSwitch = new DateMidnight(2024, 4, 1).getMillis();
			final Collection<StateSummary> summaries = Arrays.asList(summary(PERMITTED, afterSwitch));
			SummarizedDataFacadeBean bean = new SummarizedDataFacadeBean();
			set(bean, "stateSummaryFastLaneReader", new StateSummaryFastLaneReader() {
				@Override
				public Collection<StateSummary> getStateSummary(ReportSelectionDTO selectionDTO, Integer stateModelId, int periodType) {
					return summaries;
				}
			});
			set(bean, "stateModelFacade", proxy(StateModelFacadeLocal.class, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] args) {
					return m.getName().equals("getStateIds") ? Arrays.asList(2051) : null;
				}
			}));
			set(bean, "unitFacade", proxy(UnitFacadeLocal.class, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] args) {
					UnitModel model = new UnitModel();
					model.setUnitId((Long) args[0]);
					return m.getName().equals("getUnitModel") ? model : null;
				}
			}));
			set(bean, "permissionCheckerLocal", proxy(PermissionCheckerLocal.class, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] args) {
					// Every method of the permission checker answers TRUE and removes nothing, so
					// no unit is left out here.
					return Boolean.TRUE;
				}
			}));

			DTOListBase<?>[] data = bean.getGroupStatusData(new UnitReportSelectionDTO(
					new Interval(firstDay, new DateMidnight(2024, 4, 2).getMillis()), new ArrayList<UnitDTO>(), false), 2050, true);

			// The first DTO must have exactly one duration key, the midnight of 1 April.
			assertEquals(Collections.singleton(afterSwitch), ((SummarizedDTO) data[0].get(0)).getDurations().keySet());
		} finally {
			DateTimeZone.setDefault(zone);
		}
	}

	/**
	 * Each summary lasts 600000 ms (ten minutes) in state 2051 of state model 2050 and begins an
	 * hour after beginTime.
	 */
	private static StateSummary summary(long unitId, long beginTime) {
		StateSummary summary = new StateSummary();
		summary.setPk(new StateSummary.PK());
		summary.getPk().setUnitId(unitId);
		summary.getPk().setStateModelId(2050);
		summary.getPk().setStateId(2051);
		summary.getPk().setBeginTime(beginTime + 3600000L);
		summary.setDuration(600000L);
		return summary;
	}

	private static List<Long> unitIds(List<?> list) {
		List<Long> ids = new ArrayList<Long>();
		for (Object dto : list) {
			ids.add(((IUnitContainer) dto).getUnit().getUnitId());
		}
		return ids;
	}

	private static void set(Object bean, String name, Object value) throws Exception {
		// getDeclaredField looks only at fields declared in SummarizedDataFacadeBean itself, so a
		// field declared in a superclass throws NoSuchFieldException.
		Field field = SummarizedDataFacadeBean.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(bean, value);
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
	}
}
