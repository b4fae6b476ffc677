package de.seldelia.wwt.logic.app.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stopwatch class for performance measuring with named timers.
 * The debug log output contains the class name and a callerPrincipal (if known).
 * 
 */
public class Stopwatch implements Serializable {

	/** The id based on the Serializable interface */
	private static final long serialVersionUID = -3799285388926331724L;

	/** Used to display in the log message to differentiate beans and classes */
	String stopwatchName;
	
	/** Definitions of watch names */
	public static final String OVERALL = "Overall";
	public static final String BUILD_DTOS = "Build DTO";
	public static final String DATABASE_ACCESS = "Database access";
	public static final String CHARTING = "Charting";
	public static final String CLIENT_PROCESSING = "Client processing";
	public static final String DATA_FILTERING = "Data filtering";
	
	/** Used to keep track of started watches */
	HashMap<String, Watch> watches = new HashMap<String, Watch>();

	/** The log component */
	private static final Log log = LogFactory.getLog(Stopwatch.class);
	/**
	 * The class that uses the stopwatch (for display purposes only)
	 */
	private Class<?> c;

	/**
	 * The context the call was initiated (if entered in a bean where principal is known)
	 */
	private transient SessionContext context;

	/**
	 * Constructor
	 * 
	 * @param c The class to display
	 * @param name The name to display
	 */
	public Stopwatch(Class<?> c, String name) {
		this.c = c;
		stopwatchName = name;
	}

	/**
	 * Constructor
	 * 
	 * @param c The class to display
	 * @param name The name to display
	 * @param context The SessionContext to display the callerPrincipal
	 */
	public Stopwatch(Class<?> c, String name, SessionContext context) {
		this.c = c;
		stopwatchName = name;
		this.context = context;
	}

	/**
	 * Returns the userName
	 * 
	 * @return userName
	 */
	public String getUserName() {
		if(this.context != null){
			try{
				// Any failure reading the principal yields "unknown". Null means there is no
				// context, and the log leaves the principal out.
				String name = context.getCallerPrincipal().getName(); 
				return name;
			}catch(Exception e){
				return "unknown";
			}
		} else {
			return null;
		}
		
	}

	/**
	 * Starts a new watch object (also adds the watch to an intern list)
	 * 
	 * @param watchname The name of the watch
	 */
	public void start(String watchname) {
		// Starting an existing name replaces the earlier watch and its result.
		Watch watch = new Watch(watchname, this);
		watch.start();
		watches.put(watchname, watch);
	}

	/**
	 * Returns null for an unknown name. Stopping twice measures again from the same start.
	 */
	public Watch stop(String watchname, boolean logNow) {
		Watch watch = watches.get(watchname);
		if (watch != null) {
			watch.stop();
			if (logNow) {
				watch.logDuration();
			}
		}
		return watch;
	}

	/**
	 * Stops a watch with the watch name
	 * 
	 * @param watchname The name of the watch to stop
	 * @param logNow Whether to log the duration immediately
	 * @param dataSize The size of data handled
	 */
	public void stop(String watchname, boolean logNow, int dataSize) {

		// Stops without logging first, so dataSize is set before the line is written.
		Watch watch = stop(watchname, false);
		if (watch != null) {
			watch.dataSize = dataSize;
			if (logNow) {
				watch.logDuration();
			}
		}
	}

	/**
	 * Remove a watch by watchname
	 * 
	 * @param watchname
	 */
	public void remove(String watchname) {
		// Unknown names are ignored.
		watches.remove(watchname);
	}

	public void logAll() {
		// Nothing runs, not even the sort, unless debug logging is on.
		if (log.isDebugEnabled()) {
			log.debug("Perfomance Log Summary for: " + this.stopwatchName + "");
			ArrayList<Watch> list = new ArrayList<Watch>();
			for (Map.Entry<String, Stopwatch.Watch> e : watches.entrySet()) {
				list.add(e.getValue());
			}
			// Every watch must have been stopped first, because a null end makes the comparator
			// throw NullPointerException.
			Collections.sort(list, new WatchComparator());

			for (Watch watch : list) {
				watch.logDuration();
			}
		}
	}

	/**
	 * Storage class for used definitions of timer. Here results will be saved for later display in the log file.
	 */
	class Watch implements Serializable {
		/** The id based on the Serializable interface */
		private static final long serialVersionUID = -3463103918494770036L;

		/** Name of the watch */
		String name;
		/** Size of data handled */
		Integer dataSize;
		/** Start time */
		Long start;
		/** End time */
		Long end;
		/** Duration between start and end */
		Long duration;
		/** The calling stopwatch */
		Stopwatch stopwatch;

		/**
		 * Constructor
		 * 
		 * @param name Name of the watch
		 * @param watch The calling stopwatch
		 */
		public Watch(String name, Stopwatch watch) {
			this.name = name;
			this.stopwatch = watch;
		}

		/**
		 * Prepare time for logging (time differential) and write the entry
		 */
		private void logDuration() {
			if (log.isDebugEnabled()) {
				// duration is set only by stop. For example, 125042 ms gives 2 min, 5 s and 42 ms,
				// printed as "02:05.042". More than 99 minutes widens the first field.
				long minutes = (duration / 1000) / 60;
				long seconds = (duration / 1000) % 60;
				long millis = duration % 1000;
				StringBuilder sb = new StringBuilder();
				sb.append("Time: ");
				sb.append(String.format("%02d:%02d.%03d", minutes, seconds, millis));
				sb.append(" (class: ");
				// c belongs to the enclosing Stopwatch instance.
				sb.append(c.getSimpleName());
				sb.append("; watchName: ");
				sb.append(name);
				if (stopwatch.getUserName() != null) {
					sb.append("; callerPrincipal: ");
					sb.append(stopwatch.getUserName());
				}
				if (dataSize != null) {
					sb.append("; dataSize: ");
					sb.append(dataSize);
				}
				sb.append(")");
				log.debug(sb.toString());
			}
		}

		/**
		 * Utility function to save the start time
		 */
		public void start() {
			start = System.currentTimeMillis();
		}

		/**
		 * Utility function to stop and calculate the time period
		 */
		public void stop() {
			end = System.currentTimeMillis();
			// start must have run first, or unboxing null throws. Wall-clock time means a clock
			// change can skew the duration or make it negative.
			duration = end - start;
		}

		/**
		 * Utility function to stop, calculate the time period and save size
		 * 
		 * @param size The size of data handled
		 */
		public void stop(int size) {
			stop();
			dataSize = size;
		}
	}

	/**
	 * Simple Comparator to sort entries starting by earliest to latest
	 */
	class WatchComparator implements Comparator<Watch> {

		@Override
		public int compare(Watch o1, Watch o2) {
			// Ascending end time lists watches in the order they were stopped.
			return o1.end.compareTo(o2.end);
		}
	}
}
