package de.seldelia.util.servlet.secure;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Checks the connection security. If it's not secure it throws a
 * InsecureConnectionsNotSupportedException.
 */
public class ForceSecureConnectionFilter implements Filter {

	/**
	 * This filter takes no init parameters, so its behaviour does not depend on any filter
	 * configuration.
	 */
	@Override
	public void init(FilterConfig filterConfiguration) throws ServletException {
		// we don't config this filter
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
			throws IOException, ServletException {
		// isSecure reports whether the request came over a secure channel such as HTTPS. Insecure
		// requests never reach later filters or the servlet, and the exception propagates to the
		// container.
		if (request.isSecure()) {
			// if this is a secure connection, we move the filter chain on...
			filterChain.doFilter(request, response);
		} else {
			// but if the connection is NOT secure, we just throw an exception
			throw new InsecureConnectionsNotSupportedException("insecure connections are not supported!");
		}

	}

	@Override
	public void destroy() {
		// we have nothing to destroy here
	}

}
