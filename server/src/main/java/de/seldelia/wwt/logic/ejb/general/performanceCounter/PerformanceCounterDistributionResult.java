/*
 * Result holding, for each counter enum, a map from Long keys to lists of delay/event-count pairs;
 * getKeyEnums hands that map's key set to the base class, so generateColorMap colors exactly those
 * enums.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PerformanceCounterDistributionResult<E extends Enum<E>> extends PerformanceCounterResultBase<E> implements Serializable {
	private static final long serialVersionUID = -9086021394562255911L;

	/**
	 * Leaves distributionMap null, so it must be assigned before generateColorMap runs or
	 * getKeyEnums throws.
	 */
	public PerformanceCounterDistributionResult() {
	}
	
	public PerformanceCounterDistributionResult(long interval) {
		this.interval = interval;
	}
	
	public PerformanceCounterDistributionResult(long interval, HashMap<Enum<E>, HashMap<Long, List<DistributionEntry>>> distributionMap) {
		this(interval);
		
		this.distributionMap = distributionMap;
	}
	
	@Override
	protected Set<Enum<E>> getKeyEnums() {
		return distributionMap.keySet();
	}
	
	public HashMap<Enum<E>, HashMap<Long, List<DistributionEntry>>> distributionMap;
	
    /**
     * One delay value paired with its event count.
     */
    public static class DistributionEntry implements Serializable {
		private static final long serialVersionUID = 5794330387512457665L;
	
    	public DistributionEntry(long delay, long eventCount) {
    		this.delay = delay;
    		this.eventCount = eventCount;
    	}
    	
		public long delay;
    	public long eventCount; 
    }    
}
