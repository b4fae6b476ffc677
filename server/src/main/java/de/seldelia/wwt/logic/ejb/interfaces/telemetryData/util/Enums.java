/*
 * Holds the telemetry interface's enums and shared constants. EventType turns each message kind
 * into a label read from TDIConfiguration, and ErrorCode pairs each error with a fixed integer.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

/**
 * Helper class containing general enums for the telemetry data Interface
 */
public class Enums {
    /**
     * Fetched once when the class loads; toString reads through it on every call, so labels follow
     * the configured values.
     */
    private static TDIConfiguration config = TDIConfiguration.getInstance();

    public static final String ERR_MSG_TEMPLATE = "%1s";

    public static enum EventType {
        UNKNOWN, GEO, STATE, NOTIFY;

        /**
         * get the String representation of the event type
         *
         * @return the String representation of the event type
         */
        @Override
        public String toString() {
            switch (this) {
                case GEO:
                    return config.getString("xml.telemetryDataMessages.eventTypes.geo");
                case STATE:
                    return config.getString("xml.telemetryDataMessages.eventTypes.state");
                case NOTIFY:
                    return config.getString("xml.telemetryDataMessages.eventTypes.notify");
                // UNKNOWN, and any constant without its own case, maps to the unknown label key.
                default:
                    return config.getString("xml.telemetryDataMessages.eventTypes.unknown");
            }
        }
    }

    public static enum ErrorCode {
        /**
         * UNKNOWN carries -1; the others carry 1 to 9 in the order they are declared.
         */
        UNKNOWN(-1), NUMBER_FORMAT(1), MISSING_PARAMETER(2), XML_PARSE_EXCEPTION(3), TIMEOUT(4), IO_EXCEPTION(5), NOT_REGISTERED(6), UNKNOWN_METHOD(7), TOO_MUCH_DATA(8), INTERFACE_NOT_ACTIVE(9);
        private int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
