package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.app.util.Stopwatch;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads keepalive, current geo and geo history records for replay. Every reader returns an empty
 * map when there is no connection or the row limit is reached.
 */
public class ReplayFastLaneReader extends FastLaneReader {

	// logging
	private static final Log log = LogFactory
			.getLog(ReplayFastLaneReader.class);

	/**
	 * Joins the given unit ids to a comma separated list.
	 *
	 * @param unitIds
	 *            the unit ids
	 * @return the comma separated unit ids
	 */
	protected static String getUnitIdString(HashSet<Long> unitIds) {
		// Values are separated by commas, with none after the last; for example, {3, 7} gives
		// "3,7". Order follows the set's iteration order, which does not matter inside an IN list.
		StringBuffer unitIdString = new StringBuffer();
		Iterator<Long> iterator = unitIds.iterator();
		while (iterator.hasNext()) {
			unitIdString.append(iterator.next());
			if (iterator.hasNext()) {
				unitIdString.append(",");
			}
		}
		return unitIdString.toString();
	}

	/**
	 * Joins the given flight ids to a comma separated list.
	 *
	 * @param flightIds
	 *            the flight ids
	 * @return the comma separated flight ids
	 */
	protected static String getFlightIdString(Set<String> flightIds) {
		// This uses the same joining rule as getUnitIdString. The ids are appended as they are,
		// without quotes.
		StringBuffer flightIdString = new StringBuffer();
		Iterator<String> iterator = flightIds.iterator();
		while (iterator.hasNext()) {
			flightIdString.append(iterator.next());
			if (iterator.hasNext()) {
				flightIdString.append(",");
			}
		}
		return flightIdString.toString();
	}

	/**
	 * Read keepalive values from database with a create time stamp not after
	 * {@code since}, one entry per unit.
	 *
	 * @param unitPermissions
	 *            the permitted unit ids to load
	 * @param since
	 *            upper bound of the create time stamp in ms
	 * @return the keepalive map
	 */
	public HashMap<Long, HashMap> getInitialKeepAliveCache(
			HashSet<Long> unitPermissions, long since) {

		log.debug("getInitialKeepAliveCache called");

		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class,
				"getInitialKeepAliveCache");
		stopwatch.start("overall");

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap>();

		// avoid sql errors on first run without any inserted permissions
		if ((unitPermissions == null) || (unitPermissions.size() == 0)) {
			// Returning here keeps an empty IN list out of the generated SQL.
			log.warn("getInitialKeepAliveCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}

		try {
			Connection con = dataSource.getConnection();
			if (null != con) {

				String sql = generateInitialKeepAliveCacheSql(since, maxRowsLimit,
						unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				Statement statement = con.createStatement(
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				// When the limit is 0, it is passed as fetch size 0, which leaves the fetch size
				// to the driver.
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)){
					statement.setFetchSize(maxRowsLimit);
				}

				ResultSet resultSet = statement.executeQuery(sql);
				// The rows are counted before they are read. The loop below therefore relies on
				// the cursor being before the first row again afterwards, and the statement is
				// created scrollable for this.
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				// The query itself is capped at maxRowsLimit, so reaching the cap means the result
				// may be cut off. In that case no row is used and an empty map is returned.
				// Hitting the limit exactly counts too: a limit of 500 and 500 rows give an empty
				// map. A limit of 0 means no cap and skips this check.
				if (maxRowsLimit != 0 && (size >= maxRowsLimit)) {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					con.close();
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					// A later row for the same unit replaces the earlier one in the map, so the
					// query order decides which keepalive is kept.
					while (resultSet.next()) {
						long kaUnitId = resultSet.getLong("UNIT_ID");
						long kaTimeStamp = resultSet
								.getLong("CREATE_TIME_STAMP");
						HashMap valueMap = new HashMap<Long, Long>();
						valueMap.put("EventType", "KeepAliveEvent");
						valueMap.put("UnitId", kaUnitId);
						valueMap.put("KeepaliveTimestamp", kaTimeStamp);
						valueMap.put("KeepaliveTimeout", Boolean.FALSE);
						valueMap.put("ServerTime", kaTimeStamp);

						// add the new unit/keepalive map to return value
						retMap.put(kaUnitId, valueMap);
					}
					statement.close();
					resultSet.close();
					con.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, retMap.size());
				}
			}
		} catch (SQLException e) {
			// Errors are only logged. The caller gets whatever was collected before the failure,
			// which may be an empty map.
			log.error("runs into: ", e);
		}

		stopwatch.stop("overall", true);
		return retMap;
	}


	private String generateInitialKeepAliveCacheSql(long since, int maxRowsLimit,
			HashSet<Long> unitPermissions) {
		// Generate SQL from parameters...
		String sql = appendStrings(
				"SELECT k.UNIT_ID, k.CREATE_TIME_STAMP ",
				"FROM keepalive_cache k ");
		String sqlWhereClause = appendStrings(
				" WHERE k.CREATE_TIME_STAMP <= ",
				String.valueOf(since));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(
				" AND k.UNIT_ID IN (",
				unitPermissionsAsString,
				")");
		// append sorting by create stamp
		String orderBySql = " ORDER BY k.CREATE_TIME_STAMP DESC";
		// The time bound is inclusive, so a row stamped exactly at since is read.
		sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql, orderBySql);

		// Oracle's ROWNUM is added as an extra AND condition, and MySQL's LIMIT as a trailing
		// clause. Other database types get no cap in the SQL but are still checked against the
		// limit after the query.
		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";
			String maxRowsLimitStr = String.valueOf(maxRowsLimit);

			switch (databaseType) {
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
		// Lowercasing the statement does not affect reading the results, since JDBC matches column
		// labels such as UNIT_ID without regard to case.
		return sql.toLowerCase();
	}

	/**
	 * For filling up the current geo cache and get initial data.
	 *
	 * @param unitPermissions
	 *            the unit permissions
	 * @param since
	 *            upper bound of the create time in ms
	 * @return the geo cache
	 */
	public HashMap<Long, HashMap> getInitialGeoCache(HashSet<Long> unitPermissions, long since) {

		log.debug("getInitialGeoCache called");

		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class,
				"getInitialGeoCache");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap>();

		// avoid sql errors on first run without any inserted permissions
		if ((unitPermissions == null) || (unitPermissions.size() == 0)) {
			log.warn("getInitialGeoCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}

		try {
			Connection con = dataSource.getConnection();
			if (null != con) {

				String sql = generateInitialGeoCacheSql(since, maxRowsLimit,
						unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				Statement statement = con.createStatement(
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				if (FastLaneBase.DatabaseType.Oracle == databaseType){
					statement.setFetchSize(maxRowsLimit);
				}

				ResultSet resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit != 0 && (size >= maxRowsLimit)) {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					con.close();
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long gdataCreateTime = resultSet.getLong("CREATE_TIME");

						HashMap valueMap = generateGeoMap(gdataCreateTime,
								resultSet);
						// Rows whose GPS records are missing or too short come back as null and
						// are left out. A later valid row for the same unit replaces an earlier
						// one.
						if (valueMap != null) {
							// put in the map, but not to the geo history
							retMap.put(resultSet.getLong("UNIT_ID"), valueMap);
						}
					}
					statement.close();
					resultSet.close();
					con.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, retMap.size());
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}

		stopwatch.stop("overall", true);
		return retMap;
	}

	/**
	 * Returns null unless both GPS records are present and long enough: GGA needs at least 50 and
	 * RMC at least 40 characters. ServerTime is taken from the given time rather than from a
	 * column, so callers can pass a shifted key.
	 */
	private HashMap generateGeoMap (long gdataCreateTime, ResultSet resultSet ) throws SQLException{
		// fetch all relevant fields from geo cache or gdata history
		String ggaRec = resultSet.getString("GGA_REC");
		String rmcRec = resultSet.getString("RMC_REC");
		HashMap valueMap = null;
		if ((ggaRec != null) && (ggaRec.length() >= 50) && (rmcRec != null)
				&& (rmcRec.length() >= 40)) {

			long gdataUnitId = resultSet.getLong("UNIT_ID");
			int areaId = resultSet.getInt("AREA_ID");
			long gdataBeginReceiveTime = resultSet
			.getLong("BEGIN_RECEIVE_TIME");
			boolean trusted = resultSet.getBoolean("TRUSTED");
			int latMSEC = resultSet.getInt("LAT_MSEC");
			int longMSEC = resultSet.getInt("LONG_MSEC");

			// set values in structure DTO
			valueMap = new HashMap<Long, Object>();
			valueMap.put("EventType", "GeoStruct");
			valueMap.put("UnitId", gdataUnitId);
			valueMap.put("GpsGga", ggaRec);
			valueMap.put("GpsRmc", rmcRec);
			valueMap.put("GpsTrusted", trusted);
			valueMap.put("GeoBegin", gdataBeginReceiveTime);
			valueMap.put("AreaId", areaId);
			valueMap.put("GpsLatMsec", latMSEC);
			valueMap.put("GpsLongMsec", longMSEC);
			valueMap.put("ServerTime", gdataCreateTime);
		}
		return valueMap;
	}

	private String generateInitialGeoCacheSql(long since, int maxRowsLimit,
			HashSet<Long> unitPermissions) {
		// Generate SQL from parameters...
		String sql = appendStrings(
				"SELECT g.UNIT_ID, g.CREATE_TIME, g.BEGIN_RECEIVE_TIME, ",
				"g.RMC_REC, g.GGA_REC, g.AREA_ID, g.TRUSTED, g.LONG_MSEC, g.LAT_MSEC ",
				"FROM current_gdata_cache g ");
		String sqlWhereClause = appendStrings(
				" WHERE g.CREATE_TIME <= ",
				String.valueOf(since));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(
				" AND g.UNIT_ID IN (",
				unitPermissionsAsString,
				")");
		sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql);

		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";
			String maxRowsLimitStr = String.valueOf(maxRowsLimit);

			switch (databaseType) {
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
		return sql.toLowerCase();
	}

	/**
	 * Read geo values from database between {@code since} and {@code until}.
	 *
	 * @param unitPermissions
	 *            The set of permitted unit ids to load
	 * @param completeReplayDataMap
	 *            collection of all replay data keyed by time, new records are
	 *            added to it
	 * @param since
	 *            begin of time frame in ms
	 * @param until
	 *            end of time frame in ms
	 * @return a map containing the new records read from DB, keyed by their
	 *         create time
	 */
	public TreeMap<Long, HashMap> getGeoCache(HashSet<Long> unitPermissions,
			TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {

		log.debug("getGeoCache called");

		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class,
				"getGeoCache");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

		// avoid sql errors on first run without any inserted permissions
		if ((unitPermissions == null) || (unitPermissions.size() == 0)) {
			log.warn("getGeoCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}

		try {
			Connection con = dataSource.getConnection();
			if (null != con) {

				String sql = generateGeoCacheSql(since, until, maxRowsLimit,
						unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				Statement statement = con.createStatement(
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)){
					statement.setFetchSize(maxRowsLimit);
				}

				ResultSet resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit != 0 && (size >= maxRowsLimit)) {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					con.close();
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long gdataCreateTime = resultSet.getLong("CREATE_TIME");

						// In the case that we have two or more replay data tuples
						// with the same time stamp, we simply increasing the time.
						while (completeReplayDataMap.containsKey(gdataCreateTime)) {
							gdataCreateTime++;
						}

						HashMap valueMap = generateGeoMap(gdataCreateTime, resultSet);
						// completeReplayDataMap is changed in place. retMap holds only this call's
						// rows, under the same keys.
						if (valueMap != null) {
							// insert to the replay history...
							completeReplayDataMap.put(gdataCreateTime, valueMap);

							// ...but the current time frame cache only stores
							// changes within this time frame
							retMap.put(gdataCreateTime, valueMap);
						}
					}

					statement.close();
					resultSet.close();
					con.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, retMap.size());
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}

		stopwatch.stop("overall", true);
		return retMap;
	}


	private String generateGeoCacheSql(long since, long until, int maxRowsLimit,
			HashSet<Long> unitPermissions) {
		// Generate SQL from parameters...
		String sql = appendStrings(
				"SELECT g.UNIT_ID, g.CREATE_TIME, g.BEGIN_RECEIVE_TIME, ",
				"g.RMC_REC, g.GGA_REC, g.AREA_ID, g.TRUSTED, g.LONG_MSEC, g.LAT_MSEC ",
				"FROM current_gdata_cache g ");
		// This window is half-open, excluding since and including until. Calls where one window's
		// until is the next window's since therefore read each row once.
		String sqlWhereClause = appendStrings(
				" WHERE g.CREATE_TIME > ",
				String.valueOf(since),
				" AND g.CREATE_TIME <= ",
				String.valueOf(until));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(
				" AND g.UNIT_ID IN (",
				unitPermissionsAsString,
				")");
		sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql);

		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";
			String maxRowsLimitStr = String.valueOf(maxRowsLimit);

			switch (databaseType) {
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
		return sql.toLowerCase();
	}


	/**
	 * This method is responsible for fetching geo data records for the history.
	 *
	 * @param completeReplayDataMap
	 *            where to store the values
	 * @param since
	 *            time frame begin, geo data in this time frame will be added to
	 *            completeReplayDataMap
	 * @param until
	 *            time frame end, geo data in this time frame will be added to
	 *            completeReplayDataMap
	 * @return the geo history records read for this time frame, keyed by
	 *         their begin time
	 */
	public TreeMap<Long, HashMap> getGeoHistory(TreeMap<Long, HashMap> completeReplayDataMap,
			long since, long until) {

		log.debug("getGeoHistoryForReplayFastLaneRead called");

		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class,
				"getGeoHistoryForReplayFastLaneRead");
		stopwatch.start("overall");
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		try {
			Connection con = dataSource.getConnection();
			if (null != con) {

				String sql = generateGeoHistorySql(since, until, maxRowsLimit);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				Statement statement = con.createStatement(
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)){
					statement.setFetchSize(maxRowsLimit);
				}

				ResultSet resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit != 0 && (size >= maxRowsLimit)) {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					con.close();
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						// History records are keyed by BEGIN_TIME, which also becomes their
						// ServerTime.
						long gdataBeginTime = resultSet.getLong("BEGIN_TIME");

						// In the case that we have two or more replay data tuples
						// with the same time stamp, we simply increasing the time.
						while (completeReplayDataMap.containsKey(gdataBeginTime)) {
							gdataBeginTime++;
						}

						// fetch all others from gdata history
						HashMap valueMap = generateGeoMap(gdataBeginTime, resultSet);
						if (valueMap != null) {
							// insert to the replay history...
							completeReplayDataMap.put(gdataBeginTime, valueMap);

							// ...but the current time frame cache only stores
							// changes within this time frame
							retMap.put(gdataBeginTime, valueMap);
						}
					}

					statement.close();
					resultSet.close();
					con.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, retMap.size());
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}


	private String generateGeoHistorySql(long since, long until, int maxRowsLimit) {

		String sql = appendStrings(
				"SELECT gh.UNIT_ID, gh.BEGIN_RECEIVE_TIME, gh.BEGIN_TIME, gh.RMC_REC, ",
				"gh.GGA_REC, gh.AREA_ID, gh.TRUSTED, gh.LONG_MSEC, gh.LAT_MSEC ",
				"FROM gdata_history_helper ghh ");
		// Helper rows are first narrowed by day stamp, which is the ms time divided by 86400000
		// with the remainder dropped; for example, 90000000 ms gives day 1. The BEGIN_TIME and
		// END_TIME conditions then keep only records that overlap the open window between since
		// and until.
		String leftJoin = "LEFT JOIN gdata_history gh ON ghh.GDATA_HISTORY_ID = gh.GDATA_HISTORY_ID ";
		// day stamps are the times divided by the length of a day in ms
		String sqlWhereClause = appendStrings(
				"WHERE ghh.DAY_STAMP <= ",
				String.valueOf(Math.round(Math.ceil(until / 86400000L))),
				" AND ghh.DAY_STAMP >= ",
				String.valueOf(Math.round(Math.floor(since / 86400000L))),
				" AND gh.BEGIN_TIME < ",
				String.valueOf(until),
				" AND gh.END_TIME > ",
				String.valueOf(since));
		String orderByBeginTime = " ORDER BY gh.BEGIN_TIME ASC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, orderByBeginTime);
		// Only Oracle gets a cap in the SQL here. For MySQL the query has no cap, but the result
		// is still dropped once its size reaches the limit.
		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";

			if (FastLaneBase.DatabaseType.Oracle == databaseType){
				limitRowsSQL = appendStrings(" AND ROWNUM <= " , String.valueOf(maxRowsLimit));
			}
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

}
