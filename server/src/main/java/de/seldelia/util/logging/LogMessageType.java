package de.seldelia.util.logging;

/**
 * Enumeration holding the possible log levels used in our logging. The
 * same levels apply as used in Apache Commons Logging.
 */
public enum LogMessageType
{
	/**
	 * Use for merely information purpose like shutting down and whatnot
	 */
	Info,
	/**
	 * Used for logging minor or any debugging errors that might be of
	 * interest in "bug hunts" but do not have a real system impact.
	 */
	Debug,
	/**
	 * Warnings are used for errors that might be of interest to the
	 * programmer but appeared in a context where the programmer
	 * would not expect them, therefore not be able to handle them
	 * appropriately.
	 */
	Warning,
	/**
	 * Used for intermediate and internal messages
	 */
	Trace,
	/**
	 * Error messages are typically relevant to the system and could
	 * result in an inconsistent system state.
	 */
	Error,
	/**
	 * Fatal errors are to be used for system errors that cannot be
	 * recovered from quickly and might result in a termination of
	 * the current function context.
	 */
	Fatal,
}
