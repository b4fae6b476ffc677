/*
 * Composite key of a cached scanman message, unitId plus type, compared field by field in equals.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.io.Serializable;

/**
 * PrimaryKey for ScanmanMsgCache.
 */
public class ScanmanMsgCachePK
		implements Serializable {
	public long unitId;
	public int type;
	
	/**
	 * Both fields start at zero; the value object builds keys this way and fills them via the
	 * setters.
	 */
	public ScanmanMsgCachePK() {}

	public ScanmanMsgCachePK(long unitId, int type) {
		this.unitId = unitId;
		this.type = type;
	}
	
	public long getUnitId() {
		return unitId;
	}

	public int getType() {
		return type;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public int hashCode() {
		int _hashCode = 0;
		// The cast keeps only the low 32 bits of unitId; for unitId 5 and type 2 the hash is 7.
		_hashCode += (int) unitId;
		_hashCode += type;
		return _hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (! (obj instanceof ScanmanMsgCachePK)) {
			return false;
		}
		ScanmanMsgCachePK pk = (ScanmanMsgCachePK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else {
			eq = eq && unitId == pk.unitId;
			eq = eq && type == pk.type;
		}
		return eq;
	}

	@Override
	public String toString() {
		// unitId 5 and type 2 print as [.5.2.].
		StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(unitId).append('.');
		toStringValue.append(type).append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}

}
