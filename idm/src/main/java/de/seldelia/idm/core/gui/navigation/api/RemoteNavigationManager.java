/*
 * Navigation manager that also returns the list of server navigation items.
 */
package de.seldelia.idm.core.gui.navigation.api;

import java.util.List;

public interface RemoteNavigationManager extends NavigationManager {

    List<NavigationItem> getServerItems();

}
