/*
 * Reads telemetry history and current-cache rows from the database over plain JDBC and turns each
 * row into a PositionDTO, NotificationDTO or StateTTO. Each public reader opens its own
 * connection, runs one generated SQL string, walks the result set forward, and closes the
 * statement and connection in a finally block. Within one call, rows for the same UNIT_ID share
 * one UnitDTO, held in a local map and built by buildUnitDTO from the unit_model and unit_identity
 * columns that every query joins in. The shared config flags choose both which state SQL variant
 * is generated and which optional columns getStateTTO then reads, so those two places must stay in
 * step. The history readers turn a SQLException into an IllegalStateException, while the cache
 * readers log it and return whatever rows were already built.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.tto.StateTTO;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads ranges of gdata, notify and state history and the current geo and state caches with plain
 * JDBC, mapping rows into DTOs and TTOs. Each public method opens its own connection. On
 * SQLException the history readers throw an IllegalStateException; the cache readers return an
 * empty or partial list.
 */
public class TelemetryFastLaneReader extends FastLaneReader {
    /**
     * Shared by all readers to log the generated SQL at debug level and every SQLException at
     * error level, including failures while closing resources.
     */
    private final static Log log = LogFactory.getLog(TelemetryFastLaneReader.class);
    /**
     * Obtained once, when the class loads. The same flags are read by enhanceStateWithFis and
     * enhanceStateWithGeo to choose SQL columns and by getStateTTO, for each row, to decide which
     * of those columns to read.
     */
    private static TDIConfiguration config = TDIConfiguration.getInstance();

    /**
     * milliseconds per degree
     */
    protected static final int MSEC_PER_DEGREE = 3600000;

    /**
     * Retrieves gdata history information from database
     * 
     * @param historyIdBegin
     *            history id from
     * @param historyIdEnd
     *            history id to
     * 
     * @return list of position data objects
     */
    public List<PositionDTO> getGdataHistory(long historyIdBegin, long historyIdEnd) {
        // Runs the query in one pass, builds one PositionDTO per row in the database's order, and
        // closes the statement and connection before returning the list. If no rows fall in the
        // range, it returns an empty list.
        log.debug("getGdataHistory called");
        Stopwatch stopwatchTos = new Stopwatch(FastLaneReader.class, "getGdataHistoryForBasicDataInterface");
        stopwatchTos.start("Overall");
        List<PositionDTO> positionDToList = new ArrayList<PositionDTO>();
        Connection conn = null;
        Statement prepStmt = null;
        try {
            // The "Database access" timing covers getting the connection and executing the query.
            // The row loop is timed separately under "Build DTO".
            stopwatchTos.start("Database access");
            conn = getConnection();
            // The statement is read-only and forward-only because the loop visits each row exactly
            // once and never goes back.
            prepStmt = createReadOnlyForwardOnlyStatement(conn);
            // Both ids are longs and are written into the SQL as decimal text. Because BETWEEN
            // includes both ends, begin 100 and end 200 returns ids 100 through 200. If begin is
            // greater than end, no rows are returned.
            String sql = generateGdataHistorySql(historyIdBegin, historyIdEnd);
            log.debug("Executed SQL: " + sql);
            ResultSet resultSet = prepStmt.executeQuery(sql);
            stopwatchTos.stop("Database access",true);
            PositionDTO positionDto = null;
            long gdataUnitId = -1;
            UnitDTO unitDto;
            /*
             * holds unit model object, because there was a relation in query, so we dont know if unit model is
             * available. We will load only the currently needed ones.
             */
           log.debug("building DTOs...");
            stopwatchTos.start("Build DTO");
            // The map lives only for this call, so each unit's UnitDTO is built from the first row
            // that mentions it, and every later row for that unit gets the same object back.
            Map<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
            while (resultSet.next()) {
                gdataUnitId = resultSet.getLong("UNIT_ID");
                // A stored null counts as a miss, so if buildUnitDTO returned null after a
                // SQLException, the next row for that unit tries to build it again.
                unitDto = unitModelMap.get(gdataUnitId);
                // first unit Data in cache?
                if (unitDto == null) {
                    unitDto = buildUnitDTO(resultSet);
                    unitModelMap.put(gdataUnitId, unitDto);
                }
                // The ResultSet is still positioned on the current row, so getPositionDTO reads
                // the gdata columns from the same row that buildUnitDTO just read.
                positionDto = getPositionDTO(unitDto, resultSet);
                positionDToList.add(positionDto);
            }
            stopwatchTos.stop("Build DTO",true,positionDToList.size());
        } catch (SQLException e) {
            log.error("runs into: ", e);
            // The SQLException is wrapped as the cause. Rows already collected are dropped,
            // because the exception leaves the method before the return.
            throw new IllegalStateException("reading position history failed", e);
        } finally {
            // Runs on success and on failure. Each close has its own try block, so a failure
            // closing the statement is logged and the connection still gets closed. The ResultSet
            // is not closed here and depends on the statement being closed.
            try {
                if (prepStmt != null) {
                    prepStmt.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
        }
        // Reached only when no exception was thrown, so the "Overall" timing is recorded for
        // successful calls only.
        stopwatchTos.stop("Overall",true);
        return positionDToList;
    }

    /**
     * Extracts gdata history information from result set into Position DTO objects.
     * 
     * @param unitDto
     *            unit information
     * @param resultSet
     *            contains actual data
     * 
     * @return position data object
     * 
     * @throws SQLException
     *             in case of db access error
     */
    private static final PositionDTO getPositionDTO(UnitDTO unitDto, ResultSet resultSet) throws SQLException {
        // The name of the history id column comes from the inherited tableMap entry for the gdata
        // history table, so it must match the name generateGdataHistorySql selects through that
        // same lookup.
        long historyId = resultSet.getLong(tableMap.get(FastLaneBase.HistoryTable.GDATA_HISTORY).getHistoryIdColumn().getName());
        long beginTime = resultSet.getLong("BEGIN_TIME");
        long beginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
        long endTime = resultSet.getLong("END_TIME");
        long endReceiveTime = resultSet.getLong("END_RECEIVE_TIME");
        String ggaRec = resultSet.getString("GGA_REC");
        String rmcRec = resultSet.getString("RMC_REC");
        boolean trusted = resultSet.getBoolean("TRUSTED");
        String currArea = resultSet.getString("AREA");
        String currAreaDescription = resultSet.getString("AREA_DESCRIPTION");
        
        String event=null;
        
        // Latitude and longitude are always passed as 0, and the event as null, because the gdata
        // query selects no coordinate or event columns.
        int latMSEC = 0;
        int longMSEC = 0;
        // beginTime and endTime are passed twice: once as the plain times and again in a second
        // pair of time parameters.
        PositionDTO positionDTO = DTOFactory.buildPositionDTO(historyId, beginTime, endTime, beginReceiveTime, endReceiveTime, beginTime, endTime, trusted, ggaRec, latMSEC, longMSEC, rmcRec, event, currArea, currAreaDescription, unitDto);
        return positionDTO;
    }

    /**
     * Extracts gdata cache information from result set into Position DTO objects.
     * 
     * @param unitDto
     *            unit information
     * @param resultSet
     *            contains actual data
     * 
     * @return position data object
     * 
     * @throws SQLException
     *             in case of db access error
     */
    private static final PositionDTO getPositionDTOFromCache(UnitDTO unitDto, ResultSet resultSet) throws SQLException {
        // This uses the same tableMap column name as the history reader, but the cache query
        // exposes gc.HISTORY_ID under the alias ID. The lookup only works while the configured
        // gdata history column name resolves to that alias.
        long historyId = resultSet.getLong(tableMap.get(FastLaneBase.HistoryTable.GDATA_HISTORY).getHistoryIdColumn().getName());
        long beginTime = resultSet.getLong("BEGIN_TIME");
        long beginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
        String ggaRec = resultSet.getString("GGA_REC");
        String rmcRec = resultSet.getString("RMC_REC");
        boolean trusted = resultSet.getBoolean("TRUSTED");
        String currArea = resultSet.getString("AREA");
        String currAreaDescription = resultSet.getString("AREA_DESCRIPTION");
       
        String event=null;
        
        int latMSEC = 0;
        int longMSEC = 0;
        // The gdata_cache query selects no END_TIME or END_RECEIVE_TIME, so both ends are set to 0
        // here rather than read. Coordinates are 0 and the event is null, as in getPositionDTO.
        long endTime = 0;
        long endReceiveTime = 0;
        PositionDTO positionDTO = DTOFactory.buildPositionDTO(historyId, beginTime, endTime, beginReceiveTime, endReceiveTime, beginTime, endTime, trusted, ggaRec, latMSEC, longMSEC, rmcRec, event, currArea, currAreaDescription, unitDto);
        return positionDTO;
    }

    /**
     * Generates SQL statement for gdata history table.
     * @param historyIdBegin from
     * @param historyIdEnd to
     * @return SQL statement for gdata history table
     */
    private static final String generateGdataHistorySql(long historyIdBegin, long historyIdEnd) {
        // Builds a select over gdata_history that left-joins unit_model and unit_identity (for
        // buildUnitDTO) and area (for AREA and the aliased AREA_DESCRIPTION). Because the joins
        // are outer, a row with no unit or area still appears, and the missing columns read as
        // null or false.
        String sql = appendStrings("SELECT ", " g.", tableMap.get(FastLaneBase.HistoryTable.GDATA_HISTORY).getHistoryIdColumn().getName(), ", "
                + "g.UNIT_ID, g.BEGIN_TIME, g.BEGIN_RECEIVE_TIME, g.END_TIME, g.END_RECEIVE_TIME, ", " g.RMC_REC, g.GGA_REC, g.TRUSTED, ", " ui.NAME, ui.IMAGE_NAME, um.BODY_NUMBER, um.REGISTRATION_NUMBER, um.CUSTOMER_UNIT_ID, um.BRAND, um.MODEL_TYPE, um.DELETED, a.AREA, a.DESCRIPTION as AREA_DESCRIPTION ", " FROM gdata_history g ", " LEFT JOIN unit_model um ON g.UNIT_ID = um.UNIT_ID ",
                " LEFT JOIN unit_identity ui ON g.UNIT_ID = ui.UNIT_ID", " LEFT JOIN area a ON g.AREA_ID = a.AREA_ID ", " WHERE " + tableMap.get(FastLaneBase.HistoryTable.GDATA_HISTORY).getHistoryIdColumn().getName() + " BETWEEN ", "" + historyIdBegin, " AND ", "" + historyIdEnd, " ORDER BY id");
        // The whole statement is lowercased, which is harmless here because it contains no quoted
        // literals. The getters still find "AREA_DESCRIPTION" and the other upper-case names,
        // because JDBC column labels are matched case-insensitively.
        return sql.toLowerCase();
    }

    /**
     * Framework method for retrieving all notification synchronization data from database
     * 
     * @param historyIdBegin
     *            first history id to retrieve
     * @param historyIdEnd
     *            last history id to retrieve
     * 
     * @return notification dto list
     */
    public List<NotificationDTO> getNotifyHistory(long historyIdBegin, long historyIdEnd) {
        // Follows the same connect, query, build and close sequence as getGdataHistory, but it
        // counts the rows in its own dataSize counter for the timing record.
        log.debug("getNotifyHistory called");
        Stopwatch stopwatchTos = new Stopwatch(FastLaneReader.class, "getNotifyHistoryForBasicDataInterface");
        stopwatchTos.start("Overall");
        List<NotificationDTO> notifyDto = new ArrayList<NotificationDTO>();
        Connection conn = null;
        Statement prepStmt = null;
        try {
            stopwatchTos.start("Database access");
            conn = getConnection();
            prepStmt = createReadOnlyForwardOnlyStatement(conn);
            String sql = generateNotifyHistorySql(historyIdBegin, historyIdEnd);
            log.debug("Executed SQL: " + sql);
            ResultSet resultSet = prepStmt.executeQuery(sql);
            NotificationDTO unitRecord = null;
            long notificationUnitId = -1;
            UnitDTO unitDto;
            /*
             * holds unit model object, because there was a relation in query, so we dont know if unit model is
             * available. We will load only the currently needed ones.
             */
            Map<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
            int dataSize=0;
            stopwatchTos.stop("Database access",true);
            stopwatchTos.start("Build DTO");
            while (resultSet.next()) {
                notificationUnitId = resultSet.getLong("UNIT_ID");
                unitDto = unitModelMap.get(notificationUnitId);
                // first unit Data in cache?
                if (unitDto == null) {
                    unitDto = buildUnitDTO(resultSet);
                    unitModelMap.put(notificationUnitId, unitDto);
                }
                // getNotificationDTO reads the notification columns from the same row that
                // buildUnitDTO just used.
                unitRecord = getNotificationDTO(unitDto, resultSet);
                notifyDto.add(unitRecord);
                ++dataSize;
            }
            stopwatchTos.stop("Build DTO",true, dataSize);
        } catch (SQLException e) {
            log.error("runs into: ", e);
            // As in the other history readers, the caller receives no partial list: any
            // SQLException while querying or reading rows becomes an IllegalStateException.
            throw new IllegalStateException("reading notification history failed", e);
        } finally {
            try {
                if (prepStmt != null) {
                    prepStmt.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
        }
        stopwatchTos.stop("Overall",true);
        return notifyDto;
    }

    /**
     * Extracts notification history information from result set into Notification DTO objects.
     * 
     * @param unitDto
     *            unit information
     * @param resultSet
     *            contains actual data
     * 
     * @return notification data object
     * 
     * @throws SQLException
     *             in case of db access error
     */
    private static final NotificationDTO getNotificationDTO(UnitDTO unitDto, ResultSet resultSet) throws SQLException {
        // Reads ID, MESSAGE_ID, CREATE_TIME, RECEIVE_TIME and REMARK by label. A numeric column
        // that is SQL NULL comes back as 0 from getLong.
        long id = resultSet.getLong("ID");
        long messageId = resultSet.getLong("MESSAGE_ID");
        long createTime = resultSet.getLong("CREATE_TIME");
        long receiveTime = resultSet.getLong("RECEIVE_TIME");
        String remark = resultSet.getString("REMARK");
        NotificationDTO notificationDTO = DTOFactory.buildNotificationDTO(id, createTime, receiveTime, messageId, remark, unitDto);
        return notificationDTO;
    }

    /**
     * Generates SQL statement for notify history table.
     * @param historyIdBegin from
     * @param historyIdEnd to
     * @return SQL statement for notify history table
     */
    private static final String generateNotifyHistorySql(long historyIdBegin, long historyIdEnd) {
        // The ID in the WHERE clause has no table alias. Only notify_history among the joined
        // tables provides that name in this select, so it filters on nh.ID. The output is
        // lowercased, like the other non-FIS queries.
        String sql = appendStrings("SELECT nh.ID, nh.UNIT_ID, nh.MESSAGE_ID, nh.CREATE_TIME, nh.ENTRY, nh.RECEIVE_TIME, nh.REMARK, ", " um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, ui.NAME, um.DELETED", " FROM notify_history nh ", " LEFT JOIN unit_model um ON nh.UNIT_ID = um.UNIT_ID ",
                " LEFT JOIN unit_identity ui ON nh.UNIT_ID = ui.UNIT_ID ", " WHERE ID BETWEEN ", "" + historyIdBegin, " AND ", "" + historyIdEnd, " ORDER BY id");
        return sql.toLowerCase();
    }

    /**
     * Framework method for retrieving all state synchronization data from database
     * 
     * @param historyIdBegin
     *            first history id to retrieve
     * @param historyIdEnd
     *            last history id to retrieve
     * 
     * @return list of state tto objects
     */
    public List<StateTTO> getStateHistory(long historyIdBegin, long historyIdEnd) {
        // Unlike the gdata and notify readers, this one checks the connection for null. If it is
        // null, the query is skipped and an empty list is returned without an error.
        log.debug("getStateHistory called");
        Stopwatch stopwatchTos = new Stopwatch(FastLaneReader.class, "getStateHistoryForBasicDataInterface");
        stopwatchTos.start("Overall");
        List<StateTTO> stateTTOList = new ArrayList<StateTTO>();
        Connection conn = null;
        Statement prepStmt = null;
        try {
            log.debug("database access...");
            stopwatchTos.start("Database access");
            conn = getConnection();
            if (conn != null) {
                // Which SQL variant is built depends on the config flags at the moment of this
                // call, and getStateTTO reads the same flags for each row. If a flag changes
                // during the call, the requested columns may not match the ones read.
                String sql = generateStateHistorySql(historyIdBegin, historyIdEnd);
                log.debug("Executed SQL: " + sql);
                prepStmt = createReadOnlyForwardOnlyStatement(conn);
                ResultSet resultSet = prepStmt.executeQuery(sql);
                UnitDTO unitDto;
                /*
                 * holds unit model object, because there was a relation in query, so we dont know if unit model is
                 * available. We will load only the currently needed ones.
                 */
                Map<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
                long stateUnitId;
                int dataSize=0;
                stopwatchTos.stop("Database access",true);
                stopwatchTos.start("Build DTO");
                while (resultSet.next()) {
                    StateDTO stateDTO;
                    StateTTO stateTTO;
                    stateUnitId = resultSet.getLong("UNIT_ID");
                    unitDto = unitModelMap.get(stateUnitId);
                    if (unitDto == null) {
                        unitDto = buildUnitDTO(resultSet);
                        unitModelMap.put(stateUnitId, unitDto);
                    }
                    // Each row is mapped in two steps: first into a StateDTO carrying the base
                    // state fields and the shared UnitDTO, then wrapped into a StateTTO that
                    // getStateTTO fills with the optional geo and flight fields.
                    stateDTO = getStateDTO(unitDto, resultSet);
                    stateTTO = getStateTTO(stateDTO, resultSet);

                    stateTTOList.add(stateTTO);
                    ++dataSize;
                }
                // The statement and connection are closed here on the normal path and closed again
                // in the finally block. Under JDBC, closing an already-closed Statement or
                // Connection does nothing.
                prepStmt.close();
                resultSet.close();
                conn.close();
                resultSet = null;
                stopwatchTos.stop("Build DTO",true,dataSize);
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
            // As with gdata and notify, no partial result is returned: the caller only gets an
            // IllegalStateException.
            throw new IllegalStateException("reading state history failed", e);
        } finally {
            try {
                if (prepStmt != null) {
                    prepStmt.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
        }
        stopwatchTos.stop("Overall",true);
        return stateTTOList;
    }

    /**
     * Method to get the current gdata cache.
     * 
     * @return list of PositionDTO objects
     */
    public List<PositionDTO> getCurrentGeoCache() {
        // Reads the whole gdata_cache table, with no id range. This reader uses a plain
        // createStatement rather than the inherited read-only forward-only helper, and it swallows
        // SQLExceptions.
        log.debug("getCurrentGeoCache called");
        Stopwatch stopwatchTos = new Stopwatch(FastLaneReader.class, "getCurrentGeoCache");
        stopwatchTos.start("Overall");
        List<PositionDTO> posTOList = new ArrayList<PositionDTO>();
        Connection connection = null;
        Statement statement = null;
        try {
            log.debug("database access...");
            stopwatchTos.start("Database access");
            connection = getConnection();
            if (connection != null) {
                String sql = generateCurrentGeoCacheSql();
                log.debug("Executed SQL: " + sql);
                statement = connection.createStatement();
                ResultSet resultSet = statement.executeQuery(sql);
                UnitDTO unitDto;
                /*
                 * holds unit model object, because there was a relation in query, so we dont know if unit model is
                 * available. We will load only the currently needed ones.
                 */
                Map<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
                long stateUnitId;
                int dataSize=0;
                stopwatchTos.stop("Database access",true);
                stopwatchTos.start("Build DTO");
                // Each cache row becomes one PositionDTO, in history id order, with a UnitDTO
                // shared per UNIT_ID as in the history readers.
                while (resultSet.next()) {
                    PositionDTO posDTO;
                    stateUnitId = resultSet.getLong("UNIT_ID");
                    unitDto = unitModelMap.get(stateUnitId);
                    if (unitDto == null) {
                        unitDto = buildUnitDTO(resultSet);
                        unitModelMap.put(stateUnitId, unitDto);
                    }
                    // getPositionDTOFromCache leaves the end times at 0 because gdata_cache
                    // supplies only begin times.
                    posDTO = getPositionDTOFromCache(unitDto, resultSet);
                    posTOList.add(posDTO);
                    ++dataSize;
                }
                statement.close();
                resultSet.close();
                connection.close();
                resultSet = null;
                stopwatchTos.stop("Build DTO",true,dataSize);
            }
        } catch (SQLException e) {
            // The SQLException is only logged. The method continues to the finally block and
            // returns the rows built before the failure, which is an empty list if the query
            // itself failed.
            log.error("runs into: ", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
        }
        stopwatchTos.stop("Overall",true);
        return posTOList;
    }

    /**
     * Method to get the current state cache.
     * 
     * @return list of StateTTO objects
     */
    public List<StateTTO> getCurrentStateCache() {
        // Has the same structure as getStateHistory, but it queries the state cache with no id
        // range and, like getCurrentGeoCache, logs SQLExceptions and returns a partial or empty
        // list instead of throwing.
        log.debug("getCurrentStateCache called");
        Stopwatch stopwatchTos = new Stopwatch(FastLaneReader.class, "getCurrentStateCache");
        stopwatchTos.start("Overall");
        List<StateTTO> stateTTOList = new ArrayList<StateTTO>();
        Connection conn = null;
        Statement prepStmt = null;
        try {
            log.debug("database access...");
            stopwatchTos.start("Database access");
            conn = getConnection();
            if (conn != null) {
                String sql = generateCurrentStateCacheSql();
                log.debug("Executed SQL: " + sql);
                prepStmt = createReadOnlyForwardOnlyStatement(conn);
                ResultSet resultSet = prepStmt.executeQuery(sql);
                UnitDTO unitDto;
                /*
                 * holds unit model object, because there was a relation in query, so we dont know if unit model is
                 * available. We will load only the currently needed ones.
                 */
                Map<Long, UnitDTO> unitModelMap = new HashMap<Long, UnitDTO>();
                long stateUnitId;
                int dataSize=0;
                stopwatchTos.stop("Database access",true);
                stopwatchTos.start("Build DTO");
                while (resultSet.next()) {
                    StateDTO stateDTO;
                    StateTTO stateTTO;
                    stateUnitId = resultSet.getLong("UNIT_ID");
                    unitDto = unitModelMap.get(stateUnitId);
                    if (unitDto == null) {
                        unitDto = buildUnitDTO(resultSet);
                        unitModelMap.put(stateUnitId, unitDto);
                    }
                    stateDTO = getStateDTO(unitDto, resultSet);
                    // getStateTTO reads the optional columns using the same flags that
                    // generateCurrentStateCacheSql used to decide which columns to select, so a
                    // column is only read when the active variant provides it.
                    stateTTO = getStateTTO(stateDTO, resultSet);

                    stateTTOList.add(stateTTO);
                    ++dataSize;
                }
                prepStmt.close();
                resultSet.close();
                conn.close();
                resultSet = null;
                stopwatchTos.stop("Build DTO",true,dataSize);
            }
        } catch (SQLException e) {
            // Only logged. States collected before the failure are still returned below.
            log.error("runs into: ", e);
        } finally {
            try {
                if (prepStmt != null) {
                    prepStmt.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
        }
        stopwatchTos.stop("Overall",true);
        return stateTTOList;
    }

    /**
     * Starts from the StateDTO and adds each optional group only when its config flag is active.
     * The column names it reads exist only in the FIS or geo variants of the state SQL, and those
     * variants are chosen from the same flags.
     */
    private StateTTO getStateTTO(StateDTO stateDTO, ResultSet resultSet) throws SQLException {
        StateTTO stateTTO = new StateTTO(stateDTO);

        // CURR_AREA_HISTORY comes from the area joined to the gdata row whose begin time equals
        // the state's end time. If there is no such row, getString returns null, and null is
        // stored.
        if (config.getBoolean("xml.telemetryDataMessage.stateField.currArea.active")) {
            String currArea = resultSet.getString("CURR_AREA_HISTORY");
            stateTTO.setCurrArea(currArea);
        }
        if (config.getBoolean("xml.telemetryDataMessage.stateField.currCoords.active")) {
            // getLong returns 0 for SQL NULL, so when the gdata join found nothing the coordinate
            // stays unset. A real value of exactly 0 is skipped in the same way. Dividing by 3.6e6
            // converts milliseconds of arc to degrees: 5,400,000 becomes 1.5.
            double currLongMSEC = resultSet.getLong("CURR_LONG_MSEC_HISTORY");
            if (currLongMSEC != 0d) {
                stateTTO.setCurrLongitude(currLongMSEC / 3.6e6);
            }
            double currLatMSEC = resultSet.getLong("CURR_LAT_MSEC_HISTORY");
            if (currLatMSEC != 0d) {
                stateTTO.setCurrLatitude(currLatMSEC / 3.6e6);
            }
        }

        // PREV_AREA_HISTORY is the area of the gdata row whose begin time equals the state's begin
        // time.
        if (config.getBoolean("xml.telemetryDataMessage.stateField.prevArea.active")) {
            String prevArea = resultSet.getString("PREV_AREA_HISTORY");
            stateTTO.setPrevArea(prevArea);
        }
        if (config.getBoolean("xml.telemetryDataMessage.stateField.prevCoords.active")) {
            // Works the same way as the current coordinates. beginLatMSEC holds
            // PREV_LAT_MSEC_HISTORY, and 0 or NULL leaves the previous latitude unset.
            double prevLongMSEC = resultSet.getLong("PREV_LONG_MSEC_HISTORY");
            if (prevLongMSEC != 0d) {
                stateTTO.setPrevLongitude(prevLongMSEC / 3.6e6);
            }
            double beginLatMSEC = resultSet.getLong("PREV_LAT_MSEC_HISTORY");
            if (beginLatMSEC != 0d) {
                stateTTO.setPrevLatitude(beginLatMSEC / 3.6e6);
            }
        }

        // CURR_INB and CURR_OUTB are selected only by the FIS variant of the SQL, which is
        // generated exactly when this flag or prevFlights is active. Missing joins give null
        // strings.
        if (config.getBoolean("xml.telemetryDataMessage.stateField.currFlights.active")) {
            stateTTO.setCurrFLNInb(resultSet.getString("CURR_INB"));
            stateTTO.setCurrFLNOutb(resultSet.getString("CURR_OUTB"));
        }

        if (config.getBoolean("xml.telemetryDataMessage.stateField.prevFlights.active")) {
            stateTTO.setPrevFLNInb(resultSet.getString("PREV_INB"));
            stateTTO.setPrevFLNOutb(resultSet.getString("PREV_OUTB"));
        }
        return stateTTO;
    }

    /**
     * Extracts state history information from result set into State DTO objects.
     * 
     * @param unitDto
     *            unit information
     * @param resultSet
     *            contains actual data
     * 
     * @return state data object
     * 
     * @throws SQLException
     *             in case of db access error
     */
    private static final StateDTO getStateDTO(UnitDTO unitDto, ResultSet resultSet) throws SQLException {
        // state_id_next is looked up in lower case while the other labels are upper case. This
        // works because JDBC matches column labels case-insensitively. Integer and long columns
        // that are NULL read as 0.
        long id = resultSet.getLong("ID");
        int stateId = resultSet.getInt("STATE_ID");
        int stateIdNext = resultSet.getInt("state_id_next");
        int stateModelId = resultSet.getInt("STATE_MODEL_ID");
        long beginTime = resultSet.getLong("BEGIN_TIME");
        long beginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
        long endTime = resultSet.getLong("END_TIME");
        long endReceiveTime = resultSet.getLong("END_RECEIVE_TIME");
        String remark = resultSet.getString("REMARK");
        // beginTime and endTime are passed twice, and the two null references and two false flags
        // are fixed values, because the query provides no columns for those parameters.
        StateDTO stateDTO = DTOFactory.buildStateDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime,beginTime, endTime, stateId, stateModelId, stateIdNext, remark, null, null,false,false, unitDto);

        return stateDTO;
    }

    /**
     * Generates SQL statement for state history table.
     * 
     * @param historyIdBegin
     *            from
     * @param historyIdEnd
     *            to
     * @return SQL statement for state history table
     */
    private static final String generateStateHistorySql(long historyIdBegin, long historyIdEnd) {
        // The FIS check comes first. Its SQL is a superset of the geo variant, adding the flight
        // columns, so any flight flag also brings in the coordinate and area columns, whatever the
        // geo flags say.
        if (enhanceStateWithFis()) {
            // gh0 is the gdata row that begins exactly when the state begins (the previous
            // position), and gh1 is the row that begins when the state ends (the current
            // position). A stand_state_history row with state_id 1011 is joined when it started
            // before that moment and either ends after it or has end_time 0. ff3 and ff4 are
            // fis_flight rows that share the pkey of the found flight and have mov_type D or F,
            // curr 1 and deleted 0. Several matches in any left join repeat the state row.
            String sql = appendStrings(
                    "select " +
                            "sh.id, sh.unit_id, sh.state_id, sh.state_model_id, sh.state_id_next, sh.begin_time, sh.begin_receive_time, sh.end_time, sh.end_receive_time, sh.duration, sh.remark, " +
                            "um.customer_unit_id, um.model_type, ui.name, um.deleted, " +
                            "gh0.long_msec as prev_long_msec_history, gh0.lat_msec as prev_lat_msec_history, ah0.area as prev_area_history, " +
                            "gh1.long_msec as curr_long_msec_history, gh1.lat_msec as curr_lat_msec_history, ah1.area as curr_area_history, " +
                            "ff1.fln as prev_inb, ff2.fln as curr_inb, ff3.fln as prev_outb, ff4.fln as curr_outb " +
                            "from state_history sh " +
                            "left join unit_model um on sh.unit_id = um.unit_id " +
                            "left join unit_identity ui on sh.unit_id = ui.unit_id " +
                            "left join gdata_history gh0 on sh.begin_time = gh0.begin_time and sh.unit_id = gh0.unit_id " +
                            "left join gdata_history gh1 on sh.end_time = gh1.begin_time and sh.unit_id = gh1.unit_id " +
                            "left join area ah0 on gh0.area_id=ah0.area_id " +
                            "left join area ah1 on gh1.area_id=ah1.area_id " +
                            "left join stand_state_history ssh1 on ssh1.stand = ah0.area and ssh1.state_id = 1011 and ssh1.begin_time < sh.begin_time and (ssh1.end_time > sh.begin_time or ssh1.end_time = 0) " +
                            "left join stand_state_history ssh2 on ssh2.stand = ah1.area and ssh2.state_id = 1011 and ssh2.begin_time < sh.end_time and (ssh2.end_time > sh.end_time or ssh2.end_time = 0) " +
                            "left join fis_flight ff1 on ssh1.flight_id = ff1.id " +
                            "left join fis_flight ff2 on ssh2.flight_id = ff2.id " +
                            "left join fis_flight ff3 on ff1.pkey = ff3.pkey and ff3.mov_type in ('D', 'F') and ff3.curr = 1 and ff3.deleted = 0 " +
                            "left join fis_flight ff4 on ff2.pkey = ff4.pkey and ff4.mov_type in ('D', 'F') and ff4.curr = 1 and ff4.deleted = 0 " +
                            "where sh.id between ",
                    "" + historyIdBegin,
                    " and ",
                    "" + historyIdEnd,
                    " ORDER BY id"
                    );


            // Returned without toLowerCase, because lowercasing would change the quoted 'D' and
            // 'F' literals and therefore which mov_type values match.
            return sql;

        } else if (enhanceStateWithGeo()) {
            // Has the same coordinate and area joins and aliases as the FIS variant, without the
            // flight joins, so it serves getStateTTO's curr/prev coordinate and area flags. It
            // contains no string literals, so lowercasing it is harmless.
            String sql = appendStrings("SELECT sh.ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.state_id_next, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, "
                    + "sh.END_TIME, sh.END_RECEIVE_TIME, sh.DURATION, sh.REMARK, um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, "
                    + "ui.NAME, um.DELETED, "
                    + "gh0.LONG_MSEC AS PREV_LONG_MSEC_HISTORY, gh0.LAT_MSEC AS PREV_LAT_MSEC_HISTORY, ah0.AREA AS PREV_AREA_HISTORY, "
                    + "gh1.LONG_MSEC AS CURR_LONG_MSEC_HISTORY, gh1.LAT_MSEC AS CURR_LAT_MSEC_HISTORY, ah1.AREA AS CURR_AREA_HISTORY ", 
                    "FROM state_history sh ", 
                    "LEFT JOIN unit_model um ON sh.UNIT_ID = um.UNIT_ID ", "LEFT JOIN unit_identity ui ON sh.UNIT_ID = ui.UNIT_ID "
                    + "LEFT JOIN gdata_history gh0 ON sh.begin_time = gh0.begin_time AND sh.unit_id = gh0.unit_id ",
                    "LEFT JOIN gdata_history gh1 ON sh.end_time = gh1.begin_time AND sh.unit_id = gh1.unit_id ", "LEFT JOIN area ah0 on "
                            + "gh0.area_id=ah0.area_id ", "LEFT JOIN area ah1 on gh1.area_id=ah1.area_id ", "WHERE sh.ID BETWEEN ", "" + historyIdBegin, " AND ", 
                            "" + historyIdEnd,
                            " ORDER BY id");
            return sql.toLowerCase();
        } else {
            // Selects only the base state columns and the unit columns. In this case every
            // optional flag is inactive, so getStateTTO reads nothing beyond them.
            String sql = appendStrings("SELECT sh.ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.state_id_next, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, "
                    + "sh.END_TIME, sh.END_RECEIVE_TIME, sh.DURATION, sh.REMARK, um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, "
                    + "ui.NAME, um.DELETED", 
                    " from state_history sh ", " LEFT JOIN unit_model um ON sh.UNIT_ID = um.UNIT_ID ", 
                    " LEFT JOIN unit_identity ui ON sh.UNIT_ID = ui.UNIT_ID ", 
                    " WHERE sh.ID BETWEEN ", "" + historyIdBegin, " AND ",
                    "" + historyIdEnd, 
                    " ORDER BY id");
            return sql.toLowerCase();
        }

    }

    /**
     * Returns true if any of the four coordinate or area flags is active. generateStateHistorySql
     * and generateCurrentStateCacheSql consult it only after the FIS check has failed.
     */
    private static boolean enhanceStateWithGeo() {
        if (config.getBoolean("xml.telemetryDataMessage.stateField.currCoords.active")
                || config.getBoolean("xml.telemetryDataMessage.stateField.currArea.active")
                || config.getBoolean("xml.telemetryDataMessage.stateField.prevCoords.active")
                || config.getBoolean("xml.telemetryDataMessage.stateField.prevArea.active")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if either flight flag is active. It takes precedence over enhanceStateWithGeo
     * when choosing the state SQL variant.
     */
    private static boolean enhanceStateWithFis() {
        if (config.getBoolean("xml.telemetryDataMessage.stateField.currFlights.active")
                || config.getBoolean("xml.telemetryDataMessage.stateField.prevFlights.active")) {
            return true;
        }
        return false;
    }

    /**
     * Generates SQL statement for gdata cache table.
     * 
     * @return SQL statement for gdata cache table
     */
    private static final String generateCurrentGeoCacheSql() {

        // Selects every cache row with no filter. HISTORY_ID is aliased as ID, and the rows are
        // ordered by it. No END_ columns are selected, which is why getPositionDTOFromCache fills
        // the end times with 0.
        String sql = appendStrings("select gc.HISTORY_ID as ID, gc.UNIT_ID, gc.BEGIN_TIME, gc.BEGIN_RECEIVE_TIME, "
                + "gc.RMC_REC, gc.GGA_REC, gc.TRUSTED, ui.NAME, ui.IMAGE_NAME, um.BODY_NUMBER, um.REGISTRATION_NUMBER, "
                + "um.CUSTOMER_UNIT_ID, um.BRAND, um.MODEL_TYPE, um.DELETED, a.AREA, a.DESCRIPTION as AREA_DESCRIPTION ", "from gdata_cache gc ", "LEFT JOIN unit_model um ON gc.UNIT_ID = um.UNIT_ID "
                        + "LEFT JOIN unit_identity ui ON gc.UNIT_ID = ui.UNIT_ID ", "LEFT JOIN area a ON gc.AREA_ID = a.AREA_ID "
                                + "order by gc.HISTORY_ID");
        return sql.toLowerCase();
    }

    /**
     * Generates SQL statement for state cache table.
     * 
     * @return SQL statement for state cache table
     */
    private static final String generateCurrentStateCacheSql() {
        
        // Uses the same FIS-first precedence and the same optional columns as the history SQL, but
        // here gh1 is the previous position and gh2 the current one.
        if (enhanceStateWithFis()) {
            // The inner join keeps only cache entries for which a state_history row exists with
            // the same unit and state model whose end time equals the cached begin time. The
            // output is that history row, and cache entries without a match are dropped. There is
            // no ORDER BY, so row order is left to the database. The string is not lowercased
            // because of the 'D' and 'F' literals.
            String sql = appendStrings(
                    "SELECT " +
                            "sh.id, sh.unit_id, sh.state_id, sh.state_model_id, sh.state_id_next, sh.begin_time, sh.begin_receive_time, sh.end_time, sh.end_receive_time, sh.duration, sh.remark, " +
                            "um.customer_unit_id, um.model_type, ui.name, um.deleted, " +
                            "gh1.long_msec as prev_long_msec_history, gh1.lat_msec as prev_lat_msec_history, gh1.area_id as prev_area_id, a1.area as prev_area_history, " +
                            "gh2.long_msec as curr_long_msec_history, gh2.lat_msec as curr_lat_msec_history, gh2.area_id as curr_area_id, a2.area as curr_area_history, " +
                            "ff1.fln as prev_inb, ff2.fln as curr_inb, ff3.fln as prev_outb, ff4.fln as curr_outb " +
                            "from state_cache csc " +
                            "join state_history sh on csc.unit_id=sh.unit_id and csc.state_model_id = sh.state_model_id and csc.begin_time = sh.end_time " +
                            "left join unit_model um on sh.unit_id = um.unit_id " +
                            "left join unit_identity ui on sh.unit_id = ui.unit_id " +
                            "left join gdata_history gh1 on sh.unit_id = gh1.unit_id and sh.begin_time = gh1.begin_time " +
                            "left join gdata_history gh2 on sh.unit_id = gh2.unit_id and sh.end_time = gh2.begin_time " +
                            "left join area a1 on gh1.area_id = a1.area_id " +
                            "left join area a2 on gh2.area_id = a2.area_id " +
                            "left join stand_state_history ssh1 on ssh1.stand = a1.area and ssh1.state_id = 1011 and ssh1.begin_time < sh.begin_time and (ssh1.end_time > sh.begin_time or ssh1.end_time = 0) " +
                            "left join stand_state_history ssh2 on ssh2.stand = a2.area and ssh2.state_id = 1011 and ssh2.begin_time < sh.end_time and (ssh2.end_time > sh.end_time or ssh2.end_time = 0) " +
                            "left join fis_flight ff1 on ssh1.flight_id = ff1.id " +
                            "left join fis_flight ff2 on ssh2.flight_id = ff2.id " +
                            "left join fis_flight ff3 on ff1.pkey = ff3.pkey and ff3.mov_type in ('D', 'F') and ff3.curr = 1 and ff3.deleted = 0 " +
                            "left join fis_flight ff4 on ff2.pkey = ff4.pkey and ff4.mov_type in ('D', 'F') and ff4.curr = 1 and ff4.deleted = 0 "

                    );
            return sql;

        } else if (enhanceStateWithGeo()) {
            // Has the same inner join to state_history as the FIS variant, plus the two gdata and
            // area joins for the previous and current coordinates and areas. The extra
            // PREV_AREA_ID and CURR_AREA_ID columns are selected but not read by getStateTTO.
            String sql = appendStrings("select sh.ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.state_id_next, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, sh.END_TIME, sh.END_RECEIVE_TIME, "
                    + "sh.DURATION, sh.REMARK, um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, ui.NAME, um.DELETED, gh1.LONG_MSEC as PREV_LONG_MSEC_HISTORY, "
                    + "gh1.LAT_MSEC as PREV_LAT_MSEC_HISTORY, gh1.AREA_ID as PREV_AREA_ID, a1.AREA as PREV_AREA_HISTORY, gh2.LONG_MSEC as CURR_LONG_MSEC_HISTORY, "
                    + "gh2.LAT_MSEC as CURR_LAT_MSEC_HISTORY, gh2.AREA_ID as CURR_AREA_ID, a2.AREA as CURR_AREA_HISTORY ", "from state_cache csc ", "JOIN state_history sh ON csc.unit_id=sh.unit_id AND csc.state_model_id = sh.state_model_id AND csc.begin_time = sh.end_time "
                            + "LEFT JOIN unit_model um ON sh.UNIT_ID = um.UNIT_ID ", "LEFT JOIN unit_identity ui ON sh.UNIT_ID = ui.UNIT_ID "
                            + "LEFT JOIN gdata_history gh1 ON sh.UNIT_ID = gh1.UNIT_ID and sh.begin_time = gh1.begin_time ", "LEFT JOIN gdata_history gh2 ON sh.UNIT_ID = gh2.UNIT_ID and sh.end_time = gh2.begin_time ",
                            "LEFT JOIN area a1 ON gh1.AREA_ID = a1.AREA_ID ", "LEFT JOIN area a2 ON gh2.AREA_ID = a2.AREA_ID ");
            return sql.toLowerCase();
        } else {
            // gdata mapping is not required
            String sql = appendStrings("select sh.ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.state_id_next, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, sh.END_TIME, sh.END_RECEIVE_TIME, "
                    + "sh.DURATION, sh.REMARK, um.CUSTOMER_UNIT_ID, um.MODEL_TYPE, ui.NAME, um.DELETED ", "from state_cache csc ", "JOIN state_history sh ON csc.unit_id=sh.unit_id AND csc.state_model_id = sh.state_model_id AND csc.begin_time = sh.end_time "
                            + "LEFT JOIN unit_model um ON sh.UNIT_ID = um.UNIT_ID ", "LEFT JOIN unit_identity ui ON sh.UNIT_ID = ui.UNIT_ID ");
            return sql.toLowerCase();
        }
    }

    /**
     * Creates a unit DTO from current database row which includes unit model and unit identity.
     * 
     * @param resultSet
     *            to analyse
     * @return unit DTO
     */
    @Override
    protected UnitDTO buildUnitDTO(ResultSet resultSet) {
        // Reads only the columns that every query in this class selects: UNIT_ID, NAME,
        // CUSTOMER_UNIT_ID, MODEL_TYPE and DELETED. When the left joins found no unit rows, the
        // strings are null and deleted is false, because getBoolean returns false for SQL NULL.
        UnitDTO unitDTO = null;
        try {
            long unitId = resultSet.getLong("UNIT_ID");
            String unitName = resultSet.getString("NAME");
            String customerUnitId = resultSet.getString("CUSTOMER_UNIT_ID");
            String modelType = resultSet.getString("MODEL_TYPE");
            boolean deleted = resultSet.getBoolean("DELETED");

            UnitModel unitModel = new UnitModel();
            unitModel.setUnitId(unitId);
            unitModel.setCustomerUnitId(customerUnitId);
            unitModel.setModelType(modelType);
            // Each model built here is marked basic, and the UnitTypeIdentity passed below is a
            // fresh empty object, because none of these queries selects unit type columns.
            unitModel.setBasic(true);
            unitModel.setDeleted(deleted);

            UnitIdentity unitIdentity = new UnitIdentity();
            unitIdentity.setName(unitName);

            UnitTypeIdentity unitTypeIdentity = new UnitTypeIdentity();
            unitDTO = DTOFactory.buildUnitDTO(unitModel, unitIdentity, unitTypeIdentity);
        } catch (SQLException e) {
            // On failure the error is logged and null is returned. The callers store and pass on
            // that null, and they call this method again on the next row for the same unit.
            log.error("runs into", e);
        }
        return unitDTO;
    }

}
