/*
 * Serves one byte range when the request carries a single Range header. The whole downstream
 * response is buffered and the range is resolved against its length. Only that slice is then
 * written, with status 206 and Content-Range, or 416 when the range cannot be met. Requests
 * without a usable Range header pass through unchanged.
 */
package de.seldelia.util.servlet.resume;

import de.seldelia.util.servlet.ByteArrayServletResponseWrapper;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResumeDownloadFilter implements Filter {

	private static final Log log = LogFactory.getLog(ResumeDownloadFilter.class);
	
	public void init(FilterConfig fc) throws ServletException {
	
	}
	
	public void destroy() {
		
	}

	/**
	 * An open end runs to the last byte, so 1000 bytes from 500 gives 500. Otherwise both ends
	 * count, so 0-499 gives 500.
	 */
	int getRangeLength(Range range, byte[] responseContent) {
		if (range.endIndex < 0) {
			return responseContent.length - range.beginIndex;
		} else {
			return range.endIndex - range.beginIndex + 1;
		}
	}

	Range parseRange(HttpServletRequest request) {
		String rangeHeaderValue = StringUtils.trimToNull(request.getHeader("Range"));
		if (rangeHeaderValue == null) {
			return null;
		}
		
		Range range = new Range();
		
		// Each '=' and '-' acts as a separator, so "bytes=0-499" gives ["bytes","0","499"] and
		// "bytes=500-" gives ["bytes","500"], which leaves endIndex at -1. A list of several
		// ranges returns null, so the full response is sent.
		String[] values = StringUtils.split(rangeHeaderValue, "=-");
		if (values.length < 2 || rangeHeaderValue.indexOf(',') >= 0) {
			return null;
		}
		
		try {
			if (rangeHeaderValue.indexOf("=-") >= 0) {
				// suffix range: last N bytes, resolved against the content length later
				range.beginIndex = -1;
				range.endIndex = Integer.parseInt(values[1]);
			} else {
				// range unit at [0]
				range.beginIndex = Integer.parseInt(values[1]);
				
				if (values.length > 2) {
					range.endIndex = Integer.parseInt(values[2]);
				}
			}
		} catch (NumberFormatException e) {
			return null;
		}
		
		return range;
	}
	
	public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain) throws IOException, ServletException {
		Range range = parseRange((HttpServletRequest) request);
		
		if (range == null) {
			chain.doFilter(request, response);
		} else {
			// we expect response type here
			HttpServletResponse httpResponse = (HttpServletResponse) response;
			ByteArrayServletResponseWrapper wrappedResponse = new ByteArrayServletResponseWrapper(httpResponse);
			chain.doFilter(request, wrappedResponse);
			byte[] responseContent = wrappedResponse.toByteArray();
			
			// A suffix of 300 on 1000 bytes becomes 700 to the end; a suffix longer than the
			// content starts at 0.
			if (range.beginIndex < 0) {
				range.beginIndex = Math.max(0, responseContent.length - range.endIndex);
				range.endIndex = -1;
			}
			if (range.endIndex >= responseContent.length) {
				range.endIndex = responseContent.length - 1;
			}
			if (range.beginIndex >= responseContent.length || (range.endIndex >= 0 && range.endIndex < range.beginIndex)) {
				httpResponse.setStatus(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
				httpResponse.setHeader("Content-Range", "bytes */" + responseContent.length);
				httpResponse.setContentLength(0);
				return;
			}
			
			int rangeLength = getRangeLength(range, responseContent);
			
			httpResponse.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);
			httpResponse.setHeader("Content-Range", formatContentRange(range, rangeLength, responseContent));
			httpResponse.setContentLength(rangeLength);
			// Writes to the real response, not the wrapper; begin 700 with length 300 sends bytes
			// 700 to 999.
			httpResponse.getOutputStream().write(responseContent, range.beginIndex, rangeLength);
		}
	}

	/**
	 * Begin 700 and length 300 on 1000 bytes give "bytes 700-999/1000".
	 */
	String formatContentRange(Range range, int rangeLength, byte[] resource) {
		StringBuilder buffer = new StringBuilder("bytes ");
		buffer.append(range.beginIndex);
		buffer.append("-");
		buffer.append(range.beginIndex + rangeLength - 1);
		buffer.append("/");
		buffer.append(resource.length);
		return buffer.toString();
	}
	
}
