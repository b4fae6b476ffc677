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
 * Builds per-unit notify and use state as of a point in time `since`, from the cache tables (units
 * filtered in SQL) or the history tables (units filtered in Java). Every reader returns an empty
 * or unchanged map when the query fails or the row limit is hit.
 */
public class ReplayFastLaneReader extends FastLaneReader {
	
	private static final Log log = LogFactory.getLog(ReplayFastLaneReader.class);

	public HashMap<Long, TreeMap> getInitialNotifyCache(HashSet<Long> unitPermissions, long since, int maximumNotifiesPerDay) {
		log.debug("getInitialNotifyCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialNotifyCache");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		HashMap<Long, TreeMap> retMap = new HashMap<>();
		// An empty permission set would leave the IN list in the SQL empty, so the query is
		// skipped.
		if (unitPermissions == null || unitPermissions.size() <= 0) {
			log.warn("getInitialNotifyCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}
		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialNotifyCacheSql(since, maxRowsLimit, unitPermissions);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				// The scrollable result set lets rowCount walk the rows before they are read. The
				// loop below expects the cursor to be back before the first row.
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					// With ROWNUM capping the result, one fetch of maxRowsLimit rows can carry all
					// of it.
					statement.setFetchSize(maxRowsLimit);
				}
				ResultSet resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				// The query is capped at maxRowsLimit, so reaching it may mean rows were cut off.
				// In that case the whole result is dropped, not used in part. With a limit of
				// 5000, 4999 rows are built and 5000 rows give an empty map. A limit of 0 means no
				// cap.
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long nUnitId = resultSet.getLong("UNIT_ID");
						long nTimeStamp = resultSet.getLong("CREATE_TIME");
						long nReceiveTime = resultSet.getLong("RECEIVE_TIME");
						long nMessageId = resultSet.getLong("MESSAGE_ID");
						String nMessageName = resultSet.getString("DEFAULT_NAME");
						boolean nEntry = resultSet.getBoolean("ENTRY");

						TreeMap unitValueMap = new TreeMap();
						if (retMap.containsKey(nUnitId)) {
							unitValueMap = retMap.get(nUnitId);
							// Rows come newest first, so the cap keeps the newest notifies of a
							// unit. A value of 0 or less means no cap.
							if (maximumNotifiesPerDay > 0) {
								if (unitValueMap.size() >= maximumNotifiesPerDay) {
									continue;
								}
							}
							// Keys are "<timestamp>_<messageId>" strings, and the TreeMap sorts
							// them as text, not as numbers. A duplicate moves the timestamp
							// forward 1 ms until the key is free: a second "1000_7" becomes
							// "1001_7". The moved value is also stored as NotifyTimestamp and
							// ServerTime.
							while (unitValueMap.containsKey(nTimeStamp + "_" + nMessageId)) {
								nTimeStamp++;
							}
						}
						HashMap valueMap = new HashMap();
						valueMap.put("EventType", "data_type_notification_event");
						valueMap.put("UnitId", nUnitId);
						valueMap.put("NotifyMessageID", nMessageId);
						valueMap.put("NotifyMessage", nMessageName);
						valueMap.put("NotifyEntry", nEntry);
						valueMap.put("NotifyTimestamp", nTimeStamp);
						valueMap.put("NotifyReceiveTime", nReceiveTime);
						valueMap.put("ServerTime", nTimeStamp);
						unitValueMap.put(nTimeStamp + "_" + nMessageId, valueMap);
						retMap.put(nUnitId, unitValueMap);
					}
					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					connection.close();
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}

	private String generateInitialNotifyCacheSql(long since, int maxRowsLimit, HashSet<Long> unitPermissions) {
		String sql = appendStrings(
				"SELECT n.UNIT_ID, n.CREATE_TIME, n.RECEIVE_TIME, n.MESSAGE_ID, n.ENTRY, nf.DEFAULT_NAME ", "FROM current_notify_cache n");
		String leftJoin = appendStrings(" LEFT JOIN notification nf on nf.ID=n.MESSAGE_ID");
		// The window reaches back 864000000 from `since`, ten times the 86400000 day divisor used
		// for DAY_STAMP, and includes both ends.
		String sqlWhereClause = appendStrings(" WHERE n.CREATE_TIME <= ", String.valueOf(since), " AND n.CREATE_TIME >= ",
				String.valueOf(since - 864000000));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(" AND n.UNIT_ID IN (", unitPermissionsAsString, ")");
		String orderBySql = " ORDER BY n.CREATE_TIME DESC";

		sql = appendStrings(sql, leftJoin, sqlWhereClause, unitPermissionsSql, orderBySql);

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
		// The statement holds only keywords, identifiers and numbers, so lowercasing changes no
		// value.
		return sql.toLowerCase();
	}

	@SuppressWarnings("rawtypes")
	public HashMap<Long, TreeMap> getInitialNotifyHistory(HashSet<Long> unitPermissions, long since, HashMap<Long, TreeMap> notifyCacheMap, final int maximumNotifiesPerDay) {
		log.debug("getInitialNotifyHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialNotifyHistory");		
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		if(notifyCacheMap == null) {
			notifyCacheMap = new HashMap<>();
		}
		// tmpMap only tracks which units this query touched, for the stopwatch count.
		HashMap<Long, TreeMap> tmpMap = new HashMap<>();
		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialNotifyHistorySql(since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				ResultSet resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long nUnitId = resultSet.getLong("UNIT_ID");
						// The history SQL has no unit filter, so permissions are checked per row
						// here. unitPermissions must be non-null as soon as any row comes back.
						if (!unitPermissions.contains(nUnitId)) {
							continue;
						}
						long nTimeStamp = resultSet.getLong("CREATE_TIME");
						long nReceiveTime = resultSet.getLong("RECEIVE_TIME");
						long nMessageId = resultSet.getLong("MESSAGE_ID");
						String nMessageName = resultSet.getString("DEFAULT_NAME");
						boolean nEntry = resultSet.getBoolean("ENTRY");
						TreeMap unitValueMap = new TreeMap();
						if (notifyCacheMap.containsKey(nUnitId)) {
							unitValueMap = notifyCacheMap.get(nUnitId);							
							if (maximumNotifiesPerDay > 0) {
								if (unitValueMap.size() >= maximumNotifiesPerDay) {
									continue;
								}
							}
							while (unitValueMap.containsKey(nTimeStamp + "_" + nMessageId)) {
								nTimeStamp++;
							}
						}
						HashMap valueMap = new HashMap();
						valueMap.put("EventType", "data_type_notification_event");
						valueMap.put("UnitId", nUnitId);
						valueMap.put("NotifyMessageID", nMessageId);
						valueMap.put("NotifyMessage", nMessageName);
						valueMap.put("NotifyEntry", nEntry);
						valueMap.put("NotifyTimestamp", nTimeStamp);
						valueMap.put("NotifyReceiveTime", nReceiveTime);
						valueMap.put("ServerTime", nTimeStamp);
						unitValueMap.put(nTimeStamp + "_" + nMessageId, valueMap);
						notifyCacheMap.put(nUnitId, unitValueMap);
						tmpMap.put(nUnitId, unitValueMap);
					}
					stopwatch.stop("building DTO", true, tmpMap.size());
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
		return notifyCacheMap;
	}

	private String generateInitialNotifyHistorySql(long since, int maxRowsLimit) {
		String sql = appendStrings("SELECT nh.UNIT_ID, nh.CREATE_TIME, nh.RECEIVE_TIME, nh.MESSAGE_ID, nh.ENTRY, nf.DEFAULT_NAME ","FROM notify_history_helper nhh ");
		String leftJoin = appendStrings("LEFT JOIN notify_history nh ON nhh.ID = nh.ID ","LEFT JOIN notification nf ON nf.ID = nh.MESSAGE_ID ");
		// `since / 86400000` is long division, so it is truncated before ceil and floor run, and
		// both bounds are the same day number. For since = 172800001, both are 2.
		String sqlWhereClause = appendStrings("WHERE nhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(since / 86400000))), " AND nhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since / 86400000))),
							" AND nh.CREATE_TIME <= ", String.valueOf(since), " AND nh.CREATE_TIME >= ",String.valueOf(since - 864000000));
		String orderBySql = " ORDER BY nh.CREATE_TIME DESC";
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
			}
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}	

	/**
	 * Returns one use entry per unit, always marked as a login.
	 */
	public HashMap<Long, HashMap> getInitialUseCache(HashSet<Long> unitPermissions, long since) {		
		log.debug("getInitialUseCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialUseCache");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		HashMap<Long, HashMap> retMap = new HashMap<>();
		if (unitPermissions == null || unitPermissions.size() == 0) {
			log.warn("getInitialUseCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}
		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialUseCacheSql(since, maxRowsLimit, unitPermissions);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				ResultSet resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long useUnitId = resultSet.getLong("UNIT_ID");
						long useBeginTime = resultSet.getLong("BEGIN_TIME");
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
						valueMap.put("UseEventTimestamp", useBeginTime);
						valueMap.put("UseEventUserGroupId", useUserGroupId);
						valueMap.put("UseEventReceiveTime", useReceiveTime);
						valueMap.put("UseEventLogin", Boolean.valueOf(true));
						valueMap.put("ServerTime", useBeginTime);
						// Later rows replace earlier ones for the same unit. With BEGIN_TIME
						// descending, the entry kept has the earliest BEGIN_TIME among the rows
						// read.
						retMap.put(useUnitId, valueMap);
					}
					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					connection.close();
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}

	private String generateInitialUseCacheSql(long since, int maxRowsLimit, HashSet<Long> unitPermissions) {		
		String sql = appendStrings("SELECT u.UNIT_ID, u.USER_ID, u.GROUP_ID, u.BEGIN_TIME, u.RECEIVE_TIME, uu.NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ", "FROM use_cache u ");
		String leftJoin = appendStrings(" LEFT JOIN use_user uu on uu.ID=u.USER_ID");
		String sqlWhereClause = appendStrings(" WHERE u.BEGIN_TIME <= ", String.valueOf(since));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(" AND u.UNIT_ID IN (", unitPermissionsAsString, ")");
		String orderBySql = " ORDER BY u.BEGIN_TIME DESC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, unitPermissionsSql, orderBySql);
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
	
	@SuppressWarnings("rawtypes")
	public HashMap<Long, HashMap> getInitialUseHistory(HashSet<Long> unitPermissions, long since) {
		log.debug("getInitialUseHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialUseHistory");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		HashMap<Long, HashMap> retMap = new HashMap<>();
		try {
			Connection connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialUseHistorySql(since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				ResultSet resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long useUnitId = resultSet.getLong("UNIT_ID");
						// Permissions are applied here because the history SQL selects all units.
						if (!unitPermissions.contains(useUnitId)) {
							continue;
						}
						long useBeginTime = resultSet.getLong("BEGIN_TIME");
						long useEndTime = resultSet.getLong("END_TIME");
						String useUserKey = resultSet.getString("KEY_ID");
						String usePersonalNumber = resultSet.getString("PERSONAL_NUMBER");
						String useUserName = resultSet.getString("NAME");
						long useUserGroupId = resultSet.getLong("GROUP_ID");
						long useBeginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
						long useEndReceiveTime = resultSet.getLong("END_RECEIVE_TIME");
						HashMap valueMap = new HashMap();
						Boolean login = Boolean.valueOf(false);
						long timestamp = useEndTime;
						long receiveTime = useEndReceiveTime;
						// The SQL keeps BEGIN_TIME <= since <= END_TIME. An end after `since`
						// means the use was still open and is reported with its begin times.
						// Otherwise END_TIME equals `since` and the use is reported as ended, with
						// its end times.
						if (useEndTime > since) {
							login = Boolean.valueOf(true);
							timestamp = useBeginTime;
							receiveTime = useBeginReceiveTime;
						}
						valueMap.put("EventType", "UseEvent");
						valueMap.put("UnitId", useUnitId);
						valueMap.put("UseEventUserKey", useUserKey);
						valueMap.put("UseEventDriverName", useUserName);
						valueMap.put("UseEventPersonalNumber", usePersonalNumber);
						valueMap.put("UseEventTimestamp", timestamp);
						valueMap.put("UseEventUserGroupId", useUserGroupId);
						valueMap.put("UseEventReceiveTime", receiveTime);
						valueMap.put("UseEventLogin", login);
						valueMap.put("ServerTime", timestamp);
						// Rows come by BEGIN_TIME ascending, so the entry kept for a unit is the
						// one with the latest begin.
						retMap.put(useUnitId, valueMap);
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

	private String generateInitialUseHistorySql(long since, int maxRowsLimit) {
		
		String sql = appendStrings("SELECT uh.UNIT_ID, uh.USER_ID, uh.GROUP_ID, uh.BEGIN_RECEIVE_TIME, uh.BEGIN_TIME, uh.END_RECEIVE_TIME, uh.END_TIME, uu.NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ","FROM use_history_helper uhh ");
		String leftJoin = appendStrings("LEFT JOIN use_history uh ON uhh.ID = uh.ID ","LEFT JOIN use_user uu ON uu.ID = uh.USER_ID ");
		String sqlWhereClause = appendStrings("WHERE uhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(since / 86400000))), " AND uhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since / 86400000))),
						" AND uh.BEGIN_TIME <= ", String.valueOf(since), " AND uh.END_TIME >= ", String.valueOf(since));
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
			}
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}
}
