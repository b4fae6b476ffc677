/*
 * Declares the area, stand state cache, stand state history and fis_flight tables as static schema
 * objects for queries that reference them directly. Unlike the gdata and keepalive definitions, it
 * implements no report interface and has no instance methods. Callers therefore use the fields
 * themselves. Tables and their columns are added to the inherited dbSchema in declaration order
 * when this class is first initialized.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

public class FISDefinitions extends TableDefinitions {

    /**
     * These are compile-time constants, so their values are inlined into every class that reads
     * them. Changing either string requires recompiling those callers too.
     */
    public final static String INBOUND = "inbound";
    public final static String OUTBOUND = "outbound";
    
    /**
     * The key column is area_id rather than id. The name column is called area, which is why the
     * field is col_Area_Area.
     */
    public static DbTable tbl_Area = dbSchema.addTable("area");
    public static DbColumn col_Area_Id = tbl_Area.addColumn("area_id");
    public static DbColumn col_Area_Area = tbl_Area.addColumn("area");
    
    /**
     * The cache has the same columns as the stand state history table below except end_time.
     * Flights are referenced through separate inbound and outbound flight id columns.
     */
    public static DbTable tbl_StandStateCache = dbSchema.addTable("stand_state_cache");
    public static DbColumn col_StandStateCache_Stand = tbl_StandStateCache.addColumn("stand");
    public static DbColumn col_StandStateCache_StateModelId = tbl_StandStateCache.addColumn("state_model_id");
    public static DbColumn col_StandStateCache_StateId = tbl_StandStateCache.addColumn("state_id");
    public static DbColumn col_StandStateCache_BeginTime = tbl_StandStateCache.addColumn("begin_time");
    public static DbColumn col_StandStateCache_inbFlightId = tbl_StandStateCache.addColumn("inb_flight_id");
    public static DbColumn col_StandStateCache_outbFlightId = tbl_StandStateCache.addColumn("outb_flight_id");
    
    /**
     * History rows add end_time to every cache column, and the shared columns appear in the same
     * order. Rows can therefore be copied between the two tables column by column.
     */
    public static DbTable tbl_StandStateHistory = dbSchema.addTable("stand_state_history");
    public static DbColumn col_StandStateHistory_Stand = tbl_StandStateHistory.addColumn("stand");
    public static DbColumn col_StandStateHistory_StateModelId = tbl_StandStateHistory.addColumn("state_model_id");
    public static DbColumn col_StandStateHistory_StateId = tbl_StandStateHistory.addColumn("state_id");
    public static DbColumn col_StandStateHistory_BeginTime = tbl_StandStateHistory.addColumn("begin_time");
    public static DbColumn col_StandStateHistory_EndTime = tbl_StandStateHistory.addColumn("end_time");
    public static DbColumn col_StandStateHistory_inbFlightId = tbl_StandStateHistory.addColumn("inb_flight_id");
    public static DbColumn col_StandStateHistory_outbFlightId = tbl_StandStateHistory.addColumn("outb_flight_id");
    
    
    /**
     * Java field names do not always match the column strings: col_FISFlight_FlightNumber, for
     * example, maps to fln. Look a column up by the string passed to addColumn, not by the field
     * name.
     */
    public static DbTable tbl_FISFlight = dbSchema.addTable("fis_flight");
    public static DbColumn col_FISFlight_Id = tbl_FISFlight.addColumn("id");
    public static DbColumn col_FISFlight_Ufn = tbl_FISFlight.addColumn("ufn");
    public static DbColumn col_FISFlight_FlightNumber = tbl_FISFlight.addColumn("fln");
    public static DbColumn col_FISFlight_St = tbl_FISFlight.addColumn("st");
    public static DbColumn col_FISFlight_LinkedFln = tbl_FISFlight.addColumn("linked_fln");
    public static DbColumn col_FISFlight_LinkedSt = tbl_FISFlight.addColumn("linked_st");
    public static DbColumn col_FISFlight_SeqId = tbl_FISFlight.addColumn("seq_id");
    public static DbColumn col_FISFlight_PKey = tbl_FISFlight.addColumn("pkey");
    public static DbColumn col_FISFlight_MovType = tbl_FISFlight.addColumn("mov_type");
    public static DbColumn col_FISFlight_CustCrt = tbl_FISFlight.addColumn("cust_crt");
    public static DbColumn col_FISFlight_CustUpdt = tbl_FISFlight.addColumn("cust_updt");
    public static DbColumn col_FISFlight_Rcvt = tbl_FISFlight.addColumn("rcvt");
    public static DbColumn col_FISFlight_Et = tbl_FISFlight.addColumn("et");
    public static DbColumn col_FISFlight_Ot = tbl_FISFlight.addColumn("ot");
    public static DbColumn col_FISFlight_Plant = tbl_FISFlight.addColumn("plant");
    public static DbColumn col_FISFlight_Bt = tbl_FISFlight.addColumn("bt");
    public static DbColumn col_FISFlight_Tat = tbl_FISFlight.addColumn("tat");
    public static DbColumn col_FISFlight_Tmo = tbl_FISFlight.addColumn("tmo");
    public static DbColumn col_FISFlight_IataAc = tbl_FISFlight.addColumn("iata_ac");
    public static DbColumn col_FISFlight_IcaoAc = tbl_FISFlight.addColumn("icao_ac");
    public static DbColumn col_FISFlight_Stand = tbl_FISFlight.addColumn("stand");
    public static DbColumn col_FISFlight_Gate = tbl_FISFlight.addColumn("gate");
    public static DbColumn col_FISFlight_Carousel = tbl_FISFlight.addColumn("carousel");
    public static DbColumn col_FISFlight_AcType = tbl_FISFlight.addColumn("ac_type");
    public static DbColumn col_FISFlight_Reg = tbl_FISFlight.addColumn("reg");
    public static DbColumn col_FISFlight_Orig = tbl_FISFlight.addColumn("orig");
    public static DbColumn col_FISFlight_Dest = tbl_FISFlight.addColumn("dest");
    public static DbColumn col_FISFlight_FlStatus = tbl_FISFlight.addColumn("fl_status");
    public static DbColumn col_FISFlight_FlCategory = tbl_FISFlight.addColumn("fl_category");
    public static DbColumn col_FISFlight_FlNature = tbl_FISFlight.addColumn("fl_nature");
    public static DbColumn col_FISFlight_Terminal = tbl_FISFlight.addColumn("terminal");
    public static DbColumn col_FISFlight_Remark = tbl_FISFlight.addColumn("remark");
    public static DbColumn col_FISFlight_Curr = tbl_FISFlight.addColumn("curr");
    /**
     * deleted is registered last, so any new fis_flight column added below it is appended after it
     * in this table's column order.
     */
    public static DbColumn col_FISFlight_Deleted = tbl_FISFlight.addColumn("deleted");
    
}
