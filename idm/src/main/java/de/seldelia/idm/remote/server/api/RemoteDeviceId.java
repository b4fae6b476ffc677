package de.seldelia.idm.remote.server.api;

import java.io.Serializable;

/**
 * Identifies a device on a server by its unit id and serial number; either may be missing (0 or
 * null).
 */
public interface RemoteDeviceId extends Serializable {

    long getUnitId();

    String getSerialNumber();
}
