/*
 * Reads state history rows and current-state cache rows for units through SQL and turns them into
 * StateDTOs, or into a set of raw StateStamps. Each public entry point builds or takes a
 * ReportSelectionDTO and calls init, which stores the state model id and state filter id next to
 * the base reader's list, selection, order and extended-data settings. It then generates SQL and
 * reads it. The overridden column and condition hooks shape the queries, and the two ResultSet
 * overrides map rows into the shared dataList. processStateHistory also passes the read rows
 * through a PermissionChecker before they reach a processor.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataOut.raw.StateStamp;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;
import de.seldelia.wwt.logic.web.data.processors.IFastLaneReaderProcessor;
import de.seldelia.wwt.logic.web.data.query.definitions.StateDefinitions;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.security.PermissionChecker;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;

/**
 * The type arguments tie this reader to StateDTO results and to the column set supplied by
 * StateDefinitions.
 */
public class StateFastLaneReader extends StateReportFastLaneReader<StateDTO, StateDefinitions> {
	
	/**
	 * When null, addCustomConditions adds no state-model condition to either query, so rows of
	 * every state model are read.
	 */
	protected Integer stateModelId;
	/**
	 * Matched against the state id column, not a separate filter table; when null, every state id
	 * is read.
	 */
	protected Integer stateFilterId;
	public StateFastLaneReader() {
		// The StateDefinitions instance is the source of every column used by the hooks and
		// mappers below.
		super(new StateDefinitions());
	}

	public void getHistory(DTOListBase<StateDTO> dataList, Long unitId, Integer stateModelId, Integer stateFilterId, long beginTime, long endTime, boolean useGroupHistory, FastLaneReaderOrder order, ExtendedDTOData... extendedData) {
		// Builds a single-unit selection over beginTime..endTime. init must run before
		// generateSql, because addCustomConditions reads the two filter ids that init stores.
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, useGroupHistory, true);
		init(stateModelId, stateFilterId, dataList, selectionDTO, order, extendedData);
		// The same false flag goes to generateSql and getData, so the SQL that is built and the
		// way it is read both use the history variant.
		String sql = generateSql(false);
		getData(sql, false);
	}

	public void getHistory(DTOListBase<StateDTO> dataList, ReportSelectionDTO selectionDTO, Integer stateModelId, Integer stateFilterId, FastLaneReaderOrder order, ExtendedDTOData... extendedData) {
		init(stateModelId, stateFilterId, dataList, selectionDTO, order, extendedData);		
		String sql = generateSql(false);
		getData(sql, false);
	}

	public void getCache(DTOListBase<StateDTO> dataList, ReportSelectionDTO selectionDTO, Integer stateModelId, Integer stateFilterId, ExtendedDTOData... extendedData) {
		// Cache reads always use ByUnitId ordering, whatever order the caller prefers.
		init(stateModelId, stateFilterId, dataList, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);
		String sql = generateSql(true);
		getData(sql, true);
	}

	public void getCache(DTOListBase<StateDTO> dataList, Long unitId, Integer stateModelId, Integer stateFilterId, ExtendedDTOData... extendedData) {
		// The begin and end times are both 0 here; useGroupHistory is true, and the last flag is
		// false where the history variant passes true.
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, 0L, 0L, true, false);
		init(stateModelId, stateFilterId, dataList, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);
		String sql = generateSql(true);
		getData(sql, true);
	}

	/**
	 * @param permissionChecker permissionChecker to use
	 * @param processor processor that works on the data
	 * @param selectionDTO reportSelectionDTO to use
	 * @param stateModelId statemodel id
	 * @param stateFilterId stateFilter id to use
	 * @param order order for reading data
	 * @param extendedData extended data to load
	 */
	public void processStateHistory(PermissionChecker permissionChecker, IFastLaneReaderProcessor<StateDTO> processor, ReportSelectionDTO selectionDTO, Integer stateModelId, Integer stateFilterId, FastLaneReaderOrder order, ExtendedDTOData... extendedData) {		
		// A fresh list is built from the selection, so earlier results in the reader's dataList
		// are not reused for this run.
		DTOListBase<StateDTO> dataList = DTOListFactory.buildDTOListBase(selectionDTO);
		init(stateModelId, stateFilterId, dataList, selectionDTO, order, extendedData);
		String sql = generateSql(false);
		processStateHistoryData(permissionChecker, processor, sql);
	}

	private void processStateHistoryData(PermissionChecker permissionChecker, IFastLaneReaderProcessor<StateDTO> processor, String sql) {
		// getData runs before the checker is initialised, so the checker receives the unit map as
		// it stands after the rows are read.
		getData(sql, false);
		permissionChecker.initialize(getUnitDTOMap());
		processor.preProcess(permissionChecker);
		// Rows whose unit fails checkPermission are skipped silently. preProcess and postProcess
		// still run exactly once, even when no row passes.
		for (StateDTO dto : dataList) {
			if (permissionChecker.checkPermission(dto.getUnitId())) {
				processor.process(dto);
			}
		}
		processor.postProcess();
	}

	@Override
	protected int getHistory(ResultSet resultSet) throws SQLException {
		int dataSize=0;
		// Column indexes are resolved once, before the loop, rather than by name on every row.
		// "bt" and "et" are result aliases and not names taken from the definitions.
		int idx_id = resultSet.findColumn(getDefinitions().getHelperHistoryIdColumn().getName());
		int idx_unitId = resultSet.findColumn(getDefinitions().getHelperUnitIdColumn().getName());
		int idx_beginTime = resultSet.findColumn("bt");
		int idx_endTime = resultSet.findColumn("et");
		int idx_beginReceiveTime = resultSet.findColumn(getDefinitions().getHistoryBeginReceiveTimeColumn().getName());
		int idx_endReceiveTime = resultSet.findColumn(getDefinitions().getHistoryEndReceiveTimeColumn().getName());
		int idx_actualBeginTime = resultSet.findColumn(getDefinitions().getHistoryBeginTimeColumn().getName());
		int idx_actualEndTime = resultSet.findColumn(getDefinitions().getHistoryEndTimeColumn().getName());
		int idx_areaId = resultSet.findColumn(getDefinitions().col_History_AreaId.getName());
		int idx_areaTrusted = resultSet.findColumn(getDefinitions().col_History_AreaTrusted.getName());
		int idx_stateId = resultSet.findColumn(getDefinitions().col_History_StateId.getName());
		int idx_stateModelId = resultSet.findColumn(getDefinitions().col_History_StateModelId.getName());
		int idx_remark = resultSet.findColumn(getDefinitions().col_History_Remark.getName());
		while (resultSet.next()) {
			long id = resultSet.getLong(idx_id);
			long unitId = resultSet.getLong(idx_unitId);
			int stateId = resultSet.getInt(idx_stateId);
			int stateModelId = resultSet.getInt(idx_stateModelId);
			String remark = resultSet.getString(idx_remark);
			long beginReceiveTime = resultSet.getLong(idx_beginReceiveTime);
			long endReceiveTime = resultSet.getLong(idx_endReceiveTime);
			long beginTime = resultSet.getLong(idx_beginTime);
			long endTime = resultSet.getLong(idx_endTime);
			long actualBeginTime = resultSet.getLong(idx_actualBeginTime);
			long actualEndTime = resultSet.getLong(idx_actualEndTime);
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			Area area = null;
			boolean areaTrusted = false;

			// Area data is read only when AREA was requested; otherwise area stays null and
			// areaTrusted stays false.
			if (extendedData.contains(ExtendedDTOData.AREA)) {
				area = getAreaMap().get(resultSet.getInt(idx_areaId));
				areaTrusted = resultSet.getBoolean(idx_areaTrusted);
			}
			// The 0 and the null/false arguments are fixed for every state row. Only the id, the
			// times, the state, the model, the remark, the area and the unit vary.
			StateDTO dto = DTOFactory.buildStateDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime,
					stateId, stateModelId, 0, remark,
					area, null, areaTrusted, false, unitDTO);
			// The false argument marks this as the history path, in contrast to the true passed
			// from getCache.
			addExtendedData(false, resultSet, dto, ExtendedDTOData.AREA);
			
			dataList.add(dto);
			dataSize++;
		}
		// The count equals the number of rows read, because the history path skips no rows.
		return dataSize;
	}
	
	@Override
	protected int getCache(ResultSet resultSet) throws SQLException {
		int dataSize=0;
		int idx_id = resultSet.findColumn(getDefinitions().getCacheHistoryIdColumn().getName());
		int idx_unitId = resultSet.findColumn(getDefinitions().getCacheUnitIdColumn().getName());
		// Cache rows supply only begin times, so no end-time columns are looked up; the matching
		// DTO fields are set to 0 below.
		int idx_beginTime = resultSet.findColumn("bt");
		int idx_beginReceiveTime = resultSet.findColumn(getDefinitions().getCacheBeginReceiveTimeColumn().getName());
		int idx_actualBeginTime = resultSet.findColumn(getDefinitions().getCacheBeginTimeColumn().getName());
		int idx_areaId = resultSet.findColumn(getDefinitions().col_Cache_AreaId.getName());
		int idx_areaTrusted = resultSet.findColumn(getDefinitions().col_Cache_AreaTrusted.getName());
		int idx_stateId = resultSet.findColumn(getDefinitions().col_Cache_StateId.getName());
		int idx_stateModelId = resultSet.findColumn(getDefinitions().col_Cache_StateModelId.getName());
		int idx_remark = resultSet.findColumn(getDefinitions().col_Cache_Remark.getName());
		while (resultSet.next()) {
			long id = resultSet.getLong(idx_id);
			long unitId = resultSet.getLong(idx_unitId);
			int stateId = resultSet.getInt(idx_stateId);
			int stateModelId = resultSet.getInt(idx_stateModelId);
			String remark = resultSet.getString(idx_remark);
			long beginReceiveTime = resultSet.getLong(idx_beginReceiveTime);
			long endReceiveTime = 0;
			long beginTime = resultSet.getLong(idx_beginTime);
			long endTime = 0;
			long actualBeginTime = resultSet.getLong(idx_actualBeginTime);
			long actualEndTime = 0;
			UnitDTO unitDTO = getUnitDTOMap().get(unitId);
			// Rows of deleted units are dropped before any DTO is built, and they are not counted
			// in the returned size. The history path has no such check.
			if (unitDTO.isDeleted()){
				continue;
			}
			Area area = null;
			boolean areaTrusted = false;

			if (extendedData.contains(ExtendedDTOData.AREA)) {
				area = getAreaMap().get(resultSet.getInt(idx_areaId));
				areaTrusted = resultSet.getBoolean(idx_areaTrusted);
			}
			StateDTO dto = DTOFactory.buildStateDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime,
					stateId, stateModelId, 0, remark,
					area, null, areaTrusted, false, unitDTO);
			addExtendedData(true, resultSet, dto, ExtendedDTOData.AREA);
			
			dataList.add(dto);
			dataSize++;
		}
		return dataSize;
	}

	public HashSet<StateStamp> getRawStateHistory(Long unitId, Integer stateModelId, Integer stateFilterId, long beginTime, long endTime, boolean useGroupHistory, ExtendedDTOData... extendedData) {
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, useGroupHistory, true);
		DTOListBase<StateDTO> dataList = DTOListFactory.buildDTOListBase(selectionDTO);
		// ByNothing is used because the result goes into a HashSet, which keeps no order.
		init(stateModelId, stateFilterId, dataList, selectionDTO, FastLaneReaderOrder.ByNothing, extendedData);
		String sql =generateSql(false);
		return getRawStateHistory(sql);
	}

	private HashSet<StateStamp> getRawStateHistory(String sql) {
		log.debug("stateHistoryFastLaneRead called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "stateHistoryFastLaneRead");
		stopwatch.start("Overall");
		Connection connection = null;
		Statement statement = null;
		// Equal StateStamps collapse into one entry. On SQLException the error is logged and
		// rethrown unchecked, so a failed read is not returned as an empty or partial history.
		HashSet<StateStamp> stateStamps = new HashSet<StateStamp>();		
		try {
			stopwatch.start("Database access");
			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);
			log.debug("executed SQL: "+sql);
			ResultSet resultSet = statement.executeQuery(sql);
			
			int dataSize=0;
			
			stopwatch.stop("Database access", true);
			stopwatch.start("Build DTO");

			
			// Columns are looked up by name on each row here, unlike the index caching in
			// getHistory(ResultSet).
			while (resultSet.next()) {
				Integer stateIdNext = null;
				int stateId = resultSet.getInt(getDefinitions().col_History_StateId.getName());
				int stateModelId = resultSet.getInt(getDefinitions().col_History_StateModelId.getName());
				
				long shBeginTime = resultSet.getLong("bt");
				long beginReceiveTime = resultSet.getLong(getDefinitions().col_History_BeginReceiveTime.getName());
				long shEndTime = resultSet.getLong("et");
				long endReceiveTime = resultSet.getLong(getDefinitions().col_History_EndReceiveTime.getName());
				String remark = resultSet.getString(getDefinitions().col_History_Remark.getName());
				// Derived values, for example bt=1000, et=4000, beginReceiveTime=1200,
				// endReceiveTime=4500: duration 3000, begin receive delay 200, end receive delay
				// 500. stateIdNext is always null here.
				StateStamp stateStamp = new StateStamp(
						stateModelId,
						stateId,
						shBeginTime,
						shEndTime,
						shEndTime - shBeginTime,
						beginReceiveTime,
						endReceiveTime,					
						beginReceiveTime - shBeginTime, 
						endReceiveTime - shEndTime,
						stateIdNext,
						remark);
				stateStamps.add(stateStamp);
				dataSize++;
			}
			// dataSize counts rows read, which can be larger than the set size when equal stamps
			// collapse.
			stopwatch.stop("Build DTO", true, dataSize);
		} catch (SQLException e) {
			log.error("runs into: ", e);
			throw new IllegalStateException("reading raw state history failed", e);
		} finally {
			// The statement and the connection are closed in separate try blocks. A failure
			// closing the statement therefore still lets the connection close, and close errors
			// are only logged.
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException e1) {
				log.error("runs into: ", e1);
			}
			try {
				if (connection != null)
					connection.close();
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		// Reached only on success; after an SQLException the exception leaves before the Overall
		// timing is stopped.
		stopwatch.stop("Overall", true);	
		return stateStamps;
	}
	

	@Override
	protected void prepareHistoryColumns() {
		super.prepareHistoryColumns();
		// State model, state id and remark are added after the base columns that
		// super.prepareHistoryColumns sets up.
		historyQuery.addColumns(getDefinitions().col_History_StateModelId, getDefinitions().col_History_StateId,getDefinitions().col_History_Remark);
		// The area id and trust columns are added to the select only when AREA is absent from
		// extendedData.
		if (!extendedData.contains(ExtendedDTOData.AREA)){
			historyQuery.addColumns(getDefinitions().col_History_AreaId, getDefinitions().col_History_AreaTrusted);
		}
	}
	
	@Override
	protected void prepareCacheColumns() {
		super.prepareCacheColumns();
		// Mirrors prepareHistoryColumns on the cache query, with the same AREA-dependent choice.
		cacheQuery.addColumns(getDefinitions().col_Cache_StateModelId, getDefinitions().col_Cache_StateId,getDefinitions().col_Cache_Remark);
		if (!extendedData.contains(ExtendedDTOData.AREA)){
			cacheQuery.addColumns(getDefinitions().col_Cache_AreaId,getDefinitions().col_Cache_AreaTrusted);
		}
	}

	@Override
	protected void addCustomConditions() {
		// Each non-null filter is added to both queries with equality, so history and cache reads
		// select the same model and state. For example, stateModelId=3 and stateFilterId=null
		// restricts only the model.
		if (stateModelId != null){
			historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, getDefinitions().col_History_StateModelId, stateModelId ));
			cacheQuery.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, getDefinitions().col_Cache_StateModelId, stateModelId ));
		}
		if (stateFilterId != null){
			historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, getDefinitions().col_History_StateId, stateFilterId ));
			cacheQuery.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, getDefinitions().col_Cache_StateId, stateFilterId ));
		}

	}
	protected void init(Integer stateModelId, Integer stateFilterId, DTOListBase<StateDTO> dataList, ReportSelectionDTO selectionDTO, FastLaneReaderOrder order, ExtendedDTOData... extendedData) {
		// super.init runs first, and the two ids are stored after it; both must be set before
		// generateSql triggers addCustomConditions.
		super.init(dataList, selectionDTO, order, extendedData);
		this.stateFilterId=stateFilterId;
		this.stateModelId=stateModelId;
	}

	
}
