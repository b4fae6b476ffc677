package de.seldelia.wwt.logic.web.data.fastlanereader.base;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Base class for replay fastlane reader implementations.
 */
public abstract class ReplayFastLaneBase extends FastLaneReader {

	/**
	 * Closes the result set, the statement and the connection, each if given; errors on closing
	 * are ignored.
	 */
	protected void closeQuietly(Statement statement, ResultSet resultSet, Connection connection) {
		try {
			if (resultSet != null) resultSet.close();
		} catch (SQLException e) {
			// ignored
		}
		try {
			if (statement != null) statement.close();
		} catch (SQLException e) {
			// ignored
		}
		try {
			if (connection != null) connection.close();
		} catch (SQLException e) {
			// ignored
		}
	}
}
