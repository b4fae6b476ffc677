package de.seldelia.wwt.logic.web.data.performanceCounter;

import de.seldelia.util.database.DatabaseType;
import de.seldelia.util.database.DatabaseUtil;
import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PerformanceCounterFastLaneBase<E extends Enum<E>> extends FastLaneReader {

	/** Logger. */
	private static final Log log = LogFactory.getLog(PerformanceCounterFastLaneBase.class);

	/** Column identifier for timestamps */
	public static final String TIMESTAMP_COLUMN = "timestamp";

	/** Message text*/
	protected static final String INCOMPATIBLE_DBMS_MESSAGE = "Performance counter not available for currently used DBMS";

	/** Valid values of the requested interval, measured in milliseconds.
	 * 1 s, 5 s, 10 s, 30 s, 1 m, 2 m, 5 m, 10 m, 15 m, 20 m, 30 m, 45 m,
	 * 1 h, 2 h, 4 h, 6 h, 8 h, 10 h, 12 h, 18 h, 24 h */
	protected static final long[] VALID_INTERVALS = new long[]{1 * 1000, 5 * 1000,
		10 * 1000, 30 * 1000, 1 * 60 * 1000, 2 * 60 * 1000, 5 * 60 * 1000,
		10 * 60 * 1000, 15 * 60 * 1000, 20 * 60 * 1000, 30 * 60 * 1000, 45 * 60 * 1000,
		1 * 60 * 60 * 1000, 2 * 60 * 60 * 1000, 4 * 60 * 60 * 1000,
		6 * 60 * 60 * 1000, 8 * 60 * 60 * 1000, 10 * 60 * 60 * 1000,
		12 * 60 * 60 * 1000, 18 * 60 * 60 * 1000, 24 * 60 * 60 * 1000};

	/** Lowest accepted timestamp, measured in milliseconds. */
	protected static final long MIN_VALID_TIMESTAMP = 946681200000L;

	/** Name of the table for which statistics are retrieved */
	protected final String TABLE_NAME;

	
	/** SQL statement for getting type of a query as basic or group*/
	protected static final String CHECK_BASIC_UNIT = "SELECT is_basic FROM unit_model WHERE unit_id = %d";
	protected static final String GET_GROUP_CHILDREN =
			"SELECT uxu.unit_id FROM unitmodel_x_unitmodel uxu, unit_model um " +
			"WHERE uxu.group_id = %d AND um.is_basic = 1 AND uxu.unit_id = um.unit_id " +
			"ORDER BY uxu.unit_id";

	
	public static enum QueryType {
		/** All units are queried */
		AllUnits,
		/** A basic unit is queried */
		Unit,
		/** A unit group is queried */
		Group,
		/** No unit is queried */
		None
	}

	
	/** Class of the performance counter table-mapping */
	protected Class<E> typeClass;

	/**
	 * Constructor.
	 * @param typeClass Class of the performance counter class
	 */
	protected PerformanceCounterFastLaneBase(Class<E> typeClass) {
		this.typeClass = typeClass;
		// Read once from the annotation of the table-mapping enum.
		TABLE_NAME = PerformanceCounterAnnotationReader.getTableName(typeClass);
	}

	/**
	 * Returns a list of all field descriptions
	 * @return All constants of the table-mapping enum
	 */
	protected Enum<E>[] getAllTableMappings() {
		return typeClass.getEnumConstants();
	}

	/**
	 * Returns true if the current database (type) is compatible with the extended performance counters. False otherwise.
	 */
	public boolean compatible() {
		// Only the DBMS types listed here are accepted; any other database makes the query methods
		// return null.
		return databaseType == DatabaseType.MySQL ||
			databaseType == DatabaseType.MSSQL ||
			databaseType == DatabaseType.Oracle;
	}

	/**
	 * Returns true if the current database (type) is fully compatible with the extended performance counters. False otherwise.
	 */
	public boolean fullyCompatible() {
		return databaseType == DatabaseType.MySQL;
	}

	/**
	 * Divides the time range by the load factor and rounds the result to the nearest valid interval set up in @see VALID_INTERVALS;
	 * @return The chosen interval in milliseconds
	 */
	protected static long intervalMillisFromLoadFactor(long beginTime, long endTime, int loadFactor) {
		// Integer division, so loadFactor 0 throws ArithmeticException.
		long rawInterval = (endTime - beginTime) / loadFactor;
		long minDiff = Long.MAX_VALUE;
		long currentDiff;
		long intervalMillis = 3600000;

		for (int i = 0; i != VALID_INTERVALS.length; i++) {
			currentDiff = Math.abs(rawInterval - VALID_INTERVALS[i]);
			// A strict comparison keeps the earlier, smaller interval on a tie.
			if (currentDiff < minDiff) {
				minDiff = currentDiff;
				intervalMillis = VALID_INTERVALS[i];	
			}
		}

		return intervalMillis;
	}

	/**
	 * Checks if a units is a basic unit
	 */
	protected boolean isBasicUnit(long unitId) {
		boolean result = false;
		Connection connection = null;

		try {
			connection = getConnection();
			Long isBasic = DatabaseUtil.executeCustomQuery(connection,
					String.format(CHECK_BASIC_UNIT, unitId), (long) -1);

			// Only exactly 1 counts as basic. A SQL error also gives false.
			if (isBasic != null && isBasic.equals((long) 1)) {
				result = true;
			}
		} catch(SQLException e) {
			log.error("Error creating SQL connection", e);
		} finally {
			try {
				if (connection != null) connection.close();
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}

		return result;
	}

	/**
	 * Returns the unique ids of basic units of a group
	 */
	protected List<Long> getGroupChildren(long groupId) {
		// Never null. On an error or when the group has no basic children, the list is empty.
		List<Long> units = new ArrayList<>();
		Connection connection = null;
		Statement statement = null;

		try {
			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);
			String sql = String.format(GET_GROUP_CHILDREN, groupId);
			
			ResultSet resultSet = statement.executeQuery(sql);

			while (resultSet.next()) {
				units.add(resultSet.getLong(1));
			}

			resultSet.close();

		} catch(SQLException e) {
			log.error("Error creating SQL connection", e);
		} finally {
			try {
				if (statement != null) statement.close();
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
			try {
				if (connection != null) connection.close();
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}

		return units;
	}

	/**
	 * Checks if an unit is a basic unit or a group
	 * @return Returns QueryType.Unit for basic units, QueryType.Group for groups or QueryType.AllUnits if the ID is null
	 */
	protected QueryType queryType(Long unitId) {
		QueryType queryType;

		// Any id that is not a basic unit is treated as a group, including unknown ids and ids
		// whose lookup failed. QueryType.None is never returned here.
		if (unitId == null) { 
			queryType = QueryType.AllUnits;
		} else {
			if (isBasicUnit(unitId)) {
				queryType = QueryType.Unit;
			} else {
				queryType = QueryType.Group;
			}
		}
		return queryType;
	}

}
