/*
 * Accepts GET or POST requests that set a unit's out-of-service state and forwards each as one
 * event to the EventFacade bean. init resolves the EventFacade by JNDI and the
 * InfomanEventServiceMBean through ServiceFactory, holding both in fields for later requests.
 * processRequest answers 503 while events are disabled. Otherwise it reads the unit ID and state
 * from request parameters, packs them into a Properties event and passes it to handleEvent.
 * Missing or invalid parameters and handleEvent failures surface as ServletExceptions.
 */
package de.seldelia.wwt.logic.servlet.dataIn;

import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.app.state.aviation.outofservice.OutOfServiceStateConstants;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeRemote;

import java.io.IOException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This servlet is used to set a unit to the outofservice state.
 * It is a simple wrapper for the EventFacade remote interface.
 */
public class OutOfServiceServlet extends HttpServlet {

    private static Log log = LogFactory.getLog(OutOfServiceServlet.class);

    // constants
    protected static final String PARAM_NAME_UNITID = "unitId";
    protected static final String PARAM_NAME_STATE = "state";
    protected static final String PARAM_NAME_REASON = "reason";
    protected static final String PARAM_NAME_REMARK = "remark";

    /**
     * State and reason values are compared with equalsIgnoreCase, so "Available" or "BREAKDOWN"
     * also match.
     */
    protected static final String PARAM_STATE_AVAILABLE = "available";
    protected static final String PARAM_STATE_OUTOFSERVICE = "outofservice";
    protected static final String PARAM_REASON_MAINTENANCE = "maintenance";
    protected static final String PARAM_REASON_BREAKDOWN = "breakdown";

    /**
     * Fixed state model ID sent as property m of every event.
     */
    protected static final long STATEMODEL_ID = 2090L;

    private EventFacadeRemote eventFacade;

    protected InfomanEventServiceMBean infomanEventService;

    public String getServletInfo() {
        return "Set the outofservice state of an unit";
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // A failure in either lookup ends in the same ServletException, whose message names only
        // the EventFacade.
        try {
            InitialContext initialContext = new InitialContext();
            eventFacade = (EventFacadeRemote)
                    initialContext.lookup("rts/EventFacade/remote");
            infomanEventService =
                    (InfomanEventServiceMBean)ServiceFactory
                    .getInstance().getService(InfomanEventServiceMBean.class);
        } catch (Exception ex) {
            throw new ServletException("cannot lookup EventFacade", ex);
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * For state=outofservice, reason=maintenance gives MAINTENANCE, and a missing or blank reason
     * gives OTHER. state=available gives OPERATIVE whatever the reason. A missing or any other
     * state value throws ServletException.
     */
    protected long getStateId(HttpServletRequest request) throws ServletException {
        if (request.getParameter(PARAM_NAME_STATE) == null) {
            throw new ServletException("Parameter state is missing");
        }
        if (request.getParameter(PARAM_NAME_STATE).equalsIgnoreCase(PARAM_STATE_AVAILABLE)) {
            return OutOfServiceStateConstants.OPERATIVE;
        }
        if (request.getParameter(PARAM_NAME_STATE).equalsIgnoreCase(PARAM_STATE_OUTOFSERVICE)) {
            if (request.getParameter(PARAM_NAME_REASON) == null ||
                request.getParameter(PARAM_NAME_REASON).trim().equals("")) {
                return OutOfServiceStateConstants.OTHER;
            }
            else if (request.getParameter(PARAM_NAME_REASON).equalsIgnoreCase(PARAM_REASON_MAINTENANCE)) {
                return OutOfServiceStateConstants.MAINTENANCE;
            }
            else if (request.getParameter(PARAM_NAME_REASON).equalsIgnoreCase(PARAM_REASON_BREAKDOWN)) {
                return OutOfServiceStateConstants.BREAKDOWN;
            }
            else {
                // An unrecognized reason falls back to OTHER with a warning instead of failing,
                // unlike an unrecognized state.
                log.warn("unkown value for parameter state use other");
                return OutOfServiceStateConstants.OTHER;
            }
        }
        throw new ServletException("unkown value for parameter state");
    }

    /**
     * A missing or non-numeric unitId such as "12a" becomes a ServletException; Long.parseLong
     * also rejects values outside the long range.
     */
    protected long getUnitId(HttpServletRequest request) throws ServletException {
        if (request.getParameter(PARAM_NAME_UNITID) == null) {
            throw new ServletException("Parameter unitId is missing");
        }
        try {
            return Long.parseLong(request.getParameter(PARAM_NAME_UNITID));
        }
        catch (NumberFormatException ex) {
            throw new ServletException("Parameter unitId is not a number", ex);
        }
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        if (log.isDebugEnabled()) {
            log.debug("processRequest() begin: " + request.getQueryString());
        }

        // This check comes first, so no parameter is validated and no event is built while events
        // are off.
        if (infomanEventService.isEventsDisabled()) {
            response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
            return;
        }

        response.setContentType("text/html;charset=UTF-8");
        Properties event = new Properties();
        // Keys: t is the current time in milliseconds, u the unit, m the state model, s the state
        // and c an optional remark. The unit ID is read before the state, so when both are bad the
        // unitId error is reported.
        event.setProperty("t", Long.toString(System.currentTimeMillis()));
        event.setProperty("u", Long.toString(getUnitId(request)));
        event.setProperty("m", Long.toString(STATEMODEL_ID));
        event.setProperty("s", Long.toString(getStateId(request)));
        // Whitespace-only remarks are left out; a non-blank remark is stored as given, untrimmed.
        if (request.getParameter(PARAM_NAME_REMARK) != null && !request.getParameter(PARAM_NAME_REMARK).trim().equals("")) {
            event.setProperty("c", request.getParameter(PARAM_NAME_REMARK));
        }
        try {
            // Any exception from handleEvent, checked or not, is wrapped as a ServletException.
            eventFacade.handleEvent(event);
        }
        catch (Exception ex) {
            throw new ServletException("cannot send event, server problem", ex);
        }
        if (log.isDebugEnabled()) {
            log.debug("processRequest() end: " + request.getQueryString());
        }
    }
}
