/*
 * Unchecked UnsupportedOperationException subtype, so methods may throw it undeclared; its
 * constructors only pass their arguments up.
 */
package de.seldelia.idm.core.gui.navigation.api.exceptions;

public class VersionNotPresentException extends UnsupportedOperationException {

    public VersionNotPresentException(String s) {
        super(s); 
    }

    /**
     * The message is then the cause's toString.
     */
    public VersionNotPresentException(Throwable thrwbl) {
        super(thrwbl);
    }

    public VersionNotPresentException(String s, Throwable thrwbl) {
        super(s, thrwbl);
    }

}
