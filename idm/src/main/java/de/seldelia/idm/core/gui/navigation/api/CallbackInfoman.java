/*
 * Combines a local device with a navigation item for an Infoman reached by address, port, tunnel
 * and username, with its environment map, optional reload or polling of it, and an associated
 * RemoteDevice.
 */
package de.seldelia.idm.core.gui.navigation.api;

import java.util.Collection;
import java.util.SortedMap;

public interface CallbackInfoman extends LocalDevice, NavigationItem {

    String getAddress();

    void setAddress(String address);

	Integer getPort();

    void setPort(Integer port);

    Collection<String> getTunnel();

    void setTunnel(Collection<String> tunnel);

    String getUsername();

    void setUsername(String username);

    String getURL();

	SortedMap<String, String> getInfomanEnv();

	void pollEnvironment(boolean poll);

	boolean isPollingEnvironment();

	RemoteDevice getRemoteInfoman();

    SortedMap<String, String> getInfomanEnv(boolean reload);

}
