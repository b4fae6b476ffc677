/*
 * Primary key for the keep-alive cache entity, made of the unit id alone, so each unit has at most
 * one cache row.
 */
package de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache;

/**
 * 
 * <b>Keep-Alive Cache EJB primary key</b><br/>
 */
public class KeepAliveCachePK implements java.io.Serializable {
    /**
     * Creates a new Key object.
     */
    public KeepAliveCachePK() {
    }
    
    /**
     * Creates a new Key object.
     */
    public KeepAliveCachePK(long unitId) {
        this.unitId = unitId;
    }

    public long unitId;
    
    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }


    public int hashCode() {
        int _hashCode = 0;

        // The cast keeps only the low 32 bits of unitId; for example, unitId 5 hashes to 5.
        _hashCode += (int) unitId;

        return _hashCode;
    }

    public boolean equals(Object obj) {
    	if(!(obj instanceof KeepAliveCachePK)) {
    		return false;
    	}

    	KeepAliveCachePK pk = (KeepAliveCachePK)obj;
    	boolean eq = true;

    	if(obj == null)
    		eq = false;
    	else {
    		// Two keys are equal exactly when their unit ids match.
    		eq = eq && (unitId == pk.unitId);
    	}
    	return eq;
    }

    public String toString() {
        // Produces a bracketed form; for example, unitId 42 gives [.42.].
        StringBuffer toStringValue = new StringBuffer("[.");

        toStringValue.append(unitId).append('.');

        toStringValue.append(']');
        return toStringValue.toString();
    }
}
