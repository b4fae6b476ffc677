/*
 * Liveness endpoint: each GET is answered with the text OK followed by a line break, and the
 * caller's remote address is logged only at debug level.
 */
package de.seldelia.wwt.logic.servlet.general.alive;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AliveServlet extends HttpServlet {

	private static final Log log = LogFactory.getLog(AliveServlet.class);

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		response.getWriter().println("OK");
		// The guard avoids building the log string when debug output is off.
		if (log.isDebugEnabled())
			log.debug("*** REQUEST FROM: " + request.getRemoteAddr() + " ***");
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}
	
}
