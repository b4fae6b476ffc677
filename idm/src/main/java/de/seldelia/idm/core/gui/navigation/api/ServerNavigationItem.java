/*
 * Navigation item tied to one Server instance of type T and its EFMServerData.
 */
package de.seldelia.idm.core.gui.navigation.api;

public interface ServerNavigationItem<T extends Server> extends NavigationItem {

    EFMServerData getServerData();
    
    T getServerInstance();
    
}
