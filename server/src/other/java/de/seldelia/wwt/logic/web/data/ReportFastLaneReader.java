/*
 * Reads report history rows over JDBC from the inherited data source and turns them into DTOs for
 * state history, position (gdata) history, notification history and state summaries. Each public
 * reader follows the same path: get a connection, build a SQL string with its private generator,
 * run it on a plain Statement, map each row to a DTO, then close, timing each phase with a
 * Stopwatch. Three of the readers cache one UnitDTO per UNIT_ID while mapping. Each generator
 * chooses its unit filter from a null unit id (all units), a single basic unit, or a unit group,
 * matched through group-history joins or, in some generators, through an IN list of unit ids, and
 * returns the statement in lower case. A SQLException is logged and not rethrown, so callers get
 * whatever rows were collected before it.
 */
package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.area.AreaValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.ejb.statesum.StateSummaryValue;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.helper.UnitListFactory;
import de.seldelia.wwt.logic.web.historyData.dto.GseUsageDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Liest Report-Daten über die Fast Lane aus und baut daraus DTOs.
 */
public class ReportFastLaneReader extends FastLaneReader
{
  /** Logger der Klasse. */
  private static final Log log = LogFactory
                                           .getLog(ReportFastLaneReader.class);

  // ----------------------------------------------------------------------
  // StateHistory
  // ----------------------------------------------------------------------
  /**
   * Liest die StateHistory über die Fast Lane.
   * 
   * @param iresult
   *          Ausgabeparameter: Das Ergebnisobjekt für die History-daten des
   *          Reports {@link StateDTO}
   */
  public void getStateHistory(List iresult, Long unitID,
                              boolean isBasicUnit, Long stateModelID, long beginTime,
                              long endTime, boolean correctedTimes, boolean isGSEUsageQuery,
                              boolean useGroupHistory)
  {
    // Fills iresult with one StateDTO per state_history row that overlaps the requested window, or
    // a GseUsageDTO per row when isGSEUsageQuery is set; rows arrive in the order of the generated
    // ORDER BY, and on a SQLException iresult keeps the rows added before the failure.
    log.debug("stateHistoryFastLaneRead called");
    Stopwatch watch = new Stopwatch(FastLaneReader.class,
                                    "stateHistoryFastLaneRead");
    watch.start("overall");
    try
    {
      log.debug("database access...");
      watch.start("dataBase access");
      // When the data source returns null no query runs and iresult stays as it was passed in.
      Connection conn = this.dataSource.getConnection();
      if (conn != null)
      {
        try
        {
        String sql = this.generateStateHistorySql(unitID, isBasicUnit,
          stateModelID, beginTime, endTime, useGroupHistory);

        log.debug("database access fast lane...");
        log.debug("executed SQL: " + sql);

        Statement statement = conn.createStatement();
        ResultSet resultSet = statement.executeQuery(sql);
        int dataSize = 0;
        // The database timer was started before getConnection, so it covers getting the
        // connection, generating the SQL and executing the query.
        watch.stop("dataBase access", true);

        watch.start("building DTO");
        StateDTO stateValuetemp = null;
        UnitDTO unitCache = null;
        UseUserValue useUserValue = null;
        AreaValue areaValue = null;
        // Cache of UnitDTOs keyed by UNIT_ID so that all rows of one unit share one UnitDTO; for
        // rows of units 4, 4 and 9, buildUnitDTO runs only twice.
        HashMap<Long, UnitDTO> unitLookupHashMap = new HashMap<Long, UnitDTO>();

        while (resultSet.next())
        {
          long stateHistoryID = resultSet.getLong("STATE_HISTORY_ID");
          long unitID1 = resultSet.getLong("UNIT_ID");
          long stateID = resultSet.getLong("STATE_ID");
          long stateModelID1 = resultSet.getLong("STATE_MODEL_ID");
          long beginTime1 = resultSet.getLong("BEGIN_TIME");
          long beginreceivetime = resultSet.getLong("BEGIN_RECEIVE_TIME");
          long endtime = resultSet.getLong("END_TIME");
          long endreceivetime = resultSet.getLong("END_RECEIVE_TIME");
          long dur = resultSet.getLong("DURATION");
          String remark = resultSet.getString("REMARK");

          // With isBasicUnit the UnitDTO built for the first row is reused for every later row
          // without checking its UNIT_ID; otherwise the cache is consulted on each row because the
          // unit can change from row to row.
          if (unitCache == null || !isBasicUnit)
          {
            unitCache = unitLookupHashMap.get(unitID1);
            if (unitCache == null)
            {
              unitCache = buildUnitDTO(resultSet);
              unitLookupHashMap.put(unitID1, unitCache);
            }
          }
          // The trust flag, area and user columns are selected by every state history query but
          // are read only here, for GSE usage rows, and each such row gets fresh AreaValue and
          // UseUserValue objects.
          boolean wasGseTrusted = false;
          if (isGSEUsageQuery)
          {
            wasGseTrusted = resultSet.getBoolean("AREA_TRUSTED");
            areaValue = new AreaValue();
            areaValue.setArea(resultSet.getString("AREA"));
            areaValue.setDescription(resultSet.getString("AREA_DESC"));
            useUserValue = new UseUserValue();
            useUserValue.setId(resultSet.getLong("USEUSER_ID"));
            useUserValue.setPersonalNumber(resultSet
                                                   .getString("PERSONAL_NUMBER"));
            useUserValue.setName(resultSet.getString("USEUSER_NAME"));
            useUserValue.setKey(resultSet.getString("KEY_ID"));

            // GseUsageDTO is held in a StateDTO variable, so it is a StateDTO subtype and lands in
            // the same result list.
            stateValuetemp = new GseUsageDTO(unitCache, stateHistoryID, dur,
              stateID, stateModelID1, remark, beginTime1, endtime,
              beginreceivetime, endreceivetime, wasGseTrusted, areaValue,
              useUserValue);
          }
          else
          {
            stateValuetemp = new StateDTO(unitCache, stateHistoryID, dur,
              stateID, stateModelID1, remark, beginTime1, endtime,
              beginreceivetime, endreceivetime);
          }

          // correctTimes receives the requested window, not the row's own begin and end times.
          if (correctedTimes)
          {
            stateValuetemp.correctTimes(beginTime, endTime);
          }

          iresult.add(stateValuetemp);
          // dataSize counts only DTOs actually added and is reported with the DTO building phase.
          dataSize++;
        }
        statement.close();
        resultSet.close();
        conn.close();
        resultSet = null;
        watch.stop("building DTO", true, dataSize);
        }
        finally
        {
          conn.close();
        }
      }
    }
    catch (SQLException e)
    {
      log.error("runs into: ", e);
    }
    watch.stop("overall", true);
  }

  /**
   * Generiert die SQL für die StateHistory
   * 
   * @param unitId
   *          wird gebraucht für BasicUnit, group SQL etc. Die Parameter
   *          bestimmen die Art des Reports über das Query ("where"
   *          Statements)
   * 
   * @param isBasicUnit
   *          True für ungroupte EM; False für alle EM in einer Gruppe
   * @param stateModelID
   *          Die StateModelID von einem EM; wenn null, wird nicht danach
   *          gefiltert
   */
  private String generateStateHistorySql(Long unitId,
                                         boolean isBasicUnit, Long stateModelID, long beginTime,
                                         long endTime, boolean useGroupHistory)
  {
    String sql_opt1 = "";
    String sql_opt2 = "";

    switch (databaseType)
    {
      case Oracle:
        sql_opt1 = isBasicUnit
          ? "/*+ index(sh sh_uid_bstamp_estamp) */ "
          : "/*+ index(sh sh_bstamp_estamp) */ ";
        break;

      case MySQL:
        sql_opt2 = isBasicUnit
          ? "use index (state_history_idx_unitid_beginstamp_endstamp) "
          : "use index (state_history_idx_beginstamp_endstamp) ";
        break;

      case MSSQL:
        sql_opt2 = isBasicUnit
          ? "with (Index (state_history_idx_unitid_beginstamp_endstamp)) "
          : "with (Index (state_history_idx_beginstamp_endstamp)) ";
        break;

      default:
        break;
    }
    // DISTINCT collapses identical result rows, such as repeats of one history row that the left
    // joins could produce. The driving table is state_history_helper, and the aliases AREA_DESC,
    // TYPE_NAME, USEUSER_ID and USEUSER_NAME are the labels the row mapping reads.
    String sql = appendStrings("SELECT DISTINCT ",
                               "sh.STATE_HISTORY_ID, sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.BEGIN_TIME, sh.BEGIN_RECEIVE_TIME, ",
                               "sh.END_TIME, sh.END_RECEIVE_TIME, sh.DURATION, sh.REMARK, sh.AREA_TRUSTED, a.AREA, a.DESCRIPTION as AREA_DESC, ",
                               "ui.NAME, ui.IMAGE_NAME, ut.NAME as TYPE_NAME, ut.IMAGE_NAME as TYPE_IMAGE_NAME, um.BODY_NUMBER, um.REGISTRATION_NUMBER, um.BRAND, um.MODEL_TYPE, um.DELETED, ",
                               " uu.ID as USEUSER_ID, uu.NAME as USEUSER_NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ",
                               " FROM state_history_helper hsh ",
                               "LEFT JOIN state_history sh ON hsh.STATE_HISTORY_ID = sh.STATE_HISTORY_ID ",
                               "LEFT JOIN unit_model um ON hsh.UNIT_ID = um.UNIT_ID ",
                               "LEFT JOIN unit_identity ui ON hsh.UNIT_ID = ui.UNIT_ID ",
                               "LEFT JOIN unit_typeidentity ut ON um.UNIT_TYPE_ID = ut.ID ",
                               "LEFT JOIN area a ON sh.AREA_ID = a.AREA_ID ",
                               "LEFT JOIN use_user uu ON sh.USE_USER_ID = uu.ID ");

    // Appended only in the group-history branch; it links helper rows to group memberships so that
    // ghu.UNITGROUP_ID can be filtered.
    String groupSQL = appendStrings(" LEFT JOIN groupHistory gh ON hsh.GROUP_HISTORY_ID = gh.GROUP_HISTORY_ID ",
                                    " LEFT JOIN grouphistory_x_unitmodel ghu ON gh.GROUP_HISTORY_ID = ghu.GROUP_HISTORY_ID ");

    // DAY_STAMP bounds come from long division by 86400000, e.g. beginTime 90000000 gives 1 and
    // endTime 260000000 gives 3, so helper rows with day stamps 1 to 3 pass; BEGIN_TIME < endTime
    // and END_TIME > beginTime then keep rows overlapping the window, so a row from 80000000 to
    // 95000000 stays while one ending exactly at 90000000 is dropped.
    String sqlWhereClause = appendStrings(" WHERE hsh.DAY_STAMP <= ",
                                               String.valueOf(Math.round(Math.ceil(endTime / 86400000L))),
                                               " AND hsh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(beginTime / 86400000L))),
                                               " AND sh.BEGIN_TIME < ", String.valueOf(endTime), " AND sh.END_TIME > ",
                                               String.valueOf(beginTime));
    // Built on every call but appended only when stateModelID is non-null, so the text of a null
    // id never reaches the statement.
    String sqlStateModelId = appendStrings(" AND sh.STATE_MODEL_ID = ",
                                           String.valueOf(stateModelID));
    String groupSQLWhereClause = appendStrings(" AND ghu.UNITGROUP_ID = ",
                                               String.valueOf(unitId));
    String basicUnitSQL = appendStrings(" AND hsh.UNIT_ID = ",
                                        String.valueOf(unitId));

    String orderByBeginTime = " ORDER BY sh.BEGIN_TIME ASC ";
    String orderByUnitIdAndBeginTime = " ORDER BY sh.UNIT_ID ASC, sh.BEGIN_TIME ASC";
    // Computed before the branch below, so UnitListFactory generates its unit model list on every
    // call, whichever branch is then taken.
    String sqlUnitIdIn = appendStrings(" AND sh.",
                                       sqlUnitIdInForUnitModelList(unitId));

    if (stateModelID != null)
    {
      sqlWhereClause = appendStrings(sqlWhereClause, sqlStateModelId);
    }

    // A null unitId filters only by window; a basic unit matches hsh.UNIT_ID; a group matches
    // ghu.UNITGROUP_ID through the group-history joins when useGroupHistory is set, or else
    // sh.UNIT_ID against the IN list of unit models UnitListFactory lists for unitId.
    if (unitId == null)
    {
      sql = appendStrings(sql, sqlWhereClause);
    }
    else
    {
      if (isBasicUnit)
      {
        sql = appendStrings(sql, sqlWhereClause, basicUnitSQL);
      }
      else
      {
        if (useGroupHistory)
        {
          sql = appendStrings(sql, groupSQL, sqlWhereClause,
                              groupSQLWhereClause);
        }
        else
        {
          sql = appendStrings(sql, sqlWhereClause, sqlUnitIdIn);
        }
      }
    }
    // The ordering depends on isBasicUnit alone, also when unitId is null; sorting by UNIT_ID
    // first keeps each unit's rows together, with begin times ascending inside each unit.
    sql = appendStrings(sql, isBasicUnit
      ? orderByBeginTime
      : orderByUnitIdAndBeginTime);

    // The entire statement is lowered, names and aliases included, so groupHistory is sent as
    // grouphistory; the upper-case labels used with getLong and getString still match because JDBC
    // column labels are case-insensitive.
    return sql.toLowerCase();
  }

  // ----------------------------------------------------------------------
  // GData History
  // ----------------------------------------------------------------------

  /**
   * Liest die GData-History über die Fast Lane.
   * 
   * @param context
   *          Ausgabeparameter, Liste in der die Ergebnisse gespeichert
   *          werden sollen
   */
  public void getGdataHistory(PositionDTOList context, Long unitId,
                              boolean isBasicUnit, long beginTime, long endTime,
                              boolean correctedTimes, boolean fetchExtendedData)
  {
    // Fills context with one PositionDTO per gdata_history row overlapping the window, unless the
    // row count reaches the limit, in which case only the limit is recorded on context; a
    // SQLException is logged and leaves context with the rows added so far.
    log.debug("gdataHistoryFastLaneRead called");

    Stopwatch watch = new Stopwatch(FastLaneReader.class,
                                    "gdataHistoryFastLaneRead");
    watch.start("overall");

    // A limit of 0 switches off both the row cap in the SQL and the count check below.
    int maxRowsLimit = getRowLimit();
    log.debug("maxRowsFetchLimit: " + maxRowsLimit);

    try
    {
      Connection conn = this.dataSource.getConnection();
      if (conn != null)
      {
        try
        {
        String sql = this.generateGdataHistorySql(unitId, isBasicUnit,
          beginTime, endTime, maxRowsLimit);

        log.debug("database access fast lane...");
        log.debug("executed SQL: " + sql);

        watch.start("dataBase access");
        Statement statement = conn.createStatement(
          ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

        // if the database is Oracle the fetch size is set to
        // maxRowsLimit
        if (DatabaseType.Oracle == databaseType)
        {
          // With maxRowsLimit 0 this passes 0, which JDBC treats as leaving the fetch size to the
          // driver.
          statement.setFetchSize(maxRowsLimit);
        }

        ResultSet resultSet = statement.executeQuery(sql);
        // rowNo is taken from the open result set before any DTO is built, and it also serves as
        // the count reported for the DTO phase since the loop keeps no counter of its own.
        int rowNo = rowCount(resultSet);
        watch.stop("dataBase access", true, rowNo);

        // just return the empty PositionDTOList if we have more rows to
        // return than max rows fetch limit
        if (maxRowsLimit != 0 && rowNo >= maxRowsLimit)
        {
          context.setMaxRowsLimit(maxRowsLimit);
          log.debug("Row limit exceeded: " + maxRowsLimit);
          statement.close();
          resultSet.close();
          conn.close();
        }
        else
        {
          log.debug("building DTOs...");
          watch.start("building DTO");

          UnitDTO unitCache = null;
          HashMap<Long, UnitDTO> unitLookupHashMap = new HashMap<Long, UnitDTO>();
          while (resultSet.next())
          {
            long unitID = resultSet.getLong("UNIT_ID");

            // Same unit caching as in getStateHistory: with isBasicUnit the first row's UnitDTO
            // serves every row.
            if (!isBasicUnit || unitCache == null)
            {
              unitCache = unitLookupHashMap.get(unitID);

              // jedes Unit wird nur einmal gebaut
              if (unitCache == null)
              {
                unitCache = buildUnitDTO(resultSet);
                unitLookupHashMap.put(unitID, unitCache);
              }
            }
            // fetchExtendedData decides only which columns are read; the generated SQL selects the
            // extended columns either way.
            PositionDTO positionDTO = getPositionDTO(unitCache, resultSet,
              fetchExtendedData);

            if (correctedTimes)
            {
              positionDTO.correctTimes(beginTime, endTime);
            }

            context.add(positionDTO);
          }
          statement.close();
          resultSet.close();
          conn.close();
          resultSet = null;
          watch.stop("building DTO", true, rowNo);
        }
        }
        finally
        {
          conn.close();
        }
      }
    }
    catch (SQLException e)
    {
      log.error("Runs into: ", e);
    }
    watch.stop("overall", true);
  }

  /**
   * Holt PositionDTO von resultSet
   * 
   * @throws java.sql.SQLException
   * */
  private static PositionDTO getPositionDTO(UnitDTO unitCache,
                                            ResultSet resultSet,
                                            boolean fetchExtendedData) throws SQLException
  {
    // Without fetchExtendedData the GGA and RMC records and the reason stay null and the LAT_MSEC
    // and LONG_MSEC values stay 0 in the DTO.
    String gga = null;
    String rmc = null;
    String reason = null;
    int lonMSEC = 0;
    int latMSEC = 0;

    // The extended data is only fetched if requested.
    if (fetchExtendedData)
    {
      gga = resultSet.getString("GGA_REC");
      rmc = resultSet.getString("RMC_REC");
      reason = resultSet.getString("REASON");
      latMSEC = resultSet.getInt("LAT_MSEC");
      lonMSEC = resultSet.getInt("LONG_MSEC");
    }

    // Area, times, trust flag and receive times are read for every row; AREA_DESCRIPTION is the
    // alias generateGdataHistorySql gives to a.DESCRIPTION.
    String area = resultSet.getString("AREA");
    String areaDescription = resultSet.getString("AREA_DESCRIPTION");
    long gdataBeginTime = resultSet.getLong("BEGIN_TIME");
    long gdataEndTime = resultSet.getLong("END_TIME");
    boolean trusted = resultSet.getBoolean("TRUSTED");
    long beginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
    long endReceiveTime = resultSet.getLong("END_RECEIVE_TIME");

    return new PositionDTO(unitCache, gdataBeginTime, gdataEndTime,
        beginReceiveTime, endReceiveTime, trusted, gga, latMSEC, lonMSEC, rmc,
        reason, area, areaDescription);
  }

  /**
   * Ergibt SQL-Statement für GDataHistory.
   */
  private String generateGdataHistorySql(Long unitId,
                                         boolean isBasicUnit, long beginTime, long endTime,
                                         int maxRowsLimit)
  {
    String sql_opt1 = "";
    String sql_opt2 = "";
    // limitRowsSQL stays empty for MSSQL and any other database type, so their statements carry no
    // cap even when maxRowsLimit is set.
    String limitRowsSQL = "";

    switch (databaseType)
    {
      case Oracle:
        sql_opt1 = isBasicUnit
          ? "/*+ index(g gh_uid_bstamp_estamp) */ "
          : "/*+ index(g gh_bstamp_estamp) */ ";
        // ROWNUM is added as one more WHERE condition, e.g. " AND ROWNUM <=500" for a limit of
        // 500, which fits because every generated statement has a WHERE clause.
        limitRowsSQL = " AND ROWNUM <=" + maxRowsLimit;
        break;

      case MySQL:
        sql_opt2 = "";
        // LIMIT goes at the very end of the statement, which fits because this query has no ORDER
        // BY that would have to come before it.
        limitRowsSQL = " LIMIT " + maxRowsLimit;
        break;

      case MSSQL:
        sql_opt2 = isBasicUnit
          ? "with (Index (gdata_history_idx_unitid_beginstamp_endstamp)) "
          : "with (Index (gdata_history_idx_beginstamp_endstamp)) ";
        break;

      default:
        break;
    }

    // Same shape as the state history query, driven by gdata_history_helper, but without the
    // use_user join and its user columns.
    String sql = appendStrings("SELECT DISTINCT ",
                               "g.UNIT_ID, g.BEGIN_TIME, g.BEGIN_RECEIVE_TIME, g.END_TIME, g.END_RECEIVE_TIME, ",
                               "g.PK_GDATA_PREVIOUS, g.RMC_REC, g.GGA_REC, g.AREA_ID, g.TRUSTED, g.REASON, g.LONG_MSEC, g.LAT_MSEC, a.AREA, a.DESCRIPTION as AREA_DESCRIPTION, ",
                               "ui.NAME, ui.IMAGE_NAME, ut.NAME as TYPE_NAME, ut.IMAGE_NAME as TYPE_IMAGE_NAME, um.BODY_NUMBER, um.REGISTRATION_NUMBER, um.BRAND, um.MODEL_TYPE, um.DELETED ",
                               "FROM gdata_history_helper hg ",
                               "LEFT JOIN gdata_history g ON hg.GDATA_HISTORY_ID = g.GDATA_HISTORY_ID ",
                               "LEFT JOIN unit_model um ON hg.UNIT_ID = um.UNIT_ID ",
                               "LEFT JOIN unit_identity ui ON hg.UNIT_ID = ui.UNIT_ID ",
                               "LEFT JOIN unit_typeidentity ut ON um.UNIT_TYPE_ID = ut.ID ",
                               "LEFT JOIN area a ON g.AREA_ID = a.AREA_ID ");

    String groupSQL = appendStrings(" LEFT JOIN groupHistory gh ON hg.GROUP_HISTORY_ID = gh.GROUP_HISTORY_ID ",
                                    " LEFT JOIN grouphistory_x_unitmodel ghu ON gh.GROUP_HISTORY_ID = ghu.GROUP_HISTORY_ID ");

    // Same day-stamp bounds and overlap test as in generateStateHistorySql, applied to the gdata
    // tables.
    String sqlWhereClause = appendStrings(" WHERE hg.DAY_STAMP <= ",
                                          String.valueOf(Math.round(Math.ceil(endTime / 86400000L))),
                                          " AND hg.DAY_STAMP >= ",
                                          String.valueOf(Math.round(Math.floor(beginTime / 86400000L))),
                                          " AND g.BEGIN_TIME < ",
                                          String.valueOf(endTime),
                                          " AND g.END_TIME > ",
                                          String.valueOf(beginTime));
    String groupSQLWhereClause = appendStrings(" AND ghu.UNITGROUP_ID = ",
                                               String.valueOf(unitId));
    String basicUnitSQL = appendStrings(" AND hg.UNIT_ID = ",
                                        String.valueOf(unitId));

    // Unlike the state history, a group is always matched through the group-history joins, and
    // there is no state model filter and no ORDER BY, so rows come in whatever order the database
    // returns.
    if (unitId == null)
    {
      sql = appendStrings(sql, sqlWhereClause);
    }
    else
    {
      if (isBasicUnit)
      {
        sql = appendStrings(sql, sqlWhereClause, basicUnitSQL);
      }
      else
      {
        sql = appendStrings(sql, groupSQL, sqlWhereClause, groupSQLWhereClause);
      }
    }
    // Appended last so the cap applies to the whole filtered statement; with 0 nothing is
    // appended, which also avoids a " LIMIT 0" that would return no rows.
    if (maxRowsLimit != 0)
    {
      sql = appendStrings(sql, limitRowsSQL);
    }
    return sql.toLowerCase();
  }

  // ----------------------------------------------------------------------
  // NotificationHistory
  // ----------------------------------------------------------------------

  /**
   * Liest die Notification-History über die Fast Lane. Es erhält die
   * Creation time und receive time der notifications.
   * 
   */
  public void getNotificationHistory(List result, Long unitID,
                                     boolean isBasicUnit, Long messageCode, long startTime, long endTime)
  {
    // Adds to result one NotificationDTO per notify_history row created strictly inside the
    // window, optionally limited to one message code that is checked in Java rather than in SQL; a
    // SQLException leaves result with the rows added so far.
    log.debug("notificationHistoryFastLaneRead called");
    Stopwatch watch = new Stopwatch(FastLaneReader.class,
                                    "notificationHistoryFastLaneRead");
    watch.start("overall");
    try
    {
      log.debug("database access...");
      watch.start("dataBase access");
      Connection conn = this.dataSource.getConnection();
      if (conn != null)
      {
        try
        {
        String sql = generateNotificaionHistorySql(unitID, isBasicUnit,
          startTime, endTime);

        log.debug("database access fast lane...");
        log.debug("executed SQL: " + sql);

        Statement statement = conn.createStatement();
        ResultSet resultSet = statement.executeQuery(sql);
        int dataSize = 0;
        watch.stop("dataBase access", true);

        watch.start("building DTO");
        NotificationDTO notificationDTO = null;
        UnitDTO unitCache = null;
        UseUserValue useUserValue = null;
        AreaValue areaValue = null;
        HashMap<Long, UnitDTO> unitLookupHashMap = new HashMap<Long, UnitDTO>();

        while (resultSet.next())
        {
          long unitId = resultSet.getLong("UNIT_ID");
          long nhmessageId = resultSet.getLong("MESSAGE_ID");
          long createtime = resultSet.getLong("CREATE_TIME");
          long receivetime = resultSet.getLong("RECEIVE_TIME");
          String remark = resultSet.getString("REMARK");

          // Same unit caching as the other readers; a unit is cached even when all of its rows are
          // later dropped by the message code filter.
          if (unitCache == null || !isBasicUnit)
          {
            unitCache = unitLookupHashMap.get(unitId);
            if (unitCache == null)
            {
              unitCache = buildUnitDTO(resultSet);
              unitLookupHashMap.put(unitId, unitCache);
            }
          }
          // Area and user objects are built for every row, including rows then dropped by the
          // message code check, and each kept DTO gets its own instances.
          areaValue = new AreaValue();
          areaValue.setArea(resultSet.getString("AREA"));
          areaValue.setDescription(resultSet.getString("AREA_DESC"));
          useUserValue = new UseUserValue();
          useUserValue.setId(resultSet.getLong("USEUSER_ID"));
          useUserValue.setPersonalNumber(resultSet.getString("PERSONAL_NUMBER"));
          useUserValue.setName(resultSet.getString("USEUSER_NAME"));
          useUserValue.setKey(resultSet.getString("KEY_ID"));

          // when a message code is given only return the notifications
          // if the notification's message id is equal to this code
          if (messageCode == null || messageCode.longValue() == nhmessageId)
          {
            notificationDTO = new NotificationDTO(unitCache, nhmessageId,
                createtime, receivetime, remark, useUserValue, areaValue);
            result.add(notificationDTO);
            dataSize++;
          }
        }
        statement.close();
        resultSet.close();
        conn.close();
        resultSet = null;
        watch.stop("building DTO", true, dataSize);
        }
        finally
        {
          conn.close();
        }
      }
    }
    catch (SQLException e)
    {
      log.error("runs into: ", e);
    }
    watch.stop("overall", true);
  }

  /**
   * Generiert die SQL für die notificationhistory
   */
  private static String generateNotificaionHistorySql(Long unitID,
                                                      boolean isBasicUnit, long beginTime, long endTime)
  {

    // Reads notify_history directly, without a day-stamp helper table and without DISTINCT, using
    // the same unit, area and user joins and aliases as the state history query.
    String sql = appendStrings("SELECT nh.ID, nh.UNIT_ID, nh.MESSAGE_ID, nh.CREATE_TIME, nh.RECEIVE_TIME,",
                               "nh.REMARK, a.AREA, a.DESCRIPTION as AREA_DESC, ",
                               "ui.NAME, ui.IMAGE_NAME, ut.NAME as TYPE_NAME, ut.IMAGE_NAME as TYPE_IMAGE_NAME, um.BODY_NUMBER, um.REGISTRATION_NUMBER, um.BRAND, um.MODEL_TYPE, um.DELETED, ",
                               " uu.ID as USEUSER_ID, uu.NAME as USEUSER_NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ",
                               "from notify_history nh ",
                               "LEFT JOIN unit_model um ON nh.UNIT_ID = um.UNIT_ID ",
                               "LEFT JOIN unit_identity ui ON nh.UNIT_ID = ui.UNIT_ID ",
                               "LEFT JOIN unit_typeidentity ut ON um.UNIT_TYPE_ID = ut.ID ",
                               "LEFT JOIN area  a ON nh.AREA_ID = a.AREA_ID ",
                               "LEFT JOIN use_user uu ON nh.USE_USER_ID = uu.ID ");

    String groupSQL = appendStrings(" LEFT JOIN groupHistory gh ON nh.GROUP_HISTORY_ID = gh.GROUP_HISTORY_ID ",
                                    " LEFT JOIN grouphistory_x_unitmodel ghu ON gh.GROUP_HISTORY_ID = ghu.GROUP_HISTORY_ID ");
    // Both bounds are exclusive: with beginTime 100 and endTime 200, notifications created at 101
    // through 199 match, while those at 100 or 200 do not.
    String sqlWhereClause = appendStrings(" WHERE nh.CREATE_TIME < ",
                                          String.valueOf(endTime),
                                          " AND nh.CREATE_TIME > ",
                                          String.valueOf(beginTime));

    String groupSQLWhereClause = appendStrings(" AND ghu.UNITGROUP_ID = ",
                                               String.valueOf(unitID));
    String basicUnitSQL = appendStrings(" AND nh.UNIT_ID = ",
                                        String.valueOf(unitID));
    String orderByBeginTime = " ORDER BY nh.CREATE_TIME ASC ";

    // Every branch ends with the same order by creation time; a group is matched only through the
    // group-history joins, never through an IN list.
    if (unitID == null)
    {
      sql = appendStrings(sql, sqlWhereClause, orderByBeginTime);
    }
    else
    {
      if (isBasicUnit)
      {
        sql = appendStrings(sql, sqlWhereClause, basicUnitSQL, orderByBeginTime);
      }
      else
      {
        sql = appendStrings(sql, groupSQL, sqlWhereClause, groupSQLWhereClause,
                            orderByBeginTime);
      }
    }
    return sql.toLowerCase();
  }

  // ----------------------------------------------------------------------
  // StateSummary
  // ----------------------------------------------------------------------

  /**
   * StateSummary fast lane read.
   * 
   */
  public Collection<StateSummaryValue> getStateSummary(Long unitID,
                                                       boolean isBasicUnit, Long stateModelID, long beginTime,
                                                       long endTime, int periodType, boolean useGroupHistory)
  {
    // Returns a new list with one StateSummaryValue per state_summary row of the given periodType
    // whose BEGIN_TIME lies in the window; on a SQLException the list is still returned, holding
    // the rows read so far or none.
    Collection<StateSummaryValue> result = new ArrayList<StateSummaryValue>();
    log.debug("notificationHistoryFastLaneRead1 called");
    Stopwatch watch = new Stopwatch(FastLaneReader.class,
                                    "notificationHistoryFastLaneRead1");
    watch.start("overall");
    try
    {
      log.debug("database access...");
      watch.start("dataBase access");
      Connection conn = this.dataSource.getConnection();
      ResultSet resultSet = null;
      if (conn != null)
      {
        try
        {
        String sql = generateStateSummarySql(unitID, isBasicUnit,
          stateModelID, beginTime, endTime, periodType, useGroupHistory);

        log.debug("database access fast lane...");
        log.debug("executed SQL: " + sql);

        Statement statement = conn.createStatement();
        resultSet = statement.executeQuery(sql);
        watch.stop("dataBase access", true);

        watch.start("building DTO");
        // Each row maps straight to one value object with no unit cache, since summary rows carry
        // only ids.
        while (resultSet.next())
        {
          result.add(getStateSummaryValue(resultSet));
        }
        statement.close();
        resultSet.close();
        conn.close();
        resultSet = null;
        watch.stop("building DTO", true, result.size());
        }
        finally
        {
          conn.close();
        }
      }
    }
    catch (SQLException e)
    {
      log.error("runs into: ", e);
    }
    watch.stop("overall", true);

    return result;
  }

  /**
   * @throws SQLException
   */
  private static StateSummaryValue getStateSummaryValue(ResultSet resultSet) throws SQLException
  {
    // Copies the six selected columns one to one; PERIOD_TYPE is read as int, the others as long.
    StateSummaryValue stateSummaryValue = new StateSummaryValue();
    stateSummaryValue.setBeginTime(resultSet.getLong("BEGIN_TIME"));
    stateSummaryValue.setStateId(resultSet.getLong("STATE_ID"));
    stateSummaryValue.setStateModelId(resultSet.getLong("STATE_MODEL_ID"));
    stateSummaryValue.setDuration(resultSet.getLong("DURATION"));
    stateSummaryValue.setPeriodType(resultSet.getInt("PERIOD_TYPE"));
    stateSummaryValue.setUnitId(resultSet.getLong("UNIT_ID"));
    return stateSummaryValue;
  }

  /**
   * Generiert die SQL für die stateSummary
   * 
   * Der Parameter stateModelID wird nur verwendet, wenn er nicht null ist.
   */
  private static String generateStateSummarySql(Long unitId,
                                                boolean isBasicUnit, Long stateModelID, long beginTime,
                                                long endTime, int periodType, boolean useGroupHistory)
  {

    // Reads state_summary with no unit or lookup joins; it reuses the alias sh that the state
    // history query gives to state_history.
    String sql = appendStrings("SELECT sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.BEGIN_TIME, sh.PERIOD_TYPE, sh.DURATION ",
                               " from state_summary sh ");
    // Half-open window on BEGIN_TIME only: with beginTime 100 and endTime 200, a summary starting
    // at 100 is included and one starting at 200 is not, whatever its DURATION.
    String sqlTimeframe = appendStrings(" sh.BEGIN_TIME < ",
                                             String.valueOf(endTime),
                                             " AND sh.BEGIN_TIME >= ",
                                             String.valueOf(beginTime));
    // Built before the branch and used both for a null unitId and for a group without group
    // history; for a null unitId it lists whatever UnitListFactory returns for null.
    String sqlUnitIdIn = appendStrings("sh.",
                                       sqlUnitIdInForUnitModelList(unitId));
    String basicUnitSQL = appendStrings(" sh.UNIT_ID = ",
                                        String.valueOf(unitId));
    // The fragment carries its own leading AND, so it can follow the unit condition directly or
    // stay empty when no state model is given.
    String sqlStateModelId = "";
    if (stateModelID != null)
    {
      sqlStateModelId = appendStrings(" AND sh.STATE_MODEL_ID = ",
                                      String
                                             .valueOf(stateModelID));
    }

    String sqlPeriod = appendStrings(" sh.PERIOD_TYPE = ",
                                     String.valueOf(periodType));
    String orderByBeginTime = " ORDER BY sh.BEGIN_TIME ASC ";
    String orderByUnitId = " ORDER BY sh.UNIT_ID ASC";
    String groupHistorySQL = appendStrings(" LEFT JOIN groupHistory gh ON sh.GROUP_HISTORY_ID = gh.GROUP_HISTORY_ID ",
                                           " LEFT JOIN grouphistory_x_unitmodel ghu ON gh.GROUP_HISTORY_ID = ghu.GROUP_HISTORY_ID ");

    String groupHistorySQLWhereClause = appendStrings(" ghu.UNITGROUP_ID = ",
                                                      String
                                                             .valueOf(unitId));

    // Each branch assembles WHERE, then the unit condition, the optional state model, AND period,
    // AND window; only a basic unit is ordered by begin time, the other branches by unit id alone.
    if (unitId == null)
    {
      sql = appendStrings(sql, " WHERE ", sqlUnitIdIn, sqlStateModelId,
                          " AND ", sqlPeriod, " AND ", sqlTimeframe,
                          orderByUnitId);
    }
    else
    {
      if (isBasicUnit)
      {
        sql = appendStrings(sql, " WHERE ", basicUnitSQL, sqlStateModelId,
                            " AND ", sqlPeriod, " AND ", sqlTimeframe,
                            orderByBeginTime);
      }
      else
      {
        if (useGroupHistory)
        {
          sql = appendStrings(sql, groupHistorySQL, " WHERE ",
                              groupHistorySQLWhereClause, sqlStateModelId,
                              " AND ", sqlPeriod, " AND ", sqlTimeframe,
                              orderByUnitId);
        }
        else
        {
          sql = appendStrings(sql, " WHERE ", sqlUnitIdIn, sqlStateModelId,
                              " AND ", sqlPeriod, " AND ", sqlTimeframe,
                              orderByUnitId);
        }
      }
    }
    sql = sql.toLowerCase();
    return sql;
  }

  /**
   * Erstellt aus der Liste der UnitModel in der UnitListFactory ein
   * SQL-Statement in der Form <br>
   * UNIT_ID IN ('1324','345','456'...).
   * 
   */
  private static String sqlUnitIdInForUnitModelList(Long unitId)
  {
    // Builds the IN list from the unit models UnitListFactory produces for unitId, quoting each id
    // as a string; ids 7 and 9 give "UNIT_ID IN ('7','9') ".
    DTOListBase<UnitModelLocal> unitBasicModels = UnitListFactory
                                                                 .generateUnitModelList(unitId);
    StringBuilder sb = new StringBuilder("UNIT_ID IN (");
    for (int i = 0; i < unitBasicModels.size(); i++)
    {
      sb.append("'");
      sb.append(String.valueOf(unitBasicModels.get(i).getUnitId()));
      sb.append("'");
      // After the last id the closing parenthesis is written instead of a comma.
      sb.append(i == unitBasicModels.size() - 1 ? ") " : ",");
    }
    // An empty list gives "UNIT_ID IN (NULL) ", which keeps the statement valid and matches no
    // row, because a comparison with NULL is never true in SQL.
    if (unitBasicModels.size() == 0)
    {
      sb.append("NULL) ");
    }
    return sb.toString();
  }

}
