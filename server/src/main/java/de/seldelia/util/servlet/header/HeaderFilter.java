/*
 * Wraps each response in HeaderFilterResponseWrapper together with the header names read from the
 * "header" init parameter. The one set is shared by all requests and is filled only in init.
 */
package de.seldelia.util.servlet.header;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

public class HeaderFilter implements Filter {

	private final Set<String> filteredHeaders = new HashSet<String>();
	
	public void destroy() {
		filteredHeaders.clear();
	}

	public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain) throws IOException, ServletException {
		HeaderFilterResponseWrapper wrappedResponse = new HeaderFilterResponseWrapper((HttpServletResponse) response, filteredHeaders);
		chain.doFilter(request, wrappedResponse);
	}

	public void init(final FilterConfig filterConfig) {
		filteredHeaders.clear();
		String value = filterConfig.getInitParameter("header");
		if (value != null) {
			StringTokenizer tokenizer = new StringTokenizer(value, ",");
			while (tokenizer.hasMoreTokens()) {
				filteredHeaders.add(tokenizer.nextToken().trim());
			}
		}
	}
	
}
