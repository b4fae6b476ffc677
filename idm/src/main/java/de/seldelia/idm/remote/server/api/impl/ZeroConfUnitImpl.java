/*
 * Holds a zero-configuration unit as seen on one server: the server it came from, its device id
 * and a key-sorted attribute map, all set once in the constructor and returned as given.
 */
package de.seldelia.idm.remote.server.api.impl;

import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.RemoteDeviceId;
import de.seldelia.idm.remote.server.api.ZeroConfUnit;

import java.util.SortedMap;

public class ZeroConfUnitImpl implements ZeroConfUnit {

    private final EFMServer server;
    private final RemoteDeviceId id;
    private final SortedMap<String, Object> attributes;

    public ZeroConfUnitImpl(EFMServer server, RemoteDeviceId id, SortedMap<String, Object> attributes) {
        this.server = server;
        this.id = id;
        this.attributes = attributes;
    }

    @Override
    public EFMServer getServer() {
        return server;
    }

    @Override
    public RemoteDeviceId getId() {
        return id;
    }

    @Override
    public SortedMap<String, Object> getAttributes() {
        // The stored map itself is returned, so changes a caller makes to it show in this unit.
        return attributes;
    }
}
