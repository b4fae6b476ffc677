/*
 * Registers the gdata_ history helper, history and cache tables on the inherited schema and
 * exposes them through the state-report and area interfaces. Query code written against those
 * interfaces can then work on these tables without naming them. Every getter returns one of the
 * static fields, so all instances hand out the same table and column objects. History rows have
 * begin and end times, while cache rows have only begin times. Several interface getters therefore
 * resolve to the same column.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IStateReportTableDefinitions;

/**
 * gdata_* tables.
 */
public class GdataDefinitions extends TableDefinitions implements
        IStateReportTableDefinitions, IAreaTable {

    /**
     * Concatenated into all three table names below, so changing it renames the helper, history
     * and cache tables together.
     */
    public static final String GDATA_PREFIX = "gdata_";
    
    /**
     * Static fields initialize in textual order, so each table is registered before its columns
     * are added. The compiler also rejects a column that refers to its table by simple name above
     * that table's declaration.
     */
    public static DbTable tbl_HistoryHelper = dbSchema.addTable(GDATA_PREFIX + "history_helper");
    public static DbColumn col_HistoryHelper_Id = tbl_HistoryHelper.addColumn("id");
    public static DbColumn col_HistoryHelper_DayStamp = tbl_HistoryHelper.addColumn("day_stamp");
    public static DbColumn col_HistoryHelper_UnitId = tbl_HistoryHelper.addColumn("unit_id");
    public static DbColumn col_HistoryHelper_GroupHistoryId = tbl_HistoryHelper.addColumn("group_history_id");
    
    /**
     * Unlike the cache, history rows carry end_time and end_receive_time as well as their own id
     * column.
     */
    public static DbTable tbl_History = dbSchema.addTable(GDATA_PREFIX + "history");
    public static DbColumn col_History_Id = tbl_History.addColumn("id");
    public static DbColumn col_History_UnitId = tbl_History.addColumn("unit_id");
    public static DbColumn col_History_BeginTime = tbl_History.addColumn("begin_time");
    public static DbColumn col_History_EndTime = tbl_History.addColumn("end_time");
    public static DbColumn col_History_BeginReceiveTime = tbl_History.addColumn("begin_receive_time");
    public static DbColumn col_History_EndReceiveTime = tbl_History.addColumn("end_receive_time");
    public static DbColumn col_History_RmcRec = tbl_History.addColumn("rmc_rec");
    public static DbColumn col_History_GgaRec = tbl_History.addColumn("gga_rec");
    public static DbColumn col_History_AreaId = tbl_History.addColumn("area_id");
    public static DbColumn col_History_Trusted= tbl_History.addColumn("trusted");
    public static DbColumn col_History_Reason= tbl_History.addColumn("reason");
    public static DbColumn col_History_LongMsec = tbl_History.addColumn("long_msec");
    public static DbColumn col_History_LatMsec = tbl_History.addColumn("lat_msec");
    public static DbColumn col_History_GroupHistoryId = tbl_History.addColumn("group_history_id");
    
    
    /**
     * The cache declares no id column. Its history_id column is what getCacheHistoryIdColumn
     * returns.
     */
    public static DbTable tbl_Cache = dbSchema.addTable(GDATA_PREFIX + "cache");
    public static DbColumn col_Cache_HistoryId = tbl_Cache.addColumn("history_id");
    public static DbColumn col_Cache_UnitId = tbl_Cache.addColumn("unit_id");
    public static DbColumn col_Cache_BeginTime = tbl_Cache.addColumn("begin_time");
    public static DbColumn col_Cache_BeginReceiveTime = tbl_Cache.addColumn("begin_receive_time");
    public static DbColumn col_Cache_RmcRec = tbl_Cache.addColumn("rmc_rec");
    public static DbColumn col_Cache_GgaRec = tbl_Cache.addColumn("gga_rec");
    public static DbColumn col_Cache_AreaId = tbl_Cache.addColumn("area_id");
    public static DbColumn col_Cache_Trusted = tbl_Cache.addColumn("trusted");
    public static DbColumn col_Cache_Reason = tbl_Cache.addColumn("reason");
    public static DbColumn col_Cache_LongMsec = tbl_Cache.addColumn("long_msec");
    public static DbColumn col_Cache_LatMsec = tbl_Cache.addColumn("lat_msec");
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
    
    /**
     * The delete-time column is end_time, the same object getHistoryEndTimeColumn returns.
     * KeepaliveDefinitions returns create_time here because its history declares no end column.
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

    /**
     * The helper declares no history_id column, so its plain id column is returned in that role.
     */
    @Override
    public DbColumn getHelperHistoryIdColumn() {
        return col_HistoryHelper_Id;
    }

    @Override
    public DbColumn getCacheHistoryIdColumn() {
        return col_Cache_HistoryId;
    }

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

    /**
     * {@inheritDoc}
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable#getCacheAreaIdColumn()
     */
    @Override
    public DbColumn getCacheAreaIdColumn() {
        // Area id and trusted columns exist on both the cache and the history table. The helper
        // table declares neither.
        return col_Cache_AreaId;
    }
    
    
    /**
     * {@inheritDoc}
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable#getCacheAreaTrustedColumn()
     */
    @Override
    public DbColumn getCacheAreaTrustedColumn() {
        // Despite the AreaTrusted method name, this returns the cache's generic trusted column.
        // getHistoryAreaTrustedColumn does the same for history.
        return col_Cache_Trusted;
    }
    
    
    /**
     * {@inheritDoc}
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable#getHistoryAreaIdColumn()
     */
    @Override
    public DbColumn getHistoryAreaIdColumn() {
        return col_History_AreaId;
    }
    
    
    /**
     * {@inheritDoc}
     * @see de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable#getHistoryAreaTrustedColumn()
     */
    @Override
    public DbColumn getHistoryAreaTrustedColumn() {
        return col_History_Trusted;
    }

    @Override
    public DbColumn getHistoryFISBeginTimeColumn()
    {
        // The FIS time getters call the regular getters rather than reading the fields. A subclass
        // that overrides getHistoryBeginTimeColumn or getHistoryEndTimeColumn therefore changes
        // these results too.
        return getHistoryBeginTimeColumn();
    }

    @Override
    public DbColumn getHistoryFISEndTimeColumn()
    {
        return getHistoryEndTimeColumn();
    }

    @Override
    public DbColumn getCacheFISTimeColumn()
    {
        // The cache holds only begin_time, not end_time, so begin_time serves as its single FIS
        // time column.
        return getCacheBeginTimeColumn();
    }

    
    
}
