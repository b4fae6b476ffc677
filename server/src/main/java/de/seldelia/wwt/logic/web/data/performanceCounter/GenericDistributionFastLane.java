/*
 * Counts, per performance counter column, how many events fell on each rounded delay value within
 * fixed time buckets. Callers get an instance through getInstance and then call getDistribution,
 * which validates the range and fills in the columns before calling executeDistributionQuery. That
 * method asks buildDistributionSql for one statement per column, runs the statements in order on
 * one connection and folds the rows into a map from column to bucket timestamp to entries.
 * Validation failures return null, and SQL errors are logged rather than thrown.
 */
package de.seldelia.wwt.logic.web.data.performanceCounter;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterDistributionResult;
import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericDistributionFastLane<E extends Enum<E>> extends PerformanceCounterFastLaneBase<E> {

	/** Logger. */
	private static final Log log = LogFactory.getLog(GenericDistributionFastLane.class);
	
	/** Column name of the delay */
	protected static final String DELAY_COLUMN = "delay";

	/** Column name of the event count */
	protected static final String EVENT_COUNT_COLUMN = "event_count";
	
	/** SQL template for distribution queries */
	protected static final String DISTRIBUTION_SQL = "SELECT FLOOR(%s / %d) AS %s, CEIL(%s) AS %s, COUNT(*) AS %s" +
			" FROM %s WHERE %s >= %d AND %s < %d" +
			" GROUP BY %s, %s ORDER BY %s, %s";

	/**
	 * Constructor.
	 * Simple automatic creation of derived instances is possible by using
	 * @see GenericDistributionFastLane#getInstance(Class)
	 * @param typeClass Class of the performance counter class
	 */
	protected GenericDistributionFastLane(Class<E> typeClass) {
		super(typeClass);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Enum<T>> GenericDistributionFastLane<T> getInstance(Class<T> typeClass) {
		// Stays null if the lookup, the constructor access or the instantiation throws, so callers
		// get null instead of an exception.
		GenericDistributionFastLane<T> instance = null;
		try {
			/* annotated tablemapping is needed to...
			 * 1) find the extended version of this performance counter class
			 * 2) reference the implementors type for using in getTypeClass()
			 */
			Class<T> pfcClass = (Class<T>) PerformanceCounterAnnotationReader.getTypeClass(typeClass);
			Class<?>[] parameters = new Class<?>[]{Class.class};
			// The implementing class found from the annotation must declare a constructor taking
			// exactly one Class argument; setAccessible lets its protected constructor be called
			// from here.
			Constructor<?> constructor = pfcClass.getDeclaredConstructor(parameters);
			constructor.setAccessible(true);
			instance = (GenericDistributionFastLane<T>) constructor.newInstance(typeClass);
		} catch (Exception e) {
			log.error("Runs into", e);
		}
		return instance;
	}
	
	/**
	 * Picks the VALID_INTERVALS entry nearest to the range divided by the load factor: a one-hour
	 * range with factor 60 gives a raw 60,000 ms and so one-minute buckets.
	 */
	public PerformanceCounterDistributionResult<E> getDistribution(long beginTime, long endTime,
			int loadFactor, Enum<E>[] columnIds) {
		long intervalMillis = intervalMillisFromLoadFactor(beginTime, endTime, loadFactor);
		return getDistribution(beginTime, endTime, intervalMillis, columnIds);
	}

	public PerformanceCounterDistributionResult<E> getDistribution(long beginTime, long endTime,
			long intervalMillis, Enum<E>[] columnIds) {
		// Every check below returns null instead of throwing, so callers must handle a null
		// result.
		if (!compatible()) {
			log.warn(INCOMPATIBLE_DBMS_MESSAGE);
			return null;
		}
		
		if (beginTime > endTime) {
			log.error("getDistribution(): begin time must not be greater than end time");
			return null;
		}
		
		if (beginTime < MIN_VALID_TIMESTAMP) {
			log.error("getDistribution(): minimum value for begin time is " + String.valueOf(MIN_VALID_TIMESTAMP));
			return null;
		}
		
		// A null or empty selection queries every constant of the table-mapping enum, in
		// declaration order.
		if (columnIds == null || columnIds.length == 0) {
			columnIds = getAllTableMappings();
		}
		
		return executeDistributionQuery(beginTime, endTime, intervalMillis, columnIds);
	}
	
	/**
	 * Executes the get distribution query
	 * @param beginTime Begin of the timerange from which values to be calculated
	 * @param endTime End of the timerange from which values to be calculated
	 * @param intervalMillis Distance between two received time points
	 * @param columnIds An array with Enumerables specifying statistic fields to be loaded.
	 * @return A result object with the distribution of the values
	 */
	protected PerformanceCounterDistributionResult<E> executeDistributionQuery(long beginTime, long endTime,
			long intervalMillis, Enum<E>[] columnIds) {

		PerformanceCounterDistributionResult<E> result = null;
		// sql[i] belongs to columnIds[i], because buildDistributionSql emits one statement per
		// column in the same order; the storing step below relies on that pairing.
		String[] sql = buildDistributionSql(beginTime, endTime, intervalMillis, columnIds);
		
		Connection connection = null;
		Statement statement = null;
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "executeStatisticsQuery");
		stopwatch.start("Overall");
		
		try {
			connection = getConnection();

			HashMap<Enum<E>, HashMap<Long, List<PerformanceCounterDistributionResult.DistributionEntry>>> dataMap = new HashMap<>();

			for (int i = 0; i != sql.length; i++) {

				statement = createReadOnlyForwardOnlyStatement(connection);

				log.debug(sql[i]);
				ResultSet resultSet = statement.executeQuery(sql[i]);
				log.debug("finished");
				
				int timestampColumnIdx = resultSet.findColumn(TIMESTAMP_COLUMN);
				int delayIdx = resultSet.findColumn(DELAY_COLUMN);
				int eventCountIdx = resultSet.findColumn(EVENT_COUNT_COLUMN);
				
				HashMap<Long, List<PerformanceCounterDistributionResult.DistributionEntry>> timestampMap = new HashMap<>();
				List<PerformanceCounterDistributionResult.DistributionEntry> distributionList = null;
				
				long currentDbTimestamp = 0;
				// Long.MAX_VALUE never equals a real bucket start, so the first row always opens a
				// new list.
				long oldDbTimestamp = Long.MAX_VALUE;
				
				while (resultSet.next()) {
					
					// The query returns a bucket index, and multiplying by the interval turns it
					// back into milliseconds: index 2 with 60,000 ms gives 120,000.
					currentDbTimestamp = resultSet.getLong(timestampColumnIdx) * intervalMillis;

					// Rows arrive ordered by bucket, so a change of bucket means the previous
					// bucket's entries are complete and can be stored.
					if (currentDbTimestamp != oldDbTimestamp) {
						if (distributionList != null) {
							timestampMap.put(oldDbTimestamp, distributionList);
						}
						distributionList = new ArrayList<>();
						oldDbTimestamp = currentDbTimestamp;
					}
					
					PerformanceCounterDistributionResult.DistributionEntry entry = new PerformanceCounterDistributionResult.DistributionEntry(
							resultSet.getLong(delayIdx), resultSet.getLong(eventCountIdx));
					distributionList.add(entry);
				}
				
				// Stores the last bucket, which has no later change to trigger storing it; a last
				// bucket whose millisecond value is 0 is not stored.
				if (distributionList != null && currentDbTimestamp != 0) {
					timestampMap.put(currentDbTimestamp, distributionList);
				}
				
				resultSet.close();
				statement.close();
				dataMap.put(columnIds[i], timestampMap);
				// The result wraps the shared dataMap and is rebuilt after each column, so if a
				// later statement throws, the returned result holds the columns finished before
				// it.
				result = new PerformanceCounterDistributionResult<E>(intervalMillis, dataMap);
			}
		} catch (SQLException e) {
			log.error("Runs into", e);
		} finally {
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
		
		stopwatch.stop("Overall", true);
		return result;
	}

	/**
	 * Builds the sql statements to get distribution values
	 * @param columnIds An array with Enumerables specifying statistic fields to be loaded.
	 * @return One SQL statement per requested column
	 */
	protected String[] buildDistributionSql(long beginTime, long endTime,
			long intervalMillis, Enum<E>[] columnIds) {

		String[] sql = new String[columnIds.length];
		
		for (int i = 0; i != columnIds.length; i++) {
			Enum<E> currentColumn = columnIds[i];

			String tableName = PerformanceCounterAnnotationReader.getTable(currentColumn);
			String column = PerformanceCounterAnnotationReader.getColumn(currentColumn);
			String aggregationSql = PerformanceCounterAnnotationReader.getAggregationSql(currentColumn);
			
			// The bucket index is FLOOR(column / interval) and the aggregation is rounded up to a
			// whole delay. Grouping by bucket and delay makes event_count the number of events
			// with that delay in that bucket.
			StringBuilder sb = new StringBuilder("SELECT FLOOR(");
			sb.append(column);
			sb.append(" / ");
			sb.append(intervalMillis);
			sb.append(") AS ");
			sb.append(TIMESTAMP_COLUMN);
			sb.append(", CEIL(");
			sb.append(aggregationSql);
			sb.append(") AS ");
			sb.append(DELAY_COLUMN);
			sb.append(", COUNT(*) AS ");
			sb.append(EVENT_COUNT_COLUMN);
			sb.append(" FROM ");
			sb.append(tableName);	
			sb.append(" WHERE ");
			sb.append(column);
			// The range is half-open: events at beginTime are included and events at endTime are
			// not.
			sb.append(" >= ");
			sb.append(beginTime);
			sb.append(" AND ");
			sb.append(column);
			sb.append(" < ");
			sb.append(endTime);
			sb.append(" GROUP BY ");
			sb.append(TIMESTAMP_COLUMN);
			sb.append(", ");
			sb.append(DELAY_COLUMN);
			// Delays of zero or less are dropped, and the order by bucket then delay lets
			// executeDistributionQuery group the rows in one pass.
			sb.append(" HAVING ");
			sb.append(DELAY_COLUMN);
			sb.append(" > 0 ORDER BY ");
			sb.append(TIMESTAMP_COLUMN);
			sb.append(", ");
			sb.append(DELAY_COLUMN);
			sql[i] = sb.toString();
		}
		
		return sql;
	}
}
