/*
 * Checked IOException subtype that callers must catch or declare; its constructors only pass their
 * arguments up.
 */
package de.seldelia.idm.core.gui.navigation.api.exceptions;

import java.io.IOException;

public class ConfigurationLoadingException extends IOException {

    public ConfigurationLoadingException(String s) {
        super(s); 
    }

    /**
     * The message is then the cause's toString.
     */
    public ConfigurationLoadingException(Throwable thrwbl) {
        super(thrwbl);
    }

    public ConfigurationLoadingException(String s, Throwable thrwbl) {
        super(s, thrwbl);
    }

}
