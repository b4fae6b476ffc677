/*
 * Primary key for GdataHistory rows, wrapping one long id; equals, hashCode and toString depend on
 * that id alone.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo.history;

public class GdataHistoryPK implements java.io.Serializable
{
	
    public long gDataHistoryId;

    public GdataHistoryPK()
    {
    }
    
    public GdataHistoryPK(long GDataHistoryId)
    {
    	this.gDataHistoryId = GDataHistoryId;
    }
    
    public long getGDataHistoryId()
    {
        return this.gDataHistoryId;
    }
    
    public void setGDataHistoryId(long gDataHistoryId)
    {
      this.gDataHistoryId = gDataHistoryId;
    }
    
    public int hashCode() 
    {
      int _hashCode = 0;
      // Adding the long to an int keeps only its low 32 bits, so id 110001 hashes to 110001 and
      // ids differing by a multiple of 2^32 share a hash.
      _hashCode += gDataHistoryId;
      return _hashCode;
    }
    
    public boolean equals(Object obj) 
    {
      if (!(obj instanceof GdataHistoryPK) ) return false;
      GdataHistoryPK pk = (GdataHistoryPK)obj;
      boolean eq = true;
      if (obj == null ) eq = false;
      eq = eq && (gDataHistoryId== pk.gDataHistoryId);
      return eq;
    }
    
    
    public java.lang.String toString()
    {
        // Prints the id between "[." and ".]", e.g. [.110001.].
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(gDataHistoryId).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }
}
