/*
 * Reads use events (logins and logouts of users on units) for replay from two tables. A cache
 * table supplies rows with only a begin time, and a history table supplies rows with a begin and
 * an end time. For each source, the SQL is built with sqlbuilder and gets a row limit in the
 * syntax of the configured database. Each permitted row becomes one or two value maps keyed by
 * event timestamp. getReplayData runs the cache query first and then the history query, each on
 * its own connection. Every event goes into both the caller's shared map and the map returned for
 * this call.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.Condition;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.UseDefinitions;
import de.seldelia.wwt.logic.web.data.query.definitions.UseUserDefinitions;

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
 * Database access to read data from FastLane tables used for replay functionality.
 */
public class UseReplayFastLaneReader extends UnitReplayFastLaneBase {
  /**
   * Logging facility for this class.
   */
  private static final Log log = LogFactory.getLog(UseReplayFastLaneReader.class);

  /**
   * The caller's completeReplayDataMap is read and written here. Its existing keys decide where
   * new events land, so repeated calls with the same map never overwrite earlier events. The
   * returned map holds only the events added by this call.
   */
  @Override
  public TreeMap<Long,HashMap> getReplayData( HashSet<Long> unitPermissions, TreeMap<Long,HashMap> completeReplayDataMap, long since, long until ) {
    final String method = "getReplayData()";
    log.debug( method+" called" );

    Stopwatch stopwatch = new Stopwatch(UseReplayFastLaneReader.class, method);
    stopwatch.start("Overall");

    TreeMap<Long,HashMap> retMap = new TreeMap<Long,HashMap>();
    HashMap valueMapLogin;
    HashMap valueMapLogout;
    long useBeginTime;
    long useEndTime;
    long useBeginReceiveTime;
    long useEndReceiveTime;
    long unitId;

    // A limit of 0 means unlimited. Both the SQL generators and the row loops below skip limiting
    // in that case.
    int maxRowsLimit = getRowLimit();
    log.debug( method+": maxRowLimit="+maxRowsLimit );

    String sql;

    // These three handles are reused by both phases. Each phase closes them in its own finally
    // block before the next phase opens new ones.
    Connection conn = null;
    Statement statement = null;
    ResultSet rs = null;

    // read CACHE data
    try {
      // If no connection is available, the cache phase is skipped without an error, and the result
      // simply lacks cache events.
      conn = getConnection();
      if( conn != null ) {
        sql = generateCacheDataSqlForReplay( since, until, maxRowsLimit );
        log.debug( method+": Execute cache SQL: " + sql );

        stopwatch.start("Database access");
        statement = createReadOnlyForwardOnlyStatement( conn );
        rs = statement.executeQuery( sql );
        stopwatch.stop("Database access", true);

        int rowCounter = 0;
        log.debug( method+": building cache Maps..." );
        stopwatch.start("Build DTO");
        while( rs.next() ) {
          // The counter runs before the permission check, so rows of unpermitted units still use
          // up the limit. With limit 100, the 101st row ends the loop. This also bounds databases
          // whose type gets no SQL limit clause.
          if( maxRowsLimit != 0 ) {
            if( ++rowCounter > maxRowsLimit ) {
              log.debug( method+": Cache row limit exceeded: " + maxRowsLimit );
              break;
            }
          }

          unitId = rs.getLong( "UNIT_ID" );

          // Rows for units outside the permission set are dropped. An empty set therefore yields
          // no events at all.
          if( !unitPermissions.contains(unitId) ) {
            continue;
          }

          // read Column: BEGIN_TIME
          useBeginTime = rs.getLong("BEGIN_TIME");

          // read Column: BEGIN_RECEIVE_TIME
          useBeginReceiveTime = rs.getLong("BEGIN_RECEIVE_TIME");

          // avoid duplicate: BEGIN_TIME
          while( completeReplayDataMap.containsKey(useBeginTime) ) {
            // The key is bumped until free. For example, if 1000 and 1001 are already taken, the
            // event lands at 1002. The bumped value is also stored as the event's timestamp.
            useBeginTime++;
          }

          // The value map reads user columns from the current row, so it must be built before the
          // next rs.next() call.
          valueMapLogin = generateReplayValueMap( unitId, true, useBeginTime, useBeginReceiveTime, rs );

          completeReplayDataMap.put( useBeginTime, valueMapLogin );
          retMap.put( useBeginTime, valueMapLogin );
        }

        stopwatch.stop("Build DTO", true, retMap.size());
      }
    }
    catch( SQLException e ) {
      // A failure here is only logged. Events already added stay in both maps, and the history
      // phase still runs.
      log.error( method+": getting cache data runs into", e );
    }
    finally {
      closeQuietly( statement , rs, conn );
    }


    // read HISTORY data
    try {
      // The history phase starts from a fresh connection, because the cache phase has already
      // closed its own.
      conn = getConnection();
      if( conn != null ) {
        sql = generateHistoryDataSqlForReplay( since, until, maxRowsLimit );
        log.debug( method+": Execute history SQL: " + sql );

        stopwatch.start("Database access");
        statement = createReadOnlyForwardOnlyStatement( conn );
        rs = statement.executeQuery( sql );
        stopwatch.stop("Database access", true);

        int rowCounter = 0;
        log.debug( method+": building history Maps..." );
        stopwatch.start("Build DTO");
        while( rs.next() ) {
          if( maxRowsLimit != 0 ) {
            if( ++rowCounter > maxRowsLimit ) {
              log.debug( method+": History row limit exceeded: " + maxRowsLimit );
              break;
            }
          }

          unitId = rs.getLong( "UNIT_ID" );

          // Same permission filter as in the cache phase.
          if( !unitPermissions.contains(unitId) ) {
            continue;
          }

          // read Columns: BEGIN_TIME, BEGIN_RECEIVE_TIME, END_TIME, END_RECEIVE_TIME
          useBeginTime = rs.getLong("BEGIN_TIME");
          // All four times are read up front. The logout event further down needs the end values
          // even after the begin keys have been bumped.
          useBeginReceiveTime = rs.getLong("BEGIN_RECEIVE_TIME");
          useEndTime = rs.getLong("END_TIME");
          useEndReceiveTime = rs.getLong("END_RECEIVE_TIME");

          // avoid duplicate: BEGIN_TIME
          while( completeReplayDataMap.containsKey(useBeginTime) ) {
            // Begin keys are de-duplicated against events from the cache phase, against earlier
            // history rows, and against any events from previous calls.
            useBeginTime++;
          }

          // A use that began before since still yields a login event at its original, earlier
          // begin time, because the query only demands that the end is at or after since.
          valueMapLogin = generateReplayValueMap( unitId, true, useBeginTime, useBeginReceiveTime, rs );

          completeReplayDataMap.put( useBeginTime, valueMapLogin );
          retMap.put( useBeginTime, valueMapLogin );

          // A logout is emitted only when the use ended inside the window. For example, with
          // until=2000, end 1800 gives a logout event, while end 2500 gives only the login event.
          if( useEndTime <= until ) {
            // avoid duplicate: END_TIME
            while( completeReplayDataMap.containsKey(useEndTime) ) {
              useEndTime++;
            }

            // The logout uses END_RECEIVE_TIME and login=false. It shares the row's user columns
            // with the login event.
            valueMapLogout = generateReplayValueMap( unitId, false, useEndTime, useEndReceiveTime, rs );

            completeReplayDataMap.put( useEndTime, valueMapLogout );
            retMap.put( useEndTime, valueMapLogout );
          }
        }

        stopwatch.stop("Build DTO", true, retMap.size());
      }
    }
    catch( SQLException e ) {
      log.error( method+": getting history data runs into", e );
    }
    finally {
      closeQuietly( statement , rs, conn );
    }

    stopwatch.stop("Overall", true);

    return retMap;
  }

  @Override
  public Map<Long,Map> getInitialReplayData( HashSet<Long> unitPermissions, long since ) {
    // This always throws, so callers must derive the initial state from the map returned by
    // getReplayData.
    throw new UnsupportedOperationException("Initial data has to be extracted from replay data!");
  }

  /**
   * The map has a fixed set of nine keys. EventType is always "UseEvent", and ServerTime repeats
   * the possibly bumped event timestamp.
   */
  private HashMap generateReplayValueMap( long unitId, Boolean login, long timestamp, long receiveTime, ResultSet rs ) throws SQLException {
    HashMap valueMap = new HashMap();
    String useUserKey;
    String useUserName;
    String usePersonalNumber;

    useUserKey = rs.getString("KEY_ID");
    useUserName = rs.getString("NAME");
    usePersonalNumber = rs.getString("PERSONAL_NUMBER");

    // The callers here always pass true or false. A null argument would be stored as a logout.
    if( login == null ) {
      login = false;
    }

    valueMap.put("EventType", "UseEvent");
    valueMap.put("UnitId", unitId);
    valueMap.put("UseEventUserKey", useUserKey);
    valueMap.put("UseEventDriverName", useUserName);
    valueMap.put("UseEventPersonalNumber", usePersonalNumber);
    valueMap.put("UseEventTimestamp", timestamp);
    valueMap.put("UseEventReceiveTime", receiveTime);
    valueMap.put("UseEventLogin", login);
    valueMap.put("ServerTime", timestamp);

    return valueMap;
  }

  /**
   * The left outer join keeps cache rows that have no matching user, with null NAME, KEY_ID and
   * PERSONAL_NUMBER values.
   */
  private String generateCacheDataSqlForReplay( long since, long until, final int maxRowsLimit ) {
    SelectQuery query = new SelectQuery();

    // columns
    query.addColumns( new Column[] {
        UseDefinitions.col_Cache_UnitId,
        UseDefinitions.col_Cache_UseUserId,
        UseDefinitions.col_Cache_BeginTime,
        UseDefinitions.col_Cache_BeginReceiveTime,
        UseUserDefinitions.col_UseUser_Name,
        UseUserDefinitions.col_UseUser_PersonalNumber,
        UseUserDefinitions.col_UseUser_KeyId
    } );

    // join
    query.addJoin( SelectQuery.JoinType.LEFT_OUTER,
        UseDefinitions.tbl_Cache,
        UseUserDefinitions.tbl_UseUser,
        UseDefinitions.col_Cache_UseUserId,
        UseUserDefinitions.col_UseUser_Id );

    // WHERE
    ComboCondition whereCondition = new ComboCondition( ComboCondition.Op.AND );

    // The two branches together accept any begin time at or before until. For example, with
    // since=1000 and until=2000, begin 500 matches the first branch, 1500 matches the second, and
    // 2500 matches neither. The query has no ORDER BY, so with a limit the database decides which
    // rows are kept.
    ComboCondition timeConditions = new ComboCondition( ComboCondition.Op.OR );

    ComboCondition cSince = new ComboCondition( ComboCondition.Op.AND );
    cSince.addCondition( new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, UseDefinitions.col_Cache_BeginTime, since) );

    ComboCondition cInterval = new ComboCondition( ComboCondition.Op.AND );
    cInterval.addCondition( new BinaryCondition(BinaryCondition.Op.GREATER_THAN, UseDefinitions.col_Cache_BeginTime, since) );
    cInterval.addCondition( new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, UseDefinitions.col_Cache_BeginTime, until) );

    timeConditions.addConditions( new Condition[] { cSince, cInterval } );

    whereCondition.addCondition( timeConditions );

    query.addCondition( whereCondition );

    // validate
    query = query.validate();

    // Generate SQL
    String sql = query.toString();

    // add row limit
    if( maxRowsLimit != 0 ) {
      // The limit clause depends on the dialect and is added as text after sqlbuilder has produced
      // the query.
      StringBuilder limitBuilder = new StringBuilder();

      switch( databaseType ) {
        case MySQL:
          limitBuilder.append( sql );
          limitBuilder.append( " LIMIT " );
          limitBuilder.append( maxRowsLimit );
          sql = limitBuilder.toString();
          break;

        case MSSQL:
          limitBuilder.append( "SELECT TOP " );
          limitBuilder.append( maxRowsLimit );
          // substring(6) removes the leading six characters "SELECT". For example, "SELECT a FROM
          // t" with limit 50 becomes "SELECT TOP 50 a FROM t".
          limitBuilder.append( sql.substring( 6 ) );
          sql = limitBuilder.toString();
          break;

        case Oracle:
          // Oracle gets the limit by wrapping the query in a subquery filtered on ROWNUM.
          limitBuilder.append( "SELECT * FROM (" );
          limitBuilder.append( sql );
          limitBuilder.append( ") WHERE ROWNUM <= " );
          limitBuilder.append( maxRowsLimit );
          sql = limitBuilder.toString();
          break;

        // Other database types get no limit clause. For them, only the row counter in
        // getReplayData applies.
        default:
          break;
      }
    }

    return sql;
  }

  /**
   * The history query starts from the helper table. Its day stamps narrow the candidate rows
   * before the exact time comparisons.
   */
  private String generateHistoryDataSqlForReplay( long since, long until, final int maxRowsLimit ) {
    SelectQuery query = new SelectQuery();

    // columns
    query.addColumns( new Column[] {
        UseDefinitions.col_History_UnitId,
        UseDefinitions.col_History_UseUserId,
        UseDefinitions.col_History_BeginTime,
        UseDefinitions.col_History_BeginReceiveTime,
        UseDefinitions.col_History_EndTime,
        UseDefinitions.col_History_EndReceiveTime,
        UseUserDefinitions.col_UseUser_Name,
        UseUserDefinitions.col_UseUser_PersonalNumber,
        UseUserDefinitions.col_UseUser_KeyId
    } );

    // join: history helper -> history -> use user
    query.addJoin( SelectQuery.JoinType.LEFT_OUTER,
        UseDefinitions.tbl_HistoryHelper,
        UseDefinitions.tbl_History,
        UseDefinitions.col_HistoryHelper_Id,
        UseDefinitions.col_History_Id );
    // The second join chains the joined history rows to their user. A missing user leaves the
    // name, key and personal number null.
    query.addJoin( SelectQuery.JoinType.LEFT_OUTER,
        UseDefinitions.tbl_History,
        UseUserDefinitions.tbl_UseUser,
        UseDefinitions.col_History_UseUserId,
        UseUserDefinitions.col_UseUser_Id );

    // WHERE
    // History data are lead to different Replay Map (begin and end entries in separate details object!)
    //   day stamp <= until/86400000
    // AND
    //   day stamp >= since/86400000
    // AND
    //   begin time < until
    // AND
    //   end time >= since

    ComboCondition whereCondition = new ComboCondition( ComboCondition.Op.AND );
    // Dividing by 86400000 truncates a time to a whole day number. For example, until=172800000
    // gives day 2, and until=172799999 gives day 1.
    whereCondition.addCondition( new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, UseDefinitions.col_HistoryHelper_DayStamp, until/86400000L) );
    whereCondition.addCondition( new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, UseDefinitions.col_HistoryHelper_DayStamp, since/86400000L) );
    // A use is selected when it overlaps the window: it began strictly before until and ended at
    // or after since. The cache query, by contrast, accepts a begin equal to until.
    whereCondition.addCondition( new BinaryCondition(BinaryCondition.Op.LESS_THAN, UseDefinitions.col_History_BeginTime, until) );
    whereCondition.addCondition( new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, UseDefinitions.col_History_EndTime, since) );

    query.addCondition( whereCondition );

    // order by begin time ascending
    query.addOrdering( UseDefinitions.col_History_BeginTime, OrderObject.Dir.ASCENDING );

    // validate
    query = query.validate();

    // Generate SQL
    String sql = query.toString();

    // add row limit
    if( maxRowsLimit != 0 ) {
      // The same dialect-specific row limit as in the cache query is applied. Here the ORDER BY on
      // begin time makes the limit keep the earliest uses.
      StringBuilder limitBuilder = new StringBuilder();

      switch( databaseType ) {
        case MySQL:
          limitBuilder.append( sql );
          limitBuilder.append( " LIMIT " );
          limitBuilder.append( maxRowsLimit );
          sql = limitBuilder.toString();
          break;

        case MSSQL:
          limitBuilder.append( "SELECT TOP " );
          limitBuilder.append( maxRowsLimit );
          // The MSSQL branch again depends on the generated SQL starting with the six characters
          // "SELECT".
          limitBuilder.append( sql.substring( 6 ) );
          sql = limitBuilder.toString();
          break;

        case Oracle:
          limitBuilder.append( "SELECT * FROM (" );
          limitBuilder.append( sql );
          limitBuilder.append( ") WHERE ROWNUM <= " );
          limitBuilder.append( maxRowsLimit );
          sql = limitBuilder.toString();
          break;

        // Unknown database types get the history SQL without a limit clause.
        default:
          break;
      }
    }

    return sql;
  }
}
