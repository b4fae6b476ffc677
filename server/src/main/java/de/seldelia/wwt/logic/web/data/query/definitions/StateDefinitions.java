/*
 * Defines the state tables (per-day helper, history and cache) in the shared sqlbuilder schema and
 * exposes them to state, operator, area and position report queries through the interface getters.
 * History rows span a begin and an end, each with its own time and receive time, plus duration,
 * remark, area, user, gdata and group links. Cache rows hold only the begin side. Tables and
 * columns are static and are registered in the shared schema once, when the class loads, so
 * callers always get the same DbColumn objects.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IStateReportTableDefinitions;

public class StateDefinitions extends TableDefinitions implements IStateReportTableDefinitions, 
IOperatorTable, IAreaTable, IPositionTable {
	
	/**
	 * Helper rows carry only id, day stamp, unit and group; the id column is what the interface
	 * receives as the helper history id.
	 */
	public static DbTable tbl_HistoryHelper = dbSchema.addTable("state_history_helper");
	public static DbColumn col_HistoryHelper_Id = tbl_HistoryHelper.addColumn(COL_ID);
	public static DbColumn col_HistoryHelper_DayStamp = tbl_HistoryHelper.addColumn(COL_HISTORY_HELPER_DAY_STAMP);
	public static DbColumn col_HistoryHelper_UnitId = tbl_HistoryHelper.addColumn(COL_UNIT_ID);
    public static DbColumn col_HistoryHelper_GroupHistoryId = tbl_HistoryHelper.addColumn(COL_GROUP_HISTORY_ID);	
    
    public static DbTable tbl_History = dbSchema.addTable("state_history");
	public static DbColumn col_History_Id = tbl_History.addColumn(COL_ID);
	public static DbColumn col_History_UnitId = tbl_History.addColumn(COL_UNIT_ID);
	public static DbColumn col_History_StateId = tbl_History.addColumn(COL_STATE_ID);	
	public static DbColumn col_History_StateModelId = tbl_History.addColumn(COL_STATE_MODEL_ID);	
	public static DbColumn col_History_BeginTime = tbl_History.addColumn(COL_BEGIN_TIME);
	public static DbColumn col_History_BeginReceiveTime = tbl_History.addColumn(COL_BEGIN_RECEIVE_TIME);
	/**
	 * End columns exist only on history: the cache table below has no end or duration column, so
	 * every cache-side time getter refers to the begin side.
	 */
	public static DbColumn col_History_EndTime = tbl_History.addColumn(COL_END_TIME);
	public static DbColumn col_History_EndReceiveTime = tbl_History.addColumn(COL_END_RECEIVE_TIME);
	public static DbColumn col_History_Duration = tbl_History.addColumn("duration");
    public static DbColumn col_History_Remark = tbl_History.addColumn(COL_REMARK);
    /**
     * area_trusted is a literal name rather than a TableDefinitions constant and is repeated for
     * the cache table, so both must change together if the column is renamed.
     */
    public static DbColumn col_History_AreaTrusted = tbl_History.addColumn("area_trusted");
    public static DbColumn col_History_AreaId = tbl_History.addColumn(COL_AREA_ID);
    public static DbColumn col_History_UseUserId = tbl_History.addColumn(COL_USE_USER_ID);
    public static DbColumn col_History_GdataHistoryId = tbl_History.addColumn(COL_GDATA_HISTORY_ID);
    public static DbColumn col_History_GroupHistoryId = tbl_History.addColumn(COL_GROUP_HISTORY_ID);

    public static DbTable tbl_Cache = dbSchema.addTable("state_cache");
	public static DbColumn col_Cache_HistoryId = tbl_Cache.addColumn(COL_HISTORY_ID);
	public static DbColumn col_Cache_UnitId = tbl_Cache.addColumn(COL_UNIT_ID);
	public static DbColumn col_Cache_StateModelId = tbl_Cache.addColumn(COL_STATE_MODEL_ID);	
	public static DbColumn col_Cache_StateId = tbl_Cache.addColumn(COL_STATE_ID);	
	public static DbColumn col_Cache_BeginTime = tbl_Cache.addColumn(COL_BEGIN_TIME);
	public static DbColumn col_Cache_BeginReceiveTime = tbl_Cache.addColumn(COL_BEGIN_RECEIVE_TIME);
    public static DbColumn col_Cache_Remark = tbl_Cache.addColumn(COL_REMARK);
    public static DbColumn col_Cache_AreaTrusted = tbl_Cache.addColumn("area_trusted");
    public static DbColumn col_Cache_AreaId = tbl_Cache.addColumn(COL_AREA_ID);
    public static DbColumn col_Cache_UseUserId = tbl_Cache.addColumn(COL_USE_USER_ID);
    public static DbColumn col_Cache_GroupHistoryId = tbl_Cache.addColumn(COL_GROUP_HISTORY_ID);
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
	 * State history is aged by end_time, so a state that began long ago but ended recently still
	 * counts as recent.
	 */
	@Override
	public DbColumn getHistoryDeleteTimeColumn() {
		return col_History_EndTime;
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

	/**
	 * Begin time and begin receive time are kept apart in both tables, so callers can filter by
	 * either timestamp.
	 */
	@Override
	public DbColumn getCacheBeginReceiveTimeColumn() {
		return col_Cache_BeginReceiveTime;
	}

	@Override
	public DbColumn getCacheBeginTimeColumn() {
		return col_Cache_BeginTime;
	}

	@Override
	public DbColumn getHistoryBeginReceiveTimeColumn() {
		return col_History_BeginReceiveTime;
	}

	@Override
	public DbColumn getHistoryBeginTimeColumn() {
		return col_History_BeginTime;
	}

	@Override
	public DbColumn getHistoryEndReceiveTimeColumn() {
		return col_History_EndReceiveTime;
	}

	@Override
	public DbColumn getHistoryEndTimeColumn() {
		return col_History_EndTime;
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
	public DbColumn getCacheUseUserIdColumn() {
		return col_Cache_UseUserId;
	}

	@Override
	public DbColumn getHistoryUseUserIdColumn() {
		return col_History_UseUserId;
	}

	@Override
	public DbColumn getCacheGdataIdColumn() {
		return col_Cache_GdataHistoryId;
	}

	@Override
	public DbColumn getCacheAreaIdColumn() {
		return col_Cache_AreaId;
	}

	/**
	 * Area id and the area trusted flag are exposed for both cache and history, so area queries
	 * can read the area and its trust flag from either table.
	 */
	@Override
	public DbColumn getCacheAreaTrustedColumn() {
		return col_Cache_AreaTrusted;
	}

	@Override
	public DbColumn getHistoryAreaIdColumn() {
		return col_History_AreaId;
	}

	@Override
	public DbColumn getHistoryAreaTrustedColumn() {
		return col_History_AreaTrusted;
	}
	
	/**
	 * The begin and end FIS getters return begin_time and end_time. A state from 08:00 to 10:00 is
	 * therefore bounded by 08:00 on one side and 10:00 on the other, not by a single instant.
	 */
	@Override
	public DbColumn getHistoryFISBeginTimeColumn() {
		return getHistoryBeginTimeColumn();
	}

	@Override
	public DbColumn getHistoryFISEndTimeColumn() {
		return getHistoryEndTimeColumn();
	}

	/**
	 * The cache has no end column, so its single FIS time is begin_time.
	 */
	@Override
	public DbColumn getCacheFISTimeColumn() {
		return getCacheBeginTimeColumn();
	}
}
