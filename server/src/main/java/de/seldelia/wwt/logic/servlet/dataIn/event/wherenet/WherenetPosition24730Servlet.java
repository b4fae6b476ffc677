/*
 * Turns a position report sent as an HTTP GET with a tag id, a time in seconds and a data string
 * into a position event. doGet hands the request to processRequest, which parses the parameters,
 * converts the data with ByteUtil and has createPositionEvent build Properties. It then passes
 * those Properties, with the caller's address, to the base class's processEvent. The event holds
 * the tag id under "u" and the time in milliseconds under "t". It also holds RMC and GGA sentences
 * built from two 32-bit coordinates read from the raw bytes, plus fixed "x" and "v" entries.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.wherenet;

import de.seldelia.util.ByteUtil;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.logic.servlet.dataIn.event.AbstractEventServlet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WherenetPosition24730Servlet extends AbstractEventServlet {

	private static final Log log = LogFactory.getLog(WherenetPosition24730Servlet.class);

	private static final long serialVersionUID = -8172107992298417212L;

	/**
	 * Processes requests for the HTTP
	 * <code>GET</code> method.
	 *
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response) {

		response.setContentType("text/html;charset=UTF-8");

		// A missing or non-numeric tagId or time makes the parse throw NumberFormatException, so
		// no event is built.
		int tagId = Integer.parseInt(request.getParameter("tagId"));
		// Seconds become milliseconds in long arithmetic, e.g. 1700000000 gives 1700000000000
		// without int overflow.
		long time = Long.parseLong(request.getParameter("time")) * 1000;
		String data = request.getParameter("data");

		if (log.isTraceEnabled()) {
			log.trace("processRequest() " + new Date(time) + " tag: " + tagId + " data: '" + data + "'");
		}

		// createPositionEvent reads indexes up to 10, so fewer than 11 values throw
		// ArrayIndexOutOfBoundsException.
		int[] rawData = ByteUtil.convertToIntArray(data);

		Properties event = createPositionEvent(time, tagId, rawData);
		processEvent(request.getRemoteAddr(), event);

		log.trace("doGet() end");
	}

	protected Properties createPositionEvent(long time, int tagId, int[] rawData) {
		Properties properties = new Properties();
		properties.setProperty("u", Integer.toString(tagId));
		properties.setProperty("t", Long.toString(time));

		// big-endian 32 bit values: latitude in bytes 7..10, longitude in bytes 3..6
		int latitudeMsec = rawData[10] + (rawData[9] << 8) + (rawData[8] << 16) + (rawData[7] << 24);
		// Example: bytes 3..6 = 0,0,1,2 give 2 + (1 << 8) = 258; a first byte of 128 or more makes
		// the result negative through the shift by 24.
		int longitudeMsec = rawData[6] + (rawData[5] << 8) + (rawData[4] << 16) + (rawData[3] << 24);

		if (log.isTraceEnabled()) {
			StringBuilder buffer = new StringBuilder();
			for (int i = 0; i < rawData.length; i++) {
				buffer.append(rawData[i]).append(", ");
			}
			log.trace("rawData: " + buffer.toString());
			log.trace("latitudeMsec: " + latitudeMsec + " longitudeMsec: " + longitudeMsec);
		}
		// NMEA time hhmmss.sss and date ddmmyy of the report, in UTC
		SimpleDateFormat nmeaFormat = new SimpleDateFormat("HHmmss.SSS ddMMyy");
		// UTC keeps the NMEA fields independent of the server's default zone.
		nmeaFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Splitting on the single space yields time then date, e.g. time 0 gives "000000.000" and
		// "010170".
		String[] nmeaTimeAndDate = nmeaFormat.format(new Date(time)).split(" ");
		String gga = GPSPosition.createGGA(latitudeMsec, longitudeMsec, nmeaTimeAndDate[0]);
		// The two literal strings go into every RMC sentence unchanged.
		String rmc = GPSPosition.createRMC(latitudeMsec, longitudeMsec, "0.09", "29.52", nmeaTimeAndDate[0], nmeaTimeAndDate[1]);
		properties.setProperty("r", rmc);
		properties.setProperty("g", gga);
		properties.setProperty("x", "t");
		properties.setProperty("v", "1");

		return properties;
	}

	/**
	 * Handles the HTTP
	 * <code>GET</code> method.
	 *
	 * @param request servlet request
	 * @param response servlet response
	 */
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		processRequest(request, response);
	}

	/**
	 * Returns a short description of the servlet.
	 *
	 * @return a String containing servlet description
	 */
	@Override
	public String getServletInfo() {
		return "Short description";
	}
}
