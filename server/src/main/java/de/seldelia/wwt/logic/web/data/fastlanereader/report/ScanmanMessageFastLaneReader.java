package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stellt Methoden bereit um Daten aus Nachrichten Daten zu besorgen.
 */
public class ScanmanMessageFastLaneReader extends EventReportFastLaneReader<ScanmanMessageDTO, ScanmanMsgDefinitions> {

	/**
	 * Null means every message type is kept. It is set again on each init, so a null clears an
	 * earlier filter.
	 */
	protected Integer	messageType;

	public ScanmanMessageFastLaneReader() {
		super(new ScanmanMsgDefinitions());
	}

	/**
	 * Methode fragt alle Nachrichten des entsprechenden Typs ab und liefert die gewünschten
	 * Objekte.
	 * 
	 * @see #buildUnitReportSelectionDTO(Long, long, long, boolean, boolean)
	 * 
	 * @param unitScanmanMessageDTOList
	 *          DTO-Liste
	 * @param unitId
	 *          Id der Unit
	 * @param messageId
	 *          Nachrichtentyp, nach dem gefiltert wird (null = alle)
	 * @param beginTime
	 *          Beginnzeit
	 * @param endTime
	 *          Endzeit
	 * @param useGroupHistory
	 *          Gibt an ob die Gruppenhistorie verwendet wird
	 * @param extendedData
	 *          Enum für erweiterte Daten
	 */
	public void getHistory(DTOListBase<ScanmanMessageDTO> unitScanmanMessageDTOList, Long unitId, Integer messageId, long beginTime,
			long endTime, boolean useGroupHistory, ExtendedDTOData... extendedData) {

		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, useGroupHistory, true);
		// Always unordered; history rows arrive in database order.
		init(messageId, unitScanmanMessageDTOList, selectionDTO, FastLaneReaderOrder.ByNothing, extendedData);
		String sql = generateSql(false);
		getData(sql, false);

	}

	/**
	 * Methode fragt alle Nachrichten des entsprechenden selectionDTOs ab und liefert die
	 * gewünschten Objekte.
	 * 
	 * @param unitScanmanMessageDTOList
	 *          DTO-Liste
	 * @param selectionDTO
	 *          selectionDTO
	 * @param messageId
	 *          Nachrichtentyp, nach dem gefiltert wird (null = alle)
	 * @param extendedData
	 *          Enum für erweiterte Daten
	 */
	public void getHistory(DTOListBase<ScanmanMessageDTO> unitScanmanMessageDTOList, ReportSelectionDTO selectionDTO, Integer messageId,
			ExtendedDTOData... extendedData) {

		init(messageId, unitScanmanMessageDTOList, selectionDTO, FastLaneReaderOrder.ByNothing, extendedData);
		String sql = generateSql(false);
		getData(sql, false);

	}

	/**
	 * Only the union query (generateSql(false)) is used here, so cache rows are never read on
	 * their own.
	 */
	@Override
	protected int getCache(ResultSet res) throws SQLException {
		// nothing to do
		return 0;
	}

	@Override
	protected int getHistory(ResultSet res) throws SQLException {
		
		int count = 0;
		
		// Get Columns Index
		int indexID = res.findColumn(getDefinitions().getHelperHistoryIdColumn().getName());
		// Columns are looked up by name. The union result takes its column names from the history
		// query, which comes first.
		int indexReportUnitId = res.findColumn(getDefinitions().getHelperUnitIdColumn().getName());
		int indexCreateTime = res.findColumn(getDefinitions().getHistoryCreateTimeColumn().getName());
		int indexReceiveTime = res.findColumn(getDefinitions().getHistoryReceiveTimeColumn().getName());
		int indexMessage = res.findColumn(ScanmanMsgDefinitions.col_History_Message.getName());
		int indexType = res.findColumn(ScanmanMsgDefinitions.col_History_Type.getName());

		while (res.next()) {
			long id = res.getLong(indexID);
			long reportUnitId = res.getLong(indexReportUnitId);
			long createTime = res.getLong(indexCreateTime);
			long receiveTime = res.getLong(indexReceiveTime);
			String message = res.getString(indexMessage);
			int type = res.getInt(indexType);
			UnitDTO reportUnit = getUnitDTOMap().get(reportUnitId);

			// The type filter runs in Java, not in SQL. Rows of other types are still fetched, and
			// they still count against any row limit.
			if (messageType == null || messageType == type) {
				ScanmanMessageDTO dto = DTOFactory.buildScanmanMessageDTO(id, createTime, receiveTime, type, message, reportUnit);
				// Extended columns are read from the same row before it is added to the list.
				addExtendedData(false, res, dto);
				dataList.add(dto);
				count++;
			}
		}
		
		// Counts only rows that passed the type filter.
		return count;

	}

	@Override
	protected void prepareHistoryColumns() {
		super.prepareHistoryColumns();
		// Must match the cache columns below in count and order, as UNION pairs columns by
		// position.
		historyQuery.addColumns(
				ScanmanMsgDefinitions.col_History_Message, 
				ScanmanMsgDefinitions.col_History_Type);
	}

	@Override
	protected void prepareCacheColumns() {
		super.prepareCacheColumns();
		cacheQuery.addColumns(
				ScanmanMsgDefinitions.col_Cache_Message, 
				ScanmanMsgDefinitions.col_Cache_Type);
	}

	protected void init(Integer messageId, DTOListBase<ScanmanMessageDTO> messageDTOList, ReportSelectionDTO selectionDTO,
			FastLaneReaderOrder order, ExtendedDTOData... extendedData) {
		// The message type is set after the base init. Every call replaces it, including with
		// null.
		super.init(messageDTOList, selectionDTO, order, extendedData);
		messageType = messageId;
	}
}
