/*
 * Reads notification events from a cache table and a history table through JDBC and turns each row
 * into a flat value map for replay. Each public reader builds its SQL with the matching private
 * generator and runs it on a read-only forward-only statement. It then walks the rows under the
 * limit from getRowLimit and closes statement, result set and connection in finally. getReplayData
 * returns entries keyed by a millisecond timestamp, moved forward on collision against the
 * caller's accumulated map, which it also fills. The two initial readers group entries per unit
 * under string keys of the form timestamp_messageId, with an optional per-unit cap;
 * getHistoryInitialForReplay can extend a map passed in from an earlier call.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.CustomCondition;
import com.healthmarketscience.sqlbuilder.CustomSql;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.util.database.DatabaseType;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.NotificationDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.NotifyDefinitions;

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
 * getConnection, createReadOnlyForwardOnlyStatement, getRowLimit, closeQuietly and databaseType
 * are inherited; databaseType chooses how each generator writes the row limit into the SQL.
 */
public class NotificationReplayFastLaneReader extends UnitReplayFastLaneBase {
	// ----------------------------------------------------------------------------
	// -- Static
	// ----------------------------------------------------------------------------
	private final static Log log = LogFactory.getLog(NotificationReplayFastLaneReader.class);

	// ----------------------------------------------------------------------------
	// -- Constructor
	// ----------------------------------------------------------------------------
	/**
	 * Default constructor.
	 */
	public NotificationReplayFastLaneReader() {
	}

	// ----------------------------------------------------------------------------
	// -- Methods
	// ----------------------------------------------------------------------------
	@Override
	public TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap,
												long since, long until, ReplayFastLaneBase.DataType dataType) {
		// Holds the data type so that log lines and stopwatch output for CACHE and HISTORY runs
		// can be told apart.
		String method = "getReplayData(" + dataType + ")";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(NotificationReplayFastLaneReader.class, method);
		stopwatch.start("Overall");
		// A limit of 0 means unlimited: every check below, in the SQL and in the row loop, is
		// skipped when it is 0.
		int maxRowsLimit = getRowLimit();
		log.debug(method + ": maxRowLimit=" + maxRowsLimit);
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = getConnection();
			// Without a connection nothing is queried and the empty retMap is returned.
			if (connection != null) {
				String sql = null;
				// CACHE filters units in SQL with an IN list and HISTORY does not, so for HISTORY
				// the permission check in the loop is the only unit filter, and the row limit also
				// counts rows that are then skipped.
				switch (dataType) {
					case CACHE:
						sql = generateCacheSqlForReplay(since, until, maxRowsLimit, unitPermissions);
						break;
					case HISTORY:
						sql = generateHistorySqlForReplay(since, until, maxRowsLimit);
						break;
					default:
						log.error("Unkown data type: " + dataType + ". Break!");
						// Returns before any query runs; the finally block still closes the
						// connection that was already opened.
						return retMap;
				}
				log.debug(method + ": Execute SQL: " + sql);
				stopwatch.start("Database access");
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				stopwatch.stop("Database access", true);
				log.debug(method + ": building Maps...");
				stopwatch.start("Build DTO");
				int rowCounter = 0;
				while (resultSet.next()) {
					// The counter only advances when a limit is set; with limit 5 the sixth row
					// ends the loop. Database types other than Oracle, MySQL and MSSQL get no
					// limit in the SQL, so this check is their only cap.
					if (maxRowsLimit != 0 && ++rowCounter > maxRowsLimit) {
						log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
						break;
					}
					long nUnitId = resultSet.getLong("UNIT_ID");
					// Rows for units outside unitPermissions are dropped without touching either
					// map.
					if (unitPermissions.contains(nUnitId)) {
						// UnitId is OK, so add to map
						long nTimeStamp = resultSet.getLong("CREATE_TIME");
						// Keys are shared with completeReplayDataMap across calls, so a timestamp
						// already taken there is moved up until it is free. The entry then goes into both
						// maps under that key.
						while (completeReplayDataMap.containsKey(nTimeStamp)) {
							// Same timestamp found, increase by one
							nTimeStamp++;
						}
						// Built after the shift, so NotifyTimestamp and ServerTime carry the
						// adjusted key while RECEIVE_TIME stays as read. Example: with 1000 and
						// 1001 already in completeReplayDataMap, a row created at 1000 is stored
						// under 1002.
						HashMap valueMap = generateReplayValueMap(nTimeStamp, resultSet);
						// Add entry into return map
						completeReplayDataMap.put(nTimeStamp, valueMap);
						// Both maps hold the same value map object, so a later change made through
						// one map shows in the other.
						retMap.put(nTimeStamp, valueMap);
					}
				}
				stopwatch.stop("Build DTO", true, retMap.size());
			}
		} catch (SQLException e) {
			// The exception is logged, not thrown; entries added before the failure stay in retMap
			// and in completeReplayDataMap.
			log.error(method + ": runs into", e);
		} finally {
			// Runs on every path, including the early return for an unknown data type.
			closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
		}
		stopwatch.stop("Overall", true);
		return retMap;
	}
	
	/**
	 * Adds history rows from the window up to since into notifyCacheMap, grouped by unit, and
	 * returns that same map, or a new one when null is passed. maximumNotifiesPerDay caps entries
	 * per unit and counts entries the map already held: with cap 3 and a unit already at 3, every
	 * further row for it is skipped. Rows arrive newest first, so the newest rows fill the free
	 * slots.
	 */
	public HashMap<Long, TreeMap> getHistoryInitialForReplay(HashSet<Long> unitPermissions, long since, 
															 HashMap<Long, TreeMap> notifyCacheMap, int maximumNotifiesPerDay) {
		String method = "getHistoryInitialForReplay()";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(NotificationReplayFastLaneReader.class, method);
		stopwatch.start("Overall");
		int maxRowsLimit = getRowLimit();
		log.debug(method + ": maxRowLimit=" + maxRowsLimit);
		if (notifyCacheMap == null) {
			notifyCacheMap = new HashMap<Long, TreeMap>();
		}
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = getConnection();
			if (connection != null) {
				// The history SQL has no unit filter, so permissions are checked per row below.
				String sql = generateHistoryInitialSqlForReplay(since, maxRowsLimit);
				log.debug(method + ": Execute SQL: " + sql);
				stopwatch.start("Database access");
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				stopwatch.stop("Database access", true);
				log.debug(method + ": building Maps...");
				stopwatch.start("Build DTO");
				int rowCounter = 0;
				// Counts only the entries actually stored, for the stopwatch; rows skipped by
				// permission or cap are not counted.
				int dataAmount = 0;
				while (resultSet.next()) {
					if (maxRowsLimit != 0 && ++rowCounter > maxRowsLimit) {
						log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
						break;
					}
					long nUnitId = resultSet.getLong("UNIT_ID");
					if (unitPermissions.contains(nUnitId)) {
						// UnitId is OK, so add to map
						long nTimeStamp = resultSet.getLong("CREATE_TIME");
						long nMessageId = resultSet.getLong("MESSAGE_ID");
						// A unit not yet in the map gets this fresh, empty map, so neither the cap
						// check nor the collision loop is needed for its first row.
						TreeMap unitValueMap = new TreeMap();
						// UnitId is already existing into map
						if (notifyCacheMap.containsKey(nUnitId)) {
							unitValueMap = notifyCacheMap.get(nUnitId);
							// Skip the row once the maximum per unit is reached
							// maximumNotifiesPerDay <= 0 -> unlimited
							if (maximumNotifiesPerDay <= 0 || unitValueMap.size() < maximumNotifiesPerDay) {
								// Shift the timestamp until the target key is unique
								while (unitValueMap.containsKey(nTimeStamp+"_"+nMessageId)) {
									nTimeStamp++;
								}
							} else {
								// Maximum amount of notifications per unit is reached
								continue;
							}
						}
						// Receives the shifted timestamp, so the stored NotifyTimestamp matches
						// the time part of the key. The key is a String, so the TreeMap orders it
						// as text: "999_7" sorts after "1000_7".
						HashMap valueMap = generateReplayValueMap(nTimeStamp, resultSet);
						// Add value into map
						unitValueMap.put(nTimeStamp+"_"+nMessageId, valueMap);
						// Put map into main map
						notifyCacheMap.put(nUnitId, unitValueMap);
						// Increase data amount
						dataAmount++;
					}
				}
				stopwatch.stop("Build DTO", true, dataAmount);
			}
		} catch (SQLException e) {
			// The partly filled notifyCacheMap is still returned after a failure.
			log.error(method + ": runs into", e);
		} finally {
			closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
		}
		stopwatch.stop("Overall", true);
		return notifyCacheMap;
	}
	
	/**
	 * Reads the row the cursor is on, so it must be called after a successful next(). The
	 * argument, not CREATE_TIME, fills both NotifyTimestamp and ServerTime. DEFAULT_NAME comes
	 * from a LEFT OUTER join, so it is null when no notification row matches the message id; by
	 * JDBC, getLong and getBoolean return 0 and false for SQL NULL.
	 */
	private HashMap generateReplayValueMap(long nTimeStamp, ResultSet resultSet) throws SQLException {
		HashMap valueMap = new HashMap();
		long nUnitId = resultSet.getLong("UNIT_ID");
		long nReceiveTime = resultSet.getLong("RECEIVE_TIME");
		long nMessageId = resultSet.getLong("MESSAGE_ID");
		String nMessageName = resultSet.getString("DEFAULT_NAME");
		boolean nEntry = resultSet.getBoolean("ENTRY");
		// A fixed marker that tags every map built here as a notification event.
		valueMap.put("EventType", "data_type_notification_event");
		valueMap.put("UnitId", nUnitId);
		valueMap.put("NotifyMessageID", nMessageId);
		valueMap.put("NotifyMessage", nMessageName);
		valueMap.put("NotifyEntry", nEntry);
		valueMap.put("NotifyTimestamp", nTimeStamp);
		valueMap.put("NotifyReceiveTime", nReceiveTime);
		valueMap.put("ServerTime", nTimeStamp);
		return valueMap;
	}

	/**
	 * Selects cache rows created in (since, until] for the permitted units, with their default
	 * names. The limit is written per dialect: a ROWNUM condition for Oracle, a LIMIT suffix for
	 * MySQL, TOP after SELECT for MSSQL, and nothing for any other type. There is no ORDER BY, so
	 * the database decides which rows come first.
	 */
	private String generateCacheSqlForReplay(long since, long until, int maxRowsLimit, HashSet<Long> unitPermissions) {
		SelectQuery query = new SelectQuery();
		query.addColumns(
				NotifyDefinitions.col_Cache_UnitId,			// Unit id
				NotifyDefinitions.col_Cache_CreateTime,     // Creation time
				NotifyDefinitions.col_Cache_ReceiveTime,    // Received timestamp
				NotifyDefinitions.col_Cache_MessageId, 		// Message id
				NotifyDefinitions.col_Cache_Entry, 			// Entry
				NotificationDefinitions.col_Notification_DefaultName    // Default name
		);
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER,
				NotifyDefinitions.tbl_Cache,                // Cache table
				NotificationDefinitions.tbl_Notification,	// Notification (default names) table
				NotifyDefinitions.col_Cache_MessageId,
				NotificationDefinitions.col_Notification_Id
		);
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN,
				NotifyDefinitions.col_Cache_CreateTime, since));
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_Cache_CreateTime, until));
		whereCondition.addCondition(new InCondition(NotifyDefinitions.col_Cache_UnitId, unitPermissions));
		if (databaseType == DatabaseType.Oracle && maxRowsLimit != 0) {
			// Oracle assigns ROWNUM while filtering rows in WHERE, before any ORDER BY is applied,
			// so the limit decides which rows are kept before they are sorted.
			whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
		}
		query.addCondition(whereCondition);
		// validate() checks the assembled query before toString() renders it as SQL text.
		String sql = query.validate().toString();
		if (maxRowsLimit != 0) {
			StringBuilder limitBuilder = new StringBuilder();
			switch (databaseType) {
				case MySQL:
					// "LIMIT maxRow"
					limitBuilder.append(sql);
					limitBuilder.append(" LIMIT ");
					limitBuilder.append(maxRowsLimit);
					sql = limitBuilder.toString();
					break;
				case MSSQL:
					// "TOP maxRow" in first SELECT
					limitBuilder.append("SELECT TOP ");
					limitBuilder.append(maxRowsLimit);
					// The text starts with "SELECT" (6 characters), so substring(6) keeps the
					// rest; with limit 50, "SELECT a FROM t" becomes "SELECT TOP 50 a FROM t".
					limitBuilder.append(sql.substring(6));
					sql = limitBuilder.toString();
					break;
				default:
					// Do nothing
					break;
			}
		}
		return sql;
	}

	/**
	 * Selects distinct history rows created in (since, until], newest first, reaching history
	 * through the helper table and joining the default names. Units are not filtered here; the
	 * caller checks permissions per row.
	 */
	private String generateHistorySqlForReplay(long since, long until, int maxRowsLimit) {
		// true makes the query SELECT DISTINCT, which removes identical result rows from the joins
		// and fixes the 15-character prefix the MSSQL branch below relies on.
		SelectQuery query = new SelectQuery(true);
		query.addColumns(
				NotifyDefinitions.col_History_UnitId,		// Unit id
				NotifyDefinitions.col_History_CreateTime,     // Creation time
				NotifyDefinitions.col_History_ReceiveTime,    // Received timestamp
				NotifyDefinitions.col_History_MessageId, 		// Message id
				NotifyDefinitions.col_History_Entry, 			// Entry
				NotificationDefinitions.col_Notification_DefaultName    // Default name
		);
		// The helper table is the base of the FROM clause and carries the day stamp used in WHERE;
		// history rows are matched to it by id.
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER,
				NotifyDefinitions.tbl_HistoryHelper,        // History helper table
				NotifyDefinitions.tbl_History,				// History table
				NotifyDefinitions.col_HistoryHelper_Id,
				NotifyDefinitions.col_History_Id
		);
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER,
				NotifyDefinitions.tbl_History,              // History table
				NotificationDefinitions.tbl_Notification,	// Notification (default names) table
				NotifyDefinitions.col_History_MessageId,
				NotificationDefinitions.col_Notification_Id
		);
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_HistoryHelper_DayStamp, until / 86400000L));        // 86400000L = one day
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_HistoryHelper_DayStamp, since / 86400000L));        // 86400000L = one day
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN,
				NotifyDefinitions.col_History_CreateTime, since));
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_History_CreateTime, until));
		if (databaseType == DatabaseType.Oracle && maxRowsLimit != 0) {
			whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
		}
		query.addCondition(whereCondition);
		// Add ordering
		query.addOrdering(NotifyDefinitions.col_History_CreateTime, OrderObject.Dir.DESCENDING);
		String sql = query.validate().toString();
		if (maxRowsLimit != 0) {
			StringBuilder limitBuilder = new StringBuilder();
			switch (databaseType) {
				case MySQL:
					// "LIMIT maxRow"
					limitBuilder.append(sql);
					limitBuilder.append(" LIMIT ");
					limitBuilder.append(maxRowsLimit);
					sql = limitBuilder.toString();
					break;
				case MSSQL:
					// "TOP maxRow" in first SELECT
					limitBuilder.append("SELECT DISTINCT TOP ");
					limitBuilder.append(maxRowsLimit);
					// The distinct query starts with "SELECT DISTINCT" (15 characters); the
					// rebuilt text keeps DISTINCT before TOP, e.g. "SELECT DISTINCT TOP 50 a FROM
					// t".
					limitBuilder.append(sql.substring(15));
					sql = limitBuilder.toString();
					break;
				default:
					// Do nothing
					break;
			}
		}
		return sql;
	}
	
	/**
	 * Selects cache rows for permitted units created in the ten days up to and including since,
	 * newest first. Its limit handling matches generateCacheSqlForReplay.
	 */
	private String generateCacheInitialSqlForReplay(long since, int maxRowsLimit, HashSet<Long> unitPermissions) {
		SelectQuery query = new SelectQuery();
		query.addColumns(
				NotifyDefinitions.col_Cache_UnitId,			// Unit id
				NotifyDefinitions.col_Cache_CreateTime,     // Creation time
				NotifyDefinitions.col_Cache_ReceiveTime,    // Received timestamp
				NotifyDefinitions.col_Cache_MessageId, 		// Message id
				NotifyDefinitions.col_Cache_Entry, 			// Entry
				NotificationDefinitions.col_Notification_DefaultName    // Default name
		);
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER,
				NotifyDefinitions.tbl_Cache,                // Cache table
				NotificationDefinitions.tbl_Notification,	// Notification (default names) table
				NotifyDefinitions.col_Cache_MessageId,
				NotificationDefinitions.col_Notification_Id
		);
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_Cache_CreateTime, since));
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_Cache_CreateTime, since - 864000000L));		// 86400000L = one day -> 864000000L = ten days
		whereCondition.addCondition(new InCondition(NotifyDefinitions.col_Cache_UnitId, unitPermissions));
		if (databaseType == DatabaseType.Oracle && maxRowsLimit != 0) {
			whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
		}
		query.addCondition(whereCondition);
		// Add ordering
		query.addOrdering(NotifyDefinitions.col_Cache_CreateTime, OrderObject.Dir.DESCENDING);
		String sql = query.validate().toString();
		if (maxRowsLimit != 0) {
			StringBuilder limitBuilder = new StringBuilder();
			switch (databaseType) {
				case MySQL:
					// "LIMIT maxRow"
					limitBuilder.append(sql);
					limitBuilder.append(" LIMIT ");
					limitBuilder.append(maxRowsLimit);
					sql = limitBuilder.toString();
					break;
				case MSSQL:
					// "TOP maxRow" in first SELECT
					limitBuilder.append("SELECT TOP ");
					limitBuilder.append(maxRowsLimit);
					limitBuilder.append(sql.substring(6));
					sql = limitBuilder.toString();
					break;
				default:
					// Do nothing
					break;
			}
		}
		return sql;
	}

	/**
	 * Selects distinct history rows up to and including since, newest first, without a unit
	 * filter; both the day-stamp and the create-time conditions must hold.
	 */
	private String generateHistoryInitialSqlForReplay(long since, int maxRowsLimit) {
		SelectQuery query = new SelectQuery(true);
		query.addColumns(
				NotifyDefinitions.col_History_UnitId,		// Unit id
				NotifyDefinitions.col_History_CreateTime,     // Creation time
				NotifyDefinitions.col_History_ReceiveTime,    // Received timestamp
				NotifyDefinitions.col_History_MessageId, 		// Message id
				NotifyDefinitions.col_History_Entry, 			// Entry
				NotificationDefinitions.col_Notification_DefaultName    // Default name
		);
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER,
				NotifyDefinitions.tbl_HistoryHelper,        // History helper table
				NotifyDefinitions.tbl_History,				// History table
				NotifyDefinitions.col_HistoryHelper_Id,
				NotifyDefinitions.col_History_Id
		);
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER,
				NotifyDefinitions.tbl_History,              // History table
				NotificationDefinitions.tbl_Notification,	// Notification (default names) table
				NotifyDefinitions.col_History_MessageId,
				NotificationDefinitions.col_Notification_Id
		);
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
		// - between two days
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_HistoryHelper_DayStamp, since / 86400000L));        // 86400000L = one day
		// With since / 86400000 = 20 the day stamps 19 and 20 pass, so rows come from the day of
		// since and the day before, inside the ten-day create-time range below.
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_HistoryHelper_DayStamp, since / 86400000L - 1L));   // 86400000L = one day -> 1 day
		// - check createtime with since
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_History_CreateTime, since));
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
				NotifyDefinitions.col_History_CreateTime, since - 864000000L));            // ten days -> 864000000L
		if (databaseType == DatabaseType.Oracle && maxRowsLimit != 0) {
			whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
		}
		query.addCondition(whereCondition);
		// Add ordering
		query.addOrdering(NotifyDefinitions.col_History_CreateTime, OrderObject.Dir.DESCENDING);
		String sql = query.validate().toString();
		if (maxRowsLimit != 0) {
			StringBuilder limitBuilder = new StringBuilder();
			switch (databaseType) {
				case MySQL:
					// "LIMIT maxRow"
					limitBuilder.append(sql);
					limitBuilder.append(" LIMIT ");
					limitBuilder.append(maxRowsLimit);
					sql = limitBuilder.toString();
					break;
				case MSSQL:
					// "TOP maxRow" in first SELECT
					limitBuilder.append("SELECT DISTINCT TOP ");
					limitBuilder.append(maxRowsLimit);
					limitBuilder.append(sql.substring(15));
					sql = limitBuilder.toString();
					break;
				default:
					// Do nothing
					break;
			}
		}
		return sql;
	}
	
	/**
	 * Returns a new map from unit id to that unit's entries from the ten days up to since. Units
	 * are filtered in SQL, so the loop has no permission check. The per-unit cap and key shifting
	 * work as in getHistoryInitialForReplay.
	 */
	public HashMap<Long, TreeMap> getCacheInitialForReplay(HashSet<Long> unitPermissions, long since, int maximumNotifiesPerDay) {
		String method = "getCacheInitialForReplay()";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(NotificationReplayFastLaneReader.class, method);
		stopwatch.start("Overall");
		int maxRowsLimit = getRowLimit();
		log.debug(method + ": maxRowLimit=" + maxRowsLimit);
		HashMap<Long, TreeMap> retMap = new HashMap<Long, TreeMap>();
		// A null or empty permission set returns at once, so no query is built with an empty IN
		// list.
		if (unitPermissions == null || unitPermissions.size() <= 0) {
			log.warn(method + ": No permissions, break.");
			stopwatch.stop("Overall", true);
			return retMap;
		}
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = getConnection();
			if (connection != null) {
				String sql = generateCacheInitialSqlForReplay(since, maxRowsLimit, unitPermissions);
				log.debug(method + ": Execute SQL: " + sql);
				stopwatch.start("Database access");
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				stopwatch.stop("Database access", true);
				log.debug(method + ": building Maps...");
				stopwatch.start("Build DTO");
				int rowCounter = 0;
				while (resultSet.next()) {
					if (maxRowsLimit != 0 && ++rowCounter > maxRowsLimit) {
						log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
						break;
					}
					long nUnitId = resultSet.getLong("UNIT_ID");
					long nTimeStamp = resultSet.getLong("CREATE_TIME");
					long nMessageId = resultSet.getLong("MESSAGE_ID");
					// Only used for a unit's first row; later rows reuse the map already stored in
					// retMap.
					TreeMap unitValueMap = new TreeMap();
					// UnitId is already existing into map
					if (retMap.containsKey(nUnitId)) {
						unitValueMap = retMap.get(nUnitId);
						// Skip the row once the maximum per unit is reached (<= 0 -> unlimited)
						if (maximumNotifiesPerDay <= 0 || unitValueMap.size() < maximumNotifiesPerDay) {
							// Shift the timestamp until the target key is unique
							while (unitValueMap.containsKey(nTimeStamp+"_"+nMessageId)) {
								nTimeStamp++;
							}
						} else {
							// Maximum amount of notifications per unit is reached
							continue;
						}
					}
					// Build values
					HashMap valueMap = generateReplayValueMap(nTimeStamp, resultSet);
					// Store value into map
					unitValueMap.put(nTimeStamp+"_"+nMessageId, valueMap);
					// Put the again modified unit value map into main map
					retMap.put(nUnitId, unitValueMap);
				}
				// Passes the number of units, not of entries, to the stopwatch.
				stopwatch.stop("Build DTO", true, retMap.size());
			}
		} catch (SQLException e) {
			log.error(method + ": runs into", e);
		} finally {
			// Closes statement, result set and connection whether the query succeeded, failed or
			// was never run.
			closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
		}
		stopwatch.stop("Overall", true);
		return retMap;
	}
}
