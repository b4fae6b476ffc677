/*
 * Loads keep-alive records for reports and converts each row into a KeepAliveDTO holding id,
 * create time, receive time and unit. History entry points sort by begin time and the cache entry
 * point by unit id. Each one calls init, then generateSql, then getData with the same cache flag.
 * The two ResultSet readers resolve column indexes once, look up the unit in the base class map
 * and append to dataList, and neither applies a row limit.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.query.definitions.KeepaliveDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;

import java.sql.ResultSet;
import java.sql.SQLException;

public class KeepAliveFastLaneReader extends EventReportFastLaneReader<KeepAliveDTO, KeepaliveDefinitions> {

	public KeepAliveFastLaneReader() {
		super(new KeepaliveDefinitions());
	}

	/*
	 * call 1st (fetch history)
	 */
	public void getHistory(DTOListBase<KeepAliveDTO> dataList, Long unitId, long beginTime, long endTime, boolean useGroupHistory, ExtendedDTOData... extendedData) {
		// Wraps the unit id and time range into a selection so this overload shares the path of
		// the selection-based variant below.
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, useGroupHistory, true);
		init(dataList, selectionDTO, FastLaneReaderOrder.ByBeginTime, extendedData);
		// No row limit argument is passed to generateSql here.
		String sql = generateSql(false);
		getData(sql, false);
	}
	
	/*
	 * call 1st (fetch history)
	 */
	public void getHistory(DTOListBase<KeepAliveDTO> dataList, ReportSelectionDTO selectionDTO, ExtendedDTOData... extendedData) {
		init(dataList, selectionDTO, FastLaneReaderOrder.ByBeginTime, extendedData);
		String sql = generateSql(false);
		getData(sql, false);
	}
	
	/*
	 * call 1st (fetch cache (history)
	 */
	public void getCache(DTOListBase<KeepAliveDTO> dataList, ReportSelectionDTO selectionDTO, ExtendedDTOData... extendedData) {
		// Ordering by unit id keeps each unit's cache rows together, whereas history is ordered by
		// begin time.
		init(dataList, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);
		String sql = generateSql(true);
		getData(sql, true);	
	}

	
	
	@Override
	protected int getCache(ResultSet resultSet) throws SQLException {
		int dataSize = 0;

		// Indexes are resolved once; a missing column makes findColumn throw SQLException before
		// the loop starts.
		int idx_id = resultSet.findColumn(getDefinitions().getCacheHistoryIdColumn().getName());
		int idx_unitId= resultSet.findColumn(getDefinitions().getCacheUnitIdColumn().getName());
		int idx_createTime = resultSet.findColumn(getDefinitions().getCacheCreateTimeColumn().getName());
		int idx_receiveTime = resultSet.findColumn(getDefinitions().getCacheReceiveTimeColumn().getName());
		
		while (resultSet.next()) {
			// Unit-Paket
			Long id = resultSet.getLong(idx_id);
			Long unitId = resultSet.getLong(idx_unitId);

			long createTime = resultSet.getLong(idx_createTime);
			long receiveTime = resultSet.getLong(idx_receiveTime);
			
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			
			// Skipped rows of deleted units are not counted in dataSize.
			if (unitDTO.isDeleted()) {
				// do not show deleted units
				continue;
			}
			
			// Create and receive times come straight from the row, and the fourth argument is left
			// null.
			KeepAliveDTO historyEntry = DTOFactory.buildKeepAliveDTO(id, createTime, receiveTime, null, unitDTO);
			
			addExtendedData(false, resultSet, historyEntry);

			dataList.add(historyEntry);
			
			// dataSize counts only added entries and is returned to the caller; nothing stops this
			// loop early.
			dataSize++;
		}
		
		return dataSize;
	}

	@Override
	protected int getHistory(ResultSet resultSet) throws SQLException {
		int dataSize = 0;

		int idx_id = resultSet.findColumn(getDefinitions().getHelperHistoryIdColumn().getName());
		int idx_unitId= resultSet.findColumn(getDefinitions().getHelperUnitIdColumn().getName());
		int idx_createTime = resultSet.findColumn(getDefinitions().getHistoryCreateTimeColumn().getName());
		int idx_receiveTime = resultSet.findColumn(getDefinitions().getHistoryReceiveTimeColumn().getName());
		
		while (resultSet.next()) {
			// Unit-Paket
			Long id = resultSet.getLong(idx_id);
			Long unitId = resultSet.getLong(idx_unitId);

			long createTime = resultSet.getLong(idx_createTime);
			long receiveTime = resultSet.getLong(idx_receiveTime);
			
			// Rows of deleted units are kept here, unlike in the cache reader.
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			
			KeepAliveDTO historyEntry = DTOFactory.buildKeepAliveDTO(id, createTime, receiveTime, null, unitDTO);

			addExtendedData(false, resultSet, historyEntry);
			
			//TODO MAXROWLIMIT ??
			dataList.add(historyEntry);
			
			// Every row in the result set is added, so the returned count equals the number of
			// rows read.
			dataSize++;
		}
		return dataSize;
	}
}
