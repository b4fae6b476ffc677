/*
 * Primary key for a unit model entity that holds only a unit id; equality compares that id, and
 * toString renders 42 as "[.42.]".
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.io.Serializable;

public class GeofUnitModelPK implements Serializable {
	public long unitId;

	public GeofUnitModelPK() {}

	public GeofUnitModelPK(long unitId) {
		this.unitId=unitId;
	}

	public long getUnitId() {
		return this.unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId=unitId;
	}

	/**
	 * Adding the long id to an int narrows it to its low 32 bits, so ids 1 and 4294967297 both
	 * hash to 1, while equals still tells them apart.
	 */
	public int hashCode() {
		int _hashCode = 0;
		_hashCode += unitId;
		return _hashCode;
	}

	public boolean equals (Object obj) {
		if (!(obj instanceof GeofUnitModelPK)) {
			return false;
		}
		GeofUnitModelPK pk = (GeofUnitModelPK)obj;
		boolean eq = true;
		if (obj==null) eq = false;
		eq = eq && (unitId==pk.unitId);
		return eq;
	}

	public String toString() {
		StringBuffer toStringValue = new StringBuffer("[");
		toStringValue.append(".").append(unitId); // long type
		toStringValue.append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}

}
