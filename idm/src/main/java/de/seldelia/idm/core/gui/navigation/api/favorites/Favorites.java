/*
 * Navigation group for favorites, with its own icon and its own add rules. Unlike the base class,
 * addChild and insertChild only record the child and fire "children_add". They never call
 * setParent on the child, so a favorite keeps its existing parent link.
 */
package de.seldelia.idm.core.gui.navigation.api.favorites;

import de.seldelia.idm.core.gui.navigation.api.Group;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.AbstractNavigationItem;

public class Favorites extends AbstractNavigationItem implements Group {

    public Favorites(String name, NavigationItem parent) {
        super(name, parent);
    }   
        
    @Override
    public String getIconBaseWithExtension() {
        return "de/seldelia/idm/core/gui/navigation/api/favorites/favorites.png";
    }

    @Override
    public synchronized void addChild(NavigationItem navigationItem) {
        if (!childrens.contains(navigationItem)) {
            childrens.add(navigationItem);
            pss.firePropertyChange("children_add", null, childrens);
        }
    }

    @Override
    public synchronized void insertChild(NavigationItem navigationItem, int index) {        
        if (!childrens.contains(navigationItem)) {
            // Only an index from 0 to size-1 inserts in place; anything else, such as -1, or 5
            // with three children, appends at the end.
            if (index > -1 && index < childrens.size()) {
                childrens.add(index, navigationItem);
            } else {
                childrens.add(navigationItem);
            }
            pss.firePropertyChange("children_add", null, childrens);
        }
        
    }

}
