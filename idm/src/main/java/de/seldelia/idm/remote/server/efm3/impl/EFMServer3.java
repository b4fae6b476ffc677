/*
 * Connects the client to a 3.x server over simple XML-RPC and turns its replies into the client's
 * own model. Login stores the credentials and response, the unit tree is fetched and converted
 * into UnitTreeElement nodes with one RemoteInfomanImpl per basic unit, and each device later
 * reads its setup back through getSetupForInfoman. Every remote request goes through executeCall,
 * which builds a new client for that single call, plus a new SSH tunnel when one is configured.
 * The inherited loginCredentials are shared state, so login must run first: getUnits and
 * getSetupForInfoman throw IllegalStateException while they are null.
 */
package de.seldelia.idm.remote.server.efm3.impl;

import de.seldelia.idm.core.gui.navigation.api.Capability;
import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.core.gui.util.DialogUtil;
import de.seldelia.idm.remote.server.api.EFMServerUnitAdministration;
import de.seldelia.idm.remote.server.api.IDMLoginResponse;
import de.seldelia.idm.remote.server.api.RemoteInfoman;
import de.seldelia.idm.remote.server.api.RemoteOperatorAdapter;
import de.seldelia.idm.remote.server.api.RemotePathAdapter;
import de.seldelia.idm.remote.server.api.RemoteUpdateAdapter;
import de.seldelia.idm.remote.server.api.UnitTreeElement;
import de.seldelia.idm.remote.server.api.ZeroConfUnit;
import de.seldelia.idm.remote.server.api.impl.AbstractEFMServer;
import de.seldelia.idm.remote.server.api.impl.HttpClientFactory;
import de.seldelia.idm.ssh.service.SSHConnection;
import de.seldelia.util.connection.LoginResponse;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCallFactory;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCClient;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.openide.util.NbBundle;

public class EFMServer3 extends AbstractEFMServer {

    private static final Logger log = Logger.getLogger(EFMServer3.class.getName());
    private RemoteUpdateAdapter remoteUpdateAdapter;
    /**
     * Address reported by getURL; it is taken from serverURL in the constructor, and getURL falls
     * back to serverURL whenever it is null.
     */
    private URL connectionURL;

    /**
     * Registers the features a 3.x server offers in the inherited capabilities collection, where
     * callers can look them up before using the matching functions.
     */
    public EFMServer3() {
        capabilities.add(Capability.EDIT_CONFIGURATION);
        capabilities.add(Capability.UPDATE_SOFTWARE_FOR_DEVICE);
        capabilities.add(Capability.UNIT_OVERVIEW);
        capabilities.add(Capability.SOFTWARE_OVERVIEW);
        connectionURL = super.serverURL;
    }

    public SortedMap<String, String> getEnv() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Fetches the whole unit tree for the logged-in user with the GetUnitTree call and converts
     * its root recursively. The password is sent as a String built from the credentials' character
     * array. A NullPointerException thrown while the call values are built or the call runs is
     * logged, shown in a warning dialog and turned into a null result instead of an exception.
     */
    public UnitTreeElement getUnits() throws Exception {
        if (loginCredentials == null) {
            throw new IllegalStateException("There is no user logged in!");
        }

        UnitTreeDTO dto;
        try {
            Map<String, Object> callValues = new HashMap<String, Object>();
            callValues.put("username", loginCredentials.getUsername());
            callValues.put("password", new String(loginCredentials.getPassword()));
            dto = (UnitTreeDTO) executeCall("GetUnitTree", callValues);
        } catch (NullPointerException ex) {
            log.log(Level.SEVERE, "runs into", ex);
            String msg = NbBundle.getMessage(EFMServer3.class, "EFMServer3.warn.noUnitTree", loginCredentials.getUsername());
            DialogUtil.showWarnDialog(msg);
            return null;
        }
        return createUnitTree(dto.getRoot());
    }

    /**
     * Recursively creates a UnitTree by converting the UnitTreeNode's returned by the webservice
     */
    private UnitTreeElement createUnitTree(UnitTreeNode unitNode) {
        String unitName = unitNode.getUnitName();
        List<UnitTreeNode> children = unitNode.getChildNodes();
        UnitTreeElement parent;
        // Non-basic nodes are groups: each becomes a named element whose children are converted in
        // the list's order. When the child list is null, no children are set at all.
        if (!unitNode.isBasic()) {
            parent = new UnitTreeElement(unitName);
            if (children != null) {
                List<UnitTreeElement> group = new ArrayList<UnitTreeElement>();
                for (UnitTreeNode childUnitNode : children) {
                    UnitTreeElement childTreeNode = createUnitTree(childUnitNode);
                    group.add(childTreeNode);
                }
                parent.setChildren(group);
            }
        } else {
            // Basic nodes are devices: each becomes a leaf backed by a new RemoteInfomanImpl
            // holding this server and the node's unit id. It is also added to the inherited units
            // collection, so the server keeps every device it has built.
            RemoteInfoman infoman = new RemoteInfomanImpl(this, unitNode.getUnitId(), unitNode.getUnitName());
            // The icon base is looked up from the node's image name and the device type, which the
            // RemoteInfomanImpl constructor sets to INFOMAN.
            String icon = UnitTreeElement.lookupIconBase(EFMServer3.class, unitNode.getUnitIdentityValue().getImageName(), infoman.getDeviceType());
            parent = new UnitTreeElement(infoman, icon);
            units.add(infoman);
        }
        return parent;
    }

    public List<ZeroConfUnit> getNotInstalledUnits() throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Creates one update adapter per server, lazily and under the instance lock, so concurrent
     * first calls end up sharing the same instance.
     */
    public RemoteUpdateAdapter getRemoteUpdateAdapter() {
        synchronized (this) {
            if (remoteUpdateAdapter == null) {
                remoteUpdateAdapter = new RemoteUpdateAdapterImpl(this);
            }
        }
        return remoteUpdateAdapter;
    }

    public RemoteOperatorAdapter getRemoteOperatorAdapter() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public RemotePathAdapter getRemotePathAdapter() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Stores the credentials before anything else, so passing null clears the login and returns
     * null. After that, getUnits and getSetupForInfoman refuse to run. A denied login still
     * returns the wrapped response after the error dialog, so callers must check isAccessPermitted
     * themselves.
     */
    public synchronized IDMLoginResponse login(Credentials credentials) throws Exception {
        this.loginCredentials = credentials;
        if (loginCredentials == null) {
            return null;
        }

        Map<String, Object> callValues = new HashMap<String, Object>();
        callValues.put("username", credentials.getUsername());
        callValues.put("password", credentials.getPassword());
        LoginResponse response = (LoginResponse) executeCall("Login", callValues);

        // The field dump is built only when FINE logging is enabled, which skips the string work
        // otherwise.
        if (log.isLoggable(Level.FINE)) {
            ToStringBuilder dump = new ToStringBuilder(response);
            dump.append("accessPermitted", response.isAccessPermitted());
            dump.append("firstName", response.getFirstName());
            dump.append("lastName", response.getLastName());
            dump.append("username", response.getUsername());
            dump.append("portalPermissions", response.getPortalPermissions());
            log.log(Level.FINE, "login() {0}", dump.toString());
        }

        this.loginResponse = new LoginResponseAdapter(response);

        // signal errors by displaying a dialog box..
        if (!loginResponse.isAccessPermitted()) {
            String msg = NbBundle.getMessage(EFMServer3.class, "EFMServer3.error.login", loginCredentials.getUsername());
            DialogUtil.showErrorDialog(msg);
        }

        return loginResponse;
    }

    /**
     * Reads the current setup of one unit with GetCurrentInfomanSetup, sending the unit id
     * together with the stored username and password. RemoteInfomanImpl calls this every time it
     * needs setup data, so each read is a separate round trip.
     */
    protected CurrentInfomanSetupValue getSetupForInfoman(long unitId) throws Exception {
        if (loginCredentials == null) {
            throw new IllegalStateException("There is no user logged in!");
        }
        Map<String, Object> callValues = new HashMap<String, Object>();
        callValues.put("unitId", unitId);
        callValues.put("username", loginCredentials.getUsername());
        callValues.put("password", new String(loginCredentials.getPassword()));
        return (CurrentInfomanSetupValue) executeCall("GetCurrentInfomanSetup", callValues);
    }

    private SimpleXMLRPCClient createSimpleXMLRPCClient() throws Exception {
        if (tunnel != null && !tunnel.isEmpty()) {
            connection = new SSHConnection();
            connection.addTunnel(tunnel);
            connection.establishTunnel(serverURL.toString());
            connectionPort = connection.getConnectionPort();
            connectionURL = new URL(serverURL.getProtocol(), "localhost", connectionPort, serverURL.getFile());
        } else {
            connectionURL = serverURL;
        }

        String uriPath = "datain/simpleXML-RPC";
        String uriString = (connectionURL.toString().endsWith("/")
                ? connectionURL.toString() : connectionURL.toString() + "/") + uriPath;

        SimpleXMLRPCClient newClient = new SimpleXMLRPCClient(uriString);
        HttpClient httpClient = newClient.getHttpClient();
        HttpClientFactory.configureHttpClient(httpClient, connectionURL.getProtocol(),
                connectionURL.getHost(), connectionURL.getPort(),
                serverURL.getPort(), uriPath, 1000 * 60, 1000 * 60);

        newClient.setRequestCompression(true);
        newClient.setAcceptCompression(true);

        return newClient;
    }

    /**
     * Runs one named XML-RPC method and returns its raw result, which callers cast to the type
     * they expect. The thread's context class loader is switched to this class's loader for the
     * call. The finally block restores that loader and closes the temporary SSH tunnel, so neither
     * carries over to the next call.
     */
    public Object executeCall(String method, Map<String, Object> callValues) throws Exception {
        ClassLoader original = Thread.currentThread().getContextClassLoader();
        SSHConnection tmpConnection = null;
        Object value = null;
        try {
            ClassLoader thisLoader = this.getClass().getClassLoader();
            Thread.currentThread().setContextClassLoader(thisLoader);

            URL tmpConnectionURL;
            // With a tunnel configured, the request goes to localhost on the port the tunnel
            // opened, keeping the protocol and path of serverURL. For example, a server path /app
            // with tunnel port 40123 becomes localhost:40123/app.
            if (tunnel != null && !tunnel.isEmpty()) {
                tmpConnection = new SSHConnection();
                tmpConnection.addTunnel(tunnel);
                tmpConnection.establishTunnel(serverURL.toString());
                int tmpConnectionPort = tmpConnection.getConnectionPort();
                tmpConnectionURL = new URL(serverURL.getProtocol(), "localhost", tmpConnectionPort, serverURL.getFile());
            } else {
                tmpConnectionURL = serverURL;
            }

            // The endpoint path is appended with exactly one slash between: a base ending in /app
            // and one ending in /app/ both yield /app/datain/simpleXML-RPC.
            String uriPath = "datain/simpleXML-RPC";
            String uriString = (tmpConnectionURL.toString().endsWith("/")
                    ? tmpConnectionURL.toString() : tmpConnectionURL.toString() + "/") + uriPath;

            SimpleXMLRPCClient client = new SimpleXMLRPCClient(uriString);
            HttpClient httpClient = client.getHttpClient();
            // Passes both the port actually used and the original serverURL port, together with
            // two values of 60000 (1000 * 60).
            HttpClientFactory.configureHttpClient(httpClient, tmpConnectionURL.getProtocol(),
                    tmpConnectionURL.getHost(), tmpConnectionURL.getPort(),
                    serverURL.getPort(), uriPath, 1000 * 60, 1000 * 60);

            client.setRequestCompression(false);
            client.setAcceptCompression(false);

            SimpleXMLRPCCall call = SimpleXMLRPCCallFactory.createCall();
            call.setMethod(method);
            // Parameters are passed by name, in the map's iteration order, which a HashMap does
            // not define.
            for (String key : callValues.keySet()) {
                call.addParameter(key, callValues.get(key));
            }
            value = client.execute(call);
        } catch (ConnectTimeoutException ex) {
            Exception e = new ConnectException(ex.getMessage());
            e.setStackTrace(ex.getStackTrace());
            throw e;
        } finally {
            if (tmpConnection != null) {
                tmpConnection.disconnect();
            }
            // The context loader is restored only if the thread had one before the call.
            if (original != null) {
                Thread.currentThread().setContextClassLoader(original);
            }
        }
        return value;
    }

    /**
     * Returns the connection address when it is set, otherwise serverURL, and an empty string when
     * both are null.
     */
    public String getURL() {
        URL url = connectionURL == null ? serverURL : connectionURL;

        if (url != null) {
            return url.toString();
        }
        return "";
    }

    public EFMServerUnitAdministration getUnitAdministration() {
        return null;
    }

    /**
     * Reports the client JVM's default time zone, not one read from the server.
     */
    public String getTimeZoneID() {
        return TimeZone.getDefault().getID();
    }

}
