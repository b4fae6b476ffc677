package de.seldelia.wwt.logic.ejb.dataOut.audit;

/**
 * Contains the necessary information for one update of a value in your entity. oldValue and newValue can be null
 * 
 */
public class AuditUpdateInfo
{
    /**
     * Package-private so AuditUtil and AuditInfo read them directly. Either may be null.
     */
    Object oldValue;
    Object newValue;

    public AuditUpdateInfo(Object oldValue, Object newValue)
    {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
