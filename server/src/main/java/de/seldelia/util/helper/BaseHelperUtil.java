package de.seldelia.util.helper;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Provides helper functions. Calculates with GMT-timestamps only.
 */
public abstract class BaseHelperUtil {

	/**
	 * Milliseconds per day: 1000*60*60*24 = 86,400,000, which fits in int before being widened to
	 * long.
	 */
	private static final long TO_DAYS_COEFFICIENT = (1000*60*60*24);
	
	/** 
	 * Rounds the given time-stamp to a calendar-date and returns this as an int-array. The
	 * values are "DayStamp", where DayStamp is the number of days since the 01.01.1970.
	 * It will defined by TimeStamp/TO_DAYS_COEFFICIENT.
	 * This method can handle an unordered start- and enddate.
	 * @param beginstamp The value of the first calendar-date as unix-timestamp.
	 * @param endstamp The value of the second calendar-date as unix-timestamp.
	 * @return Returns a int-array with the values.
	 */
	public static int[] roundToDaystamps(long beginstamp, long endstamp) {
		
		Calendar calBegin = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		// A zero begin stamp means only the end date counts; the result then has two entries, both
		// the end day stamp.
		if(beginstamp == 0) {
			int[] ret = new int[2];
			ret[0] = roundToDaystamp(endstamp);
			ret[1] = ret[0];
			return(ret);
		} else {
		
			// swap if needed
			if(beginstamp > endstamp) { // Begin is after End
				calBegin.setTimeInMillis(endstamp);
				calEnd.setTimeInMillis(beginstamp);
			} else {
				calBegin.setTimeInMillis(beginstamp);
				calEnd.setTimeInMillis(endstamp);
			}
			
			int days = 0;

			// Same Year?
			boolean yearchange = false;
			int lastDayOfYear = 0;
			// Counting is inclusive, so day 10 to day 12 of one year gives 3 entries.
			if(calBegin.get(Calendar.YEAR) == calEnd.get(Calendar.YEAR)) {
				if(calBegin.get(Calendar.DAY_OF_YEAR) == calEnd.get(Calendar.DAY_OF_YEAR)) {
					days = 1;
				} else {
					days = calEnd.get(Calendar.DAY_OF_YEAR) - calBegin.get(Calendar.DAY_OF_YEAR);
					days++;
				}
			} else {
				// Remaining days of the begin year plus any whole years between plus the day of year
				// of the end, inclusive.
				// Example in a 365-day year: day 364 to day 2 gives 2 + (365 - 364) + 1 = 4.
				yearchange = true;
				
				// last day of the begin year
				Calendar tmpCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				// Reset to the epoch before setting the year, so getActualMaximum gives that
				// year's length, 365 or 366.
				tmpCal.setTimeInMillis(0);
				tmpCal.set(Calendar.YEAR,calBegin.get(Calendar.YEAR));
				lastDayOfYear = tmpCal.getActualMaximum(Calendar.DAY_OF_YEAR);
				
				days = calEnd.get(Calendar.DAY_OF_YEAR) + (lastDayOfYear - calBegin.get(Calendar.DAY_OF_YEAR)) + 1;
				for(int y = calBegin.get(Calendar.YEAR) + 1; y < calEnd.get(Calendar.YEAR); y++) {
					tmpCal.set(Calendar.YEAR,y);
					days += tmpCal.getActualMaximum(Calendar.DAY_OF_YEAR);
				}
			}
			
			int[] ret = new int[0];
			try {
				ret = new int[days];	
			} catch (Exception exc) {
			}
			
			
			// construct day-array
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			cal.setTimeInMillis(calBegin.getTimeInMillis());
			// delete hour, minutes...
			cal.set(Calendar.HOUR,0);
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.SECOND,0);
			cal.set(Calendar.MILLISECOND,0);

			// The first entry is the begin day, and each later entry is one calendar day further
			// on.
			ret[0] = daystampConversion(cal.getTimeInMillis());
			
			if(!yearchange) {
				for(int i = 1; i < days;i++) {
					cal.set(Calendar.DAY_OF_YEAR,(cal.get(Calendar.DAY_OF_YEAR) + 1));
					ret[i] = daystampConversion(cal.getTimeInMillis());
				}
			} else {
				for(int i = 1; i < days;i++) {
					if(cal.get(Calendar.DAY_OF_YEAR) < lastDayOfYear) {
						cal.set(Calendar.DAY_OF_YEAR,(cal.get(Calendar.DAY_OF_YEAR) + 1));
						ret[i] = daystampConversion(cal.getTimeInMillis());					
					} else if(cal.get(Calendar.DAY_OF_YEAR) == lastDayOfYear) {
						cal.set(Calendar.YEAR,(cal.get(Calendar.YEAR) + 1));
						cal.set(Calendar.DAY_OF_YEAR,1);
						lastDayOfYear = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
						ret[i] = daystampConversion(cal.getTimeInMillis());		
					}
				}
			}
			return(ret);
		}
	}
	
	/**
	 * Rounds a given timestamp to a "DayStamp". 
	 * @param timestamp
	 * @return Returns a DayStamp
	 */
	public static int roundToDaystamp(long timestamp) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTimeInMillis(timestamp);
		// delete hour, minutes...
		cal.set(Calendar.HOUR,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		// construct daystamp
		return(daystampConversion(cal.getTimeInMillis()));
	}
	
	/** Returns the daystamp of a given unix-timestamp. */
	private static int daystampConversion(long ts) {
		// Integer division truncates toward zero. Example: 2 * 86,400,000 + 5 gives 2.
		return((int)(ts/TO_DAYS_COEFFICIENT));
	}
		
}
