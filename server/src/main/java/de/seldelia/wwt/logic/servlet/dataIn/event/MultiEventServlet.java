/*
 * Accepts a POST body, gzip-compressed unless a Content-Encoding header contains "uncompressed",
 * that holds several events. Each event is a ";"-separated key=value segment, and events are split
 * by newline, or by "|" when a Content-Encoding header contains "pipeLineBreak". readEvents turns
 * the body into one Properties per event and attaches a binary block where a blank line and a
 * length header follow. doPost runs the events through processEvent in order and writes
 * responsePrefix plus the encoded response for each into one output stream.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.eventbase.codec.ResponseEncoder;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.service.ServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet, der mehrere (optional komprimierte) Events pro Request annimmt.
 */
public class MultiEventServlet extends AbstractEventServlet {
	private static final Log log = LogFactory.getLog(MultiEventServlet.class);
    /**
     * Written in front of each encoded response in the combined reply.
     */
    private static final byte[] responsePrefix = new byte[] { (byte) 0x0A, (byte) 0x1B };
    private static final long serialVersionUID = 1731816573029992178L;
    
	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.servlet.dataIn.event.AbstractEventServlet#createMonitoringMBean()
	 */
	@Override
	protected MonitoringMBean createMonitoringMBean() throws Exception {
		return (MonitoringMBean)ServiceFactory.getInstance().getService(
				MonitoringMBean.class, "MultiEvents");
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		log.error("doGet(): calling with compressed data not allowed via GET !");
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if(config.isHttpMultiEventsDisabled()) {
            EventResponse eventResponse = new EventResponse();
            eventResponse.setEventResponse(false);
            sendResponse(eventResponse, new Properties(), response);
            return;
        }
		log.debug("doPost() POST mit komprimierten Daten verarbeiten...");
        getMonitoringMBean().increment();
        
		List<Properties> eventList = null;
		try {
			InputStream contentStream = null;
		    if (isRequestCompressed(request)) {
		    	contentStream = new GZIPInputStream(request.getInputStream());
		    } else {
		    	contentStream = request.getInputStream();
		    }
		    
		    byte[] separator = eolPattern;
		    if (isPipeLineBreak(request)) {
		    	separator = new byte[] { (byte)'|' }; // Pipe als Trenner
		    }
		    
			try {
				eventList = readEvents(contentStream, separator);
			} finally {
				contentStream.close();
			}
		} catch (IOException ex) {
			log.warn("doPost() runs into java.io.IOException while reading input stream", ex);
		}
		// On a read failure eventList stays null and nothing is written to the response body.
		if(eventList != null) {
		    EventResponse eventResponse = null;
		    ServletOutputStream sos = response.getOutputStream();
		    Iterator<Properties> itEvProps = eventList.iterator();
		    // Events are handled in order until one yields a negative response; that response is
		    // still written and the rest are not processed. The first pass always runs because
		    // eventResponse starts as null.
		    while(itEvProps.hasNext() && (eventResponse == null || eventResponse.isEventResponse())) {
		        Properties urlProps = itEvProps.next();
	            eventResponse = processEvent(request.getRemoteAddr(), urlProps);

	            ResponseEncoder responseEncoder = encodeReturnMessage(eventResponse, urlProps);
	            sos.write(responsePrefix);
	            sos.write(responseEncoder.encode());
	            // Flags are reset only after this event's response bytes have been written.
	            resetFlags(eventResponse, urlProps);
		    }
		}
		log.debug("doPost() end");
	}
	
	public int getBinaryPayloadStart(byte[] event) {
		int startIndex = -1;
		
		int len = event.length;
		for (int i=0; i<len; i++) {
			if (event[i] == (byte)0x0A && i+2<len && event[i+1] == (byte)0x0A) {
				startIndex = i+2;
				break;//for
			}
		}
		return startIndex;
	}
	
	public byte[] readContent(InputStream stream) throws IOException  {
		int len = -1;
		byte[] data = new byte[1024];  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    do {  
	        len = stream.read(data);
	        if (len > -1) {
	            baos.write(data, 0, len);
	        }
	    } while (len > -1);
	    return baos.toByteArray();
	}
	
	public Properties readEvent(String str) {
		StringTokenizer tokenizer = new StringTokenizer(str, ";");
		return readProperties(tokenizer);
	}
	
	public Properties readProperties(StringTokenizer tokenizer) {
		Properties properties = new Properties();
		while(tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			int eqPosition = token.indexOf('=');
			// Tokens without '=' are skipped, and the value is everything after the first '='. So
			// "u=5;k=a=b;x" gives u=5 and k="a=b", and a repeated key keeps its last value.
			if (eqPosition < 0) continue;
			String key = token.substring(0, eqPosition);
			String value = token.substring(eqPosition+1);
			properties.put(key, value);
		}
		return properties;
	}
	
    public static int indexOf(byte[] src, byte[] pattern, int from) {
    	if(src == null || pattern == null) 
    		throw new IllegalArgumentException("byte array and pattern can't be null");
    	// from must lie in 0..src.length-1; readEvents keeps start in this range through the check
    	// at the end of its loop.
    	if(from > src.length-1 || from < 0) 
    		throw new IllegalArgumentException("search index must be less than byte array size and greater than 0");
    	if(pattern.length == 0) 
    		throw new IllegalArgumentException("pattern can't be empty");

        // patIndex counts the pattern bytes matched so far. On a mismatch the match restarts, with
        // patIndex 1 if the byte equals the first pattern byte. Example: src "aab", pattern "ab":
        // index 1 mismatches but restarts, index 2 completes the match and 2-1=1 is returned.
        int patIndex = 0;
        for (int i=from; i<src.length; i++) {
            if(src[i] == pattern[patIndex]) {
                if(patIndex < pattern.length-1) {
                    patIndex++;
                } else {
                    return i - patIndex;
                }
            } else if (src[i] == pattern[0]) {
                //symbol of patter not match and match first symbol of pattern
                //at once
                patIndex = 1;
            } else {
                patIndex = 0;
            }
        }
        return -1;
    }

	private static final byte[] eolPattern = new byte[] { (byte)'\n' };

	public List<Properties> readEvents(InputStream stream, byte[] separator) throws IOException  {
		byte[] content = readContent(stream);
		if (log.isTraceEnabled()) {
			log.trace("content\n" + new String(content));
		}
		
		List<Properties> events = new ArrayList<Properties>(); 
		
		// An empty body yields an empty list, so doPost writes nothing.
		if (content.length == 0) return events;
		int start = 0;
		int index = -1;
		do {
			index = indexOf(content, separator, start);
			String str;
			// Without a further separator the rest of the content is the last event.
			if(index == -1) {
				str = new String(content, start, content.length-start);
			} else {
				str = new String(content, start, index-start);
			}
			Properties event = readEvent(str);
			// binary prüfen und einlesen
			if (index > -1 && index < content.length-3 && content[index+1] == (byte)0x0A && content[index+2] == (byte)0x0A) {
				// Reached when the separator is followed by two '\n' bytes: a header line such as
				// "length=3" starts after them, ended by the next separator, then exactly that
				// many raw bytes.
				int hdrStart = index+3;
				int hdrEnd = indexOf(content, separator, hdrStart);
				if (hdrEnd > -1) {
					// The header is split on whitespace, the default StringTokenizer delimiters,
					// not on ";". A header without a numeric length value makes Integer.parseInt
					// throw NumberFormatException.
					StringTokenizer tokenizerBinHdr = new StringTokenizer(new String(content, hdrStart,hdrEnd-hdrStart));
					Properties binHdr = readProperties(tokenizerBinHdr);
					
					int binLen = Integer.parseInt(binHdr.getProperty("length"));
					// The length must fit between the header's closing separator and the end of
					// the content.
					if (binLen < 0 || binLen > content.length - (hdrEnd+1)) {
						throw new IOException("binary payload length " + binLen + " exceeds available content");
					}
					byte[] binData = new byte[binLen];
					System.arraycopy(content, hdrEnd+1, binData, 0, binLen);

					event.put("binary", binData);
					// Example: with "a=1\n\n\nlength=3\nXYZb=2", index 3 gives hdrStart 6 and
					// hdrEnd 14. The payload is bytes 15 to 17, and index becomes 17, so the next
					// event starts at "b=2".
					index = hdrEnd+binLen;
				} else {
					log.error("payload start found but no payload header line found");
				}
			}
			
			events.add(event);
			start = index+1;
			// A separator at the very end of the content ends the loop without an empty trailing
			// event. An empty segment between two separators still becomes empty Properties.
			if(start>content.length -1) index = -1;
		} while(index > -1);
		
		return events;
	}
	
}
