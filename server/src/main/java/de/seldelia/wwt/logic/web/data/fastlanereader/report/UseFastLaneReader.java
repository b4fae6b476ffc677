package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.NumberValueObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.query.definitions.UseDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and prepares use history and cache data
 */
public class UseFastLaneReader extends StateReportFastLaneReader<UseDTO, UseDefinitions> {
	/**
	 * Constructor
	 */
	public UseFastLaneReader() {
		super(new UseDefinitions());
	}

	/**
	 * Main method to query use history data
	 * @param list DTO collection to store result data in
	 * @param unitId Unit id
	 * @param beginTime Begin time stamp
	 * @param endTime End time stamp
	 * @param useGroupHistory Also consider use history of nested groups?
	 * @param extendedData Additional data queried and mapped to DTOs
	 */
	public void getHistory(DTOListBase<UseDTO> list, Long unitId, long beginTime, long endTime, boolean useGroupHistory, ExtendedDTOData ... extendedData) {
		// Build query sub DTO
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, useGroupHistory, true);

		// Initialize DB access
		init(list, selectionDTO, FastLaneReaderOrder.ByBeginTime, extendedData);

		// Build query
		String sql = generateSql(false);

		// Execute query and process result
		getData(sql, false);
	}

	/**
	 * Main method to query use history data
	 * @param list DTO collection to store result data in
	 * @param selectionDTO Border criteria for selection
	 * @param extendedData Additional data queried and mapped to DTOs
	 */
	public void getHistory(DTOListBase<UseDTO> list, ReportSelectionDTO selectionDTO, ExtendedDTOData ... extendedData) {
		// Initialize DB access
		init(list, selectionDTO, FastLaneReaderOrder.ByBeginTime, extendedData);

		// Build query
		String sql = generateSql(false);

		// Execute query and process result
		getData(sql, false);
	}

	/**
	 * Main method to query use cache data
	 * @param list DTO collection to store result data in
	 * @param selectionDTO Object holding properties to restriction use data query
	 * @param extendedData Additional data queried and mapped to DTOs
	 */
	public void getCache(DTOListBase<UseDTO> list, ReportSelectionDTO selectionDTO, ExtendedDTOData ... extendedData) {
		// Initialize DB access
		init(list, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);

		// Build query
		String sql = generateSql(true);

		// Execute query and process result
		getData(sql, true);
	}

	/**
	 * Main method to query use cache data
	 * @param list DTO collection to store result data in
	 * @param unitId Unit id
	 * @param useGroupHistory Also consider use history of nested groups?
	 * @param extendedData Additional data queried and mapped to DTOs
	 */
	public void getCache(DTOListBase<UseDTO> list, Long unitId, boolean useGroupHistory, ExtendedDTOData ... extendedData) {
		// Build query sub DTO
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, 0L, 0L, useGroupHistory, false);

		// Initialize DB access
		init(list, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);

		// Build query
		String sql = generateSql(true);

		// Execute query and process result
		getData(sql, true);
	}

	/**
	 * Build use object from cache result set
	 */
	@Override
	protected int getCache(ResultSet resultSet) throws SQLException {
		// Column positions are resolved once, before the loop; findColumn throws SQLException if
		// the result set lacks a named column, so the query's select list must contain every one
		// of them.
		int dataSize = 0;
		int idx_id = resultSet.findColumn(getDefinitions().getCacheHistoryIdColumn().getName());
		int idx_unitId = resultSet.findColumn(getDefinitions().getCacheUnitIdColumn().getName());
		// "bt" is a result-set column label rather than a definitions column, so it must match the
		// label the generated cache SQL gives the begin time.
		int idx_beginTime = resultSet.findColumn("bt");
		int idx_beginReceiveTime = resultSet.findColumn(getDefinitions().getCacheBeginReceiveTimeColumn().getName());
		int idx_actualBeginTime = resultSet.findColumn(getDefinitions().getCacheBeginTimeColumn().getName());
		int idx_beginAreaId = resultSet.findColumn(UseDefinitions.col_Cache_BeginAreaId.getName());
		int idx_useUserId = resultSet.findColumn(UseDefinitions.col_Cache_UseUserId.getName());

		while (resultSet.next()) {
			long id = resultSet.getLong(idx_id);
			long unitId = resultSet.getLong(idx_unitId);
			long beginReceiveTime = resultSet.getLong(idx_beginReceiveTime);
			// Cache rows carry no end data: end receive time, end time and actual end time stay 0
			// and the end area stays null for every cached DTO.
			long endReceiveTime = 0L;
			long beginTime = resultSet.getLong(idx_beginTime);
			long endTime = 0L;
			long actualBeginTime = resultSet.getLong(idx_actualBeginTime);
			long actualEndTime = 0L;
			// Every unit id returned must be present in the unit map, because the lookup result is
			// dereferenced on the next line.
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			// Filter deleted unit data from result set
			if (unitDTO.isDeleted()) {
				// Rows of deleted units are dropped before building a DTO and are not counted in
				// the returned size.
				continue;
			}
			// Area ids are read as int and user ids as long; the boxed key must have the same type
			// as the map's keys, since an Integer never equals a Long. A SQL NULL id is read as 0.
			Area beginArea = getAreaMap().get(resultSet.getInt(idx_beginAreaId));
			Area endArea = null;
			UseUser useUser = getUseUserMap().get(resultSet.getLong(idx_useUserId));
			// Instantiate DTO and add to list
			UseDTO dto = DTOFactory.buildUseDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, beginArea, endArea, unitDTO, useUser);
			dataList.add(dto);
			addExtendedData(true, resultSet, dto);
			dataSize++;
		}
		// Number of DTOs appended to dataList, which can be smaller than the number of rows read.
		return dataSize;
	}

	/**
	 * Build use object from history result set
	 */
	@Override
	protected int getHistory(ResultSet resultSet) throws SQLException {
		int dataSize = 0;
		int idx_id = resultSet.findColumn(getDefinitions().getHelperHistoryIdColumn().getName());
		int idx_unitId = resultSet.findColumn(getDefinitions().getHelperUnitIdColumn().getName());
		int idx_beginTime = resultSet.findColumn("bt");
		int idx_endTime = resultSet.findColumn("et");
		int idx_beginReceiveTime = resultSet.findColumn(getDefinitions().getHistoryBeginReceiveTimeColumn().getName());
		int idx_endReceiveTime = resultSet.findColumn(getDefinitions().getHistoryEndReceiveTimeColumn().getName());
		int idx_actualBeginTime = resultSet.findColumn(getDefinitions().getHistoryBeginTimeColumn().getName());
		int idx_actualEndTime = resultSet.findColumn(getDefinitions().getHistoryEndTimeColumn().getName());
		int idx_beginAreaId = resultSet.findColumn(UseDefinitions.col_History_BeginAreaId.getName());
		int idx_endAreaId = resultSet.findColumn(UseDefinitions.col_History_EndAreaId.getName());
		int idx_useUserId = resultSet.findColumn(UseDefinitions.col_History_UseUserId.getName());

		// Unlike the cache reader, this loop does not skip rows of deleted units.
		while (resultSet.next()) {
			long id = resultSet.getLong(idx_id);
			long unitId = resultSet.getLong(idx_unitId);
			long beginReceiveTime = resultSet.getLong(idx_beginReceiveTime);
			long endReceiveTime = resultSet.getLong(idx_endReceiveTime);
			long beginTime = resultSet.getLong(idx_beginTime);
			long endTime = resultSet.getLong(idx_endTime);
			long actualBeginTime = resultSet.getLong(idx_actualBeginTime);
			long actualEndTime = resultSet.getLong(idx_actualEndTime);
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			Area beginArea = getAreaMap().get(resultSet.getInt(idx_beginAreaId));
			// Both area ids are looked up; an id missing from the map yields a null area.
			Area endArea = getAreaMap().get(resultSet.getInt(idx_endAreaId));
			UseUser useUser = getUseUserMap().get(resultSet.getLong(idx_useUserId));
			// Instantiate DTO and add to list
			UseDTO dto = DTOFactory.buildUseDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, beginArea, endArea, unitDTO, useUser);
			dataList.add(dto);
			addExtendedData(false, resultSet, dto);
			dataSize++;
		}
		return dataSize;
	}

	/**
	 * Add additional columns to history query
	 */
	@Override
	protected void prepareHistoryColumns() {
		// Call parent method to add standard columns
		super.prepareHistoryColumns();
		// Add extended columns
		historyQuery.addColumns(UseDefinitions.col_History_BeginAreaId,
								UseDefinitions.col_History_EndAreaId,
								UseDefinitions.col_History_UseUserId);
	}

	/**
	 * Add additional columns to cache query
	 */
	@Override
	protected void prepareCacheColumns() {
		// Call parent method to add standard columns
		super.prepareCacheColumns();
		// Add extended columns; end area is not provided by the cache table, so -1 is used in its place
		cacheQuery.addCustomColumns(UseDefinitions.col_Cache_BeginAreaId,
									new NumberValueObject(-1),
									UseDefinitions.col_Cache_UseUserId);
	}

	/**
	 * Initialize DB query EXCEPT columns and conditions
	 */
	@Override
	protected void init(DTOListBase<UseDTO> dataList, ReportSelectionDTO selectionDTO, FastLaneReaderOrder order, ExtendedDTOData ... extendedData) {
		// Call parent method
		super.init(dataList, selectionDTO, order, extendedData);
		// Remove extended data not applicable for use report
		this.extendedData.remove(ExtendedDTOData.AREA);
		// These removals run after super.init so they act on the set it leaves in extendedData.
		// AREA and OPERATOR are dropped even if the caller passed them.
		this.extendedData.remove(ExtendedDTOData.OPERATOR);
	}
}
