/*
 * Takes one event as request parameters. doGet checks the disable switch, counts the request on
 * the "UncompressedEvents" monitor, passes the parameters to processEvent and writes the answer
 * with sendResponse; POST goes the same way.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.service.ServiceFactory;

import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet, der unkomprimierte Events als URL Parameter annimmt.
 */
public class UncompressedEventServlet extends AbstractEventServlet {
	private static final long serialVersionUID = -73408726658629285L;
	private static final Log log = LogFactory.getLog(UncompressedEventServlet.class);
	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.servlet.dataIn.event.AbstractEventServlet#createMonitoringMBean()
	 */
	@Override
	protected MonitoringMBean createMonitoringMBean() throws Exception {
		return (MonitoringMBean)ServiceFactory.getInstance().getService(
				MonitoringMBean.class, "UncompressedEvents");
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
        if(config.isHttpUncompressedEvetsDisabled()) {
            EventResponse eventResponse = new EventResponse();
            eventResponse.setEventResponse(false);
            // Empty properties make sendResponse skip payloads and the callback reset.
            sendResponse(eventResponse, new Properties(), response);
            return;
        }
		log.debug("doGet() GET mit URL Parameter verarbeiten");
        getMonitoringMBean().increment();
        
		Properties urlProps = getPropertiesFromRequest(request);
		
		EventResponse eventResponse = processEvent(request.getRemoteAddr(), urlProps);
		sendResponse(eventResponse, urlProps, response);
		log.debug("doGet() end");
	}
	
	/**
	 * Leitet POST Requests an doGet() weiter.
	 * 
	 * @param request
	 * @param response
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) {
		log.warn("don't use POST for sending uncompressed data, because of request size.");
		log.warn("for compressed requests (GEO e.g.) use CompressedEventServlet.");
		// POST requests take the GET path, so getParameter also reads fields from form-encoded
		// bodies, as the servlet API defines.
		doGet(request, response);
	}
	
	protected Properties getPropertiesFromRequest(HttpServletRequest request) {
		Properties urlProps = new Properties();
		
		// Only the first value of a repeated parameter is kept, since getParameter returns the
		// first of several values. A request without parameters gives empty properties, which
		// processEvent rejects.
		for(Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
			String key = (String)e.nextElement();
			urlProps.setProperty(key, request.getParameter(key));
		}
		
		return urlProps;
	}
}
