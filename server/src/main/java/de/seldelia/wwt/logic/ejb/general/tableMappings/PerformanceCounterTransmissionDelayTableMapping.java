/*
 * Enum whose constants each derive a per-row delay from one history table through aggregationSql,
 * the receive time minus the event time divided by 1000, while column names that event-time
 * column. Time columns pair as in the other mappings: begin_time with begin_receive_time,
 * create_time with receive_time. The class annotation selects TransmissionDelayFastLane and sets
 * supportsUnits = false.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterClass;
import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterTableMapping;
import de.seldelia.wwt.logic.web.data.performanceCounter.TransmissionDelayFastLane;

/**
 * This enumeration maps history tables to transmission delay performance counter entries
 */
@PerformanceCounterClass(typeClass = TransmissionDelayFastLane.class, supportsUnits = false)
public enum PerformanceCounterTransmissionDelayTableMapping {

	/**
	 * Example: begin_time 2000 and begin_receive_time 9000 give (9000 - 2000) / 1000 = 7; a row
	 * received before its begin_time would give a negative value.
	 */
	@PerformanceCounterTableMapping(table = "state_history",
			column = "begin_time",
			counterColumn = "state_events",
			unitIdColumn = "unit_id",
			aggregationSql = "(begin_receive_time - begin_time) / 1000",
			color = "00FFFF")
	StateDelay,

	@PerformanceCounterTableMapping(table = "gdata_history",
			column = "begin_time",
			counterColumn = "gdata_events",
			unitIdColumn = "unit_id",
			aggregationSql = "(begin_receive_time - begin_time) / 1000",
			color = "0000FF")
	GdataDelay,

	/**
	 * From here the subtracted column is create_time, the same column named in column, so delay
	 * and event time stay tied to one field.
	 */
	@PerformanceCounterTableMapping(table = "keepalive_history",
			column = "create_time",
			counterColumn = "keepalive_events",
			unitIdColumn = "unit_id",
			aggregationSql = "(receive_time - create_time) / 1000",
			color = "FF0000")
	KeepaliveDelay,

	@PerformanceCounterTableMapping(table = "notify_history",
			column = "create_time",
			counterColumn = "notify_events",
			unitIdColumn = "unit_id",
			aggregationSql = "(receive_time - create_time) / 1000",
			color = "FFC800")
	NotifyDelay,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "scanman_msg_events",
			unitIdColumn = "unit_id",
			aggregationSql = "(receive_time - create_time) / 1000",
			color = "00FF00")
	ScanmanMsgDelay,

	@PerformanceCounterTableMapping(table = "use_history",
			column = "begin_time",
			counterColumn = "use_events",
			unitIdColumn = "unit_id",
			aggregationSql = "(begin_receive_time - begin_time) / 1000",
			color = "FF00FF")
	UseDelay,

	;

}
