package de.seldelia.wwt.logic.ejb.interfaces.fis.util.logging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method with a log message and the LogMessageType
 * it is to be logged with.
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LogMessage {
    /**
     * Runtime retention lets this be read by reflection. An empty message is skipped by
     * LogUtil.writeLog.
     */
    public String message() default "";

    public boolean logMethodParameters() default false;

    /**
     * Debug is used when no type is given.
     */
    public LogMessageType type() default LogMessageType.Debug;
}
