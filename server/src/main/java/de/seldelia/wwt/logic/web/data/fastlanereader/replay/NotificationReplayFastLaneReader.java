/*
 * Reads notification history rows for replay and turns each row into a value map keyed for a
 * client-side event timeline. Both public methods follow the same path: take the inherited row
 * limit, open a connection, build database-specific SQL through a private builder, read
 * forward-only, skip units missing from unitPermissions, and convert rows with
 * generateReplayValueMap. getReplayData adds new rows to the caller's complete map under unique
 * millisecond keys and returns those rows. getInitialReplayData groups recent rows by unit and
 * caps them per unit with maximumNotifiesPerDay. Database resources are closed in finally blocks,
 * and SQL errors are logged and leave a partial result.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.NotificationDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.NotifyDefinitions;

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
 * Fast lane reader for notification replay data. In this class data structures for DTOs are directly filled from a
 * ResultSet.
 *
 */
public class NotificationReplayFastLaneReader extends UnitReplayFastLaneBase {

    private static final Log log = LogFactory.getLog(NotificationReplayFastLaneReader.class);

    /**
     * Read only by getInitialReplayData; getReplayData returns every permitted row whatever this
     * value is.
     */
    private int maximumNotifiesPerDay;

    /**
     * maximumNotifiesPerDay limits the entries kept per unit in the initial data; 0 or below means
     * no limit.
     */
    public NotificationReplayFastLaneReader(int maximumNotifiesPerDay) {
        this.maximumNotifiesPerDay = maximumNotifiesPerDay;
    }

    /**
     * Returns only the new entries, while also putting them into completeReplayDataMap; both maps
     * hold the same value map objects, so a change to one entry shows in both. Without a
     * connection the result is empty. After an SQLException it holds the rows read before the
     * failure, which are then also in completeReplayDataMap.
     */
    @Override
    @SuppressWarnings("unchecked")
    public TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap,
            long since, long until) {
        String method = "getReplayData()";
        log.debug(method + " called");
        Stopwatch stopwatch = new Stopwatch(NotificationReplayFastLaneReader.class, method);
        stopwatch.start("Overall");

        // A value of 0 turns off both the SQL limit and the counter check in the loop below.
        int maxRowsLimit = getRowLimit();
        log.debug(method + ": maxRowLimit=" + maxRowsLimit);
        
        TreeMap<Long, HashMap> retMap = new TreeMap<>();
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();
            if (connection != null) {
                String sql = generateDataSqlForReplay(since, until, maxRowsLimit);
                log.debug(method + ": Execute SQL: " + sql);
                stopwatch.start("Database access");
                statement = createReadOnlyForwardOnlyStatement(connection);
                resultSet = statement.executeQuery(sql);
                stopwatch.stop("Database access", true);

                log.debug(method + ": building Maps...");
                stopwatch.start("Build DTO");
                int rowCounter = 0;
                while (resultSet.next()) {
                    // rowCounter also counts rows later skipped for missing permission, so the
                    // limit bounds rows read, not entries returned. With limit 3 and rows for
                    // units A, B, A, where only A is permitted, two entries are returned.
                    if (maxRowsLimit != 0)
                        if (++rowCounter > maxRowsLimit) {
                            log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
                            break;
                        }

                    long nUnitId = resultSet.getLong("UNIT_ID");
                    if (!unitPermissions.contains(nUnitId))
                        continue;
                    long nTimeStamp = resultSet.getLong("CREATE_TIME");
                    // shift the timestamp until it is a free key in the replay map
                    while (completeReplayDataMap.containsKey(nTimeStamp)) {
                        // With keys 5000 and 5001 already taken, a row created at 5000 is stored
                        // at 5002, and that shifted value also becomes its NotifyTimestamp and
                        // ServerTime.
                        ++nTimeStamp;
                    }
                    HashMap valueMap = generateReplayValueMap(nTimeStamp, resultSet);
                    completeReplayDataMap.put(nTimeStamp, valueMap);
                    retMap.put(nTimeStamp, valueMap);
                }
                stopwatch.stop("Build DTO", true, retMap.size());
            }
        } catch (SQLException e) {
            // The exception is only logged, so the caller gets the same kind of result as for a
            // window with fewer or no rows.
            log.error(method + ": runs into", e);
        } finally {
            // Reached on success, on failure and when no connection was obtained, so any of the
            // three references can still be null here.
            closeQuietly(statement, resultSet, connection);
        }
        stopwatch.stop("Overall", true);
        return retMap;
    }

    /**
     * Builds a new HashMap from unit id to a TreeMap of that unit's entries, keyed by
     * "createTime_messageId" strings, for the ten days up to since; nothing passed in is changed.
     * Because the keys are strings, each TreeMap orders them as text, not by number.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<Long,Map> getInitialReplayData(HashSet<Long> unitPermissions, long since) {
        String method = "getInitialReplayData()";
        log.debug(method + " called");
        Stopwatch stopwatch = new Stopwatch(NotificationReplayFastLaneReader.class, method);
        stopwatch.start("Overall");

        int maxRowsLimit = getRowLimit();
        log.debug(method + ": maxRowLimit=" + maxRowsLimit);

        Map<Long,Map> retMap = new HashMap<>();
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();
            if (connection != null) {
                String sql = generateInitialDataSqlForReplay(since, maxRowsLimit);
                log.debug(method + ": Execute SQL: " + sql);
                stopwatch.start("Database access");
                statement = createReadOnlyForwardOnlyStatement(connection);
                resultSet = statement.executeQuery(sql);
                stopwatch.stop("Database access", true);

                log.debug(method + ": building Maps...");
                stopwatch.start("Build DTO");
                int rowCounter = 0;
                // Counts stored entries, whereas rowCounter counts every row read, including those
                // skipped by permission or by the per-unit cap; only dataAmount goes to the
                // stopwatch.
                int dataAmount = 0;
                while (resultSet.next()) {
                    if (maxRowsLimit != 0)
                        if (++rowCounter > maxRowsLimit) {
                            log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
                            break;
                        }

                    long nUnitId = resultSet.getLong("UNIT_ID");
                    if (!unitPermissions.contains(nUnitId))
                        continue;
                    long nTimeStamp = resultSet.getLong("CREATE_TIME");
                    long nMessageId = resultSet.getLong("MESSAGE_ID");
                    // A fresh map is created for each row but used only when the unit has none
                    // yet; a unit's first row cannot collide, so the shift loop runs only for
                    // later rows.
                    Map unitValueMap = new TreeMap();
                    if (retMap.containsKey(nUnitId)) {
                        unitValueMap = retMap.get(nUnitId);
                        // The cap counts entries per unit and is skipped for a unit's first row.
                        // Rows arrive newest first, so the newest entries are kept. A value of 0
                        // or below disables the cap.
                        if (maximumNotifiesPerDay>0) {
                        	if (unitValueMap.size() >= maximumNotifiesPerDay) {
	                        	continue;
	                        }
                        }
                        // shift the timestamp until the key is free in the unit's map
                        while (unitValueMap.containsKey(nTimeStamp + "_" + nMessageId)) {
                            // With "1000_7" present, another row at 1000 for message 7 is stored
                            // as "1001_7", and the shifted time also goes into its value map. Rows
                            // at the same time with different message ids never collide.
                            ++nTimeStamp;
                        }
                    }
                    HashMap valueMap = generateReplayValueMap(nTimeStamp, resultSet);
                    unitValueMap.put(nTimeStamp + "_" + nMessageId, valueMap);
                    // For a unit seen before this puts back the same map object; for a new unit it
                    // registers the map.
                    retMap.put(nUnitId, unitValueMap);
                    dataAmount++;
                }
                stopwatch.stop("Build DTO", true, dataAmount);
            }
        } catch (SQLException e) {
            log.error(method + ": runs into", e);
        } finally {
            closeQuietly(statement, resultSet, connection);
        }
        stopwatch.stop("Overall", true);
        return retMap;
    }

    /**
     * Reads the other columns from the row the cursor points at, so it must run before
     * resultSet.next() moves on. nTimeStamp is stored as NotifyTimestamp and ServerTime, so after
     * a shift both equal the map key and can be later than CREATE_TIME. Under JDBC rules SQL NULL
     * yields 0 from getLong and false from getBoolean; NotifyMessage can be null.
     */
    @SuppressWarnings("unchecked")
    private HashMap generateReplayValueMap(long nTimeStamp, ResultSet resultSet) throws SQLException {
        HashMap valueMap = new HashMap();
        long nUnitId = resultSet.getLong("UNIT_ID");
        long nReceiveTime = resultSet.getLong("RECEIVE_TIME");
        long nMessageId = resultSet.getLong("MESSAGE_ID");
        String nMessageName = resultSet.getString("DEFAULT_NAME");
        boolean nEntry = resultSet.getBoolean("ENTRY");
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
     * Builds a DISTINCT select, ordered newest first, over the helper, history and notification
     * tables. It then adds the row limit to the finished SQL text in the form each database type
     * needs.
     */
    private String generateDataSqlForReplay(long since, long until, int maxRowsLimit) {
        SelectQuery query = new SelectQuery(true);
        query.addColumns(NotifyDefinitions.col_History_UnitId,
                         NotifyDefinitions.col_History_CreateTime,
                         NotifyDefinitions.col_History_ReceiveTime,
                         NotifyDefinitions.col_History_MessageId,
                         NotifyDefinitions.col_History_Entry,
                         NotificationDefinitions.col_Notification_DefaultName);
        // The helper table drives the query. With the outer join to the notification table,
        // DEFAULT_NAME can be null when no notification matches.
        query.addJoin(SelectQuery.JoinType.LEFT_OUTER, NotifyDefinitions.tbl_HistoryHelper,
                      NotifyDefinitions.tbl_History, NotifyDefinitions.col_HistoryHelper_Id, NotifyDefinitions.col_History_Id);
        query.addJoin(SelectQuery.JoinType.LEFT_OUTER, NotifyDefinitions.tbl_History,
                      NotificationDefinitions.tbl_Notification, NotifyDefinitions.col_History_MessageId, NotificationDefinitions.col_Notification_Id);

        ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
        // The day-stamp bounds narrow the helper table by whole days. The CREATE_TIME bounds below
        // then apply the exact window: since is excluded and until is included. For since =
        // 90000000 the lowest day stamp is 1.
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, NotifyDefinitions.col_HistoryHelper_DayStamp, (Object) (Long.valueOf(until / 86400000L))));
        // For until = 200000000 the highest day stamp is 2, so with the since example above, day
        // stamps 1 and 2 are read.
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, NotifyDefinitions.col_HistoryHelper_DayStamp, (Object) (Long.valueOf(since / 86400000L))));
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, NotifyDefinitions.col_History_CreateTime, (Object) (Long.valueOf(since))));
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, NotifyDefinitions.col_History_CreateTime, (Object) (Long.valueOf(until))));
        query.addCondition(whereCondition);

        query.addOrdering(NotifyDefinitions.col_History_CreateTime, OrderObject.Dir.DESCENDING);

        String sql = query.validate().toString();
        if (maxRowsLimit != 0) {
            StringBuilder limitBuilder = new StringBuilder();
            // The switch has no default, so for any other database type the SQL stays unlimited
            // and only the row counter in getReplayData bounds the result.
            switch (databaseType) {
            case MySQL:
                limitBuilder.append(sql);
                // LIMIT comes after ORDER BY, so MySQL also keeps the newest rows.
                limitBuilder.append(" LIMIT ");
                limitBuilder.append(maxRowsLimit);
                sql = limitBuilder.toString();
                break;
            case MSSQL:
                limitBuilder.append("SELECT DISTINCT TOP ");
                limitBuilder.append(maxRowsLimit);
                // Drops the first 15 characters, exactly "SELECT DISTINCT", so that TOP can be
                // inserted after DISTINCT. This relies on the validated SQL starting with that
                // prefix, which SelectQuery(true) produces. The rest begins with the space before
                // the column list.
                limitBuilder.append(sql.substring(15));
                sql = limitBuilder.toString();
                break;
            case Oracle:
                // Wrapping the query applies ROWNUM after the ORDER BY, so the newest rows are
                // kept.
                limitBuilder.append("SELECT * FROM (");
                limitBuilder.append(sql);
                limitBuilder.append(") WHERE ROWNUM <= ");
                limitBuilder.append(maxRowsLimit);
                sql = limitBuilder.toString();
                break;
            }
        }
        return sql;
    }

    /**
     * Same columns, joins, ordering and limit handling as generateDataSqlForReplay; only the time
     * conditions differ.
     */
    private String generateInitialDataSqlForReplay(long since, int maxRowsLimit) {
        SelectQuery query = new SelectQuery(true);
        query.addColumns(NotifyDefinitions.col_History_UnitId,
                NotifyDefinitions.col_History_CreateTime,
                NotifyDefinitions.col_History_ReceiveTime,
                NotifyDefinitions.col_History_MessageId,
                NotifyDefinitions.col_History_Entry,
                NotificationDefinitions.col_Notification_DefaultName);
        query.addJoin(SelectQuery.JoinType.LEFT_OUTER, NotifyDefinitions.tbl_HistoryHelper,
                      NotifyDefinitions.tbl_History, NotifyDefinitions.col_HistoryHelper_Id, NotifyDefinitions.col_History_Id);
        query.addJoin(SelectQuery.JoinType.LEFT_OUTER, NotifyDefinitions.tbl_History,
                      NotificationDefinitions.tbl_Notification, NotifyDefinitions.col_History_MessageId, NotificationDefinitions.col_Notification_Id);

        ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
        // Day stamps are epoch ms divided by 86400000 (ms per day). For since = 1000000000 this
        // selects day stamps 10 and 11. CREATE_TIME must lie within the ten days (864000000 ms) up
        // to and including since.
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, NotifyDefinitions.col_HistoryHelper_DayStamp, (Object) (Long.valueOf( since / 86400000L))));
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, NotifyDefinitions.col_HistoryHelper_DayStamp, (Object) (Long.valueOf( since / 86400000L -1L))));
        // Both CREATE_TIME bounds are inclusive here, while the replay query excludes its lower
        // bound.
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, NotifyDefinitions.col_History_CreateTime, (Object) (Long.valueOf(since))));
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, NotifyDefinitions.col_History_CreateTime, (Object) (Long.valueOf(since - 864000000L))));
        query.addCondition(whereCondition);

        // With a row limit, this ordering makes the database drop the oldest rows of the window
        // first.
        query.addOrdering(NotifyDefinitions.col_History_CreateTime, OrderObject.Dir.DESCENDING);

        String sql = query.validate().toString();
        if (maxRowsLimit != 0) {
            StringBuilder limitBuilder = new StringBuilder();
            // No default case here either, so other database types get no SQL limit.
            switch (databaseType) {
                case MySQL:
                    limitBuilder.append(sql);
                    limitBuilder.append(" LIMIT ");
                    limitBuilder.append(maxRowsLimit);
                    sql = limitBuilder.toString();
                    break;
                case MSSQL:
                    limitBuilder.append("SELECT DISTINCT TOP ");
                    limitBuilder.append(maxRowsLimit);
                    // The same fixed 15-character cut as in generateDataSqlForReplay, resting on
                    // the same "SELECT DISTINCT" prefix.
                    limitBuilder.append(sql.substring(15));
                    sql = limitBuilder.toString();
                    break;
                case Oracle:
                    limitBuilder.append("SELECT * FROM (");
                    limitBuilder.append(sql);
                    limitBuilder.append(") WHERE ROWNUM <= ");
                    limitBuilder.append(maxRowsLimit);
                    sql = limitBuilder.toString();
                    break;
            }
        }
        return sql;
    }
}
