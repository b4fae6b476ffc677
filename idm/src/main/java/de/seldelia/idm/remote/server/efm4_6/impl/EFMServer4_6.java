/*
 * Talks to a 4.6+ server through RESTEasy client proxies, plus one XML-RPC endpoint. login builds
 * the effective connection URL, either directly or through an SSH tunnel to a localhost port. It
 * then creates the proxies over one shared HTTP client and probes a REST call to decide access.
 * Next it performs an XML-RPC login for user details and probes further services or the server
 * version to add capabilities. The query methods rely on the proxy fields set by login and cleared
 * in part by logoff. Lazily built adapters and the unit tree pass this instance along so they can
 * reach the same proxies.
 */
package de.seldelia.idm.remote.server.efm4_6.impl;

import de.seldelia.domain.values.admin.ObjectNodeBean;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.idm.core.gui.navigation.api.Capability;
import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.util.VersionsCompareUtil;
import de.seldelia.idm.remote.server.api.EFMServerUnitAdministration;
import de.seldelia.idm.remote.server.api.IDMLoginResponse;
import de.seldelia.idm.remote.server.api.RemoteDeviceId;
import de.seldelia.idm.remote.server.api.RemoteOperatorAdapter;
import de.seldelia.idm.remote.server.api.RemotePathAdapter;
import de.seldelia.idm.remote.server.api.RemoteUpdateAdapter;
import de.seldelia.idm.remote.server.api.UnitTreeElement;
import de.seldelia.idm.remote.server.api.ZeroConfUnit;
import de.seldelia.idm.remote.server.api.impl.AbstractEFMServer;
import de.seldelia.idm.remote.server.api.impl.HttpClient4Factory;
import de.seldelia.idm.remote.server.api.impl.HttpClientFactory;
import de.seldelia.idm.remote.server.api.impl.RemoteDeviceIdImpl;
import de.seldelia.idm.remote.server.api.impl.ZeroConfUnitImpl;
import de.seldelia.idm.ssh.service.SSHConnection;
import de.seldelia.util.connection.LoginResponse;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.rest.interfaces.ApplicationWebServiceClient;
import de.seldelia.util.rest.interfaces.DatasyncWebServiceClient;
import de.seldelia.util.rest.interfaces.PathWebServiceClient;
import de.seldelia.util.rest.interfaces.UnitWebServiceClient;
import de.seldelia.util.rest.interfaces.UseUserWebServiceClient;
import de.seldelia.util.security.LoginUtil;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCallFactory;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCClient;

import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.http.client.HttpClient;
import org.jboss.resteasy.client.ClientExecutor;
import org.jboss.resteasy.client.ClientResponseFailure;
import org.jboss.resteasy.client.ProxyFactory;
import org.jboss.resteasy.client.core.executors.ApacheHttpClient4Executor;

public class EFMServer4_6 extends AbstractEFMServer {

	private static final Logger log = Logger.getLogger(EFMServer4_6.class
			.getName());

	private static final String ADMIN_INTERFACE = "/admin";
	private static final String DATASYNC_INTERFACE = "/datasync";

	/**
	 * The address actually used: serverURL itself, or a localhost URL on the tunnel's port when
	 * tunnelling. getURL prefers it to serverURL.
	 */
	private URL connectionURL;
	private UnitWebServiceClient unitWebService;
	private PathWebServiceClient pathWebService;
	private UseUserWebServiceClient useUserWebService;
	private ApplicationWebServiceClient appWebService;
	private DatasyncWebServiceClient datasyncWebService;

	private RemoteUpdateAdapterImpl updateAdapter;
	private RemoteOperatorAdapterImpl operatorAdapter;
	private RemotePathAdapterImpl pathAdapter;

	private UnitAdminWrapper unitAdminWrapper;

	/**
	 * Forwards each unit administration call to the unit proxy it was constructed with. login
	 * builds a new wrapper each time, so a wrapper obtained earlier keeps the proxy of its own
	 * login.
	 */
	class UnitAdminWrapper implements EFMServerUnitAdministration {
		private final UnitWebServiceClient unitWebServiceClient;

		public UnitAdminWrapper(UnitWebServiceClient unitWebServiceClient) {
			this.unitWebServiceClient = unitWebServiceClient;
		}

		@Override
		public void setIMEI(long unitId, String IMEINumber) {
			unitWebServiceClient.setIMEI(unitId, IMEINumber);
		}

		@Override
		public void setSerialNumber(long unitId, String serialNumber) {
			unitWebServiceClient.setSerialNumber(unitId, serialNumber);
		}

		@Override
		public void assignToUnit(Device.DeviceType unitType, String serialNumber,
				long unitId) {
			// The device type is sent as its toString form.
			unitWebServiceClient.assignToUnit(unitType.toString(),
					serialNumber, unitId);
		}

		@Override
		public void setCallbackFlag(long unitId) {
			unitWebServiceClient.setCallbackFlag(unitId);
		}
	}

	/**
	 * Base capabilities of every 4.6 server. login adds more only when a service probe succeeds or
	 * the reported version passes a threshold.
	 */
	public EFMServer4_6() {
		capabilities.add(Capability.UNIT_OVERVIEW);
		capabilities.add(Capability.TASK_OVERVIEW);
		capabilities.add(Capability.RESOURCE_OVERVIEW);
		capabilities.add(Capability.SOFTWARE_OVERVIEW);
		capabilities.add(Capability.ZERO_CONF);
		capabilities.add(Capability.EDIT_CONFIGURATION);
		capabilities.add(Capability.UPDATE_SOFTWARE_FOR_DEVICE);
		capabilities.add(Capability.MANAGE_INFOMAN_CALLBACK);
		capabilities.add(Capability.INFOMAN_STATUS_PAGE);
		capabilities.add(Capability.MAPPING);
	}

	@Override
	public SortedMap<String, String> getEnv() throws Exception {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public UnitTreeElement getUnits() throws Exception {
		// Throws IllegalStateException when the unit proxy is null, that is before login or after
		// logoff.
		checkLogin(getUnitWebServiceClient());

		UnitTreeNodeBean tree = getUnitWebServiceClient()
				.getInstalledUnits();

		// A null tree from the server gives null rather than an empty element.
		return (tree != null ? createUnitTree(tree) : null);
	}

	@Override
	public String getTimeZoneID() {
		return appWebService.getTimeZoneID();
	}
	
	@Override
	public List<ZeroConfUnit> getNotInstalledUnits() throws Exception {

		checkLogin(getUnitWebServiceClient());

		List<ZeroConfUnit> zeroconfUnits = new ArrayList<ZeroConfUnit>();

		List<ObjectNodeBean> list = getUnitWebServiceClient()
				.getNotInstalledDevices();

		for (ObjectNodeBean node : list) {

			// The attributes are copied into a sorted map. The hardwareSerialNumber attribute
			// becomes the device id, and the whole map is handed to the zero-conf unit.
			SortedMap<String, Object> attributes = new TreeMap<String, Object>(
					node.getAttributes());
			RemoteDeviceId id = new RemoteDeviceIdImpl(
					(String) attributes.get("hardwareSerialNumber"));

			zeroconfUnits.add(new ZeroConfUnitImpl(this, id, attributes));

		}

		return zeroconfUnits;
	}

	@Override
	public GPSPosition getZeroConfPositionById(int id) throws Exception {

		checkLogin(getUnitWebServiceClient());

		// Only login adds NOT_INSTALLED_POSITIONS, when the server version is above 4.8.1. Without
		// it this method returns null and makes no request.
		if (capabilities != null && capabilities.contains(Capability.NOT_INSTALLED_POSITIONS)) {
			
			ObjectNodeBean node = getUnitWebServiceClient().getNotInstalledUnitById(id);

			SortedMap<String, Object> attributes = new TreeMap<String, Object>(
					node.getAttributes());
			
			String gga = (String) attributes.get("ggaRec");
			String rmc = (String) attributes.get("rmcRec");
			
			// A position is built only when the GGA record exists and starts with the GGA sentence
			// tag. The RMC record is passed as found.
			if (gga != null && gga.startsWith("$GPGGA")) {
				return new GPSPosition(rmc, gga);
			}
		}
		
		return null;
	}

	@Override
	public synchronized RemoteUpdateAdapter getRemoteUpdateAdapter() {
		// Created once and reused until logoff clears it. It receives the credentials stored at
		// the time it was created.
		if (updateAdapter == null) {
			updateAdapter = new RemoteUpdateAdapterImpl(this, loginCredentials);
		}
		return updateAdapter;
	}

	@Override
	public RemoteOperatorAdapter getRemoteOperatorAdapter() {

		// Created on first request and kept; unlike the update adapter, logoff does not clear it.
		if (operatorAdapter == null) {
			operatorAdapter = new RemoteOperatorAdapterImpl(this);
		}
		return operatorAdapter;
	}

	@Override
	public synchronized RemotePathAdapter getRemotePathAdapter() {
		// Created on first request and, like the operator adapter, kept across logoff.
		if (pathAdapter == null) {
			pathAdapter = new RemotePathAdapterImpl(this);
		}
		return pathAdapter;
	}

	/**
	 * These accessors are used by the adapter classes. Each returns null before login, and the
	 * unit, use-user and datasync proxies are null again after logoff.
	 */
	protected UnitWebServiceClient getUnitWebServiceClient() {
		return unitWebService;
	}
	protected UseUserWebServiceClient getUseUserWebService() {
		return useUserWebService;
	}

	protected DatasyncWebServiceClient getDatasyncWebServiceClient() {
		return datasyncWebService;
	}

	protected PathWebServiceClient getPathWebServiceClient() {
		return pathWebService;
	}
	
	@Override
	public synchronized IDMLoginResponse login(final Credentials credentials)
			throws Exception {

		// Credentials are stored before the null test. A null argument therefore also clears the
		// stored credentials and returns null without touching any connection.
		this.loginCredentials = credentials;

		if (loginCredentials == null)
			return null;

		// Perform tunnelling if needed
		if (tunnel != null && !tunnel.isEmpty()) {
			// An earlier tunnel is closed before a new one is opened, so repeated logins do not
			// leave old tunnels open.
			if (connection != null) {
				connection.disconnect();
			}
			connection = new SSHConnection();
			connection.addTunnel(tunnel);
			connection.establishTunnel(serverURL.toString());

			// Build the connection url from server url and the connection
			// port:
			connectionPort = connection.getConnectionPort();
			connectionURL = new URL(serverURL.getProtocol(), "localhost",
					connectionPort, serverURL.getFile());
		} else {
			connectionURL = serverURL;
		}

		// One client, built with the credentials, and one executor are shared by all five proxies.
		HttpClient client = HttpClient4Factory.createHttpsClient(
				connectionURL, loginCredentials);

		ClientExecutor executor = new ApacheHttpClient4Executor(client);

		unitWebService = ProxyFactory.create(
				UnitWebServiceClient.class,
				connectionURL.toString() + ADMIN_INTERFACE, executor);

		appWebService = ProxyFactory
				.create(ApplicationWebServiceClient.class,
						connectionURL.toString() + ADMIN_INTERFACE, executor);

		datasyncWebService = ProxyFactory.create(
				DatasyncWebServiceClient.class,
				connectionURL.toString() + DATASYNC_INTERFACE, executor);

		useUserWebService = ProxyFactory.create(
				UseUserWebServiceClient.class,
				connectionURL.toString() + ADMIN_INTERFACE, executor);

		pathWebService = ProxyFactory.create(PathWebServiceClient.class,
				connectionURL.toString() + ADMIN_INTERFACE, executor);

		// The use-user and path proxies are not required here. They are only probed later to
		// unlock capabilities.
		if (unitWebService != null 
				&& datasyncWebService != null
				&& appWebService != null) {

			// Testing the services:
			boolean accessPermitted = true;
			// The software listing serves as the access test. A REST failure response with a
			// status other than 200 denies access. Any other throwable, connection errors
			// included, is logged and also denies access.
			try {
				unitWebService.getAvailableSoftware();
			} catch (ClientResponseFailure ex) {
				Response r = ex.getResponse();

				int status = r.getStatus();
				if (status != 200) {
					accessPermitted = false;
				}

			} catch (Throwable ex) {
				log.log(Level.INFO, "Login runs into", ex);
				accessPermitted = false; // Login was not possible
			}

			loginResponse = new IDMLoginResponse();
			loginResponse.setAccessPermitted(accessPermitted);

			// Inside this branch the REST result is true. The stored password array is passed as a
			// copy, and the digest rather than the plain password is sent as the XML-RPC password
			// parameter.
			if (accessPermitted) {

				// Login for xml-rpc
				char[] passwordHash = LoginUtil
						.createMessageDigest(loginCredentials.getPassword().clone())
						.toCharArray();

				Map<String, Object> callValues = new HashMap<String, Object>();
				callValues.put("username", loginCredentials.getUsername());
				callValues.put("password", passwordHash);
				// executeCall opens its own temporary tunnel if one is configured; it does not
				// reuse the login connection.
				LoginResponse response = (LoginResponse) executeCall("Login",
						callValues);

				if (log.isLoggable(Level.FINE)) {
					ToStringBuilder dump = new ToStringBuilder(response);
					dump.append("accessPermitted", response.isAccessPermitted());
					dump.append("firstName", response.getFirstName());
					dump.append("lastName", response.getLastName());
					dump.append("username", response.getUsername());
					dump.append("portalPermissions",
							response.getPortalPermissions());
					log.log(Level.FINE, "login() {0}", dump.toString());
				}

				// Debug hint
				if (loginResponse.isAccessPermitted() != response
						.isAccessPermitted()) {
					log.log(Level.WARNING,
							"Login via REST and XML-RPC differ: REST={0} XML-RPC={1}",
							new Object[] {
									loginResponse.isAccessPermitted(),
									response.isAccessPermitted() });
				}

				// The XML-RPC response supplies the user details, but its access flag is
				// overwritten with the REST result, so REST decides access.
				loginResponse = new LoginResponseAdapter(response);
				loginResponse.setAccessPermitted(accessPermitted);

				boolean supportsAdditionalFeatures = false;
				// A successful license-type request marks the operator and task capabilities as
				// available. Any exception simply leaves them off.
				if (useUserWebService != null) {
					try {
						useUserWebService.getLicenseTypes();
						supportsAdditionalFeatures = true;
					} catch (Exception ex) {
						supportsAdditionalFeatures = false;
					}
				}

				if (supportsAdditionalFeatures) {
					capabilities.add(Capability.OPERATOR_OVERVIEW);
					capabilities.add(Capability.CANCEL_TASK);
					capabilities.add(Capability.EDIT_TASK);
					capabilities.add(Capability.CREATE_BATCH_TASK);
					capabilities.add(Capability.UPLOAD_RESOURCE);
				}

				// test path resource
				if (pathWebService != null) {
					// Way paths are enabled only if listing the graphs succeeds; a failure adds
					// nothing.
					try {
						pathWebService.getGraphs();
						capabilities.add(Capability.WAY_PATH);
					} catch (Exception ex) {
						// Nothing to do
					}
				}
				
				// Both thresholds are compared against the version reported by the application
				// proxy. NOT_INSTALLED_POSITIONS is what getZeroConfPositionById checks.
				if (VersionsCompareUtil.isVersionGreater(
						appWebService.getVersion(), "4.8.1")) {
					capabilities.add(Capability.NOT_INSTALLED_POSITIONS);
				} 
				
				if (VersionsCompareUtil.isVersionGreater(
						appWebService.getVersion(), "4.8.0-dev")) {
					capabilities.add(Capability.INFOMANEFM_CONFIG_UPDATE);
				} 
			}
		}

		// Rebuilt on every login with non-null credentials, denied ones included, around the unit
		// proxy just created.
		unitAdminWrapper = new UnitAdminWrapper(unitWebService);

		return loginResponse;
	}

	/**
	 * Executes a call against the server's simple XML-RPC interface.
	 */
	@Deprecated
	public Object executeCall(String method, Map<String, Object> callValues)
			throws Exception {

		// Temporarily use this class's loader as the thread context classloader
		ClassLoader original = Thread.currentThread().getContextClassLoader();
		// Tunnel for this call only, closed in finally whatever the outcome.
		SSHConnection tmpConnection = null;

		Object value = null;

		try {
			ClassLoader thisLoader = this.getClass().getClassLoader();
			Thread.currentThread().setContextClassLoader(thisLoader);

			// Perform tunnelling if needed
			URL tmpConnectionURL;
			if (tunnel != null && !tunnel.isEmpty()) {
				tmpConnection = new SSHConnection();
				tmpConnection.addTunnel(tunnel);
				tmpConnection.establishTunnel(serverURL.toString());

				// Build the connection url from server url and the connection
				// port:
				int tmpConnectionPort = tmpConnection.getConnectionPort();
				tmpConnectionURL = new URL(serverURL.getProtocol(),
						"localhost", tmpConnectionPort, serverURL.getFile());
			} else {
				tmpConnectionURL = serverURL;
			}
			// The server URL names the web app (.../datain, as the REST proxies need); the
			// XML-RPC path below is taken from the host's root.
			tmpConnectionURL = new URL(tmpConnectionURL, "/");

			String uriPath = "datain/simpleXML-RPC";
			String uriString;
			if (tmpConnectionURL.toString().endsWith("/"))
				uriString = tmpConnectionURL.toString() + uriPath;
			else
				uriString = tmpConnectionURL.toString() + "/" + uriPath;

			SimpleXMLRPCClient client = new SimpleXMLRPCClient(uriString);

			// Configure Http client:
			org.apache.commons.httpclient.HttpClient httpClient = client
					.getHttpClient();
			// Passes both the effective port and the server's own port. URL.getPort returns -1
			// when a URL has no explicit port.
			HttpClientFactory.configureHttpClient(httpClient,
					tmpConnectionURL.getProtocol(), tmpConnectionURL.getHost(),
					tmpConnectionURL.getPort(), serverURL.getPort(), uriPath,
					60000, 60000); // 1min

			client.setRequestCompression(false);
			client.setAcceptCompression(false);

			SimpleXMLRPCCall call = SimpleXMLRPCCallFactory.createCall();
			call.setMethod(method);
			// Each map entry becomes a named parameter, in the map's iteration order.
			for (String key : callValues.keySet()) {
				call.addParameter(key, callValues.get(key));
			}
			value = client.execute(call);
		} catch (ConnectTimeoutException ex) {
			// A connect timeout is rethrown as java.net.ConnectException carrying the original
			// message and stack trace.
			Exception e = new ConnectException(ex.getMessage());
			e.setStackTrace(ex.getStackTrace());
			throw e;
		} finally {
			if (tmpConnection != null) {
				tmpConnection.disconnect();
			}
			// Restored only when a context loader was set before. Otherwise this class's loader
			// stays on the thread.
			if (original != null)
				Thread.currentThread().setContextClassLoader(original);
		}
		return value;
	}

	@Override
	public synchronized void logoff() {
		// Clears the update adapter and four proxies, so checkLogin fails until the next login.
		// The path proxy, the operator and path adapters and the unit admin wrapper are kept.
		super.logoff();
		this.updateAdapter = null;
		this.datasyncWebService = null;
		this.unitWebService = null;
		this.useUserWebService = null;
		this.appWebService = null;
	}

	/**
	 * Recursively mirrors the server tree. A non-basic node becomes a named group whose children
	 * are converted in order, and a group with null children gets none set. A basic node becomes a
	 * leaf backed by a RemoteInfomanImpl, which is also added to the inherited units collection.
	 */
	private UnitTreeElement createUnitTree(final UnitTreeNodeBean unitNode) {

		UnitTreeElement parent;

		if (unitNode.isBasic() == false) {
			// Create a dummy node for the folder/group
			String unitName = unitNode.getUnitName();
			parent = new UnitTreeElement(unitName);
			List<UnitTreeNodeBean> children = unitNode.getChildren();

			if (children != null) {
				List<UnitTreeElement> group = new ArrayList<UnitTreeElement>();

				for (UnitTreeNodeBean childUnitNode : children) {
					UnitTreeElement childTreeNode = createUnitTree(childUnitNode);
					group.add(childTreeNode);
				}

				parent.setChildren(group);
			}
		} else {
			// Create a unit for the tree
			String serialNo = unitNode.getSerial();
			// A null serial or device type becomes an empty string, and both are trimmed before
			// use.
			if (serialNo == null) {
				serialNo = "";
			} else {
				serialNo = serialNo.trim();
			}

			String devType = unitNode.getDeviceType();
			if (devType == null) {
				devType = "";
			} else {
				devType = devType.trim();
			}

			Device.DeviceType deviceType = Device.DeviceType.nameOf(devType);
			// When nameOf yields null for the type string, the unit is treated as INFOMAN.
			if (deviceType == null)
				deviceType = Device.DeviceType.INFOMAN;

			RemoteInfomanImpl impl = new RemoteInfomanImpl(this,
					unitNode.getUnitId(), unitNode.getUnitName(), serialNo,
					deviceType);

			String icon = UnitTreeElement.lookupIconBase(EFMServer4_6.class,
					unitNode.getImageName(), deviceType);
			parent = new UnitTreeElement(impl, icon);

			units.add(impl);
		}

		return parent;
	}

	private static void checkLogin(final UnitWebServiceClient client)
			throws IllegalStateException {
		if (client == null)
			throw new IllegalStateException("Client is null! Perform a login first");
	}

	@Override
	public String getURL() {
		String result = "";
		// Uses the connection URL once login has set it and falls back to serverURL. Returns an
		// empty string when neither is set.
		URL url = connectionURL == null ? serverURL : connectionURL;
		if (url != null) {
			result = url.toString();
		}
		return result;
	}

	@Override
	public EFMServerUnitAdministration getUnitAdministration() {
		return unitAdminWrapper;
	}

	@Override
	public String getUnitPosition(long unitId) throws Exception {
		return getUnitWebServiceClient().getUnitPosition(unitId);
	}

	@Override
	public boolean isUnitVisibleOnMap(long unitId) throws Exception {
		// The server answers with a string. Boolean.parseBoolean treats anything but a
		// case-insensitive "true", null included, as false.
		return Boolean.parseBoolean(getUnitWebServiceClient()
				.isUnitVisibleOnMap(unitId));
	}

	@Override
	public InfomanSetupValue getConfiguration(long unitId) throws Exception {
		return getUnitWebServiceClient().getConfiguration(unitId);
	}

	@Override
	public String getIpAddress(long unitId) {
		return getUnitWebServiceClient().getUnitIpAddress(unitId);
	}

	@Override
	public void forceAclUpdate(long unitId) throws Exception {
		getUnitWebServiceClient().forceACLUpdate(unitId);
	}
}
