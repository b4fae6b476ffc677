package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import static de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions.col_HistoryHelper_DayStamp;
import static de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions.col_HistoryHelper_Id;
import static de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions.col_History_CreateTime;
import static de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions.col_History_Id;
import static de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions.col_History_Message;
import static de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions.col_History_Type;
import static de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions.col_History_UnitId;
import static de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions.tbl_History;
import static de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions.tbl_HistoryHelper;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.CustomSql;
import com.healthmarketscience.sqlbuilder.FunctionCall;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;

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
 * Liest die Scanman-History-Tabelle nach Scanman-Meldungen (Fehler, Boot, IP)
 * 
 */
public class ScanmanMessageReplayFastLaneReader extends UnitReplayFastLaneBase {

    private static final Log log = LogFactory.getLog(ScanmanMessageReplayFastLaneReader.class);

    // =================================================================
    // Initial loading
    // =============================
    /**
     * Methode um initial die Replay-Daten (je Unit die letzte Meldung je Typ) aus der Scanman-History zu
     * ermitteln, aber nur fuer diejenigen Units, die dem User freigeschaltet sind.
     * 
     * @param unitPermissions HashSet<> mit den UnitIds denen der Anwender Zugriffsberechtigung besitzt
     * @param since Timstamp <= bis zu welchem noch gültige Daten geholt werden sollen
     * @return Map mit den Replay-Daten je UnitId
     */
    @Override
    public Map<Long, Map> getInitialReplayData(HashSet<Long> unitPermissions, long since) {

        String method = "getInitialReplayData()";
        log.debug(method + " called");

        Stopwatch sw = new Stopwatch(ScanmanMessageReplayFastLaneReader.class, method);
        // Start counter for whole procedure
        sw.start("Overall");

        // Get predefined max row limit:
        int maxRowsLimit = getRowLimit();
        log.debug(method + ": maxRowLimit=" + maxRowsLimit);

        final Map<Long, Map> retMap = new HashMap<Long, Map>();
        // evaluate call validity
        if ((unitPermissions == null) || unitPermissions.isEmpty()) {
            log.warn(method + ": No permissions, break.");
            sw.stop("Overall", true);
            return retMap; // return one empty HashMap
        }

        // Copy set with permissions
        unitPermissions = new HashSet<Long>(unitPermissions);

        // Store DB connection, Statement, and ResultSet to exit them
        // safety even if a SQLException occurs.
        Connection conn = null;
        Statement statement = null;
        ResultSet resSet = null;

        try {
            // ==============================
            conn = getConnection();
            // ==============================

            if (conn != null) {
                // Create results
                String sqlStmt = generateInitialDataSqlForReplay(since, maxRowsLimit);
                log.debug(method + ": Execute SQL: " + sqlStmt);

                // Create read-only, forward-only statement:
                sw.start("Database access");
                statement = createReadOnlyForwardOnlyStatement(conn);
                resSet = statement.executeQuery(sqlStmt);
                sw.stop("Database access", true);

                log.debug(method + ": building Maps...");
                sw.start("Build DTO");
                int rowCounter = 0;

                while (resSet.next()) {
                    // Check row limit per statistics (if set != 0):
                    if ((maxRowsLimit != 0) && (++rowCounter > maxRowsLimit)) {
                        log.debug("Row limit exceeded: " + maxRowsLimit);
                        break;
                    }

                    long iUnitId = resSet.getLong("UNIT_ID");

                    // Check unit permission
                    if (!unitPermissions.contains(iUnitId)) {
                        continue;
                    }

                    // Read row data
                    long createTime = resSet.getLong("CREATE_TIME");
                    String message = resSet.getString("MESSAGE");
                    int msgType = resSet.getInt("TYPE");

                    // Generate data map:
                    HashMap dataMap = generateValueMapForReplay(iUnitId, createTime, message, msgType);
                    if (dataMap != null) {
                        // Only one entry is kept per unit, so rows of further message types for
                        // the same unit are merged into the existing entry.
                        Map existing = retMap.get(iUnitId);
                        if (existing != null) {
                            existing.putAll(dataMap);
                        } else {
                            retMap.put(iUnitId, dataMap);
                        }
                    }

                }// end while rs.next()
                sw.stop("Build DTO", true, retMap.size());
            }
        } catch (SQLException e) {
            log.error(method + ": runs into", e);
        } finally {
            // safely close database resources (like connection, statement, resultSet)
            closeQuietly(statement, resSet, conn);
        }

        sw.stop("Overall", true);
        return retMap;
    }

    /**
     * Generates basic initial SQL query for infoMan database.
     * 
     * @param since upper timestamp
     * @param maxRowsLimit the maximal number of rows to be returned by the query
     * @return the SQL statement
     */
    private String generateInitialDataSqlForReplay(long since, int maxRowsLimit) {

        // Subquery to find latest entry for UnitId/Type
        final SelectQuery subQuerySub = new SelectQuery(true);
        subQuerySub.addColumns(col_History_UnitId, col_History_Type);
        subQuerySub.addAliasedColumn(
                FunctionCall.max().addColumnParams(col_History_CreateTime), "CREATE_TIME");

        final ComboCondition andList2 = new ComboCondition(ComboCondition.Op.AND);
        andList2.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                col_History_CreateTime, since));
        subQuerySub.addCondition(andList2);
        subQuerySub.addGroupings(col_History_UnitId, col_History_Type);

        // Apply platform specific limiting of rows returned
        String subQuery = subQuerySub.validate().toString();
        // A limit of 0 means unlimited, and the query is then used unchanged.
        if (maxRowsLimit != 0) {
            StringBuilder sb = new StringBuilder();
            switch (databaseType) {
            // MSSQL uses the TOP function
            case MSSQL:
                sb.append("SELECT DISTINCT TOP ");
                sb.append(maxRowsLimit);
                // The query is built with DISTINCT, so its text begins with "SELECT DISTINCT" and
                // TOP can be placed right after it. For example, "SELECT DISTINCT t0.UNIT_ID ..."
                // with limit 500 becomes "SELECT DISTINCT TOP 500 t0.UNIT_ID ...".
                sb.append(subQuery.substring("SELECT DISTINCT".length()));
                break;

            case MySQL:
                // Standard LIMIT [OFFSET,]row_count syntax
                sb.append(subQuery);
                sb.append(" LIMIT ");
                sb.append(maxRowsLimit);
                break;

            case Oracle:
                // ORACLE syntax, enclosing and restricting by ROWNUM
                sb.append("SELECT * FROM (");
                sb.append(subQuery);
                sb.append(") WHERE ROWNUM <= ");
                sb.append(maxRowsLimit);
                break;

            // On other platforms the query is not limited here, so only the row counter in the
            // reading loop bounds the result.
            default:
                // no limiting for other platforms
                sb.append(subQuery);
                break;
            }

            subQuery = sb.toString();
        }

        // Main query to find details for max values;
        // the subquery above is packed into the main query entirely.
        final SelectQuery finalQuery = new SelectQuery(true);

        finalQuery.addCustomColumns(
                new CustomSql("smh." + col_History_UnitId.getColumnNameSQL()),
                new CustomSql("smh." + col_History_Type.getColumnNameSQL()),
                new CustomSql("smh." + col_History_Message.getColumnNameSQL()),
                new CustomSql("smh." + col_History_CreateTime.getColumnNameSQL()));

        finalQuery.addCustomFromTable(new CustomSql(tbl_History.getTableNameSQL() + " smh"));

        String finalQueryString = finalQuery.validate().toString();

        // Joining back on unit, type and maximum create time brings in the message text, which
        // cannot be grouped. Several history rows sharing the same maximum time for one unit and
        // type produce one result row each.
        finalQueryString = appendStrings(finalQueryString, " right join (", subQuery,
                ") tmp on smh.unit_id = tmp.unit_id ",
                "and smh.type = tmp.type and smh.create_time = tmp.create_time");
        return finalQueryString;
    }

    // =================================================================
    // List loading
    // =============================
    /**
     * Methode zum Ermitteln der Scanman-Meldungen (Fehler, Boot, IP) im Zeitraum zwischen since und until
     * 
     * @param unitPermissions HashSet<> mit den UnitIds denen der Anwender Zugriffsberechtigung besitzt
     * @param completeReplayDataMap TreeMap mit allen kompletten Replay-Daten, wird um die neuen Meldungen ergaenzt
     * @param since Timstamp > ab dem geholt werden soll
     * @param until Timstamp <= bis zu welchem aktuelle Daten geholt werden sollen
     * @return TreeMap mit den neuen Meldungen, nach eindeutigem Zeitstempel
     */
    @Override
    public TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitPermissions,
            TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
        String method = "getReplayData()";

        log.debug(method + " called");

        Stopwatch sw = new Stopwatch(ScanmanMessageReplayFastLaneReader.class, method);
        // Start counter for whole procedure
        sw.start("Overall");

        // ---------------------------------------
        final TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

        // Get predefined max row limit:
        int maxRowsLimit = getRowLimit();
        log.debug(method + ": maxRowLimit=" + maxRowsLimit);

        // ---------------------------------------
        // Start DB communication
        // Store DB connection, Statement, and ResultSet to exit them
        // safety even if a SQLException occurs.
        Connection conn = null;
        Statement statement = null;
        ResultSet resSet = null;

        try {
            // ==============================
            conn = getConnection();
            // ==============================

            // ---------------------------------------
            if (conn != null) {
                // Create statement
                // ============================================
                // Replay data:
                String sqlStmtNext = generateDataSqlForReplay(since, until, maxRowsLimit);
                // ============================================

                log.debug(method + ": Execute SQL: " + sqlStmtNext);

                // Create read-only, forward-only statement:
                sw.start("Database access");
                statement = createReadOnlyForwardOnlyStatement(conn);
                resSet = statement.executeQuery(sqlStmtNext);
                sw.stop("Database access", true);

                // =================================================
                // Fill the DTO with loaded data
                // =================================================
                log.debug(method + ": building Maps...");
                sw.start("Build DTO");
                int rowCounter = 0;

                while (resSet.next()) {
                    // Check row limit per statistics (if set != 0):
                    if ((maxRowsLimit != 0) && (++rowCounter > maxRowsLimit)) {
                        log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
                        break;
                    }

                    // Check unit permission
                    long unitId = resSet.getLong("UNIT_ID");
                    if (!unitPermissions.contains(unitId)) {
                        continue;
                    }

                    // Read row data
                    long createTime = resSet.getLong("CREATE_TIME");
                    String message = resSet.getString("MESSAGE");
                    int msgType = resSet.getInt("TYPE");

                    // Check for uniqueness of key in total complete map:
                    while (completeReplayDataMap.containsKey(createTime)) {
                        // Two rows with the same create time would overwrite each other, so the
                        // key is moved forward one millisecond at a time until it is free in the
                        // complete map. For example, three messages at 5000 get the keys 5000,
                        // 5001 and 5002, and the later ones also carry the moved time as
                        // ServerTime.
                        ++createTime; // Increment until unique
                    }

                    // Generate datamap:
                    HashMap dataMap = generateValueMapForReplay(unitId, createTime, message, msgType);
                    if (dataMap != null) {
                        // Store data in both maps (with new unique time-key)
                        completeReplayDataMap.put(createTime, dataMap);
                        retMap.put(createTime, dataMap);
                    }

                }// end while rs.next()
                sw.stop("Build DTO", true, retMap.size());

            }// end if conn != null
            // DTO is complete now
        } catch (SQLException e) {
            log.error(method + ": runs into", e);
        } finally {
            // safely close database resources (like connection, statements, resultSets)
            closeQuietly(statement, resSet, conn);
        }

        sw.stop("Overall", true);
        return retMap;
    }

    private String generateDataSqlForReplay(long since, long until, int maxRowsLimit) {
        final SelectQuery query = new SelectQuery(true);

        query.addColumns(col_History_UnitId, col_History_CreateTime, col_History_Type,
                col_History_Message);

        // Calculate upper dayStamp (days since epoch) using integer division
        final long dayStamp = until / 86400000;

        query.addJoin(SelectQuery.JoinType.LEFT_OUTER, tbl_HistoryHelper, tbl_History,
                col_HistoryHelper_Id, col_History_Id);

        // "WHERE" section with time restrictions
        final ComboCondition andList = new ComboCondition(ComboCondition.Op.AND);

        andList.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                col_HistoryHelper_DayStamp, dayStamp));

        // Calculation and restriction for lower DayStamp
        // Calculate DayStamp from timestamp using integer division:
        final long dayStamp2 = since / 86400000;
        andList.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
                col_HistoryHelper_DayStamp, dayStamp2));

        // Since is exclusive and until is inclusive, so consecutive windows with until equal to
        // the next since neither overlap nor leave gaps.
        andList.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN,
                col_History_CreateTime, since));
        andList.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                col_History_CreateTime, until));
        query.addCondition(andList);
        // Ascending order makes the row limit keep the earliest messages and adds keys to the tree
        // map in time order.
        query.addOrdering(col_History_CreateTime, OrderObject.Dir.ASCENDING);

        // Apply platform specific limiting of rows returned
        String sqlStatement = query.validate().toString();
        if (maxRowsLimit != 0) {
            StringBuilder sb = new StringBuilder();
            switch (databaseType) {
            // MSSQL uses the TOP function
            case MSSQL:
                sb.append("SELECT DISTINCT TOP ");
                sb.append(maxRowsLimit);
                // The query is built with DISTINCT, so its text begins with "SELECT DISTINCT" and
                // TOP can be placed right after it. For example, "SELECT DISTINCT t0.UNIT_ID ..."
                // with limit 500 becomes "SELECT DISTINCT TOP 500 t0.UNIT_ID ...".
                sb.append(sqlStatement.substring("SELECT DISTINCT".length()));
                break;

            case MySQL:
                // Standard LIMIT [OFFSET,]row_count syntax
                sb.append(sqlStatement);
                sb.append(" LIMIT ");
                sb.append(maxRowsLimit);
                break;

            case Oracle:
                // ORACLE syntax, enclosing and restricting by ROWNUM
                sb.append("SELECT * FROM (");
                sb.append(sqlStatement);
                sb.append(") WHERE ROWNUM <= ");
                sb.append(maxRowsLimit);
                break;

            default:
                // no limiting for other platforms
                sb.append(sqlStatement);
                break;
            }

            sqlStatement = sb.toString();
        }

        return sqlStatement;
    }

    // =================================================================
    // Utility Methods
    // =============================

    /**
     * Converts data from loaded database row to value map for replay fastlane.
     * 
     * @param unitId
     * @param createTime
     * @param message
     * @param msgType
     * @return valueMap to be used for replay or NULL
     * @throws SQLException
     */
    private HashMap generateValueMapForReplay(long unitId, long createTime, String message,
            int msgType) throws SQLException {
        // Create value map for dataMessage
        final HashMap valueMap = new HashMap();
        // Every map carries the same event type, server time and unit id, whatever the message
        // type.
        valueMap.put("EventType", "data_type_infoman_event");
        valueMap.put("ServerTime", createTime);
        valueMap.put("UnitId", unitId);

        switch (msgType) {
        // Boot message
        case 25:
            valueMap.put("SmBootTimestamp", createTime);
            valueMap.put("SmBootMessage", message);
            break;

        // Error message
        case 9:
            valueMap.put("SmErrorTimestamp", createTime);
            valueMap.put("SmErrorMessage", message);
            break;

        // IP message
        case 10:
            valueMap.put("SmIpTimestamp", createTime);
            valueMap.put("SmIpMessage", message);
            break;
        default:
            // do nothing for other messages
            return null;
        }

        return valueMap;
    }

}
