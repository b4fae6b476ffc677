package de.seldelia.wwt.logic.web.data.performanceCounter;

import de.seldelia.util.database.DatabaseUtil;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterInterval;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterIntervalResult;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterResult;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.UnitEventStatisticsDto;
import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.UnitTreeFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitIdNodeMatcher;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitNodeType;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base for performance counter statistics access
 */
public abstract class PerformanceCounterStatisticsBase<E extends Enum<E>> extends PerformanceCounterFastLaneBase<E> {
	static final Log log = LogFactory.getLog(PerformanceCounterStatisticsBase.class);

	private final long INTERVAL_DURATION;
	private final Object UPDATE_SYNC_OBJECT;
	
	protected static final String FIND_INITIAL_TIME_STAMP_SQL = "SELECT MIN(%s) FROM %s WHERE %s >= %d";
	protected final String CLEAR_PERFORMANCE_COUNTER_TABLE_SQL;
	protected final String PERFORMANCE_COUNTER_ROW_COUNT_SQL;
	protected final String FILL_DATA_SQL;
	protected final String FIND_MAX_TIMESTAMP;
	
	/**
	 * Counts events per unit within [timestamp, timestamp + interval), so each unit appears once.
	 */
	protected static final String EVENTS_PER_UNIT_PER_INTERVAL = "SELECT %s, COUNT(*) AS %s FROM %s "
			+ "WHERE %s >= %d AND %s < %d GROUP BY %s";
	
	/**
	 * Base constructor for performance counter
	 * 
	 * @param typeClass type class of particular performance counter implementation
	 */
	protected PerformanceCounterStatisticsBase(Class<E> typeClass) {
		super(typeClass);
		this.typeClass = typeClass;
		
        INTERVAL_DURATION = PerformanceCounterAnnotationReader.getIntervalDuration(typeClass);
        // getUpdateSyncObject() runs during base construction, before the subclass field
        // initializers. An override must not rely on the subclass's instance fields.
        UPDATE_SYNC_OBJECT = getUpdateSyncObject();

        // TABLE_NAME must already be set by the superclass constructor, since these statements are
        // built from it here.
        CLEAR_PERFORMANCE_COUNTER_TABLE_SQL = appendStrings("DELETE FROM ", TABLE_NAME);
        PERFORMANCE_COUNTER_ROW_COUNT_SQL = appendStrings("SELECT COUNT(*) FROM ", TABLE_NAME);
        // Each mapping's events are counted per whole hour and stored under that bucket, so a raw
        // time of 7200000 becomes bucket 2. ON DUPLICATE KEY UPDATE replaces the counter of a
        // bucket that already exists, so inserting the same range twice overwrites the count
        // rather than doubling it. The format arguments, in order, are: counter column, time
        // column, source table, time column, begin millis, time column, exclusive end millis, and
        // the counter column twice.
        FILL_DATA_SQL = appendStrings("INSERT INTO ", TABLE_NAME, "(", "timestamp", ", %s) "
        		+ "(SELECT FLOOR(%s / 3600000) AS _stamp, COUNT(*) AS _cnt FROM %s "
        		+ "WHERE %s >= %d AND %s < %d GROUP BY _stamp) ON DUPLICATE KEY UPDATE %s = VALUES(%s)");
        FIND_MAX_TIMESTAMP = appendStrings("SELECT MAX(", "timestamp", ") FROM ", TABLE_NAME);
	}

	protected abstract Object getUpdateSyncObject();
	protected abstract int getLastTimestamp();
	protected abstract void setLastTimestamp(int timestamp);
	
	/**
	 * Create an instance of the performance counter implementation belonging to the given type class
	 * 
	 * @param typeClass type class of the performance counter
	 * @return new instance or null, if it cannot be created
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Enum<T>> PerformanceCounterStatisticsBase<T> getInstance(Class<T> typeClass) {
		PerformanceCounterStatisticsBase<T> instance = null;
		try {
        	// The implementation class is read from the annotation of the type class. It must
        	// declare a constructor taking a single Class argument, and setAccessible lets a
        	// non-public one be used. Any failure is logged and yields null.
        	Class<T> pfcClass = (Class<T>) PerformanceCounterAnnotationReader.getTypeClass(typeClass);
        	Class<?>[] parameters = new Class[1];
        	parameters[0] = Class.class;
        	Constructor<?> constructor = pfcClass.getDeclaredConstructor(parameters);
        	constructor.setAccessible(true);
        	instance = (PerformanceCounterStatisticsBase<T>) constructor.newInstance(typeClass);
		
		} catch (Exception e) {
			log.error("Runs into", e);
		}
		return instance;
	}
	
	private String generateFirstTimeStampSql(Enum<E> tableMapping) {
		String column = PerformanceCounterAnnotationReader.getColumn(tableMapping);
		String table = PerformanceCounterAnnotationReader.getTable(tableMapping);
		// earliest event time taken into account
		return String.format(FIND_INITIAL_TIME_STAMP_SQL, column, table, column, 
				946681200000L);
	}
	
	private long getInitialTimeStamp() {
		log.info("Looking for initial performance counter timestamp...");
		long initialStamp = Long.MAX_VALUE;
		Connection connection = null;
		try {
			connection = getConnection();
			for (Enum<E> mapping : getAllTableMappings()) {
				// -1 is the default for an empty result and is treated like no value.
				Long value = DatabaseUtil.executeCustomQuery(connection, generateFirstTimeStampSql(mapping), -1L);
				if (value != null && value != -1L) {
					if (value < initialStamp) {
						initialStamp = value.longValue();
					}
				}
			}
		} catch (SQLException e) {
			log.error("getInitialTimeStamp() runs into", e);
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException e) {
				log.error("runs into: ", e);
			}
		}
		// No mapping delivered a value, so -1 tells the caller there is no data. A SQLException in
		// the middle of the loop keeps the minimum found so far.
		if (initialStamp == Long.MAX_VALUE) {
			initialStamp = -1L;
		}
		return initialStamp;
	}
	
	private long getPerformanceCounterRowCount(Connection connection) {
		return DatabaseUtil.executeCustomQuery(connection, PERFORMANCE_COUNTER_ROW_COUNT_SQL, -1L);
	}
	
	private boolean insert(Connection connection, long beginTime, long endTime) {
		boolean result = true;
		// An empty range counts as success, with nothing written.
		if (beginTime > endTime) {
			return true;
		}
		int endStamp = unixTime2TimeStamp(endTime);
		
	    for (Enum<E> mapping : getAllTableMappings()) {
	    	Statement statement = null;
	    	try {
	            String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(mapping);
	            String column = PerformanceCounterAnnotationReader.getColumn(mapping);
	            String table = PerformanceCounterAnnotationReader.getTable(mapping);
	            // The upper bound is the start of the interval after endStamp, so the last
	            // interval is included in full. With an interval duration of 3600000 and endStamp
	            // 10, rows below 39600000 are counted.
	            String sql = String.format(FILL_DATA_SQL, counterColumn, column, table, column, beginTime, 
	            		column, timeStamp2UnixTime(endStamp + 1), counterColumn, counterColumn);
	            statement = connection.createStatement();
	            statement.executeUpdate(sql);
	        } catch (SQLException e) {
	        	log.error("Cannot fill rows with data: " + e.getMessage());
	            // The first failing mapping stops the loop. Rows already written for the mappings
	            // handled before it stay in the table.
	            return false;
	        } finally {
	        	try {
		        	if (statement != null) {
		        		statement.close();
		        	}
	        	} catch (SQLException e) {
	        		log.error("runs into: ", e);
	        	}
	        }
	    }
		return result;
	}
	
	public void run() {
		update();
	}
	
	/**
	 * Update table for performance counters with event data particularly generated since the last 
	 * update call
	 * 
	 * @return successful result
	 */
	public synchronized boolean update() {
		
		if (!compatible()) {
			log.warn("Performance counter not available for currently used DBMS");
			return false;
		}
		
		// The method lock guards only this instance. The object from getUpdateSyncObject() also
		// serializes updates across instances that return the same object.
		synchronized (UPDATE_SYNC_OBJECT) {
			log.info("Performance counter update...");
			
			boolean result = true;
			Connection connection = null;
			
			try {
				connection = getConnection();
				
				int currentStamp;
				// -1 marks a start point that is not yet known. It is resolved from the table
				// contents once; later calls continue from the stored value.
				if (getLastTimestamp() == -1L) {
					long rowCount = getPerformanceCounterRowCount(connection);
					if (rowCount == 0) {
						// For an empty table, start at the interval of the earliest event in any
						// source table. With no events at all this yields -1, and the update is
						// skipped below.
						setLastTimestamp(unixTime2TimeStamp(getInitialTimeStamp()));
					} else {
						log.info("Looking for latest timestamp...");
						Long startStamp = DatabaseUtil.executeCustomQuery(connection, FIND_MAX_TIMESTAMP, -1L);
						if (startStamp != null) {
							// Resume with the interval after the latest stored one.
							startStamp++;
						}
						if (getLastTimestamp() == -1L && startStamp == null) {
							log.error("Error retrieving start stamp!");
							return false;
						}
						
						setLastTimestamp(startStamp.intValue());
					}
					// The current stamp is the last completed interval, so the interval still in
					// progress is never written.
					currentStamp = getCurrentTimeStamp();
				} else {
					currentStamp = getCurrentTimeStamp();
					int lastTimestamp = getLastTimestamp();
					// No interval has completed since the last run.
					if (lastTimestamp >= currentStamp) {
						log.info("Performance counter entries are already up to date");
						return true;
					}
					// lastTimestamp was written by the previous run, so start with the next
					// interval.
					lastTimestamp++;
					setLastTimestamp(lastTimestamp);
				}
				
				if (getLastTimestamp() != -1L) {
					String msg = StringUtil.appendStrings("Updating ", TABLE_NAME, " now...");
					log.info(msg);
					Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "updatePerformanceCounterTable");
					stopwatch.start("Overall");
		        	if (insert(connection, timeStamp2UnixTime(getLastTimestamp()), timeStamp2UnixTime(currentStamp))) {
		        		// The next call resumes after currentStamp.
		        		setLastTimestamp(currentStamp);
		        	} else {
		        		// The next call starts again with the same interval.
		        		setLastTimestamp(getLastTimestamp() - 1);
		        		result = false;
		        	}
		        	stopwatch.stop("Overall", true);
				} else {
					log.info("No valid timestamp found. Skipping update.");
				}

				log.info("Performance Counter table update complete!");
			
			} catch (SQLException e) {
				log.error("Error updating performance counter table: " + e.getMessage());
				return false;
			} finally {
				try {
					if (connection != null) {
						connection.close();
					}
				} catch (SQLException e) {
					log.error("runs into: ", e);
				}
			}
			return result;
		}
	}
	
	/**
	 * Provide an interval based count of events, for all performance counters
	 * The event count are limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param interval interval to take into account for data aggregation
	 * @return event-related data or null, if an error occurs
	 */
	public PerformanceCounterResult<E> getEventStatistics(long beginTime, 
			long endTime, PerformanceCounterInterval interval) {
		
		return getEventStatistics(beginTime, endTime, interval, getAllTableMappings());
	}
	
	/**
	 * Provide an interval-based count of events for selected performance counter
	 * The event count is limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param interval interval to take into account for data aggregation
	 * @param columnIds column ids to filter the result
	 * @return event-related data or null, if an error occurs
	 */
	public PerformanceCounterResult<E> getEventStatistics(long beginTime, 
			long endTime, PerformanceCounterInterval interval, Enum<E>[] columnIds) {
		
		// Any interval value not listed below falls back to one hour.
		long intervalMillis = 3600000L;
		switch(interval) {
		case Second:
			intervalMillis = 1000L;
			break;
		case Minute:
			intervalMillis = 60000L;
			break;
		case Hour:
			intervalMillis = 3600000L;
			break;
		case Day:
			intervalMillis = 86400000L;
			break;
		default:
			break;
		}

		// A null unit id means no unit filter.
		return getEventStatistics(beginTime, endTime, intervalMillis, columnIds, (Long) null);
	}
	
	/**
	 * Provide an interval-based count of events for all performance counter
	 * The event count is limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param loadFactor factor to adjust the amount of loaded data
	 * @return event-related data or null, if an error occurs
	 */
	public PerformanceCounterResult<E> getEventStatistics(long beginTime, long endTime, int loadFactor) {
		
		return getEventStatistics(beginTime, endTime, loadFactor, getAllTableMappings(), (Long) null);
	}
	
	/**
	 * Provide an interval-based count of events for all performance counters
	 * The event count is limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param loadFactor factor to adjust the amount of loaded data
	 * @param unitId id of unit-related data
	 * @return event-related data or null, if an error occurs
	 */
	public PerformanceCounterResult<E> getEventStatistics(long beginTime, 
			long endTime, int loadFactor, Long unitId) {
		
		return getEventStatistics(beginTime, endTime, loadFactor, getAllTableMappings(), unitId);
	}
	
	/**
	 * Provide an interval-based count of events for selected performance counter
	 * The event count is limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param loadFactor factor to adjust the amount of loaded data
	 * @param columnIds column ids of performance counter to retrieve data from
	 * @return event-related data or null, if an error occurs
	 */
	public PerformanceCounterResult<E> getEventStatistics(long beginTime, 
			long endTime, int loadFactor, Enum<E>[] columnIds) {
		
		return getEventStatistics(beginTime, endTime, loadFactor, columnIds, (Long) null);
	}
	
	/**
	 * Provide an interval-based count of events for selected performance counter and unit id
	 * The event count is limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param loadFactor factor to adjust the amount of loaded data
	 * @param columnIds column ids of performance counter to retrieve data from
	 * @param unitId unit id to retrieve data for
	 * @return event-related data or null, if an error occurs
	 */
	public PerformanceCounterResult<E> getEventStatistics(long beginTime, 
			long endTime, int loadFactor, Enum<E>[] columnIds, Long unitId) {
		
		long intervalMillis = intervalMillisFromLoadFactor(beginTime, endTime, loadFactor);
		return getEventStatistics(beginTime, endTime, intervalMillis, columnIds, unitId);
	}

	/**
	 * Provide an interval-based count of events for a custom time span and a selection of units.
	 * The event count is limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * The load factor defines the time interval to be used.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param loadFactor factor to adjust the amount of loaded data
	 * @param unitIds ids of units. Units are either explicitly selected or part of a group
	 * @return event-related data or null, if an error occurs
	 */
	public HashMap<Long, PerformanceCounterResult<E>> getEventStatistics(long beginTime, long endTime, int loadFactor, long[] unitIds) {
	
		return getEventStatistics(beginTime, endTime, loadFactor, getAllTableMappings(), unitIds);
	}
	
	/**
	 * Provide an interval-based count of events for a custom time span and a selection of units, 
	 * event-related data to be included can be customized
	 * The event count is limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * The load factor defines the time interval to be used.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param loadFactor factor to adjust the amount of loaded data
	 * @param columnIds column ids to filter the result
	 * @param unitIds ids of units. Units are either explicitly selected or part of a group
	 * @return event-related data or null, if an error occurs
	 */
	public HashMap<Long, PerformanceCounterResult<E>> getEventStatistics(long beginTime, long endTime, 
			int loadFactor, Enum<E>[] columnIds, long[] unitIds) {
		
		return getEventStatistics(beginTime, endTime, intervalMillisFromLoadFactor(beginTime, endTime, loadFactor), columnIds, unitIds);
	}

	/**
	 * Provide an interval-based count of events for a custom time span and a selection of units. 
	 * Event-related data to be included can be customized
	 * The event count is limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param intervalMillis time interval in millis. User must make sure, that interval is valid
	 * @param columnIds column ids to filter the result
	 * @param unitIds ids of units. Units are either explicitly selected or part of a group
	 * @return event-related data or null, if an error occurs
	 */
	public HashMap<Long, PerformanceCounterResult<E>> getEventStatistics(long beginTime, long endTime, 
			long intervalMillis, Enum<E>[] columnIds, long[] unitIds) {
		
		HashMap<Long, PerformanceCounterResult<E>> result = new HashMap<Long, PerformanceCounterResult<E>>();

		for (int i = 0; i != unitIds.length; i++) {
			long currentUnitId = unitIds[i];
			// Only basic units are queried; other ids get no entry in the map.
			if (this.isBasicUnit(currentUnitId)) {
				result.put(Long.valueOf(currentUnitId), getEventStatistics(beginTime, endTime, intervalMillis, columnIds, Long.valueOf(currentUnitId)));
			}
		}
		return result;
	}
	
	/**
	 * Provide an interval-based count of events for selected performance counter
	 * The event count is limited to the time range defined by the begin time and the end time.
	 * The provided intervals are taken into account for data aggregation.
	 * 
	 * @param beginTime time for the start point
	 * @param endTime time for the end point
	 * @param interval interval time in millis to take into account for data aggregation
	 * @param columnIds column ids to filter the result
	 * @param unitId id of unit to retrieve data for
	 * @return event-related data or null, if an error occurs
	 */
	public PerformanceCounterResult<E> getEventStatistics(long beginTime, long endTime,
			 					long interval, Enum<E>[] columnIds, Long unitId) {
		
		if (!compatible()) {
			log.warn("Performance counter not available for currently used DBMS");
			return null;
		}
		
		if (beginTime > endTime) {
			log.error("getEventStatistics(): begin time must not be greater than end time");
			return null;
		}

		if (columnIds == null || columnIds.length == 0) {
			log.error("getEventStatistics(): no valid column ids specified");
			return null;
		}
		
		long beginStamp = beginTime / interval;
		// The begin is floored and the end rounded up to whole intervals. With interval 60000,
		// begin 90000 and end 150000 give stamps 1 and 3, while end 120000 gives 2. The interval
		// must be positive; zero throws ArithmeticException.
		long endStamp = endTime % interval == 0 ? endTime / interval : endTime / interval + 1;
		return retrieveStatisticsData(beginStamp, endStamp, interval, columnIds, unitId);
	}

	private PerformanceCounterResult<E> retrieveStatisticsData(long beginStamp, long endStamp, 
			long intervalMillis, Enum<E>[] selectedTableMappings, Long unitId) {
		
		PerformanceCounterResult<E> result = null;

		// The aggregate table is filled by update() through run(), has INTERVAL_DURATION
		// resolution and holds no unit column. It therefore answers only intervals that are whole
		// multiples of that resolution, without a unit, from subclasses that implement Runnable.
		// Every other request is counted from the raw event tables.
		if (intervalMillis >= INTERVAL_DURATION && intervalMillis % INTERVAL_DURATION == 0
				&& unitId == null && fullyCompatible() && this instanceof Runnable) {
			result = executeStatisticsQuery(beginStamp, endStamp, intervalMillis, selectedTableMappings);
		} else {
			result = executeCustomStatisticsQuery(beginStamp, endStamp, intervalMillis, selectedTableMappings, unitId);
		}
		return result;
	}
	
	private PerformanceCounterResult<E> executeCustomStatisticsQuery(long beginStamp, long endStamp, long intervalMillis, 
			Enum<E>[] selectedTableMappings, Long unitId) {
		
		String[] statements = buildCustomStatisticsSql(beginStamp, endStamp, selectedTableMappings, intervalMillis, unitId);
		ArrayList<Long> timestampArray = new ArrayList<Long>();
		long time = beginStamp * intervalMillis;
		final long endCondition = endStamp * intervalMillis;
		// One slot per interval, from beginStamp up to but excluding endStamp.
		while (time < endCondition) {
			timestampArray.add(Long.valueOf(time));
			time += intervalMillis;
		}
		HashMap<Enum<E>, List<Long>> statisticsMap = new HashMap<Enum<E>, List<Long>>();
		
		PerformanceCounterResult<E> result = null;
		Connection connection = null;
		Statement statement = null;
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "executeCustomStatisticsQuery");
		stopwatch.start("Overall");
		try {
			connection = getConnection();
			statement = createReadOnlyForwardOnlyStatement(connection);
			for (int i = 0; i != statements.length; i++) {
				log.debug(statements[i]);
				ResultSet resultSet = statement.executeQuery(statements[i]);
				log.debug("finished");
				
				// Statements are built in the order of selectedTableMappings, so index i pairs
				// each query with its mapping.
				List<Long> dataList = processCustomStatisticsQuery(intervalMillis, selectedTableMappings[i], timestampArray, resultSet);
				resultSet.close();
				statisticsMap.put(selectedTableMappings[i], dataList);
			}
			result = new PerformanceCounterResult<E>(intervalMillis);
			result.timestampRows = timestampArray;
			result.statisticsMap = statisticsMap;
			calculateSum(result);
		} catch (SQLException e) {
			// On a SQLException the method returns null.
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
	
	protected List<Long> processCustomStatisticsQuery(long intervalMillis, Enum<E> tableMapping,
			ArrayList<Long> timestampArray, ResultSet resultSet) throws SQLException {
		
		int timestampColumnIdx = resultSet.findColumn("timestamp");
		String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(tableMapping);
		int counterColumnIdx = resultSet.findColumn(counterColumn);
		int size = timestampArray.size();
		List<Long> dataList = new ArrayList<Long>(size);
		long currentDbTimestamp = Long.MAX_VALUE;
		boolean rowAvailable = resultSet.next();
		if (rowAvailable) {
			// The timestamp column holds a bucket index in intervalMillis units and is read as
			// int. Multiplying it by the long interval gives the slot start in millis.
			currentDbTimestamp = resultSet.getInt(timestampColumnIdx) * intervalMillis;
		}
		for (int dataIdx = 0; dataIdx != size; dataIdx++) {
			long currentTime = timestampArray.get(dataIdx).longValue();
			// Merge step. Rows arrive ordered by bucket, at most one per bucket, and every bucket
			// lies inside the requested range. Advancing by at most one row per slot therefore
			// keeps the cursor in step. A slot without a row gets 0.
			if (currentDbTimestamp < currentTime) {
				if (resultSet.next()) {
					currentDbTimestamp = resultSet.getInt(timestampColumnIdx) * intervalMillis;
				} else {
					currentDbTimestamp = Long.MAX_VALUE;
				}
			}
			if (currentTime == currentDbTimestamp) {
				long eventCount = resultSet.getLong(counterColumnIdx);
				dataList.add(Long.valueOf(eventCount));
			} else {
				dataList.add(Long.valueOf(0L));
			}
		}
		return dataList;
	}
	
	protected void calculateSum(PerformanceCounterResult<E> result) {
    	Set<Enum<E>> keySet = result.statisticsMap.keySet();
    	Enum<E>[] enums = keySet.toArray(new Enum[keySet.size()]);
		int size = result.timestampRows.size();
		
    	result.sumRows = new ArrayList<Long>(size);
    	result.eventSumTotalMap = new HashMap<Enum<E>, Long>();

    	long value, columnSum;
		long eventSumTotal = 0;
		List<Long> columnData;
		@SuppressWarnings("unchecked")
		List<Long> [] columns = (List<Long> []) new List[enums.length];
		for (int j = 0; j != enums.length; j++) {
			columnData = result.statisticsMap.get(enums[j]);
			columns[j] = columnData;
			
			columnSum = 0;
			for (int i = 0; i != size; i++) {
				value = columnData.get(i).longValue();
				// Negative values are left out of all sums. Every column list must hold at least
				// as many entries as there are timestamps.
				if (value > 0) {
					columnSum += value;
				}
			}
			eventSumTotal += columnSum;
			result.eventSumTotalMap.put(enums[j], columnSum);
		}
		result.eventSumTotal = eventSumTotal;
        for (int i = 0; i != size; i++) {
        	long sum = 0;
        	for (int j = 0; j != columns.length; j++) {
    			value = columns[j].get(i).longValue();
    			if (value > 0) {
    				sum += value;
    			}
        	}
        	result.sumRows.add(Long.valueOf(sum));
		}
	}
    
	protected String[] buildCustomStatisticsSql(long beginStamp, long endStamp, Enum<E>[] selectedTableMappings, 
			long intervalMillis, Long unitId) {
		
		QueryType queryType = queryType(unitId);
		String[] statements = new String[selectedTableMappings.length];
		for (int i = 0; i != selectedTableMappings.length; i++) {
			String table = PerformanceCounterAnnotationReader.getTable(selectedTableMappings[i]);
	        String column = PerformanceCounterAnnotationReader.getColumn(selectedTableMappings[i]);
			String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(selectedTableMappings[i]);
			String unitIdColumn = PerformanceCounterAnnotationReader.getUnitIdColumn(selectedTableMappings[i]);
			String aggregationSql = PerformanceCounterAnnotationReader.getAggregationSql(selectedTableMappings[i]);
			StringBuilder sb = new StringBuilder("SELECT ");
			StringBuilder sbFloor = new StringBuilder();
			sbFloor.append("FLOOR(h.");
			sbFloor.append(column);
			sbFloor.append(" / ");
			sbFloor.append(String.valueOf(intervalMillis));
			sbFloor.append(")");
			sb.append(sbFloor);
			sb.append(" AS ");
			sb.append("timestamp");
			sb.append(", ");
			sb.append(aggregationSql);
			sb.append(" AS ");
			sb.append(counterColumn);
			sb.append(" FROM ");
			sb.append(table);
			sb.append(" h ");
			sb.append(" WHERE h.");
			sb.append(column);
			sb.append(" >= ");
			sb.append(String.valueOf(beginStamp * intervalMillis));
			sb.append(" AND h.");
			sb.append(column);
			sb.append(" < ");
			sb.append(String.valueOf(endStamp * intervalMillis));
			String whereClause = PerformanceCounterAnnotationReader.getWhereClause(selectedTableMappings[i]);
			if (whereClause != null && !whereClause.isEmpty()) {
				sb.append(" AND ");
				// A {table} placeholder in the where clause is rewritten to the alias h of the
				// event table.
				sb.append(whereClause.replaceAll("\\{table\\}", "h"));
			}
			
            // The unit filter applies only to mappings that define a unit id column; other
            // mappings are counted across all units.
            if (queryType == QueryType.Unit && !unitIdColumn.isEmpty()) {
    			sb.append(" AND h.");
				sb.append(unitIdColumn);
				sb.append(" = ");
				sb.append(String.valueOf(unitId));
            }
            // The unit tree is rebuilt for each mapping, and the group must match exactly one
            // node. If it matches none, or has no basic units below it, no unit condition is added
            // and all units are counted.
            if (queryType == QueryType.Group && !unitIdColumn.isEmpty()) {
            	UnitTreeNode root = new UnitTreeFastLaneReader().buildUnitTree(false, false);
                List<UnitTreeNode> nodes = root.getNodes(false, new UnitIdNodeMatcher(unitId.longValue()));
                UnitTreeNode group = nodes.size() == 1 ? nodes.get(0) : null;
            	List<UnitTreeNode> basicNodes = group == null ? null : group.getSubnodes(UnitNodeType.Unit);
                if (basicNodes != null && basicNodes.size() > 0) {
            		sb.append(" AND h.");
            		sb.append(unitIdColumn);
                	sb.append(" IN (");
            		boolean first = true;
                	for (UnitTreeNode basicUnit : basicNodes) {
                		if (!first) {
                    		sb.append(",");
                		}
                		sb.append(String.valueOf(basicUnit.getData().getUnitId()));
                		first = false;
                	}
                	sb.append(")");
                }
            }

            // Grouping and ordering by the same bucket expression gives one row per bucket in
            // ascending order. processCustomStatisticsQuery relies on this order.
            sb.append(" GROUP BY ");
			sb.append(sbFloor);
			sb.append(" ORDER BY ");
			sb.append(sbFloor);
			statements[i] = sb.toString();
		}
		return statements;
	}
	
	private PerformanceCounterResult<E> executeStatisticsQuery(long beginStamp, long endStamp, long intervalMillis, Enum<E>[] selectedTableMappings) {
		
		PerformanceCounterResult<E> result = null;
		String sql = buildStatisticsSql(beginStamp, endStamp, intervalMillis, selectedTableMappings);
		
		Connection connection = null;
		Statement statement = null;
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "executeStatisticsQuery");
		stopwatch.start("Overall");
		try {
			connection = getConnection();

			statement = createReadOnlyForwardOnlyStatement(connection);
			
			log.debug(sql);
			ResultSet resultSet = statement.executeQuery(sql);
			
			int timestampColumnIdx = resultSet.findColumn("timestamp");
			HashMap<Enum<E>, Integer> counterColumnMap = new HashMap<Enum<E>, Integer>();
			
			long currentTime = beginStamp * intervalMillis;
			long endTime = endStamp * intervalMillis;
			
			HashMap<Enum<E>, Long> sumPerEvent = new HashMap<Enum<E>, Long>();
			HashMap<Enum<E>, List<Long>> statisticsMap = new HashMap<Enum<E>, List<Long>>();
			Enum<E> currentEnumValue;
			for (int i = 0; i != selectedTableMappings.length; i++) {
				currentEnumValue = selectedTableMappings[i];
				sumPerEvent.put(currentEnumValue, Long.valueOf(0));
				
				statisticsMap.put(currentEnumValue, new ArrayList<Long>());
				
				String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(selectedTableMappings[i]);
				// Counter column positions are looked up once, not once per row.
				counterColumnMap.put(currentEnumValue, Integer.valueOf(resultSet.findColumn(counterColumn)));
			}

			Map.Entry<Enum<E>, List<Long>> entry;
			
			Collection<List<Long>> dataCollection = statisticsMap.values();
			Set<Map.Entry<Enum<E>, List<Long>>> dataSet = statisticsMap.entrySet();
			
	    	long sum, value;
	    	long sumTotal = 0;
	    	Long tempSum;
	    	ArrayList<Long> rowSumArray = new ArrayList<Long>();
	    	ArrayList<Long> timestampArray = new ArrayList<Long>();
	    	
	    	long currentDbTimestamp = Long.MAX_VALUE;
			boolean rowAvailable = resultSet.next();
			if (rowAvailable) {
				currentDbTimestamp = resultSet.getInt(timestampColumnIdx) * intervalMillis;
			}
			
			// One slot per interval, from beginStamp up to but excluding endStamp.
			while (currentTime < endTime) {
				
				timestampArray.add(Long.valueOf(currentTime));

				if (currentDbTimestamp < currentTime) {
					if (resultSet.next()) {
						currentDbTimestamp = resultSet.getInt(timestampColumnIdx) * intervalMillis;
					} else {
						currentDbTimestamp = Long.MAX_VALUE;
					}
				}
				
				if (currentTime == currentDbTimestamp) {
					sum = 0;
					Iterator<Map.Entry<Enum<E>, List<Long>>> iter = dataSet.iterator();
					while (iter.hasNext()) {
						entry = iter.next();
						currentEnumValue = entry.getKey();
						
						// Every selected mapping receives exactly one value per slot, so all lists
						// stay as long as timestampArray.
						value = resultSet.getLong(counterColumnMap.get(currentEnumValue));
						entry.getValue().add(Long.valueOf(value));
						
						sum += value;

						tempSum = sumPerEvent.get(currentEnumValue);
						tempSum = Long.valueOf(tempSum.longValue() + value);
						sumPerEvent.put(currentEnumValue, tempSum);
					}
					rowSumArray.add(Long.valueOf(sum));
					sumTotal += sum;
				} else {
					for (List<Long> array : dataCollection) {
						array.add(Long.valueOf(0L));
					}
					rowSumArray.add(Long.valueOf(0L));
				}
				
				currentTime += intervalMillis;
			}
			
			resultSet.close();

			result = new PerformanceCounterResult<E>(intervalMillis);
			result.sumRows = rowSumArray;
			result.timestampRows = timestampArray;
			result.statisticsMap = statisticsMap;
			result.eventSumTotal = sumTotal;
			result.eventSumTotalMap = sumPerEvent;
			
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
	
	private String buildStatisticsSql(long beginStamp, long endStamp, long intervalMillis, Enum<E>[] selectedTableMappings) {
		
		StringBuilder sb = new StringBuilder("SELECT ");
		for (int i = 0; i != selectedTableMappings.length; i++) {
	
			String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(selectedTableMappings[i]);
			
			sb.append("SUM(");
			sb.append(counterColumn);
			sb.append(") as '");
			// Each sum is named after its counter column, which is the name executeStatisticsQuery
			// looks up with findColumn.
			sb.append(counterColumn);
			sb.append("', ");
		}
		// Stored timestamps are in INTERVAL_DURATION units, so dividing them by the number of
		// those units per requested interval yields the requested bucket. With 3600000 and a day
		// interval the factor is 24. Integer division truncates, so 5400000 gives a factor of 1.
		long factor = intervalMillis / INTERVAL_DURATION;
		String strFactor = String.valueOf(factor);
		sb.append("FLOOR(");
		sb.append("timestamp");
		sb.append(" / ");
		sb.append(strFactor);
		sb.append(") as ");
		sb.append("timestamp");
		
		sb.append(" FROM ");
		sb.append(TABLE_NAME);
		sb.append(" WHERE ");
		sb.append("timestamp");
		sb.append(" >= ");
		sb.append(String.valueOf(beginStamp * factor));
		sb.append(" AND ");
		sb.append("timestamp");
		sb.append(" <= ");
		// Covers every stored stamp of the last bucket. beginStamp 2, endStamp 4 and factor 24
		// select stamps 48 through 119.
		sb.append(String.valueOf(endStamp * factor + (factor - 1)));
		sb.append(" GROUP BY FLOOR(");
		sb.append("timestamp");
		sb.append(" / ");
		sb.append(strFactor);
		sb.append(") ORDER BY ");
		sb.append("timestamp");

		return sb.toString();
	}

	/**
	 * Provide an interval-based count of events for all unit ids, with a certain time stamp 
	 * and interval
	 * 
	 * @param timestamp timestamp in millis to start
	 * @param interval interval for that the events are collected
	 * @return event-related data or null, if an error occurs
	 */
	public PerformanceCounterIntervalResult<E> getIntervalStatistics(long timestamp, long interval) {
		return getIntervalStatistics(timestamp, interval, getAllTableMappings());
	}
	
	/**
	 * Provide an interval-based count of event for all unit ids, with a certain time stamp,
	 * interval and selected event table mappings
	 * 
	 * @param timestamp timestamp in millis to start
	 * @param interval interval for that the events are collected
	 * @param columnIds column ids of event table mappings to filter result
	 * @return event-related data or null, if an error occurs
	 */
	public PerformanceCounterIntervalResult<E> getIntervalStatistics(long timestamp, long interval, Enum<E>[] columnIds) {
		
		if (!compatible()) {
			log.warn("Performance counter not available for currently used DBMS");
			return null;
		}
		
		if (timestamp <= 0) {
			log.error("getIntervalStatistics(): timestamp must be greater than zero");
			return null;
		}
		if (interval <= 0) {
			log.error("getIntervalStatistics(): interval must be greater than zero");
			return null;
		}
		if (columnIds == null || columnIds.length == 0) {
			log.error("getIntervalStatistics(): no valid column ids specified");
			return null;
		}
		
		HashMap<Enum<E>, List<UnitEventStatisticsDto>> unitEventMap = new HashMap<Enum<E>, List<UnitEventStatisticsDto>>();
		HashMap<Enum<E>, Long> eventSumTotal = new HashMap<Enum<E>, Long>();
		
		UnitStatisticsResult usr;
		long totalEvents = 0;
		for (Enum<E> tableMapping : columnIds) {
			usr = executeIntervalStatisticsQuery(timestamp, interval, tableMapping);
			// A mapping whose query failed is left out of both maps; the results for the other
			// mappings are still returned.
			if (usr == null) {
				log.error("getIntervalStatistics(): cannot retrieve statistics data for " + tableMapping.name());
			} else {
				unitEventMap.put(tableMapping, usr.eventList);
				eventSumTotal.put(tableMapping, Long.valueOf(usr.eventSum));
				totalEvents += usr.eventSum;
			}
		}
		
		PerformanceCounterIntervalResult<E> result = new PerformanceCounterIntervalResult<E>(timestamp, interval, unitEventMap, eventSumTotal);
		return result;
	}
	
	private UnitStatisticsResult executeIntervalStatisticsQuery(long timestamp, long interval, Enum<E> tableMapping) {
		
        String table = PerformanceCounterAnnotationReader.getTable(tableMapping);
        String column = PerformanceCounterAnnotationReader.getColumn(tableMapping);
		String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(tableMapping);
		String unitIdColumn = PerformanceCounterAnnotationReader.getUnitIdColumn(tableMapping);
		String sql = String.format(EVENTS_PER_UNIT_PER_INTERVAL, unitIdColumn, counterColumn, table, column, 
				timestamp, column, timestamp + interval, unitIdColumn);

		UnitStatisticsResult result = null;
		Connection connection = null;
		Statement statement = null;
		
		Stopwatch stopwatch = new Stopwatch(FastLaneReader.class, "executeIntervalStatisticsQuery");
		stopwatch.start("Overall");
		try {
			connection = getConnection();
			
			statement = createReadOnlyForwardOnlyStatement(connection);
			
			log.debug(sql);
			ResultSet resultSet = statement.executeQuery(sql);
			
			int unitColumnIdx = resultSet.findColumn(unitIdColumn);
			int countColumnIdx = resultSet.findColumn(counterColumn);
			
			List<UnitEventStatisticsDto> dtoList = new ArrayList<UnitEventStatisticsDto>();
			long eventSum = 0;
			UnitEventStatisticsDto dto;
			while (resultSet.next()) {
				dto = new UnitEventStatisticsDto();
				dto.unitId = resultSet.getLong(unitColumnIdx);
				dto.eventCount = resultSet.getLong(countColumnIdx);
				dtoList.add(dto);
				
				eventSum += dto.eventCount;
			}
			
			resultSet.close();
			
			UnitEventStatisticsDto currentDto;
			int size = dtoList.size();
			float eventSumFloat = eventSum;
			for (int i = 0; i != size; i++) {
				currentDto = dtoList.get(i);
				// percent is a fraction of the total, not scaled to 100: counts 3 and 1 give 0.75
				// and 0.25. Each row comes from COUNT(*), so eventSum is positive whenever this
				// loop runs.
				currentDto.percent = currentDto.eventCount / eventSumFloat;
			}
			result = new UnitStatisticsResult(dtoList, eventSum);
		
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
		return result;
	}
	
	/**
	 * Minus one excludes the running interval. With 3600000 and the clock at 7300000, the stamp is
	 * 2 - 1 = 1.
	 */
	protected int getCurrentTimeStamp() {
		return unixTime2TimeStamp(System.currentTimeMillis()) - 1;
	}
	
	/**
	 * -1 passes through as the no-value marker. Any other time is cut down to whole intervals and
	 * cast to int.
	 */
	protected int unixTime2TimeStamp(long unixTime) {
		return unixTime == -1L ? -1 : (int)(unixTime / INTERVAL_DURATION);
	}
	
    /**
     * int times long is computed in long, so large stamps do not overflow.
     */
    protected long timeStamp2UnixTime(int timeStamp) {
    	return timeStamp == -1 ? -1L : timeStamp * INTERVAL_DURATION;
    }
    
	protected class UnitStatisticsResult {
		public List<UnitEventStatisticsDto> eventList;
		public long eventSum;
		
		public UnitStatisticsResult() {}
		
		public UnitStatisticsResult(List<UnitEventStatisticsDto> eventList, long eventSum) {
			this.eventList = eventList;
			this.eventSum = eventSum;
		}
	}
}
