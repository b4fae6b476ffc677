/*
 * Declares the sqlbuilder schema objects for five tables (area, stand_state_cache,
 * stand_state_history, stand and fis_flight), plus two string constants, as public static fields
 * that query builders reference instead of writing table and column names by hand. Each table is
 * added to the shared dbSchema inherited from TableDefinitions, and each column is added to its
 * table, so generated SQL uses these names verbatim and qualifies columns by their table or alias.
 * Static fields initialize from top to bottom, so every table field must stay above its columns;
 * otherwise addColumn would run on a null table during class initialization.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

public class FISDefinitions extends TableDefinitions {

	// //////////////////////////////////////////////////////////////////////////////
	// values

	public static final String INBOUND = "inbound";
	public static final String OUTBOUND = "outbound";
	
	// //////////////////////////////////////////////////////////////////////////////
	// area
	public static DbTable tbl_Area = dbSchema.addTable("area");

	/**
	 * The unit distance report joins state history's area id to this column, both directly and
	 * through an aliased copy for the follow-up state.
	 */
	public static DbColumn col_Area_Id = tbl_Area.addColumn("area_id");
	/**
	 * This holds the text that the unit distance report shows as the start and end position.
	 */
	public static DbColumn col_Area_Area = tbl_Area.addColumn("area");

	// //////////////////////////////////////////////////////////////////////////////
	// stand_state_cache
	//
	// stand_id, state_model_id, state_id, begin_time, inb_flight_id, outb_flight_id
	public static DbTable tbl_StandStateCache = dbSchema.addTable("stand_state_cache");

	/**
	 * Unlike stand_state_history below, the cache table declares neither an ID nor an end_time
	 * column, so each of its rows carries only a begin time.
	 */
	public static DbColumn col_StandStateCache_StandId = tbl_StandStateCache.addColumn("stand_id");
	public static DbColumn col_StandStateCache_StateModelId = tbl_StandStateCache.addColumn("state_model_id");
	public static DbColumn col_StandStateCache_StateId = tbl_StandStateCache.addColumn("state_id");
	public static DbColumn col_StandStateCache_BeginTime = tbl_StandStateCache.addColumn("begin_time");
	public static DbColumn col_StandStateCache_inbFlightId = tbl_StandStateCache.addColumn("inb_flight_id");
	public static DbColumn col_StandStateCache_outbFlightId = tbl_StandStateCache.addColumn("outb_flight_id");

	// //////////////////////////////////////////////////////////////////////////////
	// stand_state_history
	//
	// ID, stand_id, state_model_id, state_id, begin_time, end_time, inb_flight_id, outb_flight_id
	public static DbTable tbl_StandStateHistory = dbSchema.addTable("stand_state_history");
	
	/**
	 * The name is passed in upper case exactly as written, while the other columns here are lower
	 * case, so the generated SQL uses ID as given.
	 */
	public static DbColumn col_StandStateHistory_Id = tbl_StandStateHistory.addColumn("ID");
	public static DbColumn col_StandStateHistory_StandId = tbl_StandStateHistory.addColumn("stand_id");
	public static DbColumn col_StandStateHistory_StateModelId = tbl_StandStateHistory.addColumn("state_model_id");
	public static DbColumn col_StandStateHistory_StateId = tbl_StandStateHistory.addColumn("state_id");
	public static DbColumn col_StandStateHistory_BeginTime = tbl_StandStateHistory.addColumn("begin_time");
	public static DbColumn col_StandStateHistory_EndTime = tbl_StandStateHistory.addColumn("end_time");
	public static DbColumn col_StandStateHistory_inbFlightId = tbl_StandStateHistory.addColumn("inb_flight_id");
	public static DbColumn col_StandStateHistory_outbFlightId = tbl_StandStateHistory.addColumn("outb_flight_id");
	
	// //////////////////////////////////////////////////////////////////////////////
	// stand
	//
	// id, name, description, tenant_id

	public static DbTable tbl_Stand = dbSchema.addTable("stand");
	public static DbColumn col_Stand_Id = tbl_Stand.addColumn("id");
	public static DbColumn col_Stand_Name = tbl_Stand.addColumn("name");
	public static DbColumn col_Stand_Description = tbl_Stand.addColumn("description");
	/**
	 * This is the only tenant column declared among these tables.
	 */
	public static DbColumn col_Stand_Tenant_Id = tbl_Stand.addColumn("tenant_id");
	
	// //////////////////////////////////////////////////////////////////////////////
	// fis_flight
	//
	// id, ufn, fln, st, linked_fln, linked_st, seq_id, pkey, mov_type, cust_crt, cust_updt, rcvt, et ,ot ,plant ,bt, 
	// tat, tmo, iata_ac, icao_ac, stand, gate, carousel, ac_type, reg, orig, dest, fl_status, fl_category, fl_nature, 
	// terminal, remark, curr, deleted, linked_ufn, text1, text2, text3, stand_id
	
	public static DbTable tbl_FISFlight = dbSchema.addTable("fis_flight");
	/**
	 * fis_flight declares 39 columns, in the same order as the list in the comment above.
	 */
	public static DbColumn col_FISFlight_Id = tbl_FISFlight.addColumn("id");
	public static DbColumn col_FISFlight_Ufn = tbl_FISFlight.addColumn("ufn");
	/**
	 * The field name and the SQL name differ here (FlightNumber versus fln); generated SQL uses
	 * fln.
	 */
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
	/**
	 * stand is a separate column from stand_id, which is declared last, so a query must pick the
	 * one it means.
	 */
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
	public static DbColumn col_FISFlight_Deleted = tbl_FISFlight.addColumn("deleted");
	public static DbColumn col_FISFlight_LinkedUFN = tbl_FISFlight.addColumn("linked_ufn");
	
	public static DbColumn col_FISFlight_Text1 = tbl_FISFlight.addColumn("text1");
	public static DbColumn col_FISFlight_Text2 = tbl_FISFlight.addColumn("text2");
	public static DbColumn col_FISFlight_Text3 = tbl_FISFlight.addColumn("text3");
	/**
	 * The field suffix is written Stand_ID, while the SQL name is stand_id.
	 */
	public static DbColumn col_FISFlight_Stand_ID = tbl_FISFlight.addColumn("stand_id");
}
