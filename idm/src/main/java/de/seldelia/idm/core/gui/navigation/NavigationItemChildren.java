/*
 * Supplies the child nodes of one navigation item in a NetBeans node tree. The keys are the item's
 * children, and each key becomes exactly one node built by the factory manager taken from the
 * default Lookup.
 */
package de.seldelia.idm.core.gui.navigation;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationNodeFactory;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationNodeFactoryManager;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * A {@link NavigationItem} childrens for the nodes.
 */

public class NavigationItemChildren extends Children.Keys<NavigationItem> {

    private final NavigationItem navigationItem;
    private final NavigationNodeFactory navigationNodeFactory;
    
    public NavigationItemChildren(NavigationItem navigationItem) {
        
        this.navigationItem = navigationItem;
        // The manager found in the Lookup is cast to NavigationNodeFactory, so the registered
        // manager must implement that type as well.
        navigationNodeFactory = (NavigationNodeFactory) Lookup.getDefault().lookup(NavigationNodeFactoryManager.class);
    }
    
    @Override
    protected void addNotify() {
        super.addNotify();
        // The keys are read only once, when the children are first needed. Items added to the
        // parent later do not appear unless setKeys is called again.
        setKeys(navigationItem.getChildren());
    }

    @Override
    protected Node[] createNodes(NavigationItem key) {
        
        Node node = navigationNodeFactory.createNode(key);
        return new Node[]{node};
    }
}
