package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.query.interfaces.IReportTableDefinitions;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class will update the group history IDs in the history tables
 * 
 */
public class HistoryFastLaneWriter extends FastLaneWriter {

	private static final Log log = LogFactory.getLog(HistoryFastLaneWriter.class);
	
	/**
	 * Sets the group history id on all history and helper table rows of the unit.
	 * 
	 * @param unitId the id of the unit whose rows are updated
	 * @param groupHistoryId primary key of the grouphistory object
	 */
	public void updateHistoryTablesSetGroupHistoryId(long unitId, long groupHistoryId) {
		
		log.debug("FastLaneWriter update_StateHistory_Set_GroupHistoryId called");
		
		Stopwatch stopwatchOuter = new Stopwatch(FastLaneWriter.class, "updateHistoryTablesSetGroupHistoryId");
	
		// start complete measurement outside of try
		stopwatchOuter.start("Overall");

		Connection connection = null;
		Statement statement = null;
		
		try {
			log.debug("Database access...");
			stopwatchOuter.start("Database access");
	
			connection = getConnection();
			statement = createStatement(connection);
			
			log.debug("Database access fast lane...");
	
			// For each mapping, all history rows of the unit get the id, and a distinct helper
			// table gets the same update.
			for (IReportTableDefinitions mapping : tableMap.values()) {

				// The ids are inlined as decimal text. Example: unit 7, id 42 gives "... SET
				// group_history_id = 42 WHERE c.<unit column>= 7".
				String newGroupHistoryIdStr = String.valueOf(groupHistoryId);
				String unitIdStr = String.valueOf(unitId);
				
				// creation of fast lane for history tables
	            String sql = appendStringsToLowerCase(
	                    "UPDATE ",
	                    mapping.getHistoryTable().getName(),
	                    " c" +
	                    " SET group_history_id = ",
	                    newGroupHistoryIdStr,
	                    " WHERE c.",mapping.getHistoryUnitIdColumn().getName(),"= ",unitIdStr);
	            log.debug("Executed SQL: " + sql);
				int updated = statement.executeUpdate(sql);
				log.debug("Updated rows: " + updated);
	            
				// creation of fast lane for helper tables
				if (mapping.getHelperTable() != null && mapping.getHelperTable() != mapping.getHistoryTable()) {
	                sql = appendStringsToLowerCase(
	                        "UPDATE ",
	                        mapping.getHelperTable().getName(),
	                        " c" +
	                        " SET group_history_id = ",
	                        newGroupHistoryIdStr,
	                        " WHERE c.",mapping.getHelperUnitIdColumn().getName()," = ",unitIdStr);
	                log.debug("Executed SQL: " + sql);
	                
	                updated = statement.executeUpdate(sql);
					log.debug("Updated rows: " + updated);
	            }
			}
	        // Only reached on success; on an error the "Database access" timing is never stopped.
	        stopwatchOuter.stop("Database access", true);
		}
		catch (SQLException e) {
			log.error("runs into: ", e);
			throw new RuntimeException("Updating group history ids failed for unit " + unitId, e);
		}
		finally {
			// Each close has its own try, so a failing statement close still lets the connection
			// be closed.
			try {
				if (statement != null) statement.close();
			} 
			catch (SQLException e){
				log.error("runs into: ", e);
			}
			try {
				if (connection != null) connection.close();
			}
			catch (SQLException e){
				log.error("runs into: ", e);
			}
		}

		// stop complete measurement
		stopwatchOuter.stop("Overall", true);
	}
}
