/*
 * Gives transmission delays as per-bucket medians. buildCustomStatisticsSql emits one ungrouped
 * query per selected column, ordered by bucket and value. processCustomStatisticsQuery merges each
 * result set with the expected bucket timestamps and picks a median, or 0, for every bucket.
 * calculateSum then derives per-column averages, an overall average and per-bucket averages across
 * the columns.
 */
package de.seldelia.wwt.logic.web.data.performanceCounter;

import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterResult;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterTransmissionDelayTableMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Performance counter statistics for transmission delays
 * @see PerformanceCounterTransmissionDelayTableMapping for documentation about its columns.
 */
public class TransmissionDelayFastLane extends PerformanceCounterStatisticsBase<PerformanceCounterTransmissionDelayTableMapping> {

	/**
	 * Constructor.
	 * @param typeClass Class of the performance counter class
	 */
	protected TransmissionDelayFastLane(Class<PerformanceCounterTransmissionDelayTableMapping> typeClass) {
		// The Class argument is ignored; the mapping is always the transmission delay enum.
		super(PerformanceCounterTransmissionDelayTableMapping.class);
	}
	
	/**
	 * With a null sync object, a -1 timestamp and a no-op setter, this counter remembers no
	 * timestamp between calls.
	 */
	@Override
	protected Object getUpdateSyncObject() {
		return null;
	}

	@Override
	protected int getLastTimestamp() {
		return -1;
	}

	@Override
	protected void setLastTimestamp(int timestamp) {}

	@Override
	protected String[] buildCustomStatisticsSql(long beginTime, long endTime,
			Enum<PerformanceCounterTransmissionDelayTableMapping>[] selectedTableMappings,
				long intervalMillis, Long unitId) {

		String[] statements = new String[selectedTableMappings.length];
		
		for (int i = 0; i != selectedTableMappings.length; i++) {
			StringBuilder sb = new StringBuilder();
			Enum<PerformanceCounterTransmissionDelayTableMapping> currentEnum = selectedTableMappings[i];
			String column = PerformanceCounterAnnotationReader.getColumn(currentEnum);
			String table = PerformanceCounterAnnotationReader.getTable(currentEnum);
			String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(currentEnum);
			String aggregationSql = PerformanceCounterAnnotationReader.getAggregationSql(currentEnum);

			// There is no GROUP BY: each record yields its own row, ordered by value within its
			// bucket, so the median can be taken by position.
			sb = new StringBuilder("SELECT FLOOR(");
			sb.append(column);
			sb.append(" / ");
			sb.append(String.valueOf(intervalMillis));
			sb.append(") AS ");
			sb.append(TIMESTAMP_COLUMN);
			sb.append(", ");
			sb.append(aggregationSql);
			sb.append(" AS ");
			sb.append(counterColumn);
			sb.append(" FROM ");
			sb.append(table);	
			sb.append(" WHERE ");
			// Here beginTime and endTime are bucket indices, not milliseconds: begin 100 with a
			// 60,000 ms interval becomes 6,000,000.
			sb.append(column);
			sb.append(" >= ");
			// add appropriate factor to timestamp
			sb.append(String.valueOf(beginTime * intervalMillis));
			sb.append(" AND ");
			sb.append(column);
			sb.append(" < ");
			// add appropriate factor to timestamp
			sb.append(String.valueOf(endTime * intervalMillis));
			sb.append(" ORDER BY ");
			sb.append(TIMESTAMP_COLUMN);
			sb.append(", ");
			sb.append(counterColumn);

			statements[i] = sb.toString();
		}
		
		return statements;
	}
	
	@Override
	protected List<Long> processCustomStatisticsQuery(long intervalMillis,
			Enum<PerformanceCounterTransmissionDelayTableMapping> tableMapping,
			ArrayList<Long> timestamps, ResultSet resultSet) throws SQLException {

		// Returns one entry per expected timestamp, in the same order.
		List<Long> dataList = new ArrayList<>(timestamps.size());
		int timestampColumnIdx = resultSet.findColumn(TIMESTAMP_COLUMN);

		String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(tableMapping);
		int counterColumnIdx = resultSet.findColumn(counterColumn);
		long currentMedianTimestamp = 0;

		// Long.MAX_VALUE marks an empty or exhausted result set; no expected timestamp exceeds it,
		// so no more rows are read.
		long currentDbTimestamp = Long.MAX_VALUE;
		{
			// position on the first row, if any
			boolean rowAvailable = resultSet.next();
			if (rowAvailable) {
				currentDbTimestamp = resultSet.getInt(timestampColumnIdx) * intervalMillis;
			}
		}

		// we need a list as we're only able to determine the median of a series
		// if we have processed all values
		List<Double> medianList = new ArrayList<>();
		int size = timestamps.size();
		for (int dataIdx = 0; dataIdx != size; dataIdx++) {
			long currentTime = timestamps.get(dataIdx);

			if (currentDbTimestamp < currentTime) {
				if (resultSet.next()) {
					currentDbTimestamp = resultSet.getInt(timestampColumnIdx) * intervalMillis;
				} else {
					currentDbTimestamp = Long.MAX_VALUE;
				}
			}

			if (currentTime == currentDbTimestamp) {
				medianList.clear();
				currentMedianTimestamp = currentDbTimestamp;

				// Collects values starting at the current row until the bucket changes, which
				// leaves the cursor and currentDbTimestamp on the next bucket's first row.
				do {
					currentDbTimestamp = resultSet.getInt(timestampColumnIdx) * intervalMillis;
					if (currentDbTimestamp != currentMedianTimestamp) {
						break;
					}

					medianList.add(resultSet.getDouble(counterColumnIdx));	

				} while (resultSet.next());

				// values are ordered, so the middle element is taken as median
				int idx = medianList.size() == 1 ? 0 : medianList.size() / 2;
				// With 60,000 ms buckets, timestamps 0, 60,000 and 120,000, and rows 5, 7, 9 in
				// bucket 1 and 4 in bucket 2, the results are 0, 7 and 4. For four values, index 2
				// (the upper middle value) is taken, and the double is truncated to a long.
				dataList.add((long) (double) medianList.get(idx));
			} else {
				// no value for this timestamp
				dataList.add((long) 0);
			}
		}

		return dataList;
	}

	@Override
	protected void calculateSum(PerformanceCounterResult<PerformanceCounterTransmissionDelayTableMapping> result) {
		Set<Enum<PerformanceCounterTransmissionDelayTableMapping>> keySet = result.statisticsMap.keySet();
		@SuppressWarnings("unchecked")
		Enum<PerformanceCounterTransmissionDelayTableMapping>[] enums =
				keySet.toArray(new Enum[keySet.size()]);

		int size = result.timestampRows.size();
		result.sumRows = new ArrayList<>(size);
		result.eventSumTotalMap = new HashMap<>();
		long eventSumTotal = 0;
		@SuppressWarnings("unchecked")
		List<Long>[] columns = new List[enums.length];

		for (int enumIdx = 0; enumIdx != enums.length; enumIdx++) {
			List<Long> columnData = result.statisticsMap.get(enums[enumIdx]);
			columns[enumIdx] = columnData;
			long columnSum = 0;
			// Only positive values are added, but every bucket counts in the divisor. For A = [4,
			// 0] and B = [6, 2], the column averages are 2 and 4.
			for (int i = 0; i != size; i++) {
				long value = columnData.get(i);
				if (value > 0) {
					columnSum += value;
				}
			}
			eventSumTotal += columnSum;
			result.eventSumTotalMap.put(enums[enumIdx], columnSum / size);
		}

		// Averages all cells with integer division, so the example gives 12 / (2 × 2) = 3; with no
		// timestamps or no columns the division throws ArithmeticException.
		result.eventSumTotal = eventSumTotal / (size * enums.length);

		for (int i = 0; i != size; i++) {
			long sum = 0;
			for (int columnIdx = 0; columnIdx != columns.length; columnIdx++) {
				long value = columns[columnIdx].get(i);
				if (value > 0) {
					sum += value;
				}
			}
			// Takes the mean across columns for each bucket: (4 + 6) / 2 = 5 and (0 + 2) / 2 = 1.
			result.sumRows.add(sum / columns.length);
		}
	}
}
