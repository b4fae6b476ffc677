/*
 * Handles event uploads whose body is a Properties text block, optionally followed by a blank line
 * and raw binary data. The body is gzip-compressed unless a Content-Encoding header contains
 * "uncompressed". doPost checks the disable switch, counts the request on the "CompressedEvents"
 * monitor, then splits the body with readEvent. It hands the properties to processEvent and writes
 * the result through sendResponse, which also resets callback flags. A read failure becomes empty
 * properties, which processEvent answers negatively.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.service.ServiceFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet, der komprimierte Events annehmen kann.
 */
public class CompressedEventServlet extends AbstractEventServlet {

	private static final long serialVersionUID = 467528398303002495L;
	
	/**
	 * Instance logger, kept apart from the base class's static one, so a subclass can pass its own
	 * through the protected constructor.
	 */
	protected final Log log;
	
	public CompressedEventServlet() {
		this(LogFactory.getLog(CompressedEventServlet.class));
	}
	
	protected CompressedEventServlet(Log log) {
		this.log = log;
	}
	
	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.servlet.dataIn.event.AbstractEventServlet#createMonitoringMBean()
	 */
	@Override
	protected MonitoringMBean createMonitoringMBean() throws Exception {
		return (MonitoringMBean)ServiceFactory.getInstance().getService(
				MonitoringMBean.class, "CompressedEvents");
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		log.error("doGet(): calling with compressed data not allowed via GET !");
	}
	
	protected InputStream getContentStream(HttpServletRequest request) throws IOException {
		InputStream contentStream = null;
	    // isRequestCompressed returns true when no Content-Encoding header is present, so gzip is
	    // the default and only a header containing "uncompressed" selects the raw stream.
	    if (isRequestCompressed(request)) {
	    	contentStream = new GZIPInputStream(request.getInputStream());
	    } else {
	    	contentStream = request.getInputStream();
	    }
		return contentStream;
	}
	
	protected boolean isDisabled() {
    	return config.isHttpCompressedEventsDisabled();
    }
	
	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.servlet.dataIn.event.AbstractEventServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) {
        if(isDisabled()) {
            EventResponse eventResponse = new EventResponse();
            eventResponse.setEventResponse(false);
            // Empty properties make encodeReturnMessage skip payloads and resetFlags skip the
            // callback reset.
            sendResponse(eventResponse, new Properties(), response);
            return;
        }
		log.debug("doPost() POST mit komprimierten Daten verarbeiten...");
        getMonitoringMBean().increment();
        
		Properties urlProps = null;
		InputStream contentStream = null;
		try {
			contentStream = getContentStream(request);

			urlProps = readEvent(contentStream);
		} catch (IOException ex) {
			// Empty properties lead processEvent to a negative response, so the client still gets
			// an answer.
			urlProps = new Properties();
			log.warn("doPost() runs into java.io.IOException while reading input stream", ex);
		} finally {
			if (contentStream != null) {
				try {
					contentStream.close();
				} catch (IOException ex) {
					log.debug("doPost() could not close input stream", ex);
				}
			}
		}
		EventResponse eventResponse = processEvent(request.getRemoteAddr(), urlProps);

		sendResponse(eventResponse, urlProps, response);
		log.debug("doPost() end");
	}
	
	/**
	 * Liefert den Beginn der binären Nutzdaten hinter einer Leerzeile ("\n\n"),
	 * oder -1, falls keine vorhanden sind.
	 * 
	 * @param event
	 * @return
	 */
	public int getBinaryPayloadStart(byte[] event) {
		int startIndex = -1;
		
		int len = event.length;
		for (int i=0; i<len; i++) {
			// The i+2<len test requires at least one byte after the blank line, so
			// {'a','\n','\n','b'} gives 3 while {'a','\n','\n'} gives -1.
			if (event[i] == (byte)0x0A && i+2<len && event[i+1] == (byte)0x0A) {
				startIndex = i+2;
				break;//for
			}
		}
		
		return startIndex;
	}
	
	public Properties readEvent(InputStream stream) throws IOException  {
		int len = -1;
		byte[] data = new byte[1024];  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    // Reads the whole stream into memory in 1024-byte chunks until read reports end of stream.
	    do {  
	        len = stream.read(data);
	        if (len > -1) {
	            baos.write(data, 0, len);
	        }
	    } while (len > -1);
	    
	    InputStream binaryEventStream = null;
	    byte[] binaryPayload = null;
	    int binStart = getBinaryPayloadStart(baos.toByteArray());
	    if (binStart == -1) {
	    	binaryEventStream = new ByteArrayInputStream(baos.toByteArray());
	    } else {
	    	// binStart-2 drops the two newline bytes, so the Properties text stops before the
	    	// blank line.
	    	byte[] binEvent = new byte[binStart-2];
	    	System.arraycopy(baos.toByteArray(), 0, binEvent, 0, binEvent.length);
			binaryEventStream = new ByteArrayInputStream(binEvent);

	    	// Everything after the blank line, up to the end of the body, becomes the payload.
	    	binaryPayload = new byte[baos.toByteArray().length-binStart];
	    	System.arraycopy(baos.toByteArray(), binStart, binaryPayload, 0, binaryPayload.length);
	    }
		Properties event = new Properties();
		// Properties.load reads key=value lines as ISO 8859-1, and the payload goes in under
		// "binary" with put because it is a byte array, not a String.
		event.load(binaryEventStream);
		if (binaryPayload != null) event.put("binary", binaryPayload);
		
		return event;
	}
}
