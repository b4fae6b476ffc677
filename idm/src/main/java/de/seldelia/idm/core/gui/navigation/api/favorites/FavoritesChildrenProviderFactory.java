/*
 * Source of one favorites group: LocalNavigationManager attaches the loaded children under the
 * item and calls store on a background thread.
 */
package de.seldelia.idm.core.gui.navigation.api.favorites;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;

import java.util.List;

public interface FavoritesChildrenProviderFactory {
    
    NavigationItem getNavigationItem();
    
    List<NavigationItem> load();
    
    void store();
}
