/*
 * A node factory that also registers or removes a per-class NavigationNodeFactory.
 */
package de.seldelia.idm.core.gui.navigation.api.impl;

public interface NavigationNodeFactoryManager extends NavigationNodeFactory {

    void register(Class registeredObject, NavigationNodeFactory representer);

    void deregister(Class registeredObject);
}
