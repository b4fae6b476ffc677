package de.seldelia.idm.core.gui.navigation.api.exceptions;

import java.io.IOException;

/**
 * Checked, because it extends IOException: the device or server could not be reached.
 */
public class NotConnectedException extends IOException {

    public NotConnectedException(String s) {
        super(s); 
    }

    public NotConnectedException(Throwable thrwbl) {
        super(thrwbl);
    }

    public NotConnectedException(String s, Throwable thrwbl) {
        super(s, thrwbl);
    }

}
