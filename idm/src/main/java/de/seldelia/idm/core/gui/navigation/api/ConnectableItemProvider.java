/*
 * Creates a CallbackInfoman navigation item for a given remote device.
 */
package de.seldelia.idm.core.gui.navigation.api;

public interface ConnectableItemProvider {

    CallbackInfoman createConnectableInfomanNavigationItem(RemoteDevice remote);
}
