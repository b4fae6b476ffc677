package de.seldelia.wwt.logic.ejb.dataOut.useradministration.tracking;

import java.io.Serializable;

/**
 * Primary key class for an LoginLogger instance
 * PRIMARY KEY FIELDS - SEE ENTITY.PRIMKEYFIELD property from
 * the Deployment Descriptor
 * 
 */
public class LoginLoggerPK implements Serializable
{

	public long id;

	/**
	 * Creates a LoginLogger Primary Key
	 */
    public LoginLoggerPK()
    {
    }
    
    /**
	 * Primary key constructor
	 * 
	 * @param id
	 */
	public LoginLoggerPK( long id )
    {
        this.id = id;
	}
    
    /**
     * Get accessor for persistent field: Id
     */
	public long getId()
	{
		return id;
	}
	
	/**
	 * Set accessor for persistent field: Id
	 */
	public void setId(long newId)
	{
		id = newId;
	}

    /**
     * hashcode of this pk object
     */
    public int hashCode()
    {
        int _hashCode = 0;
        
        // The compound += narrows the long to int and keeps the low 32 bits, so id 4294967297
        // hashes to 1, the same as id 1.
        _hashCode += this.id;
        
        return _hashCode;
    }

    /**
     * compare if two pk are the same
     */
    public boolean equals( Object otherOb )
    {
        // Null fails this instanceof test, so only another key with the same id is equal.
        if( ! (otherOb instanceof LoginLoggerPK) )
        {  return false;  }
        LoginLoggerPK other = (LoginLoggerPK) otherOb;
        boolean eq = true;
        if( otherOb == null )
        {  eq = false;  }
        else
        {  eq = eq && this.id == other.id; }
        return eq;
    }

    public String toString()
    {
        // For example, id 42 prints as "[.42.]".
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(id).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }

	
}
