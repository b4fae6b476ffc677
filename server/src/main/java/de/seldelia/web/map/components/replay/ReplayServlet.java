/*
 * Handles a replay HTTP request. doPost, and doGet which forwards to it, logs the user in with the
 * posted username and password and derives the admin, super-admin and replay-role flags.
 * handleRequest then checks the time window, builds a ReplayMapProxy over an HTTPConnection and
 * lets it collect and send the data. Afterwards the request thread stays in handleRequest, polling
 * the proxy's running flag, until the proxy has been deleted. Any exception from login or
 * handling, including ServletException, is caught and logged in doPost rather than thrown to the
 * container.
 */
package de.seldelia.web.map.components.replay;

import de.seldelia.web.map.communication.stream.Connection;
import de.seldelia.web.map.communication.stream.HTTPConnection;
import de.seldelia.web.map.util.MapUtil;
import de.seldelia.wwt.logic.app.security.LoginContextUtil;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReplayServlet extends HttpServlet
{

    private static final long serialVersionUID = -2985636220991187191L;

    private static final Log log = LogFactory.getLog(ReplayServlet.class);

    private static final String CONTENT_TYPE = "application/octet-stream";

    /**
     * constructor
     */
    public ReplayServlet()
    {
    }

    /**
     * destroy the servlet
     */
    public void destroy()
    {
    }

    /**
     * Process the HTTP Get request
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        log.warn("doGet(): use POST instead of GET !");
        // GET requests are served the same way, with only an extra warning logged.
        doPost(request, response);
    }

    /**
     * Process the HTTP Post request
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {

        String method = "doPost(): ";

        // Set before login, so even a refused request answers with this binary content type.
        response.setContentType(CONTENT_TYPE);

        // ========== start LOGIN ==========

        String username = request.getParameter("username");
        String password = request.getParameter("password");

        // Both parameters are required; if either is missing, nothing is written to the response
        // beyond its content type.
        if (username != null && password != null)
        {
            try
            {
                boolean accessPermitted = false;
                boolean isAdmin = false;
                boolean isSuperAdmin = false;
                boolean replayRole = false;

                // log in by external logic
                LoginContextUtil lcu = new LoginContextUtil(username, password);
                lcu.fetchPermissions();
                HashMap responseMap = lcu.login4AirportMap();

                // disassemble response map
                if (responseMap != null)
                {
                    Object accessPermittedObj = responseMap
                            .get("AccessPermitted");
                    if (accessPermittedObj != null)
                    {
                        // Boolean.valueOf on the string form grants access only for "true" in any
                        // letter case; any other value, or a missing entry, keeps access denied.
                        accessPermitted = Boolean.valueOf(accessPermittedObj
                                .toString());
                        if (accessPermitted)
                        {
                            // if login was OK now the session data can be
                            // retrieved
                            isSuperAdmin = lcu.isSuperAdmin();
                            // A super admin is always treated as admin, while other users need the
                            // section.airportmap_admin role. The replay role is checked for
                            // everyone, and ReplayMapProxy requires it from non-admins.
                            isAdmin = isSuperAdmin;
                            if (!isAdmin)
                            {
                                isAdmin = lcu
                                        .isUserInRole("section.airportmap_admin");
                            }
                            replayRole = lcu
                                    .isUserInRole("section.airportmap.replay");
                        }
                    }
                }

                // login accepted
                if (accessPermitted)
                {
                    log.debug(method + "login done.");

                    // ========== end LOGIN ==========

                    handleRequest(request, response, username, isAdmin,
                            isSuperAdmin, replayRole);
                }
                else
                {
                    log.debug(method + "login failed. Reason: "
                            + (responseMap != null ? responseMap
                                    .get("ReasonCode") : "unknown?!"));
                }
            } catch (Throwable e1)
            {
                // Also catches the ServletException and NumberFormatException that handleRequest
                // can raise for bad time parameters, so those end here as log entries.
                log.error(method + "Login in ReplayServlet failed", e1);
            }
        }
        else
        {
            log.warn(method + "username or password not given");
        }
    }

    /**
     * extract time parameter from request ...
     * 
     * @param request the HTTP request
     * @param key name of the time parameter
     * @return the parameter value as long
     * @throws ServletException if the parameter is missing
     */
    private long getTimeParameter(HttpServletRequest request, String key)
            throws ServletException
    {
        String par = request.getParameter(key);
        if (par == null)
        {
            String msg = "URL parameter '" + key + "' missing !";
            log.error(msg);
            throw new ServletException(msg);
        }
        // A non-numeric value throws NumberFormatException instead of ServletException; the catch
        // in doPost handles both.
        return Long.parseLong(par);
    }

    /**
     * handle the replay request ...
     * 
     * @throws ServletException if the time parameters are missing or invalid
     */
    private void handleRequest(HttpServletRequest request,
            HttpServletResponse response, String username, boolean isAdmin,
            boolean isSuperAdmin, boolean isInReplayRole)
            throws ServletException, IOException
    {

        String method = "handleRequest(): ";
        log.debug(method + "start");
        String unitGroupIdStr = request.getParameter("unitGroupId");
        long unitGroupId = MapUtil.getInstance().getAirportId(unitGroupIdStr);
        long requestedBeginTime = getTimeParameter(request, "beginTime");
        long requestedEndTime = getTimeParameter(request, "endTime");

        // Both times must be positive and begin must not exceed end. For example, begin=100 and
        // end=50 is rejected here, while begin=end passes and is then refused by the proxy with
        // ReplayErrorInvalidTimeframe.
        if (requestedBeginTime > 0 && requestedEndTime > 0
                && requestedBeginTime <= requestedEndTime)
        {

            // create connection
            Connection connection = new HTTPConnection(request, response);

            // create replay client
            ReplayMapProxy replayClient = new ReplayMapProxy(connection,
                    unitGroupId, username, isAdmin, isSuperAdmin,
                    isInReplayRole);

            log.debug(method + "ReplayClient started...");

            // set time
            replayClient.setTime(requestedBeginTime, requestedEndTime);

            // Runs on this request thread; its finally block closes the connection and deletes the
            // client, which normally clears the running flag before the loop below starts.
            replayClient.collectAndSendData();

            log.debug(method + "ReplayClient has sent data.");

            // wait until the replay client has been deleted
            // (keep ping running)
            try
            {
                // Waits on the servlet instance, which all requests share; wait releases the
                // monitor, and the 1000 ms timeout makes the loop recheck the flag about once a
                // second.
                synchronized (this)
                {
                    while (replayClient.isRunning())
                    {
                        wait(1000);
                    }
                }
            } catch (InterruptedException ex)
            {
                log.error(method + "runs into", ex);
                // An interrupt ends the request without waiting any longer for the proxy.
                return;
            } finally
            {
                log.debug("handleRequest ended...");
            }
        }
        else
        {
            String returnMsg = "begin/end time combination not allowed ! ("
                    + requestedBeginTime + "/" + requestedEndTime + ")";
            log.error(returnMsg);
            throw new ServletException(returnMsg);
        }
    }

}
