/*
 * Registers the measurement_history and measurement_cache tables in the shared schema. Their
 * columns are exposed in two ways: as public static fields for building queries directly, and
 * through the getters of four table-definition interfaces, so generic query code can work on
 * measurements without knowing their column names. The static fields are set once, when the class
 * is first initialized, after TableDefinitions has created dbSchema. The getters only hand back
 * those shared objects, so every instance returns the same columns. History and cache hold the
 * same ten columns, except that the history key is named id and the cache's link column is named
 * history_id. Where the measurement tables have no matching column, a getter returns null or
 * substitutes the create time column.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable;

/**
 * the column and table definitions for the measurement history and cache tables
 */
public class MeasurementDefinitions extends TableDefinitions implements IEventReportTableDefinitions, IAreaTable, IOperatorTable, IPositionTable {


    // MeasurementHistory table
    public static DbTable tbl_History = dbSchema.addTable("measurement_history");
    /**
     * Primary key of a history row; both getHistoryIdColumn and getHelperHistoryIdColumn return
     * this one object, because the history table also serves as its own helper table.
     */
    public static DbColumn col_History_Id = tbl_History.addColumn(COL_ID);
    /**
     * Returned by both getHelperUnitIdColumn and getHistoryUnitIdColumn, so unit filters on the
     * helper and on the history act on the same column.
     */
    public static DbColumn col_History_UnitId = tbl_History.addColumn(COL_UNIT_ID);
    public static DbColumn col_History_MeasurementDefinitionId = tbl_History.addColumn(COL_MEASUREMENT_DEFN_ID);
    /**
     * The only time column on the history side that the interfaces see: the delete time and both
     * FIS begin and end times resolve to it as well.
     */
    public static DbColumn col_History_CreateTime = tbl_History.addColumn(COL_CREATE_TIME);
    public static DbColumn col_History_ReceiveTime = tbl_History.addColumn(COL_RECEIVE_TIME);
    public static DbColumn col_History_GroupHistoryId = tbl_History.addColumn(COL_GROUP_HISTORY_ID);
    /**
     * Its name comes from COL_MEASUREMENT_VALUE, the one upper-case constant among the shared
     * names, and is passed to addColumn exactly as written.
     */
    public static DbColumn col_History_Value = tbl_History.addColumn(COL_MEASUREMENT_VALUE);
    public static DbColumn col_History_UseUserId = tbl_History.addColumn(COL_USE_USER_ID);
    public static DbColumn col_History_AreaId = tbl_History.addColumn(COL_AREA_ID);
    public static DbColumn col_History_GdataHistoryId = tbl_History.addColumn(COL_GDATA_HISTORY_ID);

    // MeasurementCache table
    public static DbTable tbl_Cache = dbSchema.addTable("measurement_cache");
    /**
     * The cache declares no id column of its own; this history_id column is what
     * getCacheHistoryIdColumn returns to tie a cache row to its history row.
     */
    public static DbColumn col_Cache_HistId = tbl_Cache.addColumn(COL_HISTORY_ID);
    public static DbColumn col_Cache_UnitId = tbl_Cache.addColumn(COL_UNIT_ID);
    public static DbColumn col_Cache_MeasurementDefinitionId = tbl_Cache.addColumn(COL_MEASUREMENT_DEFN_ID);
    /**
     * Also returned by getCacheFISTimeColumn, which delegates to getCacheCreateTimeColumn.
     */
    public static DbColumn col_Cache_CreateTime = tbl_Cache.addColumn(COL_CREATE_TIME);
    public static DbColumn col_Cache_ReceiveTime = tbl_Cache.addColumn(COL_RECEIVE_TIME);
    public static DbColumn col_Cache_Value = tbl_Cache.addColumn(COL_MEASUREMENT_VALUE);
    public static DbColumn col_Cache_GroupHistoryId = tbl_Cache.addColumn(COL_GROUP_HISTORY_ID);
    public static DbColumn col_Cache_UseUserId = tbl_Cache.addColumn(COL_USE_USER_ID);
    /**
     * The only area column the cache has; both area-trusted getters below return null.
     */
    public static DbColumn col_Cache_AreaId = tbl_Cache.addColumn(COL_AREA_ID);
    public static DbColumn col_Cache_GdataHistoryId = tbl_Cache.addColumn(COL_GDATA_HISTORY_ID);


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getCacheCreateTimeColumn()
     */
    @Override
    public DbColumn getCacheCreateTimeColumn() {
        return col_Cache_CreateTime;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getCacheReceiveTimeColumn()
     */
    @Override
    public DbColumn getCacheReceiveTimeColumn() {
        return col_Cache_ReceiveTime;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHistoryCreateTimeColumn()
     */
    @Override
    public DbColumn getHistoryCreateTimeColumn() {
        return col_History_CreateTime;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHistoryReceiveTimeColumn()
     */
    @Override
    public DbColumn getHistoryReceiveTimeColumn() {
        return col_History_ReceiveTime;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getCacheHistoryIdColumn()
     */
    @Override
    public DbColumn getCacheHistoryIdColumn() {
        return col_Cache_HistId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getCacheTable()
     */
    @Override
    public DbTable getCacheTable() {
        return tbl_Cache;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHistoryIdColumn()
     */
    @Override
    public DbColumn getHistoryIdColumn() {
        return col_History_Id;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHistoryTable()
     */
    @Override
    public DbTable getHistoryTable() {
        return tbl_History;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHistoryDeleteTimeColumn()
     */
    @Override
    public DbColumn getHistoryDeleteTimeColumn() {
        // Measurements carry no separate delete time, so the create time column is handed out; a
        // delete-time condition built from it compares against when the measurement was created.
        return col_History_CreateTime;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHelperHistoryIdColumn()
     */
    @Override
    public DbColumn getHelperHistoryIdColumn() {
        // With no separate helper table, the helper id, helper table, helper unit id and helper
        // group history getters all point into measurement_history.
        return col_History_Id;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHelperTable()
     */
    @Override
    public DbTable getHelperTable() {
        return tbl_History;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHelperUnitIdColumn()
     */
    @Override
    public DbColumn getHelperUnitIdColumn() {
        return col_History_UnitId;
    }


    @Override
    public DbColumn getHistoryUnitIdColumn() {
        return col_History_UnitId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHelperDayStampColumn()
     */
    @Override
    public DbColumn getHelperDayStampColumn() {
        // Returns null rather than a column, unlike the other helper getters.
        return null; // no day-stamp available for this table
    }


    @Override
    public DbColumn getHelperGroupHistoryColumn() {
        // Same object as getHistoryGroupHistoryColumn returns, because helper and history are one
        // table.
        return col_History_GroupHistoryId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getCacheGroupHistoryColumn()
     */
    @Override
    public DbColumn getCacheGroupHistoryColumn() {
        return col_Cache_GroupHistoryId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getCacheUnitIdColumn()
     */
    @Override
    public DbColumn getCacheUnitIdColumn() {
        return col_Cache_UnitId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions#getHistoryGroupHistoryColumn()
     */
    @Override
    public DbColumn getHistoryGroupHistoryColumn() {
        return col_History_GroupHistoryId;
    }


    @Override
    public DbColumn getHistoryFISBeginTimeColumn() {
        // Each row has one create time and no end time, so begin and end both resolve to it; a
        // duration of end minus begin for one row therefore comes out as 0.
        return getHistoryCreateTimeColumn();
    }


    @Override
    public DbColumn getHistoryFISEndTimeColumn() {
        return getHistoryCreateTimeColumn();
    }


    @Override
    public DbColumn getCacheFISTimeColumn() {
        // Goes through the getter instead of the field, so it always matches what
        // getCacheCreateTimeColumn returns.
        return getCacheCreateTimeColumn();
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable#getCacheAreaIdColumn()
     */
    @Override
    public DbColumn getCacheAreaIdColumn() {
        return col_Cache_AreaId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable#getCacheAreaTrustedColumn()
     */
    @Override
    public DbColumn getCacheAreaTrustedColumn() {
        // Unlike getCacheAreaIdColumn, which returns a real column, both area-trusted getters give
        // null for either table.
        return null;  // no such column in the measurement table
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable#getHistoryAreaIdColumn()
     */
    @Override
    public DbColumn getHistoryAreaIdColumn() {
        return col_History_AreaId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable#getHistoryAreaTrustedColumn()
     */
    @Override
    public DbColumn getHistoryAreaTrustedColumn() {
        return null;  // no such column in the measurement table
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable#getCacheUseUserIdColumn()
     */
    @Override
    public DbColumn getCacheUseUserIdColumn() {
        // Operator lookups on the cache use use_user_id, the same column name as on the history
        // side.
        return col_Cache_UseUserId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable#getHistoryUseUserIdColumn()
     */
    @Override
    public DbColumn getHistoryUseUserIdColumn() {
        return col_History_UseUserId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable#getCacheGdataIdColumn()
     */
    @Override
    public DbColumn getCacheGdataIdColumn() {
        // Position data is reached only through gdata_history_id, which both tables carry under
        // the same name.
        return col_Cache_GdataHistoryId;
    }


    /**
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable#getHistoryGdataIdColumn()
     */
    @Override
    public DbColumn getHistoryGdataIdColumn() {
        return col_History_GdataHistoryId;
    }
}
