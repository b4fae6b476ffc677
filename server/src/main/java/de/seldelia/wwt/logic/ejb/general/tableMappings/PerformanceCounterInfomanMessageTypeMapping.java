/*
 * Enum whose constants each count scanman_msg_history rows of one TYPE value, timed by
 * create_time, with unit_id as the unit column. The counter column is x followed by the TYPE
 * number, e.g. TransmissionOk filters TYPE = 8 and writes x8, so a new constant should keep both
 * numbers equal. The class annotation selects GenericStatisticsFastLane and sets supportsUnits =
 * false.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterClass;
import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterTableMapping;
import de.seldelia.wwt.logic.web.data.performanceCounter.GenericStatisticsFastLane;

/**
 * This enumeration maps scanman message types to regular performance counter entries
 */
@PerformanceCounterClass(typeClass = GenericStatisticsFastLane.class, supportsUnits = false)
public enum PerformanceCounterInfomanMessageTypeMapping {

	/**
	 * Each whereClause holds one TYPE equality, so a row counts toward at most one constant, and
	 * TYPE values absent from the list are not counted here.
	 */
	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x5",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 5",
			color = "00FF00")
	Debug,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x8",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 8",
			color = "FF0000")
	TransmissionOk,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x9",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 9",
			color = "FFC800")
	TransmissionError,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x10",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 10",
			color = "0000FF")
	VpnConnect,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x11",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 11",
			color = "00FFFF")
	VpnDisconnect,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x20",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 20",
			color = "FF00FF")
	Reboot,

	/**
	 * Boot reuses color 00FF00, as do Debug and every constant from
	 * ConfigurationTransmissionToServer onward, so color alone does not tell them apart.
	 */
	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x25",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 25",
			color = "00FF00")
	Boot,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x30",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 30",
			color = "00FF00")
	ConfigurationTransmissionToServer,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x31",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 31",
			color = "00FF00")
	UpdateComplete,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x32",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 32",
			color = "00FF00")
	AclUpdateComplete,

	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x70",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 70",
			color = "00FF00")
	TimestampFixed,

	/**
	 * TYPE 300 is the largest filter value and still follows the naming rule, giving column x300.
	 */
	@PerformanceCounterTableMapping(table = "scanman_msg_history",
			column = "create_time",
			counterColumn = "x300",
			unitIdColumn = "unit_id",
			whereClause = "{table}.TYPE = 300",
			color = "00FF00")
	SafteyChecklist,

	/**
	 * The semicolon ends the constant list; new types go above it, each with its own TYPE and x
	 * column.
	 */
	;

}
