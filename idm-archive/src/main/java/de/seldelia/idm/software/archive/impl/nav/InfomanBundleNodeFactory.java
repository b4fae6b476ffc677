/*
 * Chooses the node class for a navigation item by its runtime type: bundle items get a BundleNode,
 * and resource items get an InfomanResourceNode.
 */
package de.seldelia.idm.software.archive.impl.nav;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationNodeFactory;
import de.seldelia.idm.software.archive.api.InfomanResourceNavigationItem;

import org.openide.nodes.Node;

/**
 * Node factory for {@link BundleNavigationItem} and {@link InfomanResourceNavigationItem}.
 *
 */
public class InfomanBundleNodeFactory implements NavigationNodeFactory {

    @Override
    public Node createNode(NavigationItem item) {
        if (item instanceof BundleNavigationItem) {
            return new BundleNode((BundleNavigationItem) item);
        } else if (item instanceof InfomanResourceNavigationItem) {
            return new InfomanResourceNode((InfomanResourceNavigationItem) item);

        } else {
            // Any other item type, including null (instanceof is false for null), is rejected with
            // an IllegalArgumentException.
            throw new IllegalArgumentException("unkown node: " + item);
        }
    }

}
