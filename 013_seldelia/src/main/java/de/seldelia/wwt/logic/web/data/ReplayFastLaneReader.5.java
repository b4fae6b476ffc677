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
 * ReplayFastLaneReader connects to a database via jdbc, executes several SQL queries
 * to collect data for the given time range and returns them as TreeMaps.<br/>
 * One Map is returned for each data "type" (e.g. notify, state, etc.).
 * In each Map, a timestamp is assigned to the value (key-value pairs).
 */
public class ReplayFastLaneReader extends FastLaneReader {
    private final static Log log = LogFactory.getLog(ReplayFastLaneReader.class);


    /**
     *
     * @param since     time specifying the beginning of the requested timerange.
     * @param until     time specifying the end of the requested timerange.
     * @param maxRowsLimit number of maximum returned rows
     * @return the according SQL query.
     */
    private String generateKeepAliveHistorySql(long since, long until, int maxRowsLimit){

        // database specific optimizations
        String sql_opt1 = "";
        // Rows are narrowed first by the helper table's whole-day DAY_STAMP and then by the exact
        // CREATE_TIME range (since, until]. The divisions are integer divisions, so since =
        // 172,800,000 and until = 216,000,000 both give day 2. sql_opt1 is an Oracle hint placed
        // right after SELECT, and sql_opt2 is an MSSQL table hint placed after the table. At most
        // one of them is non-empty.
        String sql_opt2 = "";
        switch (databaseType) {
            case Oracle:
                // use an index on unit_id and create_time_stamp
                sql_opt1 = "/*+ index(k ka_uid_time) */ ";
                break;
            case MSSQL:
                // use an index on unit_id and create_time_stamp
                sql_opt2 = "with (Index (keepalive_history_idx_unitid_timestamp)) ";
                break;
        }

        // SQL command part
        String posSql = appendStrings("SELECT ", sql_opt1, "kh.UNIT_ID, kh.CREATE_TIME_STAMP ",
                                      "FROM keepalive_history_helper khh ",
                                      sql_opt2);

        // join with helper table to improve select performance on the history table
        String leftJoinWithHelperSql = "LEFT JOIN keepalive_history kh ON khh.ID = kh.ID ";

        // where clause for timestamp limitation (day stamps are days since epoch)
        String sqlWhereClause = appendStrings("WHERE khh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(until/86400000L))),
                                              " AND khh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since/86400000L))),
                                              " AND kh.CREATE_TIME_STAMP > ", String.valueOf(since),
                                              " AND kh.CREATE_TIME_STAMP <= ",  String.valueOf(until));

        // order by create time
        String orderByBeginTime = " ORDER BY kh.CREATE_TIME_STAMP ASC";

        // merge the SQL command with where clauses and order by statements
        String sql = appendStrings(posSql, leftJoinWithHelperSql, sqlWhereClause, orderByBeginTime);

        // SQL: specify maximum number of rows to return
        if (maxRowsLimit != 0) {
            // A limit of 0 means no limit clause is added.
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL =  appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
                // MSSQL gets no limit clause, so its query returns all matching rows.
                case MSSQL:
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

        // Every value in this query is a number, so lowercasing changes only keywords, names and
        // the index hints.
        return(sql.toLowerCase());
    }


    /**
     * This method calls a SQL query to get the notify cache values for the requested time range.
     * Next, a timestamp is assigned to each notify cache value, therefore, the data is returned in one TreeMap.
     *
     * @param since            time of the beginning of the replay timeframe
     * @param until			   time of the end of the replay timeframe
     * @param completeNotifyMap   reference, to complete map of notifies (timestamps and currently, the data stored in one map).
     * @param unitPermissions  unit permissions, if null, this method will return an empty TreeMap
     */
    public TreeMap<Long, HashMap> getNotifyCache(HashSet<Long> unitPermissions,
                                                      TreeMap<Long, HashMap> completeNotifyMap, long since, long until){
        // Collects notify cache rows with CREATE_TIME in (since, until] for the permitted units.
        // Every entry goes into retMap and also into completeNotifyMap, which is shared with
        // getNotifyHistory so that keys are checked against both; it must not be null. A null or
        // empty unitPermissions returns an empty map without running a query.
        log.debug("getNotifyCache called");

        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getNotifyCache");
        stopwatch.start("overall");

        // maximum number of rows the SQL query shall return
        int maxRowsLimit = getRowLimit();
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        // retMap holds only this call's entries, while completeNotifyMap keeps collecting across
        // calls.
        TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

        // only continue if unit permissions are set
        if(unitPermissions != null && unitPermissions.size() > 0) {

            try {
                // get connection from pool:
                Connection con;
                con = dataSource.getConnection();

                // if con not null, a connection was obtained
                if (con != null) {
                    // call builder method for SQL query
                    String sql = generateNotifyCacheSql(since, until, maxRowsLimit, unitPermissions);

                    log.debug("Executed SQL: " + sql);

                    stopwatch.start("dataBase access");
                    Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
                    // Oracle gets a fetch size equal to the limit. With a limit of 0, JDBC takes
                    // this as a hint to use the driver default.
                    if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
                        stmt.setFetchSize(maxRowsLimit);
                    ResultSet rs = stmt.executeQuery(sql);

                    // get resultSetSize to show in stopwatch
                    int size = rowCount(rs);
                    // size is the full row count of the result and serves both the timing and the
                    // limit check below.
                    stopwatch.stop("dataBase access", true, size);

                    //check if we got more rows than we want to have
                    if (maxRowsLimit != 0 && size >= maxRowsLimit) {
                        // Reaching the limit counts as exceeding it, because with the limit in the
                        // query a result of exactly maxRowsLimit rows may have been cut off. In
                        // that case no rows are used and an empty map is returned.
                        log.debug("row limit exceeded: " + maxRowsLimit);
                    } else {
                        log.debug("building Maps...");
                        stopwatch.start("building DTO");

                        // Rows come newest first because of CREATE_TIME DESC.
                        while (rs.next()) {
                            long nUnitId = rs.getLong("UNIT_ID");
                            long nMessageId = rs.getLong("MESSAGE_ID");
                            String nMessageName = rs.getString("DEFAULT_NAME");
                            boolean nEntry = rs.getBoolean("ENTRY");
                            long nTimeStamp = rs.getLong("CREATE_TIME");
                            long nReceiveTime = rs.getLong("RECEIVE_TIME");
                            HashMap valueMap = new HashMap();

                                        // increase timestamp by 1 ms, if map with same timestamp is already available
                                        if (completeNotifyMap.containsKey(nTimeStamp)) {
                                            // Shifts only once, by 1 ms. The shifted time is what
                                            // gets stored as the key, NotifyTimestamp and
                                            // ServerTime, so the replay shows the moved time.
                                            nTimeStamp += 1;
                                        }

                                        valueMap.put("EventType", "data_type_notification_event");
                                        //add existing values
                                        valueMap.put("UnitId", nUnitId);
                                        valueMap.put("NotifyMessageID", nMessageId);
                                        valueMap.put("NotifyMessage", nMessageName);
                                        valueMap.put("NotifyEntry", nEntry);
                                        valueMap.put("NotifyTimestamp", nTimeStamp);
                                        valueMap.put("NotifyReceiveTime", nReceiveTime);
                                        valueMap.put("ServerTime", nTimeStamp);

                                        //put current created valueMap to return map
                                        completeNotifyMap.put(nTimeStamp, valueMap);
                                        // The same valueMap object goes into both maps.
                                        retMap.put(nTimeStamp, valueMap);
                            }

                        stopwatch.stop("building DTO", true, retMap.size());
                        }

                        stmt.close();
                        rs.close();
                        con.close();
                        rs = null;
                    }
                }
            catch (SQLException e) {
                // Errors are only logged. The caller then gets an empty or partly filled map, and
                // completeNotifyMap may already hold the rows added before the failure.
                log.error("runs into: ", e);
            }

            stopwatch.stop("overall", true);
            return retMap;
        }
        else {
            log.warn("getNotifyCache(): No permissions, break.");

            stopwatch.stop("overall", true);
            return retMap;
        }
    }

    /**
     * @param since     time specifying the beginning of the requested timerange.
     * @param until     time specifying the end of the requested timerange.
     * @param maxRowsLimit	maximum number of rows the query shall return
     * @param unitPermissions unit permissions
     * @return the according SQL query.
     */
    private String generateNotifyCacheSql(long since, long until, int maxRowsLimit,
                                                       HashSet<Long> unitPermissions){

        String sql = appendStrings("SELECT n.UNIT_ID, n.CREATE_TIME, n.RECEIVE_TIME, n.MESSAGE_ID, n.ENTRY, nf.DEFAULT_NAME ",
                                   "FROM current_notify_cache n");

        // join with the notification table to get the message name
        String leftJoinWithNotificationSql = appendStrings(" LEFT JOIN notification nf on nf.ID=n.MESSAGE_ID");

        // where clause for timestamp limitation
        String sqlWhereClause = appendStrings(" WHERE n.CREATE_TIME > ", String.valueOf(since), " AND n.CREATE_TIME <= ", String.valueOf(until));
        // limit the query to the permitted units
        String unitPermissionsAsString = getUnitIdString(unitPermissions);
        // Callers check that the set is non-empty before this is built, since an empty set would
        // produce "IN ()".
        String unitPermissionsSql = appendStrings(" AND n.UNIT_ID IN (", unitPermissionsAsString, ")");
        // order by time
        String orderBySql = " ORDER BY n.CREATE_TIME DESC";

        // merge the SQL command parts
        sql = appendStrings(sql, leftJoinWithNotificationSql, sqlWhereClause, unitPermissionsSql, orderBySql);

        // SQL: specify maximum number of rows to return
        if (maxRowsLimit != 0) {
            // With the newest-first order, a MySQL LIMIT keeps the newest rows. The caller still
            // discards the whole result when the limit is reached.
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL =  appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
                case MSSQL:
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

        return(sql.toLowerCase());
    }


    /**
     * This method calls a SQL query to get the notify history values for the requested time range.
     * This depends on a notify history helper entry for each day.
     * Next, a timestamp is assigned to each notify history value, therefore, the data is returned in one TreeMap.
     *
     * @param since            time of the beginning of the replay timeframe
     * @param until			   time of the end of the replay timeframe
     * @param completeNotifyMap   reference, to complete map of notifies (timestamps and currently, the data stored in one map).
     * @param unitPermissions  unit permissions, only entries of these units are returned
     */
    public TreeMap<Long, HashMap> getNotifyHistory(HashSet<Long> unitPermissions,
                                                 TreeMap<Long, HashMap> completeNotifyMap, long since, long until){
        // Works like getNotifyCache but reads the history through the day helper table.
        // unitPermissions is not checked up front and is only used while building entries, so an
        // empty set still runs the query and returns an empty map.
        log.debug("getNotifyHistory called");

        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getNotifyHistory");
        stopwatch.start("overall");

        // maximum number of rows the SQL query shall return
        int maxRowsLimit = getRowLimit();
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

        try {
            // get connection from pool:
            Connection con;
            con = dataSource.getConnection();

            // if con not null, a connection was obtained
            if (con != null) {
                // call builder method for SQL query
                String sql = generateNotifyHistorySql(since, until, maxRowsLimit);

                log.debug("Executed SQL: " + sql);

                stopwatch.start("dataBase access");
                Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
                    stmt.setFetchSize(maxRowsLimit);
                ResultSet rs = stmt.executeQuery(sql);

                // get resultSetSize to show in stopwatch
                int size= rowCount(rs);
                stopwatch.stop("dataBase access", true, size);

                //check if we got more rows than we want to have
                if (maxRowsLimit != 0 && size >= maxRowsLimit) {
                    log.debug("row limit exceeded: " + maxRowsLimit);
                } else {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    while (rs.next()) {
                        long nUnitId = rs.getLong("UNIT_ID");
                        // The history query has no unit filter, so permissions are applied here.
                        // unitPermissions must not be null once rows come back. The row limit
                        // above counts rows of all units, including those dropped here.
                        if (unitPermissions.contains(nUnitId)) {
                            long nMessageId = rs.getLong("MESSAGE_ID");
                            String nMessageName = rs.getString("DEFAULT_NAME");
                            boolean nEntry = rs.getBoolean("ENTRY");
                            long nTimeStamp = rs.getLong("CREATE_TIME");
                            long nReceiveTime = rs.getLong("RECEIVE_TIME");
                            HashMap valueMap = new HashMap();

                                    // increase timestamp by 1 ms, if map with same timestamp is already available
                                    if (completeNotifyMap.containsKey(nTimeStamp)) {
                                        nTimeStamp += 1;
                                    }

                                    valueMap.put("EventType", "data_type_notification_event");
                                    //add existing values
                                    valueMap.put("UnitId", nUnitId);
                                    valueMap.put("NotifyMessageID", nMessageId);
                                    valueMap.put("NotifyMessage", nMessageName);
                                    valueMap.put("NotifyEntry", nEntry);
                                    valueMap.put("NotifyTimestamp", nTimeStamp);
                                    valueMap.put("NotifyReceiveTime", nReceiveTime);
                                    valueMap.put("ServerTime", nTimeStamp);

                                    //put current created valueMap to return map
                                    completeNotifyMap.put(nTimeStamp, valueMap);
                                    retMap.put(nTimeStamp, valueMap);
                        }
                    }

                    stopwatch.stop("building DTO", true, retMap.size());
                }
                stmt.close();
                rs.close();
                con.close();
                rs = null;
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
        }

        // stop timer
        stopwatch.stop("overall", true);

        return retMap;
    }

    /**
     *
     * @param since     time specifying the beginning of the requested timerange.
     * @param until     time specifying the end of the requested timerange.
     * @param maxRowsLimit	maximum number of rows the query shall return
     * @return the according SQL query.
     */
    private String generateNotifyHistorySql(long since, long until, int maxRowsLimit){

        // SQL command part
        String sql = appendStrings("SELECT nh.UNIT_ID, nh.CREATE_TIME, nh.RECEIVE_TIME, nh.MESSAGE_ID, nh.ENTRY, nf.DEFAULT_NAME ",
                                   "FROM notify_history_helper nhh ");


        // join with helper table to improve select performance on the history table
        String leftJoinWithHelperSql = appendStrings("LEFT JOIN notify_history nh ON nhh.ID = nh.ID ",
                                                     "LEFT JOIN notification nf ON nf.ID = nh.MESSAGE_ID ");

        // where clause for timestamp limitation (day stamps are days since epoch)
        String sqlWhereClause = appendStrings("WHERE nhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(until/86400000L))),
                                              " AND nhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since/86400000L))),
                                              " AND nh.CREATE_TIME > ", String.valueOf(since),
                                              " AND nh.CREATE_TIME <= ",  String.valueOf(until));
        // order by create time
        String orderBySql = " ORDER BY nh.CREATE_TIME DESC";

        // merge the SQL command parts
        sql = appendStrings(sql, leftJoinWithHelperSql, sqlWhereClause, orderBySql);

        // SQL: specify maximum number of rows to return
        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL =  appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
                case MSSQL:
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

        return(sql.toLowerCase());
    }


    /**
     * Builds the value map of a state event from the current row of the result set.
     *
     * @return the value map, or null if the state model id is unknown
     */
    private HashMap generateStateMap(long beginTime, ResultSet rs)  throws SQLException {
        // Reads the row the cursor is on, so the caller must have positioned it with rs.next().
        long stateId = rs.getLong("STATE_ID");
        long stateUnitId = rs.getLong("UNIT_ID");
        long stateModelId = rs.getLong("STATE_MODEL_ID");
        long beginReceiveTime = rs.getLong("BEGIN_RECEIVE_TIME");
        String remark = rs.getString("REMARK");

        HashMap valueMap = new HashMap();

        valueMap.put("EventType", "StateEvent");
        //add existing values
        valueMap.put("UnitId", stateUnitId);
        valueMap.put("StateModelID", stateModelId);

        // Each known state model id writes its own pair of keys. Ids 2910, 2920, 2930, 2110 and
        // 2120 take their begin time from beginTime, which may be shifted in getStateCache. The
        // other ids take BEGIN_RECEIVE_TIME from the row.
        if (stateModelId == 2010) {
            // motor states
            valueMap.put("MotorState", stateId);
            valueMap.put("MotorStateBegin", beginReceiveTime);

        } else if (stateModelId == 2050) {
            valueMap.put("OperationState", stateId);
            valueMap.put("OperationStateBegin", beginReceiveTime);
        } else if (stateModelId == 2090) {
            valueMap.put("ServiceState", stateId);
            valueMap.put("ServiceStateBegin", beginReceiveTime);
            valueMap.put("ServiceStateRemark", remark);
        } else if (stateModelId == 2100) {
            valueMap.put("AssignedState", stateId);
            valueMap.put("AssignedStateBegin", beginReceiveTime);
            valueMap.put("AssignedStateRemark", remark);
        } else if (stateModelId == 2030) {
            valueMap.put("FuelState", stateId);
            valueMap.put("FuelStateBegin", beginReceiveTime);
        } else if (stateModelId == 2020) {
            valueMap.put("ConnectorState", stateId);
            valueMap.put("ConnectorStateBegin", beginReceiveTime);
        } else if (stateModelId == 2910) {
            valueMap.put("Flag1State", stateId);
            valueMap.put("Flag1StateBegin", beginTime);
        } else if (stateModelId == 2920) {
            valueMap.put("Flag2State", stateId);
            valueMap.put("Flag2StateBegin", beginTime);
        } else if (stateModelId == 2930) {
            valueMap.put("Flag3State", stateId);
            valueMap.put("Flag3StateBegin", beginTime);
        } else if (stateModelId == 2110) {
            valueMap.put("InfomanOnlineState", stateId);
            valueMap.put("InfomanOnlineStateBegin", beginTime);
        } else if (stateModelId == 2120) {
            valueMap.put("GseAssignmentState", stateId);
            valueMap.put("GseAssignmentStateBegin", beginTime);
        } else {
            log.error("Unknown state model id: " + stateModelId);
            // Null tells both callers to skip this row.
            valueMap = null;
        }

        return valueMap;
    }

    /**
     * This method calls a SQL query to get the state cache values up to the given time.
     *
     * @param since the current time of replay
     * @return a HashMap of units, each holding a HashMap of state model ids to state values.
     */
    public HashMap<Long, HashMap<Long, HashMap>> getInitialStateCache(HashSet<Long> unitPermissions, long since) {
        // Builds the state of each permitted unit at time since, as unit id to state model id to
        // value map. Unlike getStateCache, begin times are not shifted and nothing is added to a
        // shared map. A null or empty unitPermissions returns an empty map without running a
        // query.
        log.debug("getInitialStateCache called");

        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialStateCache");
        stopwatch.start("overall");

        HashMap<Long, HashMap<Long, HashMap>> retMap = new HashMap<Long, HashMap<Long, HashMap>>();

        // only continue if unit permissions are set
        if(unitPermissions != null && unitPermissions.size() != 0) {
            try {
                // get connection from pool:
                Connection con;
                log.debug("database access...");
                // The timing here includes getting the connection from the pool.
                stopwatch.start("dataBase access");
                con = dataSource.getConnection();

                if (con != null) {
                    String sql = generateInitialStateCacheSql(since, unitPermissions);
                    log.debug("Executed SQL: " + sql);
                    Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery(sql);

                    // get resultSetSize to show in stopwatch
                    int size = rowCount(rs);
                    int dataSize = 0;
                    stopwatch.stop("dataBase access", true, size);
                    stopwatch.start("building DTO");

                    while (rs.next()) {
                        long beginTime = rs.getLong("BEGIN_TIME");

                        HashMap valueMap = generateStateMap(beginTime, rs);
                        if(valueMap == null)
                            continue;

                        // ServerTime is the unshifted BEGIN_TIME here.
                        valueMap.put("ServerTime", beginTime);

                        long stateUnitId = rs.getLong("UNIT_ID");
                        long stateModelId = rs.getLong("STATE_MODEL_ID");

                        // keep only the first state per unit and state model
                        if (!retMap.containsKey(stateUnitId)) {
                            HashMap<Long, HashMap> stateMap = new HashMap<Long, HashMap>();
                            stateMap.put(stateModelId, valueMap);
                            retMap.put(stateUnitId, stateMap);
                        } else {
                            HashMap<Long, HashMap> stateMap = retMap.get(stateUnitId);
                            if (!stateMap.containsKey(stateModelId)) {
                                stateMap.put(stateModelId, valueMap);
                                retMap.put(stateUnitId, stateMap);
                            }
                        }
                        // Counts every row with a known state model, including rows dropped
                        // because the unit already had a state for that model.
                        dataSize++;
                    }

                    stmt.close();
                    rs.close();
                    con.close();
                    rs = null;

                    stopwatch.stop("building DTO", true, dataSize);
                }

            } catch (SQLException e) {
                log.error("runs into: ", e);
            }

            // stop timer
            stopwatch.stop("overall", true);

            return retMap;

        } else {
            log.warn("getInitialStateCache(): No permissions, break.");

            stopwatch.stop("overall", true);
            return retMap;
        }

    }

    /**
     * @param since the current time of replay
     * @param unitPermissions unit permissions
     * @return the according SQL query.
     */
    private String generateInitialStateCacheSql(long since, HashSet<Long> unitPermissions){

        // There is no lower time bound and no ORDER BY. When a unit has several rows for one state
        // model, the one kept by the caller is whichever the database returns first.
        String sql = appendStrings("SELECT sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.BEGIN_TIME,"," sh.BEGIN_RECEIVE_TIME, sh.REMARK ",
                                   "FROM current_state_cache sh ");

        // where clause for timestamp limitation
        String sqlWhereClause = appendStrings(" WHERE sh.BEGIN_TIME <= ", String.valueOf(since));

        // limit the query to the permitted units
        String unitPermissionsAsString = getUnitIdString(unitPermissions);
        String unitPermissionsSql = appendStrings(" AND sh.UNIT_ID IN (", unitPermissionsAsString, ")");

        // merge the SQL command parts
        sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql);

        return(sql.toLowerCase());
    }

    /**
     * This method calls a SQL query to get the state cache values for the requested time range.
     *
     * @param since time of the beginning of the replay timeframe
     * @param until time of the end of the replay timeframe
     * @param unitPermissions  unit permissions, if null, this method will return an empty TreeMap
     * @return The data (states) are returned in a TreeMap.
     */
    public TreeMap<Long, HashMap> getStateCache(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeLocMap, long since, long until) {
        // Collects state changes with BEGIN_TIME in (since, until] for the permitted units.
        // completeLocMap is shared with other readers and must not be null. Each entry gets a key
        // that is unique within it.
        log.debug("getStateCache called");

        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getStateCache");
        stopwatch.start("overall");

        TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

        // only continue if unit permissions are set
        if(unitPermissions != null && unitPermissions.size() != 0) {
            try {
                // get connection from pool:
                Connection con;
                log.debug("database access...");
                stopwatch.start("dataBase access");
                con = dataSource.getConnection();

                if (con != null) {
                    String sql = generateStateCacheSql(since, until, unitPermissions);
                    log.debug("Executed SQL: " + sql);
                    Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery(sql);

                    // get resultSetSize to show in stopwatch
                    int size = rowCount(rs);
                    int dataSize = 0;
                    stopwatch.stop("dataBase access", true, size);
                    stopwatch.start("building DTO");

                    while (rs.next()) {
                        long beginTime = rs.getLong("BEGIN_TIME");

                        // increase timestamp by 1 ms, if timestamp is already used for another history entry
                        while (completeLocMap.containsKey(beginTime)) {
                            // Shifts until a free key is found, so no earlier entry is
                            // overwritten. If 1000 and 1001 are already taken, a BEGIN_TIME of
                            // 1000 becomes 1002.
                            beginTime += 1;
                        }

                        // The key is shifted before the state model is checked. A row with an
                        // unknown model is skipped and does not take the key.
                        HashMap valueMap = generateStateMap(beginTime, rs);
                        if(valueMap == null)
                            continue;

                        valueMap.put("ServerTime", beginTime);

                        // put current created valueMap to return map
                        completeLocMap.put(beginTime, valueMap);
                        retMap.put(beginTime, valueMap);
                        dataSize++;
                    }

                    stmt.close();
                    rs.close();
                    con.close();
                    rs = null;

                    stopwatch.stop("building DTO", true, dataSize);
                }

            } catch (SQLException e) {
                log.error("runs into: ", e);
            }

            // stop timer
            stopwatch.stop("overall", true);

            return retMap;

        } else {
            log.warn("getStateCache(): No permissions, break.");

            stopwatch.stop("overall", true);
            return retMap;
        }
    }

    /**
     *
     * @param since     time specifying the beginning of the requested timerange.
     * @param until     time specifying the end of the requested timerange.
     * @param unitPermissions unit permissions
     * @return the according SQL query.
     */
    private String generateStateCacheSql(long since, long until, HashSet<Long> unitPermissions){

        String sql = appendStrings("SELECT sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.BEGIN_TIME, ","sh.BEGIN_RECEIVE_TIME, sh.REMARK ",
                                   "FROM current_state_cache sh ");

        // where clause for timestamp limitation
        String sqlWhereClause = appendStrings(" WHERE sh.BEGIN_TIME > ", String.valueOf(since), " AND sh.BEGIN_TIME <= ", String.valueOf(until));
        // limit the query to the permitted units
        String unitPermissionsAsString = getUnitIdString(unitPermissions);
        String unitPermissionsSql = appendStrings(" AND sh.UNIT_ID IN (", String.valueOf(unitPermissionsAsString), ")");

        // merge the SQL command parts
        sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql);

        return(sql.toLowerCase());
    }


}
