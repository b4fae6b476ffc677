package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.app.util.Stopwatch;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Replay reader: each public method queries one FIS table for a time window and turns every row
 * into a HashMap event keyed by its customer create time.
 */
public class ReplayFastLaneReader extends FastLaneReader {

    /** The Constant log. */
    private static final Log log = LogFactory.getLog(ReplayFastLaneReader.class);

    /**
     * Generate sql string for fis gse cache.
     *
     * @param since        the since
     * @param until        the until
     * @param maxRowsLimit the max rows limit
     * @return the string
     */
    private String generateFisGseCacheSql(long since, long until, int maxRowsLimit) {
        // Both user names come from use_user, so they are aliased to tell the cache match from the
        // history match.
        String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.CUSTOMER_GSE_CODE, ",
                "f.CUSTOMER_CREATE_TIME, um.MODEL_TYPE, um.REGISTRATION_NUMBER, ",
                "us.NAME AS USERNAME_CACHE, uss.NAME AS USERNAME_HISTORY ", "FROM fis_gse_cache f ");
        // The joins are all LEFT, so a GSE row is kept even when unit, model or user data is
        // missing; those columns then read as null. The use_cache join matches assignments that
        // began at or before the event. The use_history join matches closed intervals that contain
        // it, and BETWEEN includes both ends.
        String leftJoin = appendStrings("LEFT JOIN unit_identity ui ON f.CUSTOMER_GSE_CODE = ui.NAME ",
                "LEFT JOIN unit_model um ON um.UNIT_ID = ui.UNIT_ID ",
                "LEFT JOIN use_cache uc ON uc.UNIT_ID = ui.UNIT_ID AND uc.BEGIN_TIME <= f.CUSTOMER_CREATE_TIME ",
                "LEFT JOIN use_history uh ON uh.UNIT_ID = ui.UNIT_ID AND f.CUSTOMER_CREATE_TIME BETWEEN uh.BEGIN_TIME AND uh.END_TIME ",
                "LEFT JOIN use_user us ON us.ID = uc.USER_ID ", "LEFT JOIN use_user uss ON uss.ID = uh.USER_ID");
        // The window is half-open: since is excluded and until is included. Back-to-back windows
        // (a,b] and (b,c] therefore neither overlap nor skip a row. The bounds go into the SQL
        // text as plain numeric literals.
        String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME > ", Long.toString(since),
                " AND f.CUSTOMER_CREATE_TIME <= ", Long.toString(until));

        sql = appendStrings(sql, leftJoin, sqlWhereClause);
        // For a database type other than MySQL or Oracle, limitRowsSQL stays empty and the query
        // is not capped.
        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = Integer.toString(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    // ROWNUM is added as one more condition, so it only works because the WHERE
                    // clause is already in place before it.
                    limitRowsSQL = appendStrings(" and ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }
        // The whole statement is lowercased. It contains no quoted literals, so only keywords and
        // identifiers change. The getters below still find the upper-case column names, because
        // JDBC matches column labels without regard to case.
        return sql.toLowerCase();
    }

    /**
     * Reads a sequence of IcAgent FISProtokoll.AD_FIS_GSE_HISTORY data sets and generates a sorted map from the data sets.
     * Only records having a customer create timestamp greater than 'since' and not greater than 'until' are returned.
     * <p/>
     *
     * @param completeReplayDataMap the HashMap to filling FISProtokoll.AD_FIS_GSE data
     * @param since                 The reference timestamp from which on the replay data is fetched
     * @param until                 the time stamp until data is fetched
     * @return SortedMap&lt;java.lang.Long,java.util.HashMap&gt; A map containing records
     * of zero or more AD_FIS_GSE_HISTORY tables. If two or more records have the same
     * normalizedTimestamp the normalizedTimestamp is incremented and the next record is inserted.
     */
    public TreeMap<Long, HashMap> getFisGseHistory(TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
        log.debug("getFisGseHistory called");
        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisGseHistory");
        stopwatch.start("overall");

        // A limit of 0 means no row cap, both in the SQL and in the check after counting.
        int maxRowsLimit = this.getRowLimit();

        // log init data
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        TreeMap<Long, HashMap> retMap = new TreeMap<>();

        try {
            // If no connection is available, nothing is queried and an empty map is returned.
            Connection connection = dataSource.getConnection();

            if (connection != null) {
                // prepare SQL
                String sql = generateFisGseHistorySql(since, until, maxRowsLimit);
                log.debug("Executed SQL: " + sql);

                // execute SQL
                stopwatch.start("dataBase access");
                // The rows are counted before they are read, so the result set is opened
                // scrollable instead of forward-only. It is read-only because nothing is written
                // back.
                Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);

                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
                    // On Oracle, one fetch round trip brings in up to the row limit. A limit of 0
                    // passes 0, which JDBC treats as "use the driver default".
                    statement.setFetchSize(maxRowsLimit);
                }

                ResultSet resultSet = statement.executeQuery(sql);

                // The SQL caps the result at maxRowsLimit rows, so rowCount can reach the limit
                // but never pass it. Reaching it exactly is treated as a possibly cut-off window,
                // and the whole batch is dropped below. In that case both maps stay unchanged and
                // an empty map is returned.
                int rowCount = rowCount(resultSet);
                stopwatch.stop("dataBase access", true, rowCount);

                // check row limit
                if ((maxRowsLimit == 0) || (rowCount < maxRowsLimit)) {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    while (resultSet.next()) {
                        // read values from DB
                        long costumerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
                        // avoid overwriting values for that key
                        while (completeReplayDataMap.containsKey(costumerCreateTime)) {
                            // Keys in the shared map must stay unique, so the timestamp is moved
                            // up one at a time until it is free. For example, if 5000 and 5001 are
                            // already taken, a row created at 5000 is stored under 5002. Rows
                            // earlier in this same result are already in the shared map, so equal
                            // timestamps within one query are spread out too.
                            costumerCreateTime = costumerCreateTime + 1;
                        }
                        String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
                        String costumerGseCode = resultSet.getString("CUSTOMER_GSE_CODE");
                        String gseModelType = resultSet.getString("MODEL_TYPE");
                        String registrationNumber = resultSet.getString("REGISTRATION_NUMBER");
                        String userNameCache = resultSet.getString("USERNAME_CACHE");
                        String userNameHistory = resultSet.getString("USERNAME_HISTORY");

                        // set values to valeMap (DTO)
                        HashMap valueMap = new HashMap();
                        valueMap.put("DataType", "data_type_SinglGSEAllocationEventUPDATE");
                        valueMap.put("oid", uniqueFlightNumber);
                        valueMap.put("GSEAllocationGSEID", costumerGseCode);
                        // A null or empty model type or registration number leaves that key out of
                        // the map instead of storing an empty value.
                        if ((gseModelType != null) && (gseModelType.length() != 0)) {
                            valueMap.put("GSEAllocationGSEType", gseModelType);
                        }
                        if ((registrationNumber != null) && (registrationNumber.length() != 0)) {
                            valueMap.put("GSEAllocationRegistrationNumber", registrationNumber);
                        }
                        // The driver name from use_cache wins. The history name is used only when
                        // the cache name is null or empty.
                        if ((userNameCache != null) && (userNameCache.length() != 0)) {
                            valueMap.put("GSEAllocationDriverName", userNameCache);
                        } else if ((userNameHistory != null) && (userNameHistory.length() != 0)) {
                            valueMap.put("GSEAllocationDriverName", userNameHistory);
                        }
                        // ServerTime holds the shifted key rather than the raw column value, so it
                        // always matches the entry's key in both maps.
                        valueMap.put("ServerTime", costumerCreateTime);

                        // adding DTO to Map
                        completeReplayDataMap.put(costumerCreateTime, valueMap);
                        // The same valueMap object goes into both maps. retMap holds only this
                        // call's rows, while completeReplayDataMap builds up across calls.
                        retMap.put(costumerCreateTime, valueMap);
                    }
                    statement.close();
                    resultSet.close();
                    connection.close();
                    resultSet = null;
                    stopwatch.stop("building DTO", true, retMap.size());
                } else {
                    // row limit exceeded
                    log.debug("row limit exceeded: " + maxRowsLimit);
                    statement.close();
                    resultSet.close();
                    connection.close();
                }
            }
        } catch (SQLException e) {
            // On a SQL error, whatever was put into retMap before the failure is returned. Those
            // same entries also stay in completeReplayDataMap.
            log.error("runs into: ", e);
        }

        stopwatch.stop("overall", true);

        return retMap;
    }

    /**
     * Generate sql string for fis gse history.
     *
     * @param since        the since
     * @param until        the until
     * @param maxRowsLimit the max rows limit
     * @return the string
     */
    private String generateFisGseHistorySql(long since, long until, int maxRowsLimit) {
        // Same query shape as the cache variant, but it reads fis_gse_history.
        String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.CUSTOMER_GSE_CODE, ",
                "f.CUSTOMER_CREATE_TIME, um.MODEL_TYPE, um.REGISTRATION_NUMBER, ",
                "us.NAME AS USERNAME_CACHE, uss.NAME AS USERNAME_HISTORY ", "FROM fis_gse_history f ");
        String leftJoin = appendStrings("LEFT JOIN unit_identity ui ON f.CUSTOMER_GSE_CODE = ui.NAME ",
                "LEFT JOIN unit_model um ON um.UNIT_ID = ui.UNIT_ID ",
                "LEFT JOIN use_cache uc ON uc.UNIT_ID = ui.UNIT_ID AND uc.BEGIN_TIME <= f.CUSTOMER_CREATE_TIME ",
                "LEFT JOIN use_history uh ON uh.UNIT_ID = ui.UNIT_ID AND f.CUSTOMER_CREATE_TIME BETWEEN uh.BEGIN_TIME AND uh.END_TIME ",
                "LEFT JOIN use_user us ON us.ID = uc.USER_ID ", "LEFT JOIN use_user uss ON uss.ID = uh.USER_ID");
        // Same half-open window as in the cache query: since is excluded, until is included.
        String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME > ", Long.toString(since),
                " AND f.CUSTOMER_CREATE_TIME <= ", Long.toString(until));

        sql = appendStrings(sql, leftJoin, sqlWhereClause);

        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = Integer.toString(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    // As in the other queries, this condition depends on the WHERE clause already
                    // being in front of it.
                    limitRowsSQL = appendStrings(" and ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }
        return sql.toLowerCase();
    }

    /**
     * Reads a sequence of IcAgent FISProtokoll.AD_FIS_STAFF_CACHE data sets and generates a sorted map from the data sets.
     * Only records having a customer create timestamp greater than 'since' and not greater than 'until' are returned.
     * <p/>
     *
     * @param completeReplayDataMap the HashMap to filling FISProtokoll.AD_FIS_STAFF data
     * @param since                 The reference timestamp from which on the replay data is fetched
     * @param until                 the time stamp until data is fetched
     * @return SortedMap&lt;java.lang.Long,java.util.HashMap&gt; A map containing records
     * of zero or more AD_FIS_STAFF_CACHE tables. If two or more records have the same
     * normalizedTimestamp the normalizedTimestamp is incremented and the next record is inserted.
     */
    public TreeMap<Long, HashMap> getFisStaffCache(TreeMap<Long, HashMap> completeReplayDataMap, long since,
            long until) {

        log.debug("getFisStaffCache called");
        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisStaffCache");
        stopwatch.start("overall");

        int maxRowsLimit = this.getRowLimit();

        // log init data
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        TreeMap<Long, HashMap> retMap = new TreeMap<>();

        try {
            Connection connection = dataSource.getConnection();

            if (connection != null) {
                // prepare SQL
                String sql = generateFisStaffCacheSql(since, until, maxRowsLimit);
                log.debug("Executed SQL: " + sql);

                // execute SQL
                stopwatch.start("dataBase access");
                Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);

                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
                    statement.setFetchSize(maxRowsLimit);
                }

                ResultSet resultSet = statement.executeQuery(sql);

                int rowCount = rowCount(resultSet);
                stopwatch.stop("dataBase access", true, rowCount);

                // check row limit
                if ((maxRowsLimit == 0) || (rowCount < maxRowsLimit)) {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    while (resultSet.next()) {
                        // read values from DB
                        long costumerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
                        // avoid overwriting values for that key
                        while (completeReplayDataMap.containsKey(costumerCreateTime)) {
                            // Same collision shift as for GSE history: the key moves up until it
                            // is free in the shared map.
                            costumerCreateTime = costumerCreateTime + 1;
                        }
                        String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
                        String personalNumber = resultSet.getString("PERSONAL_NUMBER");
                        String firstName = resultSet.getString("FIRST_NAME");
                        String lastName = resultSet.getString("LAST_NAME");
                        String shortName = resultSet.getString("SHORT_NAME");
                        String teamId = resultSet.getString("TEAM_ID");
                        String staffFunctionCode = resultSet.getString("STAFF_FUNCTION_CODE");

                        // set values to valeMap (DTO)
                        HashMap valueMap = new HashMap();
                        valueMap.put("DataType", "data_type_SinglStaffAllocationEventUPDATE");
                        valueMap.put("oid", uniqueFlightNumber);
                        // Only null is checked here, so an empty personal number, team id or
                        // function code is still stored.
                        if (personalNumber != null) {
                            valueMap.put("StaffAllocationPersonalNumber", personalNumber);
                        }
                        // A full name is built only when both parts are non-empty. Otherwise the
                        // short name is used, even when it is empty. If the short name is null as
                        // well, the key is left out.
                        if ((firstName != null) && (firstName.length() != 0) && (lastName != null)
                                && (lastName.length() != 0)) {
                            valueMap.put("StaffAllocationName", firstName + " " + lastName);
                        } else if (shortName != null) {
                            valueMap.put("StaffAllocationName", shortName);
                        }
                        if (teamId != null) {
                            valueMap.put("StaffAllocationTeamID", teamId);
                        }
                        if (staffFunctionCode != null) {
                            valueMap.put("StaffAllocationFuntionCode", staffFunctionCode);
                        }
                        // As for GSE rows, ServerTime equals the shifted key.
                        valueMap.put("ServerTime", costumerCreateTime);

                        // adding DTO to Map
                        completeReplayDataMap.put(costumerCreateTime, valueMap);
                        retMap.put(costumerCreateTime, valueMap);
                    }
                    statement.close();
                    resultSet.close();
                    connection.close();
                    resultSet = null;
                    stopwatch.stop("building DTO", true, retMap.size());
                } else {
                    // row limit exceeded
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

    /**
     * Generate sql string for fis staff cache.
     *
     * @param since        the since
     * @param until        the until
     * @param maxRowsLimit the max rows limit
     * @return the string
     */
    private String generateFisStaffCacheSql(long since, long until, int maxRowsLimit) {
        // Staff rows are read directly from their table, with no joins.
        String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.PERSONAL_NUMBER, ",
                "f.CUSTOMER_CREATE_TIME, f.FIRST_NAME, f.LAST_NAME, ", "f.SHORT_NAME, f.TEAM_ID, f.STAFF_FUNCTION_CODE ",
                "FROM fis_staff_cache f ");
        String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME > ", Long.toString(since),
                " AND f.CUSTOMER_CREATE_TIME <= ", Long.toString(until));

        sql = appendStrings(sql, sqlWhereClause);

        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = Integer.toString(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL = appendStrings(" and ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }
        return sql.toLowerCase();
    }

    /**
     * Reads a sequence of IcAgent FISProtokoll.AD_FIS_STAFF_HISTORY data sets and generates a sorted map from the data sets.
     * Only records having a customer create timestamp greater than 'since' and not greater than 'until' are returned.
     * <p/>
     * @param completeReplayDataMap the HashMap to filling FISProtokoll.AD_FIS_STAFF data
     * @param since                 The reference timestamp from which on the replay data is fetched
     * @param until                 The reference timestamp over which no replay data is fetched
     * @return SortedMap&lt;java.lang.Long,java.util.HashMap&gt; A map containing records
     * of zero or more AD_FIS_STAFF_HISTORY tables. If two or more records have the same
     * normalizedTimestamp the normalizedTimestamp is incremented and the next record is inserted.
     */
    public TreeMap<Long, HashMap> getFisStaffHistory(TreeMap<Long, HashMap> completeReplayDataMap, long since,
            long until) {
        log.debug("getFisStaffHistory called");
        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisStaffHistory");
        stopwatch.start("overall");

        int maxRowsLimit = this.getRowLimit();

        // log init data
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        TreeMap<Long, HashMap> retMap = new TreeMap<>();

        try {
            Connection connection = dataSource.getConnection();

            if (connection != null) {
                // prepare SQL
                String sql = generateFisStaffHistorySql(since, until, maxRowsLimit);
                log.debug("Executed SQL: " + sql);

                // execute SQL
                stopwatch.start("dataBase access");
                Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);

                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
                    statement.setFetchSize(maxRowsLimit);
                }

                ResultSet resultSet = statement.executeQuery(sql);

                int rowCount = rowCount(resultSet);
                stopwatch.stop("dataBase access", true, rowCount);

                // check row limit
                if ((maxRowsLimit == 0) || (rowCount < maxRowsLimit)) {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    while (resultSet.next()) {
                        // read values from DB
                        long costumerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
                        // avoid overwriting values for that key
                        while (completeReplayDataMap.containsKey(costumerCreateTime)) {
                            // The key moves up until it is free, so this row cannot replace an
                            // entry already in the shared map.
                            costumerCreateTime = costumerCreateTime + 1;
                        }
                        String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
                        String personalNumber = resultSet.getString("PERSONAL_NUMBER");
                        String firstName = resultSet.getString("FIRST_NAME");
                        String lastName = resultSet.getString("LAST_NAME");
                        String shortName = resultSet.getString("SHORT_NAME");
                        String teamId = resultSet.getString("TEAM_ID");
                        String staffFunctionCode = resultSet.getString("STAFF_FUNCTION_CODE");

                        // set values to valeMap (DTO)
                        HashMap valueMap = new HashMap();
                        valueMap.put("DataType", "data_type_SinglStaffAllocationEventUPDATE");
                        valueMap.put("oid", uniqueFlightNumber);

                        if (personalNumber != null) {
                            valueMap.put("StaffAllocationPersonalNumber", personalNumber);
                        }

                        // Same name rule as for the staff cache: first and last name when both are
                        // non-empty, otherwise the short name.
                        if ((firstName != null) && (firstName.length() != 0) && (lastName != null)
                                && (lastName.length() != 0)) {
                            valueMap.put("StaffAllocationName", firstName + " " + lastName);
                        } else if (shortName != null) {
                            valueMap.put("StaffAllocationName", shortName);
                        }

                        if (teamId != null) {
                            valueMap.put("StaffAllocationTeamID", teamId);
                        }

                        if (staffFunctionCode != null) {
                            valueMap.put("StaffAllocationFuntionCode", staffFunctionCode);
                        }
                        // ServerTime equals the map key after the shift.
                        valueMap.put("ServerTime", costumerCreateTime);

                        // adding DTO to Map
                        completeReplayDataMap.put(costumerCreateTime, valueMap);
                        retMap.put(costumerCreateTime, valueMap);
                    }
                    statement.close();
                    resultSet.close();
                    connection.close();
                    resultSet = null;
                    stopwatch.stop("building DTO", true, retMap.size());
                } else {
                    // row limit exceeded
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

    /**
     * Generate sql string for fis staff history.
     *
     * @param since        the since
     * @param until        the until
     * @param maxRowsLimit the max rows limit
     * @return the string
     */
    private String generateFisStaffHistorySql(long since, long until, int maxRowsLimit) {
        // Same columns as the staff cache query, but read from fis_staff_history.
        String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.PERSONAL_NUMBER, ",
                "f.CUSTOMER_CREATE_TIME, f.FIRST_NAME, f.LAST_NAME, ", "f.SHORT_NAME, f.TEAM_ID, f.STAFF_FUNCTION_CODE ",
                "FROM fis_staff_history f ");
        String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME > ", Long.toString(since),
                " AND f.CUSTOMER_CREATE_TIME <= ", Long.toString(until));

        sql = appendStrings(sql, sqlWhereClause);
        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = Integer.toString(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL = appendStrings(" and ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }
        return sql.toLowerCase();
    }

    /**
     * Reads a sequence of IcAgent FISProtokoll.AD_FIS_GSE_CACHE data sets and generates a list from the data sets.
     * Only records of the given flights having a customer create timestamp greater than 'since' are returned.
     * <p/>
     *
     * @param flightIds the flight ids
     * @param since     The reference timestamp from which on the replay data is fetched
     * @return List&lt;java.util.HashMap&gt; A list containing records  of zero or more AD_FIS_GSE_CACHE tables.
     */
    public List<HashMap> getInitialFisGseCache(Set<String> flightIds, long since) {
        log.debug("getInitialFisGseCache called");
        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialFisGseCache");
        stopwatch.start("overall");

        int maxRowsLimit = this.getRowLimit();

        // log init data
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        List<HashMap> ret = new ArrayList<>();
        // A null or empty flight set returns an empty list before any connection is opened.
        if ((flightIds == null) || (flightIds.size() == 0)) {
            return ret;
        }

        try {
            Connection connection = dataSource.getConnection();

            if (connection != null) {
                // prepare SQL
                String sql = generateInitialFisGseCacheSql(flightIds, since, maxRowsLimit);
                log.debug("Executed SQL: " + sql);

                // execute SQL
                stopwatch.start("dataBase access");
                Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);

                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
                    statement.setFetchSize(maxRowsLimit);
                }

                ResultSet resultSet = statement.executeQuery(sql);

                int rowCount = rowCount(resultSet);
                stopwatch.stop("dataBase access", true, rowCount);

                // check row limit
                if ((maxRowsLimit == 0) || (rowCount < maxRowsLimit)) {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    // Rows are added to a list in result order. Timestamps are not shifted, so
                    // duplicate create times stay as separate entries.
                    while (resultSet.next()) {
                        // read values from DB
                        long costumerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
                        String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
                        String costumerGseCode = resultSet.getString("CUSTOMER_GSE_CODE");
                        String gseModelType = resultSet.getString("MODEL_TYPE");
                        String registrationNumber = resultSet.getString("REGISTRATION_NUMBER");
                        String userNameCache = resultSet.getString("USERNAME_CACHE");
                        String userNameHistory = resultSet.getString("USERNAME_HISTORY");

                        // set values to valeMap (DTO)
                        HashMap valueMap = new HashMap();
                        valueMap.put("DataType", "data_type_SinglGSEAllocationEventUPDATE");
                        valueMap.put("oid", uniqueFlightNumber);
                        valueMap.put("GSEAllocationGSEID", costumerGseCode);
                        if ((gseModelType != null) && (gseModelType.length() != 0)) {
                            valueMap.put("GSEAllocationGSEType", gseModelType);
                        }
                        if ((registrationNumber != null) && (registrationNumber.length() != 0)) {
                            valueMap.put("GSEAllocationRegistrationNumber", registrationNumber);
                        }
                        if ((userNameCache != null) && (userNameCache.length() != 0)) {
                            valueMap.put("GSEAllocationDriverName", userNameCache);
                        } else if ((userNameHistory != null) && (userNameHistory.length() != 0)) {
                            valueMap.put("GSEAllocationDriverName", userNameHistory);
                        }
                        // Unlike the replay maps, ServerTime here is the raw column value.
                        valueMap.put("ServerTime", costumerCreateTime);

                        // adding DTO to List
                        ret.add(valueMap);
                    }
                    statement.close();
                    resultSet.close();
                    connection.close();
                    resultSet = null;
                    stopwatch.stop("building DTO", true, ret.size());
                } else {
                    // row limit exceeded
                    log.debug("row limit exceeded: " + maxRowsLimit);
                    statement.close();
                    resultSet.close();
                    connection.close();
                }
            }
        } catch (SQLException e) {
            // On a SQL error, the rows already added to the list are returned.
            log.error("runs into: ", e);
        }

        stopwatch.stop("overall", true);

        return ret;
    }

}
