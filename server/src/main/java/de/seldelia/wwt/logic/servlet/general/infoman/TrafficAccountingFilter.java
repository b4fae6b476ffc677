package de.seldelia.wwt.logic.servlet.general.infoman;

import de.seldelia.util.servlet.ByteArrayServletResponseWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.traffic.TrafficMonitoringLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;

import java.io.IOException;
import java.util.Enumeration;

import javax.naming.InitialContext;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet Filter that accounts the assumed traffic of infoman requests
 */
public class TrafficAccountingFilter implements Filter {

	private final static Log log = LogFactory.getLog(TrafficAccountingFilter.class);
	
	private TrafficMonitoringLocal trafficMonitoring;

	private int assumedMaxMTU;
	
	@Override
	public void init(FilterConfig fc) throws ServletException {
		try {
			InitialContext context = new InitialContext();	
			trafficMonitoring = (TrafficMonitoringLocal) context.lookup("rts/TrafficMonitoring/local");
			ConfigurationLocal configuration = (ConfigurationLocal) context.lookup("rts/Configuration/local");
			assumedMaxMTU = configuration.getInteger("infoman.event.infomanLite.assumedMTU");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		Long unitId = getUnitId(request);
		if(unitId == null) {
			chain.doFilter(request, response);
			} else {
			ByteArrayServletResponseWrapper wrappedResponse = new ByteArrayServletResponseWrapper((HttpServletResponse)response);
			
			chain.doFilter(request, wrappedResponse);

			//the response passed the filter chain
			
			//write response to the output stream
			IOUtils.write(wrappedResponse.toByteArray(), response.getOutputStream());
			
			calculateTraffic(unitId, (HttpServletRequest) request, wrappedResponse.toByteArray().length);
		}
	}

	/**
	 * inspects the request and response length to calculate a assumed traffic between the server and the infoman device
	 * @param unitId - the unit the request comes from
	 * @param request - the request
	 * @param responseLength - the responseLength
	 */
	protected void calculateTraffic(Long unitId, HttpServletRequest request, int responseLength) {
		if(unitId == null)
			return;
		
		int receivedFromDevice = 0; //in byte
		int sendToDevice = 0; //in byte
		
		{ //establish connection
			receivedFromDevice += 172;
			sendToDevice += 120;
		}
		
		{ //request side
			receivedFromDevice += 52;
			sendToDevice +=  52;
			
			//request line
			receivedFromDevice += request.getMethod().length();
			receivedFromDevice += " ".length();
			receivedFromDevice += request.getRequestURI().length();
			if(request.getQueryString() != null) {
				receivedFromDevice += "?".length();
				receivedFromDevice += request.getQueryString().length();
			}
			receivedFromDevice += " HTTP/1.1\r\n".length();
			
			//header lines
			Enumeration en = request.getHeaderNames();
			while(en.hasMoreElements()) {
				String name = (String) en.nextElement();
				String value = request.getHeader(name);
				receivedFromDevice += name.length();
				receivedFromDevice += ": ".length();
				receivedFromDevice += value.length();
				receivedFromDevice += "\r\n".length();
			}
			
			//end of header
			receivedFromDevice += "\r\n".length();
		}

		{ //response side
			sendToDevice += 52;
			
			//status line and header lines
			sendToDevice += 185;

			//additional digits of the content length
			int length = new Integer(responseLength).toString().length();
			sendToDevice += (length - 1);
			
			//body
			int packets = (responseLength / (assumedMaxMTU -52))+1;
			sendToDevice += packets * 52;
			sendToDevice += responseLength;
			
			receivedFromDevice += packets * 52;
		}

		{ //close connection
			receivedFromDevice += 104;
			sendToDevice += 52;
		}
		
		trafficMonitoring.addTraffic(unitId, sendToDevice, receivedFromDevice);
}

	protected Long getUnitId(ServletRequest request) {
		Long unitId = null;
		String unitParam = request.getParameter("u");
		if(unitParam != null && !unitParam.trim().isEmpty()) {
			try {
				unitId = Long.parseLong(unitParam);
			} catch (NumberFormatException ex) {
				log.error("runs into", ex);
			}
		}
		return unitId;
	}
	
	@Override
	public void destroy() {
	}

}
