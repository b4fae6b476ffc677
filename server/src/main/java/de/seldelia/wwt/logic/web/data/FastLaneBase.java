/*
 * Base of the fast-lane readers. At construction it looks up the DataSource bound under java:/wwt
 * and opens one connection only to read the database product name, which it maps to a DatabaseType
 * kept for subclasses. It also offers appendStrings for building SQL text.
 */
package de.seldelia.wwt.logic.web.data;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FastLaneBase {
  private static final Log log = LogFactory.getLog(FastLaneBase.class);


  protected DataSource dataSource;
  protected DatabaseType databaseType;

  protected enum DatabaseType {
    MySQL, Oracle, MSSQL, Unknown
  }


  public FastLaneBase() {
    try {

      final InitialContext ctx = new InitialContext();
      dataSource = (DataSource) ctx.lookup("java:/wwt");

      String dataBaseProductName;
      // Closing in finally returns the connection to the pool even when reading the metadata
      // throws.
      Connection connection = dataSource.getConnection();
      try {
        DatabaseMetaData metaData = connection.getMetaData();
        dataBaseProductName = metaData.getDatabaseProductName();
      } finally {
        connection.close();
      }
      log.debug("DatabaseProductName: " + dataBaseProductName);
      // Matching is by substring on the lower-cased name, e.g. "Microsoft SQL Server" becomes
      // "microsoft sql server" and selects MSSQL; any other name gives Unknown.
      dataBaseProductName = dataBaseProductName.toLowerCase();

      if (dataBaseProductName.contains("mysql")) {
        databaseType = DatabaseType.MySQL;
      } else if (dataBaseProductName.contains("oracle")) {
        databaseType = DatabaseType.Oracle;
      } else if (dataBaseProductName.contains("microsoft sql server")) {
        databaseType = DatabaseType.MSSQL;
      } else {
        databaseType = DatabaseType.Unknown;
      }

      log.debug("Database SQL Dialect: " + databaseType.name());

    } catch (NamingException e) {
      // On a lookup or SQL failure the error is only logged; dataSource can then be null, and
      // databaseType stays null rather than Unknown.
      log.error("runs into: ", e);
    } catch (SQLException e) {
      log.error("runs into: ", e);
    }

  }


  /**
   * Joins the arguments in order and skips null ones, e.g. ("a", null, "b") gives "ab"; a null or
   * empty array gives "".
   */
  protected static final String appendStrings(String... strings) {
    if (strings == null || strings.length == 0) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i != strings.length; i++) {
      if (strings[i] != null) {
        sb.append(strings[i]);
      }
    }

    return sb.toString();
  }
}
