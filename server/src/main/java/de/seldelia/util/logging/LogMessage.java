package de.seldelia.util.logging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used for logging messages in a common way
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LogMessage
{
	/**
	 * Message to be output by the log function
	 */
	public String message() default "";
	
	/**
	 * Determines if the parameters of the function (without the logging
	 * parameters) are supposed to be added to the output message.
	 */
	public boolean logMethodParameters() default false;
	
	/**
	 * Sets the message type for logging. The default is set to Debug.
	 */
	public LogMessageType type() default LogMessageType.Debug;
}
