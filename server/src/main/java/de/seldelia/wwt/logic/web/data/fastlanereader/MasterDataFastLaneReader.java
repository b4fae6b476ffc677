/*
 * Reads the names of the roles a user holds from the account, group and role link tables in one
 * parameterised query. getAllRolesForUser gets the SQL text with placeholders, binds the
 * lower-cased user name to each placeholder, and maps every result row to a Role that carries only
 * its name. A stopwatch times the database access, the mapping and the whole call. Statement and
 * connection are closed in the finally block whether the read succeeds or throws.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader;

import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MasterDataFastLaneReader extends FastLaneReader
{
	private final static Log log = LogFactory.getLog(MasterDataFastLaneReader.class);
	
	/**
	 * Collects the names of roles granted to the user directly or through groups, plus the section
	 * roles linked to either. On SQL failure the error is logged and an IllegalStateException is
	 * thrown, so no incomplete list is returned.
	 */
	public List<Role> getAllRolesForUser(String userName)
	{
		log.debug("getAllRolesForUserFastLaneRead called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getAllRolesForUserFastLaneRead");
		stopwatch.start("Overall");		
	
		List<Role> resultingRoleList = new ArrayList<>();
		
		Connection connection = null;
		PreparedStatement statement = null;
		
		try
		{
			stopwatch.start("Database access");
			
			connection = getConnection();
			
			// Passing ? puts a JDBC placeholder at each user-name position, so the name is bound
			// as a parameter instead of being written into the SQL text.
			String sql = generateAllRolesForUserSql("?");
			statement = connection.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			
			// The user name is bound to all four placeholders, lower-cased like the query text.
			String parsedUsername = userName == null ? null : userName.toLowerCase();
			// The upper bound of 4 must equal the number of USERNAME insertions in
			// generateAllRolesForUserSql; a mismatch leaves a placeholder unbound or binds a
			// nonexistent index.
			for (int index = 1; index <= 4; index++)
			{
				statement.setString(index, parsedUsername);
			}
					
			log.debug("Executed SQL: " + sql);
			ResultSet resultSet = statement.executeQuery();
			
			stopwatch.stop("Database access", true);
			stopwatch.start("Build DTO");

			// Rows come only from the role table, filtered by IN, so a role reachable through
			// several of the four paths is listed once.
			while (resultSet.next())
			{
				Role value = new Role();
				value.setRoleName(resultSet.getString("ROLE_NAME"));
				resultingRoleList.add(value);
			}
			
			// Logs the mapping time together with the number of roles built.
			stopwatch.stop("Build DTO", true, resultingRoleList.size());
		}
		catch (SQLException sqlexception)
		{
			log.error("runs into: ", sqlexception);
			stopwatch.stop("Overall", true);
			throw new IllegalStateException("Roles for user could not be read", sqlexception);
		}
		finally
		{
			try
			{
				if(statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException e)
			{
				log.error("runs into: ", e);
			}
			
			try
			{
				if(connection != null)
				{
					connection.close();
				}
			}
			catch (SQLException e)
			{
				log.error("runs into: ", e);
			}
		}
		
		// Runs after the finally block; when the query fails the overall time is logged in the catch block.
		stopwatch.stop("Overall", true);
		
		return resultingRoleList;
	}
	
	/**
	 * Each of the four OR branches repeats the account lookup by user name inside its own nested
	 * subqueries, which is why the argument is inserted four times and the caller binds four
	 * parameters.
	 */
	private static String generateAllRolesForUserSql(String USERNAME) {
		String sql = appendStrings("""
				SELECT
				      r.ROLE_NAME
				FROM role r
				WHERE r.id IN (SELECT id_role FROM account_x_role WHERE id_account IN (SELECT id FROM account WHERE account.username = """, USERNAME, "))" +
				      """
						OR r.id IN (SELECT id_role FROM groupident_x_role WHERE id_groupident IN (SELECT id_groupident FROM account_x_groupident WHERE id_account IN (SELECT id FROM account WHERE account.username = """,
				      USERNAME, "))) " +
				      """
						OR r.id IN (SELECT id_sectionrole FROM role_x_role WHERE id_role IN (SELECT id_role FROM groupident_x_role WHERE id_groupident IN (SELECT id_groupident FROM account_x_groupident WHERE id_account IN (SELECT id FROM account WHERE account.username = """,
				      USERNAME, ")))) " +
				      """
						OR r.id IN (SELECT id_sectionrole FROM role_x_role WHERE id_role IN (SELECT id_role FROM account_x_role WHERE id_account IN (SELECT id FROM account WHERE account.username = """,
				      USERNAME, ")))");
		// Lower-casing the whole text affects only keywords and table and column names, because
		// the user name arrives through the placeholders.
		return sql.toLowerCase();
	}
}
