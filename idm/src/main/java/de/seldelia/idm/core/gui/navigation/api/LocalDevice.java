/*
 * Local device whose name and description can be changed and whose connecting and connected flags
 * are settable; PROP_CONNECTED and PROP_CONNECTING name those two flags.
 */
package de.seldelia.idm.core.gui.navigation.api;

public interface LocalDevice extends Device {
    public static final String PROP_CONNECTED = "connected";

    public static final String PROP_CONNECTING = "connecting";

    public String getDescription();

    public void setDescription(String description);

    public void setName(String name);

    public boolean isConnecting();

    public void setConnecting(boolean isConnecting);

    public boolean isConnected();

    public void setConnected(boolean isConnected);
}
