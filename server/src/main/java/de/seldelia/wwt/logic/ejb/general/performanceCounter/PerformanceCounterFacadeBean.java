/*
 * Stateless EJB exposing performance-counter statistics through identical local and remote views.
 * Every statistics call resolves a PerformanceCounterStatisticsBase for the counter enum, either
 * from the Class argument or from the declaring class of the first column enum, and forwards its
 * arguments unchanged. initialize and shutdown start and stop a scheduler timer held in a static
 * field, so the timer and its on/off flag are shared by all pooled bean instances. The two
 * interval-statistics calls first ask PerformanceCounterAnnotationReader whether the enum supports
 * units and return null when it does not.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterBeginTimeTableMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterTransmissionDistributionTableMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;
import de.seldelia.wwt.logic.web.data.performanceCounter.GenericDistributionFastLane;
import de.seldelia.wwt.logic.web.data.performanceCounter.PerformanceCounterFastLaneBase;
import de.seldelia.wwt.logic.web.data.performanceCounter.PerformanceCounterStatisticsBase;

import java.util.HashMap;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.TransactionTimeout;

@Stateless(name = "PerformanceCounterFacade")
@Remote(PerformanceCounterFacadeRemote.class) 
@Local(PerformanceCounterFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/PerformanceCounterFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/PerformanceCounterFacade")
public class PerformanceCounterFacadeBean implements PerformanceCounterFacadeLocal, PerformanceCounterFacadeRemote {
	private static final long serialVersionUID = -3571741619248086394L;
	private static final Log log = LogFactory.getLog(PerformanceCounterFacadeBean.class);
	
	/**
	 * Static, so one timer exists per class loader however many bean instances the container
	 * pools; the object is also the lock guarding initialized.
	 */
	private static PerformanceCounterScheduler performanceCounterScheduler = new PerformanceCounterScheduler();
	/**
	 * Read and written only inside synchronized blocks on performanceCounterScheduler, so
	 * initialize and shutdown cannot interleave.
	 */
	private static boolean initialized = false;
	
	/**
	 * getDeclaringClass returns the enum type even for constants with their own bodies, where
	 * getClass would not. enumValues must hold at least one element; an empty array throws
	 * ArrayIndexOutOfBoundsException here.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Enum<T>> PerformanceCounterStatisticsBase<T> instanceFromEnumValue(Enum<T>[] enumValues) {
		Class<T> pfcClass = enumValues[0].getDeclaringClass();
		
		return PerformanceCounterStatisticsBase.getInstance(pfcClass);
	}
	
	/**
	 * Reports only what the fast lane for PerformanceCounterBeginTimeTableMapping says; no other
	 * mapping is consulted.
	 */
	@Override
	@Business(viewType = "both")
	public boolean compatible() {
		PerformanceCounterFastLaneBase<?> rtfl = PerformanceCounterStatisticsBase.getInstance(PerformanceCounterBeginTimeTableMapping.class);
		
		return rtfl.compatible();
	}

	@Override
	@Business(viewType = "both")
	public boolean fullyCompatible() {
		PerformanceCounterFastLaneBase<?> rtfl = PerformanceCounterStatisticsBase.getInstance(PerformanceCounterBeginTimeTableMapping.class);
		
		return rtfl.fullyCompatible();
	}

	/**
	 * A repeated call logs an error and returns without starting a second timer. The flag is set
	 * only after startTimer returns, so if startTimer throws, initialized stays false and a later
	 * call may try again.
	 */
	@Override
	@TransactionTimeout(60*60)
	@Business(viewType = "both")
	public void initialize() {
		synchronized(performanceCounterScheduler) {
			if (initialized) {
				log.error("PerformanceCounterFacadeBean already initialized!");
				
				return;
			}
			
			performanceCounterScheduler.startTimer();
			
			initialized = true;
		}
	}

	@Override
	@Business(viewType = "both")
	public void shutdown() {
		synchronized(performanceCounterScheduler) {
			if (!initialized) {
				log.error("PerformanceCounterFacadeBean not initialized!");
				
				return;
			}
			
			performanceCounterScheduler.stopTimer();
			
			initialized = false;
		}
	}
	
	/**
	 * Overloads taking a Class resolve the statistics instance from it directly; those taking
	 * columnIds derive it from columnIds[0] and also pass the array on to getEventStatistics.
	 */
	@Override
	@TransactionTimeout(30*60)
	@Business(viewType = "both")
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(Class<T> type, long beginTime, long endTime, PerformanceCounterInterval interval) {
		PerformanceCounterStatisticsBase<T> pfc = PerformanceCounterStatisticsBase.getInstance(type);
		
		return pfc.getEventStatistics(beginTime, endTime, interval);
	}

	@Override
	@Business(viewType = "both")
	@TransactionTimeout(30*60)
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(
			long beginTime, long endTime, PerformanceCounterInterval interval,
			Enum<T>[] columnIds) {
		PerformanceCounterStatisticsBase<T> pfc = instanceFromEnumValue(columnIds);
		
		return pfc.getEventStatistics(beginTime, endTime, interval, columnIds);
	}	

	/**
	 * The int loadFactor overloads differ from the PerformanceCounterInterval ones only in the
	 * last argument handed to getEventStatistics.
	 */
	@Override
	@TransactionTimeout(30*60)
	@Business(viewType = "both")
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(Class<T> type, long beginTime, long endTime, int loadFactor) {
		PerformanceCounterStatisticsBase<T> pfc = PerformanceCounterStatisticsBase.getInstance(type);
		
		return pfc.getEventStatistics(beginTime, endTime, loadFactor);
	}

	@Override
	@Business(viewType = "both")
	@TransactionTimeout(30*60)
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(
			long beginTime, long endTime, int loadFactor,
			Enum<T>[] columnIds) {
		PerformanceCounterStatisticsBase<T> pfc = instanceFromEnumValue(columnIds);
		
		return pfc.getEventStatistics(beginTime, endTime, loadFactor, columnIds);
	}

	/**
	 * A single Long unitId yields one result; the long[] unitIds overloads below return a HashMap
	 * with Long keys from a single call to the statistics instance.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionTimeout(30*60)
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(long beginTime, long endTime, int loadFactor, Enum<T>[] columnIds, Long unitId) {
		PerformanceCounterStatisticsBase<T> pfc = instanceFromEnumValue(columnIds);

		return pfc.getEventStatistics(beginTime, endTime, loadFactor, columnIds, unitId);
	}

	@Override
	@Business(viewType = "both")
	@TransactionTimeout(30*60)
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(Class<T> type, long beginTime, long endTime, int loadFactor, Long unitId) {
		PerformanceCounterStatisticsBase<T> pfc = PerformanceCounterStatisticsBase.getInstance(type);
		
		return pfc.getEventStatistics(beginTime, endTime, loadFactor, unitId);
	}
	
	@Override
	@Business(viewType = "both")
	@TransactionTimeout(30*60)
	public <T extends Enum<T>> HashMap<Long, PerformanceCounterResult<T>> getStatistics(Class<T> type, long beginTime, long endTime, int loadFactor, long[] unitIds) {
		PerformanceCounterStatisticsBase<T> pfc = PerformanceCounterStatisticsBase.getInstance(type);
		
		return pfc.getEventStatistics(beginTime, endTime, loadFactor, unitIds);
	}

	@Override
	@Business(viewType = "both")
	@TransactionTimeout(30*60)
	public <T extends Enum<T>> HashMap<Long, PerformanceCounterResult<T>> getStatistics(
			long beginTime, long endTime, int loadFactor,
			Enum<T>[] columnIds, long[] unitIds) {
		PerformanceCounterStatisticsBase<T> pfc = instanceFromEnumValue(columnIds);
		
		return pfc.getEventStatistics(beginTime, endTime, loadFactor, columnIds, unitIds);
	}
	
	/**
	 * Differs from the overload above only by a long intervalMillis where that one takes an int
	 * loadFactor; a caller passing an int literal gets the loadFactor overload, one passing a long
	 * gets this one.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionTimeout(30*60)
	public <T extends Enum<T>> HashMap<Long, PerformanceCounterResult<T>> getStatistics(
			long beginTime, long endTime, long intervalMillis,
			Enum<T>[] columnIds, long[] unitIds) {
		PerformanceCounterStatisticsBase<T> pfc = instanceFromEnumValue(columnIds);
		
		return pfc.getEventStatistics(beginTime, endTime, intervalMillis, columnIds, unitIds);
	}

	/**
	 * Returns null instead of throwing when the enum type does not support units, after logging an
	 * error, so callers must check for null.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionTimeout(30*60)
	public <T extends Enum<T>> PerformanceCounterIntervalResult<T> getIntervalStatistics(Class<T> type, long timestamp, long interval) {
		PerformanceCounterIntervalResult<T> result = null;
		
		if (PerformanceCounterAnnotationReader.supportsUnits(type)) {
			PerformanceCounterStatisticsBase<T> pfc = PerformanceCounterStatisticsBase.getInstance(type);
			result = pfc.getIntervalStatistics(timestamp, interval);
		} else {
			log.error("Unit operations for " + type.toString() + " are not supported!");
		}
		
		return result;		
	}

	/**
	 * Only columnIds[0] is checked for unit support; the array must be non-empty, since both the
	 * check and the error message read its first element.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionTimeout(30*60)
	public <T extends Enum<T>> PerformanceCounterIntervalResult<T> getIntervalStatistics(
			long timestamp, long interval, Enum<T>[] columnIds) {
		PerformanceCounterIntervalResult<T> result = null;
		
		if (PerformanceCounterAnnotationReader.supportsUnits(columnIds[0])) {
			PerformanceCounterStatisticsBase<T> pfc = instanceFromEnumValue(columnIds);
			result = pfc.getIntervalStatistics(timestamp, interval, columnIds);
		} else {
			log.error("Unit operations for " + columnIds[0].getDeclaringClass().toString() + " are not supported!");
		}
		
		return result;
	}
	
	/**
	 * Always returns null; the value from getDistribution is discarded.
	 */
	@Override
	@TransactionTimeout(30*60)
	@Business(viewType = "both")
	public PerformanceCounterResult<?> test() {
		GenericDistributionFastLane<PerformanceCounterTransmissionDistributionTableMapping> gdfl = GenericDistributionFastLane.getInstance(PerformanceCounterTransmissionDistributionTableMapping.class);
		gdfl.getDistribution(1233529200000L, 1233615600000L, 50, null);
		
		return null;
	}
}
