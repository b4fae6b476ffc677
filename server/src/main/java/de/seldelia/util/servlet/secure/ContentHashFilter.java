/*
 * Buffers the whole response produced by the rest of the filter chain, hashes the buffered bytes
 * with SHA-1 into a hex string, sends that string in a Content-SHA1 header and only then copies
 * the buffered bytes to the real response stream.
 */
package de.seldelia.util.servlet.secure;

import de.seldelia.util.ByteUtil;
import de.seldelia.util.servlet.ByteArrayServletResponseWrapper;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

public class ContentHashFilter implements Filter {

    @Override
    public void destroy() {}

    @Override
    public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain) throws IOException, ServletException {
        // The cast throws ClassCastException for non-HTTP responses; downstream output goes into
        // this wrapper's buffer, so the digest covers the complete body.
        final ByteArrayServletResponseWrapper wrappedResponse = new ByteArrayServletResponseWrapper((HttpServletResponse) response);
        chain.doFilter(request, wrappedResponse);
        final String hash;
        try {
            hash = calculateHash(wrappedResponse.toByteArray());
        } catch (final NoSuchAlgorithmException ex) {
            // A missing SHA-1 provider surfaces to the container as a ServletException.
            throw new ServletException(ex);
        }
        // The header is added before any body bytes reach the real stream, because headers set
        // after the response is committed are ignored.
        wrappedResponse.addHeader("Content-SHA1", hash);
        IOUtils.write(wrappedResponse.toByteArray(), response.getOutputStream());
    }

    protected String calculateHash(final byte[] content) throws NoSuchAlgorithmException {
        final MessageDigest md = MessageDigest.getInstance("SHA-1");
        return ByteUtil.toHexString(md.digest(content));
    }

    @Override
    public void init(final FilterConfig filterConfig) {}

}
