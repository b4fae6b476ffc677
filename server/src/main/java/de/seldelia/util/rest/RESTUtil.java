package de.seldelia.util.rest;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;

/**
 * helper class handling internal REST-action-related handling
 */
public class RESTUtil {

	/**
	 * add a stack trace to a response 
	 * @param builder the response builder
	 * @param messagePrefix optional message to append before the stack trace
	 * @param ex the exception causing the problem 
	 * @param messageSuffix optional message to append after the stack trace
	 */
	public static void addStacktraceEntity(ResponseBuilder builder, String messagePrefix, Throwable ex, String messageSuffix) {

		StringWriter strWriter = new StringWriter();
		// The PrintWriter writes straight into the StringWriter, so its text is complete when read
		// without a flush.
		PrintWriter writer = new PrintWriter(strWriter);
		// Prefix, stack trace and suffix are joined with no separator; only the trace itself ends
		// in line breaks.
		if ((messagePrefix != null) && !messagePrefix.isEmpty())
			writer.append(messagePrefix);
		if (ex != null)
			ex.printStackTrace(writer);
		if ((messageSuffix != null) && !messageSuffix.isEmpty())
			writer.append(messageSuffix);
		builder.entity(strWriter.toString());
	}
	
	/**
	 * throw a plain-text error response when encountering a problem
	 * @param status the error status code
	 * @param prefix optional message to put at the start of the response text
	 * @param ex the exception causing the problem
	 * @param suffix optional message to put at the end of the response text
	 * @throws WebApplicationException the error to throw
	 */
	public static void throwResponseError(Status status, String prefix, Throwable ex, String suffix) throws WebApplicationException {
		
    	// This method never returns normally; every call ends in the thrown exception.
    	ResponseBuilder builder = Response.status(status);
    	builder.type("text/plain");
    	if (ex != null)
    		ex.printStackTrace();
    	RESTUtil.addStacktraceEntity(builder, prefix, null, suffix);
    	
    	// Throwing rather than returning lets JAX-RS send the built response, with its status and
    	// entity, from any depth of the call stack.
    	throw new WebApplicationException(builder.build());
	}
}
