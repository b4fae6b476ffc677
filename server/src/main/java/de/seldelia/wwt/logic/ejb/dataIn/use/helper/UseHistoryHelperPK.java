/*
 * Compound key of a helper row, made of a day stamp and an id held in public fields. Equality
 * needs both parts to match, and hashCode and toString are built from the same two values.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.helper;

import java.io.Serializable;

/**
 * Serializable so the key can be passed to remote clients.
 */
public class UseHistoryHelperPK implements Serializable {

    public long dayStamp;
    public long id;
    
    /**
     * Construct an empty PK 
     */
    public UseHistoryHelperPK() {
    }

    /**
     * Construct the specified key.
     * PK of table UseHistoryHelper consists of:
     * @param argDayStamp
     * @param argId
     */
    public UseHistoryHelperPK(long argDayStamp
    						, long argId) {
		
		this.dayStamp = argDayStamp;
		this.id = argId;
	}

    public long getDayStamp() {
		return dayStamp;
	}

	public long getId() {
		return id;
	}
	
	public void setDayStamp(long argDayStamp) {
		this.dayStamp = argDayStamp;
	}

	public void setId(long argId) {
		this.id = argId;
	}
	
	/**
	 * Adds the low 32 bits of each part, so dayStamp 3 and id 4 give 7. Swapped parts (4,3) give
	 * the same hash, but equals still tells them apart.
	 */
	public int hashCode() {
		int _hashCode = 0;
		_hashCode += (int) dayStamp;
		_hashCode += (int) id;
		return _hashCode;
	}
	
	public boolean equals (Object obj) {
	    // This also covers null, since instanceof is false for null.
	    if (!(obj instanceof UseHistoryHelperPK)) {
	        return(false);
	    }
	    
	    UseHistoryHelperPK pk = (UseHistoryHelperPK) obj;
	
	    boolean eq = true;
	    if (obj == null) {
	        eq = false;
	    } else {
	        eq = eq && (dayStamp == pk.dayStamp);
	        eq = eq && (id == pk.id);
	
	    }
	
	    return eq;
	}
	
	/**
	 * Renders dayStamp 3 and id 4 as [.3.4.].
	 */
	public String toString() {
		StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(dayStamp).append('.');
		toStringValue.append(id).append('.');
		toStringValue.append(']');
		return(toStringValue.toString());
	}
    
}
