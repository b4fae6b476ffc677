package de.seldelia.wwt.logic.ejb.geo.cache;

import java.io.Serializable;

/**
 * Primary key of a cache entry. The unit id is its only field, so equality and hash depend on
 * nothing else.
 */
public class CurrentGdataCachePK implements Serializable {

	/**
	 * Default constructor - you'll probably need to set the primary key fields
	 * after using this constructor.
	 */
	public CurrentGdataCachePK() {
	}

	/**
	 * Create a primary key that is initialized with values from the passed in
	 * arguments.
	 */
	public CurrentGdataCachePK(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return Returns the unitId.
	 */
	public long getUnitId() {
		return unitId;
	}

	/**
	 * @param unitId The unitId to set.
	 */
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return Returns the hashCode.
	 */
	public int hashCode() {
		int _hashCode = 0;
		// The cast keeps only the low 32 bits. For example, unitId 4294967297 hashes to 1, the
		// same as unitId 1; equals still tells the two apart.
		_hashCode += (int) unitId;

		return _hashCode;
	}

	/**
	 * Check to see two primary key objects are the same.
	 */
	public boolean equals(Object obj) {
		// instanceof is false for null, so both null and foreign types return false here.
		if (!(obj instanceof de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK))
			return false;
		de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK pk = (de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK) obj;
		boolean eq = true;

		if (obj == null)
			eq = false;
		else {
			eq = (eq && (this.unitId == pk.unitId));
		}

		return eq;
	}

	/**
	 * Display the values of this key in text form.
	 */
	public String toString() {
		// For unitId 42 this gives "[.42.]".
		StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(this.unitId).append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}

	/**
	 * The unitId.
	 */
	public long unitId;
}
