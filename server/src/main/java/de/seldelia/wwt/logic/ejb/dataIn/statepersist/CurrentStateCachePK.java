package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.io.Serializable;

/**
 * The primary key class for the CurrentStateCache entity bean.
 */

public class CurrentStateCachePK implements Serializable {
   
	// The two attributes used as pk.
    public long unitId;
    /**
     * Public fields whose names match the entity's key fields, as the container expects.
     */
    public long stateModelId;

    	// Standard constructor with no parameters.
    public CurrentStateCachePK() {}

    	// Standard constructor used from app code to build PK.
    public CurrentStateCachePK(long unitId, long stateModelId) {
    // Same order as the entity's key fields: unit first, then state model.
    this.unitId = unitId;
    this.stateModelId = stateModelId;
            
    }

    	// Getter methods for primary key attributes.
    public long getUnitId() { return unitId; }
    public long getStateModelId() { return stateModelId; }

    	// Setter methods for primary key attributes.
    public void setUnitId(long unitId) { this.unitId = unitId; }
    /**
     * Changing a key already used in a hash collection stops it from being found there.
     */
    public void setStateModelId(long stateModelId) { this.stateModelId = stateModelId; }

    // HASH CODE

    @Override
    public int hashCode() {
        int _hashCode = 0;
            // Only the low 32 bits of each id count; unitId 5 with stateModelId 7 gives 12, as
            // does 7 with 5.
            _hashCode += new Long(unitId).intValue();
        _hashCode += new Long(stateModelId).intValue();
            
        return _hashCode;
     }

    // EQUALS

    /**
     * Compares this key with the given object by its key attributes.
     */
        
    @Override
    public boolean equals(Object stateObj) {
    
    	// Base case checks.
   	if (!(stateObj instanceof CurrentStateCachePK)) 
   	{ return false; }
        
   	CurrentStateCachePK pk = (CurrentStateCachePK)stateObj;
            
   	boolean eq = true;
        if (stateObj == null) {
            eq = false;
        } else {
            // Equal only when both ids match.
            eq = eq && (unitId == pk.unitId);
            eq = eq && (stateModelId == pk.stateModelId);
        }
            	
   	return eq;
    }

    @Override
    public String toString() {
 
    	// unitId 5 with stateModelId 7 gives "[.5.7.]".
    	StringBuffer toStringValue = new StringBuffer("[.");

        toStringValue.append(unitId).append('.');
        toStringValue.append(stateModelId).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }
}
