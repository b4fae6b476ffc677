/*
 * Reads notification history rows for one unit and time span, or for a given report selection,
 * into a DTO list, optionally keeping only one message id. Each public getHistory stores the
 * message filter through init, builds SQL with generateSql and runs it with getData, whose history
 * rows are turned into NotificationDTOs. The message id and remark columns are added to both the
 * history and cache queries, but cache rows yield no DTOs.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.query.definitions.NotifyDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import java.sql.ResultSet;
import java.sql.SQLException;

public class NotificationFastLaneReader extends EventReportFastLaneReader<NotificationDTO, NotifyDefinitions> {

	/**
	 * Null keeps notifications of every message id; unlike a SQL condition, this filter is applied
	 * to each row in Java.
	 */
	protected Long messageId;

	public NotificationFastLaneReader() {
		super(new NotifyDefinitions());
	}

	protected void init(Long messageId, DTOListBase<NotificationDTO> dataList, ReportSelectionDTO selectionDTO, FastLaneReaderOrder order, ExtendedDTOData... extendedData) {
		super.init(dataList, selectionDTO, order, extendedData);
		this.messageId = messageId;
	}

	public void getHistory(DTOListBase<NotificationDTO> list, Long unitId, Long messageId, long beginTime, long endTime, boolean useGroupHistory, ExtendedDTOData... extendedData) {
		// Builds a selection covering a single unit between beginTime and endTime before running
		// the same path as the other overload.
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, useGroupHistory, true);
		init(messageId, list, selectionDTO, FastLaneReaderOrder.ByNothing, extendedData);
		String sql = generateSql(false);
		getData(sql, false);
	}

	public void getHistory(DTOListBase<NotificationDTO> list, ReportSelectionDTO selectionDTO, Long messageId, ExtendedDTOData... extendedData) {
		init(messageId, list, selectionDTO, FastLaneReaderOrder.ByNothing, extendedData);
		String sql = generateSql(false);
		getData(sql, false);
	}

	@Override
	protected void prepareHistoryColumns() {
		super.prepareHistoryColumns();
		historyQuery.addColumns(getDefinitions().col_History_MessageId, getDefinitions().col_History_Remark);
	}

	@Override
	protected void prepareCacheColumns() {
		super.prepareCacheColumns();
		cacheQuery.addColumns(getDefinitions().col_Cache_MessageId, getDefinitions().col_Cache_Remark);
	}

	@Override
	protected int getCache(ResultSet resultSet) throws SQLException {
		// Cache rows are not read; the reported row count is always zero.
		return 0;
	}

	@Override
	protected int getHistory(ResultSet resultSet) throws SQLException {
		int dataSize = 0;

		final int idx_id = resultSet.findColumn(getDefinitions().getHelperHistoryIdColumn().getName());
		final int idx_unitId = resultSet.findColumn(getDefinitions().getHelperUnitIdColumn().getName());
		// findColumn throws SQLException if any of these columns is absent from the result.
		final int idx_createTime = resultSet.findColumn(getDefinitions().getHistoryCreateTimeColumn().getName());
		final int idx_receiveTime = resultSet.findColumn(getDefinitions().getHistoryReceiveTimeColumn().getName());
		final int idx_messageId = resultSet.findColumn(getDefinitions().col_History_MessageId.getName());
		final int idx_remark = resultSet.findColumn(getDefinitions().col_History_Remark.getName());

		while (resultSet.next()) {
			long id = resultSet.getLong(idx_id);
			long unitId = resultSet.getLong(idx_unitId);
			long createTime = resultSet.getLong(idx_createTime);
			long receiveTime = resultSet.getLong(idx_receiveTime);
			long messageId = resultSet.getLong(idx_messageId);
			String remark = resultSet.getString(idx_remark);

			UnitDTO unitDTO = getUnitDTOMap().get(unitId);

			// Rows whose message id differs from the filter are skipped after being fetched, so
			// they are neither added nor counted; for example, with a filter of 5, a row with
			// message id 6 is dropped.
			if (this.messageId != null && !this.messageId.equals(messageId))
				continue;

			NotificationDTO dto = DTOFactory.buildNotificationDTO(id, createTime, receiveTime, messageId, remark, unitDTO);
			addExtendedData(false, resultSet, dto);
			dataList.add(dto);
			dataSize++;
		}
		// Returns the number of DTOs actually added, which can be smaller than the number of rows
		// read.
		return dataSize;
	}
}
