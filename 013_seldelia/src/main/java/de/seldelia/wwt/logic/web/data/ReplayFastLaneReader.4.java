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
 * Reads replay events from the message and keep-alive tables and turns each row into a map keyed
 * by a millisecond timestamp. The key, "ServerTime" and the type-specific timestamp field always
 * hold the same value.
 */
public class ReplayFastLaneReader extends FastLaneReader {

	private static final Log log = LogFactory.getLog(ReplayFastLaneReader.class);

	/** InfoManMsgCache */
	@SuppressWarnings("unchecked")
	public TreeMap<Long, HashMap> getInfomanMsgCache(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
		// Rows outside (since, until] or outside unitPermissions are filtered in SQL. Every result
		// is also put into completeReplayDataMap, so the caller's map grows as a side effect. On a
		// SQLException, rows added so far stay in both maps.
		log.debug("getInfomanMsgCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInfomanMsgCache");
		stopwatch.start("overall");

		TreeMap<Long, HashMap> retMap = new TreeMap<>();

		// no need to run the query without unitPermissions!
		if (unitPermissions == null || unitPermissions.size() <= 0) {
			// Returning here also keeps the IN list from being built with no ids in it.
			log.warn("getInfomanMsgCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateInfomanMsgCacheSql(since, until, maxRowsLimit, unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				// Oracle gets the row limit as fetch size. Under JDBC a fetch size of 0 is
				// ignored, so the driver default applies when there is no limit.
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				ResultSet resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);

				stopwatch.stop("dataBase access", true, size);

				// A limit of 0 means no limit. Reaching the limit returns nothing rather than a
				// partial window: with a limit of 500 and 500 rows, retMap stays empty.
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {

						int iType = resultSet.getInt("TYPE");
						// skip everything that is not an Infoman type (9 = error, 25 = boot, 10 = IP change)
						if (iType != 9
								&& iType != 25
								&& iType != 10)
							continue;

						long iCreateTime = resultSet.getLong("CREATE_TIME");
						long iUnitId = resultSet.getLong("UNIT_ID");
						String iMessage = resultSet.getString("MESSAGE");

						// Keys collide when two events share a millisecond, across every reader
						// that writes into completeReplayDataMap. The timestamp moves forward one
						// millisecond until it is free: with 1000 and 1001 taken, a row at 1000 is
						// stored at 1002. The shifted value is also the one written into the
						// event's fields. Rows read earlier keep their exact time, so the ORDER BY
						// decides which rows get shifted.
						while (completeReplayDataMap.containsKey(iCreateTime)) {
							iCreateTime++;
						}

						// Build the single infoman msg map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "data_type_infoman_event");
						valueMap.put("UnitId", iUnitId);

						// map message and timestamp to corresponding string
						if (iType == 9) {
							valueMap.put("SmErrorTimestamp", iCreateTime);
							valueMap.put("SmErrorMessage", iMessage);
						} else if (iType == 25) {
							valueMap.put("SmBootTimestamp", iCreateTime);
							valueMap.put("SmBootMessage", iMessage);
						} else if (iType == 10) {
							valueMap.put("SmIpTimestamp", iCreateTime);
							valueMap.put("SmIpMessage", iMessage);
						}

						valueMap.put("ServerTime", iCreateTime);

						// add to the TOTAL replayDataCollection
						completeReplayDataMap.put(iCreateTime, valueMap);
						// add to the RETURN collection
						retMap.put(iCreateTime, valueMap);
					}

					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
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

	/**
	 * Helper, that generates actual sql String - to satisfy the complex getInfomanMsgCache(-method)
	 */
	private String generateInfomanMsgCacheSql(long since, long until, int maxRowsLimit, HashSet<Long> unitPermissions) {

		String sql = appendStrings("SELECT i.UNIT_ID, i.CREATE_TIME, i.TYPE, i.MESSAGE ", "FROM scanman_msg_cache i ");

		//generate the WHERE clause
		String sqlWhereClause =  appendStrings(" WHERE i.CREATE_TIME > ", String.valueOf(since), " AND i.CREATE_TIME <= ", String.valueOf(until));

		// add a IN clause that applies permissions
		String unitPermissionsAsString= ReplayFastLaneReader.getUnitIdString(unitPermissions);
		String unitPermissionsSql= appendStrings(" AND i.UNIT_ID IN (", unitPermissionsAsString, ")");

		String orderBySql= " ORDER BY i.CREATE_TIME DESC";

		sql= appendStrings(sql, sqlWhereClause, unitPermissionsSql, orderBySql);

		//LIMIT ROWS IF A LIMIT IS SET
		if (maxRowsLimit != 0) {

			String limitRowsSQL = "";
			String maxRowsLimitStr = String.valueOf(maxRowsLimit);
			// Database types other than MySQL and Oracle get no limit clause. The size check in
			// the caller still applies to them.
			switch (databaseType) {
				case MySQL:
					limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
					break;
				case Oracle:
					limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
					break;
			}

			sql = appendStrings(sql, limitRowsSQL);
		}
		// The whole statement is lowercased. Column labels read later in upper case still match,
		// because JDBC looks up labels without regard to case.
		return sql.toLowerCase();
	}

	/** InfoManMsgHistory */
	@SuppressWarnings("unchecked")
	public TreeMap<Long, HashMap> getInfomanMsgHistory(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since,
			long until) {
		// Unlike the cache readers, this query has no IN clause, so permissions are applied per
		// row and unitPermissions must not be null. An empty set gives an empty result. Rows of
		// other units still count toward the row limit.
		log.debug("getInfomanMsgHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInfomanMsgHistory");
		stopwatch.start("overall");

		TreeMap<Long, HashMap> retMap = new TreeMap<>();
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateInfomanMsgHistorySql(since, until, maxRowsLimit);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				ResultSet resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);

				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {

						long iUnitId = resultSet.getLong("UNIT_ID");

						// apply user-permissions
						if (!unitPermissions.contains(iUnitId))
							continue;

						int iType = resultSet.getInt("TYPE");

						// skip everything that is not an Infoman type (9 = error, 25 = boot, 10 = IP change)
						if (iType != 9
								&& iType != 25
								&& iType != 10)
							continue;

						String iMessage = resultSet.getString("MSG_TO_STRING");
						long iCreateTime = resultSet.getLong("CREATE_TIME");

						while (completeReplayDataMap.containsKey(iCreateTime)) {
							iCreateTime++;
						}

						// Build the single infoman msg map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "data_type_infoman_event");
						valueMap.put("UnitId", iUnitId);

						if (iType == 9) {
							valueMap.put("SmErrorTimestamp", iCreateTime);
							valueMap.put("SmErrorMessage", iMessage);
						} else if (iType == 25) {
							valueMap.put("SmBootTimestamp", iCreateTime);
							valueMap.put("SmBootMessage", iMessage);
						} else if (iType == 10) {
							valueMap.put("SmIpTimestamp", iCreateTime);
							valueMap.put("SmIpMessage", iMessage);
						}

						valueMap.put("ServerTime", iCreateTime);

						// add to the TOTAL replayDataCollection
						completeReplayDataMap.put(iCreateTime, valueMap);
						// add to the RETURN collection
						retMap.put(iCreateTime, valueMap);
					}
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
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

	/**
	 * Helper, that generates actual sql String - to satisfy the complex getInfomanMsgHistory(-method)
	 */
	private String generateInfomanMsgHistorySql(long since, long until, int maxRowsLimit) {


		// The helper table narrows rows by day stamp, then CREATE_TIME bounds the exact window
		// (since, until]. The division is on longs, so until = 129600000 (one and a half days)
		// gives day stamp 1.
		String sql = appendStrings("SELECT smh.UNIT_ID, smh.CREATE_TIME, smh.TYPE, smh.MSG_TO_STRING ", "FROM scanman_msg_history_helper smhh ");

		// TODO:
		// maybe open up lookup-index for this key?
		String leftJoin= "LEFT JOIN scanman_msg_history smh ON smhh.SCANMAN_MSG_HISTORY_ID = smh.SCANMAN_MSG_HISTORY_ID ";

		// day stamps are milliseconds divided by the length of one day
		String sqlWhereClause= appendStrings("WHERE smhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(until/ 86400000L ))),
				" AND smhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since/ 86400000L ))),
				" AND smh.CREATE_TIME > ", String.valueOf(since),
				" AND smh.CREATE_TIME <= ", String.valueOf(until));

		String orderByBeginTime= " ORDER BY smh.CREATE_TIME ASC";

		// combine sql result
		sql = appendStrings(sql, leftJoin,  sqlWhereClause, orderByBeginTime);

		//LIMIT ROWS IF A LIMIT IS SET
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
			}

			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

	/** KeepAliveCache */
	@SuppressWarnings("unchecked")
	public TreeMap<Long, HashMap> getKeepAliveCache(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
		// Same contract as getInfomanMsgCache: window (since, until], permissions in SQL, and
		// results also added to completeReplayDataMap. There is no type filter, so every row
		// becomes a keep-alive event.
		log.debug("getKeepAliveCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getKeepAliveCache");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		TreeMap<Long, HashMap> retMap = new TreeMap<>();
		if (unitPermissions == null || unitPermissions.size() == 0) {
			log.warn("getKeepAliveCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}

		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateKeepAliveCacheSql(since, until, maxRowsLimit, unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				ResultSet resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long kaUnitId = resultSet.getLong("UNIT_ID");
						long kaTimeStamp = resultSet.getLong("CREATE_TIME_STAMP");

						// Same collision rule as for infoman messages. This query has no ORDER BY,
						// so which row keeps its exact time follows the order in which the
						// database returns rows.
						while (completeReplayDataMap.containsKey(kaTimeStamp)) {
							kaTimeStamp++;
						}

						// Build the single keep-alive map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "KeepAliveEvent");
						valueMap.put("UnitId", kaUnitId);
						valueMap.put("KeepaliveTimestamp", kaTimeStamp);
						valueMap.put("ServerTime", kaTimeStamp);

						// add to the TOTAL replayDataCollection
						completeReplayDataMap.put(kaTimeStamp, valueMap);
						// add to the RETURN collection
						retMap.put(kaTimeStamp, valueMap);
					}

					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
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

	/**
	 * Helper, that generates actual sql String - to satisfy the complex getKeepAliveCache(-method)
	 */
	private String generateKeepAliveCacheSql(long since, long until, int maxRowsLimit, HashSet<Long> unitPermissions) {

		String sql = appendStrings("SELECT k.UNIT_ID, k.CREATE_TIME_STAMP ", "FROM keepalive_cache k ");

		//generate the WHERE clause
		String sqlWhereClause =  appendStrings(" WHERE k.CREATE_TIME_STAMP > ", String.valueOf(since), " AND k.CREATE_TIME_STAMP <= ", String.valueOf(until));

		// add a IN clause that applies permissions
		String unitPermissionsAsString= ReplayFastLaneReader.getUnitIdString(unitPermissions);
		String unitPermissionsSql= appendStrings(" AND k.UNIT_ID IN (", unitPermissionsAsString, ")");

		sql= appendStrings(sql, sqlWhereClause, unitPermissionsSql);

		//LIMIT ROWS IF A LIMIT IS SET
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
			}

			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

	/** InitialKeepAliveHistory */
	@SuppressWarnings("unchecked")
	public HashMap<Long,HashMap> getInitialKeepAliveHistory(HashSet<Long> unitPermissions, long since) {
		// Returns one entry per permitted unit, keyed by unit id, holding that unit's latest
		// keep-alive at or before since. Entries are not added to completeReplayDataMap, so no
		// timestamp shifting is needed. unitPermissions must not be null.
		log.debug("getInitialKeepAliveHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialKeepAliveHistory");
		stopwatch.start("overall");

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		HashMap<Long,HashMap> retMap = new HashMap();
		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateInitialKeepAliveHistorySql(since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				ResultSet resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {

						long kaUnitId = resultSet.getLong("UNIT_ID");

						// apply user-permissions
						if (!unitPermissions.contains(kaUnitId))
							continue;

						long kaTimeStamp = resultSet.getLong("CREATE_TIME_STAMP");

						// Build the single keep-alive map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "KeepAliveEvent");
						valueMap.put("UnitId", kaUnitId);
						valueMap.put("KeepaliveTimestamp", kaTimeStamp);
						// Only the initial state carries this flag.
						valueMap.put("KeepaliveTimeout", false);
						valueMap.put("ServerTime", kaTimeStamp);

						// add to the RETURN collection
						retMap.put(kaUnitId,valueMap);
					}
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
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

	/**
	 * Both day stamp bounds derive from since, so only helper rows of since's own day are
	 * searched: since = 172800000 (two days) limits the search to day stamp 2. A unit whose last
	 * keep-alive falls on an earlier day yields no row.
	 */
	private String generateInitialKeepAliveHistorySql(long since, int maxRowsLimit) {

		String sql_opt1= "";
		String sql_opt2= "";

		//  unfortunately mysql, oracle and mssql are so different that we have to add db specific optimizations
		switch (databaseType) {
			case MySQL:
				// no index hint
				break;
			case Oracle:
				// add specific index hint
				sql_opt1 = "/*+ index(k ka_uid_time) */ ";
				break;
			case MSSQL:
			// add specific index hint
				sql_opt2= "with (Index (keepalive_history_idx_unitid_timestamp)) ";
				break;
		}


		// MAX with GROUP BY gives one row per unit. The alias keeps the column label
		// CREATE_TIME_STAMP that the reader asks for.
		String sql= appendStrings("SELECT", sql_opt1, " kh.UNIT_ID, MAX(kh.CREATE_TIME_STAMP) AS CREATE_TIME_STAMP ", "FROM keepalive_history_helper khh ", sql_opt2);

		// TODO:
		// maybe open up lookup-index for this key?
		String leftJoin= "LEFT JOIN keepalive_history kh ON khh.ID = kh.ID ";

		// day stamps are milliseconds divided by the length of one day
		String sqlWhereClause= appendStrings("WHERE khh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(since/ 86400000L ))),
				" AND khh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since/ 86400000L ))),
				" AND kh.CREATE_TIME_STAMP <= ", String.valueOf(since));

		String groupBySql= " GROUP BY kh.UNIT_ID";

		String orderByBeginTime= " ORDER BY kh.CREATE_TIME_STAMP ASC";

		// combine sql result
		sql = appendStrings(sql, leftJoin,  sqlWhereClause, groupBySql, orderByBeginTime);

		//LIMIT ROWS IF A LIMIT IS SET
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
			}

			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

	/** KeepAliveHistory */
	@SuppressWarnings("unchecked")
	public TreeMap<Long, HashMap> getKeepAliveHistory(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
		// Like getInfomanMsgHistory: permissions are applied per row, unitPermissions must not be
		// null, and results are also added to completeReplayDataMap.
		log.debug("getKeepAliveHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getKeepAliveHistory");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		TreeMap<Long, HashMap> retMap = new TreeMap<>();
		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateKeepAliveHistorySql(since, until, maxRowsLimit);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				ResultSet resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit == 0 || size < maxRowsLimit) {

					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long kaUnitId = resultSet.getLong("UNIT_ID");

						if (!unitPermissions.contains(kaUnitId))
							continue;

						long kaTimeStamp = resultSet.getLong("CREATE_TIME_STAMP");

						while (completeReplayDataMap.containsKey(kaTimeStamp)) {
							kaTimeStamp++;
						}

						// Build the single keep-alive map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "KeepAliveEvent");
						valueMap.put("UnitId", kaUnitId);
						valueMap.put("KeepaliveTimestamp", kaTimeStamp);
						valueMap.put("ServerTime", kaTimeStamp);

						// add to the TOTAL replayDataCollection
						completeReplayDataMap.put(kaTimeStamp, valueMap);
						// add to the RETURN collection
						retMap.put(kaTimeStamp, valueMap);
					}
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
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

}
