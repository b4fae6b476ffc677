/*
 * Reads messages of types 25, 10 and 9 (boot, IP and error, as the field keys show) from the
 * scanman_msg cache table and the scanman_msg_history tables, and turns each row into a map of
 * event fields for a replay. getReplayData returns the events in a time window, keyed by a create
 * time made unique against a map the caller shares. The getHistoryInitial and getCacheInitial
 * methods return, per unit, the newest message of one type at or before a start time, keyed by
 * unit id. Each public method reads the row limit, opens a connection, runs SQL from a private
 * generate method and closes everything in finally.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.CustomCondition;
import com.healthmarketscience.sqlbuilder.CustomSql;
import com.healthmarketscience.sqlbuilder.FunctionCall;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.util.database.DatabaseType;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.ScanmanMsgDefinitions;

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
 * Holds no state of its own besides the logger. databaseType, getRowLimit, getConnection,
 * createReadOnlyForwardOnlyStatement, closeQuietly and appendStrings come from
 * UnitReplayFastLaneBase, so each call builds and releases its own connection, statement and
 * result set.
 */
public class ScanmanMessageReplayFastLaneReader extends UnitReplayFastLaneBase
{
  private static final Log log = LogFactory.getLog(ScanmanMessageReplayFastLaneReader.class);



  /**
   * Returns the type 25, 10 and 9 messages created after since and at or before until, keyed by
   * create time. CACHE reads scanman_msg with the unit filter in the SQL. HISTORY reads the
   * history tables with no unit condition, so the permission check in the loop is what restricts
   * it. Every kept event is also written into completeReplayDataMap, which the caller owns, so
   * keys stay unique across the combined replay. A null connection yields an empty map. On
   * SQLException the events built so far are returned.
   */
  @Override
  public TreeMap<Long, HashMap> getReplayData (HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap,
                                               long since, long until, ReplayFastLaneBase.DataType dataType)
  {
    String method = "getReplayData(" + dataType + ")";
    log.debug(method + " called");

    Stopwatch stopwatch = new Stopwatch(ScanmanMessageReplayFastLaneReader.class, method);
    stopwatch.start("Overall");

    // Sorted by key, so the caller gets events in ascending (possibly shifted) create time
    // whatever order the SQL returned.
    TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap> ();

    // Zero means no limit. Every limit check below and in the generate methods tests maxRowsLimit
    // != 0.
    int maxRowsLimit = getRowLimit();
    log.debug(method + ": maxRowLimit=" + maxRowsLimit);

    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;

    try
    {
      connection = getConnection();
      // A null connection skips the query entirely and the empty map is returned after finally.
      if (connection != null)
      {
        String sql = null;

        //Prepare sql
        switch (dataType)
        {
          // The cache query limits units in SQL and returns rows newest first.
          case CACHE:
            sql = generateCacheSqlForReplay(since, until, maxRowsLimit, unitPermissions);
            break;
          // The history query selects by day stamp and create time only and returns rows oldest
          // first. Its rows are restricted to permitted units only by the loop below.
          case HISTORY:
            sql = generateHistorySqlForReplay(since, until, maxRowsLimit);
            break;
          // Returning here still runs the finally block, which closes the connection opened above.
          default:
            log.error("Unkown data type: " + dataType + ". Break!");
            return retMap;
        }

        log.debug(method + ": Execute SQL: " + sql);
        stopwatch.start("Database access");

        // Each row is read once in order, so a forward-only read-only statement is enough for the
        // loop below.
        statement = createReadOnlyForwardOnlyStatement(connection);
        resultSet = statement.executeQuery(sql); //Run the query

        stopwatch.stop("Database access", true);

        // Build the DTO
        log.debug(method + ": building Maps...");
        stopwatch.start("Build DTO");

        int rowCounter = 0;
        while (resultSet.next())
        {
          // The counter counts every fetched row, including rows later skipped for permission or
          // type. With a limit of 3, rows 1 to 3 are processed, and the fourth fetch makes the
          // counter 4, which is greater than 3, and ends the loop.
          if ((maxRowsLimit != 0) && (++rowCounter > maxRowsLimit))
          {
            log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
            break;
          }

          // For HISTORY this column can hold any unit, since that query has no unit condition.
          long iUnitId = resultSet.getLong("UNIT_ID");
          // overtake only permission units
          if (!unitPermissions.contains(iUnitId))
          {
            continue;
          }

          // Both range queries select every message type, so this is the only place getReplayData
          // narrows the result to the three displayed types.
          int iType = resultSet.getInt("TYPE");
          // overtake only messages we want to display (Scanman boots, IPs and errors)
          if ((iType != 25) &&
              (iType != 10) &&
              (iType != 9))
          {
            continue;
          }

          String iMessage = resultSet.getString("MESSAGE");
          long iCreateTime = resultSet.getLong("CREATE_TIME");

          // shift the timestamp until it is unique within the complete replay data
          while (completeReplayDataMap.containsKey(iCreateTime))
          {
            // Example: if 5000 and 5001 are already keys, a row created at 5000 ends up at 5002.
            // The shifted value, not the stored create time, goes into the timestamp field and
            // ServerTime below.
            iCreateTime++;
          }

          //Set all DTO to INFOMAN data type
          HashMap valueMap = new HashMap();
          // All three types share this EventType value. A consumer tells them apart only by which
          // Sm*Timestamp and Sm*Message pair the map holds.
          valueMap.put("EventType", "data_type_infoman_event");
          valueMap.put("UnitId", iUnitId);

          // Exactly one of the three branches matches, because the type check above let only 9, 25
          // and 10 through.
          if (iType == 9)
          {
            valueMap.put("SmErrorTimestamp", iCreateTime);
            valueMap.put("SmErrorMessage", iMessage);
          }
          else if (iType == 25)
          {
            valueMap.put("SmBootTimestamp", iCreateTime);
            valueMap.put("SmBootMessage", iMessage);
          }
          else if (iType == 10)
          {
            valueMap.put("SmIpTimestamp", iCreateTime);
            valueMap.put("SmIpMessage", iMessage);
          }

          // ServerTime always equals the map key, so it carries the shifted value when a collision
          // occurred.
          valueMap.put("ServerTime", iCreateTime);

          // Writing into the shared map before the next row is read lets a later row with the same
          // create time see this key and shift past it.
          completeReplayDataMap.put(iCreateTime, valueMap);
          retMap.put(iCreateTime, valueMap);
        }

        stopwatch.stop("Build DTO", true, retMap.size());
      }

    }
    catch (SQLException e)
    {
      // The exception is logged and not rethrown, so a caller cannot tell a failed query from an
      // empty window except through the log.
      log.error(method + ": runs into", e);
    }
    finally
    {
      // Runs on every exit path, including the early return for an unknown data type and a failed
      // query.
      closeQuietly(statement, resultSet, connection);
      statement = null;
      resultSet = null;
      connection = null;
    }

    stopwatch.stop("Overall", true);

    return retMap;
  }



  /**
   * Finds the newest type 25 message created at or before since for each permitted unit in the
   * history tables, keyed by unit id. A first query limited to the day stamps within the keepalive
   * window covers the units that have a recent message. Units it leaves out are then looked up by
   * a second query with no day window but with an explicit unit list. The map holds at most one
   * entry per unit.
   */
  public HashMap<Long, HashMap> getHistoryInitialBootMsgForReplay (HashSet<Long> unitPermissions, long since,
                                                                   long serverInfomanKeepaliveTimeout)
  {
    String method = "getHistoryInitialBootMsgForReplay()";
    log.debug(method + " called");

    Stopwatch stopwatch = new Stopwatch(ScanmanMessageReplayFastLaneReader.class, "getHistoryInitialBootMsgForReplay()");
    stopwatch.start("Overall");

    int maxRowsLimit = getRowLimit();
    log.debug(method + ": maxRowLimit=" + maxRowsLimit);

    HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap> ();
    // Null or empty permissions return an empty map without opening a connection.
    if ((unitPermissions == null) || (unitPermissions.isEmpty()))
    {
      log.warn(method + ": No permissions, break.");
      stopwatch.stop("Overall", true);
      return retMap;
    }
    // Copied because removeAll below shrinks the set, and the caller's set must stay unchanged.
    unitPermissions = new HashSet<Long> (unitPermissions);

    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;

    try
    {
      connection = getConnection();
      if (connection != null)
      {
        //Prepare sql
        String sql = generateHistoryInitialSqlForReplay(since, maxRowsLimit, serverInfomanKeepaliveTimeout,
                                                        25);

        log.debug(method + ": Execute SQL: " + sql);
        stopwatch.start("Database access");

        statement = createReadOnlyForwardOnlyStatement(connection);
        resultSet = statement.executeQuery(sql); //Run the query

        stopwatch.stop("Database access", true);

        // Build the DTO
        log.debug(method + ": building Maps...");
        stopwatch.start("Build DTO");

        int rowCounter = 0;
        // Set when the first query reaches the row limit. The second query is then skipped and
        // only what the first query yielded is returned.
        boolean limitExceeded = false;
        while (resultSet.next())
        {
          // The check runs before the row is read. With a limit of 3, the third fetch makes the
          // counter equal 3, sets limitExceeded and ends the loop.
          if ((maxRowsLimit != 0) && (++rowCounter == maxRowsLimit))
          {
            log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
            limitExceeded = true;
            break;
          }

          // The first history query has no unit condition, so the permission filter is applied
          // here.
          long iUnitId = resultSet.getLong("UNIT_ID");
          // overtake only permission units
          if (!unitPermissions.contains(iUnitId))
          {
            continue;
          }

          long iCreateTime = resultSet.getLong("CREATE_TIME");
          String iMessage = resultSet.getString("MESSAGE");

          //Set all DTO to INFOMAN data type
          HashMap valueMap = new HashMap();
          valueMap.put("EventType", "data_type_infoman_event");
          valueMap.put("UnitId", iUnitId);
          valueMap.put("SmBootTimestamp", iCreateTime);
          valueMap.put("SmBootMessage", iMessage);
          valueMap.put("ServerTime", iCreateTime);

          // The subquery groups by unit, so normally one row arrives per unit. If several rows
          // share a unit's latest create time, the last one read replaces the earlier ones.
          retMap.put(iUnitId, valueMap);
        }

        if (!limitExceeded)
        {
          // remove all initialized units
          unitPermissions.removeAll(retMap.keySet());

          // Only units the window query did not return are queried again. An empty remainder means
          // every permitted unit already has an entry.
          if (unitPermissions.size() > 0)
          {
            // This query has no day-stamp window, so it finds units whose last boot message lies
            // before the keepalive window. The reduced unit set bounds it.
            sql = generateHistoryInitialSecureSqlForReplay(since, maxRowsLimit, unitPermissions,
                                                           25);
            log.debug(method + ": Execute SQL: " + sql);
            stopwatch.start("Database access");

            // Executing a new query on the same Statement closes its previous ResultSet under
            // JDBC, so the first result set is not used after this.
            resultSet = statement.executeQuery(sql); //Run the query

            stopwatch.stop("Database access", true);

            // Build the DTO
            log.debug(method + ": building Maps...");
            // Reset so the second query is counted against its own full row limit.
            rowCounter = 0;

            while (resultSet.next())
            {
              if ((maxRowsLimit != 0) && (++rowCounter == maxRowsLimit))
              {
                log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
                break;
              }

              long iUnitId = resultSet.getLong("UNIT_ID");
              // overtake only permission units
              if (!unitPermissions.contains(iUnitId))
              {
                continue;
              }

              long iCreateTime = resultSet.getLong("CREATE_TIME");
              String iMessage = resultSet.getString("MESSAGE");

              //Set all DTO to INFOMAN data type
              HashMap valueMap = new HashMap();
              valueMap.put("EventType", "data_type_infoman_event");
              valueMap.put("UnitId", iUnitId);
              valueMap.put("SmBootTimestamp", iCreateTime);
              valueMap.put("SmBootMessage", iMessage);
              valueMap.put("ServerTime", iCreateTime);

              // Keys from both passes are disjoint, because the set was reduced by the first
              // pass's keys before the second query was built.
              retMap.put(iUnitId, valueMap);
            }
          }
        }

        // This timer also covers the second query's database time, because Build DTO was started
        // before the first loop.
        stopwatch.stop("Build DTO", true, retMap.size());
      }

    }
    catch (SQLException e)
    {
      log.error(method + ": runs into", e);
    }
    finally
    {
      closeQuietly(statement, resultSet, connection);
      statement = null;
      resultSet = null;
      connection = null;
    }

    stopwatch.stop("Overall", true);

    return retMap;
  }



  /**
   * Same two-pass lookup as getHistoryInitialBootMsgForReplay, for type 10 messages. Each unit's
   * entry carries SmIpTimestamp and SmIpMessage.
   */
  public HashMap<Long, HashMap> getHistoryInitialIPMsgForReplay (HashSet<Long> unitPermissions, long since,
                                                                 long serverInfomanKeepaliveTimeout)
  {
    String method = "getHistoryInitialIPMsgForReplay()";
    log.debug(method + " called");

    Stopwatch stopwatch = new Stopwatch(ScanmanMessageReplayFastLaneReader.class, "getHistoryInitialIPMsgForReplay()");
    stopwatch.start("Overall");

    int maxRowsLimit = getRowLimit();
    log.debug(method + ": maxRowLimit=" + maxRowsLimit);

    HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap> ();
    if ((unitPermissions == null) || (unitPermissions.isEmpty()))
    {
      log.warn(method + ": No permissions, break.");
      stopwatch.stop("Overall", true);
      return retMap;
    }
    // Copied because removeAll below shrinks the set, and the caller's set must stay unchanged.
    unitPermissions = new HashSet<Long> (unitPermissions);

    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;

    try
    {
      connection = getConnection();
      if (connection != null)
      {
        //Prepare sql
        String sql = generateHistoryInitialSqlForReplay(since, maxRowsLimit, serverInfomanKeepaliveTimeout,
                                                        10);

        log.debug(method + ": Execute SQL: " + sql);
        stopwatch.start("Database access");

        // A Statement reused for the second query below.
        statement = createReadOnlyForwardOnlyStatement(connection);
        resultSet = statement.executeQuery(sql); //Run the query

        stopwatch.stop("Database access", true);

        // Build the DTO
        log.debug(method + ": building Maps...");
        stopwatch.start("Build DTO");

        int rowCounter = 0;
        boolean limitExceeded = false;
        while (resultSet.next())
        {
          // The counter is checked before the row is read. Reaching the limit marks limitExceeded,
          // which suppresses the second pass.
          if ((maxRowsLimit != 0) && (++rowCounter == maxRowsLimit))
          {
            log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
            limitExceeded = true;
            break;
          }

          long iUnitId = resultSet.getLong("UNIT_ID");
          // overtake only permission units
          if (!unitPermissions.contains(iUnitId))
          {
            continue;
          }

          long iCreateTime = resultSet.getLong("CREATE_TIME");
          String iMessage = resultSet.getString("MESSAGE");

          //Set all DTO to INFOMAN data type
          HashMap valueMap = new HashMap();
          valueMap.put("EventType", "data_type_infoman_event");
          valueMap.put("UnitId", iUnitId);
          valueMap.put("SmIpTimestamp", iCreateTime);
          valueMap.put("SmIpMessage", iMessage);
          valueMap.put("ServerTime", iCreateTime);

          // One entry per unit. A later row for the same unit replaces an earlier one.
          retMap.put(iUnitId, valueMap);
        }

        if (!limitExceeded)
        {
          // remove all initialized units
          unitPermissions.removeAll(retMap.keySet());

          if (unitPermissions.size() > 0)
          {
            sql = generateHistoryInitialSecureSqlForReplay(since, maxRowsLimit, unitPermissions,
                                                           10);
            log.debug(method + ": Execute SQL: " + sql);
            stopwatch.start("Database access");

            // Running a new query on this Statement closes the first ResultSet under JDBC.
            resultSet = statement.executeQuery(sql); //Run the query

            stopwatch.stop("Database access", true);

            // Build the DTO
            log.debug(method + ": building Maps...");
            // The second query gets its own full row limit.
            rowCounter = 0;

            while (resultSet.next())
            {
              if ((maxRowsLimit != 0) && (++rowCounter == maxRowsLimit))
              {
                log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
                break;
              }

              long iUnitId = resultSet.getLong("UNIT_ID");
              // overtake only permission units
              if (!unitPermissions.contains(iUnitId))
              {
                continue;
              }

              long iCreateTime = resultSet.getLong("CREATE_TIME");
              String iMessage = resultSet.getString("MESSAGE");

              //Set all DTO to INFOMAN data type
              HashMap valueMap = new HashMap();
              valueMap.put("EventType", "data_type_infoman_event");
              valueMap.put("UnitId", iUnitId);
              valueMap.put("SmIpTimestamp", iCreateTime);
              valueMap.put("SmIpMessage", iMessage);
              valueMap.put("ServerTime", iCreateTime);

              // Keys never clash with the first pass, because those units were removed from the
              // set.
              retMap.put(iUnitId, valueMap);
            }
          }
        }

        stopwatch.stop("Build DTO", true, retMap.size());
      }

    }
    catch (SQLException e)
    {
      log.error(method + ": runs into", e);
    }
    finally
    {
      closeQuietly(statement, resultSet, connection);
      statement = null;
      resultSet = null;
      connection = null;
    }

    stopwatch.stop("Overall", true);

    return retMap;
  }



  /**
   * Same two-pass lookup as getHistoryInitialBootMsgForReplay, for type 9 messages. Each unit's
   * entry carries SmErrorTimestamp and SmErrorMessage.
   */
  public HashMap<Long, HashMap> getHistoryInitialErrorMsgForReplay (HashSet<Long> unitPermissions, long since,
                                                                    long serverInfomanKeepaliveTimeout)
  {
    String method = "getHistoryInitialErrorMsgForReplay()";
    log.debug(method + " called");

    Stopwatch stopwatch = new Stopwatch(ScanmanMessageReplayFastLaneReader.class, "getHistoryInitialErrorMsgForReplay()");
    stopwatch.start("Overall");

    int maxRowsLimit = getRowLimit();
    log.debug(method + ": maxRowLimit=" + maxRowsLimit);

    HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap> ();
    if ((unitPermissions == null) || (unitPermissions.isEmpty()))
    {
      log.warn(method + ": No permissions, break.");
      stopwatch.stop("Overall", true);
      return retMap;
    }
    // Copied because removeAll below shrinks the set, and the caller's set must stay unchanged.
    unitPermissions = new HashSet<Long> (unitPermissions);

    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;

    try
    {
      connection = getConnection();
      if (connection != null)
      {
        //Prepare sql
        String sql = generateHistoryInitialSqlForReplay(since, maxRowsLimit, serverInfomanKeepaliveTimeout,
                                                        9);

        log.debug(method + ": Execute SQL: " + sql);
        stopwatch.start("Database access");

        statement = createReadOnlyForwardOnlyStatement(connection);
        resultSet = statement.executeQuery(sql); //Run the query

        stopwatch.stop("Database access", true);

        // Build the DTO
        log.debug(method + ": building Maps...");
        stopwatch.start("Build DTO");

        int rowCounter = 0;
        boolean limitExceeded = false;
        while (resultSet.next())
        {
          // The counter is checked before the row is read. Reaching the limit marks limitExceeded,
          // which suppresses the second pass.
          if ((maxRowsLimit != 0) && (++rowCounter == maxRowsLimit))
          {
            log.debug("Row limit exceeded: " + maxRowsLimit);
            limitExceeded = true;
            break;
          }

          long iUnitId = resultSet.getLong("UNIT_ID");
          // overtake only permission units
          if (!unitPermissions.contains(iUnitId))
          {
            continue;
          }

          long iCreateTime = resultSet.getLong("CREATE_TIME");
          String iMessage = resultSet.getString("MESSAGE");

          //Set all DTO to INFOMAN data type
          HashMap valueMap = new HashMap();
          valueMap.put("EventType", "data_type_infoman_event");
          valueMap.put("UnitId", iUnitId);
          valueMap.put("SmErrorTimestamp", iCreateTime);
          valueMap.put("SmErrorMessage", iMessage);
          valueMap.put("ServerTime", iCreateTime);

          retMap.put(iUnitId, valueMap);
        }

        // The second pass runs only when the first was not cut off by the row limit.
        if (!limitExceeded)
        {
          // remove all initialized units
          unitPermissions.removeAll(retMap.keySet());

          if (unitPermissions.size() > 0)
          {
            sql = generateHistoryInitialSecureSqlForReplay(since, maxRowsLimit, unitPermissions,
                                                           9);
            log.debug(method + ": Execute SQL: " + sql);
            stopwatch.start("Database access");

            // Running a new query on this Statement closes the first ResultSet under JDBC.
            resultSet = statement.executeQuery(sql); //Run the query

            stopwatch.stop("Database access", true);

            // Build the DTO
            log.debug(method + ": building Maps...");
            // The second query gets its own full row limit.
            rowCounter = 0;

            while (resultSet.next())
            {
              if ((maxRowsLimit != 0) && (++rowCounter == maxRowsLimit))
              {
                log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
                break;
              }

              long iUnitId = resultSet.getLong("UNIT_ID");
              // overtake only permission units
              if (!unitPermissions.contains(iUnitId))
              {
                continue;
              }

              long iCreateTime = resultSet.getLong("CREATE_TIME");
              String iMessage = resultSet.getString("MESSAGE");

              //Set all DTO to INFOMAN data type
              HashMap valueMap = new HashMap();
              valueMap.put("EventType", "data_type_infoman_event");
              valueMap.put("UnitId", iUnitId);
              valueMap.put("SmErrorTimestamp", iCreateTime);
              valueMap.put("SmErrorMessage", iMessage);
              valueMap.put("ServerTime", iCreateTime);

              // Keys never clash with the first pass, because those units were removed from the
              // set.
              retMap.put(iUnitId, valueMap);
            }
          }
        }

        stopwatch.stop("Build DTO", true, retMap.size());
      }

    }
    catch (SQLException e)
    {
      log.error(method + ": runs into", e);
    }
    finally
    {
      closeQuietly(statement, resultSet, connection);
      statement = null;
      resultSet = null;
      connection = null;
    }

    stopwatch.stop("Overall", true);
    return retMap;
  }



  /**
   * Finds, for each permitted unit, its newest type 25 message in the scanman_msg cache table
   * created at or before since, keyed by unit id. The SQL returns every type 25 row of the
   * permitted units, newest first and with no time bound. The loop then keeps each unit's first
   * row that is not later than since. The permission set is only read here, so it is not copied.
   */
  public HashMap<Long, HashMap> getCacheInitialBootMsgForReplay (HashSet<Long> unitPermissions, long since)
  {
    String method = "getCacheInitialBootMsgForReplay()";
    log.debug(method + " called");

    Stopwatch stopwatch = new Stopwatch(ScanmanMessageReplayFastLaneReader.class, "getCacheInitialBootMsgForReplay()");
    stopwatch.start("Overall");

    int maxRowsLimit = getRowLimit();
    log.debug(method + ": maxRowLimit=" + maxRowsLimit);

    HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap> ();
    // Null or empty permissions return before any SQL is built, so the IN list below is never
    // empty.
    if ((unitPermissions == null) || (unitPermissions.isEmpty()))
    {
      log.warn(method + ": No permissions, break.");
      stopwatch.stop("Overall", true);
      return retMap;
    }

    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;

    try
    {
      connection = getConnection();
      if (connection != null)
      {
        //Prepare sql
        String sql = generateCacheInitialSqlForReplay(maxRowsLimit, unitPermissions, 25);

        log.debug(method + ": Execute SQL: " + sql);
        stopwatch.start("Database access");

        statement = createReadOnlyForwardOnlyStatement(connection);
        resultSet = statement.executeQuery(sql); //Run the query

        stopwatch.stop("Database access", true);

        // Build the DTO
        log.debug(method + ": building Maps...");
        stopwatch.start("Build DTO");

        int rowCounter = 0;
        while (resultSet.next())
        {
          // Rows created after since count toward the limit too, although they produce no entry.
          if ((maxRowsLimit != 0) && (++rowCounter == maxRowsLimit))
          {
            log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
            break;
          }

          // No permission check is needed here: the SQL's IN condition already restricts the
          // units.
          long iUnitId = resultSet.getLong("UNIT_ID");
          long iCreateTime = resultSet.getLong("CREATE_TIME");
          String iMessage = resultSet.getString("MESSAGE");

          //Set all DTO to INFOMAN data type
          HashMap valueMap = new HashMap();
          // A row created after since produces no entry.
          if ((iCreateTime <= since) && !retMap.containsKey(iUnitId))
          {
            // Example with since = 100: rows for unit 7 arrive at 150, 90 and 60. The row at 150
            // is skipped as too new, 90 is kept, and 60 is skipped because unit 7 is already a
            // key.
            valueMap.put("EventType", "data_type_infoman_event");
            valueMap.put("UnitId", iUnitId);
            valueMap.put("SmBootTimestamp", iCreateTime);
            valueMap.put("SmBootMessage", iMessage);
            valueMap.put("ServerTime", iCreateTime);

            // Rows arrive newest first (CREATE_TIME DESC). Only the first row at or before since
            // is kept for each unit.
            retMap.put(iUnitId, valueMap);
          }
        }

        stopwatch.stop("Build DTO", true, retMap.size());
      }

    }
    catch (SQLException e)
    {
      log.error(method + ": runs into", e);
    }
    finally
    {
      closeQuietly(statement, resultSet, connection);
      statement = null;
      resultSet = null;
      connection = null;
    }

    stopwatch.stop("Overall", true);

    return retMap;
  }



  /**
   * Same lookup as getCacheInitialBootMsgForReplay, for type 10 messages. Each unit's entry
   * carries SmIpTimestamp and SmIpMessage.
   */
  public HashMap<Long, HashMap> getCacheInitialIPMsgForReplay (HashSet<Long> unitPermissions, long since)
  {
    String method = "getCacheInitialIPMsgForReplay()";
    log.debug(method + " called");

    Stopwatch stopwatch = new Stopwatch(ScanmanMessageReplayFastLaneReader.class, "getCacheInitialIPMsgForReplay()");
    stopwatch.start("Overall");

    int maxRowsLimit = getRowLimit();
    log.debug(method + ": maxRowLimit=" + maxRowsLimit);

    HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap> ();
    if ((unitPermissions == null) || (unitPermissions.isEmpty()))
    {
      log.warn(method + ": No permissions, break.");
      stopwatch.stop("Overall", true);
      return retMap;
    }

    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;

    try
    {
      connection = getConnection();
      if (connection != null)
      {
        //Prepare sql
        String sql = generateCacheInitialSqlForReplay(maxRowsLimit, unitPermissions, 10);

        log.debug(method + ": Execute SQL: " + sql);
        stopwatch.start("Database access");

        statement = createReadOnlyForwardOnlyStatement(connection);
        resultSet = statement.executeQuery(sql); //Run the query

        stopwatch.stop("Database access", true);

        // Build the DTO
        log.debug(method + ": building Maps...");
        stopwatch.start("Build DTO");

        int rowCounter = 0;
        while (resultSet.next())
        {
          // Every fetched row counts toward the limit, including rows created after since.
          if ((maxRowsLimit != 0) && (++rowCounter == maxRowsLimit))
          {
            log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
            break;
          }

          long iUnitId = resultSet.getLong("UNIT_ID");
          long iCreateTime = resultSet.getLong("CREATE_TIME");
          String iMessage = resultSet.getString("MESSAGE");

          //Set all DTO to INFOMAN data type
          HashMap valueMap = new HashMap();
          // Rows arrive newest first, so the first row at or before since is the unit's newest
          // one. Later rows for the same unit are ignored.
          if ((iCreateTime <= since) && !retMap.containsKey(iUnitId))
          {
            valueMap.put("EventType", "data_type_infoman_event");
            valueMap.put("UnitId", iUnitId);
            valueMap.put("SmIpTimestamp", iCreateTime);
            valueMap.put("SmIpMessage", iMessage);
            valueMap.put("ServerTime", iCreateTime);

            retMap.put(iUnitId, valueMap);
          }
        }

        stopwatch.stop("Build DTO", true, retMap.size());
      }

    }
    catch (SQLException e)
    {
      log.error(method + ": runs into", e);
    }
    finally
    {
      closeQuietly(statement, resultSet, connection);
      statement = null;
      resultSet = null;
      connection = null;
    }

    stopwatch.stop("Overall", true);

    return retMap;
  }



  /**
   * Same lookup as getCacheInitialBootMsgForReplay, for type 9 messages. Each unit's entry carries
   * SmErrorTimestamp and SmErrorMessage.
   */
  public HashMap<Long, HashMap> getCacheInitialErrorMsgForReplay (HashSet<Long> unitPermissions, long since)
  {
    String method = "getCacheInitialErrorMsgForReplay()";
    log.debug(method + " called");

    Stopwatch stopwatch = new Stopwatch(ScanmanMessageReplayFastLaneReader.class, "getCacheInitialErrorMsgForReplay()");
    stopwatch.start("Overall");

    int maxRowsLimit = getRowLimit();
    log.debug(method + ": maxRowLimit=" + maxRowsLimit);

    HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap> ();
    if ((unitPermissions == null) || (unitPermissions.isEmpty()))
    {
      log.warn(method + ": No permissions, break.");
      stopwatch.stop("Overall", true);
      return retMap;
    }

    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;

    try
    {
      connection = getConnection();
      if (connection != null)
      {
        //Prepare sql
        String sql = generateCacheInitialSqlForReplay(maxRowsLimit, unitPermissions, 9);

        log.debug(method + ": Execute SQL: " + sql);
        stopwatch.start("Database access");

        statement = createReadOnlyForwardOnlyStatement(connection);
        resultSet = statement.executeQuery(sql); //Run the query

        stopwatch.stop("Database access", true);

        // Build the DTO
        log.debug(method + ": building Maps...");
        stopwatch.start("Build DTO");

        int rowCounter = 0;
        while (resultSet.next())
        {
          // Every fetched row counts toward the limit, including rows created after since.
          if ((maxRowsLimit != 0) && (++rowCounter == maxRowsLimit))
          {
            log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
            break;
          }

          long iUnitId = resultSet.getLong("UNIT_ID");
          long iCreateTime = resultSet.getLong("CREATE_TIME");
          String iMessage = resultSet.getString("MESSAGE");

          //Set all DTO to INFOMAN data type
          HashMap valueMap = new HashMap();
          // Rows arrive newest first, so the first row at or before since is the unit's newest
          // one. Later rows for the same unit are ignored.
          if ((iCreateTime <= since) && !retMap.containsKey(iUnitId))
          {
            valueMap.put("EventType", "data_type_infoman_event");
            valueMap.put("UnitId", iUnitId);
            valueMap.put("SmErrorTimestamp", iCreateTime);
            valueMap.put("SmErrorMessage", iMessage);
            valueMap.put("ServerTime", iCreateTime);

            retMap.put(iUnitId, valueMap);
          }
        }

        stopwatch.stop("Build DTO", true, retMap.size());
      }

    }
    catch (SQLException e)
    {
      log.error(method + ": runs into", e);
    }
    finally
    {
      closeQuietly(statement, resultSet, connection);
      statement = null;
      resultSet = null;
      connection = null;
    }

    stopwatch.stop("Overall", true);

    return retMap;
  }



  /**
   * Builds the query behind the getCacheInitial methods: all cache rows of one message type for
   * the given units, newest first, with the row limit in the dialect of databaseType. It has no
   * time condition. The caller compares each row's create time with since.
   */
  private String generateCacheInitialSqlForReplay (int maxRowsLimit, HashSet<Long> unitPermissions, int msgType)
  {
    /*
SELECT t.UNIT_ID, t.CREATE_TIME, t.Message
  FROM scanman_msg t
  WHERE t.Type = ? AND t.UNIT_ID IN()
  ORDER BY t.CREATE_TIME DESC
     */

    SelectQuery query = new SelectQuery();

    query.addColumns(new Column[] {ScanmanMsgDefinitions.col_Cache_UnitId,
                                   ScanmanMsgDefinitions.col_Cache_CreateTime,
                                   ScanmanMsgDefinitions.col_Cache_Message});

    ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
    whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO,
                                                    ScanmanMsgDefinitions.col_Cache_Type, Integer.valueOf(msgType)));
    // The set becomes a literal IN list. The callers pass only a non-empty set.
    whereCondition.addCondition(new InCondition(ScanmanMsgDefinitions.col_Cache_UnitId, unitPermissions));

    // Oracle gets the limit as a ROWNUM condition in the WHERE clause. MSSQL and MySQL get it by
    // rewriting the SQL text below.
    if ((databaseType == DatabaseType.Oracle) &&
        (maxRowsLimit != 0))
    {
      whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
    }

    query.addCondition(whereCondition);
    query.addOrdering(ScanmanMsgDefinitions.col_Cache_CreateTime, OrderObject.Dir.DESCENDING);
    // validate checks the query's structure before it is rendered to text.
    String sql = query.validate().toString();

    // apply the row limit for MSSQL and MySQL
    if (maxRowsLimit != 0)
    {
      StringBuilder limitBuilder = null;
      switch (databaseType)
      {
        // This query is not distinct, so its text begins with the 6 characters "SELECT". These are
        // replaced with "SELECT TOP n". With limit 500, "SELECT cols FROM ..." becomes "SELECT TOP
        // 500 cols FROM ...".
        case MSSQL:
          //  SELECT TOP
          //  from
          //  SELECT
          limitBuilder = new StringBuilder();
          limitBuilder.append("SELECT TOP ");
          limitBuilder.append(maxRowsLimit);
          limitBuilder.append(sql.substring(6));
          sql = limitBuilder.toString();
          break;
        // LIMIT is appended after ORDER BY, so MySQL keeps the newest rows.
        case MySQL:
          //  LIMIT
          limitBuilder = new StringBuilder();
          limitBuilder.append(sql);
          limitBuilder.append(" LIMIT ");
          limitBuilder.append(maxRowsLimit);
          sql = limitBuilder.toString();
          break;
        // Oracle and any other database type get no text change. Oracle already has its ROWNUM
        // condition, and the Java loops still apply the limit.
        default:
          break;
      }
    }

    return sql;
  }



  /**
   * Builds the first-pass history query for the getHistoryInitial methods. A distinct subquery
   * finds each unit's latest create time at or before since among msgType messages whose helper
   * day stamp falls within the keepalive window. An outer query then joins scanman_msg_history
   * back on unit, create time and type to fetch the message text. The outer query is assembled as
   * raw text around the generated subquery, so the aliases smh and res exist only in these
   * strings.
   */
  private String generateHistoryInitialSqlForReplay (long since, int maxRowsLimit, long serverInfomanKeepaliveTimeout,
                                                     int msgType)
  {
    // serverInfomanKeepaliveTimeout is saved in minutes, we calculate the days, but round 0.xx up
    int serverInfomanKeepaliveTimeoutInDays = (int) (serverInfomanKeepaliveTimeout / 60.0 / 24.0 + 0.9999);

    /*
SELECT 
  smh.UNIT_ID,
  smh.CREATE_TIME,
  smh.MESSAGE
FROM
  scanman_msg_history smh,
  (SELECT 
     h.UNIT_ID, 
     max(h.CREATE_TIME) AS CREATE_TIME
   FROM scanman_msg_history_helper hh
   LEFT OUTER JOIN scanman_msg_history h ON hh.Id = h.Id
   WHERE hh.DayStamp <= ?
   AND hh.DayStamp >= ?
   AND h.CREATE_TIME <= ?
   AND h.Type = ?
   GROUP BY h.UNIT_ID
   ORDER BY h.CREATE_TIME ASC) res
WHERE smh.UNIT_ID = res.UNIT_ID
  AND smh.CREATE_TIME = res.CREATE_TIME
  AND smh.Type = ?
     */

    //Inner query
    SelectQuery innerQuery = new SelectQuery(true);

    innerQuery.addColumns(new Column[] {ScanmanMsgDefinitions.col_History_UnitId});
    // The max is aliased CREATE_TIME so the outer WHERE can refer to it as res.CREATE_TIME.
    innerQuery.addAliasedColumn(FunctionCall.max().addColumnParams(new Column[] {ScanmanMsgDefinitions.col_History_CreateTime}), "CREATE_TIME");

    // Helper rows are joined to history rows by Id. The day-stamp conditions below apply to the
    // helper side and the create-time and type conditions to the history side.
    innerQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, ScanmanMsgDefinitions.tbl_HistoryHelper,
                       ScanmanMsgDefinitions.tbl_History,
                       new BinaryCondition(BinaryCondition.Op.EQUAL_TO,
                                           ScanmanMsgDefinitions.col_HistoryHelper_Id,
                                           ScanmanMsgDefinitions.col_History_Id));

    ComboCondition innerWhereCondition = new ComboCondition(ComboCondition.Op.AND);
    // Dividing the millisecond value by 1000, 60, 60 and 24 gives whole days, the unit DayStamp is
    // compared in. For example, since = 172,800,000 gives day 2.
    innerWhereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                                                         ScanmanMsgDefinitions.col_HistoryHelper_DayStamp, Long.valueOf(since / 1000 / 60 / 60 / 24)));
    // The lower bound reaches back the keepalive timeout, given in minutes and rounded up to whole
    // days. 90 minutes gives 0.0625 + 0.9999, truncated to 1. 1440 gives 1.9999, truncated to 1.
    // 1441 gives about 2.0006, truncated to 2. 0 gives 0. With since on day 2 and 1 day back,
    // DayStamps 1 and 2 qualify.
    innerWhereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
                                                         ScanmanMsgDefinitions.col_HistoryHelper_DayStamp, Long.valueOf(since / 1000 / 60 / 60 / 24 - serverInfomanKeepaliveTimeoutInDays)));
    // The day stamps only bound the scan. This condition keeps messages created later on since's
    // own day out of the max.
    innerWhereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                                                         ScanmanMsgDefinitions.col_History_CreateTime, Long.valueOf(since)));
    innerWhereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO,
                                                         ScanmanMsgDefinitions.col_History_Type, Integer.valueOf(msgType)));

    // With Oracle the ROWNUM limit is placed inside the subquery, not on the outer join.
    if ((databaseType == DatabaseType.Oracle) && (maxRowsLimit != 0))
    {
      innerWhereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
    }

    innerQuery.addCondition(innerWhereCondition);
    // Grouping by unit gives one latest create time per unit.
    innerQuery.addGroupings(new Column[] {ScanmanMsgDefinitions.col_History_UnitId});
    // We use a simple order by without aliases
    innerQuery.addCustomOrdering(ScanmanMsgDefinitions.col_History_CreateTime, OrderObject.Dir.ASCENDING);
    String sql = innerQuery.validate().toString();

    // apply the row limit for MSSQL and MySQL
    if (maxRowsLimit != 0)
    {
      StringBuilder limitBuilder = null;
      switch (databaseType)
      {
        // SelectQuery(true) makes the text begin with "SELECT DISTINCT", exactly 15 characters,
        // which are replaced with "SELECT DISTINCT TOP n". With limit 500, "SELECT DISTINCT cols
        // ..." becomes "SELECT DISTINCT TOP 500 cols ...". The limit thus applies inside the
        // subquery.
        case MSSQL:
          //  SELECT TOP
          //  from
          //  SELECT
          limitBuilder = new StringBuilder();
          limitBuilder.append("SELECT DISTINCT TOP ");
          limitBuilder.append(maxRowsLimit);
          limitBuilder.append(sql.substring(15));
          sql = limitBuilder.toString();
          break;
        // The LIMIT is appended to the subquery text, so it ends up inside the parentheses of the
        // outer query.
        case MySQL:
          //  LIMIT
          limitBuilder = new StringBuilder();
          limitBuilder.append(sql);
          limitBuilder.append(" LIMIT ");
          limitBuilder.append(maxRowsLimit);
          sql = limitBuilder.toString();
          break;
        default:
          break;
      }
    }

    // join the history table with the subquery result to fetch the messages
    SelectQuery query6 = new SelectQuery(true);
    // Custom columns and a custom FROM table keep the alias smh literal. The outer query gets no
    // builder condition, and its WHERE is appended as text below.
    query6.addCustomColumns(new Object[] {new CustomSql("smh.UNIT_ID"), new CustomSql("smh.CREATE_TIME"), new CustomSql("smh.MESSAGE")});
    query6.addCustomFromTable(new CustomSql("scanman_msg_history smh"));

    // Places the subquery after the outer FROM entry as a second table named res. The WHERE clause
    // below then turns this into a join.
    sql = appendStrings(query6.validate().toString(), ", (", sql, ") res");

    // DO NOT REMOVE blanks in sqlWhereClause
    String sqlWhereClause = appendStrings(" WHERE smh.UNIT_ID = res.UNIT_ID",
                                          " AND smh.CREATE_TIME = res.CREATE_TIME",
                                          " AND smh.Type = ",
                                          Integer.toString(msgType));

    // Each piece of sqlWhereClause begins with a blank, so the tokens stay apart after
    // concatenation. The type is repeated in the outer filter so that other message types with the
    // same unit and create time are not fetched.
    sql = appendStrings(sql, sqlWhereClause);

    return sql;
  }



  /**
   * Builds the fallback history query for the getHistoryInitial methods. It has the same
   * subquery-and-join shape as generateHistoryInitialSqlForReplay, but it restricts the subquery
   * to the given units instead of a day-stamp window. This lets units with no message inside the
   * keepalive window still get their newest message at or before since.
   */
  private String generateHistoryInitialSecureSqlForReplay (long since, int maxRowsLimit, HashSet<Long> unitPermissions,
                                                           int msgType)
  {
    /*
SELECT 
  smh.UNIT_ID,
  smh.CREATE_TIME,
  smh.MESSAGE
FROM
  scanman_msg_history smh,
  (SELECT 
     h.UNIT_ID, 
     max(h.CREATE_TIME) AS CREATE_TIME
   FROM scanman_msg_history_helper hh
   LEFT OUTER JOIN scanman_msg_history h ON hh.Id = h.Id
   WHERE h.Type = ?
   AND h.CREATE_TIME <= ?
   AND h.UNIT_ID IN()
   GROUP BY h.UNIT_ID
   ORDER BY h.CREATE_TIME ASC) res
WHERE smh.UNIT_ID = res.UNIT_ID
  AND smh.CREATE_TIME = res.CREATE_TIME
  AND smh.Type = ?
     */

    //Inner query
    SelectQuery innerQuery = new SelectQuery(true);

    innerQuery.addColumns(new Column[] {ScanmanMsgDefinitions.col_History_UnitId});
    innerQuery.addAliasedColumn(FunctionCall.max().addColumnParams(new Column[] {ScanmanMsgDefinitions.col_History_CreateTime}), "CREATE_TIME");

    innerQuery.addJoin(SelectQuery.JoinType.LEFT_OUTER, ScanmanMsgDefinitions.tbl_HistoryHelper,
                       ScanmanMsgDefinitions.tbl_History,
                       new BinaryCondition(BinaryCondition.Op.EQUAL_TO,
                                           ScanmanMsgDefinitions.col_HistoryHelper_Id,
                                           ScanmanMsgDefinitions.col_History_Id));

    ComboCondition innerWhereCondition = new ComboCondition(ComboCondition.Op.AND);
    innerWhereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.EQUAL_TO,
                                                         ScanmanMsgDefinitions.col_History_Type, Integer.valueOf(msgType)));
    innerWhereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                                                         ScanmanMsgDefinitions.col_History_CreateTime, Long.valueOf(since)));
    // The set here is the remainder after the first pass. The callers build this query only when
    // that remainder is non-empty.
    innerWhereCondition.addCondition(new InCondition(ScanmanMsgDefinitions.col_History_UnitId, unitPermissions));

    // With Oracle the ROWNUM limit is placed inside the subquery.
    if ((databaseType == DatabaseType.Oracle) && (maxRowsLimit != 0))
    {
      innerWhereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
    }

    innerQuery.addCondition(innerWhereCondition);
    innerQuery.addGroupings(new Column[] {ScanmanMsgDefinitions.col_History_UnitId});
    // We use a simple order by without aliases
    innerQuery.addCustomOrdering(ScanmanMsgDefinitions.col_History_CreateTime, OrderObject.Dir.ASCENDING);
    String sql = innerQuery.validate().toString();

    // apply the row limit for MSSQL and MySQL
    if (maxRowsLimit != 0)
    {
      StringBuilder limitBuilder = null;
      switch (databaseType)
      {
        // The distinct text begins with the 15 characters "SELECT DISTINCT", which become "SELECT
        // DISTINCT TOP n" inside the subquery.
        case MSSQL:
          //  SELECT TOP
          //  from
          //  SELECT
          limitBuilder = new StringBuilder();
          limitBuilder.append("SELECT DISTINCT TOP ");
          limitBuilder.append(maxRowsLimit);
          limitBuilder.append(sql.substring(15));
          sql = limitBuilder.toString();
          break;
        // The LIMIT lands inside the subquery's parentheses once the outer query is wrapped around
        // it.
        case MySQL:
          //  LIMIT
          limitBuilder = new StringBuilder();
          limitBuilder.append(sql);
          limitBuilder.append(" LIMIT ");
          limitBuilder.append(maxRowsLimit);
          sql = limitBuilder.toString();
          break;
        default:
          break;
      }
    }

    // join the history table with the subquery result to fetch the messages
    SelectQuery query6 = new SelectQuery(true);
    query6.addCustomColumns(new Object[] {new CustomSql("smh.UNIT_ID"), new CustomSql("smh.CREATE_TIME"), new CustomSql("smh.MESSAGE")});
    query6.addCustomFromTable(new CustomSql("scanman_msg_history smh"));

    // The subquery becomes a second table named res. The appended WHERE clause joins it to smh.
    sql = appendStrings(query6.validate().toString(), ", (", sql, ") res");

    // DO NOT REMOVE blanks in sqlWhereClause
    String sqlWhereClause = appendStrings(" WHERE smh.UNIT_ID = res.UNIT_ID",
                                          " AND smh.CREATE_TIME = res.CREATE_TIME",
                                          " AND smh.Type = ",
                                          Integer.toString(msgType));

    // Blanks at the start of each piece keep the tokens apart, and msgType is inlined as a
    // literal.
    sql = appendStrings(sql, sqlWhereClause);

    return sql;
  }



  /**
   * Builds the CACHE range query for getReplayData: rows of every type with since < CREATE_TIME <=
   * until for the given units, newest first, with the dialect-specific row limit. Because the
   * lower bound is exclusive and the upper inclusive, consecutive windows (a, b] and (b, c] never
   * return the same row twice.
   */
  private String generateCacheSqlForReplay (long since, long until, int maxRowsLimit, HashSet<Long> unitPermissions)
  {
    /*
SELECT t.UNIT_ID, t.CREATE_TIME, t.Type, t.Message
  FROM scanman_msg t
  WHERE  t.CREATE_TIME > ? AND t.CREATE_TIME <= ? AND t.UNIT_ID IN()
  ORDER BY t.CREATE_TIME DESC
     */

    SelectQuery query = new SelectQuery();

    query.addColumns(new Column[] {ScanmanMsgDefinitions.col_Cache_UnitId,
                                   ScanmanMsgDefinitions.col_Cache_CreateTime,
                                   ScanmanMsgDefinitions.col_Cache_Type,
                                   ScanmanMsgDefinitions.col_Cache_Message});

    ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
    whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN,
                                                    ScanmanMsgDefinitions.col_Cache_CreateTime, Long.valueOf(since)));
    whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                                                    ScanmanMsgDefinitions.col_Cache_CreateTime, Long.valueOf(until)));
    // The set becomes a literal IN list of unit ids.
    whereCondition.addCondition(new InCondition(ScanmanMsgDefinitions.col_Cache_UnitId, unitPermissions));

    // Oracle gets the limit as a ROWNUM condition, and MSSQL and MySQL get it by rewriting the
    // text below.
    if ((databaseType == DatabaseType.Oracle) && (maxRowsLimit != 0))
    {
      whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
    }

    query.addCondition(whereCondition);
    // Newest first: for MSSQL and MySQL, a limit keeps the newest rows of the window.
    query.addOrdering(ScanmanMsgDefinitions.col_Cache_CreateTime, OrderObject.Dir.DESCENDING);

    String sql = query.validate().toString();

    // apply the row limit for MSSQL and MySQL
    if (maxRowsLimit != 0)
    {
      StringBuilder limitBuilder = null;
      switch (databaseType)
      {
        // This query is not distinct, so the leading 6 characters "SELECT" are replaced with
        // "SELECT TOP n".
        case MSSQL:
          //  SELECT TOP
          //  from
          //  SELECT
          limitBuilder = new StringBuilder();
          limitBuilder.append("SELECT TOP ");
          limitBuilder.append(maxRowsLimit);
          limitBuilder.append(sql.substring(6));
          sql = limitBuilder.toString();
          break;
        // LIMIT follows ORDER BY and keeps the newest rows.
        case MySQL:
          //  LIMIT
          limitBuilder = new StringBuilder();
          limitBuilder.append(sql);
          limitBuilder.append(" LIMIT ");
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
   * Builds the HISTORY range query for getReplayData. It joins helper rows whose DayStamp lies
   * between the day of since and the day of until to history messages with since < CREATE_TIME <=
   * until, oldest first. It has no unit or type condition, and getReplayData filters both in Java.
   */
  private String generateHistorySqlForReplay (long since, long until, int maxRowsLimit)
  {
    /*
    SELECT h.UNIT_ID, h.CREATE_TIME, h.Type, h.Message
    FROM scanman_msg_history_helper hh
    LEFT OUTER JOIN scanman_msg_history h ON hh.Id = h.Id
    WHERE hh.DayStamp <= ? AND hh.DayStamp >= ?
    AND h.CREATE_TIME > ? AND h.CREATE_TIME <= ?
    ORDER BY h.CREATE_TIME ASC
     */
    SelectQuery query = new SelectQuery(true);

    query.addColumns(new Column[] {ScanmanMsgDefinitions.col_History_UnitId,
                                   ScanmanMsgDefinitions.col_History_CreateTime,
                                   ScanmanMsgDefinitions.col_History_Type,
                                   ScanmanMsgDefinitions.col_History_Message});

    // This addJoin form takes the two Id columns directly and joins them by equality, like the
    // other history queries.
    query.addJoin(SelectQuery.JoinType.LEFT_OUTER, ScanmanMsgDefinitions.tbl_HistoryHelper,
                  ScanmanMsgDefinitions.tbl_History,
                  ScanmanMsgDefinitions.col_HistoryHelper_Id,
                  ScanmanMsgDefinitions.col_History_Id);

    ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

    // Example: since = 86,400,000 and until = 259,200,000 give days 1 and 3, so DayStamps 1, 2 and
    // 3 are read. The exact create-time conditions below then trim the edges of those days.
    whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                                                    ScanmanMsgDefinitions.col_HistoryHelper_DayStamp, Long.valueOf(until / 1000 / 60 / 60 / 24)));
    whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
                                                    ScanmanMsgDefinitions.col_HistoryHelper_DayStamp, Long.valueOf(since / 1000 / 60 / 60 / 24)));
    // Exclusive lower and inclusive upper bounds match the cache query, so both sources cover the
    // same (since, until] window.
    whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN,
                                                    ScanmanMsgDefinitions.col_History_CreateTime, Long.valueOf(since)));
    whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                                                    ScanmanMsgDefinitions.col_History_CreateTime, Long.valueOf(until)));

    if ((databaseType == DatabaseType.Oracle) && (maxRowsLimit != 0))
    {
      whereCondition.addCondition(new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)));
    }

    query.addCondition(whereCondition);
    // Oldest first, unlike the cache query: with MSSQL or MySQL a limit keeps the oldest rows of
    // the window.
    query.addOrdering(ScanmanMsgDefinitions.col_History_CreateTime, OrderObject.Dir.ASCENDING);

    String sql = query.validate().toString();

    // apply the row limit for MSSQL and MySQL
    if (maxRowsLimit != 0)
    {
      StringBuilder limitBuilder = null;
      switch (databaseType)
      {
        case MSSQL:
          //  SELECT TOP
          //  from
          //  SELECT
          limitBuilder = new StringBuilder();
          // SelectQuery(true) makes the text begin with the 15 characters "SELECT DISTINCT", which
          // are replaced with "SELECT DISTINCT TOP n".
          limitBuilder.append("SELECT DISTINCT TOP ");
          limitBuilder.append(maxRowsLimit);
          limitBuilder.append(sql.substring(15));
          sql = limitBuilder.toString();
          break;
        case MySQL:
          //  LIMIT
          limitBuilder = new StringBuilder();
          // LIMIT follows ORDER BY and keeps the oldest rows of the window.
          limitBuilder.append(sql);
          limitBuilder.append(" LIMIT ");
          limitBuilder.append(maxRowsLimit);
          sql = limitBuilder.toString();
          break;
        default:
          break;
      }
    }

    return sql;
  }
}
