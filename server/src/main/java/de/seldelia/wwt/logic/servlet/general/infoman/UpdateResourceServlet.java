/*
 * Delivers the file for a planned infoman update. Every request parameter is copied into a
 * Properties object, which the remote InfomanSetupFacade bean, looked up once in init, turns into
 * the resource bytes. A missing object or a null result is answered with 404. Otherwise the bytes
 * are written unchanged, with a content type chosen from the type parameter, and GET and POST are
 * handled identically.
 */
package de.seldelia.wwt.logic.servlet.general.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeRemote;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateResourceServlet extends HttpServlet {
	
	private static final Log log = LogFactory.getLog(UpdateResourceServlet.class);
	private static final long serialVersionUID = -295451766588408619L;
	
	private InfomanSetupFacadeRemote infomanSetupFacade;

	public String getServletInfo() {
		return "Resource Servlet for planned infoman updates";
	}
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		try{
			InitialContext context = new InitialContext();
			// If the lookup fails the servlet is not started, as init throws a ServletException.
			infomanSetupFacade = (InfomanSetupFacadeRemote)context.lookup("rts/InfomanSetupFacade/remote");
		} 
		catch (Exception ex){
			throw new ServletException("Cannot connect to InfomanSetupFacade",ex);
		}
	
		
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}
	
	protected Properties getPropertiesFromRequest(HttpServletRequest request) {
		Properties event = new Properties();
		Enumeration e = request.getParameterNames();
		while(e.hasMoreElements()) {
			String key = (String) e.nextElement();
			// getParameter returns only the first value, so a repeated parameter keeps just its
			// first occurrence.
			event.setProperty(key, request.getParameter(key));
		}
		return event;
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		Properties properties = getPropertiesFromRequest(request);
		
		byte[] resource = null;
		
		try {
			resource = infomanSetupFacade.getUpdateResource(properties);
		} catch (ObjectNotFoundException ex) {
			log.error("processRequest() runs into", ex);
			response.sendError(HttpServletResponse.SC_NOT_FOUND, ex.getMessage());
			return;
		}
		
		
		// A null resource is reported with the fixed message update canceled rather than an
		// exception message.
		if(resource == null) {
			log.trace("update canceled");
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "update canceled");
			return;
		}
		
		// type=software sends application/x-tar and type=config sends text/plain; any other or
		// missing type sets no content type, since getProperty falls back to none.
		if(properties.getProperty("type", "none").equals("software")) {
			response.setContentType("application/x-tar");
		}
		else
			if(properties.getProperty("type", "none").equals("config")) {
				response.setContentType("text/plain");
			}

		OutputStream out = response.getOutputStream();
		
		out.write(resource);
		
		out.close();
	}



}
