package de.seldelia.web.map.components.login;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.web.map.components.event.MapProxy;
import de.seldelia.web.map.components.event.MapProxyFactory;
import de.seldelia.web.map.util.MapUtil;
import de.seldelia.wwt.logic.app.security.LoginContextUtil;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeRemote;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * This servlet processes login and logout requests.
 * </p>
 * <p>
 * This servlet expects the parameters
 * <ul>
 * <li>INIT_PARAM_USERADMIN_JNDI_NAME</li>
 * </ul>
 * </p>
 */
public class LoginServlet extends HttpServlet {

	/**
	 * Log.
	 */
	private static final Log log = LogFactory.getLog(LoginServlet.class);

	/**
	 * init parameter for servlet.
	 */
	protected static final String INIT_PARAM_USERADMIN_JNDI_NAME = "UserAdminJNDI";

	/**
	 * remote facade for authentication and database access.
	 */
	private UserAdminFacadeRemote userAdminFacade;

	/**
	 * {@inheritDoc}
	 * @see javax.servlet.GenericServlet#destroy()
	 */
	public void destroy() {
	}

	/**
	 * {@inheritDoc}
	 * @see javax.servlet.GenericServlet#getServletInfo()
	 */
	public String getServletInfo() {
		return "Authentication Servlet of seldelia.wwt system";
	}

	/**
	 * {@inheritDoc}
	 * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		String jndiName = config.getInitParameter(INIT_PARAM_USERADMIN_JNDI_NAME);
		if (jndiName == null) {
			throw new ServletException("parameter " + INIT_PARAM_USERADMIN_JNDI_NAME + " does not exist");
		}
		try {
			InitialContext context = new InitialContext();
			this.userAdminFacade = (UserAdminFacadeRemote) context.lookup(jndiName);
		} catch (NamingException ex) {
			log.error("naming problem", ex);
			throw new ServletException("naming problem", ex);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		log.warn("doGet(): don't use GET because of security reasons.");
		processRequest(request, response);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	 * @param request
	 *            httpServletRequest to be processed
	 * @param response
	 *            httpServlet response to be sent
	 * @throws IOException
	 *             accessing response output stream
	 * @throws ServletException
	 *             parsing request
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// sanity check
		if (this.userAdminFacade == null) {
			throw new ServletException("ejb remote interface missing. init problem");
		}

		// use object outputStream instead of writer
		ObjectOutputStream outputStream = null;
		try {
			String clientId = request.getParameter("clientId");
			String username = request.getParameter("username");
			String password = request.getParameter("password");
			String jaasText = request.getParameter("jaas");
			String logout = request.getParameter("logout");

			boolean isLogout = false;
			boolean jaas = (jaasText != null) && jaasText.equals("true");

			// bad username?
			if ((username == null) || username.length() == 0) {
				throw new ServletException("parameter 'username' missing or empty");
			}

			// bad password?
			if ((password == null) || password.length() == 0) {
				throw new ServletException("parameter 'password' missing or empty");
			}

			// is Logout?
			if (logout == null || logout.length() == 0) {
				isLogout = false;
			} else {
				isLogout = Boolean.parseBoolean(logout);
				log.debug("processRequest(): isLogout='" + isLogout + "'");
			}

			Object responseObj;

			if (!isLogout) {
				responseObj = doLogin(jaas, username, password);
			} else {
				responseObj = doLogout(jaas, clientId, username, password);
			}

			// write the login info to response
			outputStream = new ObjectOutputStream(response.getOutputStream());
			outputStream.writeObject(responseObj);

		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ex) {
					log.warn("Could not close output stream of servlet response");
				}
			}

			// clean up servlet response
			log.debug("Cleaning up servlet connection ...");
			if (!response.isCommitted()) {
				try {
					response.reset();
					log.debug("Servlet connection cleaned up.");
				} catch (IllegalStateException ex) {
					log.debug("Servlet connection was already cleaned up.");
				}
			} else {
				log.debug("Servlet connection was already cleaned up.");
			}
		}
	}

	/**
	 *
	 * @param jaas
	 *            JAAS based user authentication
	 * @param username
	 *            name of the user
	 * @param password
	 *            user password
	 * @return Login Response object
	 * @throws ServletException
	 *             servlet forward error
	 */
	private Object doLogin(boolean jaas, String username, String password) throws ServletException {

		Object responseObj;
		if (!jaas) {
			responseObj = getLoginResponse(username, password);

		} else {
			responseObj = getXMLLoginResponse(username, password);
		}

		return responseObj;
	}

	/**
	 *
	 * @param jaas
	 *            JAAS based user authentication
	 * @param clientId
	 *            id of the client to be removed
	 * @param username
	 *            name of the user
	 * @param password
	 *            user password
	 * @return Logout Response object
	 * @throws ServletException
	 *             servlet forward error
	 */
	private Object doLogout(boolean jaas, String clientId, String username, String password) throws ServletException {

		Object responseObj;
		if (!jaas) {
			log.error("doLogout(): only implemented for JAAS Systems");
			responseObj = "";

		} else {
			responseObj = getXMLLogoutResponse(username, password);
		}

		if (!jaas || !isLogoutSuccessful((String) responseObj)) {
			log.warn("doLogout(): logout of client '" + clientId + "' not successful, client is kept.");
			return responseObj;
		}

		// do logout
		MapProxyFactory mapProxyFactory = MapProxyFactory.getInstance();
		MapProxy client = mapProxyFactory.getMapProxyByID(clientId);
		if (client != null) {
			log.debug("Client with clientId '" + clientId + "' logged out, removing client ...");
			if (!client.isShuttingDown()) {
				mapProxyFactory.removeProxy(client);
			} else {
				log.debug("Client with clientId '" + clientId + "' was already removed.");
			}

		} else {
			log.debug("Client with clientId '" + clientId
					+ "' logged out, but client not found. Maybe the client was in replay mode, otherwise waiting for self destruction ...");
		}

		return responseObj;
	}

	/**
	 * @param xml
	 *            logout response xml
	 * @return true if the logout response reports a successful logout
	 */
	private static boolean isLogoutSuccessful(String xml) {
		try {
			XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml.getBytes("utf-8")));
			try {
				Object result = decoder.readObject();
				return (result instanceof Map) && Boolean.TRUE.equals(((Map) result).get("LogoutSuccessful"));
			} finally {
				decoder.close();
			}
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * this returns a XML with login information.
	 *
	 * @param username
	 *            username the user
	 * @param password
	 *            user password
	 * @return xml as string
	 *
	 */
	private String getXMLLoginResponse(String username, String password) {
		// result map
		HashMap responseMap = new HashMap();
		try {
			LoginContextUtil lcu = new LoginContextUtil(username, password, true);
			lcu.fetchPermissions();
			responseMap = lcu.login4AirportMap();
			responseMap.put("RTS_Version", MapUtil.getInstance().getWwtImplVersion());
		} catch (Throwable ex) {
			log.error("runs into", ex);
			responseMap.put("AccessPermitted", false);
			responseMap.put("ReasonCode", "applicationError");
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		XMLEncoder resultEncoder = new XMLEncoder(outputStream);
		resultEncoder.writeObject(responseMap);
		resultEncoder.flush();
		resultEncoder.close();
		String xml = null;
		try {
			xml = outputStream.toString("utf-8");
		} catch (UnsupportedEncodingException ex) {
			xml = outputStream.toString();
		}
		return xml;
	}

	/**
	 * this returns a XML with logout information.
	 *
	 * @param username
	 *            username the user
	 * @param password
	 *            user password
	 * @return xml as string
	 *
	 */
	private String getXMLLogoutResponse(String username, String password) {
		// result map
		HashMap responseMap = new HashMap();
		try {
			LoginContextUtil lcu = new LoginContextUtil(username, password);
			lcu.fetchPermissions();
			responseMap = lcu.logout4AirportMap();
		} catch (Exception ex) {
			log.error("runs into", ex);
			responseMap.put("LogoutSuccessful", false);
			responseMap.put("LogoutReasonCode", "LogoutApplicationError");
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		XMLEncoder resultEncoder = new XMLEncoder(outputStream);
		resultEncoder.writeObject(responseMap);
		resultEncoder.flush();
		resultEncoder.close();
		String xml = null;
		try {
			xml = outputStream.toString("utf-8");
		} catch (UnsupportedEncodingException ex) {
			xml = outputStream.toString();
		}
		return xml;
	}

	/**
	 * this returns a login response object.
	 *
	 * @param username
	 *            the user
	 * @param password
	 *            a password
	 * @return login response
	 * @throws ServletException
	 *             servlet forward error
	 */
	private LoginResponse getLoginResponse(String username, String password) throws ServletException {

		LoginResponse loginResponse = new LoginResponse(false);
		try {
			LoginContextUtil lcu = new LoginContextUtil(username, password);
			lcu.fetchPermissions();
			loginResponse = lcu.login();
			log.debug("jaas login ok");
		} catch (Throwable ex) {
			loginResponse = new LoginResponse(false);
		}

		// clean up.
		password = null;
		return loginResponse;
	}

}
