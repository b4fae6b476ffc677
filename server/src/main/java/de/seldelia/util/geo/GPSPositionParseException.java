/*
 * Checked exception that carries only a message text and no cause.
 */
package de.seldelia.util.geo;

public class GPSPositionParseException extends Exception {
    
    public GPSPositionParseException(String msg) {
        super(msg);
    }

}
