/*
 * Shows a tree of bundle resources for one device type and set of accepted resource types, and
 * lets the user choose one. The ExplorerManager holds the node selection, which
 * getSelectedResource and setSelectedResource read and change by looking up the resource item of
 * each node. findResourceByFile searches the navigation items instead of the nodes and matches by
 * absolute file path. checkFile decides whether a typed file fits the accepted types using
 * FileUtil filters. FileChecker runs checkFile on every text edit and reports the file and its
 * validity as property changes.
 */
package de.seldelia.idm.software.archive.impl.nav.resourceselect;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationItemNode;
import de.seldelia.idm.software.archive.api.InfomanResourceNavigationItem;
import de.seldelia.idm.software.archive.api.Resource;
import de.seldelia.idm.software.archive.api.gui.ResourceSelectorDialog;
import de.seldelia.idm.software.archive.impl.nav.BundleGroupItem;
import de.seldelia.idm.software.archive.impl.nav.SoftwareBundleNavigationManager;
import de.seldelia.idm.software.archive.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Tree of the resources of the installed software bundles, limited to a device type and the
 * accepted resource types, for picking one resource.
 */
public class ResourceSelectorPanel extends JPanel implements ExplorerManager.Provider {

    /**
     * BeanTreeView finds this manager by searching its ancestors for an ExplorerManager.Provider,
     * which this panel implements.
     */
    private final ExplorerManager explorerManager = new ExplorerManager();
    private final BeanTreeView treeView = new BeanTreeView();
    /**
     * This is null when the manager returns no root. The tree is then empty, and
     * findResourceByFile always returns null.
     */
    private final BundleGroupItem rootItem;

    public ResourceSelectorPanel(Device.DeviceType deviceType, Resource.ResourceType... acceptedTypes) {
        super(new BorderLayout());
        // Each panel creates its own navigation manager and builds its root item once, in the
        // constructor.
        rootItem = new SoftwareBundleNavigationManager().getRootItem(deviceType, acceptedTypes);
        // A childless placeholder root keeps the explorer manager valid when there are no
        // resources.
        Node root = rootItem != null ? new NavigationItemNode(rootItem) : new AbstractNode(Children.LEAF);
        explorerManager.setRootContext(root);
        // The root is hidden, so its children show as the top level of the tree.
        treeView.setRootVisible(false);
        add(treeView, BorderLayout.CENTER);
        setPreferredSize(new Dimension(400, 300));
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return explorerManager;
    }

    /**
     * Listens to clicks in the tree, e.g. for double clicks.
     */
    public void addMouseListenerToBeanTreeView(MouseListener listener) {
        // The listener goes on the component inside the scroll pane's viewport, which receives
        // clicks on tree rows.
        treeView.getViewport().getView().addMouseListener(listener);
    }

    /**
     * @return the selected resource, or null when no resource is selected
     */
    public Resource getSelectedResource() {
        Node[] nodes = explorerManager.getSelectedNodes();
        // If no node or more than one node is selected, the method returns null.
        if (nodes.length == 1) {
            // A selected node whose lookup holds no resource item gives null.
            InfomanResourceNavigationItem item = nodes[0].getLookup().lookup(InfomanResourceNavigationItem.class);
            if (item != null) {
                return item.getInfomanResource();
            }
        }
        return null;
    }

    /**
     * Selects the tree node of the resource, if the tree holds it.
     */
    public void setSelectedResource(Resource resource) {
        // resource must not be null, because findNode calls resource.equals on it.
        Node node = findNode(explorerManager.getRootContext(), resource);
        if (node != null) {
            try {
                // If a listener vetoes the change, the current selection stays.
                explorerManager.setSelectedNodes(new Node[]{node});
            } catch (PropertyVetoException ex) {
                // selection refused: keep the current one
            }
        }
    }

    /**
     * @return the resource of the tree whose file is the given one, or null
     */
    public Resource findResourceByFile(File file) {
        if (file == null || rootItem == null) {
            return null;
        }
        // Both sides are compared as absolute files, so a relative path can match a resource.
        return findResource(rootItem, file.getAbsoluteFile());
    }

    /**
     * The search is depth-first, and the first match in child order wins when several resources
     * share a file.
     */
    private static Resource findResource(NavigationItem item, File file) {
        if (item instanceof InfomanResourceNavigationItem) {
            Resource resource = ((InfomanResourceNavigationItem) item).getInfomanResource();
            if (resource != null && resource.getAsFile() != null && file.equals(resource.getAsFile().getAbsoluteFile())) {
                return resource;
            }
        }
        for (NavigationItem child : item.getChildren()) {
            Resource found = findResource(child, file);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The search is depth-first over nodes and matches with resource.equals.
     */
    private static Node findNode(Node node, Resource resource) {
        InfomanResourceNavigationItem item = node.getLookup().lookup(InfomanResourceNavigationItem.class);
        if (item != null && resource.equals(item.getInfomanResource())) {
            return node;
        }
        // getNodes(true) also creates children that are not created yet, so the search reaches
        // branches that were never expanded.
        for (Node child : node.getChildren().getNodes(true)) {
            Node found = findNode(child, resource);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A file is valid when it exists and one of the file filters of the accepted types takes it;
     * types without filters take any existing file.
     */
    public static boolean checkFile(Device.DeviceType deviceType, Resource.ResourceType[] acceptedTypes, File file) {
        // Missing files, directories and null are rejected before any filter runs.
        if (file == null || !file.isFile()) {
            return false;
        }
        // This records whether any accepted type has at least one filter.
        boolean filtered = false;
        for (Resource.ResourceType type : acceptedTypes) {
            List<FileFilter> filters = FileUtil.getFileFilters(deviceType, type);
            for (FileFilter filter : filters) {
                filtered = true;
                if (filter.accept(file)) {
                    return true;
                }
            }
        }
        // If no accepted type has filters, or acceptedTypes is empty, any existing file passes. If
        // a type has only a ".env" filter, "uboot.txt" returns false here.
        return !filtered;
    }

    /**
     * Checks the file named in a text field on every edit and reports it as
     * {@link ResourceSelectorDialog#FILE_CHANGED} and {@link ResourceSelectorDialog#FILE_VALID}.
     */
    public static class FileChecker implements DocumentListener {

        private final PropertyChangeSupport pcs;
        private final JTextField textField;
        private final Device.DeviceType deviceType;
        private final Resource.ResourceType[] acceptedTypes;

        /**
         * @param source the component named as source of the events
         */
        public FileChecker(Component source, JTextField textField, Device.DeviceType deviceType, Resource.ResourceType... acceptedTypes) {
            // The given component is named as the source of every event.
            this.pcs = new PropertyChangeSupport(source);
            this.textField = textField;
            this.deviceType = deviceType;
            this.acceptedTypes = acceptedTypes;
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            pcs.addPropertyChangeListener(listener);
        }

        public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
            pcs.addPropertyChangeListener(propertyName, listener);
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
            pcs.removePropertyChangeListener(listener);
        }

        public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
            pcs.removePropertyChangeListener(propertyName, listener);
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            check();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            check();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            check();
        }

        private void check() {
            File file = FileUtil.getFile(textField.getText());
            boolean valid = checkFile(deviceType, acceptedTypes, file);
            // PropertyChangeSupport skips an event only when both values are non-null and equal.
            // With null as the old value, this event fires on every edit, even when file is null.
            pcs.firePropertyChange(ResourceSelectorDialog.FILE_CHANGED, null, file);
            // The old value is always the opposite of the new one, so this event also fires on
            // every edit, not only when validity changes.
            pcs.firePropertyChange(ResourceSelectorDialog.FILE_VALID, !valid, valid);
        }
    }
}
