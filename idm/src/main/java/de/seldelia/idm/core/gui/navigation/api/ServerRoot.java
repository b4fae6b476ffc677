/*
 * Marker type, implemented by RemoteNavigationItem, that adds nothing to NavigationItem.
 */
package de.seldelia.idm.core.gui.navigation.api;

public interface ServerRoot extends NavigationItem {
    // Marker interface
}
