package de.seldelia.wwt.logic.ejb.interfaces.fis.util.logging;

/**
 * LogMessageType is used to output the log messages with
 * different log levels.
 *
 */
public enum LogMessageType {
    /**
     * Each constant maps to one commons-logging method in LogUtil.writeLog; Warning maps to warn.
     */
    Info,
    Debug,
    Warning,
    Trace,
    Error,
    Fatal
}
