/*
 * Result for one timestamp and interval: for each counter enum a list of per-unit statistics plus
 * a per-enum total; the keys of unitEventMap drive both the color map and the totals DTO.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PerformanceCounterIntervalResult<E extends Enum<E>> extends PerformanceCounterResultBase<E> implements Serializable {	
	private static final long serialVersionUID = -9121589972527849027L;

	public PerformanceCounterIntervalResult() {
	}
	
	public PerformanceCounterIntervalResult(long timestamp, long interval, HashMap<Enum<E>, List<UnitEventStatisticsDto>> unitEventMap,
			HashMap<Enum<E>, Long> eventSumTotal) {
		this.timestamp = timestamp;
		this.interval = interval;
		this.unitEventMap = unitEventMap;
		this.eventSumTotal = eventSumTotal;
	}

	@Override
	protected Set<Enum<E>> getKeyEnums() {
		return unitEventMap.keySet();
	}
	
	/**
	 * Returns null when eventSumTotal is null. Keys come from unitEventMap, not eventSumTotal, so
	 * an enum present only in unitEventMap maps to a null total, and no EVENT_SUM entry is added,
	 * unlike PerformanceCounterResult. Example: totals {A=7} with unitEventMap keys A and B give
	 * {A's counter column=7, B's counter column=null}.
	 */
	public HashMap<String, Long> generateEventSumTotalDto() {
		if (null == eventSumTotal) {
			return null;
		}
		
		Set<Enum<E>> keySet = unitEventMap.keySet();
		Iterator<Enum<E>> keyIterator = keySet.iterator();
		HashMap<String, Long> dtoMap = new HashMap<String, Long>();
		while (keyIterator.hasNext()) {
			Enum<E> currentColumnId = keyIterator.next();
			String counterColumn = PerformanceCounterAnnotationReader.getCounterColumn(currentColumnId);
			dtoMap.put(counterColumn, eventSumTotal.get(currentColumnId));
		}
		
		return dtoMap;
	}
	
	public long timestamp;
	public HashMap<Enum<E>, List<UnitEventStatisticsDto>> unitEventMap;
	public HashMap<Enum<E>, Long> eventSumTotal;

}
