/*
 * Supplies the root's children: one node per top-level navigation item, each built by the node
 * factory found through the global Lookup. The keys are loaded when the children are first needed
 * and reloaded whenever the item manager reports an added or removed item.
 */
package de.seldelia.idm.core.gui.navigation;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.NavigationItemManager;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationNodeFactory;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationNodeFactoryManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class TopLevelNavigationChildren extends Children.Keys<NavigationItem> implements PropertyChangeListener {

    /**
     * Resolved at construction; the constructor registers this object with it as a listener
     * straight away.
     */
    final NavigationItemManager navigationItemManager = Lookup.getDefault().lookup(NavigationItemManager.class);

    /**
     * The object registered as NavigationNodeFactoryManager is cast to NavigationNodeFactory and
     * used to create each node.
     */
    final NavigationNodeFactory navigationNodeFactory = (NavigationNodeFactory) Lookup.getDefault().lookup(NavigationNodeFactoryManager.class);

    public TopLevelNavigationChildren() {
        super();

        navigationItemManager.addPropertyChangeListener(this);
    }

    @Override
    protected void addNotify() {
        super.addNotify();
        // Keys are set only when the children are first requested, not when this object is
        // constructed.
        setKeys(navigationItemManager.getTopLevelNavigationItems());
    }

    @Override
    protected Node[] createNodes(NavigationItem key) {
        Node node = navigationNodeFactory.createNode(key);
        // Exactly one node per item key.
        return new Node[]{node};
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only add and remove events refresh the key list; all other property names are ignored.
        if ("navItemAdd".equals(evt.getPropertyName()) || "navItemRemove".equals(evt.getPropertyName())) {
            setKeys(navigationItemManager.getTopLevelNavigationItems());
        }
    }
}
