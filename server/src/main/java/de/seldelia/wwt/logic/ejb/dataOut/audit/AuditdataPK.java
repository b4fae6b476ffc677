package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.io.Serializable;

/**
 * Primary key.
 */
public class AuditdataPK
    implements Serializable
{
    /**
     * Public and mutable. Changing it while the key sits in a hashed collection leaves the entry
     * unreachable.
     */
    public long auditId;


    /**
     * Constructs a new primary key instance.
     */
    public AuditdataPK()
    {

    }

    /**
     * Constructs a primary key for the given audit id.
     */
    public AuditdataPK(long auditId)
    {
    	this.auditId = auditId;
    }

    public long getAuditId()
    {
    	return this.auditId;
    }

    public void setAuditId(long auditId)
    {
    	this.auditId= auditId;
    }

    @Override
    public int hashCode()
    {
        int _hashCode = 0;
							// Truncates the long to an int, so ids 1 and 4294967297 both hash to
							// 1. Equal keys still hash equally.
							_hashCode += (int)auditId;            
    	return _hashCode;
    }


    /**
     * Returns whether this key is identical to a given object.
     */
    @Override
    public boolean equals( final Object obj )
    {
        if( !( obj instanceof AuditdataPK ) )
            return false;
        AuditdataPK pk = ( AuditdataPK )obj;

        boolean eq = true;

        if( obj == null ) {
            eq = false;
        } else {
							eq = eq && this.auditId == pk.auditId;
        }

        return eq;
    }


    /**
     * Returns a string representation of this key.
     */
    @Override
    public String toString()
    {
    	// For example, auditId 42 prints as "[.42.]".
    	StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append( auditId ).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }
}
