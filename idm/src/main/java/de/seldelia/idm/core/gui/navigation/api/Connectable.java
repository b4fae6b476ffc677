/*
 * Gives access to an object's IP address as a string.
 */
package de.seldelia.idm.core.gui.navigation.api;

public interface Connectable {

    String getIPAddress();

}
