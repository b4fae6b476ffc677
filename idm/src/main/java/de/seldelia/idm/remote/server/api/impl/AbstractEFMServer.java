package de.seldelia.idm.remote.server.api.impl;

import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.idm.core.gui.navigation.api.Capability;
import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.IDMLoginResponse;
import de.seldelia.idm.remote.server.api.RemoteInfoman;
import de.seldelia.idm.ssh.service.SSHConnection;
import de.seldelia.util.geo.GPSPosition;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * State every server adapter shares: name, URL, SSH tunnels, the login and the units found. The
 * unit calls that only newer servers offer throw UnsupportedOperationException here.
 */
public abstract class AbstractEFMServer implements EFMServer {

    /**
     * What this server offers; the constructors and login add to it.
     */
    protected final Collection<Capability> capabilities = new LinkedHashSet<Capability>();

    protected String name;

    protected URL serverURL;

    /**
     * SSH hops to the server, each "[user@]host[:port]"; null or empty for a direct connection.
     */
    protected Collection<String> tunnel;

    protected Collection<String> infomanTunnel;

    /**
     * The tunnel kept open for this server, and its local port.
     */
    protected SSHConnection connection;

    protected int connectionPort;

    protected Credentials loginCredentials;

    protected IDMLoginResponse loginResponse;

    /**
     * The units met while building the unit tree.
     */
    protected final List<RemoteInfoman> units = Collections.synchronizedList(new ArrayList<RemoteInfoman>());

    @Override
    public Collection<Capability> getCapabilities() {
        return Collections.unmodifiableCollection(capabilities);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @throws IllegalArgumentException if url is no valid URL
     */
    @Override
    public void setURL(String url) {
        try {
            serverURL = url != null ? new URL(url) : null;
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException("Invalid server URL: " + url, ex);
        }
    }

    @Override
    public Collection<String> getTunnel() {
        return tunnel;
    }

    @Override
    public void setTunnel(Collection<String> tunnel) {
        this.tunnel = tunnel;
    }

    @Override
    public Collection<String> getInfomanTunnel() {
        return infomanTunnel;
    }

    @Override
    public void setInfomanTunnel(Collection<String> infomanTunnel) {
        this.infomanTunnel = infomanTunnel;
    }

    @Override
    public Credentials getIDMCredentials() {
        return loginCredentials;
    }

    /**
     * Runs one call of the server's remote interface with the given values; the result is uncast.
     */
    public abstract Object executeCall(String method, Map<String, Object> callValues) throws Exception;

    /**
     * @return a copy of the units met while building the unit tree
     */
    public Collection<RemoteInfoman> getServerUnits() {
        synchronized (units) {
            return new ArrayList<RemoteInfoman>(units);
        }
    }

    /**
     * Forgets the login and the units and closes the tunnel.
     */
    @Override
    public synchronized void logoff() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        loginCredentials = null;
        loginResponse = null;
        units.clear();
    }

    @Override
    public GPSPosition getZeroConfPositionById(int id) throws Exception {
        throw new UnsupportedOperationException("Not supported by this server version");
    }

    @Override
    public String getUnitPosition(long unitId) throws Exception {
        throw new UnsupportedOperationException("Not supported by this server version");
    }

    @Override
    public boolean isUnitVisibleOnMap(long unitId) throws Exception {
        throw new UnsupportedOperationException("Not supported by this server version");
    }

    @Override
    public InfomanSetupValue getConfiguration(long unitId) throws Exception {
        throw new UnsupportedOperationException("Not supported by this server version");
    }

    @Override
    public String getIpAddress(long unitId) {
        throw new UnsupportedOperationException("Not supported by this server version");
    }

    @Override
    public void forceAclUpdate(long unitId) throws Exception {
        throw new UnsupportedOperationException("Not supported by this server version");
    }

    @Override
    public String toString() {
        return name != null ? name : String.valueOf(serverURL);
    }
}
