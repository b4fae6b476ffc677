/*
 * Loads state history and current-state cache rows for units into StateDTO lists, building on a
 * base reader that assembles a history query and a cache query. Each public entry point first
 * calls init to store the state model and state filter ids along with the list, selection, order
 * and extended data, then generates SQL (true for cache, false for history) and hands it to
 * getData. The overridden getHistory and getCache methods turn result rows into DTOs, and
 * addCustomConditions narrows both queries by the stored ids. processStateHistory also passes the
 * loaded rows through a permission checker and a processor, while getRawStateHistory runs its
 * query directly and returns StateStamp values.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class StateFastLaneReader
extends
StateReportFastLaneReader<StateDTO, StateDefinitions> {

	/**
	 * When null, addCustomConditions adds no state model condition; set by init on each call.
	 */
	protected Integer stateModelId;
	/**
	 * Restricts rows to one state id; when null, no state id condition is added.
	 */
	protected Integer stateFilterId;
	
	public StateFastLaneReader()
	{
		// The StateDefinitions instance supplies the column definitions later read through
		// getDefinitions.
		super(new StateDefinitions());
	}
	
	/**
	 * Builds a selection for a single unit and time range and fills the given list with history
	 * rows.
	 */
	public void getHistory(DTOListBase<StateDTO> list, Long unitId,
		Integer stateModelId, Integer stateFilterId, long beginTime, long endTime, boolean useGroupHistory,
		FastLaneReaderOrder order, ExtendedDTOData ... extendedData)
	{
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, useGroupHistory, true);
		// init must run before generateSql, because the query and its conditions depend on the
		// stored ids, order and extended data.
		init(stateModelId, stateFilterId, list, selectionDTO, order, extendedData);
		String sql = generateSql(false);
		getData(sql, false);
	}

	public void getHistory(DTOListBase<StateDTO> list, ReportSelectionDTO selectionDTO,
			Integer stateModelId, Integer stateFilterId, FastLaneReaderOrder order, ExtendedDTOData ... extendedData)
	{
		init(stateModelId, stateFilterId, list, selectionDTO, order, extendedData);
		String sql = generateSql(false);
		getData(sql, false);
	}

	/**
	 * Cache reads always use ByUnitId order, whatever order the caller might want.
	 */
	public void getCache(DTOListBase<StateDTO> list, ReportSelectionDTO selectionDTO,
		Integer stateModelId, Integer stateFilterId, ExtendedDTOData ... extendedData)
	{
		init(stateModelId, stateFilterId, list, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);
		String sql = generateSql(true);
		getData(sql, true);
	}

	public void getCache(DTOListBase<StateDTO> list, Long unitId,
		Integer stateModelId, Integer stateFilterId, ExtendedDTOData ... extendedData)
	{
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, 0L, 0L, true, false);
		init(stateModelId, stateFilterId, list, selectionDTO, FastLaneReaderOrder.ByUnitId, extendedData);
		String sql = generateSql(true);
		getData(sql, true);
	}

	/**
	 * Results are not returned; each permitted DTO goes to the processor. The list is built here
	 * from the selection, so callers supply none.
	 */
	public void processStateHistory(PermissionChecker permissionChecker, IFastLaneReaderProcessor<StateDTO> processor,
		ReportSelectionDTO selectionDTO, Integer stateModelId, Integer stateFilterId, FastLaneReaderOrder order, ExtendedDTOData... extendedData)
	{
		DTOListBase<StateDTO> list = DTOListFactory.buildDTOListBase(selectionDTO);
		init(stateModelId, stateFilterId, list, selectionDTO, order, extendedData);
		String sql = generateSql(false);
		processStateHistoryData(permissionChecker, processor, sql, order);
	}

	private void processStateHistoryData(PermissionChecker permissionChecker, IFastLaneReaderProcessor<StateDTO> processor,
		String sql, FastLaneReaderOrder order)
	{
		
		getData(sql, false);
		// The checker is initialized from the unit map only after getData has run, and preProcess
		// receives that initialized checker.
		permissionChecker.initialize(getUnitDTOMap());
		processor.preProcess(permissionChecker);
		
		// sort the data list		
		if (order == FastLaneReaderOrder.ByBeginTime)
			sortDataListByBeginTime();
			
		// DTOs whose unit fails the check are skipped but stay in dataList. postProcess still runs
		// once even when no DTO passed.
		for(StateDTO dto : dataList)
		{
			if (permissionChecker.checkPermission(dto.getUnitId()))
				processor.process(dto);
		}
		
		processor.postProcess();
	}
	
	private void sortDataListByBeginTime()
	{
		Stopwatch watch = new Stopwatch(StateFastLaneReader.class, "sortDataListByBeginTime");
		
		watch.start("sortDataListByBeginTime");
		
		// Collections.sort is stable, so rows with equal begin times keep their loaded order.
		Collections.sort(dataList, new Comparator<StateDTO>() {
			// -1 - less than, 1 - greater than, 0 - equal
			@Override
			public int compare(StateDTO o1, StateDTO o2) {
				// Compares with explicit tests rather than subtracting, so a large long difference
				// cannot overflow an int result.
				if ( o1.getBeginTime() > o2.getBeginTime() )
					return 1;
				
				if ( o1.getBeginTime() < o2.getBeginTime() )
					return -1;
				
				return 0;
			}
		});
		
		watch.stop("sortDataListByBeginTime", true);
	}
	
	/**
	 * Column indices are looked up once before the loop. Fills dataList and returns the number of
	 * rows added; unlike getCache, rows of deleted units are kept.
	 */
	@Override
	protected int getHistory(ResultSet resultSet) throws SQLException {
		int dataSize = 0;
		
		// cache some indices for performance improvement
		int idx_id = resultSet.findColumn(getDefinitions().getHelperHistoryIdColumn().getName());
		int idx_unitId = resultSet.findColumn(getDefinitions().getHelperUnitIdColumn().getName());
		// The aliases bt and et are read as the DTO's begin and end time, separately from the
		// actual begin and end columns read below.
		int idx_beginTime = resultSet.findColumn("bt");
		int idx_endTime = resultSet.findColumn("et");
		int idx_beginReceiveTime = resultSet.findColumn(getDefinitions().getHistoryBeginReceiveTimeColumn().getName());
		int idx_endReceiveTime = resultSet.findColumn(getDefinitions().getHistoryEndReceiveTimeColumn().getName());
		int idx_actualBeginTime = resultSet.findColumn(getDefinitions().getHistoryBeginTimeColumn().getName());
		int idx_actualEndTime = resultSet.findColumn(getDefinitions().getHistoryEndTimeColumn().getName());
		
		int idx_areaId = resultSet.findColumn(StateDefinitions.col_History_AreaId.getName());
		int idx_areaTrusted = resultSet.findColumn(StateDefinitions.col_History_AreaTrusted.getName());
		int idx_stateId = resultSet.findColumn(StateDefinitions.col_History_StateId.getName());
		int idx_stateModelId = resultSet.findColumn(StateDefinitions.col_History_StateModelId.getName());
		int idx_remark = resultSet.findColumn(StateDefinitions.col_History_Remark.getName());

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
			
			// Area and its trusted flag are read only when AREA is requested; otherwise area stays
			// null and areaTrusted false.
			if ( extendedData.contains(ExtendedDTOData.AREA) ) {
				area = getAreaMap().get(resultSet.getInt(idx_areaId));
				areaTrusted = resultSet.getBoolean(idx_areaTrusted) ;
			}
			
			StateDTO dto = DTOFactory.buildStateDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime,
					actualBeginTime, actualEndTime, stateId, stateModelId,
					0, remark, area, null, areaTrusted, false, unitDTO);

			// The first argument is false for history rows and true for cache rows.
			addExtendedData(false, resultSet, dto, ExtendedDTOData.AREA);

			dataList.add(dto);
			dataSize++;
		}

		return dataSize;
	}

	/**
	 * Cache rows carry no end values, so end receive time, end time and actual end time are all
	 * set to 0.
	 */
	@Override
	protected int getCache(ResultSet resultSet)
			throws SQLException {
		int dataSize = 0;
		int idx_id = resultSet.findColumn(getDefinitions().getCacheHistoryIdColumn().getName());
		int idx_unitId = resultSet.findColumn(getDefinitions().getCacheUnitIdColumn().getName());
		int idx_beginTime = resultSet.findColumn("bt");
		int idx_beginReceiveTime = resultSet.findColumn(getDefinitions().getCacheBeginReceiveTimeColumn().getName());
		int idx_actualBeginTime = resultSet.findColumn(getDefinitions().getCacheBeginTimeColumn().getName());
		
		int idx_areaId = resultSet.findColumn(StateDefinitions.col_Cache_AreaId.getName());
		int idx_areaTrusted = resultSet.findColumn(StateDefinitions.col_Cache_AreaTrusted.getName());
		int idx_stateId = resultSet.findColumn(StateDefinitions.col_Cache_StateId.getName());
		int idx_stateModelId = resultSet.findColumn(StateDefinitions.col_Cache_StateModelId.getName());
		int idx_remark = resultSet.findColumn(StateDefinitions.col_Cache_Remark.getName());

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
			// Deleted units are skipped and not counted in the returned size.
			if (unitDTO.isDeleted())
				continue; // units that are deleted are ignored.
			
			Area area = null;
			boolean areaTrusted = false;
			
			if ( extendedData.contains(ExtendedDTOData.AREA) ) {
				area = getAreaMap().get(resultSet.getInt(idx_areaId));
				areaTrusted = resultSet.getBoolean(idx_areaTrusted) ;
			}

			StateDTO dto = DTOFactory.buildStateDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime,
					actualBeginTime, actualEndTime, stateId, stateModelId,
					0, remark, area, null, areaTrusted, false, unitDTO);

			addExtendedData(true, resultSet, dto, ExtendedDTOData.AREA);

			dataList.add(dto);
			dataSize++;
		}

		return dataSize;
	}
	
	/**
	 * Uses ByNothing order; the list exists only to satisfy init and is never filled here.
	 */
	public HashSet<StateStamp> getRawStateHistory(Long unitId, Integer stateModelId, Integer stateFilterId,
		long beginTime, long endTime, boolean useGroupHistory, ExtendedDTOData... extendedData)
	{
		ReportSelectionDTO selectionDTO = buildUnitReportSelectionDTO(unitId, beginTime, endTime, useGroupHistory, true);
		DTOListBase<StateDTO> list = DTOListFactory.buildDTOListBase(selectionDTO);
		init(stateModelId, stateFilterId, list, selectionDTO, FastLaneReaderOrder.ByNothing, extendedData);
		String sql = generateSql(false);
		return getRawStateHistory(sql);
	}
	
	/**
	 * Column values are read by name for every row. Because the result is a HashSet, stamps that
	 * are equal under StateStamp's equals appear once and their order is lost.
	 */
	private HashSet<StateStamp> getRawStateHistory(String sql)
	{
		log.debug("stateHistoryFastLaneRead called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "stateHistoryFastLaneRead");
		stopwatch.start("Overall");
		
		Connection connection = null;
		Statement statement = null;
		HashSet<StateStamp> stateStamps = new HashSet<StateStamp>();
		
		try {
			// prepare the result
			stopwatch.start("Database access");
			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);
			log.debug("executed SQL: "+sql);
			// The ResultSet is not closed directly; closing the statement in the finally block
			// closes it under JDBC rules.
			ResultSet resultSet = statement.executeQuery(sql);
			int dataSize = 0;
			stopwatch.stop("Database access", true);
			
			// walk through result and build DTOs
			stopwatch.start("Build DTO");
			while (resultSet.next()) {
				// The following state is not known here, so every stamp gets null.
				Integer stateIdNext = null;
				
				int stateId = resultSet.getInt(StateDefinitions.col_History_StateId.getName());
				int stateModelId = resultSet.getInt(StateDefinitions.col_History_StateModelId.getName());
				long shBeginTime = resultSet.getLong("bt");
				long beginReceiveTime = resultSet.getLong(StateDefinitions.col_History_BeginReceiveTime.getName());
				long shEndTime = resultSet.getLong("et");
				long endReceiveTime = resultSet.getLong(StateDefinitions.col_History_EndReceiveTime.getName());
				String remark = resultSet.getString(StateDefinitions.col_History_Remark.getName());

				// Duration is et minus bt, and the two delays are receive time minus state time.
				// Example: bt 1000, et 4000, begin receive 1200, end receive 4500 give duration
				// 3000, begin delay 200, end delay 500.
				StateStamp stateStamp =
						new StateStamp(stateModelId, stateId, shBeginTime, shEndTime, (shEndTime - shBeginTime),
							beginReceiveTime, endReceiveTime, (beginReceiveTime - shBeginTime), (endReceiveTime - shEndTime),
							stateIdNext, remark);
				
				stateStamps.add(stateStamp);

				dataSize++;
			}
			stopwatch.stop("Build DTO", true, dataSize);
		} catch (SQLException e) {
			log.error("runs into: ", e);
			// The SQLException is logged, then rethrown wrapped so callers see an unchecked
			// failure; the finally block still runs first.
			throw new IllegalStateException("reading raw state history failed", e);
		} finally {
			// Statement and connection are closed in separate try blocks, so a failing statement
			// close still lets the connection close.
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (connection != null)
					connection.close();
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		
		// Reached only on success, so the Overall timing is not logged when the read fails.
		stopwatch.stop("Overall", true);
		
		return stateStamps;
	}
	
	@Override
	protected void prepareHistoryColumns()
	{
		// The parent's columns come first; state model id, state id and remark are then added for
		// getHistory and getRawStateHistory.
		super.prepareHistoryColumns();
		
		// extend history columns with prepared columns for internal processing
		historyQuery.addColumns(
			StateDefinitions.col_History_StateModelId, StateDefinitions.col_History_StateId,
			StateDefinitions.col_History_Remark);
		
		// getHistory looks up the area columns whether or not AREA is requested, so they must be
		// present in the result either way. They are added here only when AREA is not requested.
		if ( ! extendedData.contains(ExtendedDTOData.AREA) )
			historyQuery.addColumns(
				StateDefinitions.col_History_AreaId, StateDefinitions.col_History_AreaTrusted);
	}
	
	@Override
	protected void prepareCacheColumns()
	{
		super.prepareCacheColumns();
		
		// extend cache columns with prepared columns for internal processing
		cacheQuery.addColumns(
			StateDefinitions.col_Cache_StateModelId, StateDefinitions.col_Cache_StateId,
			StateDefinitions.col_Cache_Remark);
		
		// Same rule as for the history query: getCache looks up the cache area columns
		// unconditionally.
		if ( ! extendedData.contains(ExtendedDTOData.AREA) )
			cacheQuery.addColumns(
				StateDefinitions.col_Cache_AreaId, StateDefinitions.col_Cache_AreaTrusted);
	}
	
	/**
	 * Each filter is added to both queries together, so history and cache reads are restricted the
	 * same way.
	 */
	@Override
	protected void addCustomConditions()
	{
		// add custom conditions
		if ( stateModelId != null )
		{
			historyQuery.addCondition( new BinaryCondition( BinaryCondition.Op.EQUAL_TO, StateDefinitions.col_History_StateModelId, stateModelId ) );
			cacheQuery.addCondition( new BinaryCondition( BinaryCondition.Op.EQUAL_TO, StateDefinitions.col_Cache_StateModelId, stateModelId ) );
		}
		if ( stateFilterId != null )
		{
			historyQuery.addCondition( new BinaryCondition( BinaryCondition.Op.EQUAL_TO, StateDefinitions.col_History_StateId, stateFilterId ) );
			cacheQuery.addCondition( new BinaryCondition( BinaryCondition.Op.EQUAL_TO, StateDefinitions.col_Cache_StateId, stateFilterId ) );
		}		
	}
	
	protected void init(Integer stateModelId, Integer stateFilterId,
		DTOListBase<StateDTO> dataList, ReportSelectionDTO selectionDTO, FastLaneReaderOrder order, ExtendedDTOData ... extendedData)
	{
		// The parent's state is set first, then the two ids. Both are overwritten on every call,
		// so values from an earlier call never carry over.
		super.init(dataList, selectionDTO, order, extendedData);		
		this.stateFilterId = stateFilterId;
		this.stateModelId = stateModelId;
	}
}
