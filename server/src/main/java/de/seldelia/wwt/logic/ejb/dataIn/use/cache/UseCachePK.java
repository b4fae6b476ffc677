/*
 * Primary key holding only the unit id; equality and hash are both taken from it.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.cache;

import java.io.Serializable;

/**
 * The primary key class for the UseCache EJB.
 */
public class UseCachePK implements Serializable

{
	public long unitId;

	public UseCachePK() {
	}

	public UseCachePK(long unitId) {
		this.unitId = unitId;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * The cast keeps the low 32 bits, so unit ids 5 and 4294967301 both hash to 5 but remain
	 * unequal.
	 */
	public int hashCode() {
		int _hashCode = 0;
		_hashCode += (int) unitId;
		return _hashCode;
	}

	public boolean equals(Object obj) {
		// Two keys are equal exactly when their unit ids match; null and objects of any other type
		// give false.
		if (!(obj instanceof UseCachePK))
			return false;

		UseCachePK  other = (UseCachePK) obj;
		boolean eq = true;

		if (obj == null)
			eq = false;
		else {
			eq = eq && (this.unitId == other.unitId);
		}
		return eq;
	}

	/**
	 * For unit id 5 this yields "[.5.]".
	 */
	public String toString() {
		StringBuffer toStringValue = new StringBuffer("[");

		toStringValue.append(".");

		toStringValue.append(unitId).append('.');

		toStringValue.append(']');

		return toStringValue.toString();
	}
}
