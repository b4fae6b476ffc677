package de.seldelia.wwt.logic.servlet.dataIn.event;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.eventbase.EventUtil;
import de.seldelia.eventbase.codec.ResponseEncoder;
import de.seldelia.rts.configuration.infoman.InfomanEventInterfaceMBean;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.delay.TransmissionDelayRemote;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.ejb.general.jms.JMSClient;
import de.seldelia.wwt.logic.ejb.general.jms.JMSConnectionUtil;
import de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener;
import de.seldelia.wwt.logic.ejb.general.server.ServerStartedUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.jms.Message;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Normally servlets, which want to offer the standard RTS interfaces, have to
 * extend this class.
 * 
 * The derived servlets have to read the event Properties and call {@link #processEvent(String, Properties)}
 * with them. The servlet can then write the response.
 */
public class AbstractEventServlet extends HttpServlet {
	private static final Log log = LogFactory.getLog(AbstractEventServlet.class);
	
	private EventFacadeRemote eventFacade;
	
	protected InfomanEventInterfaceMBean config;

	private InfomanEventServiceMBean infomanEventService;
	
	private TransmissionDelayRemote transmissionDelay;
	
	private volatile boolean serverStarted;
	
	private MonitoringMBean monitoringMBean;

	public void destroy() {
		eventFacade = null;
		monitoringMBean = null;
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) {
	  	log.error("missing implementation of doGet() in extending class !");
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		log.error("missing implementation of doPost() in extending class !");
	}

	public void init(ServletConfig config) throws ServletException {
		log.debug("init()");
		
		super.init(config);
		try {
			InitialContext context = new InitialContext();
			eventFacade = (EventFacadeRemote) context.lookup("rts/EventFacade/remote");
			this.config = (InfomanEventInterfaceMBean) ServiceFactory.getInstance().getService(
					InfomanEventInterfaceMBean.class);
			
			infomanEventService = (InfomanEventServiceMBean) ServiceFactory.getInstance().getService(
					InfomanEventServiceMBean.class);
		
			monitoringMBean = createMonitoringMBean();
			
			ConfigurationRemote configuration = (ConfigurationRemote) context.lookup("rts/Configuration/remote");
			boolean reportTransDelay = configuration.getBoolean("healthReport.event.transmissionDelay");
			if(reportTransDelay) {
				transmissionDelay = (TransmissionDelayRemote) context.lookup("rts/TransmissionDelay/remote");
			} 
		} catch (Exception ex) {
			throw new ServletException("Cannot connect to EventFacade", ex);
		}
		
		// JMS-Listener registrieren
		JMSReceiver jmsReceiver = new JMSReceiver();
		JMSConnectionUtil.getInstance().establishJMSConnection(
				jmsReceiver.toString(), jmsReceiver, "TypeOfInterest='appServerStarted'", null);
		// falls der Appserver schon gestartet ist
		if(ServerStartedUtil.getInstance().isServerStarted()) applicationServerStarted();
	}
	
	public MonitoringMBean getMonitoringMBean() {
		return monitoringMBean;
	}
	
	protected MonitoringMBean createMonitoringMBean() throws Exception {
		return null;
	}
	
	protected void reportTransmissionDelay(Properties urlProps, EventInfo eventInfo) {
		if(transmissionDelay != null && urlProps.containsKey("t")) {
			try {
				long eventTime = Long.parseLong(urlProps.getProperty("t"));
				long unitId = 0;
				if(eventInfo.unitIds != null && eventInfo.unitIds.length > 0) unitId = eventInfo.unitIds[0];
				transmissionDelay.eventReceived(unitId, (int)(eventInfo.receiveTime - eventTime));
			} catch (Throwable t) {
				log.error("reportTransmissionDelay() runs into", t);
			}
		}
	}
		
	protected EventResponse handleEvent(Properties urlProps) {
		EventInfo eventInfo = new EventInfo();
		eventInfo.receiveTime = System.currentTimeMillis();
		
		EventResponse eventResponse = null;
		try {
			eventResponse = eventFacade.handleEvent(urlProps, eventInfo);
		} catch (Exception e) {
			log.error("handleEvent() EventFacade.handleEvent() runs into", e);
			eventResponse = new EventResponse();
			try {
				eventInfo.unitIds = EventUtil.getUnitIds(urlProps);
			} catch (Exception ex) {
				log.error("handleEvent() runs during parse unitIds into", ex);
			}
			if (eventInfo.unitIds != null && infomanEventService.isAcceptErrorAndReset(eventInfo.unitIds)) {
				if (log.isWarnEnabled()) {
					log.warn("accept error event " + urlProps);
				}
				eventResponse.setEventResponse(true);
			} else {
				eventResponse.setEventResponse(false);
			}
		}

		reportTransmissionDelay(urlProps, eventInfo);

		return eventResponse;
	}
		
	/**
	 * Always call this method first with the Event Properties as a Parameter.
	 * after that, the EventResponse must be sent back to the client.
	 * 
	 * If they are processed, and the VPN-flag of the EventResponse is true, it
	 * is also necessary to reset the flags by calling the {@link #resetFlags(EventResponse,
	 * Properties)} method.
	 * 
	 * @param remoteAddress The remoteAddress of the client. This information is not given by
	 * the request itself, so this value must be transmitted via this parameter.
	 * @param urlProps The Parameter of the request, as Properties (=Hashtable).
	 * @return The EventResponse. That has to be converted back to a byte stream and sent 
	 * to the client.
	 */
	public EventResponse processEvent(String remoteAddress, Properties urlProps) {
		if (!serverStarted) { // Application Server noch nicht started, daher die Event nicht behandeln und zurückweisen
			EventResponse eventResponse = new EventResponse();
   			eventResponse.setEventResponse(false);
   			return eventResponse;
		}
		EventResponse eventResponse = null;

		if (urlProps.size() > 0) {
			if (log.isDebugEnabled()) {
				log.debug("processEvent() " + urlProps + " from " + remoteAddress);
			}

			// Ping-Anfrage direkt bestätigen
			String pingContent = urlProps.getProperty("p");
			if (pingContent != null && pingContent.equals("servlet")) {
				eventResponse = new EventResponse();
				eventResponse.setEventResponse(true);
				return eventResponse;
			}
			
			if (urlProps.containsKey("u")) {
				try {
					long unitId = Long.parseLong(urlProps.getProperty("u"));
					// merken, welche IP die Einheit gerade hat
					infomanEventService.putIpAddress(unitId, remoteAddress);
				} catch (NumberFormatException ex) {
					log.warn("processEvent() cannot parse unitId " + urlProps.getProperty("u") + " from " + remoteAddress);
				}
			}
			
			eventResponse = handleEvent(urlProps);
		} else {
			if (log.isDebugEnabled()) {
				log.debug("processEvent() illegel request " + urlProps + " from " + remoteAddress);
			}
			eventResponse = new EventResponse();
			eventResponse.setEventResponse(false);
		}

		return eventResponse;
	}

	protected ResponseEncoder encodeReturnMessage(EventResponse eventResponse, Properties urlProps) {
		ResponseEncoder responseEncoder = ResponseEncoder.create(eventResponse);
		
		if(urlProps.size() > 0) {
			if (eventResponse.isUserACLChanged()) {
				// Payloads nur bei geänderter UserACL anhängen
				for (Iterator it = eventResponse.getPayloads().iterator(); it.hasNext();) {
					EventPayload eventPayload = (EventPayload) it.next();
					responseEncoder.addPayload(eventPayload);
				}
			}
		}
		
		if (log.isDebugEnabled()) {
			StringBuilder strBuilder = new StringBuilder("sendResponse() [");
			long[] unitIds = EventUtil.getUnitIds(urlProps);
			if(unitIds.length > 0) {
				strBuilder.append("u=");
			} else {
				strBuilder.append("hwsn=");
				strBuilder.append(urlProps.getProperty("hwsn"));
			}
			for (int i = 0; i < unitIds.length; i++) {
				strBuilder.append(unitIds[i]);
				if( i+1 < unitIds.length) strBuilder.append(",");
			}
			strBuilder.append(" t=");
			strBuilder.append(urlProps.getProperty("t"));
			strBuilder.append("]: ");
			strBuilder.append(responseEncoder);
			log.debug(strBuilder.toString());
		}
		
		return responseEncoder;
	}
	
	/**
	 * Creates a response message with the given response, and writes it to
	 * the given servlet response.
	 * 
	 * @param eventResponse
	 * @param urlProps
	 * @param response 
	 */
	protected void sendResponse(EventResponse eventResponse, Properties urlProps, 
			HttpServletResponse response) {
	
		ResponseEncoder responseEncoder = encodeReturnMessage(eventResponse, urlProps);
		try {
			ServletOutputStream sos = response.getOutputStream();
			sos.write(responseEncoder.encode());
			sos.close();
		} catch (IOException ex) {
			log.error("sendResponse() sending response runs into", ex);
			return;
		}
		resetFlags(eventResponse, urlProps);
		log.debug("sendResponse() leave");
	}
	
	public void resetFlags(EventResponse eventResponse, Properties urlProps) {
		if(urlProps.size() > 0 && eventResponse.isVPN()) {
			eventFacade.resetCallback(urlProps);
		}
	}
	
	protected boolean isRequestCompressed(HttpServletRequest request) {
	    for (Enumeration e = request.getHeaders("Content-Encoding"); e.hasMoreElements();) {
	    	String name = (String) e.nextElement();
	    	if (name.indexOf("uncompressed") > -1) return false;
	    }
		
	    return true;
	}
	
	/** 
	 * Prüft, ob ein Content-Encoding Header "pipeLineBreak" enthält.
	 * 
	 * @param request
	 * @return
	 */
	protected boolean isPipeLineBreak(HttpServletRequest request) {
		for (Enumeration e = request.getHeaders("Content-Encoding"); e.hasMoreElements();) {
	    	String name = (String) e.nextElement();
	    	if (name.indexOf("pipeLineBreak") > -1) return true;
	    }
		
	    return false;
	}
	
	protected void applicationServerStarted() {
		serverStarted = true;
	}

	/**
	 * Listener für die JMS Nachricht zum Start des Appservers.
	 */
	private class JMSReceiver extends JMSMessageListener {
		/* (non-Javadoc)
		 * @see de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener#onMessage(javax.jms.Message)
		 */
		@Override
		public void onMessage(Message msg) {
			try {
				if (msg instanceof TextMessage) {
					String text = ((TextMessage) msg).getText();
					if (text != null)
						applicationServerStarted();
				}
				msg.acknowledge();
			} catch (Exception ex) {
				log.error("runs during onMessage() into", ex);
			}
		}

		/* (non-Javadoc)
		 * @see de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener#setJMSClient(de.seldelia.wwt.logic.ejb.general.jms.JMSClient)
		 */
		@Override
		public void setJMSClient(JMSClient jmsClient) {
			// do nothing
		}
	}
}
