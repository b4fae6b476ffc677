package de.seldelia.idm.software.archive.impl.nav;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.NavigationItemManager;
import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.software.archive.api.AbstractInfomanEFMSoftwareBundle;
import de.seldelia.idm.software.archive.api.AbstractInfomanSoftwareBundle;
import de.seldelia.idm.software.archive.api.AbstractNoMoSoftwareBundle;
import de.seldelia.idm.software.archive.api.InfomanSoftwareArchiveManager;
import de.seldelia.idm.software.archive.api.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Is responsible for managing the navigation tree with all available software
 * bundles.
 * 
 * 
 */
public class SoftwareBundleNavigationManager {

    /**
     * Static, so one lock is shared by all instances. It keeps init and update from interleaving
     * while they create or refill the root.
     */
    private static final Object rootItemLock = new Object();
    final NavigationItemManager navigationItemManager;
    final InfomanSoftwareArchiveManager infomanSoftwareArchiveManager;
    /**
     * Stays null until some call finds at least one bundle. update retries init while it is still
     * null.
     */
    private BundleGroupItem currentRootItem = null;

    /**
     * @see #init()
     */
    public SoftwareBundleNavigationManager() {
        // Both services are resolved once here. If either is not registered, Lookup yields null
        // and later calls fail.
        navigationItemManager = Lookup.getDefault().lookup(NavigationItemManager.class);
        infomanSoftwareArchiveManager = Lookup.getDefault().lookup(InfomanSoftwareArchiveManager.class);
    }

    /**
     * Initializes the navigation tree. If the tree has not yet been created,
     * sets the {@link #currentRootItem} as top level path into the navigation.
     */
    public void init() {
        // The root is added to the navigation at most once per instance. Once it exists, further
        // init calls do nothing.
        synchronized (rootItemLock) {
            if (currentRootItem == null) {
                // Passes an empty acceptedTypes array on to getBundleNavigation.
                currentRootItem = getRootItem(Device.DeviceType.ANY);
                if (currentRootItem != null) {
                    navigationItemManager.addTopLevel(currentRootItem);
                }
            }
        }
    }

    /**
     * Creates a tree of all available software bundles grouped by device and bundle type.
     * 
     * Retrieves all managed {@link SoftwareBundle}, wraps them in a
     * {@link BundleNavigationItem}. If there are not software bundles to display, a null
     * value will be returned.
     * 
     * @param deviceType only show bundles for this device type
     * @param acceptedTypes show only resources of this type
     * 
     * @return navigation item or null
     */
    public BundleGroupItem getRootItem(Device.DeviceType deviceType, Resource.ResourceType... acceptedTypes) {
        // A new detached group is built on every call. Only init adds one to the navigation.
        BundleGroupItem bundleArchiveItem = new BundleGroupItem(
                NbBundle.getMessage(SoftwareBundleNavigationManager.class, "SoftwareBundleNavigationManager.rootNode.name"));

        updateTree(bundleArchiveItem, deviceType, acceptedTypes);
        // An empty tree is returned as null, so callers can skip showing it.
        if (bundleArchiveItem.getChildren().isEmpty()) {
            bundleArchiveItem = null;
        }
        return bundleArchiveItem;

    }

    /**
     * Updates the existing {@link #currentRootItem} with all available software bundles.
     */
    public void update() {
        // The lock is reentrant, so calling init from inside this block does not deadlock.
        synchronized (rootItemLock) {
            // is there anything to update?
            if (currentRootItem == null) {
                // the tree does not exist yet
                init();
            }

            // Still null after init means there are no bundles, so there is nothing to refill.
            if (currentRootItem != null) {
                // remove all children
                List<NavigationItem> children = new ArrayList<NavigationItem>(currentRootItem.getChildren());
                for (NavigationItem child : children) {
                    currentRootItem.removeChild(child);
                }

                // add all coming ones
                updateTree(currentRootItem, Device.DeviceType.ANY);
            }
        }
    }

    /**
     * Updates the navigation tree for the given path.
     * <p/>
     * The tree structure can be:
     * <ul>
     * <li>rootItem
     * <ul>
     * <li>Infoman
     * <ul>
     * <li>one item per bundle type</li>
     * </ul>
     * </li>
     * <li>Infoman-EFM
     * <ul>
     * <li>one item per bundle type</li>
     * </ul>
     * </li>
     * <li>NoMo
     * <ul>
     * <li>one item per bundle type</li>
     * </ul>
     * </li>
     * </ul>
     * </li>
     * </ul>
     * 
     * @param bundleArchiveItem the item to add the groups to
     * @param deviceType only add bundles for this device type
     * @param acceptedTypes show only resources of this type
     * 
     */
    protected void updateTree(BundleGroupItem bundleArchiveItem, Device.DeviceType deviceType,
            Resource.ResourceType... acceptedTypes) {
        // gather all available bundles
        SoftwareBundle.Type[] types = SoftwareBundle.Type.values();

        // now put them into the navigation tree
        if (infomanSoftwareArchiveManager.hasInfomanBundles()) {
            // ANY and UNKNOWN include every device group. A specific device type includes only its
            // own group.
            if ((Device.DeviceType.INFOMAN.equals(deviceType)) || (Device.DeviceType.ANY.equals(deviceType))
                    || (Device.DeviceType.UNKNOWN.equals(deviceType))) {
                // The constructor attaches the group to bundleArchiveItem. The group stays even if
                // every type below turns out empty.
                BundleGroupItem infomanBundlesRootItem = new BundleGroupItem(
                        NbBundle.getMessage(SoftwareBundleNavigationManager.class, "SoftwareBundleNavigationManager.infomanRootNode.name"),
                        bundleArchiveItem);
                // Adds one subgroup per SoftwareBundle.Type that has bundles, in enum order,
                // labelled with the type's toString. Empty types get no node.
                for (SoftwareBundle.Type type : types) {
                    Collection<AbstractInfomanSoftwareBundle> bundles = infomanSoftwareArchiveManager.getInfomanBundles(type);
                    if (!bundles.isEmpty()) {
                        BundleGroupItem item = new BundleGroupItem(type.toString(), infomanBundlesRootItem);
                        for (AbstractInfomanSoftwareBundle bundle : bundles) {
                            // acceptedTypes is passed through, and the returned item is moved
                            // under its type group.
                            BundleNavigationItem bundleNavItem = bundle.getBundleNavigation(acceptedTypes);
                            bundleNavItem.setParent(item);
                        }
                    }
                }
            }
        }
        // only if there are bundles for the requested device type, we
        // display the tree node:
        if (infomanSoftwareArchiveManager.hasInfomanEFMBundles()) {
            // Same rule as for Infoman: the device type must match, or be ANY or UNKNOWN.
            if ((Device.DeviceType.INFOMAN_EFM.equals(deviceType)) || (Device.DeviceType.ANY.equals(deviceType))
                    || (Device.DeviceType.UNKNOWN.equals(deviceType))) {
                BundleGroupItem infomanEFMBundlesRootItem = new BundleGroupItem(NbBundle.getMessage(
                        SoftwareBundleNavigationManager.class, "SoftwareBundleNavigationManager.infomanEFMRootNode.name"),
                        bundleArchiveItem);
                for (SoftwareBundle.Type type : types) {
                    Collection<AbstractInfomanEFMSoftwareBundle> bundles = infomanSoftwareArchiveManager.getInfomanEFMBundles(type);
                    if (!bundles.isEmpty()) {
                        BundleGroupItem item = new BundleGroupItem(type.toString(), infomanEFMBundlesRootItem);
                        for (AbstractInfomanEFMSoftwareBundle bundle : bundles) {
                            BundleNavigationItem bundleNavItem = bundle.getBundleNavigation(acceptedTypes);
                            bundleNavItem.setParent(item);
                        }
                    }
                }
            }
        }
        // only if there are bundles for the requested device type, we
        // display the tree node:
        if (infomanSoftwareArchiveManager.hasNoMoBundles()) {
            // Same rule for NoMo bundles.
            if ((Device.DeviceType.NOMO.equals(deviceType)) || (Device.DeviceType.ANY.equals(deviceType))
                    || (Device.DeviceType.UNKNOWN.equals(deviceType))) {
                BundleGroupItem nomoBundlesRootItem = new BundleGroupItem(
                        NbBundle.getMessage(SoftwareBundleNavigationManager.class, "SoftwareBundleNavigationManager.nomoRootNode.name"),
                        bundleArchiveItem);
                for (SoftwareBundle.Type type : types) {
                    Collection<AbstractNoMoSoftwareBundle> bundles = infomanSoftwareArchiveManager.getNoMoBundles(type);
                    if (!bundles.isEmpty()) {
                        BundleGroupItem item = new BundleGroupItem(type.toString(), nomoBundlesRootItem);
                        for (AbstractNoMoSoftwareBundle bundle : bundles) {
                            BundleNavigationItem bundleNavItem = bundle.getBundleNavigation(acceptedTypes);
                            bundleNavItem.setParent(item);
                        }
                    }
                }
            }
        }
    }

}
