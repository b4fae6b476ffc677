/*
 * Unchecked exception derived from IllegalArgumentException, so a handler for
 * IllegalArgumentException also catches it; the constructors only forward a message and a cause.
 */
package de.seldelia.idm.core.gui.navigation.api.exceptions;

public class InvalidDeviceConfigurationException extends IllegalArgumentException {

    public InvalidDeviceConfigurationException(String s) {
        super(s); 
    }

    public InvalidDeviceConfigurationException(Throwable thrwbl) {
        super(thrwbl);
    }

    public InvalidDeviceConfigurationException(String s, Throwable thrwbl) {
        super(s, thrwbl);
    }

}
