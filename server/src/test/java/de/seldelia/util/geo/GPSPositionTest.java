package de.seldelia.util.geo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Positions built from plain values carry no NMEA sentences.
 */
public class GPSPositionTest {

    /** getRMC, getGGA and debug answer with empty sentences instead of throwing. */
    @Test
    public void plainPositionHasEmptySentences() {
        GPSPosition plain = new GPSPosition(30852000, 181800000);
        assertEquals("", plain.getRMC());
        assertEquals("", plain.getGGA());
        plain.debug();
        GPSPosition parsed = GPSPosition.parse("50.5\u00B0 N", "8.57\u00B0 E");
        assertEquals("", parsed.getRMC());
        assertEquals("", parsed.getGGA());
        parsed.debug();
    }
}
