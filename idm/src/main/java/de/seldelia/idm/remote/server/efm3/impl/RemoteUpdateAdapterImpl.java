package de.seldelia.idm.remote.server.efm3.impl;

import de.seldelia.idm.core.gui.navigation.api.Credentials;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of a RemoteUpdateAdapter for the communication with an EFM 3.x
 * server: the calls of the EFM 4 adapter, with the password as plain text, like
 * the other calls to a 3.x server. It supports updates for Infomans only.
 */
public class RemoteUpdateAdapterImpl extends de.seldelia.idm.remote.server.efm4.impl.RemoteUpdateAdapterImpl {

    private final EFMServer3 server;

    public RemoteUpdateAdapterImpl(EFMServer3 server) {
        super(server);
        this.server = server;
    }

    @Override
    protected Map<String, Object> prepareCall() throws Exception {
        Credentials credentials = server.getIDMCredentials();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", credentials.getUsername());
        map.put("password", new String(credentials.getPassword()));
        return map;
    }
}
