/*
 * Maps the measurement_interval table onto the shared state-report, area, operator and position
 * column getters, so generic query code can build SQL for interval rows through one set of
 * methods. The table and its columns are registered in the inherited dbSchema by static
 * initializers, and each getter returns one of these static objects or null. There is no cache
 * table and there are no separate helper or receive-time columns. The helper getters therefore
 * point back at the history table, and the receive-time getters reuse begin_time and end_time.
 */
package de.seldelia.wwt.logic.web.data.query.definitions;

import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbTable;

import de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IStateReportTableDefinitions;

public class MeasurementIntervalDefinitions extends TableDefinitions implements IStateReportTableDefinitions, IAreaTable, IOperatorTable, IPositionTable
{
	/* History table */
	public static DbTable	 tbl_History							= dbSchema.addTable("measurement_interval");
	/**
	 * Static initializers run in textual order, so the table must be added before these addColumn
	 * calls. Each column object is shared by every instance of this class.
	 */
	public static DbColumn	 col_History_Id							= tbl_History.addColumn("id");
	public static DbColumn	 col_History_UnitId						= tbl_History.addColumn("unit_id");
	public static DbColumn	 col_History_MeasurementIntervalDefinitionId	= tbl_History.addColumn("MEASUREMENT_INTERVAL_DEFN_ID");
	public static DbColumn	 col_History_BeginTime					= tbl_History.addColumn("begin_time");
	public static DbColumn	 col_History_EndTime					= tbl_History.addColumn("end_time");
	public static DbColumn	 col_History_GroupHistoryId				= tbl_History.addColumn("group_history_id");
	/**
	 * These two columns are read through getMeasurementFromColumn and getMeasurementToColumn
	 * below, the only getters for them shown here.
	 */
	public static DbColumn	 col_History_ValueFrom					= tbl_History.addColumn("MEASUREMENT_FROM");
	public static DbColumn	 col_History_ValueTo					= tbl_History.addColumn("MEASUREMENT_TO");
	public static DbColumn	 col_History_UseUserId					= tbl_History.addColumn("use_user_id");
	public static DbColumn	 col_History_AreaId						= tbl_History.addColumn("area_id");
	public static DbColumn	 col_History_GdataHistoryId				= tbl_History.addColumn("gdata_history_id");

	public DbColumn getMeasurementFromColumn()
	{
		return col_History_ValueFrom;
	}
	
	public DbColumn getMeasurementToColumn()
	{
		return col_History_ValueTo;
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
	 * Uses end_time rather than a creation time, so any time filter built on this column compares
	 * against the interval's end.
	 */
	@Override
	public DbColumn getHistoryDeleteTimeColumn()
	{
		return col_History_EndTime;
	}

	/**
	 * No separate helper table exists, so the helper id, table and unit id getters resolve to the
	 * history table's own id and unit_id columns.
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

	/**
	 * Null because measurement_interval has no day stamp column.
	 */
	@Override
	public DbColumn getHelperDayStampColumn()
	{
		return null;
	}

	@Override
	public DbColumn getHelperGroupHistoryColumn()
	{
		return col_History_GroupHistoryId;
	}

	@Override
	public DbColumn getHistoryGroupHistoryColumn()
	{
		return col_History_GroupHistoryId;
	}

	/**
	 * Begin and end both come from the history time getters, so changing the begin_time or
	 * end_time mapping there moves these too.
	 */
	@Override
	public DbColumn getHistoryFISBeginTimeColumn()
	{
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
		return null;
	}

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
	public DbColumn getHistoryUseUserIdColumn()
	{
		return col_History_UseUserId;
	}

	@Override
	public DbColumn getHistoryGdataIdColumn()
	{
		return col_History_GdataHistoryId;
	}

	/**
	 * There is no cache table, so this getter and every other cache getter return null.
	 */
	@Override
	public DbTable getCacheTable()
	{
		return null;
	}

	@Override
	public DbColumn getCacheHistoryIdColumn()
	{
		return null;
	}

	@Override
	public DbColumn getCacheUnitIdColumn()
	{
		return null;
	}

	@Override
	public DbColumn getCacheGroupHistoryColumn()
	{
		return null;
	}

	@Override
	public DbColumn getCacheGdataIdColumn()
	{
		return null;
	}

	@Override
	public DbColumn getCacheUseUserIdColumn()
	{
		return null;
	}

	@Override
	public DbColumn getCacheAreaIdColumn()
	{
		return null;
	}

	@Override
	public DbColumn getHistoryBeginTimeColumn()
	{
		return col_History_BeginTime;
	}

	@Override
	public DbColumn getHistoryEndTimeColumn()
	{
		return col_History_EndTime;
	}

	/**
	 * With no receive-time columns, receive times fall back to begin_time and end_time.
	 */
	@Override
	public DbColumn getHistoryBeginReceiveTimeColumn()
	{
		return col_History_BeginTime;
	}

	@Override
	public DbColumn getHistoryEndReceiveTimeColumn()
	{
		return col_History_EndTime;
	}

	@Override
	public DbColumn getCacheBeginTimeColumn()
	{
		return null;
	}

	@Override
	public DbColumn getCacheBeginReceiveTimeColumn()
	{
		return null;
	}

}
