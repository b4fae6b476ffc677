package de.seldelia.event.util.raw.tcp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SingleConnectionPerDeviceUtil {

    protected final Map<String, AbstractTCPConnectionHandler> connections = new ConcurrentHashMap<String, AbstractTCPConnectionHandler>();

    public SingleConnectionPerDeviceUtil() {
        super();
    }

    /**
     * called when new identified, make sure that just one connection per device
     * exists.
     * 
     * @param connection
     */
    public void registerAliveConnection(AbstractTCPConnectionHandler connection) {
        // A null id is ignored, so unidentified handlers are never registered.
        String identification = connection.getIdentification();
        if (identification == null) {
            return;
        }
        AbstractTCPConnectionHandler oldConnection = connections.remove(identification);
        connections.put(identification, connection);

        // a connection registering itself again must not close itself
        if ((oldConnection != null) && (oldConnection != connection)
                && identification.equals(oldConnection.getIdentification())) {
            oldConnection.close();
        }
    }

    /**
     * call if single connection per had to re-connect. makes cleanup of unused,
     * outdated. possible zombie-instances into the memory using an not identified
     * device.
     */
    public void cleanupUnusedInstances() {
        // Drops entries whose handler has been reset to no identification, which endConnection
        // does.
        for (Map.Entry<String, AbstractTCPConnectionHandler> entry : connections.entrySet()) {
            if (entry.getValue().getIdentification() == null) {
                AbstractTCPConnectionHandler oldConnection = connections.remove(entry.getKey());
                // entry was replaced meanwhile: put the newer connection back
                if (!entry.getValue().equals(oldConnection)) {
                    connections.put(entry.getKey(), oldConnection);
                }
            }
        }
    }

    /**
     * Forgets all registrations without closing any connection.
     */
    public void clear() {
        connections.clear();
    }
}
