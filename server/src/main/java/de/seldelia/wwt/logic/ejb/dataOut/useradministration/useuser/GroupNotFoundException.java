package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

/**
 * Exception thrown, if the code cant find a Group for a given ID
 * 
 */
public class GroupNotFoundException extends Exception {
    /**
     * Checked exception that callers must catch or declare. Both constructors leave the cause
     * unset.
     */
    private static final long serialVersionUID = -2272751290878819885L;
    
    /**
     * Constructor
     */
    public GroupNotFoundException() {
        super();
    }
    
    /**
     * Constructor with message
     * 
     * @param message The message
     */
    public GroupNotFoundException(final String message) {
        super(message);
    }
}
