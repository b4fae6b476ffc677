package de.seldelia.idm.remote.server.api;

import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.idm.core.gui.navigation.api.RemoteDevice;

/**
 * A device installed on an EFM server.
 */
public interface RemoteInfoman extends RemoteDevice {

    RemoteDeviceId getId();

    EFMServer getServer();

    /**
     * @return the device's current configuration, or null if the server has none
     */
    DatasyncResourceValue getConfiguration() throws Exception;

    /**
     * Asks the server to send the device its access control list again.
     */
    void forceACLUpdate() throws Exception;
}
