/*
 * Streams Java-serialized objects to one HTTP client over the servlet response body. The
 * constructor sets the content type, opens an ObjectOutputStream on the response, and copies the
 * request parameters plus the caller's address into a Properties object. The "compress" entry in
 * those properties decides whether each object is first gzip-serialized into a byte array.
 * sendObject and close share the instance monitor, so a close cannot interleave with a write.
 * close must be the last call, since it nulls the fields the other methods use.
 */
package de.seldelia.web.map.communication.stream;

import de.seldelia.wwt.logic.app.util.Stopwatch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HTTPConnection implements Connection
{
	private static final Log				log					= LogFactory.getLog(HTTPConnection.class);

	private static final String				CONTENT_TYPE		= "application/octet-stream";

	private HttpServletRequest				request				= null;

	private HttpServletResponse				response			= null;

	private ObjectOutputStream				objectOutputStream	= null;

	private Properties						properties			= null;

	private boolean							dataCompressionEnabled	= false;

	private Stopwatch						stopwatch			= null;

	/**
	 * Starts at construction time, so before the first send it reports when the connection was
	 * opened; sendObject refreshes it.
	 */
	private long lastSendObjectToClient   = System.currentTimeMillis();
	
	// ----------------------------------------------------------
	//							Constructor
	// ----------------------------------------------------------
	
	public HTTPConnection(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		this.request 	= request;
		this.response 	= response;
		
		this.response.setContentType(CONTENT_TYPE);
		// Creating the ObjectOutputStream writes the serialization stream header at once, so the
		// client must read the body with a matching ObjectInputStream.
		this.objectOutputStream = new ObjectOutputStream(this.response.getOutputStream());
		
		this.properties	= getPropertiesFromRequest(this.request);
		// Set after the parameters are copied, so it overwrites any request parameter that is also
		// named remoteAddress.
		this.properties.setProperty("remoteAddress", this.request.getRemoteAddr());
		
		// parseBoolean is true only for "true" in any letter case; a missing parameter gives null
		// and thus false, as do "1" and "yes".
		dataCompressionEnabled 	= Boolean.parseBoolean( this.properties.getProperty("compress"));
	}

	// ----------------------------------------------------------
	//							Public methods
	// ----------------------------------------------------------
	
	/*
	 * Sends a single object to Client
	 */
	@Override
	public synchronized void sendObject(Object obj) throws IOException
	{
		lastSendObjectToClient = Long.valueOf(System.currentTimeMillis());
		if (dataCompressionEnabled)
		{
			objectOutputStream.writeObject(compressObj(obj));
		}
		else
		{
			objectOutputStream.writeObject(obj);
		}
		// flush pushes the object to the client now instead of waiting for the stream buffer to
		// fill.
		objectOutputStream.flush();
		// reset clears the stream's table of already written objects. A later send of the same but
		// changed instance is then written in full, not as a back-reference to its old state, and
		// sent objects are not kept alive by the stream.
		objectOutputStream.reset();
		lastSendObjectToClient = System.currentTimeMillis();
	}

	/*
	 * Compress an object -> returns the compressed byte[]
	 */
	private Object compressObj(Object obj)
	{
		// Serializes obj through a gzip stream into memory and returns the bytes, so the client
		// receives a byte[] that it must gunzip and deserialize itself.
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		Object compressedObj = null;
		try
		{
			ObjectOutputStream oos = new ObjectOutputStream(new GZIPOutputStream(arrayOutputStream));
			try
			{
				oos.writeObject(obj);
				oos.flush();
			}
			finally
			{
				// Closing writes the gzip trailer, which is why toByteArray runs only after the
				// finally block.
				oos.close();
			}
			compressedObj = arrayOutputStream.toByteArray();
		}
		catch (IOException e)
		{
			// On an IOException the failure is only logged at debug level and null is returned,
			// which sendObject then writes in place of the object.
			log.debug("compressObj() runs into IOException: ", e);
		}
		return compressedObj;
	}

	
	
	@Override
	public synchronized void close()
	{
		if (log.isDebugEnabled())
		{
			log.debug("Cleaning up servlet connection ...");
		}
		// response.reset clears buffered data, headers and status, and is only allowed while
		// nothing has been committed to the client.
		if (!response.isCommitted())
		{
			try
			{
				response.reset();

				if (log.isDebugEnabled())
				{
					log.debug("Servlet connection cleaned up.");
				}
			}
			catch (IllegalStateException ex)
			{
				// May happen
				if (log.isDebugEnabled())
				{
					log.debug("Servlet connection was already cleaned up.");
				}
			}
		}
		else
		{
			if (log.isDebugEnabled())
			{
				log.debug("Servlet connection was already cleaned up.");
			}
		}

		try
		{
			objectOutputStream.close();
		}
		catch (Throwable ex)
		{
			// Can be ignored
			log.debug("Could not close output stream");
		}

		objectOutputStream 	= null;
		properties 			= null;
		request 			= null;
		response 			= null;
	}

	@Override
	public Properties getServletParameters()
	{
		return properties;
	}

	
	// ----------------------------------------------------------
	//					Private methods
	// ----------------------------------------------------------
	
	private Properties getPropertiesFromRequest(HttpServletRequest request)
	{
		Properties event = new Properties();

		// getParameter yields only the first value of a parameter that was sent several times.
		for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
		{
			String key = (String) e.nextElement();
			event.setProperty(key, request.getParameter(key));
		}

		return event;
	}
	
	
	// ----------------------------------------------------------
	//							Getters / Setters
	// ----------------------------------------------------------

	@Override
	public long getLastSendingTime()
	{
		return lastSendObjectToClient;
	}
}
