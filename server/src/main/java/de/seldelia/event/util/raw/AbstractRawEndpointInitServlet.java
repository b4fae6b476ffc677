package de.seldelia.event.util.raw;

import de.seldelia.wwt.logic.ejb.dataIn.event.delay.TransmissionDelayLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.mapper.EventMappingLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.traffic.TrafficMonitoringLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.jms.JMSClient;
import de.seldelia.wwt.logic.ejb.general.jms.JMSConnectionUtil;
import de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener;
import de.seldelia.wwt.logic.ejb.general.unit.cache.sn.UnitSerialNumberCacheLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.io.IOException;

import javax.jms.Message;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;

/**
 * Base for raw endpoint servlets. It looks up the EJB references in init() and calls
 * applicationServerStarted() when a JMS text message matching TypeOfInterest='appServerStarted'
 * arrives.
 */
public abstract class AbstractRawEndpointInitServlet extends HttpServlet {

    private final Log log;
    private EventMappingLocal eventMapping;
    private UnitFacadeLocal unitFacade;
    private UnitSerialNumberCacheLocal unitSerialNumberCache;
    private CustomScriptFacadeLocal customScriptFacade;
    private ConfigurationLocal configuration;
    /**
     * Stays null unless healthReport.event.transmissionDelay was enabled when init() ran.
     */
    protected TransmissionDelayLocal transmissionDelay;
    private TrafficMonitoringLocal trafficMonitoring;

    protected AbstractRawEndpointInitServlet(Log log) {
        // The JMS callback logs through this field, so it is checked and assigned before the
        // receiver is registered below.
        if (log == null) {
            throw new NullPointerException();
        }
        this.log = log;

        // establish JMS connection
        final JMSReceiver receiver = new JMSReceiver();
        // Registration happens at construction, before init() has filled the EJB fields. The
        // receiver's toString() serves as the connection name.
        JMSConnectionUtil.getInstance().establishJMSConnection(receiver.toString(), receiver, "TypeOfInterest='appServerStarted'", null);
    }

    public EventMappingLocal getEventMapping() {
        return eventMapping;
    }

    public UnitFacadeLocal getUnitFacade() {
        return unitFacade;
    }

    public UnitSerialNumberCacheLocal getUnitSerialNumberCache() {
        return unitSerialNumberCache;
    }

    public CustomScriptFacadeLocal getCustomScriptFacade() {
        return customScriptFacade;
    }

    public ConfigurationLocal getConfiguration() {
        return configuration;
    }

    /**
     * Returns null unless healthReport.event.traffic was enabled when init() ran.
     */
    public TrafficMonitoringLocal getTrafficMonitoring() {
        return trafficMonitoring;
    }

    protected String getThreadNamePrefix() {
        final String servletName = getServletName();
        // If the suffix is missing, or the name starts with it (position 0), the full name is
        // returned rather than an empty prefix.
        final int servletEndPos = servletName.indexOf("EndpointInitServlet");

        // returns substring of servlet identification with without end part of servlet name, e.g: "from GPS102EndpointInitServlet
        // to GPS102"
        return servletEndPos > 0 ? servletName.substring(0, servletEndPos) : servletName;
    }

    /**
     * Called on the JMS listener thread for each text message whose text is not null.
     */
    protected abstract void applicationServerStarted();

    /**
     * receives the JMS notification that the application server has been started
     */
    private class JMSReceiver extends JMSMessageListener {

        @Override
        public void onMessage(Message msg) {
            try {
                // Non-text messages and messages with null text are acknowledged without
                // triggering the callback.
                if (msg instanceof TextMessage && (((TextMessage) msg).getText() != null)) {
                    applicationServerStarted();
                }
                // Not reached if the callback throws, because the exception jumps straight to the
                // catch block.
                msg.acknowledge();
            } catch (Exception e) {
                log.error("runs during onMessage() into", e);
            }
        }

        /**
         * The client is not kept.
         */
        @Override
        public void setJMSClient(JMSClient client) {
        }
    }

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * 
     * @param request
     *            servlet request
     * @param response
     *            servlet response
     * @throws ServletException
     *             if a servlet-specific error occurs
     * @throws IOException
     *             if an I/O error occurs
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // Only the content type is set here; no body is written.
        response.setContentType("text/html;charset=UTF-8");
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /**
     * Handles the HTTP <code>GET</code> method.
     * 
     * @param request
     *            servlet request
     * @param response
     *            servlet response
     * @throws ServletException
     *             if a servlet-specific error occurs
     * @throws IOException
     *             if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     * 
     * @param request
     *            servlet request
     * @param response
     *            servlet response
     * @throws ServletException
     *             if a servlet-specific error occurs
     * @throws IOException
     *             if an I/O error occurs
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     * 
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {

        return "EndpointInitServlet";
    }

    @Override
    public void init(ServletConfig config) throws ServletException {

        super.init(config);

        try {
            // Any failed lookup or configuration read aborts init() with ServletException, so the
            // container does not put the servlet into service.
            final InitialContext ctx = new InitialContext();
            eventMapping = (EventMappingLocal) ctx.lookup("rts/EventMapping/local");
            unitFacade = (UnitFacadeLocal) ctx.lookup("rts/UnitFacade/local");
            unitSerialNumberCache = (UnitSerialNumberCacheLocal) ctx.lookup("rts/UnitSerialNumberCache/local");
            customScriptFacade = (CustomScriptFacadeLocal) ctx.lookup("rts/CustomScriptFacade/local");
            configuration = (ConfigurationLocal) ctx.lookup("rts/Configuration/local");

            // The optional beans are looked up only when their flag is on; otherwise the field
            // stays null and users must check for null.
            if (configuration.getBoolean("healthReport.event.transmissionDelay")) {
                transmissionDelay = (TransmissionDelayLocal) ctx.lookup("rts/TransmissionDelay/local");
            }

            if (configuration.getBoolean("healthReport.event.traffic")) {
                trafficMonitoring = (TrafficMonitoringLocal) ctx.lookup("rts/TrafficMonitoring/local");
            }
        } catch (Exception ne) {
            throw new ServletException("Cannot connect to EventFacade", ne);
        }
    }

    // </editor-fold>
}
