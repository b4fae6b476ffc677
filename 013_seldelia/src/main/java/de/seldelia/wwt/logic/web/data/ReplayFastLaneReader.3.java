package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.app.util.Stopwatch;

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
 * Reads use events and Infoman messages for replay from the database, using the data source,
 * database type, row limit and SQL helpers of FastLaneReader. Use events go into maps keyed by
 * event time, and messages into maps keyed by unit ID.
 */
public class ReplayFastLaneReader
	 extends FastLaneReader
{
	/** Log wrapper. */
	private static final Log log = LogFactory.getLog(ReplayFastLaneReader.class);
	
	/**
	 * Get use events within a time interval, sort-indexed by event time. 
	 * @param unitPermissions - IDs of units the current user has permission for
	 * @param completeReplayDataMap - map of complete replay data available
	 * @param since - start of interval
	 * @param until - end of interval
	 * @return HashMap (TreeMap) with use events, sorted by time stamp of event
	 */
	public TreeMap<Long, HashMap> getUseCache(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
	{
		log.debug("getUseCache called");
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getUseCache");
		stopwatch.start("overall");
		
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		
		// Null or empty permissions return an empty map without touching the database. An empty
		// set would also leave the IN list in the SQL empty.
		if (unitPermissions != null && unitPermissions.size() > 0) {
			int maxRowsLimit = getRowLimit();
			log.debug("maxRowsFetchLimit: " + maxRowsLimit);
			try {
				Connection connection = dataSource.getConnection();
				if (connection != null) {
					String sql = generateUseCacheSql(since, until, maxRowsLimit, unitPermissions);
					log.debug("Executed SQL: " + sql);
					stopwatch.start("dataBase access");
					Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
					if (databaseType.equals(DatabaseType.Oracle)) {
						// Only Oracle gets a fetch size. With a limit of 0, JDBC treats a fetch
						// size of 0 as no hint.
						statement.setFetchSize(maxRowsLimit);
					}
					ResultSet resultSet = statement.executeQuery(sql);
					// The loop below must still start at the first row after this count. The
					// scrollable statement type is requested for that reason.
					int size = rowCount(resultSet);
					stopwatch.stop("dataBase access", true, size);
					// The query asks for at most maxRowsLimit rows, so reaching that count means
					// more rows may exist. No maps are built in that case, and an empty map is
					// returned. A limit of 0 means unlimited and never triggers this.
					if(maxRowsLimit != 0 && size >= maxRowsLimit) {
						log.debug("row limit exceeded: " + maxRowsLimit);
					} else {
						log.debug("building Maps...");
						stopwatch.start("building DTO");
						
						while (resultSet.next()) {
							long useBeginTime = resultSet.getLong("BEGIN_TIME");
							// Bump the key until it is free in the shared map, so no earlier event
							// is overwritten. For example, if 1000 and 1001 are taken, a use
							// beginning at 1000 is stored under 1002. The stored timestamp and
							// ServerTime carry the shifted value.
							while (completeReplayDataMap.containsKey(useBeginTime)) {
								useBeginTime++;
							}
							long useUnitId = resultSet.getLong("UNIT_ID");
							
							String useUserKey = resultSet.getString("KEY_ID");
							String usePersonalNumber = resultSet.getString("PERSONAL_NUMBER");
							String useUserName = resultSet.getString("NAME");
							long useUserGroupId = resultSet.getLong("GROUP_ID");
							long useReceiveTime = resultSet.getLong("RECEIVE_TIME");
							
							HashMap valueMap = new HashMap();
							valueMap.put("EventType", "UseEvent");
							valueMap.put("UnitId", useUnitId);
							valueMap.put("UseEventUserKey", useUserKey);
							valueMap.put("UseEventDriverName", useUserName);
							valueMap.put("UseEventPersonalNumber", usePersonalNumber);
							valueMap.put("UseEventTimestamp", useBeginTime);  // same as beginTime
							valueMap.put("UseEventUserGroupId", useUserGroupId);
							valueMap.put("UseEventReceiveTime", useReceiveTime);
							valueMap.put("UseEventLogin", true);
							valueMap.put("ServerTime", useBeginTime); 
							
							// put values to global map
							completeReplayDataMap.put(useBeginTime, valueMap);
							// put values to local map
							retMap.put(useBeginTime, valueMap);
						}
						stopwatch.stop("building DTO", true, retMap.size());
					}
					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			stopwatch.stop("overall", true);
			return retMap;
		}
		log.warn("getUseCache(): No permissions, break.");
		stopwatch.stop("overall", true);
		return retMap;
	}
	
	/** Formulate SQL statement for initial load of use cache.
	 * @param since start time
	 * @param maxRowsLimit maximum number of rows in result set (0 = unlimited).
	 * @return SQL query for the initial load of the cache
	 */
	private String generateUseCacheSql(long since, long until, int maxRowsLimit, HashSet<Long> unitPermissions)
	{
		String sql = appendStrings("SELECT u.UNIT_ID, u.USER_ID, u.GROUP_ID, u.BEGIN_TIME, u.RECEIVE_TIME, uu.NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ",
								   "FROM use_cache u ");
		String leftJoin = appendStrings(" LEFT JOIN use_user uu on uu.ID=u.USER_ID");
		// The interval is open at since and closed at until. An event exactly at since belongs to
		// the previous interval.
		String sqlWhereClause = appendStrings(" WHERE u.BEGIN_TIME > ", String.valueOf(since), " AND u.BEGIN_TIME <= ", String.valueOf(until));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(" AND u.UNIT_ID IN (", unitPermissionsAsString, ")");
		sql = appendStrings(sql, leftJoin, sqlWhereClause, unitPermissionsSql);
		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";
			String maxRowsLimitStr = String.valueOf(maxRowsLimit);
			// Database types other than MySQL and Oracle get no row bound in SQL. The size check
			// on the result still applies.
			switch (databaseType) {
		        case MySQL:
		        	limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
		        	break;
		        case Oracle:
		        	// There is no ORDER BY in this query, so the ROWNUM bound simply joins the
		        	// WHERE clause.
		        	limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
		        	break;
		        default:
		            break;
		    }
			sql = appendStrings(sql, limitRowsSQL);
		}
		// The whole statement is lowercased. Only numbers are spliced in, so no literal value
		// changes.
		return sql.toLowerCase();
	}
	
	/**
	 * Get all use history in replay time window, sort-indexed by event time. 
	 * @param unitPermissions - IDs of units the current user has permission for
	 * @param completeReplayDataMap - Map of complete replay data available
	 * @param since - start of interval
	 * @param until - end of interval
	 * @return HashMap (TreeMap) with use events
	 */
	public TreeMap<Long, HashMap> getUseHistory(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
	{
		log.debug("getUseHistory called");
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getUseHistory");
		stopwatch.start("overall");
		
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateUseHistorySql(since, until, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				ResultSet resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if(maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long useUnitId = resultSet.getLong("UNIT_ID");
						
						// The history query has no unit filter, so permissions are applied here.
						// unitPermissions must not be null on this path. Rows of other units still
						// count toward the row limit checked above.
						if (!unitPermissions.contains(useUnitId)) continue;
						
						long useBeginTime = resultSet.getLong("BEGIN_TIME");
						long useEndTime = resultSet.getLong("END_TIME");
						String useUserKey = resultSet.getString("KEY_ID");
						String usePersonalNumber = resultSet.getString("PERSONAL_NUMBER");
						String useUserName = resultSet.getString("NAME");
						long useUserGroupId = resultSet.getLong("GROUP_ID");
						long useBeginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
						long useEndReceiveTime = resultSet.getLong("END_RECEIVE_TIME");
						
						// A login event is made only if the use began after since, and a logout
						// event only if it ended by until. A use spanning either edge of the
						// window yields just one of the two events.
						if (useBeginTime > since) {
							// create login event
							while (completeReplayDataMap.containsKey(useBeginTime)) {
								useBeginTime++;
							}
							
							HashMap valueMapLogin = new HashMap();
							valueMapLogin.put("EventType", "UseEvent");
							valueMapLogin.put("UnitId", useUnitId);
							valueMapLogin.put("UseEventUserKey", useUserKey);
							valueMapLogin.put("UseEventDriverName", useUserName);
							valueMapLogin.put("UseEventPersonalNumber", usePersonalNumber);
							valueMapLogin.put("UseEventTimestamp", useBeginTime);  // same as beginTime
							valueMapLogin.put("UseEventUserGroupId", useUserGroupId);
							valueMapLogin.put("UseEventReceiveTime", useBeginReceiveTime);
							valueMapLogin.put("UseEventLogin", true);
							valueMapLogin.put("ServerTime", useBeginTime); 
							
							// put values to global map
							completeReplayDataMap.put(useBeginTime, valueMapLogin);
							// put values to local map
							retMap.put(useBeginTime, valueMapLogin);
						}
						
						if (useEndTime <= until) {
							// create logout event
							while (completeReplayDataMap.containsKey(useEndTime)) {
								useEndTime++;
							}
							
							HashMap valueMapLogout = new HashMap();
							valueMapLogout.put("EventType", "UseEvent");
							valueMapLogout.put("UnitId", useUnitId);
							valueMapLogout.put("UseEventUserKey", useUserKey);
							valueMapLogout.put("UseEventDriverName", useUserName);
							valueMapLogout.put("UseEventPersonalNumber", usePersonalNumber);
							valueMapLogout.put("UseEventTimestamp", useEndTime);  // same as endTime
							valueMapLogout.put("UseEventUserGroupId", useUserGroupId);
							valueMapLogout.put("UseEventReceiveTime", useEndReceiveTime);
							valueMapLogout.put("UseEventLogin", false);
							valueMapLogout.put("ServerTime", useEndTime); 
							
							// put values to global map
							completeReplayDataMap.put(useEndTime, valueMapLogout);
							// put values to local map
							retMap.put(useEndTime, valueMapLogout);
						}
					}
					stopwatch.stop("building DTO", true, retMap.size());
				}
				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}
	
	/** Formulate SQL statement for initial load of use history.
	 * @param since start time
	 * @param until end time
	 * @param maxRowsLimit maximum number of rows in result set (0 = unlimited).
	 * @return SQL query for the initial load of the cache
	 */
	private String generateUseHistorySql(long since, long until, int maxRowsLimit)
	{
		String sql = appendStrings("SELECT uh.UNIT_ID, uh.USER_ID, uh.GROUP_ID, uh.BEGIN_RECEIVE_TIME, uh.BEGIN_TIME, uh.END_RECEIVE_TIME, uh.END_TIME, uu.NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ",
				                   "FROM use_history_helper uhh ");
		// The helper table selects use_history rows by DAY_STAMP. Its ID is joined to the
		// use_history ID.
		String leftJoin = appendStrings("LEFT JOIN use_history uh ON uhh.ID = uh.ID ",
				                        "LEFT JOIN use_user uu ON uu.ID = uh.USER_ID ");
		// Milliseconds are turned into a day number by integer division by 86,400,000. For
		// example, since = 172,800,000 gives day 2, and until = 190,000,000 also gives day 2. Only
		// helper rows of those days are joined.
		String sqlWhereClause = appendStrings("WHERE uhh.DAY_STAMP <= ", String.valueOf((until / (24 * 60 * 60 * 1000))), 
											  " AND uhh.DAY_STAMP >= ", String.valueOf((since / (24 * 60 * 60 * 1000))), 
											  " AND uh.BEGIN_TIME < ",  String.valueOf(until), 
											  " AND uh.END_TIME >= ",   String.valueOf(since));
		String orderBySql = " ORDER BY uh.BEGIN_TIME ASC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, orderBySql);
		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";
			String maxRowsLimitStr = String.valueOf(maxRowsLimit);
			switch (databaseType) {
		        case MySQL:
		        	limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
		        	break;
		        case Oracle:
		        	limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
		        	break;
		        default:
		            break;
		    }
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}
	
	/** Get Infoman messages from message cache
	 * @param unitPermissions HashSet with unitIDs the user is allowed to get data about
	 * @param since start time
	 * @return HashMap<Long, HashMap> with Infoman messages for each unit ID
	 */
	public HashMap<Long, HashMap> getInitialInfomanMsgCache(HashSet<Long> unitPermissions, long since)
	{
		log.debug("getInitialInfomanMsgCache called");
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialInfomanMsgCache");
		stopwatch.start("overall");
		
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		
		HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap>();
		if(unitPermissions != null && unitPermissions.size() != 0) {
			try {
				Connection connection = dataSource.getConnection();
				if (connection != null) {
					String sql = generateInitialInfomanMsgCacheSql(since, maxRowsLimit, unitPermissions);
					log.debug("Executed SQL: " + sql);
					stopwatch.start("dataBase access");
					Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
					if (databaseType.equals(DatabaseType.Oracle)) {
						statement.setFetchSize(maxRowsLimit);
					}
					ResultSet resultSet = statement.executeQuery(sql);
					int size = rowCount(resultSet);
					stopwatch.stop("dataBase access", true, size);
					if(maxRowsLimit != 0 && size >= maxRowsLimit) {
						log.debug("row limit exceeded: " + maxRowsLimit);
					} else {
						log.debug("building Maps...");
						stopwatch.start("building DTO");
						while (resultSet.next()) {
							
							int iType = resultSet.getInt("TYPE");
							// Only types 9, 25 and 10 are kept; each maps to its own pair of
							// timestamp and message keys below.
							if(iType != 9 && iType != 25 && iType != 10) {
								continue;
							}
							
							long iUnitId = resultSet.getLong("UNIT_ID");
							long iCreateTime = resultSet.getLong("CREATE_TIME");
							String iMessage = resultSet.getString("MESSAGE");
							
							HashMap valueMap = new HashMap();
							valueMap.put("EventType", "data_type_infoman_event");
							valueMap.put("UnitId", iUnitId);
							if(iType == 9) {
								valueMap.put("SmErrorTimestamp", iCreateTime);
								valueMap.put("SmErrorMessage", iMessage);
							} else if(iType == 25) {
								valueMap.put("SmBootTimestamp", iCreateTime);
								valueMap.put("SmBootMessage", iMessage);
							} else if(iType == 10) {
								valueMap.put("SmIpTimestamp", iCreateTime);
								valueMap.put("SmIpMessage", iMessage);
							}
							valueMap.put("ServerTime", iCreateTime); 
							// One entry per unit: a later row for the same unit replaces the
							// earlier one. Rows arrive ordered by CREATE_TIME descending.
							retMap.put(iUnitId, valueMap);
						}
						stopwatch.stop("building DTO", true, retMap.size());
					}
					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			stopwatch.stop("overall", true);
			return retMap;
		}
		log.warn("getInitialInfomanMsgCache(): No permissions, break.");
		stopwatch.stop("overall", true);
		return retMap;
	}
	
	/** Formulate SQL statement for initial load of the infoman message cache.
	 * @param since start time
	 * @param maxRowsLimit maximum number of rows in result set (0 = unlimited).
	 * @return SQL query for the initial load of the cache
	 */
	private String generateInitialInfomanMsgCacheSql(long since, int maxRowsLimit, HashSet<Long> unitPermissions)
	{
		String sql = appendStrings("SELECT i.UNIT_ID, i.CREATE_TIME, i.TYPE, i.MESSAGE ",
								   "FROM scanman_msg_cache i ");
		String sqlWhereClause = appendStrings(" WHERE i.CREATE_TIME <= ", String.valueOf(since));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(" AND i.UNIT_ID IN (", unitPermissionsAsString, ")");
		String orderBySql = " ORDER BY i.CREATE_TIME DESC";
		sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql, orderBySql);
		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";
			String maxRowsLimitStr = String.valueOf(maxRowsLimit);
			switch (databaseType) {
		        case MySQL:
		        	limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
		        	break;
		        case Oracle:
		        	limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
		        	break;
		        default:
		            break;
		    }
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}
	
	/** Get Infoman messages from message history, within replay time window. 
	 * Only the latest messages are returned, used to build the replay's initial state.
	 * @param unitPermissions HashSet with unitIDs the user is allowed to get data about
	 * @param since start time
	 * @return HashMap<Long, HashMap> with latest Infoman messages for each unit ID
	 */
	public HashMap<Long, HashMap> getInitialInfomanMsgHistory(HashSet<Long> unitPermissions, long since)
	{
		log.debug("getInitialInfomanMsgHistory called");
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialInfomanMsgHistory");
		stopwatch.start("overall");
		
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		
		HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap>();
		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialInfomanMsgHistorySql(since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				ResultSet resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if(maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long iUnitId = resultSet.getLong("UNIT_ID");
						if (!unitPermissions.contains(iUnitId)) continue;
						int iType = resultSet.getInt("TYPE");
						if(iType != 9 && iType != 25 && iType != 10) {
							continue;
						}
						long iCreateTime = resultSet.getLong("CREATE_TIME");
						String iMessage = resultSet.getString("MSG_TO_STRING");
						
						HashMap valueMap = new HashMap();
						valueMap.put("EventType", "data_type_infoman_event");
						valueMap.put("UnitId", iUnitId);
						if(iType == 9) {
							valueMap.put("SmErrorTimestamp", iCreateTime);
							valueMap.put("SmErrorMessage", iMessage);
						} else if(iType == 25) {
							valueMap.put("SmBootTimestamp", iCreateTime);
							valueMap.put("SmBootMessage", iMessage);
						} else if(iType == 10) {
							valueMap.put("SmIpTimestamp", iCreateTime);
							valueMap.put("SmIpMessage", iMessage);
						}
						valueMap.put("ServerTime", iCreateTime); 
						retMap.put(iUnitId, valueMap);
					}
					stopwatch.stop("building DTO", true, retMap.size());
				}
				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}
		
		stopwatch.stop("overall", true);
		return retMap;
	}
	
	/** Formulate SQL statement for initial load of the infoman message history.
	 * @param since start time
	 * @param maxRowsLimit maximum number of rows in result set (0 = unlimited).
	 * @return SQL query for the initial load of the cache
	 */
	private String generateInitialInfomanMsgHistorySql(long since, int maxRowsLimit)
	{
		// Grouping by unit returns one row per unit, carrying the largest CREATE_TIME up to since.
		String sql = appendStrings("SELECT smh.UNIT_ID, MAX(smh.CREATE_TIME) as CREATE_TIME, smh.TYPE, smh.MSG_TO_STRING ",
								   "FROM scanman_msg_history_helper smhh ");
		String leftJoin = "LEFT JOIN scanman_msg_history smh ON smhh.SCANMAN_MSG_HISTORY_ID = smh.SCANMAN_MSG_HISTORY_ID ";
		// since / 86,400,000 is long division before ceil and floor run, so both bounds are the
		// same day number. For example, since = 90,000,000 gives 1 for both, so only helper rows
		// of that single day are read.
		String sqlWhereClause = appendStrings("WHERE smhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(since / (24 * 60 * 60 * 1000)))), 
				  							  " AND smhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since / (24 * 60 * 60 * 1000)))),
				  							  " AND smh.CREATE_TIME <= ",  String.valueOf(since));
		String groupBySql = " GROUP BY smh.UNIT_ID";
		String orderByBeginTime = " ORDER BY smh.CREATE_TIME ASC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, groupBySql, orderByBeginTime);
		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";
			String maxRowsLimitStr = String.valueOf(maxRowsLimit);
			switch (databaseType) {
		        case MySQL:
		        	limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
		        	break;
		        case Oracle:
		        	limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
		        	break;
		        default:
		            break;
		    }
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}
	
}
