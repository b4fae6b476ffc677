/*
 * Maps the single state_summary table onto the report table interface, where it serves as both
 * history and helper table. For each unit, period type, state model and state, it stores a begin
 * time, a duration and a group link. The table has no cache, no row id and no day stamp, so those
 * getters return null, and callers going through the interface receive null for them.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IReportTableDefinitions;

public class StateSummaryDefinitions extends TableDefinitions implements IReportTableDefinitions {

	public static DbTable tbl_Summary = dbSchema.addTable("state_summary");
	public static DbColumn col_Summary_UnitId = tbl_Summary.addColumn(COL_UNIT_ID);
	public static DbColumn col_Summary_PeriodType = tbl_Summary.addColumn("period_type");
	public static DbColumn col_Summary_StateModelId = tbl_Summary.addColumn(COL_STATE_MODEL_ID);
	public static DbColumn col_Summary_StateId = tbl_Summary.addColumn(COL_STATE_ID);
	public static DbColumn col_Summary_BeginTime = tbl_Summary.addColumn(COL_BEGIN_TIME);
	public static DbColumn col_Summary_Duration = tbl_Summary.addColumn("duration");
	public static DbColumn col_Summary_GroupHistoryId = tbl_Summary.addColumn(COL_GROUP_HISTORY_ID);
	
	/**
	 * null here and from every cache column getter below.
	 */
	@Override
	public DbTable getCacheTable() {
		return null;
	}

	@Override
	public DbTable getHistoryTable() {
		return tbl_Summary;
	}

	@Override
	public DbTable getHelperTable() {
		return tbl_Summary;
	}

	@Override
	public DbColumn getHistoryIdColumn() {
		return null;
	}

	/**
	 * Summary rows are aged by begin_time, the only time column the table has.
	 */
	@Override
	public DbColumn getHistoryDeleteTimeColumn() {
		return col_Summary_BeginTime;
	}

	@Override
	public DbColumn getHistoryUnitIdColumn() {
		return col_Summary_UnitId;
	}

	@Override
	public DbColumn getHelperUnitIdColumn() {
		return col_Summary_UnitId;
	}

	@Override
	public DbColumn getHelperHistoryIdColumn() {
		return null;
	}

	@Override
	public DbColumn getCacheHistoryIdColumn() {
		return null;
	}

	@Override
	public DbColumn getHelperDayStampColumn() {
		return null;
	}

	@Override
	public DbColumn getHelperGroupHistoryColumn() {
		return col_Summary_GroupHistoryId;
	}

	@Override
	public DbColumn getCacheGroupHistoryColumn() {
		return null;
	}

	@Override
	public DbColumn getCacheUnitIdColumn() {
		return null;
	}
	
	@Override
	public DbColumn getHistoryGroupHistoryColumn() {
		return col_Summary_GroupHistoryId;
	}

	@Override
	public DbColumn getCacheFISTimeColumn() {
		return null;
	}

	/**
	 * Both FIS bounds are null; begin_time is not offered as a range bound here.
	 */
	@Override
	public DbColumn getHistoryFISBeginTimeColumn() {
		return null;
	}

	@Override
	public DbColumn getHistoryFISEndTimeColumn() {
		return null;
	}
}
