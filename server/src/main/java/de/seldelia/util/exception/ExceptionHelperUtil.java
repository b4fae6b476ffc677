package de.seldelia.util.exception;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Exception helpers.
 */
public class ExceptionHelperUtil {

	/**
	 * @return the message of the exception, its class name if it has none
	 */
	public static String getMessage(Exception ex) {
		String message = ex.getMessage();
		return message != null ? message : ex.getClass().getName();
	}

	/**
	 * @return the stack trace of the exception as printed, in the platform default encoding
	 */
	public static byte[] getStacktraceAsBytes(Exception ex) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(out, true);
		ex.printStackTrace(ps);
		ps.close();
		return out.toByteArray();
	}
}
