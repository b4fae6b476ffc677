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
import de.seldelia.wwt.logic.web.data.query.definitions.KeepaliveDefinitions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *         Implementation of a {@link ReplayFastLaneBase} for the replay
 *         of keepalive events.
 *
 */
public class KeepAliveReplayFastLaneReader extends
		UnitReplayFastLaneBase {

	/** Logging facility. */
	private static final Log log = LogFactory.getLog(KeepAliveReplayFastLaneReader.class);
		
	/**
	 *         See {@link ReplayFastLaneBase#getReplayData(HashSet, TreeMap, long, long, ReplayFastLaneBase.DataType)}
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until, ReplayFastLaneBase.DataType dataType) {
		String method = "getReplayData("+dataType+")";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(KeepAliveReplayFastLaneReader.class, method);
		stopwatch.start("Overall");
		
		// A row limit of 0 disables every limit below; otherwise the same value caps both the SQL
		// and the read loops.
		final int maxRowsLimit = this.getRowLimit();
		log.debug(method + ": maxRowLimit="+maxRowsLimit);
		// the returned TreeMap keyed by createTime
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = this.getConnection();
			// Without a connection nothing is read and the empty map is returned.
			if (connection != null) {
				String sql = null;

				switch(dataType) {
				case CACHE:
					sql = generateCacheSqlForReplay(since, until, maxRowsLimit, unitPermissions);
					break;
				case HISTORY:
					sql = generateHistorySqlForReplay(since, until, maxRowsLimit);
					break;
				default:
					log.error("Unkown data type: "+dataType+". Break!");
					// Returning here still runs the finally block, so the already opened
					// connection is closed.
					return retMap;
				}

				log.debug(method + ": Execute SQL: " + sql);

				// Creates read-only and forward-only statement, as we don't need an UPDATABLE cursor 
				// and moving backwards!
				stopwatch.start("Database access");
				statement = this.createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				stopwatch.stop("Database access", true);

				log.debug(method + ": building Maps...");
				stopwatch.start("Build DTO");

				int rowCounter = 0;
				long kaUnitId;
				long kaTimeStamp;

				while(resultSet.next()) {
					// implementation of row limit
					if((maxRowsLimit!=0) && (++rowCounter>maxRowsLimit)) {
						log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
						break;
					}

					// The limit counter is increased before the permission check, so rows of units
					// outside unitPermissions still use up the limit.
					kaUnitId = resultSet.getLong("UNIT_ID");

					// The history query has no unit condition, so this check is what restricts
					// history replay to permitted units; for the cache query it repeats the IN
					// condition.
					if(!unitPermissions.contains(kaUnitId))
						continue;

					// Determine the key: It is the createTime value. 
					// If it exist in the map, increment it! (For engine based replays this is a real danger!).
					// In best case it is identical, but even this will be received from the engine once on each engine.
					kaTimeStamp = resultSet.getLong("CREATE_TIME");
					// Keys of the shared replay map must stay unique, so a colliding createTime is
					// moved forward one millisecond at a time until it is free. With 1000 and 1001
					// taken, the row lands on 1002. The shifted value is also what the value map
					// carries as KeepaliveTimestamp and ServerTime, and the same map instance goes
					// into both completeReplayDataMap and the returned map.
					while(completeReplayDataMap.containsKey(kaTimeStamp))
						kaTimeStamp++;

					// now build the rest of the value map including generated key
					HashMap valueMap = this.generateReplayValueMap(kaTimeStamp, null, resultSet);
					
					// in the original map identified by key
					completeReplayDataMap.put(kaTimeStamp, valueMap);
					// in the return map identified by key
					retMap.put(kaTimeStamp, valueMap);
				}

				stopwatch.stop("Build DTO", true, retMap.size());
			}
		} catch (SQLException e) {
			// On an SQLException the rows built so far are kept: the returned map is partial, and
			// completeReplayDataMap already holds the same entries.
			log.error(method + ": runs into", e);
		} finally {
			this.closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
		}
		stopwatch.stop("Overall", true);

		return retMap;
	}

	/**
	 * Gets the initial keepalive data from the cache database.
	 * @param unitPermissions
	 * @param since
	 * @return A {@link HashMap} containing unitId as key and the keepalive value map as value.
	 */
	@SuppressWarnings("rawtypes")
	public HashMap<Long, HashMap> getCacheInitialForReplay(HashSet<Long> unitPermissions, long since) {
		String method = "getCacheInitialForReplay()";
		log.debug("getCacheInitialForReplay() called");
		Stopwatch stopwatch = new Stopwatch(KeepAliveReplayFastLaneReader.class, "getCacheInitialForReplay()");
		stopwatch.start("Overall");
		
		final int maxRowsLimit = this.getRowLimit();
		log.debug("getCacheInitialForReplay(): maxRowLimit="+maxRowsLimit);

		HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap>();
		// Null or empty permissions return an empty map before any database access.
		if((unitPermissions==null)||(unitPermissions.isEmpty())) {
			log.warn(method + ": No permissions, break.");
			stopwatch.stop("Overall", true);
			return retMap;
		}

		// get all permitted unit ids to get the initial keepalive values for
		unitPermissions = new HashSet<Long>(unitPermissions);

		// The permissions were copied above because removeAll below shrinks the set; the caller's
		// set stays unchanged.
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = this.getConnection();
			if (connection != null) {

				// Generate SQL statement
				String sql = generateCacheInitialSqlForReplay(maxRowsLimit, unitPermissions);
				log.debug(method + ": Execute SQL: " + sql);

				// Creates read-only and forward-only statement, as we don't need an UPDATABLE cursor 
				// and moving backwards!
				stopwatch.start("Database access");
				statement = this.createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				stopwatch.stop("Database access", true);

				log.debug(method + ": building Maps...");
				stopwatch.start("Build DTO");

				int rowCounter = 0;
				boolean limitExceeded = false;
				long kaUnitId;
				long kaTimeStamp;
				HashMap valueMap;
				HashSet<Long> unitIdsWithOlderKeepAlive = new HashSet<Long>();
				while(resultSet.next()) {
					// implementation of row limit
					if((maxRowsLimit!=0) && (++rowCounter==maxRowsLimit)) {
						log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
						limitExceeded = true;
						break;
					}

					// Evaluate the result set
					kaUnitId = resultSet.getLong("UNIT_ID");
					kaTimeStamp = resultSet.getLong("CREATE_TIME");

					// Only keepalives at or before since count as initial values. A unit with a
					// later row is remembered so it gets no empty map below, even if one of its
					// older rows also lands in retMap.
					if(kaTimeStamp > since) {
						unitIdsWithOlderKeepAlive.add(kaUnitId);
						continue;
					}

					// Rows arrive newest first, so the first row at or before since is the latest one.
					if(retMap.containsKey(kaUnitId))
						continue;

					valueMap = new HashMap();
					valueMap.put("EventType", "KeepAliveEvent");
					valueMap.put("UnitId", kaUnitId);
					valueMap.put("KeepaliveTimestamp", kaTimeStamp);
					valueMap.put("KeepaliveTimeout", false);
					valueMap.put("ServerTime", kaTimeStamp);
					
					retMap.put(kaUnitId, valueMap);
				}

				// Add empty maps for permitted units without any cache keepalive
				if(!limitExceeded) {
					// Proper keepalive already exist for units being in return map, so leave them
					unitPermissions.removeAll(retMap.keySet());
					
					// cache keepalive is newer than desired, so leave them
					unitPermissions.removeAll(unitIdsWithOlderKeepAlive);
					
					// what remains hereby gets an empty map
					Iterator<Long> ite = unitPermissions.iterator();
					// Units neither found at or before since nor seen with a later row get an
					// empty map, marking them as permitted but without a cache keepalive. This
					// runs only when the row limit was not hit, because a cut-off result cannot
					// show that a unit has no row.
					while(ite.hasNext()) {
						kaUnitId = ite.next().longValue();
						retMap.put(kaUnitId, new HashMap());
					}
				}

				stopwatch.stop("Build DTO", true, retMap.size());
			}
		} catch (SQLException e) {
			log.error(method + ": runs into", e);
		} finally {
			this.closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
		}
		stopwatch.stop("Overall", true);
		
		return retMap;
	}

	/**
	 * Gets the initial keepalive data from the history for the transferred time:
	 * <ul>
	 * <li>At first get all proper keepalive events until since.</li>
	 * <li>For all unit permissions missing an entry from DB history get the last keepalive even in history.</li>
	 * </ul>
	 * @param unitPermissions
	 * @param since The time stamp up to which keepalive events are read.
	 * @param serverInfomanKeepaliveTimeout The KeepAlive timeout value of the ServerInfoman for SQL condition limitation.
	 * @return A {@link HashMap} containing unitId as key and the keepalive value map as value.
	 */
	@SuppressWarnings("rawtypes")
	public HashMap<Long, HashMap> getHistoryInitialForReplay(HashSet<Long> unitPermissions, long since, long serverInfomanKeepaliveTimeout) {
		String method = "getHistoryInitialForReplay()";
		log.debug(method + " called");
		Stopwatch stopwatch = new Stopwatch(KeepAliveReplayFastLaneReader.class, method);
		stopwatch.start("Overall");

		final int maxRowsLimit = this.getRowLimit();
		log.debug("getHistoryInitialForReplay(): maxRowLimit="+maxRowsLimit);

		HashMap<Long, HashMap> retMap = new HashMap<Long, HashMap>();
		if((unitPermissions==null)||(unitPermissions.isEmpty())) {
			log.warn(method + ": No permissions, break.");
			stopwatch.stop("Overall", true);
			return retMap;
		}
		
		// get all permitted unit ids to get the initial keepalive values for
		unitPermissions = new HashSet<Long>(unitPermissions);

		// The permissions were copied above because removeAll below shrinks the set; the caller's
		// set stays unchanged.
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			connection = this.getConnection();
			if (connection != null) {

				// Generate SQL statement
				String sql = generateHistoryInitialSqlForReplay(since, maxRowsLimit, serverInfomanKeepaliveTimeout);
				log.debug(method + ": Execute SQL: " + sql);

				// Creates read-only and forward-only statement, as we don't need an UPDATABLE cursor 
				// and moving backwards!
				stopwatch.start("Database access");
				statement = this.createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				stopwatch.stop("Database access", true);

				log.debug(method + ": building Maps...");
				stopwatch.start("Build DTO");

				int rowCounter = 0;
				boolean limitExceeded = false;
				long kaUnitId;
				long kaTimeStamp;
				HashMap valueMap;
				while(resultSet.next()) {
					// implementation of row limit
					if((maxRowsLimit!=0) && (++rowCounter==maxRowsLimit)) {
						log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
						limitExceeded = true;
						break;
					}

					kaUnitId = resultSet.getLong("UNIT_ID");

					if(!unitPermissions.contains(kaUnitId))
						continue;

					kaTimeStamp = resultSet.getLong("CREATE_TIME");
					valueMap = this.generateReplayValueMap(kaTimeStamp, false, resultSet);

					retMap.put(kaUnitId, valueMap);
				}

				// Look up the remaining units without a keepalive in the first time slice
				if(!limitExceeded) {
					// Units that already got a value from the time-window query drop out; the rest
					// are looked up without the day-stamp bound. The whole step is skipped when
					// the first query hit the row limit.
					unitPermissions.removeAll(retMap.keySet());

					// second SQL access without day stamp limitation, restricted to the remaining units
					if(unitPermissions.size()>0) {

						// Generate SQL statement
						sql = generateHistoryInitialSqlSecureForReplay(since, maxRowsLimit, unitPermissions);
						log.debug(method + ": Execute SQL: " + sql);

						stopwatch.start("Database access");
						// The same Statement is reused. Executing a new query closes the previous
						// ResultSet, so only the second one is left for closeQuietly.
						resultSet = statement.executeQuery(sql);
						stopwatch.stop("Database access", true);

						log.debug(method + ": building Maps...");

						// The second read has its own row count; hitting the limit here only stops
						// the loop and adds nothing afterwards.
						rowCounter = 0;
						while(resultSet.next()) {
							// implementation of row limit
							if((maxRowsLimit!=0) && (++rowCounter==maxRowsLimit)) {
								log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
								break;
							}

							kaUnitId = resultSet.getLong("UNIT_ID");

							if(!unitPermissions.contains(kaUnitId))
								continue;

							kaTimeStamp = resultSet.getLong("CREATE_TIME");
							valueMap = this.generateReplayValueMap(kaTimeStamp, false, resultSet);

							retMap.put(kaUnitId, valueMap);
						}
					}
				}

				stopwatch.stop("Build DTO", true, retMap.size());
			}
		} catch (SQLException e) {
			log.error(method + ": runs into", e);
		} finally {
			this.closeQuietly(statement, resultSet, connection);
			statement = null;
			resultSet = null;
			connection = null;
		}
		stopwatch.stop("Overall", true);
		
		return retMap;
	}

	private String generateCacheSqlForReplay(long since, long until, final int maxRowsLimit, HashSet<Long> unitPermissions) {
		SelectQuery query = new SelectQuery();

		// Add columns / where conditions
		query.addColumns(KeepaliveDefinitions.col_Cache_UnitId, KeepaliveDefinitions.col_Cache_CreateTime);

		// add where condition
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		// generate sub where condition
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.GREATER_THAN, KeepaliveDefinitions.col_Cache_CreateTime, since));
		// Since is exclusive and until is inclusive, so adjacent windows (a, b] and (b, c] never
		// read the same row twice.
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, KeepaliveDefinitions.col_Cache_CreateTime, until));
		whereCondition.addCondition(new InCondition(KeepaliveDefinitions.col_Cache_UnitId, unitPermissions));

		if((this.databaseType==DatabaseType.Oracle)&&(maxRowsLimit!=0)) {
			// Add the ROWNUM condition
			// SELECT * FROM tbl WHERE cond_col IS NULL AND ROWNUM <= 100
			whereCondition.addCondition(
					new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)) );
		}
		
		query.addCondition(whereCondition);

		String sql = query.validate().toString();
		if(maxRowsLimit!=0) {
			// SELECT TOP Expression  (MS SQL Server)
			// LIMIT (MySQL)
			StringBuilder limitBuilder = new StringBuilder();
			switch(this.databaseType) {
			case MSSQL:
				limitBuilder.append("SELECT TOP "); // length = 11 !!!!
				limitBuilder.append(maxRowsLimit);
				// "SELECT " is seven characters, so substring(6) keeps the generated text from the
				// space after SELECT. For example, "SELECT a FROM t" becomes "SELECT TOP 100 a
				// FROM t". This holds only while the query is built without DISTINCT.
				limitBuilder.append(sql.substring(6));
				sql = limitBuilder.toString();
				break;
			case MySQL:
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			case Oracle:
				// ROWNUM added to condition as it seems to be the only way to do so
				break;
			default:
				break;
			}
		}
		return sql;
	}

	/**
	 * History rows in (since, until], ordered by CREATE_TIME ascending so the replay loop meets
	 * them in time order. Unlike the cache query, units are not filtered here.
	 */
	private String generateHistorySqlForReplay(long since, long until, final int maxRowsLimit) {
		SelectQuery query = new SelectQuery(true);

		query.addColumns(KeepaliveDefinitions.col_History_UnitId, KeepaliveDefinitions.col_History_CreateTime);

		// we need tbl_HistoryHelper as well! so JOIN
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, KeepaliveDefinitions.tbl_HistoryHelper, KeepaliveDefinitions.tbl_History, 
				KeepaliveDefinitions.col_HistoryHelper_Id, KeepaliveDefinitions.col_History_Id);

		// add where condition
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		// generate sub where condition
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, 
						KeepaliveDefinitions.col_HistoryHelper_DayStamp, until/(1000*3600*24)));
		// Dividing by 1000*3600*24 (86,400,000, which fits in int) turns epoch milliseconds into
		// whole days, so 1305525099000 becomes 15110. Both day bounds are inclusive and let the
		// helper table narrow the rows before the exact (since, until] range on CREATE_TIME
		// applies.
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, 
						KeepaliveDefinitions.col_HistoryHelper_DayStamp, since/(1000*3600*24)));
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.GREATER_THAN, 
						KeepaliveDefinitions.col_History_CreateTime, since));
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, 
						KeepaliveDefinitions.col_History_CreateTime, until));

		// Oracle gets its cap as ROWNUM in WHERE. ROWNUM is assigned before ORDER BY, so it bounds
		// the rows read, not the first rows in CREATE_TIME order.
		if((this.databaseType==DatabaseType.Oracle)&&(maxRowsLimit!=0)) {
			// Add the ROWNUM condition
			// SELECT * FROM tbl WHERE cond_col IS NULL AND ROWNUM <= 100
			whereCondition.addCondition(
					new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)) );
		}

		query.addCondition(whereCondition);

		// Add oderings	
		query.addOrdering(
				KeepaliveDefinitions.col_History_CreateTime, 
				OrderObject.Dir.ASCENDING);
			
		String sql = query.validate().toString();
		if(maxRowsLimit!=0) {
			// SELECT TOP Expression  (MS SQL Server)
			// LIMIT (MySQL)
			StringBuilder limitBuilder = new StringBuilder();
			switch(this.databaseType) {
			case MSSQL:
				limitBuilder.append("SELECT DISTINCT TOP ");
				limitBuilder.append(maxRowsLimit);
				// "SELECT DISTINCT" is fifteen characters, so substring(15) keeps the text from
				// the following space. The offset relies on SelectQuery(true) emitting DISTINCT; a
				// plain SelectQuery would cut into the column list.
				limitBuilder.append(sql.substring(15));
				sql = limitBuilder.toString();
				break;
			// LIMIT is appended after the complete statement, so it follows any ORDER BY.
			case MySQL:
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			case Oracle:
				// ROWNUM added to condition as it seems to be the only way to do so
				break;
			default:
				break;
			}
		}
		return sql;
}
	
	/**
	 * Reads cache rows of the permitted units only, newest first, with no time bound; the caller
	 * sorts them against since.
	 */
	private String generateCacheInitialSqlForReplay(final int maxRowsLimit, HashSet<Long> unitPermissions) {
		SelectQuery query = new SelectQuery();

		// Add columns / where conditions
		query.addColumns(KeepaliveDefinitions.col_Cache_UnitId, KeepaliveDefinitions.col_Cache_CreateTime);

		// add where condition
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		// generate sub where condition
		whereCondition.addCondition(new InCondition(KeepaliveDefinitions.col_Cache_UnitId, unitPermissions));

		if((this.databaseType==DatabaseType.Oracle)&&(maxRowsLimit!=0)) {
			// Add the ROWNUM condition
			// SELECT * FROM tbl WHERE cond_col IS NULL AND ROWNUM <= 100
			whereCondition.addCondition(
					new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)) );
		}

		query.addCondition(whereCondition);

		// descending ordering							
		query.addOrdering(KeepaliveDefinitions.col_Cache_CreateTime, 
				OrderObject.Dir.DESCENDING);

		String sql = query.validate().toString();
		if(maxRowsLimit!=0) {
			// SELECT TOP Expression  (MS SQL Server)
			// LIMIT (MySQL)
			StringBuilder limitBuilder = new StringBuilder();
			switch(this.databaseType) {
			case MSSQL:
				limitBuilder.append("SELECT TOP "); // length = 11 !!!!
				limitBuilder.append(maxRowsLimit);
				// Same seven-character splice as the cache replay query; it only fits a query
				// built without DISTINCT.
				limitBuilder.append(sql.substring(6));
				sql = limitBuilder.toString();
				break;
			case MySQL:
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			case Oracle:
				// ROWNUM added to condition as it seems to be the only way to do so
				break;
			default:
				break;
			}
		}
		return sql;
	}

	/**
	 * Latest keepalive per unit at or before since, searched only within the keepalive timeout
	 * window before since.
	 */
	private String generateHistoryInitialSqlForReplay(long since, final int maxRowsLimit, long serverInfomanKeepaliveTimeout) {
		/*
		 * select UNIT_ID, max(CREATE_TIME)
			 from tbl_HistoryHelper
			 left outer join tbl_History on tbl_HistoryHelper.HISTORY_ID = tbl_History.HISTORY_ID 
			 where DAY_STAMP<=1305525 && DAY_STAMP>=1305488 && CREATE_TIME <= 1305525099000 
			 group by UNIT_ID order by CREATE_TIME;
		 */

		// keepalive timeout in minutes, but we need it in days
		int keepaliveInDays = (int)(serverInfomanKeepaliveTimeout/60.0/24.0 + 0.9999);

		SelectQuery query = new SelectQuery(true);

		// MAX(CREATE_TIME) is aliased CREATE_TIME so the read loop can use getLong("CREATE_TIME")
		// for plain and grouped queries alike. Grouped by unit, it yields each unit's latest
		// keepalive at or before since.
		query.addColumns(KeepaliveDefinitions.col_History_UnitId)
		.addAliasedColumn(FunctionCall.max().addColumnParams(KeepaliveDefinitions.col_History_CreateTime), "CREATE_TIME");

		// we need tbl_HistoryHelper as well! so JOIN
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, KeepaliveDefinitions.tbl_HistoryHelper, KeepaliveDefinitions.tbl_History, 
				new BinaryCondition(BinaryCondition.Op.EQUAL_TO, KeepaliveDefinitions.col_HistoryHelper_Id, KeepaliveDefinitions.col_History_Id));

		// add where condition
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		// generate sub where condition
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, 
						KeepaliveDefinitions.col_HistoryHelper_DayStamp, since/(1000*3600*24)));
		// keepaliveInDays is the timeout in minutes rounded up to whole days by adding 0.9999
		// before the int cast: 1440 minutes gives 1, 1441 gives 2, 30 gives 1, and 0 gives 0. The
		// lower day bound is the since day minus that many days, so only the timeout window before
		// since is scanned.
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, 
						KeepaliveDefinitions.col_HistoryHelper_DayStamp, since/(1000*3600*24)-keepaliveInDays));
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, 
						KeepaliveDefinitions.col_History_CreateTime, since));

		// ROWNUM is assigned before GROUP BY and ORDER BY, so on Oracle the cap bounds the history
		// rows read, not the number of grouped units.
		if((this.databaseType==DatabaseType.Oracle)&&(maxRowsLimit!=0)) {
			// Add the ROWNUM condition
			// SELECT * FROM tbl WHERE cond_col IS NULL AND ROWNUM <= 100
			whereCondition.addCondition(
					new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)) );
		}

		query.addCondition(whereCondition);

		// force group by
		query.addCustomGroupings(KeepaliveDefinitions.col_History_UnitId);

		// Add ordering	
		query.addCustomOrdering(KeepaliveDefinitions.col_History_CreateTime, OrderObject.Dir.ASCENDING);

		String sql = query.validate().toString();
		if(maxRowsLimit!=0) {
			// SELECT TOP Expression  (MS SQL Server)
			// LIMIT (MySQL)
			StringBuilder limitBuilder = new StringBuilder();
			switch(this.databaseType) {
			case MSSQL:
				limitBuilder.append("SELECT DISTINCT TOP ");
				limitBuilder.append(maxRowsLimit);
				// Same fifteen-character DISTINCT splice as above; it depends on
				// SelectQuery(true).
				limitBuilder.append(sql.substring(15));
				sql = limitBuilder.toString();
				break;
			case MySQL:
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			case Oracle:
				// ROWNUM added to condition as it seems to be the only way to do so
				break;
			default:
				break;
			}
		}
		return sql;
}

	/**
	 * This is the fallback for units without a keepalive in the timeout window. It has no join and
	 * no day-stamp bound, only CREATE_TIME <= since and the remaining unit ids.
	 */
	private String generateHistoryInitialSqlSecureForReplay(long since, final int maxRowsLimit, HashSet<Long> unitPermissions) {
		/*
		 * select UNIT_ID, max(CREATE_TIME)
		 *   from tbl_History
		 *   where CREATE_TIME <= 1307245447000 and UNIT_ID in (...)
		 *   group by UNIT_ID order by CREATE_TIME;
		 */

		SelectQuery query = new SelectQuery(true);

		query.addColumns(KeepaliveDefinitions.col_History_UnitId)
		.addAliasedColumn(FunctionCall.max().addColumnParams(KeepaliveDefinitions.col_History_CreateTime), "CREATE_TIME");

		// add where condition
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		// generate sub where condition
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, 
						KeepaliveDefinitions.col_History_CreateTime, since));
		whereCondition.addCondition(new InCondition(KeepaliveDefinitions.col_History_UnitId, unitPermissions));

		if((this.databaseType==DatabaseType.Oracle)&&(maxRowsLimit!=0)) {
			// Add the ROWNUM condition
			// SELECT * FROM tbl WHERE cond_col IS NULL AND ROWNUM <= 100
			whereCondition.addCondition(
					new CustomCondition(new CustomSql("ROWNUM <= " + maxRowsLimit)) );
		}

		query.addCondition(whereCondition);

		// force group by
		query.addGroupings(KeepaliveDefinitions.col_History_UnitId);

		// Add ordering	
		query.addOrdering(KeepaliveDefinitions.col_History_CreateTime, OrderObject.Dir.ASCENDING);
		
		String sql = query.validate().toString();
		if(maxRowsLimit!=0) {
			// SELECT TOP Expression  (MS SQL Server)
			// LIMIT (MySQL)
			StringBuilder limitBuilder = new StringBuilder();
			switch(this.databaseType) {
			case MSSQL:
				limitBuilder.append("SELECT DISTINCT TOP ");
				limitBuilder.append(maxRowsLimit);
				// Same fifteen-character DISTINCT splice as above; it depends on
				// SelectQuery(true).
				limitBuilder.append(sql.substring(15));
				sql = limitBuilder.toString();
				break;
			case MySQL:
				limitBuilder.append(sql);
				limitBuilder.append(" LIMIT ");
				limitBuilder.append(maxRowsLimit);
				sql = limitBuilder.toString();
				break;
			case Oracle:
				// ROWNUM added to condition as it seems to be the only way to do so
				break;
			default:
				break;
			}
		}
		return sql;
}
	
	/**
	 * Builds one keepalive event map. The unit comes from the current row and the timestamp from
	 * the caller, which may already be shifted. A null keepAliveTimeout leaves the
	 * KeepaliveTimeout key out, as getReplayData does; the initial reads pass false.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private HashMap generateReplayValueMap(long kaTimeStamp, Boolean keepAliveTimeout, ResultSet resultSet) throws SQLException {
		HashMap valueMap = new HashMap();
		long kaUnitId = resultSet.getLong("UNIT_ID");
		valueMap.put("EventType", "KeepAliveEvent");
		valueMap.put("UnitId", kaUnitId);
		valueMap.put("KeepaliveTimestamp", kaTimeStamp);
		if(keepAliveTimeout!=null)
			valueMap.put("KeepaliveTimeout", keepAliveTimeout);
		valueMap.put("ServerTime", kaTimeStamp);
		
		return valueMap;
	}

}
