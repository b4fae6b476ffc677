/*
 * Base for favorites items that save themselves whenever one of their own properties changes. Each
 * event makes the item look up the LocalNavigationManager in the default Lookup and ask it to
 * store every registered favorites provider, not just this item. Subclasses supply a device type
 * that the manager compares when filtering nodes.
 */
package de.seldelia.idm.core.gui.navigation.api.favorites;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.AbstractNavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.LocalNavigationManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public abstract class SelfSaveFavoritesItem extends AbstractNavigationItem implements PropertyChangeListener {
    
    private static final Logger log = Logger.getLogger(SelfSaveFavoritesItem.class.getName());
    private static final long serialVersionUID = -3287990112627387964L;

    public SelfSaveFavoritesItem(String name, NavigationItem parent) {
        super(name, parent);
        // The item listens to itself, so every property event it fires (name, description,
        // children) triggers a store.
        addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        log.log(Level.INFO, "{0} changed. SelfSave... ", getName());
        // store() starts a background thread, so this returns before saving finishes.
        LocalNavigationManager navigationItemManager = Lookup.getDefault().lookup(LocalNavigationManager.class);
        // A LocalNavigationManager must be registered in the default Lookup before any property of
        // this item changes.
        navigationItemManager.store();
        log.log(Level.INFO, "{0} saved. ", getName());
    }
    
    /**
     * Requests for ANY or UNKNOWN accept whatever value this returns. Other requests must match it
     * exactly.
     */
    public abstract Device.DeviceType getDeviceType();
    
}
