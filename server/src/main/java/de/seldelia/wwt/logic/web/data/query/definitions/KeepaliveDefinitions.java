/*
 * Registers the keepalive history helper, history and cache tables on the inherited schema and
 * exposes them through IEventReportTableDefinitions. Event-report query code can then use them
 * without naming the tables. Keepalive rows carry one create time and one receive time instead of
 * begin/end ranges. As a result, every getter that asks for a begin, end or delete time on history
 * resolves to create_time. All getters return static fields, so every instance yields the same
 * objects.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions;

/**
 * keepalive_* tables.
 */
public class KeepaliveDefinitions extends TableDefinitions implements
        IEventReportTableDefinitions {

    /**
     * These field names repeat those in GdataDefinitions, but they are separate statics of this
     * class. Callers must qualify them by class name to get the keepalive tables. Table names here
     * are literal strings, not built from a prefix.
     */
    public static DbTable tbl_HistoryHelper = dbSchema.addTable("keepalive_history_helper");
    public static DbColumn col_HistoryHelper_Id = tbl_HistoryHelper.addColumn("id");
    public static DbColumn col_HistoryHelper_DayStamp = tbl_HistoryHelper.addColumn("day_stamp");
    public static DbColumn col_HistoryHelper_UnitId = tbl_HistoryHelper.addColumn("unit_id");
    public static DbColumn col_HistoryHelper_GroupHistoryId = tbl_HistoryHelper.addColumn("group_history_id");
    
    /**
     * History and cache declare the same two time columns. History has its own id, while the cache
     * instead has history_id.
     */
    public static DbTable tbl_History = dbSchema.addTable("keepalive_history");
    public static DbColumn col_History_Id = tbl_History.addColumn("id");
    public static DbColumn col_History_UnitId = tbl_History.addColumn("unit_id");
    public static DbColumn col_History_GroupHistoryId = tbl_History.addColumn("group_history_id");
    public static DbColumn col_History_CreateTime = tbl_History.addColumn("create_time");
    public static DbColumn col_History_ReceiveTime = tbl_History.addColumn("receive_time");
    
    
    public static DbTable tbl_Cache = dbSchema.addTable("keepalive_cache");
    public static DbColumn col_Cache_HistoryId = tbl_Cache.addColumn("history_id");
    public static DbColumn col_Cache_UnitId = tbl_Cache.addColumn("unit_id");
    public static DbColumn col_Cache_CreateTime = tbl_Cache.addColumn("create_time");
    public static DbColumn col_Cache_ReceiveTime = tbl_Cache.addColumn("receive_time");
    public static DbColumn col_Cache_GroupHistoryId = tbl_Cache.addColumn("group_history_id");
    
    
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
    
    @Override
    public DbColumn getHistoryDeleteTimeColumn() {
        // History declares no end column, so the delete-time column falls back to create_time.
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
    public DbColumn getCacheCreateTimeColumn() {
        return col_Cache_CreateTime;
    }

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
    public DbColumn getHistoryFISBeginTimeColumn()
    {
        // Begin and end both map to create_time, so any range built from these two columns starts
        // and ends at the same value on a keepalive row.
        return getHistoryCreateTimeColumn();
    }

    @Override
    public DbColumn getHistoryFISEndTimeColumn()
    {
        return getHistoryCreateTimeColumn();
    }

    @Override
    public DbColumn getCacheFISTimeColumn()
    {
        // Delegates to the getter rather than the field, so a subclass override of
        // getCacheCreateTimeColumn carries over to the FIS time as well.
        return getCacheCreateTimeColumn();
    }

}
