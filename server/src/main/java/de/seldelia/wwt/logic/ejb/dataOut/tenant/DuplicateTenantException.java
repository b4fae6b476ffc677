package de.seldelia.wwt.logic.ejb.dataOut.tenant;

/** 
 * Thrown during persist or update of a new tenant if some database constraint would be violated
 * (based on business rules). This is a checked exception.
 * 
 * */
public class DuplicateTenantException extends Exception {

    /**
     * A fixed serial version keeps serialized instances compatible between client and server
     * across remote calls.
     */
    private static final long serialVersionUID = -813944300189981956L;

}
