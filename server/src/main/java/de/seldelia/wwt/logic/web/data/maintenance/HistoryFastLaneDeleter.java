package de.seldelia.wwt.logic.web.data.maintenance;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.Condition;
import com.healthmarketscience.sqlbuilder.DeleteQuery;
import com.healthmarketscience.sqlbuilder.FunctionCall;
import com.healthmarketscience.sqlbuilder.InCondition;
import com.healthmarketscience.sqlbuilder.Query;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.Subquery;

import de.seldelia.util.database.DatabaseUtil;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;
import de.seldelia.wwt.logic.web.data.query.interfaces.IReportTableDefinitions;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FastLaneDeleter for deleting history data related to maintenance operations like 'Delete history older than...'
 */
public class HistoryFastLaneDeleter extends FastLaneBase {
	/*****************
	 * LOGGING CONFIG
    *****************/
	private static final Log log = LogFactory.getLog(HistoryFastLaneDeleter.class);

	/**************************
	 * LOGGING | STOPWATCH TIMER
	 **************************/
	private static final String STOPWATCH_SINGLE_SQL = "Single DELETE statement";

	/**
	 * Internal SQL statement type
	 */
	private enum StatementType {
		/**
		 * Selects whether generateHistoryStatement builds a DELETE or a COUNT(*) query. Helper
		 * table statements are always deletions and do not use this.
		 */
		DELETE,
		SELECT_COUNT
	}

	/**
	 * Delete all history data corresponding to the passed arguments
	 * @param historyTables History tables to delete from
	 * @param unitId Unit id (if NULL, no unit restriction applies)
	 * @param endTimeStamp End time stamp (if NULL, all history data are deleted)
	 * @return Number of deleted rows
	 */
	public int deleteHistoryData(HistoryTable[] historyTables, Long unitId, Long endTimeStamp) {
		log.debug("FastLaneDeleter deleteDataHistory called");
		Stopwatch stopwatchTotal = new Stopwatch(HistoryFastLaneDeleter.class, "DELETE FROM history tables");
		stopwatchTotal.start("Overall");
		// Sums the rows removed from helper and history tables across all requested tables.
		int deletedSum = 0;
		Connection connection = null;
		Statement statement = null;
		try {
			stopwatchTotal.start("Database access");
			// Open database connection and get statement
			connection = getConnection();
			// A single Statement is reused for every table and statement.
			statement = createStatement(connection);
			Stopwatch stopwatchSql = new Stopwatch(HistoryFastLaneDeleter.class, STOPWATCH_SINGLE_SQL);
			// Delete from the specified helper and history tables
			for (int i = 0; i < historyTables.length; i++) {
				// Query mapped table by enum type
				stopwatchSql.start(STOPWATCH_SINGLE_SQL);
				// Tables without a mapping are logged and skipped instead of aborting the whole
				// run.
				IReportTableDefinitions historyTableDefinitions  = tableMap.get(historyTables[i]);
				if (historyTableDefinitions == null) {
					log.error("HistoryTableMapping '" + historyTables[i].name() + "' not found. Skipping table.");
					continue;
				}
				// Build SQL statement
				String[] statements = new String[] { generateHelperDeletionStatement(historyTables[i], unitId, endTimeStamp),
													 generateHistoryStatement(StatementType.DELETE, historyTables[i], unitId, endTimeStamp) };
				// Delete helper and history table data subsequently
				for (int j = 0; j != statements.length; j++) {
					// An entry is null when there is no separate helper table. The helper DELETE
					// comes first because it joins on the history table and filters by its
					// columns. Once the history rows are gone, their helper rows would no longer
					// match.
					if (statements[j] != null) {
						log.debug("Executed SQL: " + statements[j]);
						int deleted = statement.executeUpdate(statements[j]);
						log.debug("Deleted " + String.valueOf(deleted) + " rows");
						deletedSum += deleted;
					}
				}
				// Running total so far, not a per-table count.
				log.debug("Deleted " + String.valueOf(deletedSum) + " rows total");
				stopwatchSql.stop(STOPWATCH_SINGLE_SQL, true);
			}
			stopwatchTotal.stop("Database access", true);
		}
		catch (SQLException e) {
			log.error("runs into: ", e);
			// 0 signals failure. Rows already removed by statements that ran before the exception
			// are not reported.
			deletedSum = 0;
		}
		finally {
			// Each close has its own try, so a failure closing the statement still lets the
			// connection close.
			try {
				if (statement != null)
					statement.close();
			}
			catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (connection != null)
					connection.close();
			}
			catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		stopwatchTotal.stop("Overall", true);
		return deletedSum;
	}

	/**
	 * Get history data counts matching the passed arguments
	 * @param historyTables History tables to count
	 * @param unitId Unit id (if NULL, no unit restriction applies)
	 * @param endTimeStamp End time stamp (if NULL, no time restriction applies)
	 * @return Map from history table to count
	 */
	public HashMap<HistoryTable, Integer> selectCountHistoryData(HistoryTable[] historyTables, Long unitId, Long endTimeStamp) {
		log.debug("FastLaneDeleter selectCountDataHistory called");
		Stopwatch stopwatch = new Stopwatch(HistoryFastLaneDeleter.class, "select_count_from_table");
		stopwatch.start("Overall");
		// Tables that are unmapped or whose count comes back null are absent from the map, not
		// mapped to 0.
		HashMap<HistoryTable, Integer> result = new HashMap<HistoryTable, Integer>();
		Connection connection = null;
		Statement statement = null;
		try {
			stopwatch.start("Database access");
			// Open database connection and get statement
			connection = getConnection();
			statement = createStatement(connection);
			// Get count of all specified history tables
			log.debug("Database access fast lane...");
			for (HistoryTable historyTable : historyTables) {
				// Query mapped table by enum type
				IReportTableDefinitions historyTableDefinitions = tableMap.get(historyTable);
				if (historyTableDefinitions == null) {
					log.error("HistoryTableMapping '" + historyTable.name() + "' not found. Skipping table.");
					continue;
				}
				// Select count of history table data covered by parameters
				String sql = generateHistoryStatement(StatementType.SELECT_COUNT, historyTable, unitId, endTimeStamp);
				log.debug("Executed SQL: " + sql);
				Long count = DatabaseUtil.executeCustomQuery(connection, sql, -1L);
				if (count != null) {
					// intValue truncates counts above Integer.MAX_VALUE.
					result.put(historyTable, count.intValue());
				}
			}
			stopwatch.stop("Database access", true);
		}
		catch (SQLException e) {
			// On failure, the counts collected for earlier tables are still returned.
			log.error("runs into: ", e);
		}
		finally {
			try {
				if (statement != null)
					statement.close();
			}
			catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (connection != null)
					connection.close();
			}
			catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		stopwatch.stop("Overall", true);
		return result;
	}

	/**
	 * Build helper deletion statement for a history table matching the passed arguments
	 * @param historyTable History table whose helper table data is deleted
	 * @param unitId Unit id (if NULL, no unit restriction applies)
	 * @param endTimeStamp End time stamp (if NULL, all history data are deleted)
	 */
	private static String generateHelperDeletionStatement(HistoryTable historyTable, Long unitId, Long endTimeStamp) {
		// Query mapped table by enum type
		IReportTableDefinitions tables = tableMap.get(historyTable);
		// null tells the caller there is nothing to execute for this table.
		if (tables == null) {
			log.error("HistoryTableMapping '" + historyTable.name() + "' not found. Skipping table.");
			return null;
		}
		// The comparison is by reference. When the helper table is the history table itself, the
		// history DELETE already covers its rows.
		if (tables.getHelperTable() == null || tables.getHelperTable() == tables.getHistoryTable())
			return null;
		// Build a string builder containing the statement 
		StringBuilder sb = new StringBuilder();
		// Begin of statement
		sb.append("DELETE tbl_hlp FROM ").append(tables.getHistoryTable().getName()).append(" tbl, ").append(tables.getHelperTable().getName()).append(" tbl_hlp WHERE tbl.");
		sb.append(tables.getHistoryIdColumn().getName());
        // Join on history id
		sb.append(" = tbl_hlp.").append(tables.getHelperHistoryIdColumn().getName());
		// If Id is given, restriction to the unit is included
		if (unitId != null) {
			sb.append(" AND ");
			sb.append("tbl.").append(tables.getHistoryUnitIdColumn().getName());
			// Numeric values are appended as literals, so no quoting is needed.
			sb.append(" = ").append(String.valueOf(unitId));
		}
		// If endTimeStamp is given, restriction to the time interval before this time stamp
		if (endTimeStamp != null) {
			sb.append(" AND tbl.").append(tables.getHistoryDeleteTimeColumn().getName());
			// Strict less-than: rows whose delete time equals endTimeStamp are kept, the same as
			// in generateHistoryStatement.
			sb.append(" < ").append(String.valueOf(endTimeStamp));
		}
		// Consider only entries of history tables that are not contained in the cache table
		if (tables.getCacheTable() != null) {
			// History ids still referenced by the cache table are kept, so the current state of a
			// unit survives.
			sb.append(" AND tbl.").append(tables.getHistoryIdColumn().getName());
			sb.append(" NOT IN (SELECT ").append(tables.getCacheHistoryIdColumn().getName()).
			   append(" FROM ").append(tables.getCacheTable().getName()).append(")");
		}
		// Return SQL statement
		return sb.toString().toLowerCase();
	}

	/**
	 * Build deletion or count statement for a history table matching the passed arguments
	 * Method generates a query object, adds typed history-specific properties and converts to a string statement at last
	 */
	private static String generateHistoryStatement(StatementType statementType, HistoryTable historyTable, Long unitId, Long endTimeStamp) {
		// Query mapped definitions by enum type
		IReportTableDefinitions tables = tableMap.get(historyTable);
		if (tables == null) {
			log.error("HistoryTableMapping '" + historyTable.name() + "' not found. Skipping table.");
			return null;
		}
		// Prepare list of conditions to collect expression parts
		List<Condition> conditions = new ArrayList<Condition>();
		// Typed query building (DELETE | SELECT COUNT)
		Object query = null;
		switch (statementType) {
		case DELETE:
			// Use simple DeleteQuery object for executing a deletion
			query = new DeleteQuery(tables.getHistoryTable());
			break;
		case SELECT_COUNT:
			// Use non-distinct SELECT query with a COUNT(*) column
			query = new SelectQuery(false).addCustomColumns(FunctionCall.countAll()).addFromTable(tables.getHistoryTable());
			break;
		default:
			log.error("Unknown statement type in generateHistoryStatement()");
			return null;
		}
		// Add unit id condition to standard conditions list
		if (unitId != null) {
			conditions.add(new BinaryCondition(BinaryCondition.Op.EQUAL_TO, tables.getHistoryUnitIdColumn(), unitId));
		}
		// Add end time stamp condition to standard conditions list
		if (endTimeStamp != null) {
			// Same exclusive bound as the helper deletion, so helper and history rows are removed
			// for the same time range.
			conditions.add(new BinaryCondition(BinaryCondition.Op.LESS_THAN, tables.getHistoryDeleteTimeColumn(), endTimeStamp));
		}
		// Restrict to not cached data
		if (tables.getCacheTable() != null) {
			// Prepare subquery for fetching historyIds available in cache table
			SelectQuery cachedHistoryQuery = new SelectQuery(true);
			cachedHistoryQuery.addFromTable(tables.getCacheTable());
			cachedHistoryQuery.addColumns(tables.getCacheHistoryIdColumn());
			// Add condition limiting to not cached HistoryIds
			InCondition inCondition = new InCondition(tables.getHistoryIdColumn(), new Object[] { new Subquery(cachedHistoryQuery) });
			// Negated to NOT IN, matching the cache exclusion of the helper statement, so counts
			// and deletions cover the same rows.
			inCondition.setNegate(true);
			conditions.add(inCondition);
		}
		// Add conditions
		if (conditions.size() != 0) {
			if (query instanceof SelectQuery) {
				addConditions((SelectQuery) query, conditions);
			}
			else {
				addConditions((DeleteQuery) query, conditions);
			}			
		}
		// Validate query and convert to SQL string statement
		return ((Query) query).validate().toString();
	}

	/**
	 * Helper method to add conditions to a DeleteQuery
	 */
	private static void addConditions(DeleteQuery query, List<Condition> conditions) {
		for (Condition condition : conditions)
			query.addCondition(condition);
	}

	/**
	 * Helper method to add conditions to a SelectQuery
	 */
	private static void addConditions(SelectQuery query, List<Condition> conditions) {
		for (Condition condition : conditions)
			query.addCondition(condition);
	}
}
