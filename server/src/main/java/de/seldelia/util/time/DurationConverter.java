/*
 * Converts a duration between units by scaling it up to milliseconds and then dividing by the
 * target unit's millisecond factor; all work is static and uses the constants below.
 */
package de.seldelia.util.time;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *         Class for converting duration units
 * 
 *         Usage: DurationConverter.convert(DurationUnit.Second, 3600,
 *         DurationUnit.Hour)
 * 
 */
public class DurationConverter
{
  private static final Log log = LogFactory.getLog( DurationConverter.class );

  /**
   * The derived constants follow no calendar rules, so a year is always counted as 365 days.
   */
  public static final long MILLIS_PER_SECOND = 1000;
  public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
  public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
  public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
  public static final long MILLIS_PER_WEEK = MILLIS_PER_DAY * 7;
  public static final long MILLIS_PER_MONTH = MILLIS_PER_DAY * 31; //fixed month length of 31 days
  public static final long MILLIS_PER_YEAR = MILLIS_PER_DAY * 365;

  /**
   * Example: convert(Hour, 2, Minute) gives 2 × 3,600,000 = 7,200,000 ms, then 7,200,000 / 60,000
   * = 120. Division truncates, so 90 seconds converted to Minute gives 1, not 1.5.
   */
  public static final long convert( DurationUnit sourceUnit, long duration, DurationUnit destinationUnit )
  {
    if ( sourceUnit == destinationUnit )
    {
      return duration;
    }

    // Millisecond is skipped here and below because unitToMillisFactor has no case for it; a null
    // unit reaches the switch and throws NullPointerException.
    if ( sourceUnit != DurationUnit.Millisecond )
    {
      duration = duration * unitToMillisFactor( sourceUnit );
    }

    if ( destinationUnit != DurationUnit.Millisecond )
    {
      duration = duration / unitToMillisFactor( destinationUnit );
    }
    return duration;
  }

  private static final long unitToMillisFactor( DurationUnit unit )
  {
    long factor = 1;
    switch ( unit )
    {
      case Second:
        factor = MILLIS_PER_SECOND;
        break;
      case Minute:
        factor = MILLIS_PER_MINUTE;
        break;
      case Hour:
        factor = MILLIS_PER_HOUR;
        break;
      case Day:
        factor = MILLIS_PER_DAY;
        break;
      case Week:
        factor = MILLIS_PER_WEEK;
        break;
      case Month:
        factor = MILLIS_PER_MONTH;
        break;
      case Year:
        factor = MILLIS_PER_YEAR;
        break;
      default:
        log.error("Invalid argument passed to unitToMillisFactor()");
    }
    return factor;
  }

}
