/*
 * A plain navigation item that only groups other items under a name, such as bundle items by
 * device or type. Each constructor passes its arguments unchanged to the base item.
 */
package de.seldelia.idm.software.archive.impl.nav;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.AbstractNavigationItem;

/**
 * An item for navigation to add a group of {@link BundleNavigationItem}.
 *
 */
public class BundleGroupItem extends AbstractNavigationItem{

    public BundleGroupItem(String name) {
        super(name);
    }

    public BundleGroupItem(String name, NavigationItem parent) {
        super(name, parent);
    }

    public BundleGroupItem(String name, String description, NavigationItem parent) {
        super(name, description, parent);
    }

}
