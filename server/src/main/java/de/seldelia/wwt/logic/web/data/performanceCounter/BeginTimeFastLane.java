package de.seldelia.wwt.logic.web.data.performanceCounter;

import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterBeginTimeTableMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterReceiveTimeTableMapping;

/**
 * Performance counter statistics for begin times
 * @see PerformanceCounterBeginTimeTableMapping for documentation about its columns
 */
public class BeginTimeFastLane extends PerformanceCounterStatisticsBase<PerformanceCounterBeginTimeTableMapping> implements Runnable {

	/** Dummy object to synchronise thread-safe access to lastTimeStamp variable. */
	private static Object updateSync = new Object();

	/** Timestamp of the most recently loaded data */
	protected static int lastTimeStamp = -1;


	/**
	 * Constructor.
	 * @param typeClass Class of the performance counter class
	 */
	protected BeginTimeFastLane(Class<PerformanceCounterReceiveTimeTableMapping> typeClass) {
		// The argument is not used; the table mapping passed on is always the begin-time one.
		super(PerformanceCounterBeginTimeTableMapping.class);
	}

	@Override
	protected Object getUpdateSyncObject() {
		// Static, so every instance of this class shares this lock, separate from the one in
		// ReceiveTimeFastLane.
		return updateSync;
	}

	@Override
	protected int getLastTimestamp() {
		return lastTimeStamp;
	}

	@Override
	protected void setLastTimestamp(int timestamp) {
		// Writes the static field, so the value is seen by all instances of this class.
		lastTimeStamp = timestamp;
	}
}
