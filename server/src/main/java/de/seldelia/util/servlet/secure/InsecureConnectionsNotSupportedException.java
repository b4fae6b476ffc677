package de.seldelia.util.servlet.secure;

import javax.servlet.ServletException;

/**
 * Exception to throw if an insecure connection to the application server is
 * established and {@link ForceSecureConnectionFilter} rejects the connection.
 */
public class InsecureConnectionsNotSupportedException extends ServletException {

	/**
	 * constructor
	 * @param message
	 */
	public InsecureConnectionsNotSupportedException(String message) {
		// The class extends ServletException, so doFilter can throw it without wrapping.
		super(message);
	}
}
