/*
 * Holds the single long that identifies a state history row, with equality, hashing and a text
 * form based on that value alone.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.io.Serializable;

public class StateHistoryPK implements Serializable {
	
	public long stateHistoryId;
	
	public StateHistoryPK () {}
	
	public StateHistoryPK (long stateHistoryId) {
		this.stateHistoryId=stateHistoryId;
	}
	
	public long getStateHistoryId () {
		return stateHistoryId;
	}
	
	public void setStateHistoryId (long stateHistoryId) {
		this.stateHistoryId=stateHistoryId;
	}
	
	public int hashCode() {
		int _hashCode = 0;
		// The cast keeps only the low 32 bits, so ids 1 and 4294967297 share hash 1, while equals
		// still tells them apart.
		_hashCode += (int)stateHistoryId;
		return _hashCode;
	}
	public boolean equals(Object obj) {
		if (!(obj instanceof StateHistoryPK)) return false;
		StateHistoryPK pk=(StateHistoryPK)obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else {
			eq=eq && (stateHistoryId == pk.stateHistoryId);
		}
		return eq;
	}
	public String toString() {
		// Id 42 prints as [.42.].
		StringBuffer toStringValue=new StringBuffer ("[.");
		toStringValue.append(stateHistoryId).append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}	
	
}
