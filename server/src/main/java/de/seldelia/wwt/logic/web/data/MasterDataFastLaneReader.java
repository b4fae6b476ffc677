/*
 * Reads the names of all roles a user holds with one JDBC query on the inherited DataSource.
 * getAllRolesForUser gets the SQL from generateAllRolesForUserSql with a bind placeholder and
 * binds the lower-cased user name. It turns each row into a RoleValue and closes the JDBC
 * resources, timing the database access and the DTO building with a Stopwatch.
 */
package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MasterDataFastLaneReader extends FastLaneReader {
  private static final Log log = LogFactory.getLog(MasterDataFastLaneReader.class);

  /**
   * The returned list is never null. It is empty when no role matches, no connection is obtained,
   * or an SQLException occurs before any row is read; a failure while reading keeps the roles read
   * so far. A null user name is bound as "".
   */
  public List<RoleValue> getAllRolesForUser(String userName) {
    log.debug("getAllRolesForUserFastLaneRead called");

    Stopwatch stopwatch =
        new Stopwatch(FastLaneReader.class, "getAllRolesForUserFastLaneRead");
    stopwatch.start("overall");

    List<RoleValue> roleSummary = new ArrayList<RoleValue>();
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try {
      // the query is matched in lower case, so the bound user name is too
      String sqlUsername = userName != null ? userName.toLowerCase() : "";

      log.debug("database access...");
      stopwatch.start("dataBase access");
      connection = dataSource.getConnection();
      if (connection != null) {

        // Passing "?" as the user name expression keeps the name out of the SQL text; the
        // generator inserts it once in each of its four branches.
        String sql = generateAllRolesForUserSql("?");

        log.debug("Executed SQL: " + sql);
        statement = connection.prepareStatement(sql);
        // the user name is bound to each of the four placeholders
        for (int i = 1; i <= 4; i++) {
          statement.setString(i, sqlUsername);
        }
        resultSet = statement.executeQuery();
        stopwatch.stop("dataBase access", true);


        stopwatch.start("building DTO");
        while (resultSet.next()) {
          RoleValue value = new RoleValue();
          // Column labels match case-insensitively, so ROLE_NAME finds role_name in the
          // lower-cased SQL.
          value.setRolename(resultSet.getString("ROLE_NAME"));
          roleSummary.add(value);
        }
        // Closing and nulling on the normal path lets the finally block skip resources that are
        // already closed.
        statement.close();
        resultSet.close();
        connection.close();
        resultSet = null;
        statement = null;
        connection = null;
        stopwatch.stop("building DTO", true, roleSummary.size());
      }
    } catch (SQLException e) {
      log.error("runs into: ", e);
    } finally {
      try {
        if (resultSet != null) {
          resultSet.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
      try {
        if (connection != null) {
          connection.close();
        }
      } catch (SQLException e) {
        log.error("runs into: ", e);
      }
    }

    stopwatch.stop("overall", true);

    return roleSummary;
  }

  /**
   * Generates the SQL selecting all roles of a user, directly or through groups and section roles.
   * 
   * @param username the user name expression inserted into the query
   * @return the SQL in lower case
   */
  private static String generateAllRolesForUserSql(String username) {

    // The four OR branches cover roles assigned to the account directly, roles of the account's
    // groups, section roles linked from those group roles, and section roles linked from the
    // direct roles. All filter one scan of role, so a role reachable along several paths appears
    // once.
    String sql =
        appendStrings("SELECT r.ROLE_NAME FROM role r WHERE ",
            "r.id IN (SELECT id_role FROM account_x_role WHERE id_account IN (SELECT id FROM account WHERE account.username = ",
            username, ")) OR ",
            "r.id IN (SELECT id_role FROM groupident_x_role WHERE id_groupident IN (SELECT id_groupident FROM account_x_groupident WHERE id_account IN (SELECT id FROM account WHERE account.username = ",
            username, "))) OR ",
            "r.id IN (SELECT id_sectionrole FROM role_x_role WHERE id_role IN (SELECT id_role FROM groupident_x_role WHERE id_groupident IN (SELECT id_groupident FROM account_x_groupident WHERE id_account IN (SELECT id FROM account WHERE account.username = ",
            username, ")))) OR ",
            "r.id IN (SELECT id_sectionrole FROM role_x_role WHERE id_role IN (SELECT id_role FROM account_x_role WHERE id_account IN (SELECT id FROM account WHERE account.username = ",
            username, ")))");
    // Lower-casing leaves the ? placeholders intact and changes only keywords, table and column
    // names.
    return sql.toLowerCase();
  }


}
