/*
 * JDBC helpers that detect the database dialect and run single SQL statements. Each logs any
 * SQLException and reports failure through its return value instead of throwing.
 */
package de.seldelia.util.database;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DatabaseUtil {

	private static final Log log = LogFactory.getLog(DatabaseUtil.class);


	/**
	 * Returns the SQL database-dialect.
	 * 
	 * @return the database dialect or Unknown.
	 */
	public static DatabaseType getDatabaseType(Connection connection) {

		DatabaseType databaseType = DatabaseType.Unknown;
		String dataBaseProductName;
		try {
			DatabaseMetaData metaData = connection.getMetaData();

			dataBaseProductName = metaData.getDatabaseProductName();
			// Matching is a case-insensitive substring search on the product name. A name that
			// matches nothing, or a metadata failure, leaves Unknown.
			dataBaseProductName = dataBaseProductName.toLowerCase();

			if (dataBaseProductName.contains("mysql"))
				databaseType = DatabaseType.MySQL;
			else if (dataBaseProductName.contains("oracle"))
				databaseType = DatabaseType.Oracle;
			else if (dataBaseProductName.contains("microsoft sql server"))
				databaseType = DatabaseType.MSSQL;

			log.debug("Database SQL Dialect: " + databaseType.name());
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}
		return databaseType;
	}


	public static boolean executeNonQuery(Connection connection, String sqlQuery) {

		// Returns true unless creating or executing the statement throws; the statement is closed
		// in finally either way.
		boolean result = true;
		Statement st = null;
		try {
			st = connection.createStatement();
			st.execute(sqlQuery);
		} catch (SQLException e) {
			log.error("executeNonQuery() runs into", e);
			result = false;
		} finally {
			try {
				if(st!=null) st.close();
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		return result;
	}


	public static Long executeCustomQuery(Connection connection, String sqlQuery, Long valueOnError) {

		Long result = valueOnError;
		Statement st = null;
		try {
			st = connection.createStatement();
			ResultSet rs = st.executeQuery(sqlQuery);
			// Only the first column of the first row is read. On an SQLException the caller's
			// valueOnError is returned.
			if(rs.next())
				result = rs.getLong(1);
			// A SQL NULL in that column yields null rather than the 0 that getLong reports.
			if(rs.wasNull())
				result = null;
		} catch (SQLException e) {
			log.error("executeCountingQuery() runs into", e);
		} finally {
			try {
				// Closing the statement also closes the ResultSet it produced, as JDBC specifies.
				if(st!=null) st.close();
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		return result;
	}
}
