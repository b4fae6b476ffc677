package de.seldelia.wwt.logic.web.data.performanceCounter;

import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterReceiveTimeTableMapping;

/**
 * Performance counter statistics for receive times
 * @see PerformanceCounterReceiveTimeTableMapping for documentation about its columns
 */
public class ReceiveTimeFastLane extends PerformanceCounterStatisticsBase<PerformanceCounterReceiveTimeTableMapping> implements Runnable {

	/** Dummy object to synchronise thread-safe access to lastTimeStamp variable. */
	private static Object updateSync = new Object();

	/** Timestamp of the most recently loaded data */
	protected static int lastTimeStamp = -1;


	/**
	 * Constructor.
	 * @param typeClass Class of the performance counter class
	 */
	protected ReceiveTimeFastLane(Class<PerformanceCounterReceiveTimeTableMapping> typeClass) {
		// The argument is not used; the table mapping is always the receive-time one.
		super(PerformanceCounterReceiveTimeTableMapping.class);
	}

	@Override
	protected Object getUpdateSyncObject() {
		// Static lock shared by all ReceiveTimeFastLane instances, independent of
		// BeginTimeFastLane.
		return updateSync;
	}

	@Override
	protected int getLastTimestamp() {
		return lastTimeStamp;
	}

	@Override
	protected void setLastTimestamp(int timestamp) {
		// The static field is shared across instances.
		lastTimeStamp = timestamp;
	}
}
