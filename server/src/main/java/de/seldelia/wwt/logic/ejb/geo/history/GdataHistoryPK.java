/*
 * Primary key that wraps a single long id. Equality and hashing depend only on that id, so two
 * keys built from the same number match.
 */
package de.seldelia.wwt.logic.ejb.geo.history;

import java.io.Serializable;

/**
 * Class GdataHistoryPK
 * Primary Key Class of GdataHistory
 *
 *
 */
public class GdataHistoryPK
implements Serializable
 {
	 public long gDataHistoryId;

     // Constructors
	   public GdataHistoryPK()
	    {
	    }

	    public GdataHistoryPK( long GDataHistoryId )
	    {
	        gDataHistoryId = GDataHistoryId;
	    }

        public long getGDataHistoryId()
	    {
	        return gDataHistoryId;
	    }

	     public void setGDataHistoryId( long gDataHistoryId )
	     {
    	    this.gDataHistoryId = gDataHistoryId;
        }

	    public int hashCode()
	    {
    	    int _hashCode = 0;
    	    // The cast keeps only the low 32 bits, so ids differing by a multiple of 2^32 share a
    	    // hash code; equals still tells them apart.
    	    _hashCode += (int)gDataHistoryId;
    	    return _hashCode;
    	}

	    public boolean equals( Object obj )
	    {
    	    // instanceof is false for null, so a null argument returns here.
    	    if( obj instanceof GdataHistoryPK == false )
    	    {
        	    return false;
        	}

    	    GdataHistoryPK pk = (GdataHistoryPK)obj;
        	boolean eq = true;

	    	if( obj == null )
	    	{
	        	eq = false;
	    	}
	    	else
	    	{
	        	eq = eq && gDataHistoryId == pk.gDataHistoryId;

       	}

       	return eq;
    }

    public String toString()
    {
       // For id 110001 the result is "[.110001.]".
       StringBuffer toStringValue = new StringBuffer("[.");
       toStringValue.append( gDataHistoryId ).append('.');
       toStringValue.append(']');
       return toStringValue.toString();
    }
}
