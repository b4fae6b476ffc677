/*
 * Keeps a list of NavigationItemManager instances and notifies PropertyChangeListeners when one is
 * registered or deregistered. register and deregister are synchronized and fire their event while
 * still holding the lock. The event carries only a Boolean outcome, not the manager, so listeners
 * must read the list through getNavigationItemManager to see which managers exist.
 */
package de.seldelia.idm.core.gui.navigation.api;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class NavigationItemManagerRegistration {

    public static final String PROP_MANAGER_ADDED = "NavigationItemManagerRegistration.added";

    public static final String PROP_MANAGER_REMOVED = "NavigationItemManagerRegistration.removed";

    private List<NavigationItemManager> managerList;

    private PropertyChangeSupport pcs;

    public NavigationItemManagerRegistration() {
        managerList = new ArrayList<NavigationItemManager>();
        pcs = new PropertyChangeSupport(this);
    }

    public synchronized void register(NavigationItemManager manager) {
        // ArrayList.add always returns true and keeps duplicates, so registering a manager twice
        // lists it twice.
        boolean isAdded = managerList.add(manager);
        pcs.firePropertyChange(PROP_MANAGER_ADDED, null, isAdded);
    }

    public synchronized void deregister(NavigationItemManager manager) {
        // Removes only the first occurrence; for a manager never registered it returns false, and
        // the event still fires with false because the old value is null.
        boolean isRemoved = managerList.remove(manager);
        pcs.firePropertyChange(PROP_MANAGER_REMOVED, null, isRemoved);
    }

    /**
     * Returns the internal list itself without synchronization; changes made through it bypass the
     * lock and send no events.
     */
    public List<NavigationItemManager> getNavigationItemManager() {
        return managerList;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

}
