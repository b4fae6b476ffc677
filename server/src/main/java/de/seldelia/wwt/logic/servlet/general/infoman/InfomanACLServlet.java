/*
 * Serves a unit's access control list as plain text. The unit id, an optional permission flag and
 * an optional size limit are read from the request. The keys are fetched from the remote UnitUser
 * bean looked up once in init, then sorted, possibly cut to the limit, and written one per line in
 * the configured charset. Malformed input is answered with 400 and an unknown unit with 404, and
 * GET and POST are handled identically.
 */
package de.seldelia.wwt.logic.servlet.general.infoman;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserRemote;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InfomanACLServlet extends HttpServlet {

	private static final Log log = LogFactory.getLog(InfomanACLServlet.class);
	private static final Log acllog = LogFactory.getLog("acllog");
	private static final String DEFAULT_CHARSET_NAME = "UTF-8";
	private static final long serialVersionUID = 5629931036300147360L;
	
	private UnitUserRemote unitUser;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		try {
			InitialContext context = new InitialContext();
			// A failed lookup aborts servlet start-up with a ServletException, so requests are
			// only served once unitUser has been set.
			unitUser = (UnitUserRemote) context.lookup("rts/UnitUser/remote");
		} catch (Exception ex) {
			throw new ServletException("Cannot connect to InfomanSetupFacade", ex);
		}
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		int permissionRequest = 0;
		
		int maxACLSizeRequested;

		try {
			// getIntHeader returns -1 when the header is absent, which later means no limit; a
			// non-numeric value throws and is answered with 400.
			maxACLSizeRequested = request.getIntHeader("prv-acl-max-size");
		} catch (NumberFormatException ex) {
			log.error("runs into", ex);
			acllog.error("runs into", ex);

			response.sendError(HttpServletResponse.SC_BAD_REQUEST, ex.getMessage());
			return;
		}

		
		long unitId;
		try {
			// A missing u parameter also ends here, since Long.parseLong(null) throws
			// NumberFormatException.
			unitId = Long.parseLong(request.getParameter("u"));

		} catch (NumberFormatException ex) {
			log.error("runs into", ex);
			acllog.error("runs into", ex);

			response.sendError(HttpServletResponse.SC_BAD_REQUEST, ex.getMessage());
			return;
		}
		
		try {
			// perm is optional: if it is absent or not a number, permissionRequest stays 0, and
			// only the value 1 selects the permission variant of getUserKeys.
			permissionRequest = Integer.parseInt(request.getParameter("perm"));
		} catch (NumberFormatException ex) {
			log.trace("No SCL requested");
		} 
		
		if(log.isTraceEnabled())
			log.trace("Unit '" + unitId + "' requests ACL");
		
		if(acllog.isDebugEnabled())
			acllog.debug("Unit '" + unitId + "' requests ACL");
		
		Set<String> acl;		
		
		try {
			if(permissionRequest == 1) {
				acl = unitUser.getUserKeys(unitId, true);
			}
			else{
				acl = unitUser.getUserKeys(unitId, false);
			}
			
		} catch (UnitNotFoundException ex) {
			log.error("runs into", ex);
			acllog.error("runs into", ex);

			response.sendError(HttpServletResponse.SC_NOT_FOUND, ex.getMessage());
			return;
		}
		if(log.isTraceEnabled())
			log.trace("ACL for Unit '" + unitId + "' size: " + acl.size());
		
		if(acllog.isDebugEnabled()) {			
			acllog.debug("ACL for Unit '" + unitId + "' size: " + acl.size());
			acllog.debug("ACL for Unit '" + unitId + "' -> " + acl.toString());			
		}
		
		List<String> aclOut = sortACL(acl);

		// Example: limit 2 with keys {c, a, b} sorts to [a, b, c] and sends [a, b]; limit 0 sends
		// an empty body, while -1 sends everything.
		if ((maxACLSizeRequested > -1) && (aclOut.size() > maxACLSizeRequested)){
			
			aclOut = aclOut.subList(0, maxACLSizeRequested);
			
			if(log.isWarnEnabled()) {
				log.warn("ACL truncated. unitId:" + unitId + 
						" permissionRequest:" + permissionRequest + 
						" maxACLSizeRequested:" + maxACLSizeRequested + 
						" originalSize:" + acl.size());
			}
		}

		
		response.setContentType("text/plain;charset=" + getCharsetName());

		OutputStream out = response.getOutputStream();

		writeACL(out, aclOut);

		out.close();
	}

	/**
	 * writes the acl into the OutputStream
	 * @param out
	 * @param acl
	 * @throws IOException 
	 */
	protected void writeACL(OutputStream out, List<String> acl) throws IOException {
		for(String key : acl) {
			// Each key is encoded in the configured charset and terminated by a single line feed,
			// including the last one.
			out.write(key.getBytes(getCharsetName()));
			out.write('\n');
		}
	}

	/**
	 * Creates a new list that includes all elements from the acl set, which is sorted
	 * 
	 * This method is necessary to create a deterministic process to truncate the list.
	 * @param acl the provided list
	 * @return a sorted list 
	 */	
	protected List<String> sortACL(Set<String> acl) {
		List<String> aclOut = new ArrayList<String>(acl);
		// Natural string order makes the truncated subset the same on every request for the same
		// key set.
		Collections.sort(aclOut);
		return aclOut;
	}

	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public String getServletInfo() {
		return "Provide the Access Control List for an infoman";
	}

	private String charsetName = DEFAULT_CHARSET_NAME;

	public String getCharsetName() {
		return charsetName;
	}

	/**
	 * Rejecting null keeps the content type and the key encoding always backed by a charset name.
	 */
	public void setCharsetName(String charsetName) {
		if(charsetName == null) {
			throw new IllegalArgumentException("parameter charsetName cannot be null");
		}
		
		this.charsetName = charsetName;
	}
	
	
}
