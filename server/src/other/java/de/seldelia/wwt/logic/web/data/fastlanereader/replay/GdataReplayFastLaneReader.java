/*
 * Turns stored GPS position rows into replay event maps for a set of permitted units, reading
 * either a cache table or a history table joined to a day-stamp helper table. The public readers
 * ask one of the three private SQL builders for a query, run it over a read-only forward-only
 * statement, and pass each row to generateReplayValueMap, which drops rows whose GGA or RMC text
 * is too short. Each builder caps rows in a way that depends on the database: an Oracle ROWNUM
 * condition, a TOP prefix for MS SQL, or a LIMIT suffix for MySQL. The same limit is also enforced
 * while reading rows. Connections, statements and result sets are always closed in finally blocks.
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
import de.seldelia.wwt.logic.web.data.query.definitions.GdataDefinitions;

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
 * Relies on the base class for the row limit, the connection, statement creation, quiet closing
 * and the databaseType field read by the SQL builders.
 */
public class GdataReplayFastLaneReader extends UnitReplayFastLaneBase {

  private static final Log log = LogFactory.getLog( GdataReplayFastLaneReader.class );

  /**
   * Returns only the rows added by this call, keyed by their possibly shifted begin time, and also
   * adds them to completeReplayDataMap, which the caller shares across calls. An SQLException is
   * logged rather than thrown, so the caller gets whatever rows were read before the failure.
   */
  @Override
  public TreeMap<Long, HashMap> getReplayData( final HashSet<Long> unitPermissions, final TreeMap<Long, HashMap> completeReplayDataMap, final long since, final long until, final ReplayFastLaneBase.DataType dataType ) {
    final String method = "getReplayData(" + dataType + ")";
    log.debug( method + " called" );
    final Stopwatch stopwatch = new Stopwatch( GdataReplayFastLaneReader.class, method );
    stopwatch.start( "Overall" );
    // The value is used twice: inside the generated SQL and again in the read loop below. Zero
    // turns both off.
    final int maxRowsLimit = this.getRowLimit();
    log.debug( method + ": maxRowLimit=" + maxRowsLimit );
    final TreeMap<Long, HashMap> retMap = new TreeMap<>();
    // Returns early, before any connection is opened. For the cache query this also keeps an empty
    // IN list out of the SQL.
    if ( (unitPermissions == null) || (unitPermissions.isEmpty()) ) {
      log.warn( method + ": No permissions, break." );
      stopwatch.stop( "Overall", true );
      return retMap;
    }
    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;
    try {
      connection = this.getConnection();
      // If no connection is available, the method quietly returns an empty map.
      if ( connection != null ) {
        String sql = null;
        switch ( dataType ) {
          case CACHE:
            sql = this.generateCacheSqlForReplay( since, until, maxRowsLimit, unitPermissions );
            break;
          case HISTORY:
            sql = this.generateHistorySqlForReplay( since, until, maxRowsLimit );
            break;
          // This return happens inside the try block, so the finally block still closes the
          // connection, but the Overall stopwatch section is left running.
          default:
            log.error( "Unkown data type: " + dataType + ". Break!" );
            return retMap;
        }

        log.debug( method + ": Execute SQL: " + sql );
        stopwatch.start( "Database access" );
        statement = this.createReadOnlyForwardOnlyStatement( connection );
        resultSet = statement.executeQuery( sql );
        stopwatch.stop( "Database access", true );
        log.debug( method + ": building Maps..." );
        stopwatch.start( "Build DTO" );
        int rowCounter = 0;
        while ( resultSet.next() ) {
          // Zero means no limit. The counter only advances when a limit is set, and the loop stops
          // on the first row past the limit without processing it. With a limit of 3, rows 1 to
          // 3 are processed.
          if ( (maxRowsLimit != 0) && (++rowCounter > maxRowsLimit) ) {
            log.debug( method + ": Row limit exceeded: " + maxRowsLimit );
            break;
          }

          // The history SQL carries no unit filter, so this check is what restricts history rows
          // to permitted units. Skipped rows still count toward the row limit above, so a limit of
          // 3 can yield fewer than 3 entries.
          final long unitId = resultSet.getLong( "UNIT_ID" );
          if ( !unitPermissions.contains( unitId ) ) {
            continue;
          }
          // Shifting by one millisecond keeps rows that share a begin time from overwriting each
          // other. If 1000 and 1001 are already keys, this row is stored under 1002, and that
          // shifted value becomes both GeoBegin and ServerTime in its map.
          long gdataBeginTime = resultSet.getLong( "BEGIN_TIME" );

          // Shift the begin time until it is a free key in the complete map
          while ( completeReplayDataMap.containsKey( gdataBeginTime ) ) {
            ++gdataBeginTime;
          }

          final HashMap valueMap = this.generateReplayValueMap( unitId, gdataBeginTime, resultSet );
          if ( valueMap != null ) {
            // The same map instance is stored in the shared map and the returned map, so any later
            // change to one is visible in the other.
            completeReplayDataMap.put( gdataBeginTime, valueMap );
            retMap.put( gdataBeginTime, valueMap );
          }
        }
        stopwatch.stop( "Build DTO", true, retMap.size() );
      }
      // End if
    } catch ( final SQLException e ) {
      log.error( method + ": runs into", e );
    } finally {
      // Runs on success, on failure and on the early return for an unknown data type.
      this.closeQuietly( statement, resultSet, connection );
      statement = null;
      resultSet = null;
      connection = null;
    }

    stopwatch.stop( "Overall", true );

    return retMap;
  }

  /**
   * Builds the starting state per unit from cache rows at or before since, keyed by unit id rather
   * than by time. A unit with several such rows keeps the map from its last returned row, because
   * each put replaces the one before. Errors are handled the same way as in getReplayData.
   */
  public HashMap<Long, HashMap> getCacheInitialForReplay( final HashSet<Long> unitPermissions, final long since ) {
    final String method = "getCacheInitialForReplay()";
    log.debug( method + " called" );
    final Stopwatch stopwatch = new Stopwatch( GdataReplayFastLaneReader.class, method );
    stopwatch.start( "Overall" );
    final int maxRowsLimit = this.getRowLimit();
    log.debug( method + ": maxRowLimit=" + maxRowsLimit );
    final HashMap<Long, HashMap> retMap = new HashMap<>();
    if ( (unitPermissions == null) || (unitPermissions.isEmpty()) ) {
      log.warn( method + ": No permissions, break." );
      stopwatch.stop( "Overall", true );
      return retMap;
    }
    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;
    try {
      connection = this.getConnection();
      if ( connection != null ) {
        final String sql = this.generateCacheInitialSqlForReplay( since, maxRowsLimit, unitPermissions );
        log.debug( method + ": Execute SQL: " + sql );
        stopwatch.start( "Database access" );
        statement = this.createReadOnlyForwardOnlyStatement( connection );
        resultSet = statement.executeQuery( sql );
        stopwatch.stop( "Database access", true );
        log.debug( method + ": building Maps..." );
        stopwatch.start( "Build DTO" );
        int rowCounter = 0;
        while ( resultSet.next() ) {
          if ( (maxRowsLimit != 0) && (++rowCounter > maxRowsLimit) ) {
            log.debug( method + ": Row limit exceeded: " + maxRowsLimit );
            break;
          }

          // No permission check is needed here because the SQL already restricts rows to the
          // permitted units.
          final long unitId = resultSet.getLong( "UNIT_ID" );
          final long gdataBeginTime = resultSet.getLong( "BEGIN_TIME" );
          final HashMap valueMap = this.generateReplayValueMap( unitId, gdataBeginTime, resultSet );
          if ( valueMap != null ) {
            // Reads UNIT_ID from the same row again, which gives the same value as unitId.
            retMap.put( resultSet.getLong( "UNIT_ID" ), valueMap );
          }
        }
        stopwatch.stop( "Build DTO", true, retMap.size() );
      }
      // End if
    } catch ( final SQLException e ) {
      log.error( method + ": runs into", e );
    } finally {
      this.closeQuietly( statement, resultSet, connection );
      statement = null;
      resultSet = null;
      connection = null;
    }

    stopwatch.stop( "Overall", true );

    return retMap;
  }

  /**
   * Returns null unless both NMEA strings are present and long enough: at least 50 characters for
   * GGA and 40 for RMC. Both callers treat null as skipping the row. The keys written here form
   * the event map that callers consume.
   */
  private HashMap generateReplayValueMap( final long unitId, final long gdataBeginTime, final ResultSet resultSet ) throws SQLException {
    HashMap valueMap;
    final String ggaRec = resultSet.getString( "GGA_REC" );
    final String rmcRec = resultSet.getString( "RMC_REC" );
    if ( (ggaRec != null) && (ggaRec.length() >= 50) && (rmcRec != null) && (rmcRec.length() >= 40) ) {
      final int areaId = resultSet.getInt( "AREA_ID" );
      final boolean trusted = resultSet.getBoolean( "TRUSTED" );
      final int latMSEC = resultSet.getInt( "LAT_MSEC" );
      final int longMSEC = resultSet.getInt( "LONG_MSEC" );

      valueMap = new HashMap<>();
      valueMap.put( "EventType", "GeoStruct" );
      valueMap.put( "UnitId", unitId );
      valueMap.put( "GpsGga", ggaRec );
      valueMap.put( "GpsRmc", rmcRec );
      valueMap.put( "GpsTrusted", trusted );
      valueMap.put( "GeoBegin", gdataBeginTime );
      valueMap.put( "AreaId", areaId );
      valueMap.put( "GpsLatMsec", latMSEC );
      valueMap.put( "GpsLongMsec", longMSEC );
      // ServerTime is set to the begin time, so both keys carry the same, possibly shifted, value.
      valueMap.put( "ServerTime", gdataBeginTime );
    } else {
      valueMap = null;
    }
    return valueMap;
  }

  /**
   * Selects cache rows in the half-open window since < BEGIN_TIME <= until for the permitted
   * units. The SQL has no ordering.
   */
  private String generateCacheSqlForReplay( final long since, final long until, final int maxRowsLimit, final HashSet<Long> unitPermissions ) {
    SelectQuery query = new SelectQuery();
    query.addColumns( new Column[] { GdataDefinitions.col_Cache_UnitId, GdataDefinitions.col_Cache_BeginTime, GdataDefinitions.col_Cache_RmcRec, GdataDefinitions.col_Cache_GgaRec, GdataDefinitions.col_Cache_AreaId, GdataDefinitions.col_Cache_Trusted, GdataDefinitions.col_Cache_LongMsec, GdataDefinitions.col_Cache_LatMsec } );
    final ComboCondition whereCondition = new ComboCondition( ComboCondition.Op.AND );
    whereCondition.addCondition( new BinaryCondition( BinaryCondition.Op.GREATER_THAN, GdataDefinitions.col_Cache_BeginTime, Long.valueOf( since ) ) );
    whereCondition.addCondition( new BinaryCondition( BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, GdataDefinitions.col_Cache_BeginTime, Long.valueOf( until ) ) );
    whereCondition.addCondition( new InCondition( GdataDefinitions.col_Cache_UnitId, unitPermissions ) );
    if ( (this.databaseType == DatabaseType.Oracle) && (maxRowsLimit != 0) ) {
      whereCondition.addCondition( new CustomCondition( new CustomSql( "ROWNUM <= " + maxRowsLimit ) ) );
    }
    query.addCondition( whereCondition );
    // validate() checks the query structure before it is rendered to a string. Row limiting for MS
    // SQL and MySQL is then done by editing that string.
    String sql = query.validate().toString();
    if ( maxRowsLimit != 0 ) {
      final StringBuilder limitBuilder = new StringBuilder();
      switch ( this.databaseType ) {
        case MSSQL:
          // ANSI: SELECT ...
          // Informix: SELECT FIRST xy ...
          // MS SQL: SELECT TOP xy ...
          limitBuilder.append( "SELECT TOP " );
          limitBuilder.append( maxRowsLimit );
          // substring(6) removes the leading "SELECT" (six characters), so a limit of 100 turns
          // "SELECT t0.UNIT_ID ..." into "SELECT TOP 100 t0.UNIT_ID ...".
          limitBuilder.append( sql.substring( 6 ) );
          sql = limitBuilder.toString();
          break;
        case MySQL:
          // The LIMIT clause is appended after the complete statement, after any ORDER BY.
          limitBuilder.append( sql );
          limitBuilder.append( " LIMIT " );
          limitBuilder.append( maxRowsLimit );
          sql = limitBuilder.toString();
          break;
        // Oracle is limited by the ROWNUM condition above
        default:
          break;
        // End switch
      }
      // End if
    }
    return sql;
  }

  /**
   * Selects distinct history records whose span overlaps the window (BEGIN_TIME < until and
   * END_TIME > since), ordered by begin time. The day-stamp bounds on the helper table narrow
   * which days are searched. Unit permissions are not applied here; getReplayData filters rows by
   * unit instead.
   */
  private String generateHistorySqlForReplay( final long since, final long until, final int maxRowsLimit ) {

    // The true argument makes the query SELECT DISTINCT. That keyword sets the prefix length
    // stripped in the MS SQL branch below.
    SelectQuery query = new SelectQuery( true );
    query.addColumns( new Column[] { GdataDefinitions.col_History_UnitId, GdataDefinitions.col_History_BeginTime, GdataDefinitions.col_History_RmcRec, GdataDefinitions.col_History_GgaRec, GdataDefinitions.col_History_AreaId, GdataDefinitions.col_History_Trusted, GdataDefinitions.col_History_LongMsec, GdataDefinitions.col_History_LatMsec } );
    query.addJoin( SelectQuery.JoinType.LEFT_OUTER, GdataDefinitions.tbl_HistoryHelper, GdataDefinitions.tbl_History, GdataDefinitions.col_HistoryHelper_Id, GdataDefinitions.col_History_Id );

    final ComboCondition whereCondition = new ComboCondition( ComboCondition.Op.AND );
    // Day stamps are the time divided by the milliseconds per day
    whereCondition.addCondition( new BinaryCondition( BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, GdataDefinitions.col_HistoryHelper_DayStamp, Long.valueOf( until / 86400000L ) ) );

    // Integer division rounds down for both bounds. For example, since = 90000000 and until =
    // 200000000 give day stamps 1 and 2, so the whole of both days is covered.
    whereCondition.addCondition( new BinaryCondition( BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, GdataDefinitions.col_HistoryHelper_DayStamp, Long.valueOf( since / 86400000L ) ) );

    whereCondition.addCondition( new BinaryCondition( BinaryCondition.Op.LESS_THAN, GdataDefinitions.col_History_BeginTime, Long.valueOf( until ) ) );
    whereCondition.addCondition( new BinaryCondition( BinaryCondition.Op.GREATER_THAN, GdataDefinitions.col_History_EndTime, Long.valueOf( since ) ) );

    if ( (this.databaseType == DatabaseType.Oracle) && (maxRowsLimit != 0) ) {
      whereCondition.addCondition( new CustomCondition( new CustomSql( "ROWNUM <= " + maxRowsLimit ) ) );
    }
    query.addCondition( whereCondition );
    query.addOrdering( GdataDefinitions.col_History_BeginTime, OrderObject.Dir.ASCENDING );

    String sql = query.validate().toString();

    if ( maxRowsLimit != 0 ) {
      final StringBuilder limitBuilder = new StringBuilder();
      switch ( this.databaseType ) {
        case MSSQL:
          // ANSI: SELECT ...
          // Informix: SELECT FIRST xy ...
          // MS SQL: SELECT TOP xy ...
          limitBuilder.append( "SELECT DISTINCT TOP " );
          limitBuilder.append( maxRowsLimit );
          // substring(15) removes "SELECT DISTINCT" (fifteen characters), so the TOP prefix is
          // placed after DISTINCT, as MS SQL syntax requires.
          limitBuilder.append( sql.substring( 15 ) );
          sql = limitBuilder.toString();
          break;
        case MySQL:
          limitBuilder.append( sql );
          limitBuilder.append( " LIMIT " );
          limitBuilder.append( maxRowsLimit );
          sql = limitBuilder.toString();
          break;
        // Oracle is limited by the ROWNUM condition above
        default:
          break;
        // End switch
      }
      // End if
    }
    return sql;
  }

  /**
   * Selects cache rows with BEGIN_TIME at or before since for the permitted units, with no lower
   * bound and no ordering. It uses the same limiting scheme as the other builders.
   */
  private String generateCacheInitialSqlForReplay( final long since, final int maxRowsLimit, final HashSet<Long> unitPermissions ) {
    SelectQuery query = new SelectQuery();
    query.addColumns( new Column[] { GdataDefinitions.col_Cache_UnitId, GdataDefinitions.col_Cache_BeginTime, GdataDefinitions.col_Cache_RmcRec, GdataDefinitions.col_Cache_GgaRec, GdataDefinitions.col_Cache_AreaId, GdataDefinitions.col_Cache_Trusted, GdataDefinitions.col_Cache_LongMsec, GdataDefinitions.col_Cache_LatMsec } );

    final ComboCondition whereCondition = new ComboCondition( ComboCondition.Op.AND );
    whereCondition.addCondition( new BinaryCondition( BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, GdataDefinitions.col_Cache_BeginTime, Long.valueOf( since ) ) );
    whereCondition.addCondition( new InCondition( GdataDefinitions.col_Cache_UnitId, unitPermissions ) );
    if ( (this.databaseType == DatabaseType.Oracle) && (maxRowsLimit != 0) ) {
      whereCondition.addCondition( new CustomCondition( new CustomSql( "ROWNUM <= " + maxRowsLimit ) ) );
    }
    query.addCondition( whereCondition );

    String sql = query.validate().toString();
    if ( maxRowsLimit != 0 ) {
      final StringBuilder limitBuilder = new StringBuilder();
      switch ( this.databaseType ) {
        case MSSQL:
          // ANSI: SELECT ...
          // Informix: SELECT FIRST xy ...
          // MS SQL: SELECT TOP xy ...
          limitBuilder.append( "SELECT TOP " );
          limitBuilder.append( maxRowsLimit );
          // Like the first cache builder, this strips the six-character "SELECT" so that "SELECT
          // TOP n" takes its place.
          limitBuilder.append( sql.substring( 6 ) );
          sql = limitBuilder.toString();
          break;
        case MySQL:
          limitBuilder.append( sql );
          limitBuilder.append( " LIMIT " );
          limitBuilder.append( maxRowsLimit );
          sql = limitBuilder.toString();
          break;
        // Oracle is limited by the ROWNUM condition above
        default:
          break;
        // End switch
      }
      // End if
    }
    return sql;
  }

}
