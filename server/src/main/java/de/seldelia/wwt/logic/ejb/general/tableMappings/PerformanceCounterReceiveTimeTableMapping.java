/*
 * Enum with the same tables, counter and unit columns as the begin-time mapping, but each counted
 * by a receive-time column instead. The class annotation selects ReceiveTimeFastLane, turns
 * per-unit counts on, stores in pfc_events_rcv and uses the same 60 * 60 * 1000 interval.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterClass;
import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterTableMapping;
import de.seldelia.wwt.logic.web.data.performanceCounter.ReceiveTimeFastLane;

/**
 * This enumeration maps history tables to regular performance counter entries by receive time
 */
@PerformanceCounterClass(typeClass = ReceiveTimeFastLane.class, supportsUnits = true, tableName = "pfc_events_rcv", intervalDuration = 60 * 60 * 1000)
public enum PerformanceCounterReceiveTimeTableMapping {

	@PerformanceCounterTableMapping(table = "state_history",
			column = "begin_receive_time",
			counterColumn = "state_events",
			unitIdColumn = "unit_id",
			color = "00FFFF")
	StateEvents,

	@PerformanceCounterTableMapping(table = "gdata_history",
			column = "begin_receive_time",
			counterColumn = "gdata_events",
			unitIdColumn = "unit_id",
			color = "0000FF")
	GdataEvents,

	/**
	 * Tables timed by create_time in the begin-time mapping use receive_time here, while those
	 * timed by begin_time use begin_receive_time, as in StateEvents above.
	 */
	@PerformanceCounterTableMapping(table = "keepalive_history",
			column = "receive_time",
			counterColumn = "keepalive_events",
			unitIdColumn = "unit_id",
			color = "FF0000")
	KeepaliveEvents,

	@PerformanceCounterTableMapping(table = "notify_history",
			column = "receive_time",
			counterColumn = "notify_events",
			unitIdColumn = "unit_id",
			color = "FFC800")
	NotifyEvents,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "receive_time",
			counterColumn = "scanman_msg_events",
			unitIdColumn = "unit_id",
			color = "00FF00")
	ScanmanMsgEvents,

	@PerformanceCounterTableMapping(table = "use_history",
			column = "begin_receive_time",
			counterColumn = "use_events",
			unitIdColumn = "unit_id",
			color = "FF00FF")
	UseEvents,

	/**
	 * Ends the constant list; entries stay in step with the begin-time mapping, one constant per
	 * table.
	 */
	;

}
