package de.seldelia.util.debug;

import org.apache.commons.logging.Log;

/**
 * RuntimeMeasurement 
 * provides to write debug messages
 * 
 */
public final class RuntimeMeasurement {
	private RuntimeMeasurement() {
	}

	/**
	 * starts measurement a piece of code
	 * 
	 * @param log
	 * @return
	 */
	public static long start(Log log) {
		// Returns 0 when debug logging is off, so pass the result only to stop with the same log.
		if (log.isDebugEnabled()) {
			return System.currentTimeMillis();
		}
		
		return 0;
	}

	/**
	 * stops measurement a piece of code
	 * 
	 * @param begin begin time
	 * @param log
	 * @param comment comment which is displayed in the logfile
	 */
	public static void stop(long begin, Log log, String comment) {
		if (log.isDebugEnabled()) {
			// Elapsed wall-clock milliseconds; begin 1000 and now 1250 log "comment [250 ms]".
			long duration = System.currentTimeMillis() - begin;
			log.debug(comment + " [" + duration + " ms]");
		}
	}
}
