/*
 * Extends a report reader so that, beside its base rows, it can also fetch operator, area, flight
 * (FIS) and position (gdata) details, choosing them from the ExtendedDTOData values given to init.
 * The same extendedData list drives two phases that must match. addExtendedDataColumns and
 * addFISConditions add columns and LEFT OUTER joins to both the inherited historyQuery and
 * cacheQuery. Later, addExtendedData reads those columns back from each result row and attaches
 * objects to the report DTO. Each part is added only when the definitions object implements the
 * matching table interface (IOperatorTable, IAreaTable, IPositionTable). init must therefore run
 * before the query-building hooks.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.Condition;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.SelectQuery.JoinType;
import com.healthmarketscience.sqlbuilder.dbspec.basic.DbColumn;

import de.seldelia.util.container.ContainerUtil;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.interfaces.fis.report.dto.FISReportDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.IDataFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.query.definitions.CustomRejoinTable;
import de.seldelia.wwt.logic.web.data.query.definitions.FISDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.GdataDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.StandDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IAreaTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IOperatorTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IPositionTable;
import de.seldelia.wwt.logic.web.data.query.interfaces.IReportTableDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * T is the report DTO type and D the table definitions. The first type argument is also compared
 * by reflection against data filters in addCustomConditions.
 */
public abstract class ExtendedReportFastLaneReader<T extends ReportDTOBase, D extends IReportTableDefinitions> extends
		ReportFastLaneReader<T, D> {

	/**
	 * Filled by init and read both while building the queries and while reading each row, so the
	 * columns requested and the columns read come from the same list.
	 */
	protected List<ExtendedDTOData> extendedData = new ArrayList<>();

	protected ExtendedReportFastLaneReader(D definitions) {
		super(definitions);
	}

	protected void init(DTOListBase<T> dataList, ReportSelectionDTO selectionDTO, FastLaneReaderOrder order, ExtendedDTOData... extendedData) {
		super.init(dataList, selectionDTO, order);
		// Guards against an explicit null array; a call with no varargs passes an empty array and
		// adds nothing.
		if (extendedData != null) {
			Collections.addAll(this.extendedData, extendedData);
		}
	}

	@Override
	protected void addCustomConditions() {
		// A filter applies only when the first type argument of its generic superclass equals this
		// reader's T. For example, a filter extending some base with <FooDTO> restricts a reader
		// declared with <FooDTO, ...>. Both classes must directly extend a parameterized class, or
		// the ParameterizedType casts throw ClassCastException.
		for (IDataFilter filter : selectionDTO.getDataFilters()) {
			Type filterType = ((ParameterizedType) filter.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			Type flrType = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];

			if (filterType.equals(flrType)) {
				// The same object set restricts both queries, each through its own column, so
				// history and cache results stay consistent.
				historyQuery.addCondition(new InCondition(filter.getHistoryColumn(), filter.getObjects()));
				cacheQuery.addCondition(new InCondition(filter.getCacheColumn(), filter.getObjects()));
			}
		}
	}

	@Override
	protected void addExtendedDataColumns() {
		// The operator id column is added only when both the table supports it and OPERATOR was
		// requested; addExtendedData reads it back by the column's name.
		if (this.getDefinitions() instanceof IOperatorTable && extendedData.contains(ExtendedDTOData.OPERATOR)) {
			IOperatorTable definitions = (IOperatorTable) this.getDefinitions();
			historyQuery.addColumns(definitions.getHistoryUseUserIdColumn());
			cacheQuery.addColumns(definitions.getCacheUseUserIdColumn());
		}
		if (this.getDefinitions() instanceof IAreaTable) {
			IAreaTable definitions = (IAreaTable) this.getDefinitions();
			if (extendedData.contains(ExtendedDTOData.AREA)) {
				historyQuery.addColumns(definitions.getHistoryAreaIdColumn(), definitions.getHistoryAreaTrustedColumn());
				cacheQuery.addColumns(definitions.getCacheAreaIdColumn(), definitions.getCacheAreaTrustedColumn());
			}
			// addFISConditions casts the definitions to IAreaTable, so it is only called inside
			// this check.
			if (extendedData.contains(ExtendedDTOData.FIS)) {
				this.addFISConditions();
			}
		}
		// Position data comes from a LEFT OUTER join on the gdata history table, so report rows
		// without a position still appear, with null gdata columns.
		if (this.getDefinitions() instanceof IPositionTable && extendedData.contains(ExtendedDTOData.GDATA)) {
			IPositionTable definitions = (IPositionTable) this.getDefinitions();
			this.addGdataColumns(cacheQuery);
			this.addGdataColumns(historyQuery);

			cacheQuery.addJoin(JoinType.LEFT_OUTER, this.getDefinitions().getCacheTable(), GdataDefinitions.tbl_History,
					definitions.getCacheGdataIdColumn(), GdataDefinitions.col_History_Id);

			historyQuery.addJoin(JoinType.LEFT_OUTER, this.getDefinitions().getHistoryTable(), GdataDefinitions.tbl_History,
					definitions.getHistoryGdataIdColumn(), GdataDefinitions.col_History_Id);

		}
	}

	/**
	 * Called once per result row. cache selects whether cache-table or history-table column names
	 * are read. skip, together with extendedData, is passed to ContainerUtil.disjunctList, and the
	 * result decides which entries are read for this row.
	 */
	protected void addExtendedData(boolean cache, ResultSet resultSet, T dto, ExtendedDTOData... skip) throws SQLException {
		List<ExtendedDTOData> skips = new ArrayList<ExtendedDTOData>();
		Collections.addAll(skips, skip);

		for (ExtendedDTOData data : ContainerUtil.disjunctList(extendedData, skips)) {
			switch (data) {
				case OPERATOR:
					if (this.getDefinitions() instanceof IOperatorTable) {
						DbColumn column = (cache ? ((IOperatorTable) this.getDefinitions()).getCacheUseUserIdColumn()
								: ((IOperatorTable) this.getDefinitions()).getHistoryUseUserIdColumn());
						// getLong returns 0 for SQL NULL, so the map is first queried with 0.
						// wasNull (which refers to this getLong) then replaces any match with
						// null.
						UseUser useUser = getUseUserMap().get(resultSet.getLong(column.getName()));
						if (resultSet.wasNull()) {
							useUser = null;
						}
						dto.addDTOAttachable(useUser);

					}
					break;
				case AREA:
					if (this.getDefinitions() instanceof IAreaTable) {
						DbColumn column = (cache ? ((IAreaTable) this.getDefinitions()).getCacheAreaIdColumn()
								: ((IAreaTable) this.getDefinitions()).getHistoryAreaIdColumn());

						// Same NULL handling as the operator case, but the id is read as an int.
						Area area = getAreaMap().get(resultSet.getInt(column.getName()));

						if (resultSet.wasNull()) {
							area = null;
						}

						dto.addDTOAttachable(area);
					}
					break;
				case FIS:
					// No interface check here: addFISData finds its columns by alias. If they were
					// not added, the resulting SQLException is handled inside addFISData.
					addFISData(dto, resultSet);
					break;
				case GDATA:
					if (this.getDefinitions() instanceof IPositionTable) {
						this.addGdataData(dto, resultSet);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Each gdata column is aliased with the "gdata_" prefix, which keeps it distinct from the
	 * report table's own columns. addGdataData looks the columns up by exactly these aliases, so
	 * both lists must change together.
	 */
	protected void addGdataColumns(SelectQuery query) {
		query.addAliasedColumn(GdataDefinitions.col_History_Id, "gdata_" + GdataDefinitions.col_History_Id.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_UnitId, "gdata_" + GdataDefinitions.col_History_UnitId.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_BeginTime, "gdata_" + GdataDefinitions.col_History_BeginTime.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_EndTime, "gdata_" + GdataDefinitions.col_History_EndTime.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_BeginReceiveTime, "gdata_" + GdataDefinitions.col_History_BeginReceiveTime.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_EndReceiveTime, "gdata_" + GdataDefinitions.col_History_EndReceiveTime.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_RmcRec, "gdata_" + GdataDefinitions.col_History_RmcRec.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_GgaRec, "gdata_" + GdataDefinitions.col_History_GgaRec.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_AreaId, "gdata_" + GdataDefinitions.col_History_AreaId.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_Trusted, "gdata_" + GdataDefinitions.col_History_Trusted.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_Reason, "gdata_" + GdataDefinitions.col_History_Reason.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_LongMsec, "gdata_" + GdataDefinitions.col_History_LongMsec.getName());
		query.addAliasedColumn(GdataDefinitions.col_History_LatMsec, "gdata_" + GdataDefinitions.col_History_LatMsec.getName());
	}

	protected void addGdataData(T dto, ResultSet resultSet) {
		try {
			// When the LEFT OUTER join found no position row, the id is NULL and getLong yields 0.
			// The DTO then loses any PositionDTO attachment instead of gaining one.
			if (resultSet.getLong("gdata_" + GdataDefinitions.col_History_Id.getName()) == 0) {
				dto.removeDTOAttachable(PositionDTO.class);
				return;
			}

			// Column indexes are resolved from the aliases set in addGdataColumns. A missing alias
			// throws SQLException, which ends in the catch below.
			int idx_unitId = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_UnitId.getName());
			int idx_beginTime = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_BeginTime.getName());
			int idx_beginReceiveTime = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_BeginReceiveTime.getName());
			int idx_endReceiveTime = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_EndReceiveTime.getName());
			int idx_endTime = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_EndTime.getName());
			int idx_trusted = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_Trusted.getName());
			int idx_reason = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_Reason.getName());
			int idx_ggaRec = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_GgaRec.getName());
			int idx_lat = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_LatMsec.getName());
			int idx_long = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_LongMsec.getName());
			int idx_areaId = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_AreaId.getName());
			int idx_rmcRec = resultSet.findColumn("gdata_" + GdataDefinitions.col_History_RmcRec.getName());

			// Either lookup may return null when the id is absent from its map. A null area leaves
			// areaName and areaDescription null in the PositionDTO.
			UnitDTO unitDTO = this.getUnitDTOMap().get(resultSet.getLong(idx_unitId));
			Area area = this.getAreaMap().get(resultSet.getInt(idx_areaId));
			String ggaRec = resultSet.getString(idx_ggaRec);
			String rmcRec = resultSet.getString(idx_rmcRec);
			String reason = resultSet.getString(idx_reason);
			int latMSEC = resultSet.getInt(idx_lat);
			int longMSEC = resultSet.getInt(idx_long);
			long gdataBeginTime = resultSet.getLong(idx_beginTime);
			long bdataEndTime = resultSet.getLong(idx_endTime);
			boolean trusted = resultSet.getBoolean(idx_trusted);
			long beginReceiveTime = resultSet.getLong(idx_beginReceiveTime);
			long endReceiveTime = resultSet.getLong(idx_endReceiveTime);
			// The actual begin and end times are simply the gdata begin and end times read above.
			long actualBeginTime = gdataBeginTime;
			long actualEndTime = bdataEndTime;
			String areaName = null;
			String areaDescription = null;

			if (area != null) {
				areaName = area.getArea();
				areaDescription = area.getDescription();
			}

			// The first argument is passed as 0, not as the gdata id read above.
			PositionDTO positionDTO = DTOFactory.buildPositionDTO(0, gdataBeginTime, bdataEndTime, beginReceiveTime, endReceiveTime, actualBeginTime,
					actualEndTime, trusted, ggaRec, latMSEC, longMSEC, rmcRec, reason, areaName, areaDescription, unitDTO);

			dto.addDTOAttachable(positionDTO);
		} catch (SQLException e) {
			dto.removeDTOAttachable(PositionDTO.class);
		}
	}

	/**
	 * Builds this join chain on both queries: report row area, then stand by area name, then
	 * stand-state history rows overlapping the time window, then inbound and outbound flights. The
	 * two flight numbers are selected as "inbound" and "outbound".
	 */
	protected void addFISConditions() {
		IAreaTable definitions = (IAreaTable) this.getDefinitions();
		// The flight table is joined twice, so each join needs its own alias; otherwise the
		// inbound and outbound flights could not be matched separately.
		CustomRejoinTable tbl_inbound = new CustomRejoinTable(FISDefinitions.tbl_FISFlight, "tbl_inbound");
		CustomRejoinTable tbl_outbound = new CustomRejoinTable(FISDefinitions.tbl_FISFlight, "tbl_outbound");
		Object beginTimeHistory = null;
		Object endTimeHistory = null;

		// With an interval, the history bounds are SQL expressions from getMaxSql and getMinSql,
		// each combining the selection time with the row's FIS time column. Without an interval,
		// the row's own begin and end columns are the bounds.
		if (selectionDTO.getInterval() != null) {
			beginTimeHistory = this.getMaxSql(selectionDTO.getBeginTime(), this.getDefinitions().getHistoryFISBeginTimeColumn());

			endTimeHistory = this.getMinSql(selectionDTO.getEndTime(), this.getDefinitions().getHistoryFISEndTimeColumn());
		} else {
			beginTimeHistory = this.getDefinitions().getHistoryFISBeginTimeColumn();
			endTimeHistory = this.getDefinitions().getHistoryFISEndTimeColumn();
		}

		// The aliases "inbound" and "outbound" are the names addFISData looks up, and both queries
		// use the same ones.
		historyQuery.addAliasedColumn(tbl_inbound.getRejoinColumn(FISDefinitions.col_FISFlight_FlightNumber), "inbound");
		historyQuery.addAliasedColumn(tbl_outbound.getRejoinColumn(FISDefinitions.col_FISFlight_FlightNumber), "outbound");

		// Joins must stay in this order. The stand join (by name) references tbl_Area, the
		// stand-state join references the stand, and the flight joins reference the stand-state
		// table.
		historyQuery.addJoin(JoinType.LEFT_OUTER, this.getDefinitions().getHistoryTable(), FISDefinitions.tbl_Area, definitions.getHistoryAreaIdColumn(),
				FISDefinitions.col_Area_Id);

		historyQuery.addJoin(JoinType.LEFT_OUTER, FISDefinitions.tbl_Area, StandDefinitions.tbl_Stand, FISDefinitions.col_Area_Area, StandDefinitions.col_Stand_Name);
		// Overlap test: the state begins before the window end and either ends after the window
		// begin or has end time 0. A row with end 0 matches whatever the begin bound is.
		historyQuery.addJoin(
				JoinType.LEFT_OUTER,
				StandDefinitions.tbl_Stand,
				FISDefinitions.tbl_StandStateHistory,
				new ComboCondition(ComboCondition.Op.AND, new Condition[] {
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, FISDefinitions.col_StandStateHistory_StandId, StandDefinitions.col_Stand_Id),
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, FISDefinitions.col_StandStateHistory_StateId, 1011),
						new BinaryCondition(BinaryCondition.Op.LESS_THAN, FISDefinitions.col_StandStateHistory_BeginTime, endTimeHistory),
						new ComboCondition(ComboCondition.Op.OR, new Condition[] {
								new BinaryCondition(BinaryCondition.Op.GREATER_THAN, FISDefinitions.col_StandStateHistory_EndTime, beginTimeHistory),
								new BinaryCondition(BinaryCondition.Op.EQUAL_TO, FISDefinitions.col_StandStateHistory_EndTime, 0) }) }));

		// The inbound and outbound joins both hang off the stand-state table, each through its own
		// flight-id column and alias.
		historyQuery.addJoin(JoinType.LEFT_OUTER, FISDefinitions.tbl_StandStateHistory, tbl_inbound, FISDefinitions.col_StandStateHistory_inbFlightId,
				tbl_inbound.getRejoinColumn(FISDefinitions.col_FISFlight_Id));
		historyQuery.addJoin(JoinType.LEFT_OUTER, FISDefinitions.tbl_StandStateHistory, tbl_outbound, FISDefinitions.col_StandStateHistory_outbFlightId,
				tbl_outbound.getRejoinColumn(FISDefinitions.col_FISFlight_Id));

		Object beginTimeCache = null;
		Object endTime = null;

		// Without an interval, both cache bounds are the current time. For now = t, the join keeps
		// states with begin < t and either end > t or end = 0.
		if (selectionDTO.getInterval() != null) {
			beginTimeCache = this.getMaxSql(selectionDTO.getBeginTime(), this.getDefinitions().getCacheFISTimeColumn());
			endTime = selectionDTO.getInterval().getEndMillis();
		} else {
			beginTimeCache = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
		}

		cacheQuery.addAliasedColumn(tbl_inbound.getRejoinColumn(FISDefinitions.col_FISFlight_FlightNumber), "inbound");
		cacheQuery.addAliasedColumn(tbl_outbound.getRejoinColumn(FISDefinitions.col_FISFlight_FlightNumber), "outbound");

		// The cache query repeats the history join chain, starting from the cache table's area id
		// column.
		cacheQuery.addJoin(JoinType.LEFT_OUTER, this.getDefinitions().getCacheTable(), FISDefinitions.tbl_Area, definitions.getCacheAreaIdColumn(),
				FISDefinitions.col_Area_Id);

		cacheQuery.addJoin(JoinType.LEFT_OUTER, FISDefinitions.tbl_Area, StandDefinitions.tbl_Stand, FISDefinitions.col_Area_Area, StandDefinitions.col_Stand_Name);
		cacheQuery.addJoin(
				JoinType.LEFT_OUTER,
				StandDefinitions.tbl_Stand,
				FISDefinitions.tbl_StandStateHistory,
				new ComboCondition(ComboCondition.Op.AND, new Condition[] {
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, FISDefinitions.col_StandStateHistory_StandId, StandDefinitions.col_Stand_Id),
						new BinaryCondition(BinaryCondition.Op.EQUAL_TO, FISDefinitions.col_StandStateHistory_StateId, 1011),
						new BinaryCondition(BinaryCondition.Op.LESS_THAN, FISDefinitions.col_StandStateHistory_BeginTime, endTime),
						new ComboCondition(ComboCondition.Op.OR, new Condition[] {
								new BinaryCondition(BinaryCondition.Op.GREATER_THAN, FISDefinitions.col_StandStateHistory_EndTime, beginTimeCache),
								new BinaryCondition(BinaryCondition.Op.EQUAL_TO, FISDefinitions.col_StandStateHistory_EndTime, 0) }) }));

		cacheQuery.addJoin(JoinType.LEFT_OUTER, FISDefinitions.tbl_StandStateHistory, tbl_inbound, FISDefinitions.col_StandStateHistory_inbFlightId,
				tbl_inbound.getRejoinColumn(FISDefinitions.col_FISFlight_Id));
		cacheQuery.addJoin(JoinType.LEFT_OUTER, FISDefinitions.tbl_StandStateHistory, tbl_outbound, FISDefinitions.col_StandStateHistory_outbFlightId,
				tbl_outbound.getRejoinColumn(FISDefinitions.col_FISFlight_Id));

	}

	protected void addFISData(T dto, ResultSet resultSet) {
		try {
			int idx_inbound = resultSet.findColumn("inbound");
			int idx_outbound = resultSet.findColumn("outbound");
			String inbound = resultSet.getString(idx_inbound);
			String outbound = resultSet.getString(idx_outbound);

			// With neither flight number present, no FISReportDTO is attached, and any existing
			// attachment is left in place.
			if (inbound == null && outbound == null) {
				return;
			}

			FISReportDTO fisDTO = new FISReportDTO(inbound, outbound);
			dto.addDTOAttachable(fisDTO);

		} catch (SQLException e) {
			// A missing alias or a read failure removes the FIS attachment, so a DTO never keeps
			// stale flight data from a failed read.
			dto.removeDTOAttachable(FISReportDTO.class);
		}
	}

}
