/*
 * Time-series result: statisticsMap holds one list of counts per counter enum, with sumRows and
 * timestampRows as parallel per-slot lists; generateStatisticsDto pivots these columns into one
 * map per slot keyed by counter column name.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PerformanceCounterResult<E extends Enum<E>> extends PerformanceCounterResultBase<E> implements Serializable{
	private static final long serialVersionUID = -4387241666236234339L;
	
	public PerformanceCounterResult() {
	}
	
	public PerformanceCounterResult(long interval) {
		this.interval = interval;
	}

	@Override
	protected Set<Enum<E>> getKeyEnums() {
		return statisticsMap.keySet();
	}
	
	/**
	 * Row count is taken from the first value list, so statisticsMap must be non-empty and no list
	 * may be longer than that one. Example: A=[1,2], B=[3,4], sumRows [4,6], timestampRows [t0,t1]
	 * give [{A's column=1, B's column=3, EVENT_SUM=4, TIMESTAMP=t0}, {A's column=2, B's column=4,
	 * EVENT_SUM=6, TIMESTAMP=t1}].
	 */
	public List<HashMap<String, Long>> generateStatisticsDto() {
		if (null == statisticsMap) {
			return null;
		}
		
		Object[] values = statisticsMap.values().toArray();
		int listSize = ((List<Long>)values[0]).size();
		// This list maps columnName -> count values for a given time interval
		ArrayList<HashMap<String, Long>> dtoList = new ArrayList<HashMap<String, Long>>(listSize);  
		for (int i = 0; i != listSize; ++i) {
			dtoList.add(new HashMap<String, Long>());
		}
		
		Set<Enum<E>> keySet = statisticsMap.keySet();
		Iterator<Enum<E>> keyIterator = keySet.iterator();
		// Move information from each column to its corresponding index in the dtoList
		while (keyIterator.hasNext()) {
			Enum<E> currentColumnId = keyIterator.next();
			List<Long> currentArray = statisticsMap.get(currentColumnId);
			int size = currentArray.size();
			for (int i = 0; i != size; ++i) {
				HashMap<String, Long> currentMap = dtoList.get(i);
				String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(currentColumnId);
				currentMap.put(counterColumn, currentArray.get(i));
			}
		}
		
		// sumRows must be non-null here and no longer than dtoList, and timestampRows needs at
		// least as many entries as sumRows.
		int size = sumRows.size();
		for (int i = 0; i != size; ++i) {
			HashMap<String, Long> currentMap = dtoList.get(i);
			currentMap.put(SUM_COLUMN, sumRows.get(i));
			currentMap.put(TIMESTAMP_COLUMN, timestampRows.get(i));
		}
		
		return dtoList;
	}
	
	/**
	 * EVENT_SUM is written after the per-column loop, so it replaces any counter column that maps
	 * to the same name.
	 */
	public HashMap<String, Long> generateEventSumTotalDto() {
		if (null == eventSumTotalMap) {
			return null;
		}
		
		Set<Enum<E>> keySet = eventSumTotalMap.keySet();
		Iterator<Enum<E>> keyIterator = keySet.iterator();
		HashMap<String, Long> dtoMap = new HashMap<String, Long>();
		while (keyIterator.hasNext()) {
			Enum<E> currentColumnId = keyIterator.next();
			String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(currentColumnId);
			dtoMap.put(counterColumn, eventSumTotalMap.get(currentColumnId));
		}
		
		dtoMap.put(SUM_COLUMN, eventSumTotal);
		
		return dtoMap;
	}

	public List<Long> timestampRows;
	public List<Long> sumRows;
	public HashMap<Enum<E>, List<Long>> statisticsMap;
	public long eventSumTotal;
	public HashMap<Enum<E>, Long> eventSumTotalMap;
}
