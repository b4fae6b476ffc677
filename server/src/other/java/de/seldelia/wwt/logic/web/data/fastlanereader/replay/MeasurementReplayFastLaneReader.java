/*
 * Reads measurement history rows through JDBC and turns them into replay event maps for the units
 * a user may see. getReplayDataHistory queries the (since, until] window in ascending time order.
 * It filters units in Java and stores each event both in the caller's shared completeReplayDataMap
 * and in a fresh return map, shifting timestamps so that keys stay unique. getReplayDataInitial
 * filters units in SQL and keeps, per unit and measurement definition, the newest row at or before
 * since. Both build events with generateValueMapForReplay, close JDBC resources in finally, and
 * return whatever was collected if a SQLException occurs.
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
import de.seldelia.wwt.logic.web.data.query.definitions.MeasurementDefinitions;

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
 * Fast lane measurement DTO replay reader.
 *
 * @see de.seldelia.wwt.logic.web.data.fastlanereader.base.ReplayFastLaneBase
 */
public class MeasurementReplayFastLaneReader extends ReplayFastLaneBase {
    private static final Log log = LogFactory.getLog(MeasurementReplayFastLaneReader.class);

    /**
     * Reads unit measurement history for replay.
     *
     * @param unitPermissions user permissions for units.
     * @param completeReplayDataMap already collected replay map for the current user.
     * @param since the timestamp to start with.
     * @param until the timestamp to end.
     * @return measurement history map.
     */
    public TreeMap<Long, HashMap> getReplayDataHistory(
            HashSet<Long> unitPermissions,
            TreeMap<Long, HashMap> completeReplayDataMap,
            long since, long until) {

        // Prefix shared by every log line and by the stopwatch label of this method.
        String method = "getReplayDataHistory: ";
        log.debug(method + "called");
        Stopwatch stopwatch = new Stopwatch(MeasurementReplayFastLaneReader.class, method);
        stopwatch.start("Overall");

        TreeMap<Long, HashMap> retMap = new TreeMap<>();
        // With no permitted units no row could pass the filter below, so the database is not
        // touched and an empty map, not null, is returned.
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
            // If no connection is obtained, nothing is queried and the empty map is returned after
            // the overall stopwatch stops.
            if (connection != null) {

                String sql = getSqlForReplayHistory(since, until);

                // Execute query
                stopwatch.start("Database access");
                // Rows are read once, front to back, so a read-only forward-only cursor is enough.
                statement = createReadOnlyForwardOnlyStatement(connection);
                resultSet = statement.executeQuery(sql);
                int dataSize = 0;
                stopwatch.stop("Database access", true);

                // Build DTO Maps
                log.debug(method + "building Maps...");
                stopwatch.start("Build DTO");
                while (resultSet.next()) {
                    long unitId = resultSet.getLong("UNIT_ID");
                    // The history SQL has no unit condition, so every unit's rows in the window
                    // are fetched and unpermitted ones are dropped here.
                    if (!unitPermissions.contains(unitId)) {
                        continue;
                    }

                    long createTime = resultSet.getLong("CREATE_TIME");
                    // Make sure we have unique timestamps
                    while (completeReplayDataMap.containsKey(createTime)) {
                        createTime++;
                    }
                    // The bumped createTime is passed on, so MeasurementBegin holds the shifted
                    // time rather than the raw column value.
                    HashMap valueMap = generateValueMapForReplay(unitId, createTime,
                            resultSet.getInt("MEASUREMENT_DEFN_ID"),
                            resultSet.getFloat("VALUE"));
                    if (valueMap == null) {
                        continue;
                    }

                    // ServerTime always equals the key the event is stored under in both maps.
                    valueMap.put("ServerTime", createTime);
                    // The same map object goes into both maps, so a later change through one is
                    // visible through the other.
                    completeReplayDataMap.put(createTime, valueMap); // used for replay and has complete data
                    retMap.put(createTime, valueMap); // as data container for current return data
                    dataSize++;
                }
                // dataSize counts only rows that were stored, not rows skipped by the permission
                // filter.
                stopwatch.stop("Build DTO", true, dataSize);
            }
        } catch (SQLException e) {
            // Rows added before the exception stay in completeReplayDataMap and retMap, so callers
            // can receive partial data.
            log.error(method + "runs into", e);
        } finally {
            // Runs on success and on failure alike, so the connection is released even when the
            // query throws.
            closeQuietly(statement, resultSet, connection);
            statement = null;
            resultSet = null;
            connection = null;
        }
        stopwatch.stop("Overall", true);
        return retMap;
    }

    /**
     * Reads the latest unit measurements up to a timestamp for replay.
     *
     * @param unitPermissions user permissions for units.
     * @param since the timestamp to start with.
     * @return measurement history map.
     */
    public HashMap<Long, HashMap<Integer, HashMap>> getReplayDataInitial(HashSet<Long> unitPermissions, long since) {
        String method = "getReplayDataInitial(): ";
        log.debug(method + "called");
        Stopwatch stopwatch = new Stopwatch(MeasurementReplayFastLaneReader.class, method);
        stopwatch.start("Overall");

        HashMap<Long, HashMap<Integer, HashMap>> retMap = new HashMap<>();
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

                // Unlike the history query, the unit permission filter is part of the SQL here.
                String sql = getSqlForReplayInitial(since, unitPermissions);

                // Execute query
                stopwatch.start("Database access");
                statement = createReadOnlyForwardOnlyStatement(connection);
                resultSet = statement.executeQuery(sql);
                int dataSize = 0;
                stopwatch.stop("Database access", true);

                // Build DTO Maps
                log.debug(method + "building Maps...");
                stopwatch.start("Build DTO");
                while (resultSet.next()) {
                    long unitId = resultSet.getLong("UNIT_ID");
                    long createTime = resultSet.getLong("CREATE_TIME");
                    int measurementDefnId = resultSet.getInt("MEASUREMENT_DEFN_ID");
                    float value = resultSet.getFloat("VALUE");
                    HashMap valueMap = generateValueMapForReplay(unitId, createTime, measurementDefnId, value);
                    if (valueMap == null) {
                        continue;
                    }

                    valueMap.put("ServerTime", createTime);

                    // The first row for a unit creates its inner map keyed by measurement
                    // definition ID.
                    if (!retMap.containsKey(unitId)) {
                        HashMap<Integer, HashMap> measurementMap = new HashMap<>();
                        measurementMap.put(measurementDefnId, valueMap);
                        retMap.put(unitId, measurementMap);
                    } else {
                        HashMap<Integer, HashMap> measurementMap = retMap.get(unitId);
                        if (measurementMap.containsKey(measurementDefnId)) {
                            // Matching key, is the current one new?
                            HashMap tempMap = measurementMap.get(measurementDefnId);
                            long storedCreateTime = (Long) tempMap.get("ServerTime");
                            // The query has no ordering, so an older row must not overwrite a
                            // newer one. For example, if 500 is stored, a row at 400 is skipped,
                            // while another row at 500 replaces the stored one.
                            if (storedCreateTime > createTime) {
                                continue;
                            }
                        }
                        measurementMap.put(measurementDefnId, valueMap);
                        retMap.put(unitId, measurementMap);
                    }
                    // Counts stored or replaced rows, so it can exceed the number of entries
                    // finally returned.
                    dataSize++;
                }
                stopwatch.stop("Build DTO", true, dataSize);
            }
        } catch (SQLException e) {
            log.error(method + "runs into", e);
        } finally {
            closeQuietly(statement, resultSet, connection);
            statement = null;
            resultSet = null;
            connection = null;
        }
        stopwatch.stop("Overall", true);
        return retMap;
    }

    /**
     * Builds one event with EventType, UnitId, MeasurementDefnID and a nested map under
     * "Measurement_" plus the ID (for example "Measurement_7") holding the value and its begin
     * time.
     */
    private HashMap generateValueMapForReplay(long unitId, long createTime, int measurementDefnId, float value)
            throws SQLException {

        HashMap valueMap = new HashMap();
        valueMap.put("EventType", "MeasurementEvent");
        valueMap.put("UnitId", unitId);
        valueMap.put("MeasurementDefnID", measurementDefnId);

        HashMap<String, Object> measurementMap = new HashMap<>();
        measurementMap.put("MeasurementValue", value);
        measurementMap.put("MeasurementBegin", createTime);
        valueMap.put("Measurement_" + measurementDefnId, measurementMap);

        return valueMap;
    }

    private String getSqlForReplayHistory(long since, long until) {
        // The true argument makes the query SELECT DISTINCT, so identical rows come back once.
        SelectQuery query = new SelectQuery(true);

        query.addColumns(new Column[]{
                MeasurementDefinitions.col_History_UnitId,
                MeasurementDefinitions.col_History_MeasurementDefinitionId,
                MeasurementDefinitions.col_History_Value,
                MeasurementDefinitions.col_History_CreateTime});

        ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
        // The lower bound is exclusive and the upper bound inclusive, so consecutive windows (a,
        // b] and (b, c] neither overlap nor miss a row.
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN,
                MeasurementDefinitions.col_History_CreateTime, Long.valueOf(since)));

        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                MeasurementDefinitions.col_History_CreateTime, Long.valueOf(until)));

        query.addCondition(whereCondition);

        // Ascending time order means events are stored chronologically, and a bumped timestamp
        // tends to move past earlier entries rather than land before them.
        query.addOrdering(MeasurementDefinitions.col_History_CreateTime, OrderObject.Dir.ASCENDING);

        // validate() checks that the query is consistent before it is rendered to SQL text.
        String sql = query.validate().toString();

        return sql;
    }

    private String getSqlForReplayInitial(long since, HashSet<Long> unitPermissions) {

        // No DISTINCT and no ordering: every row up to since for the permitted units is returned,
        // and the newest per unit and definition is picked in Java.
        SelectQuery query = new SelectQuery();

        query.addColumns(new Column[]{
                MeasurementDefinitions.col_History_UnitId,
                MeasurementDefinitions.col_History_MeasurementDefinitionId,
                MeasurementDefinitions.col_History_Value,
                MeasurementDefinitions.col_History_CreateTime});

        ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                MeasurementDefinitions.col_History_CreateTime, Long.valueOf(since)));

        // The IN list holds every permitted unit ID, so the SQL text grows with the size of the
        // permission set.
        whereCondition.addCondition(new InCondition(MeasurementDefinitions.col_History_UnitId, unitPermissions));

        query.addCondition(whereCondition);

        String sql = query.validate().toString();

        return sql;
    }
}
