/*
 * Enum whose constants each name a history table, the time column its rows are counted by, a
 * counter column and a unit column, so counts can be kept per unit. The class annotation ties them
 * to BeginTimeFastLane, names pfc_events_begin as the storage table and sets intervalDuration to
 * 60 * 60 * 1000, that is 3,600,000.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterClass;
import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterTableMapping;
import de.seldelia.wwt.logic.web.data.performanceCounter.BeginTimeFastLane;

/**
 * This enumeration maps begin_time tables to regular performance counter entries
 */
@PerformanceCounterClass(typeClass = BeginTimeFastLane.class, supportsUnits = true, tableName = "pfc_events_begin", intervalDuration = 60 * 60 * 1000)
public enum PerformanceCounterBeginTimeTableMapping {

	@PerformanceCounterTableMapping(table = "state_history",
			column = "begin_time",
			counterColumn = "state_events",
			unitIdColumn = "unit_id",
			color = "00FFFF")
	StateEvents,

	@PerformanceCounterTableMapping(table = "gdata_history",
			column = "begin_time",
			counterColumn = "gdata_events",
			unitIdColumn = "unit_id",
			color = "0000FF")
	GdataEvents,

	/**
	 * This constant and the next two take create_time as their time column; the other three use
	 * begin_time.
	 */
	@PerformanceCounterTableMapping(table = "keepalive_history",
				column = "create_time",
				counterColumn = "keepalive_events",
				unitIdColumn = "unit_id",
				color = "FF0000")
	KeepaliveEvents,

	@PerformanceCounterTableMapping(table = "notify_history",
			column = "create_time",
			counterColumn = "notify_events",
			unitIdColumn = "unit_id",
			color = "FFC800")
	NotifyEvents,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "scanman_msg_events",
			unitIdColumn = "unit_id",
			color = "00FF00")
	ScanmanMsgEvents,

	@PerformanceCounterTableMapping(table = "use_history",
			column = "begin_time",
			counterColumn = "use_events",
			unitIdColumn = "unit_id",
			color = "FF00FF")
	UseEvents,

	;

}
