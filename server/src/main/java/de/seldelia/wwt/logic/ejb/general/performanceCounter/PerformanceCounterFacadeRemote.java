/*
 * Remote business view of the performance-counter facade with the same methods as
 * PerformanceCounterFacadeLocal; arguments and results cross a serialization boundary, so they
 * must be serializable, and the result classes implement Serializable.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import java.util.HashMap;

import javax.ejb.Remote;

@Remote
public interface PerformanceCounterFacadeRemote {
	public final static String JNDI_NAME = "rts/PerformanceCounterFacade/remote";
	
	public boolean compatible();

	public boolean fullyCompatible();

	/**
	 * initialize and shutdown act on a timer shared by every bean instance, so a remote call
	 * affects local callers too.
	 */
	public void initialize();
	
	public void shutdown();

	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(Class<T> type, long beginTime, long endTime, PerformanceCounterInterval interval);
	
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(long beginTime, long endTime, PerformanceCounterInterval interval, 
			Enum<T>[] columnIds);
	
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(Class<T> type, long beginTime, long endTime, int loadFactor);
	
	/**
	 * As in the local view, methods taking columnIds read columnIds[0] to find the counter enum,
	 * so an empty array fails.
	 */
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(long beginTime, long endTime, int loadFactor, 
			Enum<T>[] columnIds);
	
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(long beginTime, long endTime, int loadFactor, 
			Enum<T>[] columnIds, Long unitId);
	
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(Class<T> type, long beginTime, long endTime, 
			int loadFactor, Long unitId);
	
	public <T extends Enum<T>> HashMap<Long, PerformanceCounterResult<T>> getStatistics(Class<T> type, long beginTime, long endTime, 
			int loadFactor, long[] unitIds);
	
	public <T extends Enum<T>> HashMap<Long, PerformanceCounterResult<T>> getStatistics(long beginTime, long endTime, int loadFactor, 
			Enum<T>[] columnIds, long[] unitIds);

	public <T extends Enum<T>> HashMap<Long, PerformanceCounterResult<T>> getStatistics(long beginTime, long endTime, 
			long intervalMillis, Enum<T>[] columnIds, long[] unitIds);

	/**
	 * A null return can mean the enum does not support units; the bean logs an error in that case.
	 */
	public <T extends Enum<T>> PerformanceCounterIntervalResult<T> getIntervalStatistics(Class<T> type, long timestamp, long interval);

	public <T extends Enum<T>> PerformanceCounterIntervalResult<T> getIntervalStatistics(long timestamp, long interval, Enum<T>[] columnIds);

	public PerformanceCounterResult<?> test();
}
