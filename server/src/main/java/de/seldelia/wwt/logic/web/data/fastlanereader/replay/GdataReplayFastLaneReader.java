package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.Condition;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.GdataDefinitions;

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
 * Reads GPS replay entries first from the cache table and then from the history tables. Each
 * accepted row is added to both the caller's complete map and the returned map, keyed by a begin
 * time that is unique across both.
 */
public class GdataReplayFastLaneReader extends UnitReplayFastLaneBase
{
	private static final Log log = LogFactory.getLog(GdataReplayFastLaneReader.class);


	/**
	 * {@inheritDoc}
	 */
	@Override
	public TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap,
			long since, long until)
	{
		String method = "getReplayData()";
		log.debug(method + " called");
		
		Stopwatch stopwatch = new Stopwatch(GdataReplayFastLaneReader.class, method);
		stopwatch.start("Overall");
		
		// A limit of 0 means no limit is applied, both in the SQL and in the read loops.
		int maxRowsLimit = getRowLimit();
		log.debug(method + ": maxRowLimit=" + maxRowsLimit);
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		// An empty result is returned without touching the complete map.
		if ((unitPermissions == null) || unitPermissions.isEmpty())
		{
			log.warn(method + ": No permissions, break.");
			stopwatch.stop("Overall", true);
			return retMap;
		}
		
		// Get from current cache infos.
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try
		{
			connection = getConnection();
			// If no connection is available, this phase is skipped without a log entry and the
			// result is the data read so far.
			if (connection != null)
			{
				String sql = generateCacheDataSqlForReplay(since, until, maxRowsLimit);

				log.debug(method + ": Execute cache SQL: " + sql);
				
				// getting data from database
				stopwatch.start("Database access");
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				stopwatch.stop("Database access", true);
				
				log.debug(method + ": building cache Maps...");

				// building DTO maps
				stopwatch.start("Build DTO");
				long unitId;
				long gdataBeginTime;
				int rowCounter = 0;
				while (resultSet.next()) {
					if (maxRowsLimit != 0)
					{
						// The counter counts every fetched row, including rows dropped below for
						// missing permission or incomplete GPS records.
						rowCounter++;
						if (rowCounter > maxRowsLimit)
						{
							// maximum reached, break while
							log.debug(method + ": Cache row limit exceeded: " + maxRowsLimit);
							break;
						}
					}

					unitId = resultSet.getLong("UNIT_ID");
					// Rows are filtered by unit permission here, not in SQL, so the SQL row limit
					// applies before this filtering.
					if (!unitPermissions.contains(unitId))
					{
						continue;
					}
					
					gdataBeginTime = resultSet.getLong("BEGIN_TIME");

					// Get a plain gdataBeginTime key which is new for the complete map and for this transfer
					while(completeReplayDataMap.containsKey(gdataBeginTime))
					{
						gdataBeginTime++;
					}
					
					// The shifted key, not the raw BEGIN_TIME, becomes GeoBegin and ServerTime in
					// the value map.
					HashMap valueMap = generateReplayValueMap(unitId, gdataBeginTime, resultSet);
					if (valueMap != null)
					{
						completeReplayDataMap.put(gdataBeginTime, valueMap);
						// Do not forget to add the data to the return map too!!!
						retMap.put(gdataBeginTime, valueMap);
					}
				}
				stopwatch.stop("Build DTO", true, retMap.size());				
			}
		}
		catch (SQLException sqlE)
		{
			// this brutal catch makes shure that at least the history data is also checked for
			log.error(method + ": getting cache data runs into",sqlE);
		}
		finally
		{
			closeQuietly(statement, resultSet, connection);			
		}
		
		// Get from history infos.
		try
		{
			connection = getConnection();
			if (connection != null)
			{
				String sql = generateHistoryDataSqlForReplay(since, until, maxRowsLimit);

				log.debug(method + ": Execute history SQL: " + sql);

				// getting data from database
				stopwatch.start("Database access");
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				stopwatch.stop("Database access", true);
				
				log.debug(method + ": building history Maps...");

				// building DTO maps
				stopwatch.start("Build DTO");
				long unitId;
				long gdataBeginTime;
				int rowCounter = 0;
				while (resultSet.next()) {
					if (maxRowsLimit != 0)
					{
						rowCounter++;
						if (rowCounter > maxRowsLimit)
						{
							// maximum reached, break while
							log.debug(method + ": History row limit exceeded: " + maxRowsLimit);
							break;
						}
					}

					unitId = resultSet.getLong("UNIT_ID");
					if (!unitPermissions.contains(unitId))
					{
						continue;
					}
					
					gdataBeginTime = resultSet.getLong("BEGIN_TIME");

					// Get a plain gdataBeginTime key which is new for the complete map and for this transfer
					while(completeReplayDataMap.containsKey(gdataBeginTime))
					{
						gdataBeginTime++;
					}
					
					HashMap valueMap = generateReplayValueMap(unitId, gdataBeginTime, resultSet);
					if (valueMap != null)
					{
						completeReplayDataMap.put(gdataBeginTime, valueMap);
						// Do not forget to add the data to the return map too!!!
						retMap.put(gdataBeginTime, valueMap);
					}
				}
				stopwatch.stop("Build DTO", true, retMap.size());				
			}
		}
		catch (SQLException sqlE)
		{
			log.error(method + ": getting history data runs into", sqlE);
		}
		finally
		{
			closeQuietly(statement, resultSet, connection);			
		}
		stopwatch.stop("Overall", true);
		
		return retMap;
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<Long, Map> getInitialReplayData(HashSet<Long> unitPermissions, long since)
	{
		// Always throws; the initial state comes from the rows up to since returned by
		// getReplayData.
		throw new UnsupportedOperationException("Initial data has to be extracted from replay data!");
	}

	
	/**
	 * Builds the replay value map for the current row of the given result set
	 * @param unitId Id of the unit of this row
	 * @param gdataBeginTime Key timestamp used for this entry
	 * @param resultSet Result set positioned on the row to read
	 * @return HashMap with the replay values, or null if Gga or Rmc record is missing or too short
	 */
	private HashMap generateReplayValueMap(long unitId, long gdataBeginTime, ResultSet resultSet) throws SQLException
	{
		// The result stays null when either record is null or shorter than the required length,
		// and the caller then skips the row.
		HashMap valueMap = null;

		String ggaRec = resultSet.getString("GGA_REC");
		String rmcRec = resultSet.getString("RMC_REC");
		// Additionally check for existing data in Gga and RmcRec.
		if ((ggaRec != null) && (ggaRec.length() >= 50) && (rmcRec != null) && (rmcRec.length() >= 40))
		{
			valueMap = new HashMap();
			int areaId = resultSet.getInt("AREA_ID");
			boolean trusted = resultSet.getBoolean("TRUSTED");
			int latMSEC = resultSet.getInt("LAT_MSEC");
			int longMSEC = resultSet.getInt("LONG_MSEC");

			valueMap.put("EventType", "GeoStruct");
			valueMap.put("UnitId", unitId);
			valueMap.put("GpsGga", ggaRec);
			valueMap.put("GpsRmc", rmcRec);
			valueMap.put("GpsTrusted", trusted);
			valueMap.put("GeoBegin", gdataBeginTime);
			valueMap.put("AreaId", areaId);
			valueMap.put("GpsLatMsec", latMSEC);
			valueMap.put("GpsLongMsec", longMSEC);
			valueMap.put("ServerTime", gdataBeginTime);
		}
		
		return valueMap;
	}

	
	/**
	 * Generates appropriate SQL string for Replay data (NO DISTINCT statement!).
	 * @param since Replay start timestamp: entries up to and including it, or after it up to until
	 * @param until Max Timestamp for reading
	 * @param maxRowsLimit If not 0: Max number of rows from DB
	 * @return String with SQL statement for select command
	 */
	private String generateCacheDataSqlForReplay(long since, long until, int maxRowsLimit)
	{
		// MAIN structure
		SelectQuery query = new SelectQuery();

		// Add all columns
		query.addColumns(GdataDefinitions.col_Cache_UnitId,
						 GdataDefinitions.col_Cache_BeginTime,
						 GdataDefinitions.col_Cache_RmcRec,
						 GdataDefinitions.col_Cache_GgaRec,
						 GdataDefinitions.col_Cache_AreaId,
						 GdataDefinitions.col_Cache_Trusted,
						 GdataDefinitions.col_Cache_LongMsec,
						 GdataDefinitions.col_Cache_LatMsec);

        // Build where condition depending on replay timestamp
        ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
        
        // Two OR Conditions:
        // Get initial data at replay start time
        // or
        // get data that came within replay interval up to and including replay end time
        ComboCondition timeConditions = new ComboCondition(ComboCondition.Op.OR);

        // Combined
        ComboCondition initialTimeCondition = new ComboCondition(ComboCondition.Op.AND);
        // Rows at or before since supply the state at replay start; the second branch adds rows
        // from after since up to and including until.
        initialTimeCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, GdataDefinitions.col_Cache_BeginTime, since));

        // Combined
        ComboCondition replayTimeCondition = new ComboCondition(ComboCondition.Op.AND);
        replayTimeCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, GdataDefinitions.col_Cache_BeginTime, since));
        replayTimeCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, GdataDefinitions.col_Cache_BeginTime, until));

        timeConditions.addConditions(initialTimeCondition, replayTimeCondition);
        whereCondition.addCondition(timeConditions);
        
        // Building the query statement
        query.addCondition(whereCondition);
        
        // Validate builded query and return the SQL string.
        String sql = query.validate().toString();

		if (maxRowsLimit != 0)
		{
			// Add appropriate row limit depending on database type
			StringBuilder sb = new StringBuilder();
			switch (databaseType)
			{
				case MSSQL:
				{
					sb.append("SELECT TOP ");
					sb.append(maxRowsLimit);
					// Drops the leading "SELECT" (6 characters) so that "SELECT TOP n" replaces
					// it. This relies on the generated SQL starting with exactly that keyword.
					sb.append(sql.substring(6));
					sql = sb.toString();
					break;
				}
				case MySQL:
				{
					sb.append(sql);
					sb.append(" LIMIT ");
					sb.append(maxRowsLimit);
					sql = sb.toString();
					break;
				}
				case Oracle:
				{
					sb.append("SELECT * FROM (");
					sb.append(sql);
					sb.append(") WHERE ROWNUM <= ");
					sb.append(maxRowsLimit);
					sql = sb.toString();
					break;
				}
				default:
					break;
			}
		}

		return sql;
	}
	
	/**
	 * Generates appropriate SQL string for replay data in history
	 * @param since Min Timestamp for reading timestamps, the initial replay data is defined by this timestamp
	 * @param until Only timestamps until this max timestamp are valid
	 * @param maxRowsLimit If not 0: Max number of rows from DB
	 * @return String with SQL statement for select command
	 */
	private String generateHistoryDataSqlForReplay(long since, long until, int maxRowsLimit)
	{
		// MAIN structure
		SelectQuery query = new SelectQuery(true);

		// Add all columns for DISTINCT
		query.addColumns(GdataDefinitions.col_History_UnitId,
						 GdataDefinitions.col_History_BeginTime,
						 GdataDefinitions.col_History_RmcRec,
						 GdataDefinitions.col_History_GgaRec,
						 GdataDefinitions.col_History_AreaId,
						 GdataDefinitions.col_History_Trusted,
						 GdataDefinitions.col_History_LongMsec,
						 GdataDefinitions.col_History_LatMsec);
		
		// Join history helper with history
        query.addJoin(SelectQuery.JoinType.LEFT_OUTER, GdataDefinitions.tbl_HistoryHelper,
                      GdataDefinitions.tbl_History, GdataDefinitions.col_HistoryHelper_Id,
                      GdataDefinitions.col_History_Id);
        
        // Build where condition depending on replay timestamp
        ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

        // 1. Relevant daystamps
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, GdataDefinitions.col_HistoryHelper_DayStamp, until/(1000 * 60 * 60 * 24)));
        // Day stamps are whole days of milliseconds, for example since = 172800000 gives day 2.
        // This bound only narrows the helper rows; the begin and end conditions below do the exact
        // filtering.
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, GdataDefinitions.col_HistoryHelper_DayStamp, since/(1000 * 60 * 60 * 24)));

        // 2. Intervals overlapping the replay time span
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, GdataDefinitions.col_History_BeginTime, until));
        // Keeps every interval that overlaps the span, including one that began before since and
        // is still open at since.
        whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, GdataDefinitions.col_History_EndTime, since));
        
        // Building the query statement
        query.addCondition(whereCondition);
        // Order by BeginTime makes sure the FIRST interval is put into map
        query.addOrdering(GdataDefinitions.col_History_BeginTime, OrderObject.Dir.ASCENDING);
        
        // Validate builded query and return the SQL string.
        String sql = query.validate().toString();

		if (maxRowsLimit != 0)
		{
			// Add appropriate row limit depending on database type
			StringBuilder sb = new StringBuilder();
			switch (databaseType)
			{
				case MSSQL:
				{
					sb.append("SELECT DISTINCT TOP ");
					sb.append(maxRowsLimit);
					// Drops the leading "SELECT DISTINCT" (15 characters) so that "SELECT DISTINCT
					// TOP n" replaces it. This relies on the builder emitting exactly that prefix.
					sb.append(sql.substring(15));
					sql = sb.toString();
					break;
				}
				case MySQL:
				{
					sb.append(sql);
					sb.append(" LIMIT ");
					sb.append(maxRowsLimit);
					sql = sb.toString();
					break;
				}
				case Oracle:
				{
					// The query is wrapped so that ROWNUM limits the rows after DISTINCT and the
					// ordering have been applied, not before.
					sb.append("SELECT * FROM (");
					sb.append(sql);
					sb.append(") WHERE ROWNUM <= ");
					sb.append(maxRowsLimit);
					sql = sb.toString();
					break;
				}
				default:
					break;
			}
		}

		return sql;
	}
}
