/*
 * Composite primary key that identifies a row by unit id and state model id together. The public
 * fields and public no-arg constructor follow the shape CMP containers use to fill a key by field
 * name.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.state;

import java.io.Serializable;

public class UnitStateModelPK implements Serializable {

	public long unitId;
	public long stateModelId;

	public UnitStateModelPK() {
	}

	public UnitStateModelPK(long unitId, long stateModelId) {
		this.unitId = unitId;
		this.stateModelId = stateModelId;
	}

	public long getUnitId() {
		return unitId;
	}

	public long getStateModelId() {
		return stateModelId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public void setStateModelId(long stateModelId) {
		this.stateModelId = stateModelId;
	}

	/**
	 * Sums the low 32 bits of each id. For example, unitId 3 and stateModelId 5 give 8.
	 */
	public int hashCode() {
		int _hashCode = 0;

		_hashCode += (int) unitId;
		_hashCode += (int) stateModelId;

		return _hashCode;
	}

	/**
	 * Equal only when both ids match. A null argument or another type returns false at the
	 * instanceof test.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof UnitStateModelPK)) {
			return false;
		}

		UnitStateModelPK pk = (UnitStateModelPK) obj;

		boolean eq = true;

		if (obj == null) {
			eq = false;
		} else {
			eq = eq && (this.unitId == pk.unitId);
			eq = eq && (this.stateModelId == pk.stateModelId);

		}

		return eq;
	}

	/**
	 * Produces, for example, [.3.5.] for ids 3 and 5.
	 */
	public String toString() {
		StringBuffer toStringValue = new StringBuffer("[.");

		toStringValue.append(this.unitId).append('.');

		toStringValue.append(this.stateModelId).append('.');

		toStringValue.append(']');
		return toStringValue.toString();
	}
}
