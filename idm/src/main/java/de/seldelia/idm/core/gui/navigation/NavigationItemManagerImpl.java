/*
 * Keeps an in-memory list of top-level navigation items and tells registered
 * PropertyChangeListeners when one is added ("navItemAdd") or removed ("navItemRemove"). Callers
 * get a read-only view of the list. init does nothing.
 */
package de.seldelia.idm.core.gui.navigation;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.NavigationItemManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation for the {@link NavigationItemManager}.
 */

public class NavigationItemManagerImpl implements NavigationItemManager
{
    private final List<NavigationItem> topLevelNavigationItems;
    private final PropertyChangeSupport propertyChangeSupport;

    public NavigationItemManagerImpl()
    {
        
        this.topLevelNavigationItems = new ArrayList<NavigationItem>();
        this.propertyChangeSupport = new PropertyChangeSupport(this);
    }
    
    @Override
    public void init()
    {
    }

    @Override
    public List<NavigationItem> getTopLevelNavigationItems()
    {
        // This is a view, not a copy, so it shows items added or removed later.
        return Collections.unmodifiableList(topLevelNavigationItems);
    }

    @Override
    public void addTopLevel(NavigationItem navigationItem)
    {
        
        topLevelNavigationItems.add(navigationItem);
        // The old value is null, so PropertyChangeSupport fires for every add. The list does not
        // check for duplicates.
        propertyChangeSupport.firePropertyChange("navItemAdd", null, navigationItem);
    }

    @Override
    public void remove(NavigationItem navigationItem)
    {
        
        // Removes only the first element equal to the item. The event below fires even if nothing
        // was removed, and its old value carries the item's parent.
        topLevelNavigationItems.remove(navigationItem);
        propertyChangeSupport.firePropertyChange("navItemRemove", navigationItem.getParent(), navigationItem);
    }
    
        

    @Override
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

}
