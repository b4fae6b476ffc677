package de.seldelia.util.date;

import de.seldelia.util.time.DurationUnit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateUtil {

	public static enum DurationType {
	    HOUR, DAY, WEEK, MONTH, YEAR
    }

	/**
	 * Duration formatting keeps its intermediate values in instance fields, so one instance must
	 * not format durations from several threads at once.
	 */
	private static final Log log = LogFactory.getLog(DateUtil.class);

	Locale locale; // Date format locale
	Locale systemLocale; // system date format locale
	String datetimePattern = "dd MMM yy HH:mm:ss"; // 05 Dec 07 13:45:30
	String durationPattern = "D 0H:0m:0s"; // 1 03:24:35
	String timezoneString = ""; //TimeZone String to identify the timezone
	TimeZone systemTimezone = TimeZone.getDefault(); // system timezone
	TimeZone timezone;
	boolean differingTimezone=false; //describes if the timezone differs from the default timezone of the server machine

	/**
	 * A year is a fixed 365 days: 31,536,000,000 ms, with no leap days.
	 */
	private final int DAYS_PER_YEAR = 365;
	private final int HOURS_PER_DAY = 24;
	private final int MINUTES_PER_HOUR = 60;
	private final int MS_PER_SECOND = 1000;
	private final int SECONDS_PER_MINUTE = 60;

	private final long MS_PER_MINUTE = SECONDS_PER_MINUTE * MS_PER_SECOND;
	private final long MS_PER_HOUR = MINUTES_PER_HOUR * MS_PER_MINUTE;
	private final long MS_PER_DAY = HOURS_PER_DAY * MS_PER_HOUR;
	private final long MS_PER_YEAR = DAYS_PER_YEAR * MS_PER_DAY;

	private boolean dayExist, hourExist, millisecondExist, minuteExist, secondExist, yearExist;
	private long day, hour, millisecond, minute, second, year;


	public DateUtil() {
		init(Locale.getDefault(), TimeZone.getDefault(), Locale.getDefault(), TimeZone.getDefault());
	}


	public DateUtil(Locale l, TimeZone t) {
		init(l, t, Locale.getDefault(), TimeZone.getDefault());
	}


	public DateUtil(Locale l, TimeZone t, Locale sl, TimeZone st) {

		init(l,t,sl,st);
	}


	/**
	 * Get the date-string for the timestamp.
	 *
	 * @param timestamp the time the date-string is needed for.
	 * @return the date-string for the timestamp.
	 */
	public static String getDatestring4Timestamp(long timestamp) {

		// Uses the JVM default time zone and the Date.toString layout, not this instance's locale
		// or zone.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date(timestamp));
		return cal.getTime().toString();
	}


	/**
	 * Gets the date and time for a point in time given in milliseconds.
	 *
	 * @param timestamp the date and time for this point in time will be returned
	 * @return the calculated date and time as a string
	 */
	public String getDateTime(long timestamp) {

		return getDateTime(timestamp, datetimePattern);
	}


	/**
	 * Gets the date and time for a point in time given in milliseconds.
	 *
	 * @param timestamp the date and time for this point in time will be returned
	 * @param pattern the pattern of the date format
	 * @return the calculated date and time as a string
	 */
	public String getDateTime(long timestamp, String pattern) {

		SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
		sdf.setTimeZone(timezone);
		return sdf.format(new Date(timestamp));
	}

	/**
	 * Converts time (in milliseconds) to humanly readable format 
	 * "<y> <D> <H>:<MM>:<SS>.<mmm>" or "<y> <D> <H>:<MM>:<SS>" or "<D> <H>:<MM>:<SS>" or "<H>:<MM>:<SS>" or "<MM>:<SS>" or "<SS>.<mmm>" or "<SS>" 
	 *
	 * default-Pattern: "D 0H:0m:0s" (example: 5 12:30:20)
	 *
	 * @param d duration in milliseconds
	 * @return the formatted duration
	 */
	public String getDuration(long d) {

		return getDuration(d, durationPattern);
	}

	/**
	 * Converts time (in milliseconds) to humanly readable format 
	 * "<y> <D> <H>:<MM>:<SS>.<mmm>" or "<y> <D> <H>:<MM>:<SS>" or "<D> <H>:<MM>:<SS>" or "<H>:<MM>:<SS>" or "<MM>:<SS>" or "<SS>.<mmm>" or "<SS>" 
	 *
	 * Pattern options:
	 * y	: year
	 * D 	: day
	 * H 	: hour
	 * m	: minute
	 * s	: second
	 * S	: milliseconds
	 * x0	: 0=minimum of digits: x/0x/00x/000x...
	 * [<text>] : optional part of pattern
	 * '	: quotes literal text
	 *
	 * @param duration duration in milliseconds
	 * @param format duration format
	 * @return the formatted duration
	 */
	public String getDuration(long duration, String format) {

		// calculate elements
		calculateDurationElements(duration);

		String[] replace = new String[format.length()];
		boolean optional = false, skipOptional = false, escaped = false, skipDecided = false;
		String optionalBuffer = "";
		// One plus the number of '0' characters before a field is the minimum digit count, so
		// "00S" prints 7 ms as "007".
		int digitCount = 1;

		char lastChar = '\0';

		for (int i=0; i<replace.length; i++) {
			
			char c = format.charAt(i);

			if (escaped && c!='\'') {
				replace[i] = new Character(c).toString();
			}
			else if (escaped && c=='\'' && i+1<replace.length && format.charAt(i+1)=='\'') {
				replace[i] = new Character(c).toString();
				i++;
				continue;
			}
			else if (escaped && c=='\'') {
				escaped = false;
				// Two quotes in a row emit a single literal quote.
				if (lastChar=='\'') replace[i] = new Character(c).toString();
			}
			else if (c=='\'') {
				escaped = true;
			}
			else if (c=='[') {
				optional = true;
				skipOptional = false;
				skipDecided = false;
				optionalBuffer = "";
			}
			else if (c==']') {
				optional = false;
				skipOptional = false;
				skipDecided = false;
				optionalBuffer = "";
			}
			else if (c=='0') {
				digitCount++;
			}
			else if (c=='y') {
				replace[i] = format(year, optional, digitCount);
				if (optional && replace[i].length()==0) skipOptional = true;
				else replace[i] = optionalBuffer + replace[i];
				skipDecided = true;
				digitCount=1;
				yearExist=true;
			}
			else if (c=='D') {
				if (!yearExist) {
					day += year * DAYS_PER_YEAR;
					year = 0;
				}
				replace[i] = format(day, optional, digitCount);
				if (optional && replace[i].length()==0) skipOptional = true;
				else replace[i] = optionalBuffer + replace[i];
				skipDecided = true;
				digitCount=1;
				dayExist=true;
			}
			else if (c=='H') {
				if (!yearExist) {
					day += year * DAYS_PER_YEAR;
					year = 0;
				}
				if (!dayExist) {
					hour += day * HOURS_PER_DAY;
					day = 0;
				}
				replace[i] = format(hour, optional, digitCount);
				if (optional && replace[i].length()==0) skipOptional = true;
				else replace[i] = optionalBuffer + replace[i];
				skipDecided = true;
				digitCount=1;
				hourExist=true;
			}
			else if (c=='m') {
				if (!yearExist) {
					day += year * DAYS_PER_YEAR;
					year = 0;
				}
				if (!dayExist) {
					hour += day * HOURS_PER_DAY;
					day = 0;
				}
				if (!hourExist) {
					minute += hour * MINUTES_PER_HOUR;
					hour = 0;
				}
				replace[i] = format(minute, optional, digitCount);
				if (optional && replace[i].length()==0) skipOptional = true;
				else replace[i] = optionalBuffer + replace[i];
				skipDecided = true;
				digitCount=1;
				minuteExist=true;
			}
			else if (c=='s') {
				if (!yearExist) {
					day += year * DAYS_PER_YEAR;
					year = 0;
				}
				if (!dayExist) {
					hour += day * HOURS_PER_DAY;
					day = 0;
				}
				if (!hourExist) {
					minute += hour * MINUTES_PER_HOUR;
					hour = 0;
				}
				if (!minuteExist) {
					second += minute * SECONDS_PER_MINUTE;
					minute = 0;
				}
				replace[i] = format(second, optional, digitCount);
				if (optional && replace[i].length()==0) skipOptional = true;
				else replace[i] = optionalBuffer + replace[i];
				skipDecided = true;
				digitCount=1;
				secondExist=true;
			}
			else if (c=='S') {
				if (!yearExist) {
					day += year * DAYS_PER_YEAR;
					year = 0;
				}
				if (!dayExist) {
					hour += day * HOURS_PER_DAY;
					day = 0;
				}
				if (!hourExist) {
					minute += hour * MINUTES_PER_HOUR;
					hour = 0;
				}
				if (!minuteExist) {
					second += minute * SECONDS_PER_MINUTE;
					minute = 0;
				}
				if (!secondExist) {
					millisecond += second * MS_PER_SECOND;
					second = 0;
				}
				replace[i] = format(millisecond, optional, digitCount);
				if (optional && replace[i].length()==0) skipOptional = true;
				else replace[i] = optionalBuffer + replace[i];
				skipDecided = true;
				digitCount=1;
				millisecondExist=true;
			}
			else if (optional && (!optional || (optional && skipOptional))) {
			}
			else {
				if (skipDecided || !optional) replace[i] = new Character(c).toString();
				else optionalBuffer += new Character(c).toString();
			}
			if (skipDecided) optionalBuffer = "";
			lastChar = c;
		}

		return concat(replace);
	}

	public Locale getLocale() {

		return locale;
	}

	public TimeZone getTimezone() {

		return timezone;
	}

	public String getTimezoneString() {

		return timezoneString;
	}

	public boolean isDifferingTimezone() {

		return differingTimezone;
	}

	public void setDatetimePattern(String pattern) {

		datetimePattern = pattern;
	}

	public void setDurationPattern(String pattern) {

		durationPattern = pattern;
	}

	public void setLocale(Locale locale) {

		this.locale = locale;
	}

	public void setTimezone(TimeZone timezone) {

		this.timezone = timezone;
		buildTimeZoneString();
	}

	public DurationUnit getDurationUnit(DurationType durationType) {

		DurationUnit unit = null;

		switch (durationType) {

			case HOUR:
				unit = DurationUnit.Hour;
				break;

			case DAY:
				unit = DurationUnit.Day;
				break;

			case WEEK:
				unit = DurationUnit.Week;
				break;

			case MONTH:
				unit = DurationUnit.Month;
				break;

			case YEAR:
				unit = DurationUnit.Year;
				break;
		}

		return unit;
	}


	private void init(Locale l, TimeZone t, Locale sl, TimeZone st) {

		locale = l;
		timezone = t;
		systemLocale = sl;
		systemTimezone = st;
		buildTimeZoneString();
	}

	// constructs human readable String describing the timezone
	private void buildTimeZoneString() {

		// Only raw offsets are compared, so daylight saving time never makes the zone differ.
		differingTimezone = systemTimezone.getRawOffset() != timezone.getRawOffset();

		String tmp = timezone.getID();
		tmp += " " + timezone.getDisplayName(locale);
		String offset = " (GMT";
		// Whole hours, truncated: +5:30 shows as GMT+5. Negative offsets get their sign from the
		// number itself.
		int oset = timezone.getRawOffset() / 3600000;
		if (oset >= 0) offset += "+";
		offset += oset + ")";
		timezoneString = tmp + offset;
	}

	private void calculateDurationElements(long duration) {

		// element flags belong to the previous format run
		yearExist = dayExist = hourExist = minuteExist = secondExist = millisecondExist = false;

		// Splits by repeated division. 90061001 ms becomes 0 y, 1 D, 1 H, 1 m, 1 s, 1 ms.
		year = duration / MS_PER_YEAR;
		duration -= year * MS_PER_YEAR;
		day = duration / MS_PER_DAY;
		duration -= day * MS_PER_DAY;
		hour = duration / MS_PER_HOUR;
		duration -= hour * MS_PER_HOUR;
		minute = duration / MS_PER_MINUTE;
		duration -= minute * MS_PER_MINUTE;
		second = duration / MS_PER_SECOND;
		duration -= second * MS_PER_SECOND;
		millisecond = duration;
	}

	private String concat(String[] str) {

		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < str.length; i++) {
			if (str[i] != null && str[i].length()>0) buffer.append(str[i]);
		}
		return buffer.toString();
	}

	private String format(long value, boolean optional, int digitCount) {

		StringBuilder buffer = new StringBuilder();
		// An optional zero yields "", which the caller treats as "skip this optional part".
		if (value>0 || !optional) {
			buffer.append(value);
			int digitDiv = digitCount - buffer.length();
			if (digitDiv > 0) {
				for (int i=0; i<digitDiv; i++) buffer.insert(0, "0");
			}
		}
		return buffer.toString();
	}
}
