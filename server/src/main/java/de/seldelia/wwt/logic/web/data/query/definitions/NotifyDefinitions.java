/*
 * Describes the notify event tables for the generic event-report, area, operator and position
 * query code. These are notify_history, notify_cache and notify_history_helper, each registered in
 * the inherited dbSchema by static initializers. Every getter returns one of these static table or
 * column objects, or null where no column exists, which here is only the two area-trusted columns.
 * Unlike the measurement definitions, the helper getters point at a real separate helper table,
 * and only that table carries day_stamp. All FIS time getters map to create_time, so notify rows
 * are timed by a single instant.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable;

public class NotifyDefinitions extends TableDefinitions implements IEventReportTableDefinitions, IAreaTable, IOperatorTable, IPositionTable
{
	/* History Helper table */
	public static DbTable	 tbl_HistoryHelper								= dbSchema.addTable("notify_history_helper");
	/**
	 * These helper columns must be added after tbl_HistoryHelper in the static order above. The
	 * helper's id is what getHelperHistoryIdColumn returns.
	 */
	public static DbColumn	 col_HistoryHelper_Id							= tbl_HistoryHelper.addColumn("id");
	public static DbColumn	 col_HistoryHelper_DayStamp						= tbl_HistoryHelper.addColumn("day_stamp");
	public static DbColumn	 col_HistoryHelper_UnitId						= tbl_HistoryHelper.addColumn("unit_id");
	public static DbColumn	 col_HistoryHelper_GroupHistoryId				= tbl_HistoryHelper.addColumn("group_history_id");

	/* History table */
	public static DbTable	 tbl_History									= dbSchema.addTable("notify_history");
	/**
	 * The history and cache tables share column names such as unit_id and create_time, so each
	 * getter must return the column object of the intended table for the SQL to name the right
	 * one.
	 */
	public static DbColumn	 col_History_Id									= tbl_History.addColumn("id");
	public static DbColumn	 col_History_UnitId								= tbl_History.addColumn("unit_id");
	public static DbColumn	 col_History_CreateTime							= tbl_History.addColumn("create_time");
	public static DbColumn	 col_History_Entry								= tbl_History.addColumn("entry");
	public static DbColumn	 col_History_GroupHistoryId						= tbl_History.addColumn("group_history_id");
	public static DbColumn	 col_History_Remark								= tbl_History.addColumn("remark");
	public static DbColumn	 col_History_ReceiveTime						= tbl_History.addColumn("receive_time");
	public static DbColumn	 col_History_UseUserId							= tbl_History.addColumn("use_user_id");
	public static DbColumn	 col_History_AreaId								= tbl_History.addColumn("area_id");
	public static DbColumn	 col_History_MessageId							= tbl_History.addColumn("message_id");
	public static DbColumn	 col_History_GdataHistoryId						= tbl_History.addColumn("gdata_history_id");

	/* Cache table */
	public static DbTable	 tbl_Cache										= dbSchema.addTable("notify_cache");
	/**
	 * The cache refers to history rows through history_id rather than an id of its own, and
	 * getCacheHistoryIdColumn exposes this column.
	 */
	public static DbColumn	 col_Cache_HistoryId							= tbl_Cache.addColumn("history_id");
	public static DbColumn	 col_Cache_UnitId								= tbl_Cache.addColumn("unit_id");
	public static DbColumn	 col_Cache_CreateTime							= tbl_Cache.addColumn("create_time");
	public static DbColumn	 col_Cache_Entry								= tbl_Cache.addColumn("entry");
	public static DbColumn	 col_Cache_GroupHistoryId						= tbl_Cache.addColumn("group_history_id");
	public static DbColumn	 col_Cache_Remark								= tbl_Cache.addColumn("remark");
	public static DbColumn	 col_Cache_ReceiveTime							= tbl_Cache.addColumn("receive_time");
	public static DbColumn	 col_Cache_UseUserId							= tbl_Cache.addColumn("use_user_id");
	public static DbColumn	 col_Cache_AreaId								= tbl_Cache.addColumn("area_id");
	public static DbColumn	 col_Cache_GdataHistoryId						= tbl_Cache.addColumn("gdata_history_id");
	public static DbColumn	 col_Cache_MessageId							= tbl_Cache.addColumn("message_id");

	@Override
	public DbTable getCacheTable()
	{
		return tbl_Cache;
	}

	@Override
	public DbTable getHistoryTable()
	{
		return tbl_History;
	}

	@Override
	public DbTable getHelperTable()
	{
		return tbl_HistoryHelper;
	}

	@Override
	public DbColumn getHistoryIdColumn()
	{
		return col_History_Id;
	}

	/**
	 * Delete time is create_time, so age-based selection uses the time the notification was
	 * created.
	 */
	@Override
	public DbColumn getHistoryDeleteTimeColumn()
	{
		return col_History_CreateTime;
	}

	@Override
	public DbColumn getHistoryUnitIdColumn()
	{
		return col_History_UnitId;
	}

	@Override
	public DbColumn getHelperUnitIdColumn()
	{
		return col_HistoryHelper_UnitId;
	}

	/**
	 * Points at the helper table's id, not the history table's, so it must be paired with
	 * getHelperTable rather than getHistoryTable.
	 */
	@Override
	public DbColumn getHelperHistoryIdColumn()
	{
		return col_HistoryHelper_Id;
	}

	@Override
	public DbColumn getCacheHistoryIdColumn()
	{
		return col_Cache_HistoryId;
	}

	@Override
	public DbColumn getHistoryGdataIdColumn()
	{
		return col_History_GdataHistoryId;
	}

	@Override
	public DbColumn getCacheCreateTimeColumn()
	{
		return col_Cache_CreateTime;
	}

	@Override
	public DbColumn getCacheReceiveTimeColumn()
	{
		return col_Cache_ReceiveTime;
	}

	@Override
	public DbColumn getHistoryCreateTimeColumn()
	{
		return col_History_CreateTime;
	}

	@Override
	public DbColumn getHistoryReceiveTimeColumn()
	{
		return col_History_ReceiveTime;
	}

	/**
	 * Only the helper table has a day stamp, so this getter is non-null here, unlike in the
	 * measurement definitions.
	 */
	@Override
	public DbColumn getHelperDayStampColumn()
	{
		return col_HistoryHelper_DayStamp;
	}

	@Override
	public DbColumn getHelperGroupHistoryColumn()
	{
		return col_HistoryHelper_GroupHistoryId;
	}

	@Override
	public DbColumn getCacheGroupHistoryColumn()
	{
		return col_Cache_GroupHistoryId;
	}

	@Override
	public DbColumn getCacheUnitIdColumn()
	{
		return col_Cache_UnitId;
	}

	@Override
	public DbColumn getHistoryGroupHistoryColumn()
	{
		return col_History_GroupHistoryId;
	}

	@Override
	public DbColumn getCacheGdataIdColumn()
	{
		return col_Cache_GdataHistoryId;
	}

	@Override
	public DbColumn getCacheAreaIdColumn()
	{
		return col_Cache_AreaId;
	}

	/**
	 * Neither notify table has an area-trusted column, so both trusted getters return null.
	 */
	@Override
	public DbColumn getCacheAreaTrustedColumn()
	{
		return null;
	}

	@Override
	public DbColumn getHistoryAreaIdColumn()
	{
		return col_History_AreaId;
	}

	@Override
	public DbColumn getHistoryAreaTrustedColumn()
	{
		return null;
	}

	@Override
	public DbColumn getCacheUseUserIdColumn()
	{
		return col_Cache_UseUserId;
	}

	@Override
	public DbColumn getHistoryUseUserIdColumn()
	{
		return col_History_UseUserId;
	}

	/**
	 * Begin and end both delegate to getHistoryCreateTimeColumn, so a time window over notify
	 * history compares one create_time value against both bounds.
	 */
	@Override
	public DbColumn getHistoryFISBeginTimeColumn()
	{
		return getHistoryCreateTimeColumn();
	}

	@Override
	public DbColumn getHistoryFISEndTimeColumn()
	{
		return getHistoryCreateTimeColumn();
	}

	/**
	 * Cache timing also uses create_time, not receive_time.
	 */
	@Override
	public DbColumn getCacheFISTimeColumn()
	{
		return getCacheCreateTimeColumn();
	}
}
