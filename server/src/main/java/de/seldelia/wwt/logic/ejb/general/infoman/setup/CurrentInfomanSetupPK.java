package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.io.Serializable;

/**
 * The Class CurrentInfomanSetupPK.
 */
public class CurrentInfomanSetupPK implements Serializable {

	// properties
	/** The unit id. */
	public long unitId;
	// <-- properties

	/**
	 * instantiates a new currentInfomanSetup pk.
	 */
	public CurrentInfomanSetupPK() {
	}

	/**
	 * Instantiates a new currentInfomanSetup pk.
	 *
	 * @param unitId
	 *            the unit id
	 */
	public CurrentInfomanSetupPK(long unitId) {
		this.unitId = unitId;
	}

	// properties -->

	// --> unitId
	/**
	 * Gets the unit id.
	 *
	 * @return the unit id
	 */
	public long getUnitId() {
		return unitId;
	}

	/**
	 * Sets the unit id.
	 *
	 * @param unitId
	 *            the new unit id
	 */
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}
	// <-- unitId

	// <-- properties

	/**
	 * Hash code.
	 *
	 * @return the int
	 */
	@Override
	public int hashCode() {
		// The compound += narrows the long to int and keeps only its low 32 bits. For example,
		// unitId 4294967297 hashes to 1. Equal keys still get equal hashes.
		int _hashCode = 0;
		_hashCode += unitId;
		return _hashCode;
	}

	/**
	 * Equals.
	 *
	 * @param obj
	 *            the obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object obj) {
		// A null argument and any other type both fail instanceof. Equality depends on unitId
		// alone.
		if (!(obj instanceof CurrentInfomanSetupPK)) {
			return false;
		}
		CurrentInfomanSetupPK pk = (CurrentInfomanSetupPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else {
			eq = eq && (unitId == pk.unitId);
		}
		return eq;
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		// For unitId 42 this gives "[.42.]".
		StringBuffer toStringValue = new StringBuffer("[");
		toStringValue.append(".");
		toStringValue.append(unitId).append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}

}
