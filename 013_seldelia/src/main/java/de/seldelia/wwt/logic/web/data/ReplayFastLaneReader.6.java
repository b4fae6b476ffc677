package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.app.util.Stopwatch;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads replay data (state history, FIS flight and FIS GSE data) from the database, builds value maps
 * for each row and stores them in the replay maps.
 */
public class ReplayFastLaneReader extends FastLaneReader
{
  private static final Log log = LogFactory.getLog(ReplayFastLaneReader.class);

  /**
   * gets STATE_HISTORY and transfer the result into completeReplayDataMap
   * 
   * @param completeReplayDataMap
   * @param since
   * @param until
   * @return retMap of replayData in the new timeperiode
   */
  public TreeMap<Long, HashMap> getStateHistory(TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
  {
    log.debug("getStateHistory called");
    Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getStateHistory");
    stopwatch.start("overall");

    TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
    try
    {
      log.debug("database access...");
      stopwatch.start("dataBase access");
      Connection connection = this.dataSource.getConnection();
      if (connection != null)
      {
        // SQL
        String sql = generateStateHistorySql(since, until);
        // execute
        log.debug("Executed SQL: " + sql);
        Statement statement = connection.createStatement();
        ResultSet resultSet = statement.executeQuery(sql);
        int dataSize = 0;
        int size = rowCount(resultSet);
        stopwatch.stop("dataBase access", true, size);
        stopwatch.start("building DTO");
        while (resultSet.next())
        {
          long beginTime = resultSet.getLong("BEGIN_TIME");
          // keys of the TreeMap must be unique
          while (completeReplayDataMap.containsKey(beginTime))
            beginTime++;
          HashMap valueMap = generateStateMap(beginTime, resultSet);
          if (valueMap == null)
            continue;
          // ServerTime holds the shifted key, not the raw BEGIN_TIME, so it always matches the map
          // key.
          valueMap.put("ServerTime", beginTime);
          // new data
          completeReplayDataMap.put(beginTime, valueMap);
          retMap.put(beginTime, valueMap);
          dataSize++;
        }
        // close connection
        statement.close();
        resultSet.close();
        connection.close();
        resultSet = null;
        stopwatch.stop("building DTO", true, dataSize);
      }
    }
    catch (SQLException e)
    {
      log.error("runs into: ", e);
    }
    stopwatch.stop("overall", true);
    // On SQLException the method still returns whatever was built before the failure. Those
    // entries are already in completeReplayDataMap as well. If no connection is obtained, the
    // result is empty.
    return retMap;
  }

  /**
   * generate new sql query for the state history in range of begin and end time
   * 
   * @param since
   * @param until
   */
  private String generateStateHistorySql(long since, long until)
  {
    String sql_opt1 = "";
    String sql_opt2 = "";
    switch (this.databaseType)
    {
    case Oracle:
      // An Oracle hint only takes effect directly after SELECT, so it goes into sql_opt1. The
      // MSSQL table hint belongs after the FROM table, so it goes into sql_opt2.
      sql_opt1 = "/*+ index(sh sh_bstamp_estamp) */ ";
      break;
    case MSSQL:
      sql_opt2 = "with (Index (state_history_idx_beginstamp_endstamp)) ";
      break;
    default:
      break;
    }
    String sql = appendStrings("SELECT " + sql_opt1,
        "sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, sh.REMARK ",
        "FROM state_history_helper shh ", sql_opt2);
    // Begin- und Endzeit und Daytime'es
    String leftJoin = "LEFT JOIN state_history sh ON shh.STATE_HISTORY_ID = sh.STATE_HISTORY_ID ";
    // DAY_STAMP is compared in whole days since the epoch, which narrows the helper table before
    // the exact time overlap test. For example, since = 90000000 gives day 1, and until =
    // 180000000 gives day 2.
    String sqlWhereClause = appendStrings("WHERE shh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(until
        / 86400000L))), " AND shh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since
        / 86400000L))), " AND sh.BEGIN_TIME < ", String.valueOf(until), " AND sh.END_TIME > ", String
        .valueOf(since));
    // order
    String orderByBeginTime = " ORDER BY sh.BEGIN_TIME ASC";
    // generate SQL query
    sql = appendStrings(sql, leftJoin, sqlWhereClause, orderByBeginTime);
    // Lowercasing applies to the whole statement, including hint and index names. Only numeric
    // literals are embedded, so no compared value changes.
    sql = sql.toLowerCase();
    return sql;
  }

  /*
   * generate ONE Map from single timePoint of a flight view row and add map to history and complete history
   * timeType "st" and "onbl" describe the arrival (head), "et" and "ofbl" the departure (tail)
   * 
   * @param time
   * @param timeType
   * @param resultSet
   * @param retMap
   * @param completeReplayDataMap
   * @throws SQLException
   */
  private void generateAndAddFisFlightMap(long time, String timeType, ResultSet resultSet, TreeMap<Long, HashMap> retMap,
      TreeMap<Long, HashMap> completeReplayDataMap) throws SQLException
  {
    HashMap valueMap;
    // A zero timestamp means the event does not exist for this flight, so no map is created for
    // it.
    if (time == 0)
    {
      return;
    }
    // keys of the TreeMap must be unique
    while (completeReplayDataMap.containsKey(time))
    {
      time++;
    }
    valueMap = new HashMap();
    long std = resultSet.getLong("STD");
    long etd = resultSet.getLong("ETD");
    long sta = resultSet.getLong("STA");
    long eta = resultSet.getLong("ETA");
    String flightNumberSemantics = resultSet.getString("FLIGHT_NUMBER_SEMANTICS");
    String flightStatus = resultSet.getString("FLIGHT_STATUS");
    String parkingStand = resultSet.getString("PARKING_STAND");
    String flightNature = resultSet.getString("FLIGHT_NATURE");
    String origin = resultSet.getString("ORIGIN_3_LETTER_CODE");
    String registration = resultSet.getString("REGISTRATION");
    String destination = resultSet.getString("DESTINATION_3_LETTER_CODE");
    String aircraftModelType = resultSet.getString("AIRCRAFT_TYPE_5_LETTER_CODE");
    // The 3-letter aircraft type is the fallback when the 5-letter code is null or blank.
    if (aircraftModelType == null || aircraftModelType.trim().length() == 0)
    {
      aircraftModelType = resultSet.getString("AIRCRAFT_TYPE_3_LETTER_CODE");
    }
    if (parkingStand == null || parkingStand.trim().length() == 0)
    {
      valueMap.put("fstd", "");
    }
    else
      valueMap.put("fstd", "Stand_" + parkingStand);
    String arrivalDeparture = "D";
    // The st, onbl, sta and eta time types count as arrival; every other type counts as departure.
    if (timeType.equals("st") || timeType.equals("onbl") || timeType.equals("sta") || timeType.equals("eta"))
      arrivalDeparture = "A";
    // TYPE=FlightUpdate
    valueMap.put("FlightEventType", "FlightUpdate");
    // STR=TAIL/HEAD[A/D]
    valueMap.put("adflag", arrivalDeparture);
    valueMap.put("sta", sta);
    valueMap.put("eta", eta);
    valueMap.put("AircraftType", aircraftModelType);
    valueMap.put("category", flightNature);
    valueMap.put("origin", origin);
    valueMap.put("FlightTypeArrival", flightStatus);
    valueMap.put("reg", registration);
    valueMap.put("std", std);
    valueMap.put("etd", etd);
    valueMap.put("destination", destination);
    valueMap.put("FlightTypeDeparture", flightStatus);
    valueMap.put("ServerTime", time);
    // estimated times take precedence over scheduled times
    if (etd != 0)
      valueMap.put("et", etd);
    else if (std != 0)
      valueMap.put("et", std);
    if (eta != 0)
      valueMap.put("st", eta);
    else if (sta != 0)
      valueMap.put("st", sta);
    // ++ HEAD
    if (arrivalDeparture.equals("A"))
    {
      String arrivalUAFT = resultSet.getString("ARRIVAL_UAFT");
      valueMap.put("oid", arrivalUAFT);
      valueMap.put("arrivalUAFT", arrivalUAFT);
      valueMap.put("afid", flightNumberSemantics);
    }
    // ++ TAIL
    else if (arrivalDeparture.equals("D"))
    {
      String departureUAFT = resultSet.getString("DEPARTURE_UAFT");
      String rotationKey = resultSet.getString("ROTATION_KEY");
      valueMap.put("oid", departureUAFT);
      valueMap.put("departureUAFT", departureUAFT);
      valueMap.put("dfid", flightNumberSemantics);
      valueMap.put("departureRKEY", rotationKey);
    }
    // st and et events mark the stand as Empty. An onbl event marks it Taken, and an ofbl event
    // frees it again.
    if (timeType.equals("st"))
      valueMap.put("StandAllocationStatus", "Empty");
    else if (timeType.equals("et"))
      valueMap.put("StandAllocationStatus", "Empty");
    else if (timeType.equals("onbl"))
    {
      // For a block event the actual block time replaces the estimated or scheduled value put into
      // st above.
      valueMap.put("onbl", time);
      valueMap.put("st", time);
      valueMap.put("DataType", "data_type_SingleStandEvent");
      valueMap.put("StandAllocationStatus", "Taken");
    }
    else if (timeType.equals("ofbl"))
    {
      // Likewise, the off-block time replaces the value put into et above.
      valueMap.put("ofbl", time);
      valueMap.put("et", time);
      valueMap.put("DataType", "data_type_SingleStandEvent");
      valueMap.put("StandAllocationStatus", "Empty");
    }
    else
    {
      valueMap.put("DataType", "data_type_SingleStandEvent");
    }
    // new data
    completeReplayDataMap.put(time, valueMap);
    retMap.put(time, valueMap);
  }

  /**
   * gets FFCVV and transfer first(All) FFCVV data into completeReplayDataMap
   * 
   * @param completeReplayDataMap
   * @param since
   * @param until
   * @return retMap of replayData in the new timeperiod
   */
  public TreeMap<Long, HashMap> getFisFlightCache(TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
  {
    log.debug("getFisFlightCache called");
    Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisFlightCache");
    stopwatch.start("overall");

    // A limit of 0 means no row limit, both in the SQL and in the overflow check below.
    int size, maxRowsLimit = getRowLimit();
    log.debug("maxRowsFetchLimit: " + maxRowsLimit);
    TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
    try
    {
      Connection connection = this.dataSource.getConnection();
      if (connection != null)
      {
        // SQL
        String sql = generateFisFlightCacheSql(since, until, maxRowsLimit);
        // execute
        log.debug("Executed SQL: " + sql);
        stopwatch.start("dataBase access");
        Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
        // On Oracle the fetch size is set to the row limit, so the capped result can come back in
        // one round trip.
        if (this.databaseType.equals(DatabaseType.Oracle))
          statement.setFetchSize(maxRowsLimit);
        ResultSet resultSet = statement.executeQuery(sql);
        size = rowCount(resultSet);
        stopwatch.stop("dataBase access", true, size);
        // building dto's
        if (maxRowsLimit != 0 && size >= maxRowsLimit)
        {
          log.debug("row limit exceeded: " + maxRowsLimit);
          // close connection
          statement.close();
          resultSet.close();
          connection.close();
        }
        else
        {
          log.debug("building Maps...");
          stopwatch.start("building DTO");
          long startTime, endTime, onBlock, offBlock;
          while (resultSet.next())
          {
            startTime = resultSet.getLong("START_TIME");
            onBlock = resultSet.getLong("ONBL");
            endTime = resultSet.getLong("END_TIME");
            offBlock = resultSet.getLong("OFBL");
            // Each flight row yields up to four events: start, on-block, end and off-block. Events
            // whose time is 0 are skipped inside generateAndAddFisFlightMap.
            generateAndAddFisFlightMap(startTime, "st", resultSet, retMap, completeReplayDataMap);
            generateAndAddFisFlightMap(onBlock, "onbl", resultSet, retMap, completeReplayDataMap);
            generateAndAddFisFlightMap(endTime, "et", resultSet, retMap, completeReplayDataMap);
            generateAndAddFisFlightMap(offBlock, "ofbl", resultSet, retMap, completeReplayDataMap);
          }
          // close connection
          statement.close();
          resultSet.close();
          connection.close();
          resultSet = null;
          stopwatch.stop("building DTO", true, retMap.size());
        }
      }
    }
    catch (SQLException e)
    {
      log.error("runs into: ", e);
    }
    stopwatch.stop("overall", true);
    return retMap;
  }

  /**
   * generate new sql query depending in range of begin and end time for the ffcvv
   * 
   * @param since
   *          (begin-Time limit)
   * @param until
   *          (end-Time limit)
   * @param maxRowsLimit
   */
  private String generateFisFlightCacheSql(long since, long until, int maxRowsLimit)
  {
    // generat SQL query
    String sql = "SELECT " + "ARRIVAL_UAFT, DEPARTURE_UAFT, " + "f.FLIGHT_NUMBER_SEMANTICS, " + "f.ROTATION_KEY, "
        + "f.REGISTRATION, " + "f.DESTINATION_3_LETTER_CODE, " + "f.ORIGIN_3_LETTER_CODE, "
        + "f.FLIGHT_STATUS, " + "f.FLIGHT_NATURE, "
        + "f.AIRCRAFT_TYPE_3_LETTER_CODE, "
        + "f.AIRCRAFT_TYPE_5_LETTER_CODE, " + "f.PARKING_STAND, " + "f.STA, " + "f.STD, " + "f.ETA, " + "f.ETD, "
        + "f.ONBL, " + "f.OFBL, " + "f.START_TIME, " + "f.END_TIME ";
    // Flight View
    String fromWhereString = "FROM ffcvv_view f ";
    sql = appendStrings(sql, fromWhereString);
    // Begin- und Endzeit
    String sqlWhereClause = appendStrings("WHERE (f.START_TIME != 0 AND f.END_TIME != 0) AND ", "f.START_TIME < ",
        String.valueOf(until), " AND f.END_TIME > ", String.valueOf(since));
    sql = appendStrings(sql, sqlWhereClause);

    if (maxRowsLimit != 0)
    { // only limit if maxRowsLimit is set
      String limitRowsSQL = "";
      String maxRowsLimitStr = String.valueOf(maxRowsLimit);
      switch (this.databaseType)
      {
      case MySQL:
        limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
        break;
      case Oracle:
        // ROWNUM is applied as one more WHERE condition on Oracle, whereas MySQL takes LIMIT at
        // the very end. On other databases the query is not capped, and only the size check in the
        // caller applies.
        limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
        break;
      default:
        break;
      }
      sql = appendStrings(sql, limitRowsSQL);
    }
    sql = sql.toLowerCase();
    return sql;
  }

  /**
   * gets FFHVV and transfer HISTORY data into completeReplayDataMap
   * 
   * @param completeReplayDataMap
   * @param since
   * @param until
   * @return retMap of replayData in the new timeperiode
   */
  public TreeMap<Long, HashMap> getFisFlightHistory(TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
  {
    log.debug("getFisFlightHistory called");
    Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisFlightHistory");
    stopwatch.start("overall");

    int size, maxRowsLimit = getRowLimit();
    log.debug("maxRowsFetchLimit: " + maxRowsLimit);
    TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
    try
    {
      Connection connection = this.dataSource.getConnection();
      if (connection != null)
      {
        // SQL
        String sql = generateFisFlightHistorySql(since, until, maxRowsLimit);
        // execute
        log.debug("Executed SQL: " + sql);
        stopwatch.start("dataBase access");
        Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
        if (this.databaseType.equals(DatabaseType.Oracle))
          statement.setFetchSize(maxRowsLimit);
        ResultSet resultSet = statement.executeQuery(sql);
        size = rowCount(resultSet);
        stopwatch.stop("dataBase access", true, size);
        // building dto's
        if (maxRowsLimit != 0 && size >= maxRowsLimit)
        {
          log.debug("row limit exceeded: " + maxRowsLimit);
          // close connection
          statement.close();
          resultSet.close();
          connection.close();
        }
        else
        {
          log.debug("building Maps...");
          stopwatch.start("building DTO");
          long startTime, endTime, onBlock, offBlock;
          while (resultSet.next())
          {
            startTime = resultSet.getLong("START_TIME");
            onBlock = resultSet.getLong("ONBL");
            endTime = resultSet.getLong("END_TIME");
            offBlock = resultSet.getLong("OFBL");
            // Same four-event expansion as for the cache view. The history rows share the key
            // space with the cache rows already in completeReplayDataMap.
            generateAndAddFisFlightMap(startTime, "st", resultSet, retMap, completeReplayDataMap);
            generateAndAddFisFlightMap(onBlock, "onbl", resultSet, retMap, completeReplayDataMap);
            generateAndAddFisFlightMap(endTime, "et", resultSet, retMap, completeReplayDataMap);
            generateAndAddFisFlightMap(offBlock, "ofbl", resultSet, retMap, completeReplayDataMap);
          }
          // close connection
          statement.close();
          resultSet.close();
          connection.close();
          resultSet = null;
          stopwatch.stop("building DTO", true, retMap.size());
        }
      }
    }
    catch (SQLException e)
    {
      log.error("runs into: ", e);
    }
    stopwatch.stop("overall", true);
    return retMap;
  }

  /**
   * generate new sql query depending in range of begin and end time for the ffhvv
   * 
   * @param since
   * @param until
   * @param maxRowsLimit
   */
  private String generateFisFlightHistorySql(long since, long until, int maxRowsLimit)
  {
    // generat SQL query
    String sql = "SELECT " + "ARRIVAL_UAFT, DEPARTURE_UAFT, " + "f.FLIGHT_NUMBER_SEMANTICS, " + "f.ROTATION_KEY, "
        + "f.REGISTRATION, " + "f.DESTINATION_3_LETTER_CODE, " + "f.ORIGIN_3_LETTER_CODE, "
        + "f.FLIGHT_STATUS, " + "f.FLIGHT_NATURE, "
        + "f.AIRCRAFT_TYPE_3_LETTER_CODE, " + "f.AIRCRAFT_TYPE_5_LETTER_CODE, " + "f.PARKING_STAND, "
        + "f.STA, " + "f.STD, " + "f.ETA, " + "f.ETD, " + "f.ONBL, " + "f.OFBL, " + "f.START_TIME, "
        + "f.END_TIME ";
    // Flight View
    String fromWhereString = "FROM ffhvv_view f ";
    sql = appendStrings(sql, fromWhereString);
    // Begin- und Endzeit
    String sqlWhereClause = appendStrings("WHERE (f.START_TIME != 0 AND f.END_TIME != 0) AND ", "f.START_TIME < ",
        String.valueOf(until), " AND f.END_TIME > ", String.valueOf(since));
    sql = appendStrings(sql, sqlWhereClause);

    if (maxRowsLimit != 0)
    { // only limit if maxRowsLimit is set
      String limitRowsSQL = "";
      String maxRowsLimitStr = String.valueOf(maxRowsLimit);
      switch (this.databaseType)
      {
      case MySQL:
        limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
        break;
      case Oracle:
        limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
        break;
      default:
        break;
      }
      sql = appendStrings(sql, limitRowsSQL);
    }
    sql = sql.toLowerCase();
    return sql;
  }

  /**
   * fill history with sources from GSE
   * gets FIS-GSE and transfer all into completeReplayDataMap
   * 
   * @param completeReplayDataMap
   * @param since
   * @param until
   * @return retMap of replayData in the new timeperiode
   */
  public TreeMap<Long, HashMap> getFisGseCache(TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
  {
    log.debug("getFisGseCache called");
    Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisGseCache");
    stopwatch.start("overall");

    int size, maxRowsLimit = getRowLimit();
    log.debug("maxRowsFetchLimit: " + maxRowsLimit);
    TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
    try
    {
      Connection connection = this.dataSource.getConnection();
      if (connection != null)
      {
        // SQL
        String sql = generateFisGseCacheSql(since, until, maxRowsLimit);
        // execute
        log.debug("Executed SQL: " + sql);
        stopwatch.start("dataBase access");
        Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
        if (this.databaseType.equals(DatabaseType.Oracle))
          statement.setFetchSize(maxRowsLimit);
        ResultSet resultSet = statement.executeQuery(sql);
        size = rowCount(resultSet);
        stopwatch.stop("dataBase access", true, size);
        // building dto's
        if (maxRowsLimit != 0 && size >= maxRowsLimit)
        {
          log.debug("row limit exceeded: " + maxRowsLimit);
          // close connection
          statement.close();
          resultSet.close();
          connection.close();
        }
        else
        {
          log.debug("building Maps...");
          stopwatch.start("building DTO");
          while (resultSet.next())
          {
            long costumerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
            // CUSTOMER_CREATE_TIME is shifted forward one millisecond per clash, as with the
            // flight and state events.
            while (completeReplayDataMap.containsKey(costumerCreateTime)) // Key fuer TreeMap duerfen nicht doppelt sein
              costumerCreateTime++;
            String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
            String costumerGseCode = resultSet.getString("CUSTOMER_GSE_CODE");
            String gseModelType = resultSet.getString("MODEL_TYPE");
            String registrationNumber = resultSet.getString("REGISTRATION_NUMBER");
            String userNameCache = resultSet.getString("USERNAME_CACHE");
            String userNameHistory = resultSet.getString("USERNAME_HISTORY");
            HashMap valueMap = new HashMap();
            valueMap.put("DataType", "data_type_SinglGSEAllocationEventUPDATE");
            valueMap.put("oid", uniqueFlightNumber);
            valueMap.put("GSEAllocationGSEID", costumerGseCode);
            // An empty GSE type is left out of the map rather than stored as an empty string.
            if (gseModelType == null || gseModelType.length() == 0)
            {
            }
            else
              valueMap.put("GSEAllocationGSEType", gseModelType);
            // An empty registration number is left out of the map in the same way.
            if (registrationNumber == null || registrationNumber.length() == 0)
              ;
            else
              valueMap.put("GSEAllocationRegistrationNumber", registrationNumber);
            // driver name from the cache, otherwise from the history
            if (userNameCache == null || userNameCache.length() == 0)
            {
              if (userNameHistory == null || userNameHistory.length() == 0)
                ;
              else
                valueMap.put("GSEAllocationDriverName", userNameHistory);
            }
            else
              valueMap.put("GSEAllocationDriverName", userNameCache);
            // ServerTime is the shifted key, so it stays equal to the map key.
            valueMap.put("ServerTime", costumerCreateTime);
            // new data
            completeReplayDataMap.put(costumerCreateTime, valueMap);
            retMap.put(costumerCreateTime, valueMap);
          }
          // close connection
          statement.close();
          resultSet.close();
          connection.close();
          resultSet = null;
          stopwatch.stop("building DTO", true, retMap.size());
        }
      }
    }
    catch (SQLException e)
    {
      log.error("runs into: ", e);
    }
    stopwatch.stop("overall", true);
    return retMap;
  }
}
