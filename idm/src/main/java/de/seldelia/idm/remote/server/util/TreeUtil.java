package de.seldelia.idm.remote.server.util;

import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.RemoteNavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.AbstractNavigationItem;
import de.seldelia.idm.remote.server.api.RemoteDeviceId;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import org.openide.util.NbBundle;

/**
 * Builds the task and resource overviews of a server for the navigation tree. The roots are named
 * alike each time, so a new overview merges into the one shown.
 */
public final class TreeUtil {

    private TreeUtil() {
    }

    /**
     * @return a TASKS root with one group per device holding its tasks
     */
    public static NavigationItem createTaskNavigation(Map<RemoteDeviceId, Collection<DatasyncTaskValue>> tasks) {
        RemoteNavigationItem root = new RemoteNavigationItem(NbBundle.getMessage(TreeUtil.class, "TreeUtil.tasks.name"), null, RemoteNavigationItem.Type.TASKS);
        Map<String, Collection<DatasyncTaskValue>> sorted = new TreeMap<String, Collection<DatasyncTaskValue>>();
        for (Map.Entry<RemoteDeviceId, Collection<DatasyncTaskValue>> entry : tasks.entrySet()) {
            sorted.put(entry.getKey().toString(), entry.getValue());
        }
        for (Map.Entry<String, Collection<DatasyncTaskValue>> entry : sorted.entrySet()) {
            RemoteNavigationItem device = new RemoteNavigationItem(entry.getKey());
            for (DatasyncTaskValue task : entry.getValue()) {
                device.addChild(new TaskNavigationItem(task));
            }
            root.addChild(device);
        }
        return root;
    }

    /**
     * @param resources resources by device type name and resource type
     * @return a RESOURCES root with a group per device type and, below it, per resource type
     */
    public static NavigationItem createResourceNavigation(Map<String, Map<String, Collection<DatasyncResourceValue>>> resources) {
        RemoteNavigationItem root = new RemoteNavigationItem(NbBundle.getMessage(TreeUtil.class, "TreeUtil.resources.name"), null, RemoteNavigationItem.Type.RESOURCES);
        for (Map.Entry<String, Map<String, Collection<DatasyncResourceValue>>> deviceEntry : new TreeMap<String, Map<String, Collection<DatasyncResourceValue>>>(resources).entrySet()) {
            RemoteNavigationItem device = new RemoteNavigationItem(deviceEntry.getKey());
            for (Map.Entry<String, Collection<DatasyncResourceValue>> typeEntry : new TreeMap<String, Collection<DatasyncResourceValue>>(deviceEntry.getValue()).entrySet()) {
                RemoteNavigationItem type = new RemoteNavigationItem(typeEntry.getKey());
                for (DatasyncResourceValue resource : typeEntry.getValue()) {
                    type.addChild(new ResourceNavigationItem(resource));
                }
                device.addChild(type);
            }
            root.addChild(device);
        }
        return root;
    }

    /**
     * A datasync task in the navigation tree, named by its identifier or else its id.
     */
    public static class TaskNavigationItem extends AbstractNavigationItem {

        private static final long serialVersionUID = 1L;

        private final DatasyncTaskValue task;

        public TaskNavigationItem(DatasyncTaskValue task) {
            super(task.getIdentifier() != null && task.getIdentifier().trim().length() != 0 ? task.getIdentifier() : String.valueOf(task.getTaskId()),
                    task.getTaskInfo(), null);
            this.task = task;
        }

        public DatasyncTaskValue getTask() {
            return task;
        }
    }

    /**
     * A server resource in the navigation tree, named by its resource name.
     */
    public static class ResourceNavigationItem extends AbstractNavigationItem {

        private static final long serialVersionUID = 1L;

        private final DatasyncResourceValue resource;

        public ResourceNavigationItem(DatasyncResourceValue resource) {
            super(resource.getResourceName());
            this.resource = resource;
        }

        public DatasyncResourceValue getResource() {
            return resource;
        }
    }
}
