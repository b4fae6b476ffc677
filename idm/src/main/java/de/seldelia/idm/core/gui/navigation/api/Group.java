/*
 * Marks navigation items that act as groups, adding no methods.
 */
package de.seldelia.idm.core.gui.navigation.api;

public interface Group extends NavigationItem {
     // Marker interface
}
