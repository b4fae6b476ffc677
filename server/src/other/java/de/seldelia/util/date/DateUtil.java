package de.seldelia.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Formats time points in a client locale and time zone, and durations with a small pattern
 * language. The fields are y, D, H, m, s and S. Each '0' before a field widens it by one digit.
 * Quoted text is literal, and [ ] marks a section that vanishes when its field is zero.
 */
public class DateUtil {

    public enum DurationType {
        HOUR,
        DAY,
        WEEK,
        MONTH,
        YEAR
    }

    private static final Log log = LogFactory.getLog(DateUtil.class);
    Locale locale;                                                      // Locale used to display the text date
    Locale systemLocale;                                                // The system locale (i.e. used by the SeldeliaServer)
    String datetimePattern = "dd MMM yy HH:mm:ss";                      // Format of time point (e.g. "11 Jan 09 23:13:00") 
    String durationPattern = "D 0H:0m:0s";                              // Format of a time of duration (e.g. "4 05:03:09" = 4 days, 5 hours, 3 minutes, 9 seconds) 	
    String timezoneString = "";                                         // A string with timezone name and offset from GMT (e.g. "Europe/Berlin Central European Time (GMT+1)")
    TimeZone systemTimezone = TimeZone.getDefault();                    // The system timezone (i.e. used by the SeldeliaServer)
    TimeZone timezone;                                                  // The timezone used to display the text date
    boolean differingTimezone = false;                                  // Is system timezone different from client timezone?
    private final int DAYS_PER_YEAR=365;
    private final int HOURS_PER_DAY=24;
    private final int MINUTES_PER_HOUR=60;
    private final int MS_PER_SECOND=1000;
    private final int SECONDS_PER_MINUTE=60;
    private final long MS_PER_MINUTE=SECONDS_PER_MINUTE*MS_PER_SECOND;
    private final long MS_PER_HOUR=MINUTES_PER_HOUR*MS_PER_MINUTE ;
    private final long MS_PER_DAY=HOURS_PER_DAY*MS_PER_HOUR;
    /**
     * MS_PER_DAY is long, so 365 * 86400000 = 31536000000 is computed in long arithmetic.
     */
    private final long MS_PER_YEAR=DAYS_PER_YEAR*MS_PER_DAY;
    private boolean dayExist;
    private boolean hourExist;
    private boolean millisecondExist;
    private boolean minuteExist;
    private boolean secondExist;
    private boolean yearExist;
    private long day;
    private long hour;
    private long millisecond;
    private long minute;
    private long second;
    private long year;

    /** 
     * Instantiates a new date util using the systems default locale and timeZone.
     */
    public DateUtil() {
        // Client and server settings both come from the JVM defaults, so the raw offsets match and
        // isDifferingTimezone() returns false.
        init(Locale.getDefault(), 
             TimeZone.getDefault(), 
             Locale.getDefault(), 
             TimeZone.getDefault());
    }

    /** 
     * Instantiates a new date util using the passed locale and timeZone.
     * @param l Locale to display dates in
     * @param t TimeZone to display dates in
     */
    public DateUtil(Locale l, TimeZone t) {
        init(l, t, Locale.getDefault(), TimeZone.getDefault());
    }

    /** 
     * Instantiates a new date util using the passed locale and timeZone.
     * @param l Locale to display dates with on the client
     * @param t TimeZone to display dates with on the client
     * @param sl Locale the server uses
     * @param st TimeZone the server uses
     */
    public DateUtil(Locale l, TimeZone t, Locale sl, TimeZone st) {
        init(l, t, sl, st);
    }

    /**
     * Method convert long Unix timestamp in millseconds
     * to human readable date format 
     * @param timestamp as long
     * @return date as string
     */
    public static String getDatestring4Timestamp(long timestamp) {
        // Date.toString() renders in the JVM default time zone with its fixed English layout. This
        // static method ignores any instance locale or zone.
        GregorianCalendar cal = new GregorianCalendar();

        Date date = new Date(timestamp);
        cal.setTime(date);
        return cal.getTime().toString();
    }
    
    /**
     * Get the point in time represented by a long.
     * 
     * @param d Time in UNIX millisecons
     * @return Point in time (e.g. "11 Jan 09 23:13:00") 
     */
    public String getDateTime(long d) {
        return getDateTime(d,datetimePattern);
    }

    /**
     * Get the point in time represented by a long.
     * 
     * @param d Time in UNIX millisecons
     * @param pattern a patter used to format the date;
     * @return Point in time formatted with the given pattern
     */
    public String getDateTime(long d, String pattern) {
        // A fresh SimpleDateFormat per call, because SimpleDateFormat instances are not
        // thread-safe and the pattern can change between calls.
        SimpleDateFormat sdf=new SimpleDateFormat(pattern,locale);
        sdf.setTimeZone(timezone);
        String ret = sdf.format(new Date(d));
        return ret;
    }
    
    /**
     * Get the time of duration represented by a long.
     * 
     * @param d Duration in UNIX millisecons
     * @return Time of duration (e.g. "4 05:03:09") 
     */
    public String getDuration(long d) {
        return getDuration(d,durationPattern);
    }

    /**
     * Get the time of duration represented by a long.
     * 
     * @param duration Duration in UNIX millisecons
     * @param format Format of time of duration (e.g. "D 0H:0m:0s" = days, hours, minutes, seconds)
     * @return Time of duration (e.g. "4 05:03:09") 
     */
    public String getDuration(long duration, String format) {
        // reset boolean values
        yearExist=false;
        dayExist=false;
        hourExist=false;
        minuteExist=false;
        secondExist=false;
        millisecondExist=false;
        // The unit fields are recomputed on every call because the folding below overwrites them.
        // The Exist flags are cleared first so that units seen in an earlier call's pattern do not
        // block folding now.
        calculateDurationElements(duration);
        // One slot per pattern character. Slots left null, such as markers, '0' width prefixes and
        // skipped text, are dropped by concat.
        String[] replace=new String[format.length()];
        boolean optional=false;
        boolean skipOptional=false;
        boolean skipDecided=false;
        String optionalBuffer="";
        // Minimum width of the next field: 1 plus the count of preceding '0' characters, reset to
        // 1 after each field.
        int digitCount=1;
        boolean literal=false;
        char lastChar = 0x00;
        for (int i=0;i<replace.length;i++) {
            char c = format.charAt(i);
            if (literal &&
                    c!='\'') {
                replace[i]=new Character(c).toString();
            } 
            else if (literal==true &&
                    c=='\'') {
                literal=false;
                // Two quotes in a row ('') emit a single quote. A quote closing ordinary literal
                // text emits nothing.
                if (lastChar=='\'') {
                    replace[i]=new Character(c).toString();
                }
            } 
            else if (c=='\'') {
                literal=true;
            }
            else if (c=='[') {
                // Text between '[' and the field is held in optionalBuffer and prefixed only if
                // the field prints. Once the field comes out empty, the following plain text in
                // the section is dropped.
                optional=true;
                skipOptional=false;
                skipDecided=false;
                optionalBuffer="";
            }
            else if (c==']') {
                optional=false;
                skipOptional=false;
                skipDecided=false;
                optionalBuffer="";
            }
            else if (c=='0') {
                digitCount++;
            }
            else if (c=='y') {
                replace[i]=format(year,optional,digitCount);
                if (optional && replace[i].length()==0) {
                    skipOptional=true;
                }
                else {
                    replace[i]=optionalBuffer+replace[i];
                }
                skipDecided=true;
                digitCount=1;
                yearExist=true;
            }
            else if (c=='D') {
                // A larger unit not yet seen in the pattern is folded into this one. With no y, 1
                // year and 2 days prints D as 367. Units must therefore appear largest first.
                if (yearExist==false) {
                    day+=year*DAYS_PER_YEAR;
                    year=0;
                }
                replace[i]=format(day,optional,digitCount);
                if (optional && replace[i].length()==0) {
                    skipOptional=true;
                }
                else {
                    replace[i]=optionalBuffer+replace[i];
                }
                skipDecided=true;
                digitCount=1;
                dayExist=true;
            }
            else if (c=='H') {
                if (yearExist==false) {
                    day+=year*DAYS_PER_YEAR;
                    year=0;
                }
                // With no D earlier in the pattern, H carries all the hours: 1 day 2 hours prints
                // as 26.
                if (dayExist==false) {
                    hour+=day*HOURS_PER_DAY;
                    day=0;
                }
                replace[i]=format(hour,optional,digitCount);
                if (optional && replace[i].length()==0) {
                    skipOptional=true;
                }
                else {
                    replace[i]=optionalBuffer+replace[i];
                }
                skipDecided=true;
                digitCount=1;
                hourExist=true;
            }
            else if (c=='m') {
                if (yearExist==false) {
                    day+=year*DAYS_PER_YEAR;
                    year=0;
                }
                if (dayExist==false) {
                    hour+=day*HOURS_PER_DAY;
                    day=0;
                }
                if (hourExist==false) {
                    minute+=hour*MINUTES_PER_HOUR;
                    hour=0;
                }
                replace[i]=format(minute,optional,digitCount);
                if (optional && replace[i].length()==0) {
                    skipOptional=true;
                }
                else {
                    replace[i]=optionalBuffer+replace[i];
                }
                skipDecided=true;
                digitCount=1;
                minuteExist=true;
            }
            else if (c=='s') {
                if (yearExist==false) {
                    day+=year*DAYS_PER_YEAR;
                    year=0;
                }
                if (dayExist==false) {
                    hour+=day*HOURS_PER_DAY;
                    day=0;
                }
                if (hourExist==false) {
                    minute+=hour*MINUTES_PER_HOUR;
                    hour=0;
                }
                if (minuteExist==false) {
                    second+=minute*SECONDS_PER_MINUTE;
                    minute=0;
                }
                replace[i]=format(second,optional,digitCount);
                if (optional && replace[i].length()==0) {
                    skipOptional=true;
                }
                else {
                    replace[i]=optionalBuffer+replace[i];
                }
                skipDecided=true;
                digitCount=1;
                secondExist=true;
            }
            else if (c=='S') {
                if (yearExist==false) {
                    day+=year*DAYS_PER_YEAR;
                    year=0;
                }
                if (dayExist==false) {
                    hour+=day*HOURS_PER_DAY;
                    day=0;
                }
                if (hourExist==false) {
                    minute+=hour*MINUTES_PER_HOUR;
                    hour=0;
                }
                if (minuteExist==false) {
                    second+=minute*SECONDS_PER_MINUTE;
                    minute=0;
                }
                if (secondExist==false) {
                    millisecond+=second*MS_PER_SECOND;
                    second=0;
                }
                replace[i]=format(millisecond,optional,digitCount);
                if (optional && replace[i].length()==0) {
                    skipOptional=true;
                }
                else {
                    replace[i]=optionalBuffer+replace[i];
                }
                skipDecided=true;
                digitCount=1;
                millisecondExist=true;
            }
            else {
                // Before a section's first field, plain characters are buffered so they can be
                // dropped along with an empty optional field. After it, they are written in place.
                if (!optional || (optional==true && skipOptional==false)) {
                    if (skipDecided==true || !optional) {
                        replace[i]=new Character(c).toString();
                    }
                    else {
                        optionalBuffer+=new Character(c).toString();
                    }
                }
            }
            lastChar = c;
        }
        String str = concat(replace);
        return str;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * @return the timezone
     */
    public TimeZone getTimezone() {
        return timezone;
    }

    /**
     * @return the timezoneString
     */
    public String getTimezoneString() {
        return timezoneString;
    }
    
    /**
     * Returns true if server time is different from client timezone.
     */
    public boolean isDifferingTimezone() {
        return differingTimezone;
    }

    /**
     * Set pattern for datetime
     * @param pattern
     */
    public void setDatetimePattern(String pattern) {
        datetimePattern = pattern;
    }

    /**
     * Set pattern for dureation
     * @param pattern
     */
    public void setDurationPattern(String pattern) {
        durationPattern = pattern;
    }

    /**
     * @param locale the locale to set
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * @param timezone the timezone to set
     */
    public void setTimezone(TimeZone timezone) {
        this.timezone = timezone;
        buildTimeZoneString();
    }

    private void init(   Locale l, 
                         TimeZone t, 
                         Locale sl, 
                         TimeZone st) {
        // All four fields must be set before buildTimeZoneString, which reads timezone,
        // systemTimezone and locale. A null zone throws NullPointerException there.
        this.locale = l;
        this.timezone = t;
        this.systemLocale = sl;
        this.systemTimezone = st;
        buildTimeZoneString();
    }
    
    private void buildTimeZoneString() {
        // display message if client and server timezone differ!
        this.differingTimezone = this.systemTimezone.getRawOffset() != this.timezone.getRawOffset();
        String tmp = timezone.getID();
        tmp += " " + timezone.getDisplayName(locale);
        String offset = " (GMT";
        // 3600000 ms per hour. Integer division drops the fraction, so an offset of 19800000 ms
        // (5.5 h) shows as GMT+5. Negative offsets carry their own minus sign.
        int oset = (this.timezone.getRawOffset() / 3600000);
        if (oset >= 0) {
            offset += "+";
        }
        offset += oset + ")";
        timezoneString = tmp + offset;
    }
    
    private void calculateDurationElements(long duration) {
        // Splits with fixed 365-day years and no calendar: 363789000 ms gives 0 y, 4 d, 5 h, 3 m,
        // 9 s, 0 ms. Negative durations yield negative parts.
        year=duration/MS_PER_YEAR;
        duration-=year*MS_PER_YEAR;
        day=duration/MS_PER_DAY;
        duration-=day*MS_PER_DAY;
        hour=duration/MS_PER_HOUR;
        duration-=hour*MS_PER_HOUR;
        minute=duration/MS_PER_MINUTE;
        duration-=minute*MS_PER_MINUTE;
        second=duration/MS_PER_SECOND;
        duration-=second*MS_PER_SECOND;
        millisecond=duration;
    }

    private String concat(String[] str) {
        StringBuilder buffer=new StringBuilder();
        for (int i=0;i<str.length;i++) {
            if (str[i]!=null && str[i].length()>0) {
                buffer.append(str[i]);
            }
        }
        return buffer.toString();
    }

    private String format(long value,boolean optional,int digitCount) {
        StringBuilder buffer=new StringBuilder();
        // A zero or negative value in an optional field yields "", which getDuration uses to drop
        // the section. Otherwise the value is left-padded with zeros to digitCount, so 5 at width
        // 2 gives "05".
        if (value>0 || optional==false) {
            buffer.append(value);
            int digitDiv=digitCount-buffer.length();
            if (digitDiv>0) {
                for (int i=0;i<digitDiv;i++) {
                    buffer.insert(0,"0");
                }
            }
        }
        return buffer.toString();
    }
}
