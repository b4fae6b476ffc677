/*
 * Reads replay data from the database and turns each result row into a map of string keys and
 * values describing one event of a unit, a flight, a ground-equipment allocation or a staff
 * allocation. For each data kind a private generator builds the SQL text from time bounds, the
 * permitted unit ids or bound flight ids, and a row clause in the dialect of databaseType. A
 * public reader runs that SQL, compares the row count with getRowLimit() and builds the maps. The
 * initial readers return the state at one point in time, keyed by unit or returned as lists for
 * flights. The range readers return events keyed by time and also add each event to a TreeMap the
 * caller passes in, moving a timestamp up one millisecond at a time until its key is free. Each
 * reader that queries takes its connection from dataSource, logs and swallows SQLException, and
 * hands its JDBC objects to closeJdbcResources in a finally block.
 */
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
import java.util.ArrayList;
import java.util.List;
import java.sql.PreparedStatement;

/**
 * Extends FastLaneReader and uses dataSource, databaseType, getRowLimit(), rowCount and
 * appendStrings, none of which is declared or imported here, so they are inherited members.
 * dataSource supplies the connections. databaseType picks the SQL dialect for the row clause and
 * the index hints. getRowLimit() gives the row cap, and the value 0 means no cap in every
 * generator and reader below. The nested DatabaseType enum is reached both as
 * FastLaneBase.DatabaseType and unqualified, which refers to the same inherited type.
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
		// Appends each id and then a comma unless another id follows, so {3, 7} becomes "3,7" in
		// the set's iteration order and a single id 5 becomes "5". An empty set gives an empty
		// string and a null set fails at the iterator call. Each reader that inlines unit ids
		// checks for null or empty before calling the generator, because an empty result would
		// produce "IN ()" in the SQL. The result contains only digits and commas, so the later
		// toLowerCase of the statement leaves it unchanged.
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
		// Joins strings the same way getUnitIdString joins ids, without adding quotes: {"ab",
		// "cd"} gives ab,cd or cd,ab, depending on set order. The flight-id queries in this class
		// do not inline such a list. They write placeholders with parameterList and fill them with
		// bindFlightIds.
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

		// Returns a map from unit id to one keepalive event, built from keepalive_cache rows
		// created at or before since. Each event is marked as not timed out, and its ServerTime
		// equals the stored create time. Nothing is shifted and no shared map is touched, so two
		// units with the same create time keep the same timestamp.
		log.debug("getInitialKeepAliveCache called");

		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class,
				"getInitialKeepAliveCache");
		stopwatch.start("overall");

		// The limit is read once and used both in the generated SQL and in the size check after
		// the query, so both use the same cap even if the configured value changes while the
		// method runs.
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap>();

		// avoid sql errors on first run without any inserted permissions
		if ((unitPermissions == null) || (unitPermissions.size() == 0)) {
			// A null or empty permission set ends the method here with the empty map. The
			// "overall" watch started above is stopped first, so it is not left open on this path.
			log.warn("getInitialKeepAliveCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}

		Connection con = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			// When the data source hands back null, the whole query block is skipped and the
			// method falls through to return the still empty map. No error is logged in that case.
			con = dataSource.getConnection();
			if (null != con) {

				String sql = generateInitialKeepAliveCacheSql(since, maxRowsLimit,
						unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				// Requests a scroll-sensitive, read-only result set. rowCount is called on it
				// before the rows are walked with next(), so that count decides whether any maps
				// are built at all.
				statement = con.createStatement(
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				// Only Oracle gets a fetch size, equal to the row limit. When the limit is 0 the
				// call passes 0, which JDBC defines as no hint, so the driver keeps its default.
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)){
					statement.setFetchSize(maxRowsLimit);
				}

				resultSet = statement.executeQuery(sql);
				// The count goes to the stopwatch together with the "dataBase access" label and
				// also drives the row-limit decision below.
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				// The SQL already caps the rows at maxRowsLimit, so a result that reaches the cap
				// is treated as overflow. With a limit of 500, a result of 500 rows builds nothing
				// and the empty map is returned. A result of 499 rows is used in full. With a
				// limit of 0 this branch is never taken.
				if (maxRowsLimit != 0 && (size >= maxRowsLimit)) {
					log.debug("row limit exceeded: " + maxRowsLimit);
					// These objects are closed here and again in the finally block. JDBC defines
					// close on an already closed result set, statement or connection as having no
					// effect, so the second close changes nothing.
					statement.close();
					resultSet.close();
					con.close();
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					// Each row is put under its unit id, so a later row for the same unit replaces
					// the earlier entry. The returned map therefore holds at most one keepalive
					// event per unit.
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
					// Setting resultSet to null keeps closeJdbcResources from closing it a second
					// time. Statement and connection still reach the finally block, which closes
					// them again with no effect.
					resultSet = null;
					stopwatch.stop("building DTO", true, retMap.size());
				}
			}
		} catch (SQLException e) {
			// The SQLException is logged and not rethrown. The caller gets whatever entries were
			// put into retMap before the failure, which can be a partial result rather than an
			// empty one.
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, con);
		}

		stopwatch.stop("overall", true);
		return retMap;
	}


	/**
	 * Builds a statement that selects unit id and create time, aliased CREATE_TIME_STAMP, from
	 * keepalive_cache. It keeps rows with a create time at or before since for the inlined unit
	 * list, orders them newest first and appends a row clause. With since 5000, units {3, 7} and a
	 * MySQL limit of 100, the text ends with where k.create_time <= 5000 and k.unit_id in (3,7)
	 * order by k.create_time desc limit 100, all in lower case.
	 */
	private String generateInitialKeepAliveCacheSql(long since, int maxRowsLimit,
			HashSet<Long> unitPermissions) {
		// Generate SQL from parameters...
		String sql = appendStrings(
				"SELECT k.UNIT_ID, k.CREATE_TIME AS CREATE_TIME_STAMP ",
				"FROM keepalive_cache k ");
		// since goes into the text as a decimal literal, so the bound is compared directly in SQL
		// without a bind parameter.
		String sqlWhereClause = appendStrings(
				" WHERE k.CREATE_TIME <= ",
				String.valueOf(since));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(
				" AND k.UNIT_ID IN (",
				unitPermissionsAsString,
				")");
		// append sorting by create stamp
		String orderBySql = " ORDER BY k.CREATE_TIME DESC";
		sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql, orderBySql);

		// A limit of 0 adds no clause. Otherwise MySQL gets " LIMIT n" and Oracle gets " AND
		// ROWNUM <= n", appended at the end of the text. Any other database type reaches the
		// default case, so an empty string is appended and the statement carries no cap.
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
		// The whole statement is lowercased, including aliases such as CREATE_TIME_STAMP. The
		// readers still fetch columns by upper-case labels, and JDBC matches column labels in
		// getter calls without regard to case.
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

		// Returns the current geo record of each permitted unit from current_gdata_cache with a
		// create time at or before since, keyed by unit id. Rows whose GGA or RMC text fails the
		// length check in generateGeoMap are dropped. Nothing is added to any shared replay map.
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

		Connection con = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			con = dataSource.getConnection();
			if (null != con) {

				String sql = generateInitialGeoCacheSql(since, maxRowsLimit,
						unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				statement = con.createStatement(
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				// This reader writes the Oracle check as an enum identity comparison where the
				// others call equals. For enum constants both forms give the same answer.
				if (FastLaneBase.DatabaseType.Oracle == databaseType){
					statement.setFetchSize(maxRowsLimit);
				}

				resultSet = statement.executeQuery(sql);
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

					// Each accepted row replaces any earlier one for the same unit. The query has
					// no ORDER BY, so which row stays for a unit depends on the order in which the
					// database returns the rows.
					while (resultSet.next()) {
						long gdataCreateTime = resultSet.getLong("CREATE_TIME");

						// The create time is passed to generateGeoMap unshifted, and it becomes
						// the event's ServerTime. Unlike the range readers, no collision check is
						// needed, because the keys here are unit ids rather than times.
						HashMap valueMap = generateGeoMap(gdataCreateTime,
								resultSet);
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
		} finally {
			closeJdbcResources(resultSet, statement, con);
		}

		stopwatch.stop("overall", true);
		return retMap;
	}

	/**
	 * Builds a GeoStruct event from the current row. ServerTime is taken from the time argument,
	 * not from a column, so each caller controls which value it gets, including any shifted one. A
	 * row is accepted only when GGA_REC is non-null with at least 50 characters and RMC_REC is
	 * non-null with at least 40. Otherwise null is returned, and the callers skip the row without
	 * touching their maps. The method reads only the current row and never moves the cursor.
	 */
	private HashMap generateGeoMap (long gdataCreateTime, ResultSet resultSet ) throws SQLException{
		// fetch all relevant fields from geo cache or gdata history
		String ggaRec = resultSet.getString("GGA_REC");
		String rmcRec = resultSet.getString("RMC_REC");
		HashMap valueMap = null;
		if ((ggaRec != null) && (ggaRec.length() >= 50) && (rmcRec != null)
				&& (rmcRec.length() >= 40)) {

			// The remaining columns are read only after the length check has passed. AreaId,
			// GpsLatMsec and GpsLongMsec are stored as Integer because the locals are int. UnitId,
			// GeoBegin and ServerTime are stored as Long, so code that reads these values back
			// must cast to the matching wrapper type.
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

	/**
	 * Has the same shape as the initial keepalive generator but reads current_gdata_cache, selects
	 * the GPS and area columns that generateGeoMap reads, and adds no ORDER BY. With since 5000
	 * and units {4}, the filter reads where g.create_time <= 5000 and g.unit_id in (4), followed
	 * by the row clause.
	 */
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

		// Returns the geo events of permitted units created in (since, until], keyed by create
		// time. Each event is also inserted into completeReplayDataMap, which the caller owns and
		// this method changes. The keys of both maps are the times after shifting, so a returned
		// key can lie a few milliseconds above the stored create time.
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

		Connection con = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			con = dataSource.getConnection();
			if (null != con) {

				String sql = generateGeoCacheSql(since, until, maxRowsLimit,
						unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				statement = con.createStatement(
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)){
					statement.setFetchSize(maxRowsLimit);
				}

				resultSet = statement.executeQuery(sql);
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
							// Example: if keys 7000 and 7001 are already in the shared map, a row
							// created at 7000 ends up at 7002. The shifted value also becomes the
							// event's ServerTime, because it is the time handed to generateGeoMap.
							gdataCreateTime++;
						}

						HashMap valueMap = generateGeoMap(gdataCreateTime, resultSet);
						// Only accepted rows are stored. The same map instance goes into both the
						// shared map and retMap, so a later change to one entry shows up in both
						// collections.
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
		} finally {
			closeJdbcResources(resultSet, statement, con);
		}

		stopwatch.stop("overall", true);
		return retMap;
	}


	/**
	 * The lower bound is exclusive and the upper bound inclusive, so consecutive windows (0, 1000]
	 * and (1000, 2000] never read the same create time twice. No ORDER BY is added, and the
	 * TreeMap returned by getGeoCache is sorted by key whatever order the rows arrive in.
	 */
	private String generateGeoCacheSql(long since, long until, int maxRowsLimit,
			HashSet<Long> unitPermissions) {
		// Generate SQL from parameters...
		String sql = appendStrings(
				"SELECT g.UNIT_ID, g.CREATE_TIME, g.BEGIN_RECEIVE_TIME, ",
				"g.RMC_REC, g.GGA_REC, g.AREA_ID, g.TRUSTED, g.LONG_MSEC, g.LAT_MSEC ",
				"FROM current_gdata_cache g ");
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

		// Reads geo history rows whose interval overlaps the window, from gdata_history through
		// its day-stamp helper table, and stores them under their begin time, shifted past keys
		// already present in completeReplayDataMap. The method takes no unit set and the SQL has
		// no unit filter, so rows of all units are returned, and there is no early exit for
		// missing permissions.
		log.debug("getGeoHistoryForReplayFastLaneRead called");

		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class,
				"getGeoHistoryForReplayFastLaneRead");
		stopwatch.start("overall");
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		Connection con = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			con = dataSource.getConnection();
			if (null != con) {

				String sql = generateGeoHistorySql(since, until, maxRowsLimit);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				statement = con.createStatement(
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)){
					statement.setFetchSize(maxRowsLimit);
				}

				resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				// generateGeoHistorySql adds a row clause only for Oracle, so on MySQL the query
				// itself is not capped. A result with at least maxRowsLimit rows is still
				// discarded here, and the returned map stays empty.
				if (maxRowsLimit != 0 && (size >= maxRowsLimit)) {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					con.close();
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						// The key is BEGIN_TIME, which for a record overlapping the window can lie
						// before since. For example, a record running from 900 to 1500 that is
						// read for the window (1000, 2000] is stored at 900, or at the next free
						// millisecond.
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
		} finally {
			closeJdbcResources(resultSet, statement, con);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}


	/**
	 * Selects history rows through gdata_history_helper joined to gdata_history on ID. The rows
	 * are narrowed by DAY_STAMP and by the overlap test BEGIN_TIME < until and END_TIME > since,
	 * then ordered by begin time ascending. A record that started before the window but is still
	 * running inside it is included.
	 */
	private String generateGeoHistorySql(long since, long until, int maxRowsLimit) {

		String sql = appendStrings(
				"SELECT gh.UNIT_ID, gh.BEGIN_RECEIVE_TIME, gh.BEGIN_TIME, gh.RMC_REC, ",
				"gh.GGA_REC, gh.AREA_ID, gh.TRUSTED, gh.LONG_MSEC, gh.LAT_MSEC ",
				"FROM gdata_history_helper ghh ");
		// This is a LEFT JOIN from the helper table to the history table. The WHERE conditions on
		// gh columns drop helper rows that have no matching history row, because those columns are
		// NULL there and NULL fails the comparisons.
		String leftJoin = "LEFT JOIN gdata_history gh ON ghh.ID = gh.ID ";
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
		// The day bounds come from long division, so ceil and floor receive whole numbers and
		// leave them as they are. Since 90000000 and until 180000000 give DAY_STAMP between 1 and
		// 2. The begin and end tests then trim the rows of those days to the exact window.
		String orderByBeginTime = " ORDER BY gh.BEGIN_TIME ASC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, orderByBeginTime);
		// Only Oracle gets a row clause here. For every other database type limitRowsSQL stays
		// empty, so an empty string is appended and the MySQL statement has no LIMIT.
		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";

			if (FastLaneBase.DatabaseType.Oracle == databaseType){
				limitRowsSQL = appendStrings(" AND ROWNUM <= " , String.valueOf(maxRowsLimit));
			}
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}


	

	/**
	 * Builds per-unit notification maps from current_notify_cache for the ten days up to since,
	 * reading the rows newest first. Each unit maps to a TreeMap keyed by the string
	 * "createTime_messageId". When maximumNotifiesPerDay is above zero, a unit stops taking
	 * entries once it holds that many. With a cap of 2 and rows at 9000, 8000 and 7000, only the
	 * first two are kept. A cap of 0 or below keeps all rows.
	 */
	public HashMap<Long, TreeMap> getInitialNotifyCache(HashSet<Long> unitPermissions, long since, int maximumNotifiesPerDay) {
		log.debug("getInitialNotifyCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialNotifyCache");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		HashMap<Long, TreeMap> retMap = new HashMap<>();
		// Uses <= 0 where the other readers test == 0. For a set size both tests mean empty, so
		// the early exit behaves the same.
		if (unitPermissions == null || unitPermissions.size() <= 0) {
			log.warn("getInitialNotifyCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialNotifyCacheSql(since, maxRowsLimit, unitPermissions);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				// The condition is written the other way round from the keepalive and geo readers
				// but gives the same split. A limit of 0 means no cap, and otherwise only a result
				// with fewer rows than the cap is used.
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long nUnitId = resultSet.getLong("UNIT_ID");
						long nTimeStamp = resultSet.getLong("CREATE_TIME");
						long nReceiveTime = resultSet.getLong("RECEIVE_TIME");
						long nMessageId = resultSet.getLong("MESSAGE_ID");
						String nMessageName = resultSet.getString("DEFAULT_NAME");
						boolean nEntry = resultSet.getBoolean("ENTRY");

						TreeMap unitValueMap = new TreeMap();
						// The cap check and the collision check run only once a unit already has a
						// map. The first row of each unit is always stored, so a unit never gets
						// an empty TreeMap.
						if (retMap.containsKey(nUnitId)) {
							unitValueMap = retMap.get(nUnitId);
							if (maximumNotifiesPerDay > 0) {
								if (unitValueMap.size() >= maximumNotifiesPerDay) {
									continue;
								}
							}
							// Example of the shift: with "9000_5" already present, another row at
							// 9000 for message 5 becomes "9001_5", while a row at 9000 for message
							// 6 needs no shift. The keys sort as text in the TreeMap, not as
							// numbers, so "10000_5" comes before "9000_5".
							while (unitValueMap.containsKey(nTimeStamp + "_" + nMessageId)) {
								nTimeStamp++;
							}
						}
						HashMap valueMap = new HashMap();
						valueMap.put("EventType", "data_type_notification_event");
						valueMap.put("UnitId", nUnitId);
						valueMap.put("NotifyMessageID", nMessageId);
						valueMap.put("NotifyMessage", nMessageName);
						valueMap.put("NotifyEntry", nEntry);
						valueMap.put("NotifyTimestamp", nTimeStamp);
						valueMap.put("NotifyReceiveTime", nReceiveTime);
						valueMap.put("ServerTime", nTimeStamp);
						unitValueMap.put(nTimeStamp + "_" + nMessageId, valueMap);
						// For a new unit this put registers the fresh TreeMap, so the next row of
						// that unit finds it. For an existing unit it stores the same instance
						// again and changes nothing.
						retMap.put(nUnitId, unitValueMap);
					}
					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					connection.close();
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}

	/**
	 * Joins current_notify_cache to notification to get DEFAULT_NAME. It keeps rows whose create
	 * time lies in [since - 864000000, since], a span ten times the 86400000 ms day used by the
	 * history generators. Since 1000000000 gives create times from 136000000 to 1000000000. The
	 * rows come newest first, and getInitialNotifyCache relies on that order so its per-unit cap
	 * keeps the latest entries.
	 */
	private String generateInitialNotifyCacheSql(long since, int maxRowsLimit, HashSet<Long> unitPermissions) {
		String sql = appendStrings(
				"SELECT n.UNIT_ID, n.CREATE_TIME, n.RECEIVE_TIME, n.MESSAGE_ID, n.ENTRY, nf.DEFAULT_NAME ", "FROM current_notify_cache n");
		String leftJoin = appendStrings(" LEFT JOIN notification nf on nf.ID=n.MESSAGE_ID");
		// Both ends of the window are inclusive. A notification created exactly ten days before
		// since is still read.
		String sqlWhereClause = appendStrings(" WHERE n.CREATE_TIME <= ", String.valueOf(since), " AND n.CREATE_TIME >= ",
				String.valueOf(since - 864000000));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(" AND n.UNIT_ID IN (", unitPermissionsAsString, ")");
		String orderBySql = " ORDER BY n.CREATE_TIME DESC";

		sql = appendStrings(sql, leftJoin, sqlWhereClause, unitPermissionsSql, orderBySql);

		if (maxRowsLimit != 0) {
			String limitRowsSQL = "";
			String maxRowsLimitStr = String.valueOf(maxRowsLimit);
			// This switch has no default case. For any database type other than MySQL and Oracle,
			// limitRowsSQL stays empty and the statement carries no cap.
			switch (databaseType) {
			case MySQL:
				limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
				break;
			case Oracle:
				limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
				break;
			}
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

	/**
	 * Adds notification history for the ten days up to since to notifyCacheMap and returns that
	 * same map; when null is passed, a new empty map is created and returned. Units are filtered
	 * here in Java, because the history SQL has no unit list. The per-unit cap counts the entries
	 * already taken from the cache, so a unit whose cache entries reached maximumNotifiesPerDay
	 * gains nothing from history.
	 */
	@SuppressWarnings("rawtypes")
	public HashMap<Long, TreeMap> getInitialNotifyHistory(HashSet<Long> unitPermissions, long since, HashMap<Long, TreeMap> notifyCacheMap, final int maximumNotifiesPerDay) {
		log.debug("getInitialNotifyHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialNotifyHistory");		
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		if(notifyCacheMap == null) {
			notifyCacheMap = new HashMap<>();
		}
		// tmpMap records only which units received history entries in this call. Its size feeds
		// the stopwatch, and it is not returned.
		HashMap<Long, TreeMap> tmpMap = new HashMap<>();
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialNotifyHistorySql(since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				// When the row count reaches the cap, no history is merged. notifyCacheMap comes
				// back unchanged, or empty if null was passed in.
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long nUnitId = resultSet.getLong("UNIT_ID");
						// Precondition: unitPermissions must not be null, because it is checked
						// for every row and there is no early exit for a null or empty set as in
						// the cache reader. An empty set lets the query run and then skips every
						// row.
						if (!unitPermissions.contains(nUnitId)) {
							continue;
						}
						long nTimeStamp = resultSet.getLong("CREATE_TIME");
						long nReceiveTime = resultSet.getLong("RECEIVE_TIME");
						long nMessageId = resultSet.getLong("MESSAGE_ID");
						String nMessageName = resultSet.getString("DEFAULT_NAME");
						boolean nEntry = resultSet.getBoolean("ENTRY");
						TreeMap unitValueMap = new TreeMap();
						if (notifyCacheMap.containsKey(nUnitId)) {
							unitValueMap = notifyCacheMap.get(nUnitId);							
							if (maximumNotifiesPerDay > 0) {
								if (unitValueMap.size() >= maximumNotifiesPerDay) {
									continue;
								}
							}
							// The collision check looks only at this unit's map, so the same time
							// and message id in another unit never causes a shift. Entries from
							// the cache and from history share one key space per unit.
							while (unitValueMap.containsKey(nTimeStamp + "_" + nMessageId)) {
								nTimeStamp++;
							}
						}
						HashMap valueMap = new HashMap();
						valueMap.put("EventType", "data_type_notification_event");
						valueMap.put("UnitId", nUnitId);
						valueMap.put("NotifyMessageID", nMessageId);
						valueMap.put("NotifyMessage", nMessageName);
						valueMap.put("NotifyEntry", nEntry);
						valueMap.put("NotifyTimestamp", nTimeStamp);
						valueMap.put("NotifyReceiveTime", nReceiveTime);
						valueMap.put("ServerTime", nTimeStamp);
						unitValueMap.put(nTimeStamp + "_" + nMessageId, valueMap);
						notifyCacheMap.put(nUnitId, unitValueMap);
						tmpMap.put(nUnitId, unitValueMap);
					}
					stopwatch.stop("building DTO", true, tmpMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
				}
				// Unlike the cache readers, the objects are closed here for both the building and
				// the overflow branch. The finally block then closes statement and connection
				// again, with no effect.
				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return notifyCacheMap;
	}

	/**
	 * Reads notify_history through notify_history_helper, limited by the day stamps of the ten-day
	 * window and by the same create-time range as the cache query. The notification name is joined
	 * in, and the rows are ordered newest first, so the caller's per-unit cap keeps the most
	 * recent history entries.
	 */
	private String generateInitialNotifyHistorySql(long since, int maxRowsLimit) {
		String sql = appendStrings("SELECT nh.UNIT_ID, nh.CREATE_TIME, nh.RECEIVE_TIME, nh.MESSAGE_ID, nh.ENTRY, nf.DEFAULT_NAME ","FROM notify_history_helper nhh ");
		String leftJoin = appendStrings("LEFT JOIN notify_history nh ON nhh.ID = nh.ID ","LEFT JOIN notification nf ON nf.ID = nh.MESSAGE_ID ");
		// The divisions are long divisions, truncated before ceil and floor run. The lower day
		// bound comes from the start of the ten-day window. For since = 172800001, the bounds are
		// 2 and -7.
		String sqlWhereClause = appendStrings("WHERE nhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(since / 86400000))), " AND nhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor((since - 864000000) / 86400000))),
							" AND nh.CREATE_TIME <= ", String.valueOf(since), " AND nh.CREATE_TIME >= ",String.valueOf(since - 864000000));
		// The DESC order matters to getInitialNotifyHistory, whose cap skips rows once a unit is
		// full. Reversing the order would keep the oldest notifications instead of the newest.
		String orderBySql = " ORDER BY nh.CREATE_TIME DESC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, orderBySql);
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
			}
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}	

	/**
	 * Builds one login UseEvent per permitted unit from use_cache rows that began at or before
	 * since. use_user is joined in for the name, personal number and key id. UseEventLogin is true
	 * for every event, and both UseEventTimestamp and ServerTime are the unshifted begin time.
	 */
	public HashMap<Long, HashMap> getInitialUseCache(HashSet<Long> unitPermissions, long since) {		
		log.debug("getInitialUseCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialUseCache");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		HashMap<Long, HashMap> retMap = new HashMap<>();
		if (unitPermissions == null || unitPermissions.size() == 0) {
			log.warn("getInitialUseCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialUseCacheSql(since, maxRowsLimit, unitPermissions);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				// The same cap rule applies as in the other readers. With a limit of 200, a result
				// of exactly 200 rows returns an empty map.
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long useUnitId = resultSet.getLong("UNIT_ID");
						long useBeginTime = resultSet.getLong("BEGIN_TIME");
						String useUserKey = resultSet.getString("KEY_ID");
						String usePersonalNumber = resultSet.getString("PERSONAL_NUMBER");
						String useUserName = resultSet.getString("NAME");
						long useUserGroupId = resultSet.getLong("GROUP_ID");
						long useReceiveTime = resultSet.getLong("RECEIVE_TIME");
						// The group id comes from GROUP_HISTORY_ID through the GROUP_ID alias in
						// the SQL, and the receive time from BEGIN_RECEIVE_TIME through the
						// RECEIVE_TIME alias. Renaming those aliases in the generator would break
						// these column reads.
						HashMap valueMap = new HashMap();
						valueMap.put("EventType", "UseEvent");
						valueMap.put("UnitId", useUnitId);
						valueMap.put("UseEventUserKey", useUserKey);
						valueMap.put("UseEventDriverName", useUserName);
						valueMap.put("UseEventPersonalNumber", usePersonalNumber);
						valueMap.put("UseEventTimestamp", useBeginTime);
						valueMap.put("UseEventUserGroupId", useUserGroupId);
						valueMap.put("UseEventReceiveTime", useReceiveTime);
						valueMap.put("UseEventLogin", Boolean.valueOf(true));
						valueMap.put("ServerTime", useBeginTime);
						retMap.put(useUnitId, valueMap);
					}
					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					connection.close();
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}

	/**
	 * Selects from use_cache with begin time at or before since for the inlined unit list, newest
	 * first, and aliases two columns to the labels the reader expects.
	 */
	private String generateInitialUseCacheSql(long since, int maxRowsLimit, HashSet<Long> unitPermissions) {		
		String sql = appendStrings("SELECT u.UNIT_ID, u.USE_USER_ID, u.GROUP_HISTORY_ID AS GROUP_ID, u.BEGIN_TIME, u.BEGIN_RECEIVE_TIME AS RECEIVE_TIME, uu.NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ", "FROM use_cache u ");
		// This is a LEFT JOIN, so a use row without a matching use_user row is still returned. Its
		// NAME, PERSONAL_NUMBER and KEY_ID read as null, and the event carries null user fields.
		String leftJoin = appendStrings(" LEFT JOIN use_user uu on uu.ID=u.USE_USER_ID");
		String sqlWhereClause = appendStrings(" WHERE u.BEGIN_TIME <= ", String.valueOf(since));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(" AND u.UNIT_ID IN (", unitPermissionsAsString, ")");
		String orderBySql = " ORDER BY u.BEGIN_TIME DESC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, unitPermissionsSql, orderBySql);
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
			}
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}
	
	/**
	 * Reads use sessions from use_history that were running at since, meaning begin <= since <=
	 * end, and builds one event per permitted unit. The event is a login with the begin time when
	 * the session ends after since, and a logout with the end time otherwise. Units are filtered
	 * in Java because the history SQL has no unit list, so unitPermissions must be non-null.
	 */
	@SuppressWarnings("rawtypes")
	public HashMap<Long, HashMap> getInitialUseHistory(HashSet<Long> unitPermissions, long since) {
		log.debug("getInitialUseHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialUseHistory");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		HashMap<Long, HashMap> retMap = new HashMap<>();
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialUseHistorySql(since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long useUnitId = resultSet.getLong("UNIT_ID");
						if (!unitPermissions.contains(useUnitId)) {
							continue;
						}
						long useBeginTime = resultSet.getLong("BEGIN_TIME");
						long useEndTime = resultSet.getLong("END_TIME");
						String useUserKey = resultSet.getString("KEY_ID");
						String usePersonalNumber = resultSet.getString("PERSONAL_NUMBER");
						String useUserName = resultSet.getString("NAME");
						long useUserGroupId = resultSet.getLong("GROUP_ID");
						long useBeginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
						long useEndReceiveTime = resultSet.getLong("END_RECEIVE_TIME");
						HashMap valueMap = new HashMap();
						Boolean login = Boolean.valueOf(false);
						long timestamp = useEndTime;
						long receiveTime = useEndReceiveTime;
						// The query requires END_TIME >= since, so the logout branch is reached
						// only when END_TIME equals since. With since 5000, a session from 3000 to
						// 5000 gives a logout at 5000, while a session from 3000 to 8000 gives a
						// login at 3000.
						if (useEndTime > since) {
							login = Boolean.valueOf(true);
							timestamp = useBeginTime;
							receiveTime = useBeginReceiveTime;
						}
						valueMap.put("EventType", "UseEvent");
						valueMap.put("UnitId", useUnitId);
						valueMap.put("UseEventUserKey", useUserKey);
						valueMap.put("UseEventDriverName", useUserName);
						valueMap.put("UseEventPersonalNumber", usePersonalNumber);
						valueMap.put("UseEventTimestamp", timestamp);
						valueMap.put("UseEventUserGroupId", useUserGroupId);
						valueMap.put("UseEventReceiveTime", receiveTime);
						valueMap.put("UseEventLogin", login);
						valueMap.put("ServerTime", timestamp);
						retMap.put(useUnitId, valueMap);
					}
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
				}
				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}

	/**
	 * Both day bounds use since / 86400000 with long division, so ceil and floor change nothing
	 * and the helper rows are limited to one day stamp. Since 172800001 gives DAY_STAMP between 2
	 * and 2. The sessions are ordered by begin time ascending, so when one unit has several
	 * sessions, the later put in the reader wins.
	 */
	private String generateInitialUseHistorySql(long since, int maxRowsLimit) {
		
		String sql = appendStrings("SELECT uh.UNIT_ID, uh.USE_USER_ID, uh.GROUP_HISTORY_ID AS GROUP_ID, uh.BEGIN_RECEIVE_TIME, uh.BEGIN_TIME, uh.END_RECEIVE_TIME, uh.END_TIME, uu.NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ","FROM use_history_helper uhh ");
		String leftJoin = appendStrings("LEFT JOIN use_history uh ON uhh.ID = uh.ID ","LEFT JOIN use_user uu ON uu.ID = uh.USE_USER_ID ");
		// A session is read only if a helper row of since's own day points to it. The conditions
		// on uh then keep only sessions that cover the instant since.
		String sqlWhereClause = appendStrings("WHERE uhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(since / 86400000))), " AND uhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since / 86400000))),
						" AND uh.BEGIN_TIME <= ", String.valueOf(since), " AND uh.END_TIME >= ", String.valueOf(since));
		String orderBySql = " ORDER BY uh.BEGIN_TIME ASC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, orderBySql);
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
			}
			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

	/** Log wrapper. */
	
	/**
	 * Get use events within a time interval, sort-indexed by event time. 
	 * @param unitPermissions - IDs of units the current user has permission for
	 * @param completeReplayDataMap - map of complete replay data available
	 * @param since - start of interval
	 * @param until - end of interval
	 * @return HashMap (TreeMap) with use events, sorted by time stamp of event
	 */
	public TreeMap<Long, HashMap> getUseCache(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
	{
		// The permission check wraps the whole query body, and the exit for a missing or empty set
		// sits at the end of the method. Both paths stop "overall" before returning the map.
		log.debug("getUseCache called");
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getUseCache");
		stopwatch.start("overall");
		
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		
		// getRowLimit() is read only inside this branch, so without permissions the limit is never
		// looked up.
		if (unitPermissions != null && unitPermissions.size() > 0) {
			int maxRowsLimit = getRowLimit();
			log.debug("maxRowsFetchLimit: " + maxRowsLimit);
			Connection connection = null;
			Statement statement = null;
			ResultSet resultSet = null;
			try {
				connection = dataSource.getConnection();
				if (connection != null) {
					String sql = generateUseCacheSql(since, until, maxRowsLimit, unitPermissions);
					log.debug("Executed SQL: " + sql);
					stopwatch.start("dataBase access");
					statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
					if (databaseType.equals(DatabaseType.Oracle)) {
						statement.setFetchSize(maxRowsLimit);
					}
					resultSet = statement.executeQuery(sql);
					int size = rowCount(resultSet);
					stopwatch.stop("dataBase access", true, size);
					// A result that reaches the cap logs and builds nothing. The objects are still
					// closed below, because the closing code follows the if-else for both
					// branches.
					if(maxRowsLimit != 0 && size >= maxRowsLimit) {
						log.debug("row limit exceeded: " + maxRowsLimit);
					} else {
						log.debug("building Maps...");
						stopwatch.start("building DTO");
						
						while (resultSet.next()) {
							long useBeginTime = resultSet.getLong("BEGIN_TIME");
							// The begin time is shifted before any other column is read. The
							// shifted value becomes the key, UseEventTimestamp and ServerTime, so
							// two logins at 4000 are stored at 4000 and 4001 when 4000 was free
							// before.
							while (completeReplayDataMap.containsKey(useBeginTime)) {
								useBeginTime++;
							}
							long useUnitId = resultSet.getLong("UNIT_ID");
							
							String useUserKey = resultSet.getString("KEY_ID");
							String usePersonalNumber = resultSet.getString("PERSONAL_NUMBER");
							String useUserName = resultSet.getString("NAME");
							long useUserGroupId = resultSet.getLong("GROUP_ID");
							long useReceiveTime = resultSet.getLong("RECEIVE_TIME");
							
							HashMap valueMap = new HashMap();
							valueMap.put("EventType", "UseEvent");
							valueMap.put("UnitId", useUnitId);
							valueMap.put("UseEventUserKey", useUserKey);
							valueMap.put("UseEventDriverName", useUserName);
							valueMap.put("UseEventPersonalNumber", usePersonalNumber);
							valueMap.put("UseEventTimestamp", useBeginTime);  // same as beginTime
							valueMap.put("UseEventUserGroupId", useUserGroupId);
							valueMap.put("UseEventReceiveTime", useReceiveTime);
							// Every event read from use_cache is a login. In this class, logout
							// events are built only from use_history rows, in getInitialUseHistory
							// and getUseHistory.
							valueMap.put("UseEventLogin", true);
							valueMap.put("ServerTime", useBeginTime); 
							
							// put values to global map
							completeReplayDataMap.put(useBeginTime, valueMap);
							// put values to local map
							retMap.put(useBeginTime, valueMap);
						}
						stopwatch.stop("building DTO", true, retMap.size());
					}
					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			} finally {
				closeJdbcResources(resultSet, statement, connection);
			}
			stopwatch.stop("overall", true);
			return retMap;
		}
		log.warn("getUseCache(): No permissions, break.");
		stopwatch.stop("overall", true);
		return retMap;
	}
	
	/** Formulate SQL statement for initial load of use cache.
	 * @param since start time
	 * @param maxRowsLimit maximum number of rows in result set (0 = unlimited).
	 * @return SQL query for the initial load of the cache
	 */
	private String generateUseCacheSql(long since, long until, int maxRowsLimit, HashSet<Long> unitPermissions)
	{
		// Selects use_cache rows whose begin time lies in (since, until] for the inlined unit
		// list, with the user columns joined in. With since 1000, until 2000 and units {5}, the
		// filter reads where u.begin_time > 1000 and u.begin_time <= 2000 and u.unit_id in (5).
		String sql = appendStrings("SELECT u.UNIT_ID, u.USE_USER_ID, u.GROUP_HISTORY_ID AS GROUP_ID, u.BEGIN_TIME, u.BEGIN_RECEIVE_TIME AS RECEIVE_TIME, uu.NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ",
								   "FROM use_cache u ");
		String leftJoin = appendStrings(" LEFT JOIN use_user uu on uu.ID=u.USE_USER_ID");
		// The exclusive lower bound keeps a login that began exactly at since out of this window.
		// The initial use cache read, with its <= since test, covers that login.
		String sqlWhereClause = appendStrings(" WHERE u.BEGIN_TIME > ", String.valueOf(since), " AND u.BEGIN_TIME <= ", String.valueOf(until));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(" AND u.UNIT_ID IN (", unitPermissionsAsString, ")");
		sql = appendStrings(sql, leftJoin, sqlWhereClause, unitPermissionsSql);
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
	 * Get all use history in replay time window, sort-indexed by event time. 
	 * @param unitPermissions - IDs of units the current user has permission for
	 * @param completeReplayDataMap - Map of complete replay data available
	 * @param since - start of interval
	 * @param until - end of interval
	 * @return HashMap (TreeMap) with use events
	 */
	public TreeMap<Long, HashMap> getUseHistory(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
	{
		// Turns each session that overlaps the window into up to two events. A login is created
		// when the session began after since, and a logout when it ended at or before until. Each
		// event goes into both maps under its own shifted time. Units are filtered in Java, so
		// unitPermissions must be non-null.
		log.debug("getUseHistory called");
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getUseHistory");
		stopwatch.start("overall");
		
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
		
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateUseHistorySql(since, until, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if(maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long useUnitId = resultSet.getLong("UNIT_ID");
						
						// Rows of other units are skipped before any further column is read, and
						// they take no key in the shared map.
						if (!unitPermissions.contains(useUnitId)) continue;
						
						long useBeginTime = resultSet.getLong("BEGIN_TIME");
						long useEndTime = resultSet.getLong("END_TIME");
						String useUserKey = resultSet.getString("KEY_ID");
						String usePersonalNumber = resultSet.getString("PERSONAL_NUMBER");
						String useUserName = resultSet.getString("NAME");
						long useUserGroupId = resultSet.getLong("GROUP_ID");
						long useBeginReceiveTime = resultSet.getLong("BEGIN_RECEIVE_TIME");
						long useEndReceiveTime = resultSet.getLong("END_RECEIVE_TIME");
						
						// For the window (1000, 2000]: a session from 1500 to 1800 yields a login
						// at 1500 and a logout at 1800, a session from 500 to 1800 yields only a
						// logout, and one from 1500 to 2500 only a login. A session from 500 to
						// 2500 yields no event, because it neither starts nor ends inside the
						// window.
						if (useBeginTime > since) {
							// create login event
							while (completeReplayDataMap.containsKey(useBeginTime)) {
								useBeginTime++;
							}
							
							HashMap valueMapLogin = new HashMap();
							valueMapLogin.put("EventType", "UseEvent");
							valueMapLogin.put("UnitId", useUnitId);
							valueMapLogin.put("UseEventUserKey", useUserKey);
							valueMapLogin.put("UseEventDriverName", useUserName);
							valueMapLogin.put("UseEventPersonalNumber", usePersonalNumber);
							valueMapLogin.put("UseEventTimestamp", useBeginTime);  // same as beginTime
							valueMapLogin.put("UseEventUserGroupId", useUserGroupId);
							valueMapLogin.put("UseEventReceiveTime", useBeginReceiveTime);
							valueMapLogin.put("UseEventLogin", true);
							valueMapLogin.put("ServerTime", useBeginTime); 
							
							// put values to global map
							completeReplayDataMap.put(useBeginTime, valueMapLogin);
							// put values to local map
							retMap.put(useBeginTime, valueMapLogin);
						}
						
						// The logout collision check runs after the login has been inserted. A
						// session from 1500 to 1500 therefore puts its login at 1500 and its
						// logout at 1501, when 1500 was free before.
						if (useEndTime <= until) {
							// create logout event
							while (completeReplayDataMap.containsKey(useEndTime)) {
								useEndTime++;
							}
							
							HashMap valueMapLogout = new HashMap();
							valueMapLogout.put("EventType", "UseEvent");
							valueMapLogout.put("UnitId", useUnitId);
							valueMapLogout.put("UseEventUserKey", useUserKey);
							valueMapLogout.put("UseEventDriverName", useUserName);
							valueMapLogout.put("UseEventPersonalNumber", usePersonalNumber);
							valueMapLogout.put("UseEventTimestamp", useEndTime);  // same as endTime
							valueMapLogout.put("UseEventUserGroupId", useUserGroupId);
							valueMapLogout.put("UseEventReceiveTime", useEndReceiveTime);
							valueMapLogout.put("UseEventLogin", false);
							valueMapLogout.put("ServerTime", useEndTime); 
							
							// put values to global map
							completeReplayDataMap.put(useEndTime, valueMapLogout);
							// put values to local map
							retMap.put(useEndTime, valueMapLogout);
						}
					}
					stopwatch.stop("building DTO", true, retMap.size());
				}
				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}
	
	/** Formulate SQL statement for initial load of use history.
	 * @param since start time
	 * @param until end time
	 * @param maxRowsLimit maximum number of rows in result set (0 = unlimited).
	 * @return SQL query for the initial load of the cache
	 */
	private String generateUseHistorySql(long since, long until, int maxRowsLimit)
	{
		// Selects use_history rows through use_history_helper with the user columns joined in,
		// ordered by begin time. The overlap test is BEGIN_TIME < until and END_TIME >= since, so
		// a session that ended exactly at since is still read. getUseHistory then makes no event
		// from it, because its end lies outside (since, until].
		String sql = appendStrings("SELECT uh.UNIT_ID, uh.USE_USER_ID, uh.GROUP_HISTORY_ID AS GROUP_ID, uh.BEGIN_RECEIVE_TIME, uh.BEGIN_TIME, uh.END_RECEIVE_TIME, uh.END_TIME, uu.NAME, uu.PERSONAL_NUMBER, uu.KEY_ID ",
				                   "FROM use_history_helper uhh ");
		String leftJoin = appendStrings("LEFT JOIN use_history uh ON uhh.ID = uh.ID ",
				                        "LEFT JOIN use_user uu ON uu.ID = uh.USE_USER_ID ");
		// The day bounds here use plain long division without ceil or floor and give the same
		// numbers as the other history generators. Since 90000000 and until 180000000 limit
		// DAY_STAMP to 1 through 2. The product 24 * 60 * 60 * 1000 is computed in int arithmetic
		// and equals 86400000.
		String sqlWhereClause = appendStrings("WHERE uhh.DAY_STAMP <= ", String.valueOf((until / (24 * 60 * 60 * 1000))), 
											  " AND uhh.DAY_STAMP >= ", String.valueOf((since / (24 * 60 * 60 * 1000))), 
											  " AND uh.BEGIN_TIME < ",  String.valueOf(until), 
											  " AND uh.END_TIME >= ",   String.valueOf(since));
		String orderBySql = " ORDER BY uh.BEGIN_TIME ASC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, orderBySql);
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
	
	/** Get Infoman messages from message cache
	 * @param unitPermissions HashSet with unitIDs the user is allowed to get data about
	 * @param since start time
	 * @return HashMap<Long, HashMap> with Infoman messages for each unit ID
	 */
	public HashMap<Long, HashMap> getInitialInfomanMsgCache(HashSet<Long> unitPermissions, long since)
	{
		// Builds one infoman event per permitted unit from scanman_msg_cache rows created at or
		// before since. Only types 9, 25 and 10 are kept, and the filtering happens in Java, so
		// rows of other types still count toward the row limit. Each type writes its time and text
		// under its own pair of keys: SmError, SmBoot or SmIp. A later row for the same unit
		// replaces the earlier one, whatever its type.
		log.debug("getInitialInfomanMsgCache called");
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialInfomanMsgCache");
		stopwatch.start("overall");
		
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		
		HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap>();
		// The branch with permissions returns from inside the if. The warning below is reached
		// only for a null or empty set.
		if(unitPermissions != null && unitPermissions.size() != 0) {
			Connection connection = null;
			Statement statement = null;
			ResultSet resultSet = null;
			try {
				connection = dataSource.getConnection();
				if (connection != null) {
					String sql = generateInitialInfomanMsgCacheSql(since, maxRowsLimit, unitPermissions);
					log.debug("Executed SQL: " + sql);
					stopwatch.start("dataBase access");
					statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
					if (databaseType.equals(DatabaseType.Oracle)) {
						statement.setFetchSize(maxRowsLimit);
					}
					resultSet = statement.executeQuery(sql);
					int size = rowCount(resultSet);
					stopwatch.stop("dataBase access", true, size);
					if(maxRowsLimit != 0 && size >= maxRowsLimit) {
						log.debug("row limit exceeded: " + maxRowsLimit);
					} else {
						log.debug("building Maps...");
						stopwatch.start("building DTO");
						while (resultSet.next()) {
							
							// The type is read first, so rows of other types are dropped before
							// any further column is fetched.
							int iType = resultSet.getInt("TYPE");
							if(iType != 9 && iType != 25 && iType != 10) {
								continue;
							}
							
							long iUnitId = resultSet.getLong("UNIT_ID");
							long iCreateTime = resultSet.getLong("CREATE_TIME");
							String iMessage = resultSet.getString("MESSAGE");
							
							HashMap valueMap = new HashMap();
							valueMap.put("EventType", "data_type_infoman_event");
							valueMap.put("UnitId", iUnitId);
							if(iType == 9) {
								valueMap.put("SmErrorTimestamp", iCreateTime);
								valueMap.put("SmErrorMessage", iMessage);
							} else if(iType == 25) {
								valueMap.put("SmBootTimestamp", iCreateTime);
								valueMap.put("SmBootMessage", iMessage);
							} else if(iType == 10) {
								valueMap.put("SmIpTimestamp", iCreateTime);
								valueMap.put("SmIpMessage", iMessage);
							}
							valueMap.put("ServerTime", iCreateTime); 
							// Keyed by unit id, so only one message per unit survives, and a
							// unit's boot message can replace its error message.
							retMap.put(iUnitId, valueMap);
						}
						stopwatch.stop("building DTO", true, retMap.size());
					}
					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			} finally {
				closeJdbcResources(resultSet, statement, connection);
			}
			stopwatch.stop("overall", true);
			return retMap;
		}
		log.warn("getInitialInfomanMsgCache(): No permissions, break.");
		stopwatch.stop("overall", true);
		return retMap;
	}
	
	/** Formulate SQL statement for initial load of the infoman message cache.
	 * @param since start time
	 * @param maxRowsLimit maximum number of rows in result set (0 = unlimited).
	 * @return SQL query for the initial load of the cache
	 */
	private String generateInitialInfomanMsgCacheSql(long since, int maxRowsLimit, HashSet<Long> unitPermissions)
	{
		// Selects unit, create time, type and message from scanman_msg_cache at or before since
		// for the inlined units, newest first. No type filter is applied in SQL.
		String sql = appendStrings("SELECT i.UNIT_ID, i.CREATE_TIME, i.TYPE, i.MESSAGE ",
								   "FROM scanman_msg_cache i ");
		String sqlWhereClause = appendStrings(" WHERE i.CREATE_TIME <= ", String.valueOf(since));
		String unitPermissionsAsString = getUnitIdString(unitPermissions);
		String unitPermissionsSql = appendStrings(" AND i.UNIT_ID IN (", unitPermissionsAsString, ")");
		String orderBySql = " ORDER BY i.CREATE_TIME DESC";
		sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql, orderBySql);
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
	
	/** Get Infoman messages from message history, within replay time window. 
	 * Only the latest messages are returned, used to build the replay's initial state.
	 * @param unitPermissions HashSet with unitIDs the user is allowed to get data about
	 * @param since start time
	 * @return HashMap<Long, HashMap> with latest Infoman messages for each unit ID
	 */
	public HashMap<Long, HashMap> getInitialInfomanMsgHistory(HashSet<Long> unitPermissions, long since)
	{
		// Reads one row per unit from scanman_msg_history through the helper table, then filters
		// to permitted units and to types 9, 25 and 10 in Java. The message text comes from the
		// MSG_TO_STRING alias of MESSAGE, while the cache reader reads MESSAGE directly.
		log.debug("getInitialInfomanMsgHistory called");
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialInfomanMsgHistory");
		stopwatch.start("overall");
		
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		
		HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap>();
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {
				String sql = generateInitialInfomanMsgHistorySql(since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (databaseType.equals(DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				resultSet = statement.executeQuery(sql);
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if(maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");
					while (resultSet.next()) {
						long iUnitId = resultSet.getLong("UNIT_ID");
						// unitPermissions must be non-null here. There is no early exit for an
						// empty set; the query still runs and then every row is skipped.
						if (!unitPermissions.contains(iUnitId)) continue;
						int iType = resultSet.getInt("TYPE");
						if(iType != 9 && iType != 25 && iType != 10) {
							continue;
						}
						long iCreateTime = resultSet.getLong("CREATE_TIME");
						// The column label must match the MSG_TO_STRING alias written by
						// generateInitialInfomanMsgHistorySql. Reading MESSAGE here would not find
						// that column in this result.
						String iMessage = resultSet.getString("MSG_TO_STRING");
						
						HashMap valueMap = new HashMap();
						valueMap.put("EventType", "data_type_infoman_event");
						valueMap.put("UnitId", iUnitId);
						if(iType == 9) {
							valueMap.put("SmErrorTimestamp", iCreateTime);
							valueMap.put("SmErrorMessage", iMessage);
						} else if(iType == 25) {
							valueMap.put("SmBootTimestamp", iCreateTime);
							valueMap.put("SmBootMessage", iMessage);
						} else if(iType == 10) {
							valueMap.put("SmIpTimestamp", iCreateTime);
							valueMap.put("SmIpMessage", iMessage);
						}
						valueMap.put("ServerTime", iCreateTime); 
						retMap.put(iUnitId, valueMap);
					}
					stopwatch.stop("building DTO", true, retMap.size());
				}
				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		
		stopwatch.stop("overall", true);
		return retMap;
	}
	
	/** Formulate SQL statement for initial load of the infoman message history.
	 * @param since start time
	 * @param maxRowsLimit maximum number of rows in result set (0 = unlimited).
	 * @return SQL query for the initial load of the cache
	 */
	private String generateInitialInfomanMsgHistorySql(long since, int maxRowsLimit)
	{
		// Groups by unit and selects MAX(CREATE_TIME) for each unit. Both day stamps are set to
		// since / 86400000, so only the helper rows of since's own day are read; since 172800001
		// reads DAY_STAMP 2 only. The grouped rows are then sorted by create time ascending.
		String sql = appendStrings("SELECT smh.UNIT_ID, MAX(smh.CREATE_TIME) as CREATE_TIME, smh.TYPE, smh.MESSAGE AS MSG_TO_STRING ",
								   "FROM scanman_msg_history_helper smhh ");
		String leftJoin = "LEFT JOIN scanman_msg_history smh ON smhh.ID = smh.ID ";
		String sqlWhereClause = appendStrings("WHERE smhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(since / (24 * 60 * 60 * 1000)))), 
				  							  " AND smhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since / (24 * 60 * 60 * 1000)))),
				  							  " AND smh.CREATE_TIME <= ",  String.valueOf(since));
		// The GROUP BY yields one row per unit that has a message on that day at or before since.
		// Units with no such message get no row and no event.
		String groupBySql = " GROUP BY smh.UNIT_ID";
		String orderByBeginTime = " ORDER BY smh.CREATE_TIME ASC";
		sql = appendStrings(sql, leftJoin, sqlWhereClause, groupBySql, orderByBeginTime);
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
	



	/** InfoManMsgCache */
	@SuppressWarnings("unchecked")
	public TreeMap<Long, HashMap> getInfomanMsgCache(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
		// Returns the infoman events of permitted units created in (since, until], keyed by create
		// time shifted past keys in completeReplayDataMap, and adds each event to that map. Types
		// other than 9, 25 and 10 are skipped after the query, so they count toward the row limit
		// but take no key.
		log.debug("getInfomanMsgCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInfomanMsgCache");
		stopwatch.start("overall");

		TreeMap<Long, HashMap> retMap = new TreeMap<>();

		// no need to run the query without unitPermissions!
		if (unitPermissions == null || unitPermissions.size() <= 0) {
			log.warn("getInfomanMsgCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateInfomanMsgCacheSql(since, until, maxRowsLimit, unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);

				stopwatch.stop("dataBase access", true, size);

				// A limit of 0 accepts any result. Otherwise, a result with fewer rows than the
				// limit is built into maps, and a result that reaches the limit is dropped
				// entirely.
				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {

						int iType = resultSet.getInt("TYPE");
						// skip everything that is not an Infoman type (9 = error, 25 = boot, 10 = IP change)
						if (iType != 9
								&& iType != 25
								&& iType != 10)
							continue;

						long iCreateTime = resultSet.getLong("CREATE_TIME");
						long iUnitId = resultSet.getLong("UNIT_ID");
						String iMessage = resultSet.getString("MESSAGE");

						// The shift runs only for kept types, so a skipped row never moves a time.
						// The shifted time goes into the type's Sm Timestamp key as well as into
						// ServerTime.
						while (completeReplayDataMap.containsKey(iCreateTime)) {
							iCreateTime++;
						}

						// Build the single infoman msg map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "data_type_infoman_event");
						valueMap.put("UnitId", iUnitId);

						// map message and timestamp to corresponding string
						if (iType == 9) {
							valueMap.put("SmErrorTimestamp", iCreateTime);
							valueMap.put("SmErrorMessage", iMessage);
						} else if (iType == 25) {
							valueMap.put("SmBootTimestamp", iCreateTime);
							valueMap.put("SmBootMessage", iMessage);
						} else if (iType == 10) {
							valueMap.put("SmIpTimestamp", iCreateTime);
							valueMap.put("SmIpMessage", iMessage);
						}

						valueMap.put("ServerTime", iCreateTime);

						// add to the TOTAL replayDataCollection
						completeReplayDataMap.put(iCreateTime, valueMap);
						// add to the RETURN collection
						retMap.put(iCreateTime, valueMap);
					}

					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
				}

				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}

	/**
	 * Helper, that generates actual sql String - to satisfy the complex getInfomanMsgCache(-method)
	 */
	private String generateInfomanMsgCacheSql(long since, long until, int maxRowsLimit, HashSet<Long> unitPermissions) {

		// Selects scanman_msg_cache rows in (since, until] for the inlined units, newest first.
		// The DESC order does not affect the TreeMap returned by getInfomanMsgCache, which sorts
		// by key.
		String sql = appendStrings("SELECT i.UNIT_ID, i.CREATE_TIME, i.TYPE, i.MESSAGE ", "FROM scanman_msg_cache i ");

		//generate the WHERE clause
		String sqlWhereClause =  appendStrings(" WHERE i.CREATE_TIME > ", String.valueOf(since), " AND i.CREATE_TIME <= ", String.valueOf(until));

		// add a IN clause that applies permissions
		String unitPermissionsAsString= ReplayFastLaneReader.getUnitIdString(unitPermissions);
		String unitPermissionsSql= appendStrings(" AND i.UNIT_ID IN (", unitPermissionsAsString, ")");

		// The order decides only the sequence in which rows reach the collision loop. It makes no
		// difference to keys unless two rows share a create time.
		String orderBySql= " ORDER BY i.CREATE_TIME DESC";

		sql= appendStrings(sql, sqlWhereClause, unitPermissionsSql, orderBySql);

		//LIMIT ROWS IF A LIMIT IS SET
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
			}

			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

	/** InfoManMsgHistory */
	@SuppressWarnings("unchecked")
	public TreeMap<Long, HashMap> getInfomanMsgHistory(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since,
			long until) {
		// History version of getInfomanMsgCache. It reads scanman_msg_history through the
		// day-stamp helper, filters units and types in Java, and adds each event to
		// completeReplayDataMap and retMap under its shifted create time. There is no early exit
		// for a null or empty unit set, and the contains call needs a non-null set once rows
		// arrive.
		log.debug("getInfomanMsgHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInfomanMsgHistory");
		stopwatch.start("overall");

		TreeMap<Long, HashMap> retMap = new TreeMap<>();
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateInfomanMsgHistorySql(since, until, maxRowsLimit);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);

				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {

						long iUnitId = resultSet.getLong("UNIT_ID");

						// apply user-permissions
						if (!unitPermissions.contains(iUnitId))
							continue;

						int iType = resultSet.getInt("TYPE");

						// skip everything that is not an Infoman type (9 = error, 25 = boot, 10 = IP change)
						if (iType != 9
								&& iType != 25
								&& iType != 10)
							continue;

						// The message comes from the MSG_TO_STRING alias and the time from
						// CREATE_TIME. The time is read after the permission and type checks, so
						// only kept rows are shifted.
						String iMessage = resultSet.getString("MSG_TO_STRING");
						long iCreateTime = resultSet.getLong("CREATE_TIME");

						while (completeReplayDataMap.containsKey(iCreateTime)) {
							iCreateTime++;
						}

						// Build the single infoman msg map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "data_type_infoman_event");
						valueMap.put("UnitId", iUnitId);

						if (iType == 9) {
							valueMap.put("SmErrorTimestamp", iCreateTime);
							valueMap.put("SmErrorMessage", iMessage);
						} else if (iType == 25) {
							valueMap.put("SmBootTimestamp", iCreateTime);
							valueMap.put("SmBootMessage", iMessage);
						} else if (iType == 10) {
							valueMap.put("SmIpTimestamp", iCreateTime);
							valueMap.put("SmIpMessage", iMessage);
						}

						valueMap.put("ServerTime", iCreateTime);

						// add to the TOTAL replayDataCollection
						completeReplayDataMap.put(iCreateTime, valueMap);
						// add to the RETURN collection
						retMap.put(iCreateTime, valueMap);
					}
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
				}

				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}

	/**
	 * Helper, that generates actual sql String - to satisfy the complex getInfomanMsgHistory(-method)
	 */
	private String generateInfomanMsgHistorySql(long since, long until, int maxRowsLimit) {


		// Reads scanman_msg_history through scanman_msg_history_helper. With since 90000000 and
		// until 180000000, the helper is limited to DAY_STAMP 1 through 2, and then the create
		// time in (since, until] trims the rows of those days to the window.
		String sql = appendStrings("SELECT smh.UNIT_ID, smh.CREATE_TIME, smh.TYPE, smh.MESSAGE AS MSG_TO_STRING ", "FROM scanman_msg_history_helper smhh ");

		// TODO:
		// maybe open up lookup-index for this key?
		String leftJoin= "LEFT JOIN scanman_msg_history smh ON smhh.ID = smh.ID ";

		// day stamps are milliseconds divided by the length of one day
		String sqlWhereClause= appendStrings("WHERE smhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(until/ 86400000L ))),
				" AND smhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since/ 86400000L ))),
				" AND smh.CREATE_TIME > ", String.valueOf(since),
				" AND smh.CREATE_TIME <= ", String.valueOf(until));

		// Ascending order by create time means that rows sharing a time reach the collision loop
		// in an order the database picks. Each of them still gets its own shifted key.
		String orderByBeginTime= " ORDER BY smh.CREATE_TIME ASC";

		// combine sql result
		sql = appendStrings(sql, leftJoin,  sqlWhereClause, orderByBeginTime);

		//LIMIT ROWS IF A LIMIT IS SET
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
			}

			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

	/** KeepAliveCache */
	@SuppressWarnings("unchecked")
	public TreeMap<Long, HashMap> getKeepAliveCache(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
		// Returns the keepalive events of permitted units created in (since, until], keyed by
		// shifted create time and added to completeReplayDataMap. Unlike getInitialKeepAliveCache,
		// these events carry no KeepaliveTimeout key.
		log.debug("getKeepAliveCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getKeepAliveCache");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		TreeMap<Long, HashMap> retMap = new TreeMap<>();
		if (unitPermissions == null || unitPermissions.size() == 0) {
			log.warn("getKeepAliveCache(): No permissions, break.");
			stopwatch.stop("overall", true);
			return retMap;
		}

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateKeepAliveCacheSql(since, until, maxRowsLimit, unitPermissions);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long kaUnitId = resultSet.getLong("UNIT_ID");
						long kaTimeStamp = resultSet.getLong("CREATE_TIME_STAMP");

						// Two keepalives at 6000 for different units become keys 6000 and 6001,
						// and the second one carries KeepaliveTimestamp 6001. The stored timestamp
						// therefore shows the shifted time, not the database value.
						while (completeReplayDataMap.containsKey(kaTimeStamp)) {
							kaTimeStamp++;
						}

						// Build the single keep-alive map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "KeepAliveEvent");
						valueMap.put("UnitId", kaUnitId);
						valueMap.put("KeepaliveTimestamp", kaTimeStamp);
						valueMap.put("ServerTime", kaTimeStamp);

						// add to the TOTAL replayDataCollection
						completeReplayDataMap.put(kaTimeStamp, valueMap);
						// add to the RETURN collection
						retMap.put(kaTimeStamp, valueMap);
					}

					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
				}

				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}

	/**
	 * Helper, that generates actual sql String - to satisfy the complex getKeepAliveCache(-method)
	 */
	private String generateKeepAliveCacheSql(long since, long until, int maxRowsLimit, HashSet<Long> unitPermissions) {

		// Selects keepalive_cache rows in (since, until] for the inlined units, with no ORDER BY;
		// the TreeMap in the reader orders the events by key.
		String sql = appendStrings("SELECT k.UNIT_ID, k.CREATE_TIME AS CREATE_TIME_STAMP ", "FROM keepalive_cache k ");

		//generate the WHERE clause
		String sqlWhereClause =  appendStrings(" WHERE k.CREATE_TIME > ", String.valueOf(since), " AND k.CREATE_TIME <= ", String.valueOf(until));

		// add a IN clause that applies permissions
		String unitPermissionsAsString= ReplayFastLaneReader.getUnitIdString(unitPermissions);
		String unitPermissionsSql= appendStrings(" AND k.UNIT_ID IN (", unitPermissionsAsString, ")");

		sql= appendStrings(sql, sqlWhereClause, unitPermissionsSql);

		//LIMIT ROWS IF A LIMIT IS SET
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
			}

			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

	/** InitialKeepAliveHistory */
	@SuppressWarnings("unchecked")
	public HashMap<Long,HashMap> getInitialKeepAliveHistory(HashSet<Long> unitPermissions, long since) {
		// Builds one keepalive event per permitted unit from the grouped history query, marked as
		// not timed out. The query's CREATE_TIME_STAMP is the unit's latest keepalive at or before
		// since within since's own day. Units are filtered in Java, so unitPermissions must be
		// non-null.
		log.debug("getInitialKeepAliveHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialKeepAliveHistory");
		stopwatch.start("overall");

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		HashMap<Long,HashMap> retMap = new HashMap();
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateInitialKeepAliveHistorySql(since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit == 0 || size < maxRowsLimit) {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {

						long kaUnitId = resultSet.getLong("UNIT_ID");

						// apply user-permissions
						if (!unitPermissions.contains(kaUnitId))
							continue;

						long kaTimeStamp = resultSet.getLong("CREATE_TIME_STAMP");

						// Build the single keep-alive map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "KeepAliveEvent");
						valueMap.put("UnitId", kaUnitId);
						valueMap.put("KeepaliveTimestamp", kaTimeStamp);
						// Marking the event as not timed out matches the event built by
						// getInitialKeepAliveCache. The range readers leave this key out.
						valueMap.put("KeepaliveTimeout", false);
						valueMap.put("ServerTime", kaTimeStamp);

						// add to the RETURN collection
						retMap.put(kaUnitId,valueMap);
					}
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
				}

				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}

		stopwatch.stop("overall", true);
		return retMap;
	}

	/**
	 * Inserts a database-specific index hint into the statement. Oracle gets a hint comment in
	 * sql_opt1, placed right after SELECT, and MSSQL gets a table hint in sql_opt2, placed after
	 * the helper table. MySQL and any other type leave both strings empty, so the statement is
	 * unchanged. The hint text is lowercased together with the rest of the statement.
	 */
	private String generateInitialKeepAliveHistorySql(long since, int maxRowsLimit) {

		String sql_opt1= "";
		String sql_opt2= "";

		//  unfortunately mysql, oracle and mssql are so different that we have to add db specific optimizations
		switch (databaseType) {
			case MySQL:
				// no index hint
				break;
			case Oracle:
				// add specific index hint
				sql_opt1 = "/*+ index(k ka_uid_time) */ ";
				break;
			case MSSQL:
			// add specific index hint
				sql_opt2= "with (Index (keepalive_history_idx_unitid_timestamp)) ";
				break;
		}


		// MAX(kh.CREATE_TIME) is aliased CREATE_TIME_STAMP, which is the label
		// getInitialKeepAliveHistory reads.
		String sql= appendStrings("SELECT", sql_opt1, " kh.UNIT_ID, MAX(kh.CREATE_TIME) AS CREATE_TIME_STAMP ", "FROM keepalive_history_helper khh ", sql_opt2);

		// TODO:
		// maybe open up lookup-index for this key?
		String leftJoin= "LEFT JOIN keepalive_history kh ON khh.ID = kh.ID ";

		// day stamps are milliseconds divided by the length of one day
		String sqlWhereClause= appendStrings("WHERE khh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(since/ 86400000L ))),
				" AND khh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since/ 86400000L ))),
				" AND kh.CREATE_TIME <= ", String.valueOf(since));

		// Grouping by unit yields one row per unit. MAX picks that unit's newest keepalive among
		// the rows of the day at or before since.
		String groupBySql= " GROUP BY kh.UNIT_ID";

		String orderByBeginTime= " ORDER BY kh.CREATE_TIME ASC";

		// combine sql result
		sql = appendStrings(sql, leftJoin,  sqlWhereClause, groupBySql, orderByBeginTime);

		//LIMIT ROWS IF A LIMIT IS SET
		if (maxRowsLimit != 0) {

			String limitRowsSQL = "";

			String maxRowsLimitStr = String.valueOf(maxRowsLimit);
			// This limit switch has no MSSQL case. MSSQL statements carry the index hint but no
			// row clause, and types other than MySQL and Oracle append an empty string.
			switch (databaseType) {
				case MySQL:
					limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
					break;
				case Oracle:
					limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
					break;
			}

			sql = appendStrings(sql, limitRowsSQL);
		}
		return sql.toLowerCase();
	}

	/** KeepAliveHistory */
	@SuppressWarnings("unchecked")
	public TreeMap<Long, HashMap> getKeepAliveHistory(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
		// History version of getKeepAliveCache over the window. Units are filtered in Java and the
		// events carry no KeepaliveTimeout key. Each event is added to completeReplayDataMap and
		// retMap under its shifted time.
		log.debug("getKeepAliveHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getKeepAliveHistory");
		stopwatch.start("overall");
		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);

		TreeMap<Long, HashMap> retMap = new TreeMap<>();
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = dataSource.getConnection();
			if (connection != null) {

				String sql = generateKeepAliveHistorySql(since, until, maxRowsLimit);
				log.debug("Executed SQL: " + sql);

				stopwatch.start("dataBase access");
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
					statement.setFetchSize(maxRowsLimit);

				resultSet = statement.executeQuery(sql);

				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);

				if (maxRowsLimit == 0 || size < maxRowsLimit) {

					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long kaUnitId = resultSet.getLong("UNIT_ID");

						// Rows of other units are dropped before their time is read, so they never
						// move a key. unitPermissions must be non-null here.
						if (!unitPermissions.contains(kaUnitId))
							continue;

						long kaTimeStamp = resultSet.getLong("CREATE_TIME_STAMP");

						while (completeReplayDataMap.containsKey(kaTimeStamp)) {
							kaTimeStamp++;
						}

						// Build the single keep-alive map
						HashMap valueMap = new HashMap();

						valueMap.put("EventType", "KeepAliveEvent");
						valueMap.put("UnitId", kaUnitId);
						valueMap.put("KeepaliveTimestamp", kaTimeStamp);
						valueMap.put("ServerTime", kaTimeStamp);

						// add to the TOTAL replayDataCollection
						completeReplayDataMap.put(kaTimeStamp, valueMap);
						// add to the RETURN collection
						retMap.put(kaTimeStamp, valueMap);
					}
					stopwatch.stop("building DTO", true, retMap.size());
				} else {
					log.debug("row limit exceeded: " + maxRowsLimit);
				}

				statement.close();
				resultSet.close();
				connection.close();
				resultSet = null;
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return retMap;
	}



    /**
     *
     * @param since     time specifying the beginning of the requested timerange.
     * @param until     time specifying the end of the requested timerange.
     * @param maxRowsLimit number of maximum returned rows
     * @return the according SQL query.
     */
    private String generateKeepAliveHistorySql(long since, long until, int maxRowsLimit){

        // database specific optimizations
        String sql_opt1 = "";
        // Builds the keepalive history range query. With since 90000000 and until 180000000, the
        // helper is limited to DAY_STAMP 1 through 2, and the create time must lie in (90000000,
        // 180000000].
        String sql_opt2 = "";
        // The hints are chosen as in generateInitialKeepAliveHistorySql. MySQL and other types
        // match no case, so both option strings stay empty.
        switch (databaseType) {
            case Oracle:
                // use an index on unit_id and create_time_stamp
                sql_opt1 = "/*+ index(k ka_uid_time) */ ";
                break;
            case MSSQL:
                // use an index on unit_id and create_time_stamp
                sql_opt2 = "with (Index (keepalive_history_idx_unitid_timestamp)) ";
                break;
        }

        // SQL command part
        String posSql = appendStrings("SELECT ", sql_opt1, "kh.UNIT_ID, kh.CREATE_TIME AS CREATE_TIME_STAMP ",
                                      "FROM keepalive_history_helper khh ",
                                      sql_opt2);

        // join with helper table to improve select performance on the history table
        String leftJoinWithHelperSql = "LEFT JOIN keepalive_history kh ON khh.ID = kh.ID ";

        // where clause for timestamp limitation (day stamps are days since epoch)
        String sqlWhereClause = appendStrings("WHERE khh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(until/86400000L))),
                                              " AND khh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since/86400000L))),
                                              " AND kh.CREATE_TIME > ", String.valueOf(since),
                                              " AND kh.CREATE_TIME <= ",  String.valueOf(until));

        // order by create time
        String orderByBeginTime = " ORDER BY kh.CREATE_TIME ASC";

        // merge the SQL command with where clauses and order by statements
        String sql = appendStrings(posSql, leftJoinWithHelperSql, sqlWhereClause, orderByBeginTime);

        // SQL: specify maximum number of rows to return
        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            // The explicit MSSQL case appends nothing, like an unmatched type, so only MySQL and
            // Oracle get a row clause.
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL =  appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
                case MSSQL:
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

        return(sql.toLowerCase());
    }


    /**
     * This method calls a SQL query to get the notify cache values for the requested time range.
     * Next, a timestamp is assigned to each notify cache value, therefore, the data is returned in one TreeMap.
     *
     * @param since            time of the beginning of the replay timeframe
     * @param until			   time of the end of the replay timeframe
     * @param completeNotifyMap   reference, to complete map of notifies (timestamps and currently, the data stored in one map).
     * @param unitPermissions  unit permissions, if null, this method will return an empty TreeMap
     */
    public TreeMap<Long, HashMap> getNotifyCache(HashSet<Long> unitPermissions,
                                                      TreeMap<Long, HashMap> completeNotifyMap, long since, long until){
        // Reads current_notify_cache rows in (since, until] for the permitted units and stores
        // each under its shifted create time in completeNotifyMap and retMap. The permission check
        // wraps the whole query, and the branch for a missing or empty set is the else at the end.
        // Both branches stop "overall" before returning.
        log.debug("getNotifyCache called");

        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getNotifyCache");
        stopwatch.start("overall");

        // maximum number of rows the SQL query shall return
        int maxRowsLimit = getRowLimit();
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

        // only continue if unit permissions are set
        if(unitPermissions != null && unitPermissions.size() > 0) {

            Connection con = null;
            Statement stmt = null;
            ResultSet rs = null;
            try {
                // get connection from pool:
                con = dataSource.getConnection();

                // if con not null, a connection was obtained
                if (con != null) {
                    // call builder method for SQL query
                    String sql = generateNotifyCacheSql(since, until, maxRowsLimit, unitPermissions);

                    log.debug("Executed SQL: " + sql);

                    stopwatch.start("dataBase access");
                    stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
                    if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
                        stmt.setFetchSize(maxRowsLimit);
                    rs = stmt.executeQuery(sql);

                    // get resultSetSize to show in stopwatch
                    int size = rowCount(rs);
                    stopwatch.stop("dataBase access", true, size);

                    //check if we got more rows than we want to have
                    if (maxRowsLimit != 0 && size >= maxRowsLimit) {
                        log.debug("row limit exceeded: " + maxRowsLimit);
                    } else {
                        log.debug("building Maps...");
                        stopwatch.start("building DTO");

                        // Unlike the initial notify readers, there is no per-unit cap and the key
                        // is the numeric time alone. Two notifications at 3000 for different units
                        // therefore become 3000 and 3001.
                        while (rs.next()) {
                            long nUnitId = rs.getLong("UNIT_ID");
                            long nMessageId = rs.getLong("MESSAGE_ID");
                            String nMessageName = rs.getString("DEFAULT_NAME");
                            boolean nEntry = rs.getBoolean("ENTRY");
                            long nTimeStamp = rs.getLong("CREATE_TIME");
                            long nReceiveTime = rs.getLong("RECEIVE_TIME");
                            HashMap valueMap = new HashMap();

                                        // increase timestamp by 1 ms, if map with same timestamp is already available
                                        while (completeNotifyMap.containsKey(nTimeStamp)) {
                                            // Shifts by 1 ms until the key is free. The shifted time is what
                                            // gets stored as the key, NotifyTimestamp and
                                            // ServerTime, so the replay shows the moved time.
                                            nTimeStamp += 1;
                                        }

                                        valueMap.put("EventType", "data_type_notification_event");
                                        //add existing values
                                        valueMap.put("UnitId", nUnitId);
                                        valueMap.put("NotifyMessageID", nMessageId);
                                        valueMap.put("NotifyMessage", nMessageName);
                                        valueMap.put("NotifyEntry", nEntry);
                                        valueMap.put("NotifyTimestamp", nTimeStamp);
                                        valueMap.put("NotifyReceiveTime", nReceiveTime);
                                        valueMap.put("ServerTime", nTimeStamp);

                                        //put current created valueMap to return map
                                        completeNotifyMap.put(nTimeStamp, valueMap);
                                        retMap.put(nTimeStamp, valueMap);
                            }

                        stopwatch.stop("building DTO", true, retMap.size());
                        }

                        stmt.close();
                        rs.close();
                        con.close();
                        rs = null;
                    }
                }
            catch (SQLException e) {
                log.error("runs into: ", e);
            }
            finally {
                closeJdbcResources(rs, stmt, con);
            }

            stopwatch.stop("overall", true);
            return retMap;
        }
        else {
            log.warn("getNotifyCache(): No permissions, break.");

            stopwatch.stop("overall", true);
            return retMap;
        }
    }

    /**
     * @param since     time specifying the beginning of the requested timerange.
     * @param until     time specifying the end of the requested timerange.
     * @param maxRowsLimit	maximum number of rows the query shall return
     * @param unitPermissions unit permissions
     * @return the according SQL query.
     */
    private String generateNotifyCacheSql(long since, long until, int maxRowsLimit,
                                                       HashSet<Long> unitPermissions){

        // Joins the notification table for DEFAULT_NAME and keeps rows in (since, until] for the
        // inlined units, newest first. With since 1000, until 2000 and units {2, 9}, the filter
        // reads where n.create_time > 1000 and n.create_time <= 2000 and n.unit_id in (2,9), with
        // the ids in set iteration order.
        String sql = appendStrings("SELECT n.UNIT_ID, n.CREATE_TIME, n.RECEIVE_TIME, n.MESSAGE_ID, n.ENTRY, nf.DEFAULT_NAME ",
                                   "FROM current_notify_cache n");

        // join with the notification table to get the message name
        String leftJoinWithNotificationSql = appendStrings(" LEFT JOIN notification nf on nf.ID=n.MESSAGE_ID");

        // where clause for timestamp limitation
        String sqlWhereClause = appendStrings(" WHERE n.CREATE_TIME > ", String.valueOf(since), " AND n.CREATE_TIME <= ", String.valueOf(until));
        // limit the query to the permitted units
        String unitPermissionsAsString = getUnitIdString(unitPermissions);
        String unitPermissionsSql = appendStrings(" AND n.UNIT_ID IN (", unitPermissionsAsString, ")");
        // order by time
        String orderBySql = " ORDER BY n.CREATE_TIME DESC";

        // merge the SQL command parts
        sql = appendStrings(sql, leftJoinWithNotificationSql, sqlWhereClause, unitPermissionsSql, orderBySql);

        // SQL: specify maximum number of rows to return
        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL =  appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
                case MSSQL:
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

        return(sql.toLowerCase());
    }


    /**
     * This method calls a SQL query to get the notify history values for the requested time range.
     * This depends on a notify history helper entry for each day.
     * Next, a timestamp is assigned to each notify history value, therefore, the data is returned in one TreeMap.
     *
     * @param since            time of the beginning of the replay timeframe
     * @param until			   time of the end of the replay timeframe
     * @param completeNotifyMap   reference, to complete map of notifies (timestamps and currently, the data stored in one map).
     * @param unitPermissions  unit permissions, only entries of these units are returned
     */
    public TreeMap<Long, HashMap> getNotifyHistory(HashSet<Long> unitPermissions,
                                                 TreeMap<Long, HashMap> completeNotifyMap, long since, long until){
        // Builds events the same way as getNotifyCache, but reads notify_history through the
        // day-stamp helper. Units are filtered in Java with contains, so unitPermissions must be
        // non-null, and rows of other units are dropped before their columns are read or any key
        // is taken.
        log.debug("getNotifyHistory called");

        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getNotifyHistory");
        stopwatch.start("overall");

        // maximum number of rows the SQL query shall return
        int maxRowsLimit = getRowLimit();
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // get connection from pool:
            con = dataSource.getConnection();

            // if con not null, a connection was obtained
            if (con != null) {
                // call builder method for SQL query
                String sql = generateNotifyHistorySql(since, until, maxRowsLimit);

                log.debug("Executed SQL: " + sql);

                stopwatch.start("dataBase access");
                stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle))
                    stmt.setFetchSize(maxRowsLimit);
                rs = stmt.executeQuery(sql);

                // get resultSetSize to show in stopwatch
                int size= rowCount(rs);
                stopwatch.stop("dataBase access", true, size);

                //check if we got more rows than we want to have
                if (maxRowsLimit != 0 && size >= maxRowsLimit) {
                    log.debug("row limit exceeded: " + maxRowsLimit);
                } else {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    while (rs.next()) {
                        long nUnitId = rs.getLong("UNIT_ID");
                        // Only matching rows enter the collision loop, so rows of other units
                        // never shift the keys of permitted ones.
                        if (unitPermissions.contains(nUnitId)) {
                            long nMessageId = rs.getLong("MESSAGE_ID");
                            String nMessageName = rs.getString("DEFAULT_NAME");
                            boolean nEntry = rs.getBoolean("ENTRY");
                            long nTimeStamp = rs.getLong("CREATE_TIME");
                            long nReceiveTime = rs.getLong("RECEIVE_TIME");
                            HashMap valueMap = new HashMap();

                                    // increase timestamp by 1 ms, if map with same timestamp is already available
                                    while (completeNotifyMap.containsKey(nTimeStamp)) {
                                        nTimeStamp += 1;
                                    }

                                    valueMap.put("EventType", "data_type_notification_event");
                                    //add existing values
                                    valueMap.put("UnitId", nUnitId);
                                    valueMap.put("NotifyMessageID", nMessageId);
                                    valueMap.put("NotifyMessage", nMessageName);
                                    valueMap.put("NotifyEntry", nEntry);
                                    valueMap.put("NotifyTimestamp", nTimeStamp);
                                    valueMap.put("NotifyReceiveTime", nReceiveTime);
                                    valueMap.put("ServerTime", nTimeStamp);

                                    //put current created valueMap to return map
                                    completeNotifyMap.put(nTimeStamp, valueMap);
                                    retMap.put(nTimeStamp, valueMap);
                        }
                    }

                    stopwatch.stop("building DTO", true, retMap.size());
                }
                stmt.close();
                rs.close();
                con.close();
                rs = null;
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
        } finally {
            closeJdbcResources(rs, stmt, con);
        }

        // stop timer
        stopwatch.stop("overall", true);

        return retMap;
    }

    /**
     *
     * @param since     time specifying the beginning of the requested timerange.
     * @param until     time specifying the end of the requested timerange.
     * @param maxRowsLimit	maximum number of rows the query shall return
     * @return the according SQL query.
     */
    private String generateNotifyHistorySql(long since, long until, int maxRowsLimit){

        // SQL command part
        String sql = appendStrings("SELECT nh.UNIT_ID, nh.CREATE_TIME, nh.RECEIVE_TIME, nh.MESSAGE_ID, nh.ENTRY, nf.DEFAULT_NAME ",
                                   "FROM notify_history_helper nhh ");


        // join with helper table to improve select performance on the history table
        String leftJoinWithHelperSql = appendStrings("LEFT JOIN notify_history nh ON nhh.ID = nh.ID ",
                                                     "LEFT JOIN notification nf ON nf.ID = nh.MESSAGE_ID ");

        // where clause for timestamp limitation (day stamps are days since epoch)
        String sqlWhereClause = appendStrings("WHERE nhh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(until/86400000L))),
                                              " AND nhh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since/86400000L))),
                                              " AND nh.CREATE_TIME > ", String.valueOf(since),
                                              " AND nh.CREATE_TIME <= ",  String.valueOf(until));
        // order by create time
        String orderBySql = " ORDER BY nh.CREATE_TIME DESC";

        // merge the SQL command parts
        sql = appendStrings(sql, leftJoinWithHelperSql, sqlWhereClause, orderBySql);

        // SQL: specify maximum number of rows to return
        if (maxRowsLimit != 0) {
            // Only MySQL and Oracle get a row clause; the explicit MSSQL case leaves limitRowsSQL
            // empty. The day bounds above work as in the other history generators: since 90000000
            // and until 180000000 give DAY_STAMP 1 through 2.
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL =  appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
                case MSSQL:
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

        return(sql.toLowerCase());
    }


    /**
     * Builds the value map of a state event from the current row of the result set.
     *
     * @return the value map, or null if the state model id is unknown
     */
    private HashMap generateStateMap(long beginTime, ResultSet rs)  throws SQLException {
        // Maps the state model id to the key pair the event uses. For 2010, 2050, 2090, 2100, 2030
        // and 2020 the Begin value is BEGIN_RECEIVE_TIME. For 2910, 2920, 2930, 2110 and 2120 it
        // is the beginTime argument, which the range readers have already shifted. Only 2090 and
        // 2100 also carry REMARK. Any other id is logged as an error and yields null.
        long stateId = rs.getLong("STATE_ID");
        long stateUnitId = rs.getLong("UNIT_ID");
        long stateModelId = rs.getLong("STATE_MODEL_ID");
        long beginReceiveTime = rs.getLong("BEGIN_RECEIVE_TIME");
        String remark = rs.getString("REMARK");

        HashMap valueMap = new HashMap();

        // UnitId and StateModelID are put before the model check. For an unknown id the whole map
        // is dropped, so these two keys never appear on their own.
        valueMap.put("EventType", "StateEvent");
        //add existing values
        valueMap.put("UnitId", stateUnitId);
        valueMap.put("StateModelID", stateModelId);

        if (stateModelId == 2010) {
            // motor states
            valueMap.put("MotorState", stateId);
            valueMap.put("MotorStateBegin", beginReceiveTime);

        } else if (stateModelId == 2050) {
            valueMap.put("OperationState", stateId);
            valueMap.put("OperationStateBegin", beginReceiveTime);
        } else if (stateModelId == 2090) {
            valueMap.put("ServiceState", stateId);
            valueMap.put("ServiceStateBegin", beginReceiveTime);
            valueMap.put("ServiceStateRemark", remark);
        } else if (stateModelId == 2100) {
            valueMap.put("AssignedState", stateId);
            valueMap.put("AssignedStateBegin", beginReceiveTime);
            valueMap.put("AssignedStateRemark", remark);
        } else if (stateModelId == 2030) {
            valueMap.put("FuelState", stateId);
            valueMap.put("FuelStateBegin", beginReceiveTime);
        } else if (stateModelId == 2020) {
            valueMap.put("ConnectorState", stateId);
            valueMap.put("ConnectorStateBegin", beginReceiveTime);
        } else if (stateModelId == 2910) {
            valueMap.put("Flag1State", stateId);
            valueMap.put("Flag1StateBegin", beginTime);
        } else if (stateModelId == 2920) {
            valueMap.put("Flag2State", stateId);
            valueMap.put("Flag2StateBegin", beginTime);
        } else if (stateModelId == 2930) {
            valueMap.put("Flag3State", stateId);
            valueMap.put("Flag3StateBegin", beginTime);
        } else if (stateModelId == 2110) {
            valueMap.put("InfomanOnlineState", stateId);
            valueMap.put("InfomanOnlineStateBegin", beginTime);
        } else if (stateModelId == 2120) {
            valueMap.put("GseAssignmentState", stateId);
            valueMap.put("GseAssignmentStateBegin", beginTime);
        } else {
            log.error("Unknown state model id: " + stateModelId);
            valueMap = null;
        }

        return valueMap;
    }

    /**
     * This method calls a SQL query to get the state cache values up to the given time.
     *
     * @param since the current time of replay
     * @return a HashMap of units, each holding a HashMap of state model ids to state values.
     */
    public HashMap<Long, HashMap<Long, HashMap>> getInitialStateCache(HashSet<Long> unitPermissions, long since) {
        // Returns, for each permitted unit, a map from state model id to the first state event
        // found for that model among current_state_cache rows that began at or before since. The
        // query has no ORDER BY and no row limit, so the kept event is the first one the database
        // returns. ServerTime and the Begin keys of models that use beginTime carry the unshifted
        // BEGIN_TIME.
        log.debug("getInitialStateCache called");

        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialStateCache");
        stopwatch.start("overall");

        HashMap<Long, HashMap<Long, HashMap>> retMap = new HashMap<Long, HashMap<Long, HashMap>>();

        // only continue if unit permissions are set
        if(unitPermissions != null && unitPermissions.size() != 0) {
            Connection con = null;
            Statement stmt = null;
            ResultSet rs = null;
            try {
                // get connection from pool:
                log.debug("database access...");
                // This watch is started before the connection is fetched, so its measured time
                // includes getting the connection. Most other readers start it after the SQL has
                // been built.
                stopwatch.start("dataBase access");
                con = dataSource.getConnection();

                if (con != null) {
                    String sql = generateInitialStateCacheSql(since, unitPermissions);
                    log.debug("Executed SQL: " + sql);
                    // Uses plain createStatement(), so the result set has the driver's default
                    // type. No fetch size is set, because the state queries take no row limit.
                    stmt = con.createStatement();
                    rs = stmt.executeQuery(sql);

                    // get resultSetSize to show in stopwatch
                    int size = rowCount(rs);
                    // dataSize counts every row that produced a map, including rows not kept
                    // because the unit already had that model. It can therefore exceed the number
                    // of stored events.
                    int dataSize = 0;
                    stopwatch.stop("dataBase access", true, size);
                    stopwatch.start("building DTO");

                    while (rs.next()) {
                        long beginTime = rs.getLong("BEGIN_TIME");

                        HashMap valueMap = generateStateMap(beginTime, rs);
                        if(valueMap == null)
                            continue;

                        valueMap.put("ServerTime", beginTime);

                        long stateUnitId = rs.getLong("UNIT_ID");
                        long stateModelId = rs.getLong("STATE_MODEL_ID");

                        // keep only the first state per unit and state model
                        if (!retMap.containsKey(stateUnitId)) {
                            HashMap<Long, HashMap> stateMap = new HashMap<Long, HashMap>();
                            stateMap.put(stateModelId, valueMap);
                            retMap.put(stateUnitId, stateMap);
                        } else {
                            HashMap<Long, HashMap> stateMap = retMap.get(stateUnitId);
                            // Only the first event for a unit and model pair is stored. Later rows
                            // for the same pair are built but discarded.
                            if (!stateMap.containsKey(stateModelId)) {
                                stateMap.put(stateModelId, valueMap);
                                retMap.put(stateUnitId, stateMap);
                            }
                        }
                        dataSize++;
                    }

                    stmt.close();
                    rs.close();
                    con.close();
                    rs = null;

                    stopwatch.stop("building DTO", true, dataSize);
                }

            } catch (SQLException e) {
                log.error("runs into: ", e);
            } finally {
                closeJdbcResources(rs, stmt, con);
            }

            // stop timer
            stopwatch.stop("overall", true);

            return retMap;

        } else {
            log.warn("getInitialStateCache(): No permissions, break.");

            stopwatch.stop("overall", true);
            return retMap;
        }

    }

    /**
     * @param since the current time of replay
     * @param unitPermissions unit permissions
     * @return the according SQL query.
     */
    private String generateInitialStateCacheSql(long since, HashSet<Long> unitPermissions){

        // Selects the state columns from current_state_cache with begin time at or before since
        // for the inlined units. No row clause is added, because the state generators take no
        // maxRowsLimit.
        String sql = appendStrings("SELECT sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.BEGIN_TIME,"," sh.BEGIN_RECEIVE_TIME, sh.REMARK ",
                                   "FROM current_state_cache sh ");

        // where clause for timestamp limitation
        String sqlWhereClause = appendStrings(" WHERE sh.BEGIN_TIME <= ", String.valueOf(since));

        // limit the query to the permitted units
        String unitPermissionsAsString = getUnitIdString(unitPermissions);
        String unitPermissionsSql = appendStrings(" AND sh.UNIT_ID IN (", unitPermissionsAsString, ")");

        // merge the SQL command parts
        sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql);

        return(sql.toLowerCase());
    }

    /**
     * This method calls a SQL query to get the state cache values for the requested time range.
     *
     * @param since time of the beginning of the replay timeframe
     * @param until time of the end of the replay timeframe
     * @param unitPermissions  unit permissions, if null, this method will return an empty TreeMap
     * @return The data (states) are returned in a TreeMap.
     */
    public TreeMap<Long, HashMap> getStateCache(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeLocMap, long since, long until) {
        // Returns the state events of permitted units that began in (since, until], keyed by begin
        // time shifted past keys in completeLocMap, and adds each event to that map. The time is
        // shifted before generateStateMap runs, and a row rejected for an unknown model id takes
        // no key.
        log.debug("getStateCache called");

        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getStateCache");
        stopwatch.start("overall");

        TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

        // only continue if unit permissions are set
        if(unitPermissions != null && unitPermissions.size() != 0) {
            Connection con = null;
            Statement stmt = null;
            ResultSet rs = null;
            try {
                // get connection from pool:
                log.debug("database access...");
                stopwatch.start("dataBase access");
                con = dataSource.getConnection();

                if (con != null) {
                    String sql = generateStateCacheSql(since, until, unitPermissions);
                    log.debug("Executed SQL: " + sql);
                    stmt = con.createStatement();
                    rs = stmt.executeQuery(sql);

                    // get resultSetSize to show in stopwatch
                    int size = rowCount(rs);
                    int dataSize = 0;
                    stopwatch.stop("dataBase access", true, size);
                    stopwatch.start("building DTO");

                    while (rs.next()) {
                        long beginTime = rs.getLong("BEGIN_TIME");

                        // increase timestamp by 1 ms, if timestamp is already used for another history entry
                        while (completeLocMap.containsKey(beginTime)) {
                            beginTime += 1;
                        }

                        // The shifted beginTime is passed into generateStateMap, so models that
                        // use it for their Begin key show the shifted value. The other models keep
                        // BEGIN_RECEIVE_TIME.
                        HashMap valueMap = generateStateMap(beginTime, rs);
                        if(valueMap == null)
                            continue;

                        valueMap.put("ServerTime", beginTime);

                        // put current created valueMap to return map
                        completeLocMap.put(beginTime, valueMap);
                        retMap.put(beginTime, valueMap);
                        dataSize++;
                    }

                    stmt.close();
                    rs.close();
                    con.close();
                    rs = null;

                    stopwatch.stop("building DTO", true, dataSize);
                }

            } catch (SQLException e) {
                log.error("runs into: ", e);
            } finally {
                closeJdbcResources(rs, stmt, con);
            }

            // stop timer
            stopwatch.stop("overall", true);

            return retMap;

        } else {
            log.warn("getStateCache(): No permissions, break.");

            stopwatch.stop("overall", true);
            return retMap;
        }
    }

    /**
     *
     * @param since     time specifying the beginning of the requested timerange.
     * @param until     time specifying the end of the requested timerange.
     * @param unitPermissions unit permissions
     * @return the according SQL query.
     */
    private String generateStateCacheSql(long since, long until, HashSet<Long> unitPermissions){

        // Selects current_state_cache rows whose begin time lies in (since, until] for the inlined
        // units, with no ORDER BY and no row clause.
        String sql = appendStrings("SELECT sh.UNIT_ID, sh.STATE_ID, sh.STATE_MODEL_ID, sh.BEGIN_TIME, ","sh.BEGIN_RECEIVE_TIME, sh.REMARK ",
                                   "FROM current_state_cache sh ");

        // where clause for timestamp limitation
        String sqlWhereClause = appendStrings(" WHERE sh.BEGIN_TIME > ", String.valueOf(since), " AND sh.BEGIN_TIME <= ", String.valueOf(until));
        // limit the query to the permitted units
        String unitPermissionsAsString = getUnitIdString(unitPermissions);
        // String.valueOf on the joined id string returns that string, so the clause reads and
        // sh.unit_id in (...) as in the other generators.
        String unitPermissionsSql = appendStrings(" AND sh.UNIT_ID IN (", String.valueOf(unitPermissionsAsString), ")");

        // merge the SQL command parts
        sql = appendStrings(sql, sqlWhereClause, unitPermissionsSql);

        return(sql.toLowerCase());
    }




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
    // Reads every state whose history interval overlaps the window, from state_history through its
    // day-stamp helper, for all units. No unit set is taken and no row limit is applied. Each
    // event is keyed by its begin time, shifted past keys in completeReplayDataMap, so a state
    // that began before since and is still running is stored under that earlier begin time.
    log.debug("getStateHistory called");
    Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getStateHistory");
    stopwatch.start("overall");

    TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;
    try
    {
      log.debug("database access...");
      stopwatch.start("dataBase access");
      connection = this.dataSource.getConnection();
      if (connection != null)
      {
        // SQL
        String sql = generateStateHistorySql(since, until);
        // execute
        log.debug("Executed SQL: " + sql);
        // Uses plain createStatement() without a fetch size, so the whole overlapping history is
        // read.
        statement = connection.createStatement();
        resultSet = statement.executeQuery(sql);
        int dataSize = 0;
        int size = rowCount(resultSet);
        stopwatch.stop("dataBase access", true, size);
        stopwatch.start("building DTO");
        while (resultSet.next())
        {
          // The shift happens before generateStateMap is called, so the Begin keys of models that
          // use beginTime get the unique value.
          long beginTime = resultSet.getLong("BEGIN_TIME");
          // keys of the TreeMap must be unique
          while (completeReplayDataMap.containsKey(beginTime))
            beginTime++;
          // Rows with an unknown model id have already been logged by generateStateMap and are
          // skipped here without a key. dataSize counts only stored events.
          HashMap valueMap = generateStateMap(beginTime, resultSet);
          if (valueMap == null)
            continue;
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
    finally
    {
      closeJdbcResources(resultSet, statement, connection);
    }
    stopwatch.stop("overall", true);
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
    // Oracle gets a hint comment after SELECT and MSSQL a table hint after the helper table; other
    // types get neither. The interval test BEGIN_TIME < until and END_TIME > since keeps only
    // states that overlap the window.
    String sql_opt1 = "";
    String sql_opt2 = "";
    switch (this.databaseType)
    {
    case Oracle:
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
    String leftJoin = "LEFT JOIN state_history sh ON shh.ID = sh.ID ";
    // The day bounds use long division. Since 90000000 and until 180000000 read DAY_STAMP 1
    // through 2.
    String sqlWhereClause = appendStrings("WHERE shh.DAY_STAMP <= ", String.valueOf(Math.round(Math.ceil(until
        / 86400000L))), " AND shh.DAY_STAMP >= ", String.valueOf(Math.round(Math.floor(since
        / 86400000L))), " AND sh.BEGIN_TIME < ", String.valueOf(until), " AND sh.END_TIME > ", String
        .valueOf(since));
    // order
    String orderByBeginTime = " ORDER BY sh.BEGIN_TIME ASC";
    // generate SQL query
    sql = appendStrings(sql, leftJoin, sqlWhereClause, orderByBeginTime);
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
    // Produces one flight event for one time column of the current row. A time of 0 means the
    // column is empty, and nothing is added. The time types st, onbl, sta and eta make an arrival
    // with adflag A and ARRIVAL_UAFT as oid. Any other type, such as et or ofbl, makes a departure
    // with DEPARTURE_UAFT and ROTATION_KEY. The event is stored in both maps under the time,
    // shifted past keys in completeReplayDataMap.
    HashMap valueMap;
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
    // The five-letter aircraft type is used unless it is null or blank after trimming. In that
    // case the three-letter column is used, and it may itself be null.
    if (aircraftModelType == null || aircraftModelType.trim().length() == 0)
    {
      aircraftModelType = resultSet.getString("AIRCRAFT_TYPE_3_LETTER_CODE");
    }
    // A parking stand "12" gives fstd "Stand_12". A null or blank stand gives an empty string, so
    // the fstd key is present on every event.
    if (parkingStand == null || parkingStand.trim().length() == 0)
    {
      valueMap.put("fstd", "");
    }
    else
      valueMap.put("fstd", "Stand_" + parkingStand);
    // The default is departure, so any type outside the four arrival names, including misspelled
    // ones, becomes a departure.
    String arrivalDeparture = "D";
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
    // The same FLIGHT_STATUS value goes into both FlightTypeArrival and FlightTypeDeparture,
    // whichever direction the event has.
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
    // st follows the same rule, with eta taking precedence over sta. When both values are 0, no st
    // key is set. For et, an etd of 0 and an std of 7000 give et 7000.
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
    // onbl and ofbl then overwrite st or et with the block time itself, so an onbl event at 4200
    // carries st 4200 whatever eta said. onbl marks the stand Taken, st, et and ofbl mark it
    // Empty, and other types set no status. Only st and et events get no DataType key.
    if (timeType.equals("st"))
      valueMap.put("StandAllocationStatus", "Empty");
    else if (timeType.equals("et"))
      valueMap.put("StandAllocationStatus", "Empty");
    else if (timeType.equals("onbl"))
    {
      valueMap.put("onbl", time);
      valueMap.put("st", time);
      valueMap.put("DataType", "data_type_SingleStandEvent");
      valueMap.put("StandAllocationStatus", "Taken");
    }
    else if (timeType.equals("ofbl"))
    {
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
    // Reads flights from ffcvv_view whose span from start to end overlaps the window and expands
    // each row into up to four events: one each for a nonzero START_TIME, ONBL, END_TIME and OFBL,
    // in that order. No unit or flight filter applies. For example, START 1000, ONBL 0, END 5000
    // and OFBL 4800 give an arrival at 1000, a departure at 5000 and an off-block departure at
    // 4800.
    log.debug("getFisFlightCache called");
    Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisFlightCache");
    stopwatch.start("overall");

    int size, maxRowsLimit = getRowLimit();
    log.debug("maxRowsFetchLimit: " + maxRowsLimit);
    TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;
    try
    {
      connection = this.dataSource.getConnection();
      if (connection != null)
      {
        // SQL
        String sql = generateFisFlightCacheSql(since, until, maxRowsLimit);
        // execute
        log.debug("Executed SQL: " + sql);
        stopwatch.start("dataBase access");
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
        if (this.databaseType.equals(DatabaseType.Oracle))
          statement.setFetchSize(maxRowsLimit);
        resultSet = statement.executeQuery(sql);
        size = rowCount(resultSet);
        stopwatch.stop("dataBase access", true, size);
        // building dto's
        if (maxRowsLimit != 0 && size >= maxRowsLimit)
        {
          // The cap is checked against rows, not events. A result below the cap can still produce
          // up to four times as many map entries.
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
            // The four calls run in a fixed order, and each inserts into completeReplayDataMap
            // before the next one runs. When two times of one row are equal, for example
            // START_TIME and ONBL both 1000, the st event keeps 1000 and the onbl event moves to
            // 1001.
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
    finally
    {
      closeJdbcResources(resultSet, statement, connection);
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
    // Reads all schedule, estimate, block and span columns from ffcvv_view. ARRIVAL_UAFT and
    // DEPARTURE_UAFT are written without the f alias, and they resolve because the view is the
    // only table in the FROM clause.
    sql = appendStrings(sql, fromWhereString);
    // Begin- und Endzeit
    String sqlWhereClause = appendStrings("WHERE (f.START_TIME != 0 AND f.END_TIME != 0) AND ", "f.START_TIME < ",
        String.valueOf(until), " AND f.END_TIME > ", String.valueOf(since));
    // Rows with a START_TIME or END_TIME of 0 are excluded in SQL. The overlap test START_TIME <
    // until and END_TIME > since means a flight from 500 to 1500 is read for the window (1000,
    // 2000].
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
   * gets FFHVV and transfer HISTORY data into completeReplayDataMap
   * 
   * @param completeReplayDataMap
   * @param since
   * @param until
   * @return retMap of replayData in the new timeperiode
   */
  public TreeMap<Long, HashMap> getFisFlightHistory(TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
  {
    // Expands rows the same way as getFisFlightCache but reads ffhvv_view. Both readers insert
    // into the map passed in, so calling both with one map keeps all their keys distinct.
    log.debug("getFisFlightHistory called");
    Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisFlightHistory");
    stopwatch.start("overall");

    int size, maxRowsLimit = getRowLimit();
    log.debug("maxRowsFetchLimit: " + maxRowsLimit);
    TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;
    try
    {
      connection = this.dataSource.getConnection();
      if (connection != null)
      {
        // SQL
        String sql = generateFisFlightHistorySql(since, until, maxRowsLimit);
        // execute
        log.debug("Executed SQL: " + sql);
        stopwatch.start("dataBase access");
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
        if (this.databaseType.equals(DatabaseType.Oracle))
          statement.setFetchSize(maxRowsLimit);
        resultSet = statement.executeQuery(sql);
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
            // The same fixed call order as in the cache reader decides which of two equal times
            // keeps the original key.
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
    finally
    {
      closeJdbcResources(resultSet, statement, connection);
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
    // Differs from the cache query only in the view name. Columns, zero-time exclusion, overlap
    // test and row clause are the same.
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
    // Reads ground-equipment allocations from fis_gse_cache created in (since, until] and stores
    // each as a GSE allocation update under its shifted create time. Optional fields are set only
    // when they are non-empty. The driver name comes from the use_cache user when there is one,
    // and otherwise from the use_history user.
    log.debug("getFisGseCache called");
    Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisGseCache");
    stopwatch.start("overall");

    int size, maxRowsLimit = getRowLimit();
    log.debug("maxRowsFetchLimit: " + maxRowsLimit);
    TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();
    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;
    try
    {
      connection = this.dataSource.getConnection();
      if (connection != null)
      {
        // SQL
        String sql = generateFisGseCacheSql(since, until, maxRowsLimit);
        // execute
        log.debug("Executed SQL: " + sql);
        stopwatch.start("dataBase access");
        statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
        if (this.databaseType.equals(DatabaseType.Oracle))
          statement.setFetchSize(maxRowsLimit);
        resultSet = statement.executeQuery(sql);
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
            // Example: two allocations created at 8000 become keys 8000 and 8001 when 8000 was
            // free before, and ServerTime carries the same shifted value.
            long customerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
            while (completeReplayDataMap.containsKey(customerCreateTime)) // Key fuer TreeMap duerfen nicht doppelt sein
              customerCreateTime++;
            String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
            String customerGseCode = resultSet.getString("CUSTOMER_GSE_CODE");
            String gseModelType = resultSet.getString("MODEL_TYPE");
            String registrationNumber = resultSet.getString("REGISTRATION_NUMBER");
            String userNameCache = resultSet.getString("USERNAME_CACHE");
            // Both user names come from joins on the GSE unit: USERNAME_CACHE from a use_cache
            // session that began by the allocation time, and USERNAME_HISTORY from a use_history
            // session spanning it.
            String userNameHistory = resultSet.getString("USERNAME_HISTORY");
            HashMap valueMap = new HashMap();
            valueMap.put("DataType", "data_type_SinglGSEAllocationEventUPDATE");
            valueMap.put("oid", uniqueFlightNumber);
            valueMap.put("GSEAllocationGSEID", customerGseCode);
            // For null or empty values the branches do nothing and the key is left out, so code
            // that reads the map must treat a missing GSEAllocationGSEType, registration number or
            // driver name as unknown.
            if (gseModelType == null || gseModelType.length() == 0)
            {
            }
            else
              valueMap.put("GSEAllocationGSEType", gseModelType);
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
            // ServerTime equals the key under which the event is stored in both maps.
            valueMap.put("ServerTime", customerCreateTime);
            // new data
            completeReplayDataMap.put(customerCreateTime, valueMap);
            retMap.put(customerCreateTime, valueMap);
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
    finally
    {
      closeJdbcResources(resultSet, statement, connection);
    }
    stopwatch.stop("overall", true);
    return retMap;
  }


    /** The Constant log. */

    /**
     * Generate sql string for fis gse cache.
     *
     * @param since        the since
     * @param until        the until
     * @param maxRowsLimit the max rows limit
     * @return the string
     */
    private String generateFisGseCacheSql(long since, long until, int maxRowsLimit) {
        // Joins each allocation to the unit whose identity NAME equals CUSTOMER_GSE_CODE, then to
        // that unit's model, to a use_cache session that began at or before the allocation time,
        // to a use_history session spanning it, and to the users of both sessions.
        String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.CUSTOMER_GSE_CODE, ",
                "f.CUSTOMER_CREATE_TIME, um.MODEL_TYPE, um.REGISTRATION_NUMBER, ",
                "us.NAME AS USERNAME_CACHE, uss.NAME AS USERNAME_HISTORY ", "FROM fis_gse_cache f ");
        // All joins are LEFT, so an allocation with no matching unit still appears, with null
        // model, registration and driver columns.
        String leftJoin = appendStrings("LEFT JOIN unit_identity ui ON f.CUSTOMER_GSE_CODE = ui.NAME ",
                "LEFT JOIN unit_model um ON um.UNIT_ID = ui.UNIT_ID ",
                "LEFT JOIN use_cache uc ON uc.UNIT_ID = ui.UNIT_ID AND uc.BEGIN_TIME <= f.CUSTOMER_CREATE_TIME ",
                "LEFT JOIN use_history uh ON uh.UNIT_ID = ui.UNIT_ID AND f.CUSTOMER_CREATE_TIME BETWEEN uh.BEGIN_TIME AND uh.END_TIME ",
                "LEFT JOIN use_user us ON us.ID = uc.USE_USER_ID ", "LEFT JOIN use_user uss ON uss.ID = uh.USE_USER_ID");
        // since and until are written with Long.toString, which gives the same decimal text as
        // String.valueOf used elsewhere.
        String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME > ", Long.toString(since),
                " AND f.CUSTOMER_CREATE_TIME <= ", Long.toString(until));

        sql = appendStrings(sql, leftJoin, sqlWhereClause);
        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = Integer.toString(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL = appendStrings(" and ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }
        return sql.toLowerCase();
    }

    /**
     * Reads a sequence of IcAgent FISProtokoll.AD_FIS_GSE_HISTORY data sets and generates a sorted map from the data sets.
     * Only records having a customer create timestamp greater than 'since' and not greater than 'until' are returned.
     * <p/>
     *
     * @param completeReplayDataMap the HashMap to filling FISProtokoll.AD_FIS_GSE data
     * @param since                 The reference timestamp from which on the replay data is fetched
     * @param until                 the time stamp until data is fetched
     * @return SortedMap&lt;java.lang.Long,java.util.HashMap&gt; A map containing records
     * of zero or more AD_FIS_GSE_HISTORY tables. If two or more records have the same
     * normalizedTimestamp the normalizedTimestamp is incremented and the next record is inserted.
     */
    public TreeMap<Long, HashMap> getFisGseHistory(TreeMap<Long, HashMap> completeReplayDataMap, long since, long until) {
        // History version of getFisGseCache, reading fis_gse_history with the same joins and field
        // rules. Rows are added to completeReplayDataMap and retMap under their shifted create
        // time.
        log.debug("getFisGseHistory called");
        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisGseHistory");
        stopwatch.start("overall");

        int maxRowsLimit = this.getRowLimit();

        // log init data
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        TreeMap<Long, HashMap> retMap = new TreeMap<>();

        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            connection = dataSource.getConnection();

            if (connection != null) {
                // prepare SQL
                String sql = generateFisGseHistorySql(since, until, maxRowsLimit);
                log.debug("Executed SQL: " + sql);

                // execute SQL
                stopwatch.start("dataBase access");
                statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);

                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
                    statement.setFetchSize(maxRowsLimit);
                }

                resultSet = statement.executeQuery(sql);

                // The count is compared with the limit exactly as in the cache reader: 0 accepts
                // any count, and otherwise only a count below the limit is used.
                int rowCount = rowCount(resultSet);
                stopwatch.stop("dataBase access", true, rowCount);

                // check row limit
                if ((maxRowsLimit == 0) || (rowCount < maxRowsLimit)) {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    while (resultSet.next()) {
                        // read values from DB
                        long customerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
                        // avoid overwriting values for that key
                        while (completeReplayDataMap.containsKey(customerCreateTime)) {
                            customerCreateTime = customerCreateTime + 1;
                        }
                        String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
                        String customerGseCode = resultSet.getString("CUSTOMER_GSE_CODE");
                        String gseModelType = resultSet.getString("MODEL_TYPE");
                        String registrationNumber = resultSet.getString("REGISTRATION_NUMBER");
                        String userNameCache = resultSet.getString("USERNAME_CACHE");
                        String userNameHistory = resultSet.getString("USERNAME_HISTORY");

                        // set values to valeMap (DTO)
                        HashMap valueMap = new HashMap();
                        valueMap.put("DataType", "data_type_SinglGSEAllocationEventUPDATE");
                        valueMap.put("oid", uniqueFlightNumber);
                        valueMap.put("GSEAllocationGSEID", customerGseCode);
                        // An empty string counts as missing, just like null, so the key is set
                        // only when there is text.
                        if ((gseModelType != null) && (gseModelType.length() != 0)) {
                            valueMap.put("GSEAllocationGSEType", gseModelType);
                        }
                        if ((registrationNumber != null) && (registrationNumber.length() != 0)) {
                            valueMap.put("GSEAllocationRegistrationNumber", registrationNumber);
                        }
                        // The cache user takes precedence. The history user is used only when the
                        // cache name is null or empty.
                        if ((userNameCache != null) && (userNameCache.length() != 0)) {
                            valueMap.put("GSEAllocationDriverName", userNameCache);
                        } else if ((userNameHistory != null) && (userNameHistory.length() != 0)) {
                            valueMap.put("GSEAllocationDriverName", userNameHistory);
                        }
                        valueMap.put("ServerTime", customerCreateTime);

                        // adding DTO to Map
                        completeReplayDataMap.put(customerCreateTime, valueMap);
                        retMap.put(customerCreateTime, valueMap);
                    }
                    statement.close();
                    resultSet.close();
                    connection.close();
                    resultSet = null;
                    stopwatch.stop("building DTO", true, retMap.size());
                } else {
                    // row limit exceeded
                    log.debug("row limit exceeded: " + maxRowsLimit);
                    statement.close();
                    resultSet.close();
                    connection.close();
                }
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
        } finally {
            closeJdbcResources(resultSet, statement, connection);
        }

        stopwatch.stop("overall", true);

        return retMap;
    }

    /**
     * Generate sql string for fis gse history.
     *
     * @param since        the since
     * @param until        the until
     * @param maxRowsLimit the max rows limit
     * @return the string
     */
    private String generateFisGseHistorySql(long since, long until, int maxRowsLimit) {
        // Has the same joins and (since, until] filter as the GSE cache generator, but reads
        // fis_gse_history.
        String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.CUSTOMER_GSE_CODE, ",
                "f.CUSTOMER_CREATE_TIME, um.MODEL_TYPE, um.REGISTRATION_NUMBER, ",
                "us.NAME AS USERNAME_CACHE, uss.NAME AS USERNAME_HISTORY ", "FROM fis_gse_history f ");
        String leftJoin = appendStrings("LEFT JOIN unit_identity ui ON f.CUSTOMER_GSE_CODE = ui.NAME ",
                "LEFT JOIN unit_model um ON um.UNIT_ID = ui.UNIT_ID ",
                "LEFT JOIN use_cache uc ON uc.UNIT_ID = ui.UNIT_ID AND uc.BEGIN_TIME <= f.CUSTOMER_CREATE_TIME ",
                "LEFT JOIN use_history uh ON uh.UNIT_ID = ui.UNIT_ID AND f.CUSTOMER_CREATE_TIME BETWEEN uh.BEGIN_TIME AND uh.END_TIME ",
                "LEFT JOIN use_user us ON us.ID = uc.USE_USER_ID ", "LEFT JOIN use_user uss ON uss.ID = uh.USE_USER_ID");
        String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME > ", Long.toString(since),
                " AND f.CUSTOMER_CREATE_TIME <= ", Long.toString(until));

        sql = appendStrings(sql, leftJoin, sqlWhereClause);

        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = Integer.toString(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL = appendStrings(" and ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }
        return sql.toLowerCase();
    }

    /**
     * Reads a sequence of IcAgent FISProtokoll.AD_FIS_STAFF_CACHE data sets and generates a sorted map from the data sets.
     * Only records having a customer create timestamp greater than 'since' and not greater than 'until' are returned.
     * <p/>
     *
     * @param completeReplayDataMap the HashMap to filling FISProtokoll.AD_FIS_STAFF data
     * @param since                 The reference timestamp from which on the replay data is fetched
     * @param until                 the time stamp until data is fetched
     * @return SortedMap&lt;java.lang.Long,java.util.HashMap&gt; A map containing records
     * of zero or more AD_FIS_STAFF_CACHE tables. If two or more records have the same
     * normalizedTimestamp the normalizedTimestamp is incremented and the next record is inserted.
     */
    public TreeMap<Long, HashMap> getFisStaffCache(TreeMap<Long, HashMap> completeReplayDataMap, long since,
            long until) {

        // Reads staff allocations from fis_staff_cache created in (since, until] and stores each
        // under its shifted create time. Unlike the GSE readers, fields are left out only when
        // they are null, so empty strings are kept.
        log.debug("getFisStaffCache called");
        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisStaffCache");
        stopwatch.start("overall");

        int maxRowsLimit = this.getRowLimit();

        // log init data
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        TreeMap<Long, HashMap> retMap = new TreeMap<>();

        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            connection = dataSource.getConnection();

            if (connection != null) {
                // prepare SQL
                String sql = generateFisStaffCacheSql(since, until, maxRowsLimit);
                log.debug("Executed SQL: " + sql);

                // execute SQL
                stopwatch.start("dataBase access");
                statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);

                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
                    statement.setFetchSize(maxRowsLimit);
                }

                resultSet = statement.executeQuery(sql);

                int rowCount = rowCount(resultSet);
                stopwatch.stop("dataBase access", true, rowCount);

                // check row limit
                if ((maxRowsLimit == 0) || (rowCount < maxRowsLimit)) {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    while (resultSet.next()) {
                        // read values from DB
                        long customerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
                        // avoid overwriting values for that key
                        while (completeReplayDataMap.containsKey(customerCreateTime)) {
                            customerCreateTime = customerCreateTime + 1;
                        }
                        // All staff columns come straight from fis_staff_cache. Nothing is joined
                        // in.
                        String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
                        String personalNumber = resultSet.getString("PERSONAL_NUMBER");
                        String firstName = resultSet.getString("FIRST_NAME");
                        String lastName = resultSet.getString("LAST_NAME");
                        String shortName = resultSet.getString("SHORT_NAME");
                        String teamId = resultSet.getString("TEAM_ID");
                        String staffFunctionCode = resultSet.getString("STAFF_FUNCTION_CODE");

                        // set values to valeMap (DTO)
                        HashMap valueMap = new HashMap();
                        valueMap.put("DataType", "data_type_SinglStaffAllocationEventUPDATE");
                        valueMap.put("oid", uniqueFlightNumber);
                        // An empty personal number is stored as it is, because only null is tested
                        // here.
                        if (personalNumber != null) {
                            valueMap.put("StaffAllocationPersonalNumber", personalNumber);
                        }
                        // A first name X and a last name Y give "X Y". If either name is null or
                        // empty, SHORT_NAME is used instead, and if that is null, no name key is
                        // set.
                        if ((firstName != null) && (firstName.length() != 0) && (lastName != null)
                                && (lastName.length() != 0)) {
                            valueMap.put("StaffAllocationName", firstName + " " + lastName);
                        } else if (shortName != null) {
                            valueMap.put("StaffAllocationName", shortName);
                        }
                        if (teamId != null) {
                            valueMap.put("StaffAllocationTeamID", teamId);
                        }
                        if (staffFunctionCode != null) {
                            valueMap.put("StaffAllocationFuntionCode", staffFunctionCode);
                        }
                        valueMap.put("ServerTime", customerCreateTime);

                        // adding DTO to Map
                        completeReplayDataMap.put(customerCreateTime, valueMap);
                        retMap.put(customerCreateTime, valueMap);
                    }
                    statement.close();
                    resultSet.close();
                    connection.close();
                    resultSet = null;
                    stopwatch.stop("building DTO", true, retMap.size());
                } else {
                    // row limit exceeded
                    log.debug("row limit exceeded: " + maxRowsLimit);
                    statement.close();
                    resultSet.close();
                    connection.close();
                }
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
        } finally {
            closeJdbcResources(resultSet, statement, connection);
        }

        stopwatch.stop("overall", true);

        return retMap;
    }

    /**
     * Generate sql string for fis staff cache.
     *
     * @param since        the since
     * @param until        the until
     * @param maxRowsLimit the max rows limit
     * @return the string
     */
    private String generateFisStaffCacheSql(long since, long until, int maxRowsLimit) {
        // Selects the staff fields from fis_staff_cache in (since, until]. There are no joins and
        // no unit filter.
        String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.PERSONAL_NUMBER, ",
                "f.CUSTOMER_CREATE_TIME, f.FIRST_NAME, f.LAST_NAME, ", "f.SHORT_NAME, f.TEAM_ID, f.STAFF_FUNCTION_CODE ",
                "FROM fis_staff_cache f ");
        String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME > ", Long.toString(since),
                " AND f.CUSTOMER_CREATE_TIME <= ", Long.toString(until));

        sql = appendStrings(sql, sqlWhereClause);

        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = Integer.toString(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL = appendStrings(" and ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }
        return sql.toLowerCase();
    }

    /**
     * Reads a sequence of IcAgent FISProtokoll.AD_FIS_STAFF_HISTORY data sets and generates a sorted map from the data sets.
     * Only records having a customer create timestamp greater than 'since' and not greater than 'until' are returned.
     * <p/>
     * @param completeReplayDataMap the HashMap to filling FISProtokoll.AD_FIS_STAFF data
     * @param since                 The reference timestamp from which on the replay data is fetched
     * @param until                 The reference timestamp over which no replay data is fetched
     * @return SortedMap&lt;java.lang.Long,java.util.HashMap&gt; A map containing records
     * of zero or more AD_FIS_STAFF_HISTORY tables. If two or more records have the same
     * normalizedTimestamp the normalizedTimestamp is incremented and the next record is inserted.
     */
    public TreeMap<Long, HashMap> getFisStaffHistory(TreeMap<Long, HashMap> completeReplayDataMap, long since,
            long until) {
        // History version of getFisStaffCache over fis_staff_history, with the same field rules
        // and the same shifting into completeReplayDataMap and retMap.
        log.debug("getFisStaffHistory called");
        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisStaffHistory");
        stopwatch.start("overall");

        int maxRowsLimit = this.getRowLimit();

        // log init data
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        TreeMap<Long, HashMap> retMap = new TreeMap<>();

        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            connection = dataSource.getConnection();

            if (connection != null) {
                // prepare SQL
                String sql = generateFisStaffHistorySql(since, until, maxRowsLimit);
                log.debug("Executed SQL: " + sql);

                // execute SQL
                stopwatch.start("dataBase access");
                statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);

                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
                    statement.setFetchSize(maxRowsLimit);
                }

                resultSet = statement.executeQuery(sql);

                int rowCount = rowCount(resultSet);
                stopwatch.stop("dataBase access", true, rowCount);

                // check row limit
                if ((maxRowsLimit == 0) || (rowCount < maxRowsLimit)) {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    while (resultSet.next()) {
                        // read values from DB
                        long customerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
                        // avoid overwriting values for that key
                        while (completeReplayDataMap.containsKey(customerCreateTime)) {
                            customerCreateTime = customerCreateTime + 1;
                        }
                        String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
                        String personalNumber = resultSet.getString("PERSONAL_NUMBER");
                        String firstName = resultSet.getString("FIRST_NAME");
                        String lastName = resultSet.getString("LAST_NAME");
                        String shortName = resultSet.getString("SHORT_NAME");
                        String teamId = resultSet.getString("TEAM_ID");
                        String staffFunctionCode = resultSet.getString("STAFF_FUNCTION_CODE");

                        // set values to valeMap (DTO)
                        HashMap valueMap = new HashMap();
                        valueMap.put("DataType", "data_type_SinglStaffAllocationEventUPDATE");
                        valueMap.put("oid", uniqueFlightNumber);

                        if (personalNumber != null) {
                            valueMap.put("StaffAllocationPersonalNumber", personalNumber);
                        }

                        // Both names must be non-empty to be combined. An empty SHORT_NAME is
                        // still used as the fallback, because it is checked only for null.
                        if ((firstName != null) && (firstName.length() != 0) && (lastName != null)
                                && (lastName.length() != 0)) {
                            valueMap.put("StaffAllocationName", firstName + " " + lastName);
                        } else if (shortName != null) {
                            valueMap.put("StaffAllocationName", shortName);
                        }

                        if (teamId != null) {
                            valueMap.put("StaffAllocationTeamID", teamId);
                        }

                        if (staffFunctionCode != null) {
                            valueMap.put("StaffAllocationFuntionCode", staffFunctionCode);
                        }
                        valueMap.put("ServerTime", customerCreateTime);

                        // adding DTO to Map
                        completeReplayDataMap.put(customerCreateTime, valueMap);
                        retMap.put(customerCreateTime, valueMap);
                    }
                    statement.close();
                    resultSet.close();
                    connection.close();
                    resultSet = null;
                    stopwatch.stop("building DTO", true, retMap.size());
                } else {
                    // row limit exceeded
                    log.debug("row limit exceeded: " + maxRowsLimit);
                    statement.close();
                    resultSet.close();
                    connection.close();
                }
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
        } finally {
            closeJdbcResources(resultSet, statement, connection);
        }

        stopwatch.stop("overall", true);

        return retMap;
    }

    /**
     * Generate sql string for fis staff history.
     *
     * @param since        the since
     * @param until        the until
     * @param maxRowsLimit the max rows limit
     * @return the string
     */
    private String generateFisStaffHistorySql(long since, long until, int maxRowsLimit) {
        // Has the same columns and (since, until] filter as the staff cache generator, but reads
        // fis_staff_history.
        String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.PERSONAL_NUMBER, ",
                "f.CUSTOMER_CREATE_TIME, f.FIRST_NAME, f.LAST_NAME, ", "f.SHORT_NAME, f.TEAM_ID, f.STAFF_FUNCTION_CODE ",
                "FROM fis_staff_history f ");
        String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME > ", Long.toString(since),
                " AND f.CUSTOMER_CREATE_TIME <= ", Long.toString(until));

        sql = appendStrings(sql, sqlWhereClause);
        if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = Integer.toString(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
                    limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
                    limitRowsSQL = appendStrings(" and ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }
        return sql.toLowerCase();
    }

    /**
     * Reads a sequence of IcAgent FISProtokoll.AD_FIS_GSE_CACHE data sets and generates a list from the data sets.
     * Only records of the given flights having a customer create timestamp greater than 'since' are returned.
     * <p/>
     *
     * @param flightIds the flight ids
     * @param since     The reference timestamp from which on the replay data is fetched
     * @return List&lt;java.util.HashMap&gt; A list containing records  of zero or more AD_FIS_GSE_CACHE tables.
     */
    public List<HashMap> getInitialFisGseCache(Set<String> flightIds, long since) {
        // Reads the GSE allocations of the given flights created at or before since and returns
        // them as a list in result order. No shared map or key shifting is involved, so events
        // with equal times are all kept. The flight ids are bound as parameters: the generator
        // writes one placeholder per id, and bindFlightIds fills them in the set's iteration
        // order.
        log.debug("getInitialFisGseCache called");
        Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialFisGseCache");
        stopwatch.start("overall");

        int maxRowsLimit = this.getRowLimit();

        // log init data
        log.debug("maxRowsFetchLimit: " + maxRowsLimit);

        List<HashMap> ret = new ArrayList<>();
        // A null or empty set returns the empty list before any connection is taken.
        if ((flightIds == null) || (flightIds.size() == 0)) {
            return ret;
        }

        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            connection = dataSource.getConnection();

            if (connection != null) {
                // prepare SQL
                String sql = generateInitialFisGseCacheSql(flightIds, since, maxRowsLimit);
                log.debug("Executed SQL: " + sql);

                // execute SQL
                stopwatch.start("dataBase access");
                // Uses a prepared statement with the same scroll-sensitive, read-only options as
                // the other readers, because this query has placeholders to fill.
                statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);
                // Binding must happen after prepareStatement and before executeQuery. The number
                // of values equals the number of placeholders, because both come from the size of
                // the same set.
                bindFlightIds(statement, flightIds);

                if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
                    statement.setFetchSize(maxRowsLimit);
                }

                resultSet = statement.executeQuery();

                int rowCount = rowCount(resultSet);
                stopwatch.stop("dataBase access", true, rowCount);

                // check row limit
                if ((maxRowsLimit == 0) || (rowCount < maxRowsLimit)) {
                    log.debug("building Maps...");
                    stopwatch.start("building DTO");

                    // The create time goes straight into ServerTime without any shift, because the
                    // events are appended to a list rather than keyed by time.
                    while (resultSet.next()) {
                        // read values from DB
                        long customerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
                        String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
                        String customerGseCode = resultSet.getString("CUSTOMER_GSE_CODE");
                        String gseModelType = resultSet.getString("MODEL_TYPE");
                        String registrationNumber = resultSet.getString("REGISTRATION_NUMBER");
                        String userNameCache = resultSet.getString("USERNAME_CACHE");
                        String userNameHistory = resultSet.getString("USERNAME_HISTORY");

                        // set values to valeMap (DTO)
                        HashMap valueMap = new HashMap();
                        valueMap.put("DataType", "data_type_SinglGSEAllocationEventUPDATE");
                        valueMap.put("oid", uniqueFlightNumber);
                        valueMap.put("GSEAllocationGSEID", customerGseCode);
                        if ((gseModelType != null) && (gseModelType.length() != 0)) {
                            valueMap.put("GSEAllocationGSEType", gseModelType);
                        }
                        if ((registrationNumber != null) && (registrationNumber.length() != 0)) {
                            valueMap.put("GSEAllocationRegistrationNumber", registrationNumber);
                        }
                        if ((userNameCache != null) && (userNameCache.length() != 0)) {
                            valueMap.put("GSEAllocationDriverName", userNameCache);
                        } else if ((userNameHistory != null) && (userNameHistory.length() != 0)) {
                            valueMap.put("GSEAllocationDriverName", userNameHistory);
                        }
                        valueMap.put("ServerTime", customerCreateTime);

                        // adding DTO to List
                        ret.add(valueMap);
                    }
                    statement.close();
                    resultSet.close();
                    connection.close();
                    resultSet = null;
                    stopwatch.stop("building DTO", true, ret.size());
                } else {
                    // row limit exceeded
                    log.debug("row limit exceeded: " + maxRowsLimit);
                    statement.close();
                    resultSet.close();
                    connection.close();
                }
            }
        } catch (SQLException e) {
            log.error("runs into: ", e);
        } finally {
            closeJdbcResources(resultSet, statement, connection);
        }

        stopwatch.stop("overall", true);

        return ret;
    }



	//****************************************************************************************************************************


	//****************************************************************************************************************************

	private String generateInitialFisGseCacheSql (Set<String> flightIds, long since, int maxRowsLimit) {

		// Joins the same unit, model, use and user tables as the range GSE generator but keeps
		// allocations at or before since for the listed flights. With three ids the flight filter
		// reads and f.unique_flight_number in (?, ?, ?). The placeholders are unchanged by
		// toLowerCase.
		String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.CUSTOMER_GSE_CODE, ",
				"f.CUSTOMER_CREATE_TIME, um.MODEL_TYPE, um.REGISTRATION_NUMBER, ",
				"us.NAME AS USERNAME_CACHE, uss.NAME AS USERNAME_HISTORY ",
				"FROM fis_gse_cache f ");

		String leftJoin = appendStrings("LEFT JOIN unit_identity ui ON f.CUSTOMER_GSE_CODE = ui.NAME ",
				"LEFT JOIN unit_model um ON um.UNIT_ID = ui.UNIT_ID ",
				"LEFT JOIN use_cache uc ON uc.UNIT_ID = ui.UNIT_ID AND uc.BEGIN_TIME <= f.CUSTOMER_CREATE_TIME ",
				"LEFT JOIN use_history uh ON uh.UNIT_ID = ui.UNIT_ID AND f.CUSTOMER_CREATE_TIME BETWEEN uh.BEGIN_TIME AND uh.END_TIME ",
				"LEFT JOIN use_user us ON us.ID = uc.USE_USER_ID ",
				"LEFT JOIN use_user uss ON uss.ID = uh.USE_USER_ID");

		String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME <= ", String.valueOf(since));

		String flightsSql = "";
		// The reader has already returned for a null or empty set, so when called from there the
		// IN list is always written. For an empty set the statement would have no flight filter.
		if (flightIds != null && !flightIds.isEmpty()) {
			flightsSql = appendStrings(" AND f.UNIQUE_FLIGHT_NUMBER IN (", parameterList(flightIds.size()), ")");
		}

		sql = appendStrings(sql, leftJoin, sqlWhereClause, flightsSql);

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
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

		return sql.toLowerCase();
	}

	//****************************************************************************************************************************

	public List<HashMap> getInitialFisGseHistory(Set<String> flightIds, long since) {
		// Same as getInitialFisGseCache but reads fis_gse_history. The allocations of the given
		// flights at or before since are returned as a list without shifting.
		log.debug("getInitialFisGseHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialFisGseHistory");
		stopwatch.start("overall");

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		List<HashMap> ret = new ArrayList<HashMap>();

		if (flightIds == null || flightIds.size() == 0) {
			return ret;
		}
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			// get connection
			connection = dataSource.getConnection();

			if (connection != null) {

				String sql = generateInitialFisGseHistorySql(flightIds, since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				// The ids are bound before the fetch size is set and the query runs, and the
				// placeholder count comes from the same set.
				bindFlightIds(statement, flightIds);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				resultSet = statement.executeQuery();
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if (maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					connection.close();
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					// Each row becomes one list element. The GSE type, registration and driver
					// name are added only when non-empty, and the cache user name takes
					// precedence.
					while (resultSet.next()) {
						long customerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
						String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
						String customerGseCode = resultSet.getString("CUSTOMER_GSE_CODE");
						String gseModelType = resultSet.getString("MODEL_TYPE");
						String registrationNumber = resultSet.getString("REGISTRATION_NUMBER");
						String userNameCache = resultSet.getString("USERNAME_CACHE");
						String userNameHistory = resultSet.getString("USERNAME_HISTORY");

						HashMap valueMap = new HashMap<>();
						valueMap.put("DataType", "data_type_SinglGSEAllocationEventUPDATE");
						valueMap.put("oid", uniqueFlightNumber);
						valueMap.put("GSEAllocationGSEID", customerGseCode);

						if (gseModelType != null && gseModelType.length() != 0) {
							valueMap.put("GSEAllocationGSEType", gseModelType);
						}
						if (registrationNumber != null && registrationNumber.length() != 0) {
							valueMap.put("GSEAllocationRegistrationNumber", registrationNumber);
						}
						if (userNameCache != null && userNameCache.length() != 0) {
							valueMap.put("GSEAllocationDriverName", userNameCache);
						} else {
							if (userNameHistory != null && userNameHistory.length() != 0) {
								valueMap.put("GSEAllocationDriverName", userNameHistory);
							}
						}
						valueMap.put("ServerTime", customerCreateTime);
						ret.add(valueMap);
					}

					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, ret.size());
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return ret;
	}

	//****************************************************************************************************************************

	private String generateInitialFisGseHistorySql (Set<String> flightIds, long since, int maxRowsLimit) {

		// Has the same joins and flight placeholders as the GSE cache generator, but reads
		// fis_gse_history at or before since.
		String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.CUSTOMER_GSE_CODE, ",
				"f.CUSTOMER_CREATE_TIME, um.MODEL_TYPE, um.REGISTRATION_NUMBER, ",
				"us.NAME AS USERNAME_CACHE, uss.NAME AS USERNAME_HISTORY ",
				"FROM fis_gse_history f ");

		String leftJoin = appendStrings("LEFT JOIN unit_identity ui ON f.CUSTOMER_GSE_CODE = ui.NAME ",
				"LEFT JOIN unit_model um ON um.UNIT_ID = ui.UNIT_ID ",
				"LEFT JOIN use_cache uc ON uc.UNIT_ID = ui.UNIT_ID AND uc.BEGIN_TIME <= f.CUSTOMER_CREATE_TIME ",
				"LEFT JOIN use_history uh ON uh.UNIT_ID = ui.UNIT_ID AND f.CUSTOMER_CREATE_TIME BETWEEN uh.BEGIN_TIME AND uh.END_TIME ",
				"LEFT JOIN use_user us ON us.ID = uc.USE_USER_ID ",
				"LEFT JOIN use_user uss ON uss.ID = uh.USE_USER_ID");

		String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME <= ", String.valueOf(since));

		String flightsSql = "";
		if (flightIds != null && !flightIds.isEmpty()) {
			flightsSql = appendStrings(" AND f.UNIQUE_FLIGHT_NUMBER IN (", parameterList(flightIds.size()), ")");
		}

		sql = appendStrings(sql, leftJoin, sqlWhereClause, flightsSql);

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
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

		return sql.toLowerCase();
	}

	//****************************************************************************************************************************

	public List<HashMap> getInitialFisStaffCache(Set<String> flightIds, long since) {
		// Reads the staff allocations of the given flights from fis_staff_cache at or before since
		// and returns them as a list without shifting. The log text and watch label read
		// getFisStaffCache, which is the label the range staff reader uses as well.
		log.debug("getFisStaffCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisStaffCache");
		stopwatch.start("overall");

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		List<HashMap> ret = new ArrayList<HashMap>();

		if (flightIds == null || flightIds.size() == 0) {
			return ret;
		}
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			// get connection
			connection = dataSource.getConnection();

			if (connection != null) {

				String sql = generateInitialFisStaffCacheSql(flightIds, since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				bindFlightIds(statement, flightIds);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				resultSet = statement.executeQuery();
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if (maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					connection.close();
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					// Applies the same null rules as the range staff readers. Only null drops a
					// field, and the name is combined only from two non-empty parts.
					while (resultSet.next()) {
						long customerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
						String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
						String personalNumber = resultSet.getString("PERSONAL_NUMBER");
						String firstName = resultSet.getString("FIRST_NAME");
						String lastName = resultSet.getString("LAST_NAME");
						String shortName = resultSet.getString("SHORT_NAME");
						String teamId = resultSet.getString("TEAM_ID");
						String staffFunctionCode = resultSet.getString("STAFF_FUNCTION_CODE");

						HashMap valueMap = new HashMap<>();
						valueMap.put("DataType", "data_type_SinglStaffAllocationEventUPDATE");
						valueMap.put("oid", uniqueFlightNumber);

						if (personalNumber != null) {
							valueMap.put("StaffAllocationPersonalNumber", personalNumber);
						}
						// A first name X and a last name Y give "X Y". Otherwise SHORT_NAME is
						// used when it is not null.
						if (firstName != null && firstName.length() != 0 && lastName != null && lastName.length() != 0) {
							valueMap.put("StaffAllocationName", firstName + " " + lastName);
						} else {
							if (shortName != null) {
								valueMap.put("StaffAllocationName", shortName);
							}
						}
						if (teamId != null) {
							valueMap.put("StaffAllocationTeamID", teamId);
						}
						if (staffFunctionCode != null) {
							valueMap.put("StaffAllocationFuntionCode", staffFunctionCode);
						}
						valueMap.put("ServerTime", customerCreateTime);
						ret.add(valueMap);
					}

					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, ret.size());
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return ret;
	}

	//****************************************************************************************************************************

	private String generateInitialFisStaffCacheSql (Set<String> flightIds, long since, int maxRowsLimit) {

		// Selects the staff fields from fis_staff_cache at or before since, restricted to the
		// bound flight ids. There are no joins.
		String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.PERSONAL_NUMBER, ",
				"f.CUSTOMER_CREATE_TIME, f.FIRST_NAME, f.LAST_NAME, ",
				"f.SHORT_NAME, f.TEAM_ID, f.STAFF_FUNCTION_CODE ",
				"FROM fis_staff_cache f ");

		String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME <= ", String.valueOf(since));

		String flightsSql = "";
		if (flightIds != null && !flightIds.isEmpty()) {
			flightsSql = appendStrings(" AND f.UNIQUE_FLIGHT_NUMBER IN (", parameterList(flightIds.size()), ")");
		}

		sql = appendStrings(sql, sqlWhereClause, flightsSql);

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
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

		return sql.toLowerCase();
	}

	//****************************************************************************************************************************

	public List<HashMap> getInitialFisStaffHistory (Set<String> flightIds, long since) {
		// Reads the staff allocations of the given flights from fis_staff_history at or before
		// since and returns them as a list. Equal times are kept as separate elements, because
		// nothing is keyed by time.
		log.debug("getInitialFisStaffHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialFisStaffHistory");
		stopwatch.start("overall");

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		List<HashMap> ret = new ArrayList<HashMap>();

		if (flightIds == null || flightIds.size() == 0) {
			return ret;
		}
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			// get connection
			connection = dataSource.getConnection();

			if (connection != null) {

				String sql = generateInitialFisStaffHistorySql(flightIds, since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				bindFlightIds(statement, flightIds);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				resultSet = statement.executeQuery();
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if (maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
					statement.close();
					resultSet.close();
					connection.close();
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long customerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
						String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
						String personalNumber = resultSet.getString("PERSONAL_NUMBER");
						String firstName = resultSet.getString("FIRST_NAME");
						String lastName = resultSet.getString("LAST_NAME");
						String shortName = resultSet.getString("SHORT_NAME");
						String teamId = resultSet.getString("TEAM_ID");
						String staffFunctionCode = resultSet.getString("STAFF_FUNCTION_CODE");

						HashMap valueMap = new HashMap<>();
						valueMap.put("DataType", "data_type_SinglStaffAllocationEventUPDATE");
						valueMap.put("oid", uniqueFlightNumber);

						if (personalNumber != null) {
							valueMap.put("StaffAllocationPersonalNumber", personalNumber);
						}
						if (firstName != null && firstName.length() != 0 && lastName != null && lastName.length() != 0) {
							valueMap.put("StaffAllocationName", firstName + " " + lastName);
						} else {
							if (shortName != null) {
								valueMap.put("StaffAllocationName", shortName);
							}
						}
						if (teamId != null) {
							valueMap.put("StaffAllocationTeamID", teamId);
						}
						if (staffFunctionCode != null) {
							valueMap.put("StaffAllocationFuntionCode", staffFunctionCode);
						}
						valueMap.put("ServerTime", customerCreateTime);
						ret.add(valueMap);
					}

					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, ret.size());
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		} finally {
			closeJdbcResources(resultSet, statement, connection);
		}
		stopwatch.stop("overall", true);
		return ret;
	}

	//****************************************************************************************************************************

	private String generateInitialFisStaffHistorySql (Set<String> flightIds, long since, int maxRowsLimit) {

		// Has the same shape as the staff cache generator but reads fis_staff_history.
		String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.PERSONAL_NUMBER, ",
				"f.CUSTOMER_CREATE_TIME, f.FIRST_NAME, f.LAST_NAME, ",
				"f.SHORT_NAME, f.TEAM_ID, f.STAFF_FUNCTION_CODE ",
				"FROM fis_staff_history f ");

		String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME <= ", String.valueOf(since));

		String flightsSql = "";
		if (flightIds != null && !flightIds.isEmpty()) {
			flightsSql = appendStrings(" AND f.UNIQUE_FLIGHT_NUMBER IN (", parameterList(flightIds.size()), ")");
		}

		sql = appendStrings(sql, sqlWhereClause, flightsSql);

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
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

		return sql.toLowerCase();
	}

	//****************************************************************************************************************************

	private static String parameterList(int count) {
		// Returns count question marks separated by ", ". A count of 3 gives "?, ?, ?", a count of
		// 1 gives "?", and 0 or a negative count gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	//****************************************************************************************************************************

	private static void bindFlightIds(PreparedStatement statement, Set<String> flightIds) throws SQLException {
		// JDBC parameter indexes start at 1. The ids are bound in the order the set iterates them,
		// and since all placeholders sit in one IN list, that order does not change the result.
		int index = 1;
		for (String flightId : flightIds) {
			// Each id is lowercased, so the bound values are in the same case as the lowercased
			// statement text. A null id is passed on as null.
			statement.setString(index++, flightId == null ? null : flightId.toLowerCase());
		}
	}

	/**
	 * Closes the result set, the statement and the connection in that order. Each close has its
	 * own try, so a failure on one is logged at debug level and does not stop the others. Null
	 * arguments are skipped. The readers call this from finally even after closing the objects
	 * themselves, and JDBC defines close on an already closed object as having no effect.
	 */
	private static void closeJdbcResources(ResultSet resultSet, Statement statement, Connection connection) {
		try {
			if (null != resultSet) {
				resultSet.close();
			}
		} catch (SQLException e) {
			log.debug("closing result set failed", e);
		}
		try {
			if (null != statement) {
				statement.close();
			}
		} catch (SQLException e) {
			log.debug("closing statement failed", e);
		}
		try {
			if (null != connection) {
				connection.close();
			}
		} catch (SQLException e) {
			log.debug("closing connection failed", e);
		}
	}
}
