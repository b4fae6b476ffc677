/*
 * Exposes the address at which a callback can be reached.
 */
package de.seldelia.idm.core.gui.navigation.api;

public interface CallbackHandler {

    String getCallbackAddress();

}
