package de.seldelia.wwt.logic.web.data;

import de.seldelia.wwt.logic.app.util.Stopwatch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Replay reader that loads flight-related GSE and staff allocation records created at or before a
 * given time and returns them as event-style value maps.
 */
public class ReplayFastLaneReader extends FastLaneReader {

	//****************************************************************************************************************************

	private static final Log log = LogFactory.getLog(ReplayFastLaneReader.class);

	//****************************************************************************************************************************

	private String generateInitialFisGseCacheSql (Set<String> flightIds, long since, int maxRowsLimit) {

		String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.CUSTOMER_GSE_CODE, ",
				"f.CUSTOMER_CREATE_TIME, um.MODEL_TYPE, um.REGISTRATION_NUMBER, ",
				"us.NAME AS USERNAME_CACHE, uss.NAME AS USERNAME_HISTORY ",
				"FROM fis_gse_cache f ");

		String leftJoin = appendStrings("LEFT JOIN unit_identity ui ON f.CUSTOMER_GSE_CODE = ui.NAME ",
				"LEFT JOIN unit_model um ON um.UNIT_ID = ui.UNIT_ID ",
				"LEFT JOIN use_cache uc ON uc.UNIT_ID = ui.UNIT_ID AND uc.BEGIN_TIME <= f.CUSTOMER_CREATE_TIME ",
				"LEFT JOIN use_history uh ON uh.UNIT_ID = ui.UNIT_ID AND f.CUSTOMER_CREATE_TIME BETWEEN uh.BEGIN_TIME AND uh.END_TIME ",
				"LEFT JOIN use_user us ON us.ID = uc.USER_ID ",
				"LEFT JOIN use_user uss ON uss.ID = uh.USER_ID");

		// Since is inlined as a number rather than bound, so the flight-id placeholders are the
		// only parameters.
		String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME <= ", String.valueOf(since));

		String flightsSql = "";
		if (flightIds != null && !flightIds.isEmpty()) {
			// The placeholder count comes from the same set that bindFlightIds iterates, so
			// placeholders and bound values always match in number.
			flightsSql = appendStrings(" AND f.UNIQUE_FLIGHT_NUMBER IN (", parameterList(flightIds.size()), ")");
		}

		sql = appendStrings(sql, leftJoin, sqlWhereClause, flightsSql);

		if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
					limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
					// Appending with AND relies on the WHERE clause always being present. For
					// MySQL the LIMIT goes at the very end. Any other database type gets no row
					// cap.
					limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

		// Only the SQL text is lowercased; bound values are not affected. Reading columns by their
		// uppercase names still works because JDBC column-label lookup is case-insensitive.
		return sql.toLowerCase();
	}

	//****************************************************************************************************************************

	public List<HashMap> getInitialFisGseHistory(Set<String> flightIds, long since) {
		log.debug("getInitialFisGseHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialFisGseHistory");
		stopwatch.start("overall");

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		List<HashMap> ret = new ArrayList<HashMap>();

		// Returns before touching the database, so the generated IN list is never empty here.
		if (flightIds == null || flightIds.size() == 0) {
			return ret;
		}
		try {
			// get connection
			Connection connection = dataSource.getConnection();

			if (connection != null) {

				String sql = generateInitialFisGseHistorySql(flightIds, since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				bindFlightIds(statement, flightIds);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					// A limit of 0 passes fetch size 0, which JDBC treats as leaving the driver
					// default in place.
					statement.setFetchSize(maxRowsLimit);
				}
				ResultSet resultSet = statement.executeQuery();
				// The loop below reads from the cursor's current position, so the count must leave
				// the cursor before the first row. The scroll-sensitive type is requested on the
				// statement above.
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				// The query itself is capped at maxRowsLimit rows, so reaching the cap counts as
				// exceeded and an empty list is returned. With a limit of 500 and exactly 500
				// matching rows, nothing is returned.
				if (maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long costumerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
						String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
						String costumerGseCode = resultSet.getString("CUSTOMER_GSE_CODE");
						String gseModelType = resultSet.getString("MODEL_TYPE");
						String registrationNumber = resultSet.getString("REGISTRATION_NUMBER");
						String userNameCache = resultSet.getString("USERNAME_CACHE");
						String userNameHistory = resultSet.getString("USERNAME_HISTORY");

						HashMap valueMap = new HashMap<>();
						valueMap.put("DataType", "data_type_SinglGSEAllocationEventUPDATE");
						valueMap.put("oid", uniqueFlightNumber);
						valueMap.put("GSEAllocationGSEID", costumerGseCode);

						if (gseModelType != null && gseModelType.length() != 0) {
							valueMap.put("GSEAllocationGSEType", gseModelType);
						}
						if (registrationNumber != null && registrationNumber.length() != 0) {
							valueMap.put("GSEAllocationRegistrationNumber", registrationNumber);
						}
						// The cache user name wins over the history user name. Empty strings count
						// as absent, so the key is left out when both are empty.
						if (userNameCache != null && userNameCache.length() != 0) {
							valueMap.put("GSEAllocationDriverName", userNameCache);
						} else {
							if (userNameHistory != null && userNameHistory.length() != 0) {
								valueMap.put("GSEAllocationDriverName", userNameHistory);
							}
						}
						// Stored as a boxed Long holding the raw CUSTOMER_CREATE_TIME value.
						valueMap.put("ServerTime", costumerCreateTime);
						ret.add(valueMap);
					}

					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, ret.size());
				}
			}
		} catch (SQLException e) {
			// On failure the error is only logged, and whatever rows were collected so far are
			// returned.
			log.error("runs into: ", e);
		}
		stopwatch.stop("overall", true);
		return ret;
	}

	//****************************************************************************************************************************

	private String generateInitialFisGseHistorySql (Set<String> flightIds, long since, int maxRowsLimit) {

		String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.CUSTOMER_GSE_CODE, ",
				"f.CUSTOMER_CREATE_TIME, um.MODEL_TYPE, um.REGISTRATION_NUMBER, ",
				"us.NAME AS USERNAME_CACHE, uss.NAME AS USERNAME_HISTORY ",
				"FROM fis_gse_history f ");

		String leftJoin = appendStrings("LEFT JOIN unit_identity ui ON f.CUSTOMER_GSE_CODE = ui.NAME ",
				"LEFT JOIN unit_model um ON um.UNIT_ID = ui.UNIT_ID ",
				"LEFT JOIN use_cache uc ON uc.UNIT_ID = ui.UNIT_ID AND uc.BEGIN_TIME <= f.CUSTOMER_CREATE_TIME ",
				"LEFT JOIN use_history uh ON uh.UNIT_ID = ui.UNIT_ID AND f.CUSTOMER_CREATE_TIME BETWEEN uh.BEGIN_TIME AND uh.END_TIME ",
				"LEFT JOIN use_user us ON us.ID = uc.USER_ID ",
				"LEFT JOIN use_user uss ON uss.ID = uh.USER_ID");

		String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME <= ", String.valueOf(since));

		String flightsSql = "";
		if (flightIds != null && !flightIds.isEmpty()) {
			flightsSql = appendStrings(" AND f.UNIQUE_FLIGHT_NUMBER IN (", parameterList(flightIds.size()), ")");
		}

		sql = appendStrings(sql, leftJoin, sqlWhereClause, flightsSql);

		if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
					limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
					limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

		return sql.toLowerCase();
	}

	//****************************************************************************************************************************

	public List<HashMap> getInitialFisStaffCache(Set<String> flightIds, long since) {
		log.debug("getFisStaffCache called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getFisStaffCache");
		stopwatch.start("overall");

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		List<HashMap> ret = new ArrayList<HashMap>();

		if (flightIds == null || flightIds.size() == 0) {
			return ret;
		}
		try {
			// get connection
			Connection connection = dataSource.getConnection();

			if (connection != null) {

				String sql = generateInitialFisStaffCacheSql(flightIds, since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				bindFlightIds(statement, flightIds);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				ResultSet resultSet = statement.executeQuery();
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if (maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long costumerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
						String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
						String personalNumber = resultSet.getString("PERSONAL_NUMBER");
						String firstName = resultSet.getString("FIRST_NAME");
						String lastName = resultSet.getString("LAST_NAME");
						String shortName = resultSet.getString("SHORT_NAME");
						String teamId = resultSet.getString("TEAM_ID");
						String staffFunctionCode = resultSet.getString("STAFF_FUNCTION_CODE");

						HashMap valueMap = new HashMap<>();
						valueMap.put("DataType", "data_type_SinglStaffAllocationEventUPDATE");
						valueMap.put("oid", uniqueFlightNumber);

						// Staff fields are only null-checked, so empty strings are passed through
						// as values.
						if (personalNumber != null) {
							valueMap.put("StaffAllocationPersonalNumber", personalNumber);
						}
						// Both parts must be non-empty, for example "Anna" and "Berg" give "Anna
						// Berg". Otherwise the short name is used, which is only null-checked, so
						// an empty short name is still stored.
						if (firstName != null && firstName.length() != 0 && lastName != null && lastName.length() != 0) {
							valueMap.put("StaffAllocationName", firstName + " " + lastName);
						} else {
							if (shortName != null) {
								valueMap.put("StaffAllocationName", shortName);
							}
						}
						if (teamId != null) {
							valueMap.put("StaffAllocationTeamID", teamId);
						}
						if (staffFunctionCode != null) {
							valueMap.put("StaffAllocationFuntionCode", staffFunctionCode);
						}
						valueMap.put("ServerTime", costumerCreateTime);
						ret.add(valueMap);
					}

					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, ret.size());
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}
		stopwatch.stop("overall", true);
		return ret;
	}

	//****************************************************************************************************************************

	private String generateInitialFisStaffCacheSql (Set<String> flightIds, long since, int maxRowsLimit) {

		// Staff rows need no joins because all the fields come from the one table.
		String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.PERSONAL_NUMBER, ",
				"f.CUSTOMER_CREATE_TIME, f.FIRST_NAME, f.LAST_NAME, ",
				"f.SHORT_NAME, f.TEAM_ID, f.STAFF_FUNCTION_CODE ",
				"FROM fis_staff_cache f ");

		String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME <= ", String.valueOf(since));

		String flightsSql = "";
		if (flightIds != null && !flightIds.isEmpty()) {
			flightsSql = appendStrings(" AND f.UNIQUE_FLIGHT_NUMBER IN (", parameterList(flightIds.size()), ")");
		}

		// The WHERE clause is always present here too, which the Oracle ROWNUM branch below
		// depends on.
		sql = appendStrings(sql, sqlWhereClause, flightsSql);

		if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
					limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
					limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

		return sql.toLowerCase();
	}

	//****************************************************************************************************************************

	public List<HashMap> getInitialFisStaffHistory (Set<String> flightIds, long since) {
		log.debug("getInitialFisStaffHistory called");
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "getInitialFisStaffHistory");
		stopwatch.start("overall");

		int maxRowsLimit = getRowLimit();
		log.debug("maxRowsFetchLimit: " + maxRowsLimit);
		List<HashMap> ret = new ArrayList<HashMap>();

		if (flightIds == null || flightIds.size() == 0) {
			return ret;
		}
		try {
			// get connection
			Connection connection = dataSource.getConnection();

			if (connection != null) {

				String sql = generateInitialFisStaffHistorySql(flightIds, since, maxRowsLimit);
				log.debug("Executed SQL: " + sql);
				stopwatch.start("dataBase access");
				PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
				bindFlightIds(statement, flightIds);
				if (databaseType.equals(FastLaneBase.DatabaseType.Oracle)) {
					statement.setFetchSize(maxRowsLimit);
				}
				ResultSet resultSet = statement.executeQuery();
				int size = rowCount(resultSet);
				stopwatch.stop("dataBase access", true, size);
				if (maxRowsLimit != 0 && size >= maxRowsLimit) {
					log.debug("row limit exceeded: " + maxRowsLimit);
				} else {
					log.debug("building Maps...");
					stopwatch.start("building DTO");

					while (resultSet.next()) {
						long costumerCreateTime = resultSet.getLong("CUSTOMER_CREATE_TIME");
						String uniqueFlightNumber = resultSet.getString("UNIQUE_FLIGHT_NUMBER");
						String personalNumber = resultSet.getString("PERSONAL_NUMBER");
						String firstName = resultSet.getString("FIRST_NAME");
						String lastName = resultSet.getString("LAST_NAME");
						String shortName = resultSet.getString("SHORT_NAME");
						String teamId = resultSet.getString("TEAM_ID");
						String staffFunctionCode = resultSet.getString("STAFF_FUNCTION_CODE");

						HashMap valueMap = new HashMap<>();
						valueMap.put("DataType", "data_type_SinglStaffAllocationEventUPDATE");
						valueMap.put("oid", uniqueFlightNumber);

						if (personalNumber != null) {
							valueMap.put("StaffAllocationPersonalNumber", personalNumber);
						}
						if (firstName != null && firstName.length() != 0 && lastName != null && lastName.length() != 0) {
							valueMap.put("StaffAllocationName", firstName + " " + lastName);
						} else {
							if (shortName != null) {
								valueMap.put("StaffAllocationName", shortName);
							}
						}
						if (teamId != null) {
							valueMap.put("StaffAllocationTeamID", teamId);
						}
						if (staffFunctionCode != null) {
							valueMap.put("StaffAllocationFuntionCode", staffFunctionCode);
						}
						valueMap.put("ServerTime", costumerCreateTime);
						ret.add(valueMap);
					}

					statement.close();
					resultSet.close();
					connection.close();
					resultSet = null;
					stopwatch.stop("building DTO", true, ret.size());
				}
			}
		} catch (SQLException e) {
			log.error("runs into: ", e);
		}
		stopwatch.stop("overall", true);
		return ret;
	}

	//****************************************************************************************************************************

	private String generateInitialFisStaffHistorySql (Set<String> flightIds, long since, int maxRowsLimit) {

		String sql = appendStrings("SELECT f.UNIQUE_FLIGHT_NUMBER, f.PERSONAL_NUMBER, ",
				"f.CUSTOMER_CREATE_TIME, f.FIRST_NAME, f.LAST_NAME, ",
				"f.SHORT_NAME, f.TEAM_ID, f.STAFF_FUNCTION_CODE ",
				"FROM fis_staff_history f ");

		String sqlWhereClause = appendStrings(" WHERE f.CUSTOMER_CREATE_TIME <= ", String.valueOf(since));

		String flightsSql = "";
		if (flightIds != null && !flightIds.isEmpty()) {
			flightsSql = appendStrings(" AND f.UNIQUE_FLIGHT_NUMBER IN (", parameterList(flightIds.size()), ")");
		}

		sql = appendStrings(sql, sqlWhereClause, flightsSql);

		if (maxRowsLimit != 0) {
            String limitRowsSQL = "";
            String maxRowsLimitStr = String.valueOf(maxRowsLimit);
            switch (databaseType) {
                case MySQL:
					limitRowsSQL = appendStrings(" LIMIT ", maxRowsLimitStr);
                    break;
                case Oracle:
					limitRowsSQL = appendStrings(" AND ROWNUM <= ", maxRowsLimitStr);
                    break;
            }
            sql = appendStrings(sql, limitRowsSQL);
        }

		return sql.toLowerCase();
	}

	//****************************************************************************************************************************

	private static String parameterList(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	//****************************************************************************************************************************

	private static void bindFlightIds(PreparedStatement statement, Set<String> flightIds) throws SQLException {
		int index = 1;
		for (String flightId : flightIds) {
			// Ids are lowercased here, independently of the SQL text. A null id is bound as SQL
			// NULL, which never matches inside IN. Indexes start at 1 and follow the set's
			// iteration order, which is irrelevant for an IN list.
			statement.setString(index++, flightId == null ? null : flightId.toLowerCase());
		}
	}

}
