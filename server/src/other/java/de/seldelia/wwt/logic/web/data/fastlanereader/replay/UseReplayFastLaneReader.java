/*
 * Reads use events (a begin with the login flag TRUE and an end with it FALSE) from a cache table
 * and a history table, and turns each row into a flat event map for replay. getReplayData picks
 * one of two query builders by data type, runs the query and files each permitted row under its
 * event time, both in the caller's running TreeMap and in a fresh result map.
 * getCacheInitialForReplay and getHistoryInitialForReplay instead return one event per unit,
 * giving its state at the start time. Each SQL string is built with sqlbuilder and then given a
 * row cap by hand for Oracle, MSSQL or MySQL, and each read loop also caps rows. The row limit,
 * connection, statement creation, closing and databaseType come from the base class.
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
import de.seldelia.wwt.logic.web.data.query.definitions.UseDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.UseUserDefinitions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UseReplayFastLaneReader extends UnitReplayFastLaneBase
{
    private static final Log log = LogFactory.getLog(UseReplayFastLaneReader.class);

    /**
     * Returns only the events read in this call, keyed by event time. It also adds them to
     * completeReplayDataMap, which the caller passes in and this method changes, so that keys
     * chosen in later calls avoid all earlier ones. A CACHE row gives one begin event and a
     * HISTORY row gives up to two events. On SQLException the error is logged and whatever was
     * collected so far is returned. With no connection the result is empty.
     */
    @Override
    @SuppressWarnings("unchecked")
    public TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitPermissions,
            TreeMap<Long, HashMap> completeReplayDataMap, long since, long until, ReplayFastLaneBase.DataType dataType)
	{
		String method = "getReplayData(" + dataType + ")";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(UseReplayFastLaneReader.class, method);
        stopwatch.start("Overall");
        TreeMap<Long, HashMap> retMap = new TreeMap<>();
        // The same limit is put into the SQL and checked again in the read loop. A value of 0
        // means no cap in both places.
        int maxRowsLimit = getRowLimit();
        log.debug(method + ": maxRowLimit=" + maxRowsLimit);
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();
            if (connection != null) {
                String sql = null;
                switch (dataType) {
				case CACHE:
					sql = generateCacheSqlForReplay(since, until, maxRowsLimit, unitPermissions);
					break;
				case HISTORY:
					sql = generateHistorySqlForReplay(since, until, maxRowsLimit);
					break;
				default:
					// Only CACHE and HISTORY have a query. Any other type returns the empty map,
					// and the finally block still runs.
					log.error("Unkown data type: " + dataType + ". Break!");
					return retMap;
				}
				
                log.debug(method + ": Execute SQL: " + sql);
                stopwatch.start("Database access");
                // The loop reads each row once, in order, through next(), so a forward-only cursor
                // is enough.
                statement = createReadOnlyForwardOnlyStatement(connection);
                resultSet = statement.executeQuery(sql);
                stopwatch.stop("Database access", true);
                log.debug(method + ": building Maps...");
                stopwatch.start("Build DTO");
                int rowCounter = 0;
                while (resultSet.next()) {
                    // A limit of 0 turns the check off. Otherwise reading stops when the counter
                    // passes the limit, on top of any limit put into the SQL.
                    if (maxRowsLimit != 0 && (++rowCounter) > maxRowsLimit) {
                        log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
                        break;
                    }
                    long unitId = resultSet.getLong("UNIT_ID");
        			// The history SQL has no unit filter, so for HISTORY this check alone
        			// restricts rows to permitted units. For CACHE it repeats the IN condition of
        			// the query.
        			if (!unitPermissions.contains(unitId))
        				continue;
                    long useBeginTime = resultSet.getLong("BEGIN_TIME");
                    long useBeginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
					HashMap valueMapLogin;

					switch (dataType) {
					case CACHE:
						// Workaround: The key value of a TreeMap must be unique!
						while (completeReplayDataMap.containsKey(useBeginTime)) {
							// The key moves forward one unit at a time until it is free: if 1000
							// and 1001 are taken, the event goes under 1002.
							useBeginTime += 1;
						}
                		// The shifted time, not the row's own value, is passed in, so the event's
                		// timestamp fields match its key.
                		valueMapLogin = generateReplayValueMap(unitId, Boolean.TRUE, useBeginTime, useBeginReceiveTime, resultSet);
						completeReplayDataMap.put(useBeginTime, valueMapLogin);
						retMap.put(useBeginTime, valueMapLogin);
						break;
					case HISTORY:
						// A history row covers a whole session and can yield a begin event and an
						// end event.
						long useEndTime = resultSet.getLong("END_TIME");
	                    long useEndReceiveTime = resultSet.getLong("END_RECEIVE_TIME");
	                    
	                    // A begin event is made only when the session starts strictly after since.
	                    // With since=100 and until=200, a row with begin 50 and end 150 gives only
	                    // an end event at 150.
	                    if (useBeginTime > since) {
		                    // Workaround: The key value of a TreeMap must be unique!
							while (completeReplayDataMap.containsKey(useBeginTime)) {
								useBeginTime += 1;
							}
	                		valueMapLogin = generateReplayValueMap(unitId, Boolean.TRUE, useBeginTime, useBeginReceiveTime, resultSet);
	                		completeReplayDataMap.put(useBeginTime, valueMapLogin);
	                		retMap.put(useBeginTime, valueMapLogin);
	                    }

	                    // An end event is made only when the session ends within until. A row with
	                    // begin 120 and end 250 gives only a begin event at 120. If begin equals
	                    // end, the begin event just took that key, so the end event moves one up.
	                    if (useEndTime <= until) {
	                		// Workaround: The key value of a TreeMap must be unique!
	        				while (completeReplayDataMap.containsKey(useEndTime))
	        					useEndTime += 1;
	                		HashMap valueMapLogout = generateReplayValueMap(unitId, Boolean.FALSE, useEndTime, useEndReceiveTime, resultSet);
	                		completeReplayDataMap.put(useEndTime, valueMapLogout);
	                		retMap.put(useEndTime, valueMapLogout);
	                    }	                    
	                    break;
					}
				}
                stopwatch.stop("Build DTO", true, retMap.size());
            }
        } catch (SQLException e) {
            log.error(method + ": runs into", e);
        }
        finally {
        	// Runs on the normal path, on the unknown-type return and after an SQLException alike.
        	// The local references are cleared afterwards.
        	closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
        }
        stopwatch.stop("Overall", true);
        return retMap;
	}
    
    /**
     * Returns, per permitted unit, one begin event from the cache at or before since, keyed by
     * unit id. A null or empty permission set returns an empty map before any connection is taken.
     */
    public HashMap<Long,HashMap> getCacheInitialForReplay(HashSet<Long> unitPermissions, long since)
	{
		String method = "getCacheInitialForReplay()";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(UseReplayFastLaneReader.class, method);
        stopwatch.start("Overall");
        int maxRowsLimit = getRowLimit();
        log.debug(method + ": maxRowLimit=" + maxRowsLimit);
        HashMap<Long,HashMap> retMap = new HashMap<>();
        if (unitPermissions == null || unitPermissions.isEmpty()) {
            log.warn(method +  ": No permissions, break.");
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
                log.debug(method +": building Maps...");
                stopwatch.start("Build DTO");
                int rowCounter = 0;
                while (resultSet.next()) {
                    // A limit of 0 turns the check off. Otherwise the loop ends when the counter
                    // reaches the limit.
                    if (maxRowsLimit != 0 && (++rowCounter) == maxRowsLimit) {
                        log.debug(method +  ": Row limit exceeded: " + maxRowsLimit);
                        break;
                    }
                    long unitId = resultSet.getLong("UNIT_ID");
                    long useBeginTime = resultSet.getLong("BEGIN_TIME");
                    long useReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
					// The map is built for every row, even when the unit already has an entry and
					// the map is dropped.
					HashMap valueMap = generateReplayValueMap(unitId, Boolean.TRUE, useBeginTime, useReceiveTime, resultSet);
					// Only one entry is kept per unit. Rows come newest first, so the first row
					// for a unit is kept.
					if (!retMap.containsKey(unitId))
						retMap.put(unitId, valueMap);
                }
                stopwatch.stop("Build DTO", true, retMap.size());
            }
        }
        catch (SQLException e) {
			log.error(method + ": runs into", e);
        }
        finally {
        	closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
        }
        stopwatch.stop("Overall", true);
        return retMap;
	}

    /**
     * Returns, per permitted unit, the state at since taken from history sessions that span since,
     * keyed by unit id. A null permission set makes every row be skipped, so the result is empty.
     */
    public HashMap<Long, HashMap> getHistoryInitialForReplay(HashSet<Long> unitPermissions, long since)
	{
		String method = "getHistoryInitialForReplay()";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(UseReplayFastLaneReader.class, method);
        stopwatch.start("Overall");
        int maxRowsLimit = getRowLimit();
        log.debug(method + ": maxRowLimit=" + maxRowsLimit);
        HashMap<Long, HashMap> retMap = new HashMap<>();
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();
            if (connection != null) {
            	String sql = generateHistoryInitialSqlForReplay(since, maxRowsLimit);
                log.debug(method + ": Execute SQL: " + sql);
                stopwatch.start("Database access");
                statement = createReadOnlyForwardOnlyStatement(connection);
                resultSet = statement.executeQuery(sql);
                stopwatch.stop("Database access", true);
                log.debug(method + ": building Maps...");
                stopwatch.start("Build DTO");
                int rowCounter = 0;
                while (resultSet.next()) {
                    if (maxRowsLimit != 0 && (++rowCounter) == maxRowsLimit) {
                        log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
                        break;
                    }
                    long unitId = resultSet.getLong("UNIT_ID");
                    if (unitPermissions == null || !unitPermissions.contains(unitId))
                        continue;
					long useBeginTime = resultSet.getLong("BEGIN_TIME");
					long useBeginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
					long useEndTime = resultSet.getLong("END_TIME");
					long useEndReceiveTime = resultSet.getLong("END_RECEIVE_TIME");
					// The defaults describe an end event at the session's end time.
					Boolean login = Boolean.FALSE;
					long timestamp = useEndTime;
					long receiveTime = useEndReceiveTime;

					// The query only returns rows with end time at or after since, so the else
					// case means the end time equals since exactly. With since=1000, an end of
					// 1000 gives an end event at 1000, and an end of 1500 gives a begin event at
					// the session's begin time.
					if (useEndTime > since) { 
						login = Boolean.TRUE;
						timestamp = useBeginTime;
						receiveTime = useBeginReceiveTime;
					}

					HashMap valueMap = generateReplayValueMap(unitId, login, timestamp, receiveTime, resultSet);
					// put overwrites, so the last row for a unit wins. Rows are sorted by
					// ascending begin time, so this is the session that began latest.
					retMap.put(unitId, valueMap);
                }

                stopwatch.stop("Build DTO", true, retMap.size());
            }
        } catch (SQLException e) {
            log.error(method + ": runs into", e);
        }
        finally {
        	closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
        }
        stopwatch.stop("Overall", true);
        return retMap;
    }

	@SuppressWarnings("unchecked")
	private HashMap generateReplayValueMap(long unitId, Boolean login, long timestamp, long receiveTime, ResultSet resultSet) throws SQLException {
		HashMap valueMap = new HashMap();
		// The user table is joined with LEFT OUTER JOIN, so these three values can be null when no
		// matching user row exists.
		String useUserKey = resultSet.getString("KEY_ID");
		String useUserName = resultSet.getString("NAME");
		String usePersonalNumber = resultSet.getString("PERSONAL_NUMBER");
		
		// A null flag is stored as FALSE, which makes the event an end event.
		if (login == null)
			login = Boolean.FALSE;

		valueMap.put("EventType", "UseEvent");
		valueMap.put("UnitId", unitId);
		valueMap.put("UseEventUserKey", useUserKey);
		valueMap.put("UseEventDriverName", useUserName);
		valueMap.put("UseEventPersonalNumber", usePersonalNumber);
		valueMap.put("UseEventTimestamp", timestamp);
		valueMap.put("UseEventReceiveTime", receiveTime);
		valueMap.put("UseEventLogin", login);
		// ServerTime gets the same value as UseEventTimestamp, including any shift made to keep
		// keys unique.
		valueMap.put("ServerTime", timestamp);
		return valueMap;
	}

    /**
     * Selects cache begin rows in the half-open window (since, until] for the given units, with no
     * ORDER BY. The TreeMap keys order the events afterwards. With since=100 and until=200, rows
     * at 101 and 200 match, but a row at 100 does not.
     */
    private String generateCacheSqlForReplay(long since, long until, int maxRowsLimit, HashSet<Long> unitPermissions)  {
        SelectQuery query = new SelectQuery();
        query.addColumns(new Column[]{UseDefinitions.col_Cache_UnitId, UseDefinitions.col_Cache_UseUserId,
                UseDefinitions.col_Cache_BeginTime, UseDefinitions.col_Cache_BeginReceiveTime,
                UseUserDefinitions.col_UseUser_Name, UseUserDefinitions.col_UseUser_PersonalNumber, UseUserDefinitions.col_UseUser_KeyId});
        query.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseDefinitions.tbl_Cache, UseUserDefinitions.tbl_UseUser, UseDefinitions.col_Cache_UseUserId,
                UseUserDefinitions.col_UseUser_Id);
        ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, UseDefinitions.col_Cache_BeginTime, since));
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, UseDefinitions.col_Cache_BeginTime, until));
        whereCondition.addCondition(new InCondition(UseDefinitions.col_Cache_UnitId, unitPermissions));

        // For Oracle the cap is written as a ROWNUM condition inside the WHERE clause. The other
        // database types get theirs after the SQL text is built.
        if (databaseType == DatabaseType.Oracle && maxRowsLimit != 0) {
            whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
        }
        query.addCondition(whereCondition);
        // validate() checks the assembled query before it is turned into SQL text.
        String sql = query.validate().toString();
        if (maxRowsLimit != 0) {
            StringBuilder limitBuilder = new StringBuilder();
            switch (databaseType)
            {
				case MSSQL:
					// "SELECT" has six characters, so substring(6) keeps everything after it.
					// "SELECT TOP n" then takes its place: for example "SELECT a FROM t" becomes
					// "SELECT TOP 5 a FROM t".
					limitBuilder.append("SELECT TOP ");
					limitBuilder.append(maxRowsLimit);
					limitBuilder.append(sql.substring(6));
					sql = limitBuilder.toString();
					break;
				case MySQL:
					// LIMIT goes at the very end, after the WHERE clause.
					limitBuilder.append(sql);
					limitBuilder.append(" LIMIT ");
					limitBuilder.append(maxRowsLimit);
					sql = limitBuilder.toString();
					break;
				// Any other database type gets no extra cap here. For Oracle the ROWNUM condition
				// was already added.
				default:
					break;
            }
        }
        return sql;
    }

	/**
	 * Selects cache begin rows at or before since for the given units, newest first.
	 * getCacheInitialForReplay keeps the first row per unit, so this order decides which event it
	 * keeps.
	 */
	private String generateCacheInitialSqlForReplay(long since, int maxRowsLimit, HashSet<Long> unitPermissions) {
		SelectQuery query = new SelectQuery();
		query.addColumns(new Column[]{UseDefinitions.col_Cache_UnitId, UseDefinitions.col_Cache_UseUserId,
				UseDefinitions.col_Cache_BeginTime, UseDefinitions.col_Cache_BeginReceiveTime,
				UseUserDefinitions.col_UseUser_Name, UseUserDefinitions.col_UseUser_PersonalNumber, UseUserDefinitions.col_UseUser_KeyId});
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseDefinitions.tbl_Cache, UseUserDefinitions.tbl_UseUser, UseDefinitions.col_Cache_UseUserId,
				UseUserDefinitions.col_UseUser_Id);
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
		whereCondition
				.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, UseDefinitions.col_Cache_BeginTime, since));
		whereCondition.addCondition(new InCondition(UseDefinitions.col_Cache_UnitId, unitPermissions));

		query.addCondition(whereCondition);
		query.addOrdering(UseDefinitions.col_Cache_BeginTime, OrderObject.Dir.DESCENDING);
		String sql = query.validate().toString();
		if (maxRowsLimit != 0) {
			StringBuilder limitBuilder = new StringBuilder();
			switch (databaseType)
			{
			// The ordered query is wrapped in an outer SELECT, because Oracle assigns ROWNUM
			// before ORDER BY within one query block. Wrapping makes the cap keep the newest rows.
			case Oracle:
				limitBuilder.append("SELECT * FROM (");
				limitBuilder.append(sql);
				limitBuilder.append(") WHERE ROWNUM <= ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			case MSSQL:
				limitBuilder.append("SELECT TOP ");
				limitBuilder.append(maxRowsLimit);
				limitBuilder.append(sql.substring(6));
				sql = limitBuilder.toString();
				break;
			case MySQL:
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			default:
				break;
			}
		}
		return sql;
	}

	/**
	 * Selects history sessions that overlap the window, sorted by ascending begin time, with user
	 * data. There is no unit filter; getReplayData filters rows by permission.
	 */
	private String generateHistorySqlForReplay(long since, long until, int maxRowsLimit) {
		SelectQuery query = new SelectQuery();
		query.addColumns(new Column[]{UseDefinitions.col_History_UnitId, UseDefinitions.col_History_UseUserId, UseDefinitions.col_History_BeginTime,
				UseDefinitions.col_History_BeginReceiveTime, UseDefinitions.col_History_EndTime, UseDefinitions.col_History_EndReceiveTime,
				UseUserDefinitions.col_UseUser_Name, UseUserDefinitions.col_UseUser_PersonalNumber, UseUserDefinitions.col_UseUser_KeyId});
		// The helper table is the driving table. Its day stamps narrow the search, and it is
		// joined to history by id.
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseDefinitions.tbl_HistoryHelper, UseDefinitions.tbl_History,
				UseDefinitions.col_HistoryHelper_Id, UseDefinitions.col_History_Id);
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseDefinitions.tbl_History, UseUserDefinitions.tbl_UseUser,
				UseDefinitions.col_History_UseUserId, UseUserDefinitions.col_UseUser_Id);

		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
		// Dividing a time in milliseconds by 86,400,000 gives whole days since the epoch.
		// since=90,000,000 gives day 1 and until=200,000,000 gives day 2, so helper rows of days 1
		// to 2 are used.
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, UseDefinitions.col_HistoryHelper_DayStamp,
				until / (24 * 60 * 60 * 1000)));
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
				UseDefinitions.col_HistoryHelper_DayStamp, since / (24 * 60 * 60 * 1000)));
		// A session overlaps the window when it begins before until and ends at or after since.
		// This is why getReplayData may see begin times before since and end times after until.
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, UseDefinitions.col_History_BeginTime, until));
		whereCondition
				.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, UseDefinitions.col_History_EndTime, since));

		if (databaseType == DatabaseType.Oracle && maxRowsLimit != 0) {
			whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
		}
		query.addCondition(whereCondition);
		query.addOrdering(UseDefinitions.col_History_BeginTime, OrderObject.Dir.ASCENDING);

		String sql = query.validate().toString();
		if (maxRowsLimit != 0) {
			StringBuilder limitBuilder = new StringBuilder();
			switch (databaseType)
			{
			case MSSQL:
				limitBuilder.append("SELECT TOP ");
				limitBuilder.append(maxRowsLimit);
				limitBuilder.append(sql.substring(6));
				sql = limitBuilder.toString();
				break;
			case MySQL:
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			default:
				break;
			}
		}
		return sql;
	}

	/**
	 * Selects history sessions that span the instant since, sorted by ascending begin time.
	 * getHistoryInitialForReplay relies on this order, because its last row per unit wins.
	 */
	private String generateHistoryInitialSqlForReplay(long since, int maxRowsLimit) {
		SelectQuery query = new SelectQuery();
		query.addColumns(new Column[]{UseDefinitions.col_History_UnitId, UseDefinitions.col_History_UseUserId, UseDefinitions.col_History_BeginTime,
				UseDefinitions.col_History_BeginReceiveTime, UseDefinitions.col_History_EndTime, UseDefinitions.col_History_EndReceiveTime,
				UseUserDefinitions.col_UseUser_Name, UseUserDefinitions.col_UseUser_PersonalNumber, UseUserDefinitions.col_UseUser_KeyId});
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseDefinitions.tbl_HistoryHelper, UseDefinitions.tbl_History,
				UseDefinitions.col_HistoryHelper_Id, UseDefinitions.col_History_Id);
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, UseDefinitions.tbl_History, UseUserDefinitions.tbl_UseUser,
				UseDefinitions.col_History_UseUserId, UseUserDefinitions.col_UseUser_Id);
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		// Both bounds use the same day number, so together they mean equality: only helper rows
		// from the day of since are used. since=90,000,000 gives day 1.
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
				UseDefinitions.col_HistoryHelper_DayStamp, since / (24 * 60 * 60 * 1000)));
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
				UseDefinitions.col_HistoryHelper_DayStamp, since / (24 * 60 * 60 * 1000)));

		// A session spans since when it begins at or before since and ends at or after it.
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, UseDefinitions.col_History_BeginTime, since));
		whereCondition
				.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, UseDefinitions.col_History_EndTime, since));

		if (databaseType == DatabaseType.Oracle && maxRowsLimit != 0) {
			whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
		}
		query.addCondition(whereCondition);
		query.addOrdering(UseDefinitions.col_History_BeginTime, OrderObject.Dir.ASCENDING);
		String sql = query.validate().toString();
		if (maxRowsLimit != 0) {
			StringBuilder limitBuilder = new StringBuilder();
			switch (databaseType)
			{
			case MSSQL:
				limitBuilder.append("SELECT TOP ");
				limitBuilder.append(maxRowsLimit);
				limitBuilder.append(sql.substring(6));
				sql = limitBuilder.toString();
				break;
			case MySQL:
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			default:
				break;
			}
		}
		return sql;
	}
}
