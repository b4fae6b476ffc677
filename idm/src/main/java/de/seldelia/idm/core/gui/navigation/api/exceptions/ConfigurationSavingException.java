/*
 * Checked exception, because it extends IOException, so callers must catch or declare it; each
 * constructor only forwards a message and a cause.
 */
package de.seldelia.idm.core.gui.navigation.api.exceptions;

import java.io.IOException;

public class ConfigurationSavingException extends IOException {

    public ConfigurationSavingException(String s) {
        super(s); 
    }

    public ConfigurationSavingException(Throwable thrwbl) {
        super(thrwbl);
    }

    public ConfigurationSavingException(String s, Throwable thrwbl) {
        super(s, thrwbl);
    }

}
