/*
 * Supplies a username and a password held as a char array.
 */
package de.seldelia.idm.core.gui.navigation.api;

public interface Credentials {
    String getUsername();

    char[] getPassword();
}
