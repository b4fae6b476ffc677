/*
 * Describes the measurement_history and measurement_cache tables for the generic event-report,
 * area, operator and position query code, each registered in the inherited dbSchema by static
 * initializers. Each getter returns one of these static table or column objects, the result of
 * another getter, or null. There is no separate helper table: the helper table, id and unit-id
 * getters reuse the history table, while day stamp and helper group history return null. Times
 * come from create_time, both for deletion and for the FIS begin, end and cache getters.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable;

public class MeasurementDefinitions extends TableDefinitions implements IEventReportTableDefinitions, IAreaTable, IOperatorTable, IPositionTable
{
	/* History table */
	public static DbTable	 tbl_History							= dbSchema.addTable("measurement_history");
	public static DbColumn	 col_History_Id							= tbl_History.addColumn("id");
	public static DbColumn	 col_History_UnitId						= tbl_History.addColumn("unit_id");
	/**
	 * The definition id and value columns have no getters here and are reached through the public
	 * static fields.
	 */
	public static DbColumn	 col_History_MeasurementDefinitionId	= tbl_History.addColumn("measurement_defn_id");
	public static DbColumn	 col_History_CreateTime					= tbl_History.addColumn("create_time");
	public static DbColumn	 col_History_ReceiveTime				= tbl_History.addColumn("receive_time");
	public static DbColumn	 col_History_GroupHistoryId				= tbl_History.addColumn("group_history_id");
	public static DbColumn	 col_History_Value						= tbl_History.addColumn("value");
	public static DbColumn	 col_History_UseUserId					= tbl_History.addColumn("use_user_id");
	public static DbColumn	 col_History_AreaId						= tbl_History.addColumn("area_id");
	public static DbColumn	 col_History_GdataHistoryId				= tbl_History.addColumn("gdata_history_id");

	/* Cache table */
	public static DbTable	 tbl_Cache								= dbSchema.addTable("measurement_cache");
	/**
	 * Cache rows refer to history rows through history_id, and getCacheHistoryIdColumn returns
	 * this column.
	 */
	public static DbColumn	 col_Cache_HistId						= tbl_Cache.addColumn("history_id");
	public static DbColumn	 col_Cache_UnitId						= tbl_Cache.addColumn("unit_id");
	public static DbColumn	 col_Cache_MeasurementDefinitionId		= tbl_Cache.addColumn("measurement_defn_id");
	public static DbColumn	 col_Cache_CreateTime					= tbl_Cache.addColumn("create_time");
	public static DbColumn	 col_Cache_ReceiveTime					= tbl_Cache.addColumn("receive_time");
	public static DbColumn	 col_Cache_Value						= tbl_Cache.addColumn("value");
	public static DbColumn	 col_Cache_GroupHistoryId				= tbl_Cache.addColumn("group_history_id");
	public static DbColumn	 col_Cache_UseUserId					= tbl_Cache.addColumn("use_user_id");
	public static DbColumn	 col_Cache_AreaId						= tbl_Cache.addColumn("area_id");
	public static DbColumn	 col_Cache_GdataHistoryId				= tbl_Cache.addColumn("gdata_history_id");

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

	@Override
	public DbColumn getCacheHistoryIdColumn()
	{
		return col_Cache_HistId;
	}

	@Override
	public DbTable getCacheTable()
	{
		return tbl_Cache;
	}

	@Override
	public DbColumn getHistoryIdColumn()
	{
		return col_History_Id;
	}

	@Override
	public DbTable getHistoryTable()
	{
		return tbl_History;
	}

	/**
	 * Age-based selection uses create_time, the same column as the FIS times below.
	 */
	@Override
	public DbColumn getHistoryDeleteTimeColumn()
	{
		return col_History_CreateTime;
	}

	/**
	 * Helper id, table and unit id all fall back to the history table, so helper-based queries run
	 * against measurement_history directly.
	 */
	@Override
	public DbColumn getHelperHistoryIdColumn()
	{
		return col_History_Id;
	}

	@Override
	public DbTable getHelperTable()
	{
		return tbl_History;
	}

	@Override
	public DbColumn getHelperUnitIdColumn()
	{
		return col_History_UnitId;
	}

	@Override
	public DbColumn getHistoryUnitIdColumn()
	{
		return col_History_UnitId;
	}

	@Override
	public DbColumn getHelperDayStampColumn()
	{
		return null;
	}

	/**
	 * Returns null although measurement_history has group_history_id, which
	 * getHistoryGroupHistoryColumn returns. The helper getters offer no group column here.
	 */
	@Override
	public DbColumn getHelperGroupHistoryColumn()
	{
		return null;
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

	/**
	 * Begin and end share create_time, so a measurement is a single instant in any time window.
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
	 * The cache is timed by create_time, matching history.
	 */
	@Override
	public DbColumn getCacheFISTimeColumn()
	{
		return getCacheCreateTimeColumn();
	}

	@Override
	public DbColumn getCacheAreaIdColumn()
	{
		return col_Cache_AreaId;
	}

	/**
	 * Neither measurement table has an area-trusted column, so both trusted getters return null.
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

	@Override
	public DbColumn getCacheGdataIdColumn()
	{
		return col_Cache_GdataHistoryId;
	}

	@Override
	public DbColumn getHistoryGdataIdColumn()
	{
		return col_History_GdataHistoryId;
	}
}
