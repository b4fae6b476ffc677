/*
 * Describes three message tables for sqlbuilder queries: a per-day helper table, the full history
 * table and a cache table. It hands their tables and columns to report and position query code
 * through the interface getters. Each static field is created when the class first loads, by
 * adding the table or column to the schema shared through TableDefinitions, so callers always
 * receive the same DbColumn objects. Messages carry a single create time, so every begin, end and
 * delete time getter here resolves to that one column.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable;

public class ScanmanMsgDefinitions extends TableDefinitions implements 
IEventReportTableDefinitions, IPositionTable {
	
	/**
	 * The helper table has no history_id column; its own id column is what
	 * getHelperHistoryIdColumn returns, whereas the cache table links to history through
	 * history_id.
	 */
	public static DbTable tbl_HistoryHelper = dbSchema.addTable("scanman_msg_history_helper");
	public static DbColumn col_HistoryHelper_Id = tbl_HistoryHelper.addColumn(COL_ID);
	public static DbColumn col_HistoryHelper_DayStamp = tbl_HistoryHelper.addColumn(COL_HISTORY_HELPER_DAY_STAMP);
	public static DbColumn col_HistoryHelper_UnitId = tbl_HistoryHelper.addColumn(COL_UNIT_ID);
	public static DbColumn col_HistoryHelper_GroupHistoryId = tbl_HistoryHelper.addColumn(COL_GROUP_HISTORY_ID);
	
	public static DbTable tbl_History = dbSchema.addTable("scanman_msg_history");
	public static DbColumn col_History_Id = tbl_History.addColumn(COL_ID);
	public static DbColumn col_History_UnitId = tbl_History.addColumn(COL_UNIT_ID);
	public static DbColumn col_History_GroupHistoryId = tbl_History.addColumn(COL_GROUP_HISTORY_ID);
	public static DbColumn col_History_CreateTime = tbl_History.addColumn(COL_CREATE_TIME);
	public static DbColumn col_History_ReceiveTime = tbl_History.addColumn(COL_RECEIVE_TIME);
	/**
	 * type and message are literal names rather than shared constants and are repeated for the
	 * cache table, so renaming either column means editing both definitions.
	 */
	public static DbColumn col_History_Type = tbl_History.addColumn("type");
	public static DbColumn col_History_Message = tbl_History.addColumn("message");
	public static DbColumn col_History_GdataHistoryId = tbl_History.addColumn(COL_GDATA_HISTORY_ID);
	
	public static DbTable tbl_Cache = dbSchema.addTable("scanman_msg_cache");
	public static DbColumn col_Cache_HistoryId = tbl_Cache.addColumn(COL_HISTORY_ID);
	public static DbColumn col_Cache_UnitId = tbl_Cache.addColumn(COL_UNIT_ID);
	public static DbColumn col_Cache_CreateTime = tbl_Cache.addColumn(COL_CREATE_TIME);
	public static DbColumn col_Cache_ReceiveTime = tbl_Cache.addColumn(COL_RECEIVE_TIME);
	public static DbColumn col_Cache_GroupHistoryId = tbl_Cache.addColumn(COL_GROUP_HISTORY_ID);
	public static DbColumn col_Cache_Type = tbl_Cache.addColumn("type");
	public static DbColumn col_Cache_Message = tbl_Cache.addColumn("message");
	public static DbColumn col_Cache_GdataHistoryId = tbl_Cache.addColumn(COL_GDATA_HISTORY_ID);

	@Override
	public DbTable getCacheTable() {
		return tbl_Cache; 
	}

	@Override
	public DbTable getHistoryTable() {
		return tbl_History;
	}

	@Override
	public DbTable getHelperTable() {
		return tbl_HistoryHelper;
	}

	@Override
	public DbColumn getHistoryIdColumn() { 
		return col_History_Id;
	}

	/**
	 * History rows are aged by create_time, the same column that getHistoryCreateTimeColumn
	 * returns.
	 */
	@Override
	public DbColumn getHistoryDeleteTimeColumn() { 
		return col_History_CreateTime;
	}

	@Override
	public DbColumn getHistoryUnitIdColumn() {
		return col_History_UnitId;
	}
	
	@Override
	public DbColumn getHelperUnitIdColumn() {
		return col_HistoryHelper_UnitId;
	}

	@Override
	public DbColumn getHelperHistoryIdColumn() {
		return col_HistoryHelper_Id;
	}

	@Override
	public DbColumn getCacheHistoryIdColumn() { 
		return col_Cache_HistoryId; 
	}
	
	@Override
	public DbColumn getHistoryGdataIdColumn() {
		return col_History_GdataHistoryId;
	}

	@Override
	public DbColumn getCacheCreateTimeColumn() {
		return col_Cache_CreateTime;
	}
	
	/**
	 * Cache and history each keep create and receive times as separate columns, so a caller can
	 * filter by either timestamp.
	 */
	@Override
	public DbColumn getCacheReceiveTimeColumn() {
		return col_Cache_ReceiveTime;
	}
	
	@Override
	public DbColumn getHistoryCreateTimeColumn() {
		return col_History_CreateTime;
	}
	
	@Override
	public DbColumn getHistoryReceiveTimeColumn() {
		return col_History_ReceiveTime;
	}

	@Override
	public DbColumn getHelperDayStampColumn() {
		return col_HistoryHelper_DayStamp;
	}

	@Override
	public DbColumn getHelperGroupHistoryColumn() {
		return col_HistoryHelper_GroupHistoryId;
	}

	@Override
	public DbColumn getCacheGroupHistoryColumn() {
		return col_Cache_GroupHistoryId;
	}

	@Override
	public DbColumn getCacheUnitIdColumn() {
		return col_Cache_UnitId;
	}
	
	@Override
	public DbColumn getHistoryGroupHistoryColumn() {
		return col_History_GroupHistoryId;
	}

	@Override
	public DbColumn getCacheGdataIdColumn() {
		return col_Cache_GdataHistoryId;
	}

	/**
	 * Both FIS bounds resolve to create_time, so any filter built from these two getters compares
	 * one column on each side. A range from T1 to T2 becomes create_time tested against T1 and
	 * against T2.
	 */
	@Override
	public DbColumn getHistoryFISBeginTimeColumn() {
		return getHistoryCreateTimeColumn();
	}

	@Override
	public DbColumn getHistoryFISEndTimeColumn() {
		return getHistoryCreateTimeColumn();
	}

	/**
	 * The cache counterpart is also create_time, so cache and history filters use the same
	 * timestamp.
	 */
	@Override
	public DbColumn getCacheFISTimeColumn() {
		return getCacheCreateTimeColumn();
	}
}
