/*
 * Talks to a remote server through XML-RPC calls posted to the datain/simpleXML-RPC path under the
 * server URL, opening an SSH tunnel first when a tunnel is configured. login hashes the password
 * and keeps the credentials and the hash. getUnits and getSetupForInfoman then send these with
 * each request, so login must come first, and logoff clears the hash. getUnits turns the returned
 * node tree into UnitTreeElements, creating a RemoteInfomanImpl for every basic node. Several
 * adapter and query methods throw UnsupportedOperationException instead of answering.
 */
package de.seldelia.idm.remote.server.efm4.impl;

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
import de.seldelia.util.security.LoginUtil;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCallFactory;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCClient;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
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

public class EFMServer4 extends AbstractEFMServer
{

    private static final Logger log = Logger.getLogger(EFMServer4.class.getName());

    /**
     * Created lazily by getRemoteUpdateAdapter on first request and reused afterwards.
     */
    private RemoteUpdateAdapterImpl remoteUpdateAdapter;
    /**
     * Digest of the login password, sent in place of the password itself; it is null before login
     * and after logoff.
     */
    protected char[] passwordHash;

    /**
     * URL that createSimpleXMLRPCClient last connected to, which is a localhost address when
     * tunnelled; getURL reports it in preference to serverURL.
     */
    private URL connectionURL;

    /**
     * Declares the four capabilities this server version supports and seeds connectionURL with
     * whatever serverURL holds at construction.
     */
    @SuppressWarnings({"LeakingThisInConstructor", "OverridableMethodCallInConstructor"})
    public EFMServer4()
    {
        capabilities.add(Capability.EDIT_CONFIGURATION);
        capabilities.add(Capability.UPDATE_SOFTWARE_FOR_DEVICE);
        capabilities.add(Capability.UNIT_OVERVIEW);
        capabilities.add(Capability.SOFTWARE_OVERVIEW);
        connectionURL = super.serverURL;
    }

    @Override
    public SortedMap<String, String> getEnv()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public UnitTreeElement getUnits() throws Exception
    {
        // Fails fast without a login, because the request needs the stored username and password
        // hash.
        if (loginCredentials == null)
        {
            throw new IllegalStateException("There is no user logged in!");
        }
        Map<String, Object> callValues = new HashMap<String, Object>();
        callValues.put("username", loginCredentials.getUsername());
        callValues.put("password", passwordHash);
        UnitTreeNodeBean unitTreeNode;
        // A NullPointerException during the call is logged and shown to the user in a warning
        // dialog naming the user, and null is returned instead of a tree, so callers must accept
        // null.
        try
        {
            unitTreeNode = (UnitTreeNodeBean)executeCall("GetUnitTree", callValues);
        }
        catch (NullPointerException ex)
        {
            log.log(Level.SEVERE,"runs into",ex);
            String msg = org.openide.util.NbBundle.getMessage(EFMServer4.class, "EFMServer4.warn.noUnitTree", loginCredentials.getUsername());
            DialogUtil.showWarnDialog(msg);
            return null;
        }
        return createUnitTree(unitTreeNode);
    }

    @Override
    public String getTimeZoneID()
    {
        // Reports the default time zone of this JVM, not one read from the remote server.
        return TimeZone.getDefault().getID();
    }

    /**
     * Recursively converts the server's node tree. Non-basic nodes become group elements whose
     * children keep the server's order, and basic nodes become leaves wrapping a
     * RemoteInfomanImpl. For example, a group "A" with basic children 1 and 2 yields one group
     * element with two leaf elements, and two entries are appended to units.
     */
    private UnitTreeElement createUnitTree(UnitTreeNodeBean unitNode)
    {
        String unitName = unitNode.getUnitName();
        List<UnitTreeNodeBean> children = unitNode.getChildren();
        UnitTreeElement parent;
        if (!unitNode.isBasic())
        {
            parent = new UnitTreeElement(unitName);
            // A group whose children are null gets no child list set at all.
            if (children != null)
            {
                List<UnitTreeElement> group = new ArrayList<UnitTreeElement>();
                for (UnitTreeNodeBean childUnitNode : children)
                {
                    UnitTreeElement childTreeNode = createUnitTree(childUnitNode);
                    group.add(childTreeNode);
                }
                parent.setChildren(group);
            }
        }
        else
        {
            RemoteInfoman infoman = new RemoteInfomanImpl(this, unitNode.getUnitId(), unitNode.getUnitName());
            // The icon is looked up from the node's image name and the device type reported by the
            // new infoman.
            String icon = UnitTreeElement.lookupIconBase(EFMServer4.class, unitNode.getImageName(), infoman.getDeviceType());
            parent = new UnitTreeElement(infoman, icon);
            // Each basic node is appended to the inherited units list; this method does not clear
            // that list beforehand.
            units.add(infoman);
        }
        return parent;
    }

    @Override
    public List<ZeroConfUnit> getNotInstalledUnits() throws SocketTimeoutException
    {
        throw new UnsupportedOperationException("Not supported by this server version");
    }

    @Override
    public RemoteUpdateAdapter getRemoteUpdateAdapter()
    {
        // Synchronizing on this instance means only one adapter is created even when threads call
        // at the same time.
        synchronized (this)
        {
            if (remoteUpdateAdapter == null)
            {
                remoteUpdateAdapter = new RemoteUpdateAdapterImpl(this);
            }
        }
        return remoteUpdateAdapter;
    }

    @Override
    public RemoteOperatorAdapter getRemoteOperatorAdapter()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public RemotePathAdapter getRemotePathAdapter()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public synchronized IDMLoginResponse login(Credentials credentials) throws Exception
    {
        // Credentials are stored before the null check, so calling with null clears the stored
        // login and returns null without contacting the server.
        loginCredentials = credentials;
        if (loginCredentials == null)
        {
            return null;
        }

        // A copy of the password array is digested, and the result is kept as a char array for the
        // later calls.
        passwordHash = LoginUtil.createMessageDigest(credentials.getPassword().clone()).toCharArray();

        Map<String, Object> callValues = new HashMap<String, Object>();
        callValues.put("username", credentials.getUsername());
        callValues.put("password", passwordHash);

        LoginResponse response = (LoginResponse)executeCall("Login", callValues);

        // The response is dumped field by field only when FINE logging is enabled, so the string
        // is not built otherwise.
        if (log.isLoggable(Level.FINE))
        {
            ToStringBuilder dump = new ToStringBuilder(response);
            dump.append("accessPermitted", response.isAccessPermitted());
            dump.append("firstName", response.getFirstName());
            dump.append("lastName", response.getLastName());
            dump.append("username", response.getUsername());
            dump.append("portalPermissions", response.getPortalPermissions());
            log.log(Level.FINE, "login() {0}", dump.toString());
        }

        loginResponse = new LoginResponseAdapter(response);

        // A denied login shows an error dialog but still returns the response, so callers must
        // check isAccessPermitted themselves.
        if (!loginResponse.isAccessPermitted())
        {
            String msg = org.openide.util.NbBundle.getMessage(EFMServer4.class, "EFMServer4.error.login", loginCredentials.getUsername());
            DialogUtil.showErrorDialog(msg);
        }

        return loginResponse;
    }

    /**
     * Like getUnits, this requires a prior login; the unit id is sent alongside the stored
     * username and hash.
     */
    protected CurrentInfomanSetupValue getSetupForInfoman(long unitId) throws Exception
    {
        if (loginCredentials == null)
        {
            throw new IllegalStateException("There is no user logged in!");
        }
        Map<String, Object> callValues = new HashMap<String, Object>();
        callValues.put("unitId", unitId);
        callValues.put("username", loginCredentials.getUsername());
        callValues.put("password", passwordHash);
        return (CurrentInfomanSetupValue)executeCall("GetCurrentInfomanSetup", callValues);
    }

    @Override
    public synchronized void logoff()
    {
        // After the inherited logoff runs, the hash is dropped so later calls cannot send it
        // again.
        super.logoff();
        passwordHash = null;
    }

    /**
     * Builds a client for the current connection settings and records the tunnel connection, its
     * local port and the resulting URL in instance fields, which getURL then reports.
     */
    private SimpleXMLRPCClient createSimpleXMLRPCClient() throws Exception
    {
        //if a tunnel is needed for the connection, create it and change the connection URL accordingly
        if (tunnel != null && !tunnel.isEmpty())
        {
            connection = new SSHConnection();
            connection.addTunnel(tunnel);
            connection.establishTunnel(serverURL.toString());
            connectionPort = connection.getConnectionPort();
            connectionURL = new URL(serverURL.getProtocol(), "localhost", connectionPort, serverURL.getFile());
        }
        else
        {
            connectionURL = serverURL;
        }

        String uriPath = "datain/simpleXML-RPC";
        String uriString = (connectionURL.toString().endsWith("/") ? connectionURL.toString() : connectionURL.toString() + "/") +
                uriPath;

        SimpleXMLRPCClient newClient = new SimpleXMLRPCClient(uriString);

        HttpClient httpClient = newClient.getHttpClient();
        // Configuration receives the connected host and port as well as the original server port,
        // since these differ when a tunnel is in use.
        HttpClientFactory.configureHttpClient(httpClient, connectionURL.getProtocol(), connectionURL.getHost(),
                connectionURL.getPort(), serverURL.getPort(), uriPath, 60000, 60000);
        newClient.setRequestCompression(false);
        newClient.setAcceptCompression(false);

        return newClient;
    }

    /**
     * Runs one named remote method with the given parameters and returns the raw result, which
     * callers cast to the type they expect. Each call builds its own tunnel and client and closes
     * the tunnel afterwards, so no connection state is shared between calls or with
     * createSimpleXMLRPCClient.
     */
    public Object executeCall(String method, Map<String, Object> callValues) throws Exception
    {
        ClassLoader original = Thread.currentThread().getContextClassLoader();
        SSHConnection tmpConnection = null;
        Object value = null;
        try
        {
            ClassLoader thisLoader = this.getClass().getClassLoader();
            // For the duration of the call, the context class loader is switched to this class's
            // loader, so classes looked up through the context loader during the request resolve
            // from here; the finally block restores the previous loader when there was one.
            Thread.currentThread().setContextClassLoader(thisLoader);
            URL tmpConnectionURL;
            //if a tunnel is needed for the connection, create it and change the connection URL accordingly
            if (tunnel != null && !tunnel.isEmpty())
            {
                tmpConnection = new SSHConnection();
                tmpConnection.addTunnel(tunnel);
                tmpConnection.establishTunnel(serverURL.toString());
                int tmpConnectionPort = tmpConnection.getConnectionPort();
                tmpConnectionURL = new URL(serverURL.getProtocol(), "localhost", tmpConnectionPort, serverURL.getFile());
            }
            else
            {
                tmpConnectionURL = serverURL;
            }


            String uriPath = "datain/simpleXML-RPC";
            String uriString = (tmpConnectionURL.toString().endsWith("/") ? tmpConnectionURL.toString() : tmpConnectionURL.toString() + "/") +
                    uriPath;

            SimpleXMLRPCClient client = new SimpleXMLRPCClient(uriString);

            HttpClient httpClient = client.getHttpClient();
            HttpClientFactory.configureHttpClient(httpClient, tmpConnectionURL.getProtocol(), tmpConnectionURL.getHost(),
                    tmpConnectionURL.getPort(), serverURL.getPort(), uriPath, 60000, 60000);
            client.setRequestCompression(false);
            client.setAcceptCompression(false);

            SimpleXMLRPCCall call = SimpleXMLRPCCallFactory.createCall();
            call.setMethod(method);
            // Parameters are added by name, in the map's iteration order.
            for (String key : callValues.keySet())
            {
                call.addParameter(key, callValues.get(key));
            }
            value = client.execute(call);
        }
        catch (ConnectTimeoutException ex)
        {
            Exception e = new ConnectException(ex.getMessage());
            e.setStackTrace(ex.getStackTrace());
            throw e;
        }
        finally
        {
            // The per-call tunnel is closed whether the call succeeded or failed.
            if (tmpConnection != null)
            {
                tmpConnection.disconnect();
            }
            if (original != null)
            {
                Thread.currentThread().setContextClassLoader(original);
            }
        }
        return value;
    }

    @Override
    public String getURL()
    {
        // Prefers the URL last connected to, falls back to serverURL, and gives an empty string
        // when neither is set.
        URL url = connectionURL == null ? serverURL : connectionURL;
        if (url != null)
        {
            return url.toString();
        }
        return "";
    }

    @Override
    public EFMServerUnitAdministration getUnitAdministration()
    {
        // Returns null, so this server version offers callers no unit administration.
        return null;
    }
}
