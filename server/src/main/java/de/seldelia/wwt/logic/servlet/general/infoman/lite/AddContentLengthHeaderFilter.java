/*
 * Buffers everything the rest of the filter chain writes, then sets the Content-Length to the
 * buffered byte count and copies those bytes to the real response stream. The length is set before
 * the copy because writing body bytes can commit the headers.
 */
package de.seldelia.wwt.logic.servlet.general.infoman.lite;

import de.seldelia.util.servlet.ByteArrayServletResponseWrapper;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

public class AddContentLengthHeaderFilter implements Filter
{

    @Override
    public void init(FilterConfig fc) throws ServletException
    {
        // empty
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException
    {

        // The cast assumes an HTTP response. The wrapper keeps the downstream output in memory, so
        // nothing reaches the client during chain.doFilter.
        ByteArrayServletResponseWrapper wrappedResponse = new ByteArrayServletResponseWrapper((HttpServletResponse) response);

        chain.doFilter(request, wrappedResponse);

        // now we know how long the response will be
        response.setContentLength(wrappedResponse.toByteArray().length);

        // and write it into original response
        IOUtils.write(wrappedResponse.toByteArray(), response.getOutputStream());
    }

    @Override
    public void destroy()
    {
        // empty
    }

}
