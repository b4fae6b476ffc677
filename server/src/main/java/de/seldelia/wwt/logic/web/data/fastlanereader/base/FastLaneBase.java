/*
 * Supplies shared JDBC plumbing for the reader classes: it resolves a DataSource once per
 * instance, opens connections on demand and creates statements whose fetch size comes from
 * configuration. Construction briefly opens and closes one connection only to detect the database
 * type, so subclasses can branch on getDatabaseType() without opening their own. A static map,
 * shared by all instances, pairs each HistoryTable constant with its table-definition object.
 * Subclasses get a connection from getConnection(), pass it to one of the create*Statement methods
 * and must close both themselves.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.base;

import de.seldelia.util.database.DatabaseType;
import de.seldelia.util.database.DatabaseUtil;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.web.data.query.definitions.GdataDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.KeepaliveDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.MeasurementDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.NotifyDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.StateDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.StateSummaryDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.UseDefinitions;
import de.seldelia.wwt.logic.web.data.query.interfaces.IReportTableDefinitions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for all FastLane Readers
 * Contains connection and statement management
 * and base information (table maps, base fetch size, etc.)
 */
public class FastLaneBase {

    /* default fetch size for fastlane statements */
    protected static final int DEFAULT_FETCH_SIZE = 2500;

    /* LOGGER */
    private static final Log log = LogFactory.getLog(FastLaneBase.class);

    /* data source */
    private DataSource dataSource;

    /* database type for connection */
    protected DatabaseType databaseType;
    /* current fetch size */
    protected int currentFetchSize;

    /* table enum */
    public enum HistoryTable {
        /**
         * Keys of tableMap; the static block gives each of these eight constants exactly one
         * definition object.
         */
        GDATA_HISTORY, STATE_HISTORY, NOTIFY_HISTORY, USE_HISTORY, KEEPALIVE_HISTORY, STATE_SUMMARY, SCANMAN_MSG_HISTORY, MEASUREMENT_HISTORY
    }

    /* error for timestamps */
    protected static final long TIMESTAMP_ERROR = -1;

    /**
     * @return The database type for this FastLaneReader
     */
    public DatabaseType getDatabaseType() {
        // Null when the constructor could not look up the data source or open its probe
        // connection.
        return databaseType;
    }

    /* build basic table map */
    protected static HashMap<HistoryTable, IReportTableDefinitions> tableMap = new HashMap<HistoryTable, IReportTableDefinitions>();

    static {
        // Runs once when the class is loaded, before any instance exists, so every HistoryTable
        // lookup finds an entry unless a subclass later removes one.
        tableMap.put(HistoryTable.GDATA_HISTORY, new GdataDefinitions());
        tableMap.put(HistoryTable.STATE_HISTORY, new StateDefinitions());
        tableMap.put(HistoryTable.NOTIFY_HISTORY, new NotifyDefinitions());
        tableMap.put(HistoryTable.USE_HISTORY, new UseDefinitions());
        tableMap.put(HistoryTable.KEEPALIVE_HISTORY, new KeepaliveDefinitions());
        tableMap.put(HistoryTable.STATE_SUMMARY, new StateSummaryDefinitions());
        tableMap.put(HistoryTable.SCANMAN_MSG_HISTORY, new ScanmanMsgDefinitions());
        tableMap.put(HistoryTable.MEASUREMENT_HISTORY, new MeasurementDefinitions());
    }

    public FastLaneBase() {
        Connection connection = null;

        try {
            dataSource = ServiceFactory.getInstance().getDataSource();
            // This connection is used only to read the database type from its metadata and is
            // closed again in the finally block below.
            connection = dataSource.getConnection();
            this.databaseType = DatabaseUtil.getDatabaseType(connection);
        } catch (NamingException e) {
            // A lookup failure leaves dataSource null, so every later getConnection() throws
            // instead of failing with a NullPointerException.
            log.error("runs into: ", e);
        } catch (SQLException e) {
            // If only the connection fails, dataSource is kept and later calls may still succeed,
            // but databaseType stays null for this instance.
            log.error("runs into: ", e);
        } finally {
            // Closing in finally returns the probe connection even when type detection throws.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException e) {
                log.error("runs into: ", e);
            }
        }
    }

    /**
     * @return A Connection to the database
     * @throws SQLException in case of any error
     */
    protected Connection getConnection() throws SQLException {
        // Set only when the constructor's service lookup succeeded.
        if (dataSource == null) {
            throw new SQLException("No data source available");
        }
        return dataSource.getConnection();
    }

    /**
     * Create a read-only statement
     *
     * @return The read-only statement
     * @throws SQLException in case any error occurs
     */
    protected Statement createReadOnlyStatement(Connection conn) throws SQLException {
        // Scroll-insensitive results can be moved backward or to absolute rows but do not reflect
        // changes made by others after the query.
        Statement statement = conn.createStatement(
                ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);

        setDefaultStatementSettings(statement);

        return statement;
    }

    /**
     * Create a read-only, forward-only statement
     *
     * @return The read-only statement
     * @throws SQLException in case any error occurs
     */
    protected Statement createReadOnlyForwardOnlyStatement(Connection conn) throws SQLException {
        // Forward-only, read-only results allow a single pass; the map loaders in FastLaneReader
        // use this variant.
        Statement statement = conn.createStatement(
                ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);

        setDefaultStatementSettings(statement);

        return statement;
    }

    /**
     * Create a default statement
     *
     * @return The statement
     * @throws SQLException in case any error occurs
     */
    protected Statement createStatement(Connection conn) throws SQLException {
        // The only factory here that asks for an updatable result set whose rows may be changed
        // through it.
        Statement statement = conn.createStatement(
                ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_UPDATABLE);

        setDefaultStatementSettings(statement);

        return statement;
    }

    /**
     * Re-reads the configuration on every statement creation, and as a side effect overwrites
     * currentFetchSize, so that field holds the value used for the most recently created
     * statement.
     */
    private void setDefaultStatementSettings(Statement statement) throws SQLException{
        ConfigurationClient configurationClient = new ConfigurationClient();

        try{
            // The default is passed as the fallback string; a value that is not an integer, or any
            // exception from the configuration client, lands in the catch and gives 2500.
            currentFetchSize = Integer.parseInt(configurationClient.getParameter("fetchSize", String.valueOf(DEFAULT_FETCH_SIZE)));
        }catch(Exception e){
            log.warn("Error retrieving fetch size for FastLaneReader. Defaulting to " + String.valueOf(DEFAULT_FETCH_SIZE));
            currentFetchSize = DEFAULT_FETCH_SIZE;
        }

        statement.setFetchSize(currentFetchSize);
    }

    protected static final String appendStrings(String... sqlStrings) {
        // A null or empty argument list yields the empty string rather than null.
        if (sqlStrings == null || sqlStrings.length == 0) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i != sqlStrings.length; ++i) {
            // Null fragments are skipped, so ("SELECT a", null, " FROM t") gives "SELECT a FROM
            // t".
            if (sqlStrings[i] != null) {
                sb.append(sqlStrings[i]);
            }
        }

        return sb.toString();
    }

    protected static final String appendStringsToLowerCase(String... sqlStrings) {
        // Lower-cases the whole joined text, string literals included, using the default locale of
        // String.toLowerCase().
        return appendStrings(sqlStrings).toLowerCase();
    }
}
