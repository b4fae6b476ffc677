/*
 * Holds one instant as epoch milliseconds and converts it to and from a digit string of year,
 * month, day, hour, minute, second and millisecond, read and written in GMT/UTC. Instances are
 * built from the current clock, from such a string, or from a millisecond value. getUfisTimestamp
 * formats the stored value back to 17 digits. The main method is an interactive console check that
 * round-trips typed values and prints them in UTC and local time.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Timestamp {

    private static final Log log = LogFactory.getLog(Timestamp.class);

    /**
     * Epoch milliseconds; 0 stands for an empty or unparsable string.
     */
    private long unixTimestamp;

    /**
     * The default time zone is only logged; the stored value is the current clock and does not
     * depend on the zone.
     */
    public Timestamp() {
        // check DST
        TimeZone timezone = TimeZone.getDefault();
        if (log.isDebugEnabled()) {
            log.debug("timezone: " + timezone.getDisplayName()
                    + " DST: " + timezone.useDaylightTime());
        }
        this.unixTimestamp = System.currentTimeMillis();
    }


    /**
     * Same parsing rules as setUfisTimestamp; a null argument throws NullPointerException on trim.
     */
    public Timestamp(String ufisTimestamp) {
        unixTimestamp = parseUfisTimestamp(ufisTimestamp);
    }

    public Timestamp(long unixTimestamp) {
        this.unixTimestamp = unixTimestamp;
    }

    private long parseUfisTimestamp(String ufisTimestamp) {

        // Blank or whitespace-only input gives 0, with no error logged.
        if (ufisTimestamp.trim().length() == 0) {
            return 0;
        }
        // At least 14 non-blank characters are required, which covers every field through seconds.
        if (ufisTimestamp.trim().length() < 14) {
            // no seconds
            log.error(ufisTimestamp + " is no valid timestamp (too short)");
            return 0;
        }
        // full date => append three '0' = msec
        if (ufisTimestamp.length() == 14) {
            // A 14-character string gets milliseconds "000" appended; strings of 15 or 16
            // characters are not padded, so the millisecond substring below goes out of bounds and
            // the result is 0.
            ufisTimestamp += "000";
        }

        log.debug("ufisTimestamp: " + ufisTimestamp);
        try {
            int year = Integer.parseInt(ufisTimestamp.substring(0, 4));
            // Calendar months are zero-based, so "01" becomes 0; the debug log adds 1 back.
            int month = Integer.parseInt(ufisTimestamp.substring(4, 6)) - 1;
            int day = Integer.parseInt(ufisTimestamp.substring(6, 8));
            int h = Integer.parseInt(ufisTimestamp.substring(8, 10));
            int min = Integer.parseInt(ufisTimestamp.substring(10, 12));
            int sec = Integer.parseInt(ufisTimestamp.substring(12, 14));
            // Characters after position 17 are ignored. Non-digits in any field throw
            // NumberFormatException, which is not caught here.
            int msec = Integer.parseInt(ufisTimestamp.substring(14, 17));
            if (log.isDebugEnabled()) {
                log.debug("year: " + year);
                log.debug("month: " + (month + 1));
                log.debug("day: " + day);
                log.debug("h: " + h);
                log.debug("min: " + min);
                log.debug("sec: " + sec);
                log.debug("msec: " + msec);
            }
            // Every field down to the millisecond is set explicitly, so the calendar's initial
            // current time does not leak into the result.
            GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.HOUR_OF_DAY, h);
            cal.set(Calendar.MINUTE, min);
            cal.set(Calendar.SECOND, sec);
            cal.set(Calendar.MILLISECOND, msec);
            log.debug("unixTimestamp: " + cal.getTimeInMillis());
            return cal.getTimeInMillis();
        } catch (IndexOutOfBoundsException e) {
            log.error(ufisTimestamp + " is no valid timestamp (too short)");
            return 0;
        }
    }

    /**
     * The inverse of the parser: the value is split into fields in UTC, each field is zero-padded
     * to two digits, and milliseconds are padded to three, so 7 becomes "007" and 45 becomes
     * "045".
     */
    private String createUfisTimestamp(long unixTimestamp) {
        GregorianCalendar cal = new GregorianCalendar();
        // don't use DST
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.setTime(new Date(unixTimestamp));
        StringBuffer buf = new StringBuffer();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        int msec = cal.get(Calendar.MILLISECOND);
        // The year is appended without padding, so only four-digit years give the 17-character
        // form.
        buf.append(year);
        buf.append(month < 10 ? "0" + month : month);
        buf.append(day < 10 ? "0" + day : day);
        buf.append(h < 10 ? "0" + h : h);
        buf.append(min < 10 ? "0" + min : min);
        buf.append(sec < 10 ? "0" + sec : sec);
        buf.append(msec < 10 ? "00" + msec : (msec < 100 ? "0" + msec : msec));
        return buf.toString();
    }

    // test

    public static void main(String[] args) {
        // Reads lines until an empty one. "now" gives the current time, 13 characters are read as
        // epoch milliseconds, 14 get "000" appended, and 17 are parsed directly.
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line = "";
            do {
                System.out.println("Enter Timestamp: ");
                line = br.readLine();
                // An empty line is the only way to exit normally.
                if (line.length() == 0) return;

                Timestamp timestamp = null;
                if (line.equals("now")) {
                    timestamp = new Timestamp();
                }
                if (line.length() == 13) {
                    // unix timestamp
                    timestamp = new Timestamp(Long.parseLong(line));
                }
                if (line.length() == 14) {
                    // ufis timestamp without milliseconds
                    timestamp = new Timestamp(line + "000");
                }
                if (line.length() == 17) {
                    // ufis timestamp
                    timestamp = new Timestamp(line);
                }
                // Any other length, such as 15 or 16, prints a message and prompts again.
                if (timestamp == null) {
                    System.out.println("Unknown timestamp format");
                    continue;
                }
                System.out.println("Unix: " + timestamp.getUnixTimestamp());
                System.out.println("Ufis: " + timestamp.getUfisTimestamp());
                TimeZone localTimeZone = TimeZone.getDefault();
                Date date = new Date(timestamp.getUnixTimestamp());
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG);
                // The same instant is printed twice, first in UTC and then in the default zone, so
                // zone offsets can be compared.
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                System.out.println(df.format(date));
                df.setTimeZone(localTimeZone);
                System.out.println(df.format(date) + "(" + localTimeZone.getDisplayName() + ")");
                System.out.println();
            } while (line.length() > 0);
        } catch (IOException e) {
            System.out.println("Error while reading from keyboard");
        }
    }

    /**
     * Always formats from the stored milliseconds, so a string that parsed to 0 comes back as the
     * epoch in UTC.
     */
    public String getUfisTimestamp() {
        return createUfisTimestamp(unixTimestamp);
    }

    /**
     * Invalid or blank input stores 0 instead of throwing, except for null or non-numeric input.
     */
    public void setUfisTimestamp(String ufisTimestamp) {
        this.unixTimestamp = parseUfisTimestamp(ufisTimestamp);
    }

    public long getUnixTimestamp() {
        return unixTimestamp;
    }

    public void setUnixTimestamp(long unixTimestamp) {
        this.unixTimestamp = unixTimestamp;
    }
}
