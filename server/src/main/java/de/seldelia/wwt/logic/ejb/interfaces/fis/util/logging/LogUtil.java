package de.seldelia.wwt.logic.ejb.interfaces.fis.util.logging;

import org.apache.commons.logging.Log;

/**
 * Use this class to log messages.
 *
 */
public class LogUtil {

    /**
     * Writes out a log message using the given instance of <code>Log</code>.
     * The log message is displayed with the LogMessageType given.
     *
     * @param logger
     *            The Log object to write the message to.
     * @param message
     *            The log message.
     * @param type
     *            The LogMessageType.
     */
    public static void writeLog(Log logger, String message, LogMessageType type) {
        // Null or empty messages are dropped without output. This also applies to each element in
        // the array overload.
        if (message == null || message.length() == 0)
            return;

        // A null type throws NullPointerException here, because Java switches on an enum by
        // calling ordinal().
        switch (type) {
            case Info:
                logger.info(message);
                break;

            case Debug:
                logger.debug(message);
                break;

            case Error:
                logger.error(message);
                break;

            case Fatal:
                logger.fatal(message);
                break;

            case Trace:
                logger.trace(message);
                break;

            case Warning:
                logger.warn(message);
                break;

            // This branch is reached only for a constant added to LogMessageType without its own
            // case. It logs a warning, then logs the message at debug.
            default:
                logger.warn("Unknown LogMessageType passed to LogUtil.writeLog(). "
                        + "Displaying as debug.");
                logger.debug(message);
        }
    }

    /**
     * Writes out several log messages using the given instance of
     * <code>Log</code>. The log messages all are displayed with the
     * LogMessageType given.
     *
     * @param logger
     *            The Log object to write the messages to.
     * @param messages
     *            The log messages.
     * @param type
     *            The LogMessageType.
     */
    public static void writeLog(Log logger, String[] messages, LogMessageType type) {
        // A null array throws NullPointerException. An empty array writes nothing, and null
        // elements are skipped by the single-message overload.
        for (int i = 0; i != messages.length; i++) {
            writeLog(logger, messages[i], type);
        }
    }
}
