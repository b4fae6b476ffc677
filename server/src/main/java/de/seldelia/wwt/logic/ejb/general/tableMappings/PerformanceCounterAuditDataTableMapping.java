/*
 * Enum whose constants each describe, through their annotation, one counter built from auditdata
 * rows timed by create_time and picked by a single ACTION_TYPE value. The class annotation ties
 * the set to GenericStatisticsFastLane with supportsUnits = false, and no constant names a unit
 * column.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterClass;
import de.seldelia.wwt.logic.ejb.general.tableMappings.annotations.PerformanceCounterTableMapping;
import de.seldelia.wwt.logic.web.data.performanceCounter.GenericStatisticsFastLane;

/**
 * This enumeration maps auditdata table to regular performance counter entries
 */
@PerformanceCounterClass(typeClass = GenericStatisticsFastLane.class, supportsUnits = false)
public enum PerformanceCounterAuditDataTableMapping {

	/**
	 * Login counts rows whose ACTION_TYPE is 4 into counter column login; each other constant uses
	 * a distinct value from 1 to 6.
	 */
	@PerformanceCounterTableMapping(table = "auditdata",
			column = "create_time",
			counterColumn = "login",
			whereClause = "{table}.ACTION_TYPE = 4",
			color = "00FF00")
	Login,

	@PerformanceCounterTableMapping(table = "auditdata",
			column = "create_time",
			counterColumn = "failedLogin",
			whereClause = "{table}.ACTION_TYPE = 5",
			color = "FF0000")
	FailedLogin,

	@PerformanceCounterTableMapping(table = "auditdata",
			column = "create_time",
			counterColumn = "logout",
			whereClause = "{table}.ACTION_TYPE = 6",
			color = "FFC800")
	Logout,

	@PerformanceCounterTableMapping(table = "auditdata",
			column = "create_time",
			counterColumn = "insert_column",
			whereClause = "{table}.ACTION_TYPE = 1",
			color = "0000FF")
	Insert,

	@PerformanceCounterTableMapping(table = "auditdata",
			column = "create_time",
			counterColumn = "update_column",
			whereClause = "{table}.ACTION_TYPE = 2",
			color = "00FFFF")
	Update,

	@PerformanceCounterTableMapping(table = "auditdata",
			column = "create_time",
			counterColumn = "delete_column",
			whereClause = "{table}.ACTION_TYPE = 3",
			color = "FF00FF")
	Delete,

	/**
	 * The lone semicolon closes the constant list; new constants go above it.
	 */
	;

}
