/*
 * Deletes one unit's gdata_history rows whose end time lies before a cutoff, using a plain JDBC
 * statement on the inherited data source, and returns the deleted row count. The statement and
 * connection are closed in nested finally blocks, and an SQLException is logged instead of thrown,
 * so a failure returns 0.
 */
package de.seldelia.wwt.logic.web.data.maintenance;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.FastLaneBase;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FastLaneDeleter extends FastLaneBase{

    private static final Log log = LogFactory.getLog(FastLaneDeleter.class);

    public int deleteGdataHistory(long unitId, Long endTimeStamp) {
        log.debug("FastLaneDeleter deleteGdataHistory called");
        Stopwatch sw = new Stopwatch(FastLaneDeleter.class, "update_StateHistory_Set_GroupHistoryId");
        sw.start("overall");
        int updated = 0;

        // A null cutoff becomes the current epoch milliseconds, so every row of the unit that
        // ended before this call is removed.
        if (endTimeStamp == null) {
            endTimeStamp = System.currentTimeMillis();
        }
        try
        {
        	log.debug("Database access...");
            sw.start("dataBase access");
            Connection con = this.dataSource.getConnection();
            // Without a connection no delete runs and the method returns 0.
            if (con!=null)
            {
              try
              {
                Statement statement = con.createStatement();
                try
                {

                log.debug("Database access fast lane...");
                // The comparison is strict: a row whose END_TIME equals endTimeStamp is kept.
                String sql = appendStrings("DELETE FROM gdata_history WHERE UNIT_ID = ", String.valueOf(unitId), " AND END_TIME < ", String.valueOf(endTimeStamp));
                sql = sql.toLowerCase();
                log.debug("Executed SQL: " + sql);
                // executeUpdate yields the affected row count, which becomes the return value.
                updated = statement.executeUpdate(sql);

                sw.stop("dataBase access", true);

                }
                finally
                {
                    statement.close();
                }
              }
              finally
              {
                con.close();
              }
            }

        }
        catch (SQLException e)
        {
            log.error("runs into: ",e);
        }
        sw.stop("overall", true);
        return updated;
    }


}
