/*
 * Buffers whatever the downstream filters and servlet write into an in-memory response wrapper,
 * then rewrites it before it reaches the client. The bytes are decoded with the configured charset
 * and split into lines. Each line is trimmed of leading and trailing whitespace, re-encoded and
 * ended with a single line feed. The charset defaults to UTF-8 and is used for both decoding and
 * encoding.
 */
package de.seldelia.wwt.logic.servlet.general.infoman;

import de.seldelia.util.servlet.ByteArrayServletResponseWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * Servlet Filter that trims the whitespace of every line of the ACL response
 */
public class ACLWhiteSpaceFilter implements Filter {

    private static final String DEFAULT_CHARSET_NAME = "UTF-8";

	private String charsetName = DEFAULT_CHARSET_NAME;

	public String getCharsetName() {
		return charsetName;
	}

	public void setCharsetName(String charsetName) {
		if(charsetName == null) {
			throw new IllegalArgumentException("parameter charsetName cannot be null");
		}
		
		this.charsetName = charsetName;
	}

	public void init(FilterConfig fc) throws ServletException {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain fc) throws IOException, ServletException {
		ByteArrayServletResponseWrapper wrappedResponse = new ByteArrayServletResponseWrapper((HttpServletResponse)response);
		
		// The chain must finish before trimming, since the wrapper only holds the complete body
		// afterwards.
		fc.doFilter(request, wrappedResponse);

		//the response passed the filter chain
		byte[] trimmed = trimUserKeys(wrappedResponse.toByteArray());
		IOUtils.write(trimmed, response.getOutputStream());
	}

	/**
	 * trim the content in response 
	 * @param response Input-Response
	 * @return Trimmed Output-Response
	 * @throws IOException 
	 */
	public byte[] trimUserKeys(byte[] response) throws IOException {
		
		// readLines splits on LF, CR LF and CR, so line ends become plain LF after rewriting; for
		// example "  ab \r\ncd" becomes "ab\ncd\n", and an empty body yields no bytes.
		List<String> lines = IOUtils.readLines(new StringReader(new String(response, getCharsetName())));		
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		for(String aline : lines) {
			out.write(trimUserKeyLine(aline).getBytes(getCharsetName()));
			out.write('\n');
		}

		return out.toByteArray(); 
	}

	public String trimUserKeyLine(String line) {
		return line.trim();
	}

	public void destroy() {
	}

}
