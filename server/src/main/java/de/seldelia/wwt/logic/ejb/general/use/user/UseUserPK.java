/*
 * Primary key class that wraps the user's long id; equality and hashing depend on the id alone.
 */
package de.seldelia.wwt.logic.ejb.general.use.user;

import java.io.Serializable;

public class UseUserPK
	implements Serializable
{
	public long id;

	public UseUserPK()
	{
	}

	public UseUserPK(long id)
	{

		this.id = id;
	}

	public long getId()
	{
		return this.id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

    public int hashCode() {
        int _hashCode = 0;
	        // The cast keeps the low 32 bits of the id, so id 5 hashes to 5, and ids that differ
	        // only above bit 31 share a hash code.
	        _hashCode += (int) id;
        return _hashCode;
    }

    public boolean equals(Object obj) {
        if (obj instanceof UseUserPK) {
            UseUserPK pk = (UseUserPK) obj;
            boolean eq = true;
	            if ( obj == null ) { eq = false; } 
else { eq = eq &&
                id  == pk.id;  }

            return eq;
        } else {
            return false;
        }
    }

	public String toString()
	{
		// For id 42 this builds "[.42.]".
		StringBuffer toStringValue = new StringBuffer("[");
		toStringValue.append( ".");
		toStringValue.append( id).append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}
}
