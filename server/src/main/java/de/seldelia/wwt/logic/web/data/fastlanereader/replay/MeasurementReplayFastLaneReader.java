/*
 * Reads measurement history rows from the database and turns each one into a nested map describing
 * a measurement event for the replay view. getInitialReplayData builds a starting snapshot holding
 * the newest value per unit and measurement definition at or before a time. getReplayData returns
 * the rows inside a time window, keyed by server time. Both drop rows whose unit is not in the
 * given permission set and share generateValueMapForReplay for the row-to-map step. The two SQL
 * builders add a row limit whose syntax depends on the configured database type.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.CustomSql;
import com.healthmarketscience.sqlbuilder.FunctionCall;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.MeasurementDefinitions;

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
 * SQL engine for measurement replay, especially for fast lane (show latest values).
 * 
 */
public class MeasurementReplayFastLaneReader extends UnitReplayFastLaneBase {

    /** log for this class */
    private static final Log log = LogFactory.getLog(MeasurementReplayFastLaneReader.class);

    /**
     * Returns only the events found in this call, but also writes each one into
     * completeReplayDataMap, so callers that pass the same map across calls get keys that never
     * collide with earlier windows.
     */
    @Override
    public TreeMap<Long, HashMap> getReplayData(final HashSet<Long> unitPermissions,
                                                final TreeMap<Long, HashMap> completeReplayDataMap,
                                                final long since,
                                                final long until) {
        final String method = "getReplayData(): ";
        log.debug(method + "called");

        final Stopwatch stopwatch = new Stopwatch(MeasurementReplayFastLaneReader.class, method);
        stopwatch.start("Overall");

        // Zero means no row limit; the limit is applied only in the SQL here, not counted again
        // while reading rows.
        final int maxRowsLimit = getRowLimit();
        log.debug(method + ": maxRowLimit=" + maxRowsLimit);
        final TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

        // Returns an empty map without opening a connection when no unit may be shown.
        if (unitPermissions == null || unitPermissions.isEmpty()) {
            log.warn(method + "No permissions, break.");
            stopwatch.stop("Overall", true);
            return retMap;
        }

        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();

            // If no connection is available the empty map is returned as if no data existed.
            if (connection != null) {
                final String sql = generateDataSqlForReplay(since, until, maxRowsLimit);

                if (log.isDebugEnabled()) {
                    log.debug(method + "Execute SQL: " + sql);
                }
                stopwatch.start("Database access");

                statement = createReadOnlyForwardOnlyStatement(connection);

                resultSet = statement.executeQuery(sql);

                int dataSize = 0;
                stopwatch.stop("Database access", true);

                log.debug(method + "building Maps...");
                stopwatch.start("Build DTO");
                // Rows arrive in ascending create time, so keys in the returned TreeMap follow the
                // same order unless shifting moves one past a later row.
                while (resultSet.next()) {
                    final long unitId = resultSet.getLong("UNIT_ID");

                    // Permissions are checked after the query, so rows for other units still count
                    // toward the SQL row limit.
                    if (!unitPermissions.contains(Long.valueOf(unitId))) {
                        continue;
                    }

                    // Example: two rows both created at 1000 with 1000 already present in the
                    // complete map are stored at 1001 and 1002.
                    long createTime = resultSet.getLong("CREATE_TIME");

                    // shift the key until it is unique in the complete replay map
                    while (completeReplayDataMap.containsKey(Long.valueOf(createTime))) {
                        createTime++;
                    }

                    final int measurementDefnId = resultSet.getInt("MEASUREMENT_DEFN_ID");
                    final double value = resultSet.getDouble("MEASUREMENT_VALUE");

                    // The shifted time is passed in, so both MeasurementBegin and ServerTime carry
                    // the shifted value, not the raw database time.
                    final HashMap valueMap = generateValueMapForReplay(unitId, createTime, measurementDefnId,
                                                                       value);

                    if (valueMap == null) {
                        continue;
                    }
                    valueMap.put("ServerTime", Long.valueOf(createTime));

                    // The same map instance is stored in both maps, so later changes through one
                    // are visible through the other.
                    completeReplayDataMap.put(Long.valueOf(createTime), valueMap);
                    retMap.put(Long.valueOf(createTime), valueMap);
                    dataSize++;
                }

                stopwatch.stop("Build DTO", true, dataSize);
            }
        } catch (final SQLException e) {
            // On failure the error is only logged; events built before the exception stay in both
            // maps and are returned.
            log.error(method + "runs into", e);
        } finally {
            // Runs on every path, including the null-connection and exception cases, so resources
            // opened before a failure are released.
            closeQuietly(statement, resultSet, connection);
        }
        stopwatch.stop("Overall", true);
        return retMap;
    }

    /**
     * Builds a unit id to measurement definition id to value map, used as the starting state
     * before replaying changes after since.
     */
    @Override
    public Map<Long, Map> getInitialReplayData(final HashSet<Long> unitPermissions, final long since) {
        final String method = "getInitialReplayData(): ";
        log.debug(method + "called");

        final Stopwatch stopwatch = new Stopwatch(MeasurementReplayFastLaneReader.class, method);
        stopwatch.start("Overall");

        final int maxRowsLimit = getRowLimit();
        log.debug(method + ": maxRowLimit=" + maxRowsLimit);
        final HashMap<Long, Map> retMap = new HashMap<Long, Map>();

        if (unitPermissions == null || unitPermissions.isEmpty()) {
            log.warn(method + "No permissions, break.");
            stopwatch.stop("Overall", true);
            return retMap;
        }

        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();

            if (connection != null) {
                // The query already picks the newest create time per unit and definition, and the
                // loop below still compares times because the join can return several history rows
                // for one pair.
                final String sql = generateInitialDataSqlForReplay(since, maxRowsLimit);
                if (log.isDebugEnabled()) {
                    log.debug(method + "Execute SQL: " + sql);
                }
                stopwatch.start("Database access");

                statement = createReadOnlyForwardOnlyStatement(connection);

                resultSet = statement.executeQuery(sql);

                int dataSize = 0;
                stopwatch.stop("Database access", true);

                log.debug(method + "building Maps...");
                stopwatch.start("Build DTO");

                // Counts every row read, including those later skipped for missing permissions, so
                // the limit caps rows read rather than rows kept.
                int rowCounter = 0;

                while (resultSet.next()) {

                    // With a limit of 5 the sixth row ends the loop, keeping at most five rows
                    // even where the database ignored the SQL limit.
                    if (maxRowsLimit != 0 && ++rowCounter > maxRowsLimit) {
                        log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
                        break;
                    }
                    final long unitId = resultSet.getLong("UNIT_ID");

                    if (!unitPermissions.contains(Long.valueOf(unitId))) {
                        continue;
                    }

                    final long createTime = resultSet.getLong("CREATE_TIME");
                    final int measurementDefnId = resultSet.getInt("MEASUREMENT_DEFN_ID");
                    final double value = resultSet.getDouble("MEASUREMENT_VALUE");

                    final HashMap valueMap = generateValueMapForReplay(unitId, createTime, measurementDefnId,
                                                                       value);
                    if (valueMap == null) {
                        continue;
                    }
                    valueMap.put("ServerTime", Long.valueOf(createTime));

                    // First value seen for a unit creates its inner map keyed by measurement
                    // definition id.
                    if (!retMap.containsKey(Long.valueOf(unitId))) {
                        final Map<Integer, HashMap> measurementMap = new HashMap<Integer, HashMap>();
                        measurementMap.put(Integer.valueOf(measurementDefnId), valueMap);

                        retMap.put(Long.valueOf(unitId), measurementMap);

                    } else {
                        final Map<Integer, HashMap> measurementMap = retMap.get(Long.valueOf(unitId));
                        if (measurementMap.containsKey(Integer.valueOf(measurementDefnId))) {
                            final HashMap tempMap = measurementMap.get(Integer.valueOf(measurementDefnId));
                            // A stored time later than the current row keeps the stored value; an
                            // equal time lets the current row replace it, so the last row read
                            // wins among ties.
                            final Long storedCreateTime = (Long) tempMap.get("ServerTime");

                            // keep only the newest value per measurement definition
                            if (storedCreateTime.longValue() > createTime) {
                                continue;
                            }
                        }

                        measurementMap.put(Integer.valueOf(measurementDefnId), valueMap);
                        retMap.put(Long.valueOf(unitId), measurementMap);
                    }
                    // Counts rows kept for the stopwatch, including rows that replaced an earlier
                    // value for the same pair.
                    dataSize++;
                }

                stopwatch.stop("Build DTO", true, dataSize);
            }

        } catch (final SQLException e) {
            log.error(method + "runs into", e);
        } finally {
            closeQuietly(statement, resultSet, connection);
        }
        stopwatch.stop("Overall", true);
        return retMap;
    }

    /**
     * Builds the outer event map with type, unit and definition id, and nests value and begin time
     * under a key formed from the definition id, for example Measurement_7 for id 7.
     */
    private HashMap generateValueMapForReplay(final long unitId,
                                              final long createTime,
                                              final int measurementDefnId,
                                              final double value)
            throws SQLException {
        final HashMap valueMap = new HashMap();
        valueMap.put("EventType", "MeasurementEvent");
        valueMap.put("UnitId", Long.valueOf(unitId));
        valueMap.put("MeasurementDefnID", Integer.valueOf(measurementDefnId));

        final HashMap<String, Object> measurementMap = new HashMap<String, Object>();
        measurementMap.put("MeasurementValue", Double.valueOf(value));
        measurementMap.put("MeasurementBegin", Long.valueOf(createTime));

        valueMap.put("Measurement_" + measurementDefnId, measurementMap);

        return valueMap;
    }

    /**
     * Builds the statement reading all updates between since and until.
     * 
     * @param since
     *            - start time for updates
     * @param until
     *            - end time for updates
     * @param maxRowsLimit
     *            - maximum rows from database
     * @return sql statement to receive updates
     */
    private String generateDataSqlForReplay(final long since, final long until, final int maxRowsLimit) {
        // The true argument makes SelectQuery emit SELECT DISTINCT, which the MSSQL branch below
        // depends on.
        final SelectQuery query = new SelectQuery(true);
        query.addColumns(new Column[] { MeasurementDefinitions.col_History_UnitId,
                MeasurementDefinitions.col_History_MeasurementDefinitionId,
                MeasurementDefinitions.col_History_Value, MeasurementDefinitions.col_History_CreateTime });

        final ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
        // The window is open at since and closed at until, so a row at exactly since belongs to
        // the previous call and one at until to this one.
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN,
                MeasurementDefinitions.col_History_CreateTime, Long.valueOf(since)));
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                MeasurementDefinitions.col_History_CreateTime, Long.valueOf(until)));

        query.addCondition(whereCondition);

        // Ascending order makes the row limits below keep the oldest rows of the window.
        query.addOrdering(MeasurementDefinitions.col_History_CreateTime, OrderObject.Dir.ASCENDING);
        String sql = query.validate().toString();

        // A limit of zero, or a database type outside the three handled cases, leaves the query
        // without any row limit.
        if (maxRowsLimit != 0) {
            final StringBuilder limitBuilder = new StringBuilder();
            switch (databaseType) {
                case MSSQL:

                    // replaces the leading "SELECT DISTINCT"
                    limitBuilder.append("SELECT DISTINCT TOP ");
                    limitBuilder.append(maxRowsLimit);
                    // Drops the first 15 characters, the length of SELECT DISTINCT, so TOP is
                    // placed directly after DISTINCT.
                    limitBuilder.append(sql.substring(15));

                    sql = limitBuilder.toString();
                    break;

                case MySQL:

                    limitBuilder.append(sql);
                    limitBuilder.append(" LIMIT ");
                    limitBuilder.append(maxRowsLimit);

                    sql = limitBuilder.toString();
                    break;

                case Oracle:

                    // ROWNUM is applied outside the ordered query so it counts rows after sorting;
                    // inside it would number them before ORDER BY.
                    limitBuilder.append("SELECT * FROM (");
                    limitBuilder.append(sql);
                    limitBuilder.append(") WHERE ROWNUM <= ");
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
     * Builds the statement reading the latest updates before since.
     * 
     * @param since
     *            - start time for updates
     * @param maxRowsLimit
     *            - maximum rows from database
     * @return sql statement to receive updates
     */
    private String generateInitialDataSqlForReplay(final long since, final int maxRowsLimit) {

        // Selects one row per unit and definition pair with the largest create time at or before
        // since.
        final SelectQuery innerQuery = new SelectQuery(true);
        innerQuery.addColumns(new Column[] { MeasurementDefinitions.col_History_UnitId,
                MeasurementDefinitions.col_History_MeasurementDefinitionId });

        // The alias CREATE_TIME matches the name used in the join condition and the column read in
        // getInitialReplayData.
        innerQuery.addAliasedColumn(FunctionCall.max()
                .addColumnParams(MeasurementDefinitions.col_History_CreateTime), "CREATE_TIME");

        final ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                MeasurementDefinitions.col_History_CreateTime, Long.valueOf(since)));

        innerQuery.addCondition(whereCondition);

        innerQuery.addGroupings(new Column[] { MeasurementDefinitions.col_History_UnitId,
                MeasurementDefinitions.col_History_MeasurementDefinitionId });

        // The limit below is added to this grouped inner query, which has no ordering, so it caps
        // the number of pairs rather than the joined history rows.
        String sql = innerQuery.validate().toString();

        // Same limit handling as in generateDataSqlForReplay, including the MSSQL prefix
        // replacement that relies on the SELECT DISTINCT prefix.
        if (maxRowsLimit != 0) {
            final StringBuilder limitBuilder = new StringBuilder();
            switch (databaseType) {
                case MSSQL:

                    // replaces the leading "SELECT DISTINCT"
                    limitBuilder.append("SELECT DISTINCT TOP ");
                    limitBuilder.append(maxRowsLimit);
                    limitBuilder.append(sql.substring(15));

                    sql = limitBuilder.toString();
                    break;

                case MySQL:

                    limitBuilder.append(sql);
                    limitBuilder.append(" LIMIT ");
                    limitBuilder.append(maxRowsLimit);

                    sql = limitBuilder.toString();
                    break;

                case Oracle:

                    limitBuilder.append("SELECT * FROM (");
                    limitBuilder.append(sql);
                    limitBuilder.append(") WHERE ROWNUM <= ");
                    limitBuilder.append(maxRowsLimit);

                    sql = limitBuilder.toString();
                    break;

                default:
                    break;
            }
        }

        // The outer query reads value and create time from the history table aliased as mh, since
        // the grouped query holds only ids and the maximum time.
        final SelectQuery joinQuery = new SelectQuery(true);
        joinQuery.addCustomColumns(new Object[] {
                new CustomSql("mh." + MeasurementDefinitions.col_History_UnitId.getColumnNameSQL()),
                new CustomSql("mh."
                        + MeasurementDefinitions.col_History_MeasurementDefinitionId.getColumnNameSQL()),
                new CustomSql("mh." + MeasurementDefinitions.col_History_Value.getColumnNameSQL()),
                new CustomSql("mh." + MeasurementDefinitions.col_History_CreateTime.getColumnNameSQL()) });
        joinQuery
                .addCustomFromTable(new CustomSql(MeasurementDefinitions.tbl_History.getTableNameSQL() + " mh"));

        // Joins each grouped pair back to the history rows at its maximum time; if several rows
        // share that time for one pair, all of them are returned and the Java loop picks one.
        sql = appendStrings(joinQuery.validate().toString(),
                            " right join (",
                            sql,
                            ") tmp on mh.unit_id = tmp.unit_id ",
                            "and mh.measurement_defn_id = tmp.measurement_defn_id and mh.create_time = tmp.create_time");

        return sql;
    }
}
