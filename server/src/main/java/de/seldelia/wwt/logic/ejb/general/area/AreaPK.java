/*
 * Primary key of an area that holds only the integer areaId. Two keys are equal exactly when their
 * ids match, and the hash code is the id itself.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.io.Serializable;

public class AreaPK
implements Serializable {

	public int areaId;

	public AreaPK() {
		super();
	}

	public AreaPK(int xareaId) {
		super();
		this.areaId = xareaId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int xareaId) {
		this.areaId = xareaId;
	}

	public int hashCode() {
		int _hashCode = 0;
		_hashCode += areaId;
		return _hashCode;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof AreaPK))
			return false;

		AreaPK pk = (AreaPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else {
			eq = eq && (areaId == pk.areaId);
		}
		return eq;
	}

	/**
	 * Wraps the id in dots and brackets, so areaId 7 gives "[.7.]".
	 */
	public String toString() {
		StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(areaId).append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}
}
