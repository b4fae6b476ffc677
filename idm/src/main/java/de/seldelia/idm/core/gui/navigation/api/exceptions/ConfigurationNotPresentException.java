/*
 * Unchecked exception, since it extends UnsupportedOperationException; each constructor only
 * forwards a message, a cause or both to the superclass.
 */
package de.seldelia.idm.core.gui.navigation.api.exceptions;

public class ConfigurationNotPresentException extends UnsupportedOperationException {

    public ConfigurationNotPresentException(String s) {
        super(s); 
    }

    public ConfigurationNotPresentException(Throwable thrwbl) {
        super(thrwbl);
    }

    public ConfigurationNotPresentException(String s, Throwable thrwbl) {
        super(s, thrwbl);
    }

}
