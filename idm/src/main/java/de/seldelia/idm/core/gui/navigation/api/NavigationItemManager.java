/*
 * Supplies the top-level items of the navigation tree, lets callers add or remove them and accepts
 * property-change listeners. The two PROP_ constants are property names for item additions and
 * removals.
 */
package de.seldelia.idm.core.gui.navigation.api;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Provides top-level navigation items for the NavigationManagerTopComponent.
 * 
 * 
 */
public interface NavigationItemManager {

    public static final String PROP_NAVIGATIONITEM_ADD = "navItemAdd";

    public static final String PROP_NAVIGATIONITEM_REMOVE = "navItemRemove";

    public List<NavigationItem> getTopLevelNavigationItems();

    public void addTopLevel(NavigationItem item);

    public void remove(NavigationItem item);

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    public void init();

}
