package de.seldelia.event.falcom.parser;

import de.seldelia.event.falcom.model.FalcomProtocolException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FalcomParserUtil {

    // DateFormat is not thread-safe and must not be used by concurrent threads.
    // This approach ensures thread-safety by creating one DateFormat for each thread.
    static final ThreadLocal<DateFormat> dateFormat =
            new ThreadLocal<DateFormat>(){

                @Override
                protected DateFormat initialValue() {
                    // The zone is part of the pattern so that " UTC" appended in getTimestamp
                    // fixes the zone, whatever the JVM default is.
                    return new SimpleDateFormat("ddMMyyHHmmss zzz");
                }

            };

    public static long getTimestamp(String falcomTimestamp) throws FalcomProtocolException{
        try {
            // Example: "010120120000" parses as 1 January 2020, 12:00:00 UTC. Parsing is lenient,
            // so out-of-range fields roll over instead of failing.
            return dateFormat.get().parse(falcomTimestamp + " UTC").getTime();
        } catch (ParseException e) {
            throw new FalcomProtocolException(e);
        }
    }

}
