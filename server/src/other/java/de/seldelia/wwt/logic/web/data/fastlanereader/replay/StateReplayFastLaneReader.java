/*
 * Reads unit state changes from the database and turns each row into a nested map that describes
 * one state event for replay. getReplayData builds a query over either the state cache table or
 * the history table, which is joined to a helper table of day stamps. It runs the query, keeps
 * rows for permitted units and stores each map under a begin time made unique against the caller's
 * completeReplayDataMap, which it also fills. getCacheInitialForReplay instead reduces all cached
 * states up to a moment to the latest one per unit and state model. Both methods share the
 * row-to-map conversion, open and close their own connection, and return an empty map when
 * permissions are missing, no connection is available or SQL fails.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.StateDefinitions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class that generate Sql for replay queries for Status
 * and analyzes the results
 */
public class StateReplayFastLaneReader extends UnitReplayFastLaneBase {

	private static final Log log = LogFactory.getLog(StateReplayFastLaneReader.class);

	/**
	 * Returns only the entries added by this call, and also writes them into
	 * completeReplayDataMap, so repeated calls on the same map merge their results without key
	 * clashes. since and until are milliseconds, as the history query divides them by the length
	 * of a day.
	 */
	@Override
	public TreeMap<Long,HashMap> getReplayData(HashSet<Long> unitPermissions, TreeMap<Long,HashMap> completeReplayDataMap, long since, long until, ReplayFastLaneBase.DataType dataType) {
		final String method = "getReplayData(" + dataType + ")";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(StateReplayFastLaneReader.class, method);
		stopwatch.start("Overall");

		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		// With no permitted units no row could pass the filter below, so the database is not
		// queried and an empty map is returned.
		if( unitPermissions!=null && unitPermissions.isEmpty()==false ){
			Connection connection = null;
			Statement statement = null;
			ResultSet resultSet = null;
			try {
				connection = getConnection();
				if( connection!=null ){
					String sql = null;
					switch (dataType) {
						case CACHE: sql = generateCacheSqlForReplay(since, until, unitPermissions); break;
						case HISTORY: sql = generateHistorySqlForReplay(since, until); break;
						// Any other data type returns the empty map; the finally block still runs
						// and releases the connection already obtained.
						default:
							log.error("Unkown data type: " + dataType + ". Break!");
							return retMap;
					} 
					log.debug(method + ": Execute SQL: " + sql);

					stopwatch.start("Database access");

					statement = createReadOnlyForwardOnlyStatement(connection);
					resultSet = statement.executeQuery(sql);

					int dataSize=0;
					stopwatch.stop("Database access", true);
					log.debug(method + ": building Maps...");
					stopwatch.start("Build DTO");
					while (resultSet.next()) {

						final long unitId = resultSet.getLong("UNIT_ID");
						// The history query has no unit restriction, so this check is what limits
						// history rows to permitted units; cache rows are already limited by the
						// IN condition.
						if( unitPermissions.contains(unitId) ){
							// shift the key until it is unique within the complete replay data
							long beginTime = resultSet.getLong("BEGIN_TIME");
							// Example: if the map already holds keys 1000 and 1001, a row
							// beginning at 1000 is stored under 1002, and the shifted value also
							// becomes StateBegin and ServerTime in the produced map.
							while( completeReplayDataMap.containsKey(beginTime) ){
								beginTime++;
							}

							HashMap valueMap = generateValueMapForReplay(unitId, beginTime, resultSet);
							if (valueMap == null) {
								continue;
							}
							valueMap.put("ServerTime", beginTime);
							// Writing into completeReplayDataMap at once means later rows of the
							// same result set also step around this key.
							completeReplayDataMap.put(beginTime, valueMap);
							retMap.put(beginTime, valueMap);
							dataSize++;
						}
					}
					stopwatch.stop("Build DTO", true, dataSize);
				}
			} catch (SQLException e) {
				log.error(method + ": runs into", e);
			} finally {
				// Runs on success, on SQL error and on the early return alike, so statement,
				// result set and connection are released on every path after getConnection.
				closeQuietly(statement, resultSet, connection);
				statement = null;
				resultSet = null;
				connection = null;
			}
		}
		else{
			log.warn(method + ": No permissions, break.");
		}
		stopwatch.stop("Overall", true);
		return retMap;
	}


	/**
	 * get initial replay data
	 */
	public HashMap<Long,HashMap<Long,HashMap>> getCacheInitialForReplay(HashSet<Long> unitPermissions, long since) {
		// The result is keyed by unit id, then by state model id, and each entry holds the value
		// map of the newest cached state that began at or before since.
		log.debug("getCacheInitialForReplay() called");
		Stopwatch stopwatch = new Stopwatch(StateReplayFastLaneReader.class, "getCacheInitialForReplay()");
		stopwatch.start("Overall");

		HashMap<Long,HashMap<Long,HashMap>> retMap = new HashMap<Long,HashMap<Long,HashMap>>();
		if( unitPermissions!=null && unitPermissions.isEmpty()==false ){
			Connection connection = null;
			Statement statement = null;
			ResultSet resultSet = null;
			try {
				connection = getConnection();
				if( connection!=null ){
					String sql = generateCacheInitialSqlForReplay(since, unitPermissions);
					log.debug("getCacheInitialForReplay(): Execute SQL: " + sql);

					stopwatch.start("Database access");

					statement = createReadOnlyForwardOnlyStatement(connection);
					resultSet = statement.executeQuery(sql);

					int dataSize=0;
					stopwatch.stop("Database access", true);
					log.debug("getCacheInitialForReplay(): building Maps...");
					stopwatch.start("Build DTO");
					while (resultSet.next()) {

						final long unitId = resultSet.getLong("UNIT_ID");
						final long beginTime = resultSet.getLong("BEGIN_TIME");
						HashMap valueMap = generateValueMapForReplay(unitId, beginTime, resultSet);
						if (valueMap == null)
							continue;
						valueMap.put("ServerTime", beginTime);

						final long stateModelId = resultSet.getLong("STATE_MODEL_ID");
						if( retMap.containsKey(unitId)==false ){
							HashMap<Long,HashMap> stateMap = new HashMap<Long,HashMap>();
							stateMap.put(stateModelId, valueMap);
							retMap.put(unitId, stateMap);
						}
						else{
							// keep only the latest state per unit and state model
							HashMap<Long,HashMap> stateMap = retMap.get(unitId);
							// The query has no ordering, so rows arrive in any order and the begin
							// time stored as ServerTime decides. Example: with 5000 stored, an
							// incoming 4000 is skipped, while an incoming 5000 or 6000 replaces
							// it, so on equal times the later row wins.
							if( stateMap.containsKey(stateModelId) ) {
								HashMap stateModelMap = stateMap.get(stateModelId);
								long currentBeginTime = (Long) stateModelMap.get("ServerTime");
								if( currentBeginTime>beginTime ){
									continue;
								}
							}

							stateMap.put(stateModelId, valueMap);
							retMap.put(unitId, stateMap);
						}
						// Counts every accepted row, including rows that replaced an earlier
						// entry, so it can exceed the number of maps returned.
						dataSize++;
					}
					stopwatch.stop("Build DTO", true, dataSize);
				}
			} catch (SQLException e) {
				log.error("getCacheInitialForReplay(): runs into", e);
			} finally {
				closeQuietly(statement, resultSet, connection);
				statement = null;
				resultSet = null;
				connection = null;
			}
		}
		else{
			log.warn("getCacheInitialForReplay(): No permissions, break.");
		}
		stopwatch.stop("Overall", true);
		return retMap;
	}


	/**
	 * beginTime comes from the caller rather than the row, so a key shifted in getReplayData shows
	 * up here as StateBegin as well.
	 */
	private HashMap generateValueMapForReplay(long unitId, long beginTime, ResultSet resultSet) throws SQLException {
		final long stateId = resultSet.getLong("STATE_ID");
		final long stateModelId = resultSet.getLong("STATE_MODEL_ID");
		final String remark = resultSet.getString("REMARK");

		HashMap valueMap = new HashMap();
		valueMap.put("EventType", "StateEvent");
		valueMap.put("UnitId", unitId);
		valueMap.put("StateModelID", stateModelId);

		HashMap<String,Object> stateMap = new HashMap<String,Object>(); 
		stateMap.put("StateId", stateId);
		stateMap.put("StateBegin", beginTime);
		stateMap.put("StateRemark", remark);

		// The nested key carries the model id, so model 7 gives StateModel_7 and maps for
		// different models stay apart under distinct keys.
		valueMap.put("StateModel_"+stateModelId, stateMap);

		return valueMap;
	}


	/**
	 * Selects cached states whose begin time lies after since and up to and including until,
	 * restricted to the permitted units.
	 */
	private String generateCacheSqlForReplay(long since, long until, HashSet<Long> unitPermissions) {
		SelectQuery query = new SelectQuery();
		query.addColumns(new Column[]{StateDefinitions.col_Cache_UnitId,
				StateDefinitions.col_Cache_StateId,
				StateDefinitions.col_Cache_StateModelId,
				StateDefinitions.col_Cache_BeginTime,
				StateDefinitions.col_Cache_BeginReceiveTime,
				StateDefinitions.col_Cache_Remark
				});

		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
		// The boolean argument means inclusive: false here gives BEGIN_TIME > since, and true on
		// the next line gives BEGIN_TIME <= until.
		whereCondition.addCondition(BinaryCondition.greaterThan(StateDefinitions.col_Cache_BeginTime, since, false));
		whereCondition.addCondition(BinaryCondition.lessThan(StateDefinitions.col_Cache_BeginTime, until, true));
		whereCondition.addCondition(new InCondition(StateDefinitions.col_Cache_UnitId, unitPermissions));

		query.addCondition(whereCondition);

		String sql = query.validate().toString();
		return sql;
	}

	/**
	 * Selects history states that overlap the window, so a state already running at since is
	 * included even though its begin time lies before since; getReplayData does the unit
	 * filtering.
	 */
	private String generateHistorySqlForReplay(long since, long until) {
		// true makes the query SELECT DISTINCT, so identical rows produced through the join
		// collapse into one.
		SelectQuery query = new SelectQuery(true);
		query.addColumns(new Column[]{StateDefinitions.col_History_UnitId,
				StateDefinitions.col_History_StateId,
				StateDefinitions.col_History_StateModelId,
				StateDefinitions.col_History_BeginTime,
				StateDefinitions.col_History_Remark
				});

		// Left outer join from the helper table to history on matching ids; the day stamp
		// conditions below restrict which helper rows take part.
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, StateDefinitions.tbl_HistoryHelper, StateDefinitions.tbl_History, 
				StateDefinitions.col_HistoryHelper_Id, StateDefinitions.col_History_Id);

		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		// day stamps are milliseconds divided by one day
		whereCondition.addCondition(BinaryCondition.lessThan(StateDefinitions.col_HistoryHelper_DayStamp, until/86400000L, true));
		// Example: since 200000000 gives day 2 and until 300000000 gives day 3 by integer
		// division, so helper rows with day stamps 2 through 3 inclusive pass.
		whereCondition.addCondition(BinaryCondition.greaterThan(StateDefinitions.col_HistoryHelper_DayStamp, since/86400000L, true));

		// Both bounds are exclusive, so a state ending exactly at since or beginning exactly at
		// until is left out.
		whereCondition.addCondition(BinaryCondition.lessThan(StateDefinitions.col_History_BeginTime, until, false));
		whereCondition.addCondition(BinaryCondition.greaterThan(StateDefinitions.col_History_EndTime, since, false));

		query.addCondition(whereCondition);

		// Ascending begin time makes colliding keys in getReplayData shift in chronological order.
		query.addOrdering(StateDefinitions.col_History_BeginTime, OrderObject.Dir.ASCENDING);

		String sql = query.validate().toString();
		return sql;
	}

	/**
	 * This Query takes every current state up to 'since'.
	 */
	private String generateCacheInitialSqlForReplay(long since, HashSet<Long> unitPermissions) {
		// Takes every cached state that began at or before since for the permitted units; picking
		// the latest per model is left to getCacheInitialForReplay.
		SelectQuery query = new SelectQuery();
		query.addColumns(new Column[]{StateDefinitions.col_Cache_UnitId,
				StateDefinitions.col_Cache_StateId,
				StateDefinitions.col_Cache_StateModelId,
				StateDefinitions.col_Cache_BeginTime,
				StateDefinitions.col_Cache_Remark
				});

		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
		whereCondition.addCondition(BinaryCondition.lessThan(StateDefinitions.col_Cache_BeginTime, since, true));
		whereCondition.addCondition(new InCondition(StateDefinitions.col_Cache_UnitId, unitPermissions));

		query.addCondition(whereCondition);

		String sql = query.validate().toString();
		return sql;
	}

}
