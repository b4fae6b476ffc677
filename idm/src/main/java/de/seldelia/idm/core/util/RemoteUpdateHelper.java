package de.seldelia.idm.core.util;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.RemoteDevice;

import java.util.Map;

/**
 * Interface to be used for classes which want to provide the remote update
 * functionality.
 */
public interface RemoteUpdateHelper {
    /**
     * actions pairs each remote device with a configuration.
     */
    public void updateRemoteDevices(boolean enableAction, String instanceName, Device.DeviceType type,
            Map<RemoteDevice, Configuration> actions) throws Exception;
}
