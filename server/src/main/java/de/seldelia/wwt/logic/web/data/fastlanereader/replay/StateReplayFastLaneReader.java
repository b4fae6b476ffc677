package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.StateDefinitions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads unit state events for replay from the state cache and state history tables.
 */
public class StateReplayFastLaneReader extends UnitReplayFastLaneBase {

	private static final Log log = LogFactory.getLog(StateReplayFastLaneReader.class);

	@Override
	public TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
		String method = "getReplayData()";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(StateReplayFastLaneReader.class, "getReplayData()");
		// START LOG
		stopwatch.start("Overall");
		// END LOG
		int maxRowsLimit = getRowLimit();
		log.debug(method + ": maxRowLimit=" + maxRowsLimit);

		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		// Without permissions no database access happens and completeReplayDataMap stays
		// unchanged.
		if (unitPermissions == null || unitPermissions.isEmpty()) {
			log.warn(method + ": No permissions, break.");
			// START LOG
			stopwatch.stop("Overall", true);
			// END LOG
			return retMap;
		}

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;

		// ------------------------
		// Receive state cache data
		// ------------------------

		try {
			connection = getConnection();
			// A null connection silently skips this section; history data is still read.
			if (connection != null) {
				String sql = generateCacheDataSqlForReplay(since, until, maxRowsLimit);
				log.debug(method + ": Execute cache SQL: " + sql);

				// START LOG
				stopwatch.start("Database access");
				// END LOG
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);

				int dataSize = 0;

				// START LOG
				stopwatch.stop("Database access", true);
				// END LOG

				// Fill TreeMap with DTOs ordering by BeginTime
				log.debug(method + ": building cache Maps...");

				// START LOG
				stopwatch.start("Build DTO");
				// END LOG
				while (resultSet.next()) {
					long unitId = resultSet.getLong("UNIT_ID");
					// Permissions are checked in Java, so rows of other units still count towards
					// the SQL row limit.
					if (!unitPermissions.contains(unitId)) {
						continue;
					}

					// Every row's key is shifted by whole milliseconds until it is free, and the
					// shifted value is also stored as StateBegin and ServerTime. For example, two
					// rows at 5000 become 5000 and 5001. Cache rows are read first, so they keep
					// their own times and history rows move aside.
					long beginTime = resultSet.getLong("BEGIN_TIME");
					// Shift the begin time until it is a unique key in the complete replay data map
					while (completeReplayDataMap.containsKey(beginTime)) {
						beginTime++;
					}

					HashMap valueMap = generateValueMapForReplay(unitId, beginTime, resultSet);
					if (valueMap == null) {
						continue;
					}

					// Complete the value map for replay data
					valueMap.put("ServerTime", beginTime);

					completeReplayDataMap.put(beginTime, valueMap);
					retMap.put(beginTime, valueMap);
					dataSize++;
				}

				// START LOG
				stopwatch.stop("Build DTO", true, dataSize);
				// END LOG
			}
		}
		catch (SQLException e) {
			// Rows added before the failure stay in both maps, and history data is still read.
			log.error(method + ": getting cache data runs into", e);
		}
		finally {
			closeQuietly(statement, resultSet, connection);
			// Cleared so the history section's finally never closes these resources a second time
			// when its own connection is null.
			statement = null;
			resultSet = null;
			connection = null;
		}

		// ---------------------------
		// Receive state history data
		// ---------------------------
		try {
			connection = getConnection();
			if (connection != null) {
				String sql = generateHistoryDataSqlForReplay(since, until, maxRowsLimit);
				log.debug(method + ": Execute history SQL: " + sql);

				// START LOG
				stopwatch.start("Database access");
				// END LOG
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);

				int dataSize = 0;
				// START LOG
				stopwatch.stop("Database access", true);
				// END LOG

				// Fill map with DTOs ordering by BeginTime
				log.debug(method + ": building history Maps...");

				// START LOG
				stopwatch.start("Build DTO");
				// END LOG
				while (resultSet.next()) {
					long unitId = resultSet.getLong("UNIT_ID");
					if (!unitPermissions.contains(unitId)) {
						continue;
					}

					// Same key shifting as for cache rows; a history row colliding with a cache
					// row at 5000 is stored at 5001.
					long beginTime = resultSet.getLong("BEGIN_TIME");
					// Shift the begin time until it is a unique key in the complete replay data map
					while (completeReplayDataMap.containsKey(beginTime)) {
						beginTime++;
					}

					HashMap valueMap = generateValueMapForReplay(unitId, beginTime, resultSet);
					if (valueMap == null) {
						continue;
					}

					// Complete the value map for replay data
					valueMap.put("ServerTime", beginTime);

					completeReplayDataMap.put(beginTime, valueMap);
					retMap.put(beginTime, valueMap);
					dataSize++;
				}
				// START LOG
				stopwatch.stop("Build DTO", true, dataSize);
				// END LOG
			}
		}
		catch (SQLException e) {
			log.error(method + ": getting history data runs into", e);
		}
		finally {
			closeQuietly(statement, resultSet, connection);
		}
		// START LOG
		stopwatch.stop("Overall", true);
		// END LOG
		return retMap;
	}

	@Override
	public Map<Long, Map> getInitialReplayData(HashSet<Long> unitPermissions, long since) {
		// Callers have to derive initial state from getReplayData, whose cache query also returns
		// rows that began at or before since.
		throw new UnsupportedOperationException("Initial data has to be extracted from replay data!");
	}

	/**
	 * Fills a particular {@link HashMap} element with the state values from the current result set element.
	 *
	 * @param unitId
	 *            The current unit id
	 * @param beginTime
	 *            The begin time for the data set to provide
	 * @param resultSet
	 *            The data result set to extract data from
	 * @return The generated value map
	 */
	private HashMap generateValueMapForReplay(long unitId, long beginTime, ResultSet resultSet) throws SQLException {
		// Get data from result set
		long stateId = resultSet.getLong("STATE_ID");
		long stateModelId = resultSet.getLong("STATE_MODEL_ID");
		String remark = resultSet.getString("REMARK");

		// Generate the value map
		HashMap valueMap = new HashMap();
		valueMap.put("EventType", "StateEvent");
		valueMap.put("UnitId", unitId);
		valueMap.put("StateModelID", stateModelId);
		HashMap<String, Object> stateMap = new HashMap<String, Object>();
		stateMap.put("StateId", stateId);
		stateMap.put("StateBegin", beginTime);
		stateMap.put("StateRemark", remark);
		// Each event holds the state of one model under a key such as StateModel_7.
		valueMap.put("StateModel_" + stateModelId, stateMap);
		return valueMap;
	}

	/**
	 * Generates the query string for the cache data for replay.
	 *
	 * @param since
	 *            "Since" value filter, i.e. rows with a BeginTime up to this value, or greater than it and up to "until", are queried
	 * @param until
	 *            "Until" value filter, i.e. data will be queried using BeginTime column and this value as MAX value
	 * @param maxRowsLimit
	 *            The row limit used by replay queries - if row limit is 0 (zero), no limit will be applied.
	 * @return The query string
	 */
	private String generateCacheDataSqlForReplay(long since, long until, int maxRowsLimit) {
		// ------------------------------------------
		// Build the query from database definitions
		// ------------------------------------------
		SelectQuery query = new SelectQuery();
		query.addColumns(StateDefinitions.col_Cache_UnitId, StateDefinitions.col_Cache_StateId, StateDefinitions.col_Cache_StateModelId,
				StateDefinitions.col_Cache_BeginTime, StateDefinitions.col_Cache_BeginReceiveTime, StateDefinitions.col_Cache_Remark);
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		ComboCondition timeConditions = new ComboCondition(ComboCondition.Op.OR);

		ComboCondition initialTimeCondition = new ComboCondition(ComboCondition.Op.AND);
		// Together the OR branches admit every row with BeginTime up to until; this branch adds
		// the states begun at or before since.
		initialTimeCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, StateDefinitions.col_Cache_BeginTime, since));

		ComboCondition replayTimeCondition = new ComboCondition(ComboCondition.Op.AND);
		replayTimeCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, StateDefinitions.col_Cache_BeginTime, since));
		replayTimeCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, StateDefinitions.col_Cache_BeginTime, until));

		timeConditions.addConditions(initialTimeCondition, replayTimeCondition);

		whereCondition.addCondition(timeConditions);

		query.addCondition(whereCondition);

		String sql = query.validate().toString();
		// Zero means unlimited, and a database type outside the three cases below also gets no
		// limit.
		if (maxRowsLimit != 0) {
			StringBuilder limitBuilder = new StringBuilder();
			switch (databaseType) {
			case MSSQL:
				// The cache query is not distinct, so TOP is inserted right after the leading SELECT
				// Example: SELECT TOP 1000000
				limitBuilder.append("SELECT TOP ");
				limitBuilder.append(maxRowsLimit);
				// Drops the leading six characters "SELECT"; this relies on the generated SQL
				// starting with exactly that word.
				limitBuilder.append(sql.substring(6));
				sql = limitBuilder.toString();
				break;
			case Oracle:
				// Oracle has to use inner query here.
				// Insert row limit using query structure WHERE ROWNUM <= X
				limitBuilder.append("SELECT * FROM (");
				limitBuilder.append(sql);
				limitBuilder.append(") WHERE ROWNUM <= ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			case MySQL:
				// MySQL uses LIMIT clause directly added to existing query statement
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			}
		}

		return sql;
	}

	/**
	 * Generates the query string for the archive data on replay.
	 *
	 * @param since
	 *            "Since" value filter, i.e. data will be queried using EndTime column and this value as lower bound (greater than)
	 * @param until
	 *            "Until" value filter, i.e. data will be queried using BeginTime column and this value as upper bound (less than)
	 * @param maxRowsLimit
	 *            The row limit used by replay queries - if row limit is 0 (zero), no limit will be applied.
	 * @return The query string
	 */
	private String generateHistoryDataSqlForReplay(long since, long until, int maxRowsLimit) {
		// ------------------------------------------
		// Build the query from database definitions
		// ------------------------------------------
		SelectQuery query = new SelectQuery(true);

		query.addColumns(StateDefinitions.col_History_UnitId, StateDefinitions.col_History_StateId, StateDefinitions.col_History_StateModelId,
				StateDefinitions.col_History_BeginTime, StateDefinitions.col_History_Remark);

		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, StateDefinitions.tbl_HistoryHelper, StateDefinitions.tbl_History,
				StateDefinitions.col_HistoryHelper_Id, StateDefinitions.col_History_Id);

		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, StateDefinitions.col_HistoryHelper_DayStamp,
				until / (1000 * 60 * 60 * 24)));
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, StateDefinitions.col_HistoryHelper_DayStamp,
				since / (1000 * 60 * 60 * 24)));

		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, StateDefinitions.col_History_BeginTime, until));
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, StateDefinitions.col_History_EndTime, since));
		query.addCondition(whereCondition);

		query.addOrdering(StateDefinitions.col_History_BeginTime, OrderObject.Dir.ASCENDING);
		String sql = query.validate().toString();

		if (maxRowsLimit != 0) {
			StringBuilder limitBuilder = new StringBuilder();
			switch (databaseType) {
			case MSSQL:
				// Replace the leading SELECT DISTINCT with SELECT DISTINCT TOP
				// Example: SELECT DISTINCT TOP 1000000
				limitBuilder.append("SELECT DISTINCT TOP ");
				limitBuilder.append(maxRowsLimit);
				// Drops the leading fifteen characters "SELECT DISTINCT", which the distinct query
				// built above always starts with.
				limitBuilder.append(sql.substring(15));
				sql = limitBuilder.toString();
				break;
			case Oracle:
				// Oracle has to use inner query here.
				// Insert row limit using query structure WHERE ROWNUM <= X
				limitBuilder.append("SELECT * FROM (");
				limitBuilder.append(sql);
				limitBuilder.append(") WHERE ROWNUM <= ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			case MySQL:
				// MySQL uses LIMIT clause directly added to existing query statement
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			}
		}

		return sql;
	}
}
