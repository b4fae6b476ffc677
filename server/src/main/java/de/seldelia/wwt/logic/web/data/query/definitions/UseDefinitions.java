/*
 * Registers the use_history_helper, use_history and use_cache tables and their columns in the
 * SqlBuilder schema when the class is first initialized. It implements four query-definition
 * interfaces by returning those static table and column objects, so code written against the
 * interfaces reaches these tables without naming them. Several getters share a column or forward
 * to another getter, and two return null, so changing one field can change several roles at once.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IStateReportTableDefinitions;

public class UseDefinitions extends TableDefinitions implements IStateReportTableDefinitions, IOperatorTable, IAreaTable, IPositionTable{

	/**
	 * Each table is created before its columns because static fields initialize in textual order;
	 * a column moved above its table would read a null table and throw during class
	 * initialization.
	 */
	public static DbTable tbl_HistoryHelper =  		dbSchema.addTable("use_history_helper");	
	public static DbColumn col_HistoryHelper_Id  = 			tbl_HistoryHelper.addColumn("id");
	public static DbColumn col_HistoryHelper_DayStamp = tbl_HistoryHelper.addColumn("day_stamp");
	public static DbColumn col_HistoryHelper_UnitId  = tbl_HistoryHelper.addColumn("unit_id");
	public static DbColumn col_HistoryHelper_GroupHistoryId  = tbl_HistoryHelper.addColumn("group_history_id");
	
	/**
	 * use_history carries both begin and end times and areas, while use_cache below keeps only the
	 * begin side plus a history_id column, as the two column lists show.
	 */
	public static DbTable tbl_History =  		dbSchema.addTable("use_history");	
	public static DbColumn col_History_Id  = 			tbl_History.addColumn("id");
	public static DbColumn col_History_BeginReceiveTime = tbl_History.addColumn("begin_receive_time");
	public static DbColumn col_History_EndReceiveTime  = tbl_History.addColumn("end_receive_time");
	public static DbColumn col_History_UseUserId  = tbl_History.addColumn("use_user_id");
	public static DbColumn col_History_UnitId  = tbl_History.addColumn("unit_id");
	public static DbColumn col_History_BeginTime = tbl_History.addColumn("begin_time");
	public static DbColumn col_History_EndTime  = tbl_History.addColumn("end_time");
	public static DbColumn col_History_GroupHistoryId  = tbl_History.addColumn("group_history_id");
	public static DbColumn col_History_BeginAreaId  = tbl_History.addColumn("begin_area_id");
	public static DbColumn col_History_EndAreaId  = tbl_History.addColumn("end_area_id");
	public static DbColumn col_History_GdataHistoryId  = tbl_History.addColumn("gdata_history_id");

	public static DbTable tbl_Cache =  		dbSchema.addTable("use_cache");	
	public static DbColumn col_Cache_UnitId  = 			tbl_Cache.addColumn("unit_id");
	public static DbColumn col_Cache_BeginReceiveTime = tbl_Cache.addColumn("begin_receive_time");
	public static DbColumn col_Cache_UseUserId  = tbl_Cache.addColumn("use_user_id");
	public static DbColumn col_Cache_BeginTime = tbl_Cache.addColumn("begin_time");
	public static DbColumn col_Cache_GroupHistoryId  = tbl_Cache.addColumn("group_history_id");
	public static DbColumn col_Cache_BeginAreaId  = tbl_Cache.addColumn("begin_area_id");
	public static DbColumn col_Cache_HistoryId  = tbl_Cache.addColumn("history_id");
	public static DbColumn col_Cache_GdataHistoryId  = tbl_Cache.addColumn("gdata_history_id");

	@Override
	public DbTable getCacheTable() {return tbl_Cache;}

	@Override
	public DbTable getHistoryTable() {return tbl_History;}

	@Override
	public DbTable getHelperTable() {return tbl_HistoryHelper;}

	@Override
	public DbColumn getHistoryIdColumn() {return col_History_Id;}

	/**
	 * The delete-time role reuses end_time, the same column getHistoryEndTimeColumn returns, so
	 * both roles move together if this field changes.
	 */
	@Override
	public DbColumn getHistoryDeleteTimeColumn() {return col_History_EndTime;}

	@Override
	public DbColumn getHistoryUnitIdColumn() {return col_History_UnitId;}

	@Override
	public DbColumn getHelperUnitIdColumn() {return col_HistoryHelper_UnitId;}

	/**
	 * The helper table's own id column serves as its history id.
	 */
	@Override
	public DbColumn getHelperHistoryIdColumn() {return col_HistoryHelper_Id;}

	@Override
	public DbColumn getCacheHistoryIdColumn() {return col_Cache_HistoryId;}

	@Override
	public DbColumn getHistoryGdataIdColumn() {return col_History_GdataHistoryId;}

	@Override
	public DbColumn getCacheBeginReceiveTimeColumn() {return col_Cache_BeginReceiveTime;}

	@Override
	public DbColumn getCacheBeginTimeColumn() {return col_Cache_BeginTime;}

	@Override
	public DbColumn getHistoryBeginReceiveTimeColumn() {return col_History_BeginReceiveTime;}

	@Override
	public DbColumn getHistoryBeginTimeColumn() {return col_History_BeginTime;}

	@Override
	public DbColumn getHistoryEndReceiveTimeColumn() {return col_History_EndReceiveTime;}

	@Override
	public DbColumn getHistoryEndTimeColumn() {return col_History_EndTime;}

	@Override
	public DbColumn getHelperDayStampColumn() {return col_HistoryHelper_DayStamp;}

	@Override
	public DbColumn getHelperGroupHistoryColumn() {return col_HistoryHelper_GroupHistoryId;}

	@Override
	public DbColumn getCacheGroupHistoryColumn() {return col_Cache_GroupHistoryId;}

	@Override
	public DbColumn getCacheUnitIdColumn() {return col_Cache_UnitId;}

	@Override
	public DbColumn getHistoryGroupHistoryColumn() {return col_History_GroupHistoryId;}

	@Override
	public DbColumn getCacheGdataIdColumn() {return col_Cache_GdataHistoryId;}

	@Override
	public DbColumn getCacheUseUserIdColumn() {return col_Cache_UseUserId;}

	@Override
	public DbColumn getHistoryUseUserIdColumn() {return col_History_UseUserId;}

	/**
	 * Area roles map to the begin_area_id columns; end_area_id is declared on use_history but no
	 * getter here returns it.
	 */
	@Override
	public DbColumn getCacheAreaIdColumn() {return col_Cache_BeginAreaId;}
	
	/**
	 * None of these tables has a trusted-area column, so this returns null, as does the history
	 * variant below; callers get null rather than a column.
	 */
	@Override
	public DbColumn getCacheAreaTrustedColumn() {return null;};

	@Override
	public DbColumn getHistoryAreaIdColumn() {return col_History_BeginAreaId;}

	@Override
	public DbColumn getHistoryAreaTrustedColumn() {return null;};

	/**
	 * The FIS time roles forward to the plain begin and end getters instead of naming columns, so
	 * they follow any change to those getters; the cache has only a begin time, so its single FIS
	 * column is begin_time.
	 */
	@Override
	public DbColumn getHistoryFISBeginTimeColumn() {return getHistoryBeginTimeColumn();}

	@Override
	public DbColumn getHistoryFISEndTimeColumn() {return getHistoryEndTimeColumn();}

	@Override
	public DbColumn getCacheFISTimeColumn() {return getCacheBeginTimeColumn();}

}
