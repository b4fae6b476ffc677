package de.seldelia.wwt.logic.servlet.dataOut;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet to give configuration values read
 * via the ConfigurationClient to whatever needs them
 *
 */
public class ConfigurationClientServlet extends HttpServlet  {

	private static final Log log = LogFactory.getLog(ConfigurationClientServlet.class);

	/**
	 * Handles the HTTP <code>GET</code> method.
	 * We just delegate to doPost
	 * @param request servlet request
	 * @param response servlet response
	 */
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	/**
	 * Checks for parameters
	 * "key" -> parameter key
	 * "default" -> default value of the parameter, to be used if the parameter
	 * does not exist
	 *
	 * gets the parameter from the ConfigurationClient and writes its string value to the
	 * servlets return stream
	 *
	 * @param request servlet request
	 * @param response servlet response
	 */
	@Override
	public synchronized void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException
	{
		String method = "doPost(): ";
		String value = "";
		response.setContentType("text/plain");
		response.setHeader("X-Content-Type-Options", "nosniff");

		if (log.isDebugEnabled()) {
			log.debug(method + "complete request='" + request.getQueryString() + "'");
		}

		String key = request.getParameter("key");
		if ((key == null) || (key.length() < 1)) {
			log.error(method + "parameter 'key' missing.");
			throw new ServletException("parameter 'key' missing.");
		}

		String def = request.getParameter("default");
		try {
			if ((def != null) && (def.length() >= 1)) {
				value = cc.getParameter(key, def);
			} else {
				try {
					value = cc.getParameter(key);
				} catch (ConfigurationParameterNotFoundException ex) {
					log.error(method + "ConfigurationClient.getParameter() runs into ConfigurationParamterNotFoundException");
					log.error(method + ": configuration parameter '" + key + "' not found");
				}
			}
			log.debug(method + ": found configuration parameter '" + key + "' = " + value);
		} catch (RemoteException ex) {
			log.error(method + "ConfigurationClient.getParameter() runs into RemoteException");
			throw new ServletException("configuration backend not reachable", ex);
		}

		PrintWriter out = response.getWriter();
		out.write(value);
		out.close();
	}

	ConfigurationClient cc;

	/**
	 * creates the ConfigurationClient used to read the parameters
	 *
	 * @throws javax.servlet.ServletException
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		cc = new ConfigurationClient();
	}
}
