/*
 * Primary key class holding the single long id, and it is compared and hashed by that id alone.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.history;

import java.io.Serializable;

public class FisGseHistoryPK implements Serializable

{

    /**
	 * Standard empty constructor, containing no arguments.
	 */	
	public FisGseHistoryPK(){}

	/**
	 * Standard constructor, setting all primary keys.
	 */	
	public FisGseHistoryPK(long gseHistoryId) 
	{
		this.gseHistoryId = gseHistoryId;
	}

	public long getGseHistoryId()
	{
		return gseHistoryId;
	}

	public void setGseHistoryId(long gseHistoryId)
	{
		this.gseHistoryId = gseHistoryId;
	}
	
	public int hashCode(){
		int _hashCode = 0;
		// The cast keeps only the low 32 bits, so ids 1 and 4294967297 both hash to 1 while still
		// being unequal.
		_hashCode += (int)gseHistoryId;
		return _hashCode;
	}
	
	public boolean equals(Object obj)
	{
        // Anything that is not a PK, null included, is rejected here, so equality then rests only
        // on the id.
        if (!(obj instanceof FisGseHistoryPK)) return false;
		FisGseHistoryPK pk = (FisGseHistoryPK) obj;
		boolean eq = true;
		if( obj == null ) 
		{
			eq = false;
		}
		else
		{
			eq = eq && (this.gseHistoryId == pk.gseHistoryId);
		}
		return eq;
	}
	
	public String toString()
	{
		// With this format, id 42 renders as [.42.].
		StringBuffer toStringValue = new StringBuffer( "[." );
		toStringValue.
			append( this.gseHistoryId ).
			append( '.' );
		toStringValue.append( ']' );		
		return toStringValue.toString();
	}	

	public long gseHistoryId;

}
