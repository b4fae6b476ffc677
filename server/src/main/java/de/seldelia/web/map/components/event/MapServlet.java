package de.seldelia.web.map.components.event;

import de.seldelia.rts.configuration.map.AirportMapMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.service.ServiceInstantiationException;
import de.seldelia.util.service.ServiceNotFoundException;
import de.seldelia.web.map.communication.stream.Connection;
import de.seldelia.web.map.communication.stream.HTTPConnection;
import de.seldelia.web.map.util.MapUtil;
import de.seldelia.wwt.logic.app.security.LoginContextUtil;

import java.io.IOException;

import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This servlet handles access requests and connections to the Airport Map
 *
 */
public class MapServlet extends HttpServlet {
   
	private static final long serialVersionUID = 6912602153837173070L;
	private static final Log log = LogFactory.getLog(MapServlet.class);
    private AirportMapMBean airportMapConfig;

    /**
     * Called before the servlet is terminated. Records the event
     * in the logfile.
     */
    public void destroy() {
        if (log.isDebugEnabled()) {
            log.debug("destroy() is called! --> Instance: " + this.toString());
            log.debug("Servlet instance removed.");
        }
    }

    /**
     * Handle GET requests. Delegates the request to doPost to do the real work.
     *
     * @param request The HTTP-request from the client
     * @param response The response which goes to the client
     * @throws IOException if a servlet exception occurs
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        String method = "doGet(): ";
        log.warn(method+"avoid GET, use POST instead!");
        doPost(request, response);
    }

    /**
     * Handle POST requests. The request will be interpreted and depending
     * on the arguments, a new session will be created.
     *
     * @param request The HTTP-request from the client
     * @param response The response which goes to the client
     * @throws IOException if a servlet exception occurs
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        String method = "doPost(): ";
        if (log.isDebugEnabled()) {
            log.debug(method + "POST started for instance " + this.toString()+" (Thread: "+Thread.currentThread().toString()+")");
        }
        if (airportMapConfig.isClientsDisabled()) {
        	//No new clients allowed
            try {
                response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
            } catch (Throwable ex) {
                if (log.isDebugEnabled()) {
                    log.debug("Could not send error code response to client, maybe the client is already closed or corrupted connection?!");
                }
            }
        } else { 
        	// Create client
            try {
                createClient(request, response);
                log.debug(method + "POST finished for instance " + this.toString());
            } catch (Throwable e) {
                //Any error led to a failed client creation --> lets notify the server!
                log.fatal("Server was not able to create a client for the airport map!", e);
                try {
                    response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
                } catch (Throwable ex) {
                    if (log.isDebugEnabled()) {
                        log.debug("Could not send error code response to client, maybe the client is already closed or corrupted connection?!");
                    }
                }
            }
        }
    }

    /**
     * Initializes the servlet.
     *
     * @param config The servlet's configuration.
     * @throws ServletException if the airport map configuration service is not available
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        if (log.isDebugEnabled()) {
            log.debug("init()");
        }
        super.init(config);
        try {
			airportMapConfig = 
                ServiceFactory.getInstance().getService(AirportMapMBean.class);
		} catch (ServiceNotFoundException e) {
            throw new ServletException(e);
		} catch (ServiceInstantiationException e) {
			throw new ServletException(e);
		}
    }


    /**
     * Creates a new client from the given HTTP-request. The client is
     * installed in the client pool, priorly its creation it is checked, if
     * it already exists. If this is the case, the old client is removed
     * first, when the request's user name and password log in; else the
     * old client is kept and no client is created.<br>
     * Its registered event handlers receive updates from any source in the
     * airport. they will send an HTTP chunk to the client<br>
     *
     * @param request The HTTP-request from the client
     * @param response The response which goes to the client
     * @throws IOException if a servlet exception occurs
     * @throws NamingException if the facades of the login are not found
     */
    @SuppressWarnings("deprecation")
	private void createClient(HttpServletRequest request, HttpServletResponse response)
            throws NullPointerException, IOException, NamingException {
    	String method = "createClient(): ";
        // Get basic information for a client
        String username = request.getParameter("username");
        String password = request.getParameter("password");
        String clientId = request.getParameter("clientId");
        String unitGroupIdStr = request.getParameter("unitGroupId");
        
        // Check, if client already exists
        MapProxy previousClient = MapProxyFactory.getInstance().getMapProxyByID(clientId); 
        if (previousClient != null) {
            LoginContextUtil login = new LoginContextUtil(username, password);
            login.fetchPermissions();
            if (!login.isAccessPermitted()) {
                log.warn(method+"Client with ClientId '"+clientId+"' already exists, login of user '"+username+"' failed. Old client is kept. Break!");
                return;
            }
            //Remove old instance!
            if (log.isInfoEnabled()) {
                log.info(method+"Client with ClientId '"+clientId+"' already exists. Removing old client ...");
            }
            MapProxyFactory.getInstance().removeProxy(previousClient);
            previousClient = MapProxyFactory.getInstance().getMapProxyByID(clientId);
            if (previousClient != null) {
                log.error(method+"Old client instance with ClientId '"+clientId+"' could not be removed. Break!");
                return;
            } else {
                //Client was successfully removed
                if (log.isInfoEnabled()) {
                    log.info(method+"Old client instance with ClientId '"+clientId+"' removed.");
                }
                previousClient = null;
            }
        } else {
            if (log.isDebugEnabled()) {
                log.debug(method+"Client with ClientId " + clientId + " unknown! Will initialize new client ...");
            }
        }
        // Get airport id
        long unitGroupId = MapUtil.getInstance().getAirportId(unitGroupIdStr);
        
		//Instantiate http connection
        Connection connection = new HTTPConnection(request, response);
        
        // Adding new client
        MapProxy myClient = MapProxyFactory.getInstance().createMapProxy(clientId, username, password, unitGroupId, connection);
        //Lock client
        if (myClient != null) {
        	if (log.isDebugEnabled()) {
        		log.debug("Setting new client ("+clientId+") on hold ...");
        	}
        	setNewClientOnHold(clientId, myClient);
        } else {
        	log.fatal(method+"Client ("+clientId+") is still known - ServletLock skipped!?! CHECK IMPLEMENTATION!!!");
        }
    }
   
    /**     
     * Locks the new client and sends the requested initial data
     * to the client.
     * 
     * @param clientId The unique client identifier
     * @param mapProxy The map proxy of the new client
     */
    private void setNewClientOnHold(String clientId, MapProxy mapProxy) {
    	try {
    		// Lock the servlet for this connection
    		if (!mapProxy.isShuttingDown()) {
    			if (log.isDebugEnabled()) {
                    log.debug("New MapProxy -> sending all requested initial bulk data for client with id " + clientId + " (Client: "+mapProxy.toString()+").");
                }
    			mapProxy.sendInitialData();
    			if (log.isInfoEnabled()) {
                    log.info("New MapServlet -> " + this.toString()
                            + " with client id " + clientId + " (Client: "+mapProxy.toString()+") on hold.");
                }
    			//On hold ...
    			while(!mapProxy.isShuttingDown()) {
    				Thread.sleep(1000L);
    			}
    			 if (log.isInfoEnabled()) {
                     log.info("Client: " + clientId + " (Client: "+mapProxy.toString()+") was shut down!");
                 }
    			if (log.isDebugEnabled()) {
                    log.debug("Endless loop in MapServlet for client '" + clientId + "' (Client: "+mapProxy.toString()+") has stopped --> ServletID: " + this.toString());
                }
    			if (log.isDebugEnabled()) {
                    log.debug("Terminating method createClient() for client '"+clientId+" (Client: "+mapProxy.toString()+").");
                }
    		} else
    			log.error("New MapServlet -> Could not send initial data and set client on hold for client with id "+clientId+" (Client: "+mapProxy.toString()+"), because client is already shutting down!");
    	} catch (InterruptedException ex) {
    		log.error("setNewClientOnHold() for client '" + clientId + "' (Client: "+mapProxy.toString()+") runs into", ex);
    	}
    	
    }

}
