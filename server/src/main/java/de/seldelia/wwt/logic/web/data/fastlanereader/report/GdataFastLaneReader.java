/*
 * Reads position records for reports from either a history query or a cache query and turns each
 * row into a PositionDTO. Each public entry point first calls init with a selection and a sort
 * order, then builds SQL with generateSql and runs it through getData, passing the same cache flag
 * to both calls. The unit-id overloads first build a single-unit selection. The two ResultSet
 * readers look up unit and area details in maps held by the base class, fill the shared dataList
 * and stop at reportMaxRowLimit. The overridden column preparers add the GPS, area, trust, reason
 * and coordinate columns that those readers look up by name.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.query.definitions.GdataDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.sql.ResultSet;
import java.sql.SQLException;

public class GdataFastLaneReader extends StateReportFastLaneReader<PositionDTO, GdataDefinitions> {

	public GdataFastLaneReader() {
		super(new GdataDefinitions());
	}

	/*
	 * call 1st (fetch history)
	 */
	public void getHistory(DTOListBase<PositionDTO> dataList, ReportSelectionDTO selectionDTO, ExtendedDTOData... extendedData) {
		init(dataList, selectionDTO, FastLaneReaderOrder.ByNothing, extendedData);
		// History SQL is built with getRowLimit so the query itself can cap the rows, while
		// getHistory(ResultSet) also stops at reportMaxRowLimit; the cache entry points pass no
		// limit to generateSql.
		String sql = generateSql(false, getRowLimit());
		getData(sql, false);
	}
	
	/*
	 * call 1st (fetch cache (history)
	 */
	public void getCache(DTOListBase<PositionDTO> dataList, ReportSelectionDTO selectionDTO, ExtendedDTOData... extendedData) {
		// Cache rows are ordered by unit id, whereas the history fetch uses no ordering.
		init(dataList, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);
		String sql = generateSql(true);
		getData(sql, true);
	}
	
	public void getCache(DTOListBase<PositionDTO> dataList, Long unitId, ExtendedDTOData... extendedData) {
		// The cache selection gets zero begin and end times with group history on, and its last
		// flag is false, where the history overload passes true.
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, 0L, 0L, true, false);
		
		init(dataList, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);
		String sql = generateSql(true);
		getData(sql, true);
	}

	public void getHistory(DTOListBase<PositionDTO> dataList, Long unitId, long beginTime, long endTime, boolean useGroupHistory, ExtendedDTOData... extendedData) {
		// Wraps the unit id and time range into a selection so this overload follows the same
		// init, generateSql, getData sequence as the selection-based variant.
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, useGroupHistory, true);
		init(dataList, selectionDTO, FastLaneReaderOrder.ByNothing, extendedData);
		String sql = generateSql(false, getRowLimit());
		getData(sql, false);
	}

	@Override
	protected void prepareHistoryColumns() {
		// super runs first so these columns are appended after the base history columns;
		// getHistory(ResultSet) looks each of them up by name, so dropping one here makes
		// findColumn throw SQLException.
		super.prepareHistoryColumns();
		historyQuery.addColumns(
				getDefinitions().col_History_RmcRec,
				getDefinitions().col_History_GgaRec,
				getDefinitions().col_History_AreaId,
				getDefinitions().col_History_Trusted,
				getDefinitions().col_History_Reason,
				getDefinitions().col_History_LongMsec,
				getDefinitions().col_History_LatMsec);
	}

	
	@Override
	protected void prepareCacheColumns() {
		// Every column added here is resolved by name in getCache(ResultSet), so both lists must
		// stay in step.
		super.prepareCacheColumns();
		cacheQuery.addColumns(
				getDefinitions().col_Cache_RmcRec,
				getDefinitions().col_Cache_GgaRec,
				getDefinitions().col_Cache_AreaId,
				getDefinitions().col_Cache_Trusted,
				getDefinitions().col_Cache_Reason,
				getDefinitions().col_Cache_LongMsec,
				getDefinitions().col_Cache_LatMsec);
	}
	
	@Override
	protected int getCache(ResultSet resultSet) throws SQLException {
		Integer areaId;
		Boolean areaTrusted;
		String areaName;
		String areaDescription;
		
		int dataSize = 0;

		// Column indexes are resolved once before the loop; bt is read by a literal label, so the
		// cache SQL must expose a column with that name or findColumn throws before any row is
		// read.
		int idx_id = resultSet.findColumn(getDefinitions().getCacheHistoryIdColumn().getName());
		int idx_unitId= resultSet.findColumn(getDefinitions().getCacheUnitIdColumn().getName());
		int idx_beginTime = resultSet.findColumn("bt");
		int idx_beginReceiveTime = resultSet.findColumn(getDefinitions().getCacheBeginReceiveTimeColumn().getName());
		int idx_actualBeginTime = resultSet.findColumn(getDefinitions().getCacheBeginTimeColumn().getName());
		int idx_areaId = resultSet.findColumn(getDefinitions().col_Cache_AreaId.getName());
		int idx_areaTrusted = resultSet.findColumn(getDefinitions().col_Cache_Trusted.getName());
		int idx_reason = resultSet.findColumn(getDefinitions().col_Cache_Reason.getName());
		int idx_ggaRec = resultSet.findColumn(getDefinitions().col_Cache_GgaRec.getName());
		int idx_lat = resultSet.findColumn(getDefinitions().col_Cache_LatMsec.getName());
		int idx_long = resultSet.findColumn(getDefinitions().col_Cache_LongMsec.getName());
		int idx_rmcRec = resultSet.findColumn(getDefinitions().col_Cache_RmcRec.getName());
		
		while (resultSet.next()) {
			// Unit-Paket
			Long id = resultSet.getLong(idx_id);
			Long unitId = resultSet.getLong(idx_unitId);
			String ggaRec = resultSet.getString(idx_ggaRec);
			String rmcRec = resultSet.getString(idx_rmcRec);
			String reason = resultSet.getString(idx_reason);
			
			// getInt yields 0 when a coordinate is SQL NULL.
			int latMSEC = resultSet.getInt(idx_lat);
			int longMSEC = resultSet.getInt(idx_long);

			long beginReceiveTime = resultSet.getLong(idx_beginReceiveTime);
			// Cache rows carry only begin times, so the end, end-receive and actual-end times are
			// passed to the factory as 0.
			long endReceiveTime = 0;
			
			long beginTime = resultSet.getLong(idx_beginTime);
			long endTime = 0;
			
			long actualBeginTime = resultSet.getLong(idx_actualBeginTime);
			long actualEndTime = 0;
			
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			
			// Skipped rows are not counted in dataSize, so they do not use up the row limit.
			if (unitDTO.isDeleted()) {
				// do not show deleted units
				continue;
			}
			
			// getInt and getBoolean return 0 and false for SQL NULL, so a row without an area
			// looks up id 0 and falls back to a null name and description when the map has no such
			// entry.
			areaId = resultSet.getInt(idx_areaId);
			areaTrusted = resultSet.getBoolean(idx_areaTrusted);

			Area area = getAreaMap().get(areaId);

			areaName = area == null ? null : area.getArea();
			areaDescription = area == null ? null : area.getDescription();
			
			PositionDTO posDTO = DTOFactory.buildPositionDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, areaTrusted, ggaRec, latMSEC, longMSEC, rmcRec, reason, areaName, areaDescription, unitDTO);

			// true marks this as a cache row; init has already removed AREA and GDATA from the
			// list, so only the remaining extras are added here.
			addExtendedData(true, resultSet, posDTO);
			
			dataList.add(posDTO);
			
			dataSize++;
			
			// The check runs after the add, so with a limit of 500 the 500th accepted row is kept,
			// the list is flagged with the limit, and any later rows are left unread.
			if (reportMaxRowLimit != null && dataSize == reportMaxRowLimit) {
				dataList.setMaxRowsLimit(reportMaxRowLimit);
				log.debug("Row limit exceeded: " + reportMaxRowLimit);
				break;
			}
		}
		// The returned count equals reportMaxRowLimit when the loop broke early.
		return dataSize;
	}

	@Override
	protected int getHistory(ResultSet resultSet) throws SQLException {
		Integer areaId;
		Boolean areaTrusted;
		String areaName;
		String areaDescription;
		
		int dataSize = 0;

		int idx_id = resultSet.findColumn(getDefinitions().getHelperHistoryIdColumn().getName());
		int idx_unitId= resultSet.findColumn(getDefinitions().getHelperUnitIdColumn().getName());
		// History needs both the bt and et labels; a query missing either fails here before any
		// row is read.
		int idx_beginTime = resultSet.findColumn("bt");
		int idx_endTime = resultSet.findColumn("et");
		int idx_beginReceiveTime = resultSet.findColumn(getDefinitions().getHistoryBeginReceiveTimeColumn().getName());
		int idx_endReceiveTime = resultSet.findColumn(getDefinitions().getHistoryEndReceiveTimeColumn().getName());
		int idx_actualBeginTime = resultSet.findColumn(getDefinitions().getHistoryBeginTimeColumn().getName());
		int idx_actualEndTime = resultSet.findColumn(getDefinitions().getHistoryEndTimeColumn().getName());
		int idx_areaId = resultSet.findColumn(getDefinitions().col_History_AreaId.getName());
		int idx_areaTrusted = resultSet.findColumn(getDefinitions().col_History_Trusted.getName());
		int idx_reason = resultSet.findColumn(getDefinitions().col_History_Reason.getName());
		int idx_ggaRec = resultSet.findColumn(getDefinitions().col_History_GgaRec.getName());
		int idx_lat = resultSet.findColumn(getDefinitions().col_History_LatMsec.getName());
		int idx_long = resultSet.findColumn(getDefinitions().col_History_LongMsec.getName());
		int idx_rmcRec = resultSet.findColumn(getDefinitions().col_History_RmcRec.getName());
		
		while (resultSet.next()) {
			// Unit-Paket
			Long id = resultSet.getLong(idx_id);
			Long unitId = resultSet.getLong(idx_unitId);
			String ggaRec = resultSet.getString(idx_ggaRec);
			String rmcRec = resultSet.getString(idx_rmcRec);
			String reason = resultSet.getString(idx_reason);
			
			int latMSEC = resultSet.getInt(idx_lat);
			int longMSEC = resultSet.getInt(idx_long);

			long beginReceiveTime = resultSet.getLong(idx_beginReceiveTime);
			long endReceiveTime = resultSet.getLong(idx_endReceiveTime);
			
			long beginTime = resultSet.getLong(idx_beginTime);
			long endTime = resultSet.getLong(idx_endTime);
			
			long actualBeginTime = resultSet.getLong(idx_actualBeginTime);
			long actualEndTime = resultSet.getLong(idx_actualEndTime);
			
			// Unlike the cache reader, rows of deleted units are not filtered out here.
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			
			areaId = resultSet.getInt(idx_areaId);
			areaTrusted = resultSet.getBoolean(idx_areaTrusted);

			Area area = getAreaMap().get(areaId);

			areaName = area == null ? null : area.getArea();
			areaDescription = area == null ? null : area.getDescription();
			
			PositionDTO posDTO = DTOFactory.buildPositionDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, areaTrusted, ggaRec, latMSEC, longMSEC, rmcRec, reason, areaName, areaDescription, unitDTO);

			// false marks this as a history row for the extended data step.
			addExtendedData(false, resultSet, posDTO);
			
			dataList.add(posDTO);
			
			dataSize++;
			
			// Same limit rule as the cache reader: the row that reaches the limit is kept and the
			// rest are not read.
			if (reportMaxRowLimit != null && dataSize == reportMaxRowLimit) {
				dataList.setMaxRowsLimit(reportMaxRowLimit);
				log.debug("Row limit exceeded: " + reportMaxRowLimit);
				break;
			}
		}
		return dataSize;
	}
	
	@Override
	protected void init(DTOListBase<PositionDTO> dataList, ReportSelectionDTO selectionDTO, FastLaneReaderOrder order, ExtendedDTOData... extendedData) {
		// super.init fills this.extendedData first, and the removal has to follow it so that AREA
		// and GDATA requested by the caller are not added a second time by addExtendedData.
		super.init(dataList, selectionDTO, order, extendedData);
		
		// remove area and gdata from ExtendedData list, they are delivered by this FastLaneReader...
		this.extendedData.remove(ExtendedDTOData.AREA);
		this.extendedData.remove(ExtendedDTOData.GDATA);
	}
}
