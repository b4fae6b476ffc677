/*
 * Reads keepalive history rows from the database for replay and turns each one into a value map
 * tagged as a KeepAliveEvent. getReplayData selects the events in the window after since and up to
 * until, ordered by create time, and keeps only permitted units. It moves each timestamp to a free
 * slot of the caller's shared replay map, fills that map in place, and returns only the events
 * this call added. getInitialReplayData fetches the latest event per unit at or before since and
 * flags whether it is older than the configured timeout. Both build their SQL with sqlbuilder and
 * add a database-specific row limit; on SQLException they log it and return what was gathered so
 * far.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.replay;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.CustomSql;
import com.healthmarketscience.sqlbuilder.FunctionCall;
import com.healthmarketscience.sqlbuilder.OrderObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.UnitReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.query.definitions.KeepaliveDefinitions;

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
 * <P>Fastlane module to get Tracking for Replay Data for KeepAlive events.</P>
 */
public class KeepAliveReplayFastLaneReader extends UnitReplayFastLaneBase
{

	//
	// Constants
	//

	/** Loging */
	private static final Log log = LogFactory.getLog(KeepAliveReplayFastLaneReader.class);

	//
	// Member
	//

	/** Timeout of a Server/Infoman */
	private long serverInfomanKeepaliveTimeout;

	//
	// Constructors
	//

	public KeepAliveReplayFastLaneReader(long serverInfomanKeepaliveTimeout)
	{
		super();

		// Compared only in getInitialReplayData against the gap between since and an event's
		// create time, so it must use the same unit as those timestamps.
		this.serverInfomanKeepaliveTimeout = serverInfomanKeepaliveTimeout;
	}

	//
	// Public Methods
	//

	/**
	 * <P>Method for KeepAlive replay events from FastLane History Data</P>
	 */
	@Override
	public TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> completeReplayDataMap, long since, long until)
	{
		final String method = "getReplayData()";

		log.debug(method + " called");

		Stopwatch sw = new Stopwatch(KeepAliveReplayFastLaneReader.class, method);
		sw.start("Overall");

		// Row limit
		int maxRowsLimit = getRowLimit();
		log.debug(method + ": maxRowLimit=" + maxRowsLimit);

		// Holds only the events added by this call and stays empty if there is no connection or
		// the query fails at once.
		TreeMap<Long, HashMap> retMap = new TreeMap<Long, HashMap>();

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;

		try
		{
			connection = getConnection();
			// With no connection nothing is queried and the empty map is returned.
			if(connection != null)
			{
				String sql = generateDataSqlForReplay(since, until, maxRowsLimit);

				log.debug(method + ": Execute SQL: " + sql);

				sw.start("Database access");
				// The rows are read once, in create-time order, by the loop below.
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				sw.stop("Database access", true);

				log.debug(method + ": building Maps...");

				int rowCounter = 0;
				sw.start("Build DTO");
				while(resultSet.next())
				{
					// A limit of 0 means no limit. The counter is bumped before the permission
					// check, so skipped rows count too: with a limit of 100, rows 1 to 100 are
					// examined.
					if(maxRowsLimit != 0
							&& ++rowCounter > maxRowsLimit)
					{
						log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
						break;
					}

					long kaUnitId = resultSet.getLong("UNIT_ID");
					if(!unitPermissions.contains(kaUnitId))
					{
						// No permissions for requested unit...
						continue;
					}

					long kaTimeStamp = resultSet.getLong("CREATE_TIME");

					// Correct Timestamp to the first available slot if one is already used
					while(completeReplayDataMap.containsKey(kaTimeStamp))
					{
						// Events share one map keyed by timestamp, so a taken key would be
						// overwritten: an event at 1000 with 1000 and 1001 taken moves to 1002.
						// The shifted value also becomes KeepaliveTimestamp and ServerTime.
						kaTimeStamp++;
					}

					// Build concrete Map for this event
					HashMap valueMap = generateReplayValueMap(kaTimeStamp, null, resultSet);

					// Add valueMap to the complete replay data and to the result at this timestamp
					completeReplayDataMap.put(kaTimeStamp, valueMap);
					// Keys in the returned map are the shifted timestamps, matching those in
					// completeReplayDataMap.
					retMap.put(kaTimeStamp, valueMap);
				}
				sw.stop("Build DTO", true, retMap.size());
			}
		}
		catch (SQLException e)
		{
			// The exception is not passed on, so rows read before the failure are still returned
			// and also stay in completeReplayDataMap.
			log.error(method + ": runs into", e);
		}
		finally
		{
			// Runs whether the query worked or not, so the connection is handed back on every
			// path.
			closeQuietly(statement, resultSet, connection);
		}

		sw.stop("Overall", true);

		return retMap;
	}

	/**
	 * <P>Method to get initial KeepAliveEvent data for replay.</P>
	 */
	@Override
	public Map<Long, Map> getInitialReplayData(HashSet<Long> unitPermissions, long since)
	{
		final String method = "getInitialReplayData()";

		log.debug(method + " called");

		Stopwatch sw = new Stopwatch(KeepAliveReplayFastLaneReader.class, method);
		sw.start("Overall");

		// Row limit
		int maxRowsLimit = getRowLimit();
		log.debug(method + ": maxRowLimit=" + maxRowsLimit);

		HashMap<Long, Map> retMap = new HashMap<Long, Map>();

		// A null or empty permission set can never match a row, so the database is not queried at
		// all.
		if(unitPermissions == null
				|| unitPermissions.isEmpty())
		{
			log.warn(method + ": No permissions, break.");

			sw.stop("Overall", true);

			return retMap;
		}

		unitPermissions = new HashSet<Long>(unitPermissions);

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;

		try
		{
			connection = getConnection();
			if(connection != null)
			{
				String sql = generateInitialDataSqlForReplay(since, maxRowsLimit);

				log.debug(method + ": Execute SQL: " + sql);

				sw.start("Database access");
				statement = createReadOnlyForwardOnlyStatement(connection);
				resultSet = statement.executeQuery(sql);
				sw.stop("Database access", true);

				log.debug(method + ": building Maps...");

				int rowCounter = 0;
				sw.start("Build DTO");
				while(resultSet.next())
				{
					if(maxRowsLimit != 0
							&& ++rowCounter > maxRowsLimit)
					{
						log.debug(method + ": Row limit exceeded: " + maxRowsLimit);
						break;
					}

					long kaUnitId = resultSet.getLong("UNIT_ID");
					long kaTimeStamp = resultSet.getLong("CREATE_TIME");

					if(!unitPermissions.contains(kaUnitId))
					{
						// No permissions for requested unit...
						continue;
					}

					// Determine if KA event has already timed out
					boolean timeout = (since - kaTimeStamp) > serverInfomanKeepaliveTimeout;

					// Build concrete Map for this event
					HashMap valueMap = generateReplayValueMap(kaTimeStamp, timeout, resultSet);
					// The flag is true only when the gap strictly exceeds the timeout: with since
					// 10000 and a timeout of 5000, a create time of 4000 gives 6000 and true, and
					// 5000 gives exactly 5000 and false. The map is keyed by unit id, so each unit
					// keeps one event.
					retMap.put(kaUnitId, valueMap);
				}
				sw.stop("Build DTO", true, retMap.size());
			}
		}
		catch (SQLException e)
		{
			log.error(method + ": runs into", e);
		}
		finally
		{
			closeQuietly(statement, resultSet, connection);
		}

		sw.stop("Overall", true);

		return retMap;
	}

	//
	// Private Methods
	//

	/**
	 * <P>Generate Data sql for replay mode</P>
	 */
	private String generateDataSqlForReplay(long since, long until, int maxRowsLimit)
	{
		// The true argument makes the query start with SELECT DISTINCT, and the MSSQL branch below
		// depends on that prefix.
		SelectQuery query = new SelectQuery(true);

		// ------------- COLUMNS:
		query.addColumns(new Column[]{KeepaliveDefinitions.col_History_UnitId, KeepaliveDefinitions.col_History_CreateTime});

		// -------------- FROM:
		query.addJoin(SelectQuery.JoinType.LEFT_OUTER, KeepaliveDefinitions.tbl_HistoryHelper, KeepaliveDefinitions.tbl_History,
				KeepaliveDefinitions.col_HistoryHelper_Id, KeepaliveDefinitions.col_History_Id);

		// ------------- WHERE:

		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);

		// DayStamps limiters
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
						KeepaliveDefinitions.col_HistoryHelper_DayStamp, Long.valueOf(until/86400000L)));
		// Dividing milliseconds by 86400000 gives whole days since the epoch: until 172800000
		// gives day 2 and since 90000000 gives day 1. These day bounds are ANDed with the exact
		// create-time bounds that follow.
		whereCondition.addCondition(
				new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
						KeepaliveDefinitions.col_HistoryHelper_DayStamp, Long.valueOf(since/86400000L)));

		// Time limiter
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN,
				KeepaliveDefinitions.col_History_CreateTime, Long.valueOf(since)));
		// The window is open at since and closed at until, so calls over adjacent windows, where
		// one's until is the next one's since, never return the same row twice.
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
				KeepaliveDefinitions.col_History_CreateTime, Long.valueOf(until)));

		query.addCondition(whereCondition);

		// ------------- ORDER BY:
		query.addOrdering(KeepaliveDefinitions.col_History_CreateTime, OrderObject.Dir.ASCENDING);

		// final sql string
		String sql = query.validate().toString();

		// A limit of 0 leaves the SQL unchanged. Otherwise the limit is set in SQL and checked
		// again by the reading loop.
		if(maxRowsLimit != 0)
		{
			StringBuilder sb = new StringBuilder();
			switch(databaseType)
			{
			case MSSQL:
				sb.append("SELECT DISTINCT TOP ");
				sb.append(maxRowsLimit);
				// "SELECT DISTINCT" is 15 characters long, so a limit of 100 turns "SELECT
				// DISTINCT t.A ..." into "SELECT DISTINCT TOP 100 t.A ...".
				sb.append(sql.substring(15)); // Remove "SELECT DISTINCT" at the beginning
				sql = sb.toString();
				break;
			case MySQL:
				sb.append(sql);
				sb.append(" LIMIT ");
				sb.append(maxRowsLimit);
				sql = sb.toString();
				break;
			// ROWNUM is applied outside the ordered subquery, so the earliest events by create
			// time are the ones kept.
			case Oracle:
				sb.append("SELECT * FROM (");
				sb.append(sql);
				sb.append(") WHERE ROWNUM <= ");
				sb.append(maxRowsLimit);
				sql = sb.toString();
				break;
			// For other database types the SQL has no limit, and only the loop's counter caps the
			// rows.
			default:
				break;
			}
		}

		return sql;
	}

	/**
	 * <P>Generate Data sql for initial data of KeepAlive replay mode</P>
	 */
	private String generateInitialDataSqlForReplay(long since, int maxRowsLimit)
	{
		// Groups by unit id and takes each unit's greatest create time at or before since. The
		// alias CREATE_TIME lets the join below refer to tmp.create_time.
		SelectQuery innerQuery = new SelectQuery(true);

		// ------------- COLUMNS:
		innerQuery.addColumns(new Column[]{KeepaliveDefinitions.col_History_UnitId});
		innerQuery.addAliasedColumn(
				FunctionCall.max().addColumnParams(new Column[]{KeepaliveDefinitions.col_History_CreateTime}),
				"CREATE_TIME");

		// ------------- WHERE:
		ComboCondition whereCondition = new ComboCondition(ComboCondition.Op.AND);
		whereCondition.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
				KeepaliveDefinitions.col_History_CreateTime, Long.valueOf(since)));
		innerQuery.addCondition(whereCondition);

		// ------------- GROUP BY:
		innerQuery.addGroupings(new Column[]{KeepaliveDefinitions.col_History_UnitId});


		// final sql string
		String sql = innerQuery.validate().toString();

		// Here the limit caps the grouped inner query, so it bounds the number of units before the
		// join back to the history rows.
		if(maxRowsLimit != 0)
		{
			StringBuilder sb = new StringBuilder();
			switch(databaseType)
			{
			case MSSQL:
				sb.append("SELECT DISTINCT TOP ");
				sb.append(maxRowsLimit);
				sb.append(sql.substring(15)); // Remove "SELECT DISTINCT" at the beginning
				sql = sb.toString();
				break;
			case MySQL:
				sb.append(sql);
				sb.append(" LIMIT ");
				sb.append(maxRowsLimit);
				sql = sb.toString();
				break;
			case Oracle:
				sb.append("SELECT * FROM (");
				sb.append(sql);
				sb.append(") WHERE ROWNUM <= ");
				sb.append(maxRowsLimit);
				sql = sb.toString();
				break;
			default:
				break;
			}
		}

		// Outer select joined with the latest create time per unit
		SelectQuery query4 = new SelectQuery(true);
		// The result has the form SELECT DISTINCT kh.<unit>, kh.<time> FROM <history> kh right
		// join (<inner>) tmp on unit and create time. Each unit's latest event is found again this
		// way, and DISTINCT folds identical matches together.
		query4.addCustomColumns(new Object[]{
				new CustomSql("kh." + KeepaliveDefinitions.col_History_UnitId.getColumnNameSQL()),
				new CustomSql("kh." + KeepaliveDefinitions.col_History_CreateTime.getColumnNameSQL())});
		query4.addCustomFromTable(new CustomSql(KeepaliveDefinitions.tbl_History.getTableNameSQL() + " kh"));

		// final sql string
		sql = appendStrings(query4.validate().toString(),
				" right join (", sql,
				") tmp on kh.unit_id = tmp.unit_id ",
				"and kh.create_time = tmp.create_time");

		return sql;
	}

	/**
	 * <P>Creates a replay Map of keepAlive data for one Unit</P>
	 *
	 * @throws SQLException
	 */
	private HashMap generateReplayValueMap(long kaTimeStamp, Boolean keepAliveTimeout, ResultSet resultSet) throws SQLException
	{
		// Must be called while resultSet is on a row, since the unit id comes from the current
		// row. KeepaliveTimeout is set only when a flag is given, so the maps from getReplayData,
		// which passes null, have no such key.
		HashMap valueMap = new HashMap();

		// UnitId
		long kaUnitId = resultSet.getLong("UNIT_ID");

		valueMap.put("EventType", "KeepAliveEvent");
		valueMap.put("UnitId", kaUnitId);
		valueMap.put("KeepaliveTimestamp", kaTimeStamp);
		if(keepAliveTimeout != null)
		{
			valueMap.put("KeepaliveTimeout", keepAliveTimeout);
		}

		valueMap.put("ServerTime", kaTimeStamp);

		return valueMap;
	}

}
