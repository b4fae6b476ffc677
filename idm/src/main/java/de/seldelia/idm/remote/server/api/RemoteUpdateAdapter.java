/*
 * Server operations of the update system: listing software and resources, uploading and updating
 * resources, and creating, editing, cancelling and querying device tasks.
 * AbstractRemoteInfoman.saveConfiguration uses createTask to send one device a new configuration.
 */
package de.seldelia.idm.remote.server.api;

import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.idm.core.gui.navigation.api.Device;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Software, resources and update tasks of a server's devices.
 */
public interface RemoteUpdateAdapter {

    /**
     * The resource types the resource overview asks for per device type; spaces are dropped when
     * a type is used as filter.
     */
    String[] RESOURCE_TYPES = {"Software", "Configuration", "Modem Firmware"};

    Collection<DatasyncResourceValue> getAvailableSoftware() throws Exception;

    /**
     * Same listing as the overload above, narrowed to one device type.
     */
    Collection<DatasyncResourceValue> getAvailableSoftware(Device.DeviceType deviceType) throws Exception;

    Collection<DatasyncResourceValue> getAvailableResources(String filter) throws Exception;

    Collection<DatasyncResourceValue> getAvailableResources(Device.DeviceType deviceType, String resourceType) throws Exception;

    Collection<DatasyncResourceValue> getAvailableDatasyncResources() throws Exception;

    /**
     * Returns the task the server created. saveConfiguration treats a null result as failure.
     */
    DatasyncTaskValue createTask(Device.DeviceType deviceType, DatasyncTaskValue task) throws Exception;

    List<DatasyncTaskValue> createTasks(Device.DeviceType deviceType, List<DatasyncTaskValue> tasks, DatasyncResourceValue resource) throws Exception;

    void editTask(DatasyncTaskValue task) throws Exception;

    DatasyncStatusValue cancelTask(DatasyncTaskValue task, String remark) throws Exception;

    /**
     * Returns the resource value the server answers with after the upload.
     */
    DatasyncResourceValue uploadResource(String identifier, DatasyncResourceValue value) throws Exception;

    DatasyncResourceValue updateResource(DatasyncResourceValue value) throws Exception;

    /**
     * Fetches a resource's content as raw bytes by its id, separately from the resource listings.
     */
    byte[] getResourceContent(long resourceId) throws Exception;

    /**
     * @return the open tasks by device
     */
    Map<RemoteDeviceId, Collection<DatasyncTaskValue>> getTasks() throws Exception;

    /**
     * Tasks of one device. In the map from getTasks() the keys are RemoteDeviceId, so a lookup
     * there depends on the id implementation's equals and hashCode.
     */
    Collection<DatasyncTaskValue> getTasks(RemoteDeviceId remoteInfomanId) throws Exception;

    DatasyncTaskValue getTask(long taskId) throws Exception;

    /**
     * Unlike most methods here, this one and hasTasks() declare no checked exception.
     */
    DatasyncStatusValue getTaskStatus(long taskId);

    boolean hasTasks();

    /**
     * Listeners are registered on the adapter itself.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
