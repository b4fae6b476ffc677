package de.seldelia.idm.remote.server.api;

import java.util.SortedMap;

/**
 * A device that reported to the server but is not installed yet (zeroconf / easy install).
 */
public interface ZeroConfUnit {

    EFMServer getServer();

    RemoteDeviceId getId();

    /**
     * @return the attributes the device reported, sorted by name
     */
    SortedMap<String, Object> getAttributes();
}
