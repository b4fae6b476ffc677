/*
 * Period-type codes for state summaries, numbered 0 to 3 from day to year.
 */
package de.seldelia.util.constants;

public final class StateSummaryConstants {
	  
  public final static int PERIOD_TYPE_DAY = 0;
  public final static int PERIOD_TYPE_WEEK = 1;
  public final static int PERIOD_TYPE_MONTH = 2;
  public final static int PERIOD_TYPE_YEAR = 3;
	
	
}
