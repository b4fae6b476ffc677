/*
 * Concrete AbstractNavigationItem with no overrides; LocalNavigationManager uses it for the local
 * root and the callback group.
 */
package de.seldelia.idm.core.gui.navigation.api.impl;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;

public class LocalNavigationItem extends AbstractNavigationItem {

    public LocalNavigationItem(String name, NavigationItem parent) {
        super(name, parent);
    }

    public LocalNavigationItem(String name) {
        super(name);
    }

}
