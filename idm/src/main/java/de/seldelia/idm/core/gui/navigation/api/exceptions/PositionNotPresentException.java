/*
 * Unchecked exception derived from UnsupportedOperationException; it adds no state and only
 * forwards a message, a cause or both to the superclass.
 */
package de.seldelia.idm.core.gui.navigation.api.exceptions;

public class PositionNotPresentException extends UnsupportedOperationException {

    public PositionNotPresentException(String s) {
        super(s); 
    }

    public PositionNotPresentException(Throwable thrwbl) {
        super(thrwbl);
    }

    public PositionNotPresentException(String s, Throwable thrwbl) {
        super(s, thrwbl);
    }

}
