/*
 * Serves a unit's geofencing areas as CSV text fetched from the remote GeofencingUpdateFacade
 * bean, which init looks up once. The unit id comes from parameter u and an optional format
 * version from gf. Version 2 selects the V2 CSV and anything else the V1 CSV. The string is sent
 * as plain text in the configured charset, and GET and POST are handled alike.
 */
package de.seldelia.wwt.logic.servlet.general.infoman;

import de.seldelia.wwt.logic.ejb.general.geofencing.GeofencingUpdateFacadeRemote;

import java.io.IOException;
import java.io.OutputStream;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InfomanGeofServlet extends HttpServlet {

	private static final Log log = LogFactory.getLog(InfomanGeofServlet.class);
	private static final Log geoflog = LogFactory.getLog("geoflog");
	private static final String DEFAULT_CHARSET_NAME = "UTF-8";
	private static final long serialVersionUID = 3233988243909211514L;
	
	private GeofencingUpdateFacadeRemote geofUpdateFacade;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		try {
			InitialContext context = new InitialContext();
			// A failed lookup stops servlet start-up with a ServletException.
			geofUpdateFacade = (GeofencingUpdateFacadeRemote) context.lookup("rts/GeofencingUpdateFacade/remote");
		} catch (Exception ex) {
			throw new ServletException("Cannot connect to InfomanSetupFacade", ex);
		}
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		int geofVersion = 1;

		
		long unitId;
		try {
			// A missing or non-numeric u, including null, makes parseLong throw, and the request
			// ends with 400.
			unitId = Long.parseLong(request.getParameter("u"));

		} catch (NumberFormatException ex) {
			log.error("runs into", ex);
			geoflog.error("runs into", ex);

			response.sendError(HttpServletResponse.SC_BAD_REQUEST, ex.getMessage());
			return;
		}
		
		try {
			// gf is optional: if it is absent or non-numeric, geofVersion stays at 1, so only an
			// explicit 2 chooses the V2 format.
			geofVersion = Integer.parseInt(request.getParameter("gf"));
		} catch (NumberFormatException ex) {
			log.trace("No Geof Version Included");
		} 
		
		
		if(geoflog.isDebugEnabled())
			geoflog.debug("Unit '" + unitId + "' requests Geofencing Areas");
		
		String geof;		
		
		// Any exception from the facade, not only a missing unit, is answered with 404 carrying
		// the exception message.
		try {
			if(geofVersion == 2) {
				geof = geofUpdateFacade.getUnitGeofAreasCsvV2(unitId);
			}
			else{
				geof = geofUpdateFacade.getUnitGeofAreasCsvV1(unitId);
			}
			
		} catch (Exception ex) {
			log.error("runs into " + ex.getMessage());

			response.sendError(HttpServletResponse.SC_NOT_FOUND, ex.getMessage());
			geoflog.error("runs into", ex);
			
			return;
		}
		
		if(geoflog.isDebugEnabled()) {			
			geoflog.debug("GEOF for Unit '" + unitId + "length" + geof.length());
			geoflog.debug("GEOF for Unit '" + unitId + "' -> " + geof);			
		}

		response.setContentType("text/plain;charset=" + getCharsetName());

		OutputStream out = response.getOutputStream();

		// The whole CSV is encoded in one step with the configured charset; no content length is
		// set explicitly here.
		out.write(geof.getBytes(getCharsetName()));

		out.close();
	}

	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public String getServletInfo() {
		return "Provide the Access Geofencing Area List for an infoman";
	}

	private String charsetName = DEFAULT_CHARSET_NAME;

	public String getCharsetName() {
		return charsetName;
	}

	/**
	 * Null is rejected so the content type and the encoding always have a charset name.
	 */
	public void setCharsetName(String charsetName) {
		if(charsetName == null) {
			throw new IllegalArgumentException("parameter charsetName cannot be null");
		}
		
		this.charsetName = charsetName;
	}
	
	
}
