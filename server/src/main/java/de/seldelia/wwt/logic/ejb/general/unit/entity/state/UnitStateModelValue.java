/*
 * Serializable snapshot of the entity's two ids, handed to callers, that keeps its own primary key
 * in step with them. Each setter updates the embedded key and flags that id as set. Equality and
 * hashing use only the two ids. A read-only inner view wraps the same instance rather than a copy.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.state;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class UnitStateModelValue implements Serializable, Cloneable {

	private long unitId;
	/**
	 * These flags record whether a setter or the copy constructor has assigned each id.
	 * hasIdentity is true only when both are set.
	 */
	private boolean unitIdHasBeenSet = false;
	private long stateModelId;
	private boolean stateModelIdHasBeenSet = false;

	private UnitStateModelPK primaryKey;

	public UnitStateModelValue() {
		primaryKey = new UnitStateModelPK();
	}

	public UnitStateModelValue(long unitId, long stateModelId) {

		// Both ids are still zero here, so the key starts as 0/0. The setters that follow then
		// write the real ids into that key.
		this.primaryKey = new UnitStateModelPK(getUnitId(), getStateModelId());

		setUnitId(unitId);
		setStateModelId(stateModelId);

	}

	/**
	 * Marks both ids as set even if the source never set them. The copy gets its own key object
	 * rather than sharing the source's.
	 */
	public UnitStateModelValue(UnitStateModelValue otherValue) {
		this.unitId = otherValue.unitId;
		this.unitIdHasBeenSet = true;

		this.stateModelId = otherValue.stateModelId;
		this.stateModelIdHasBeenSet = true;

		this.primaryKey = new UnitStateModelPK(getUnitId(), getStateModelId());

	}

	public UnitStateModelPK getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Adopts the given key object itself, then the setters write its ids back into it and mark
	 * both as set. A null key throws NullPointerException at the first setter.
	 */
	public void setPrimaryKey(UnitStateModelPK primaryKey) {
		this.primaryKey = primaryKey;

		setUnitId(primaryKey.unitId);
		setStateModelId(primaryKey.stateModelId);

	}

	public long getUnitId() {
		return this.unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
		this.unitIdHasBeenSet = true;
		if (this.primaryKey != null) {
			primaryKey.setUnitId(unitId);
		}
	}

	public boolean unitIdHasBeenSet() {
		return this.unitIdHasBeenSet;
	}

	public long getStateModelId() {
		return this.stateModelId;
	}

	public void setStateModelId(long stateModelId) {
		this.stateModelId = stateModelId;
		this.stateModelIdHasBeenSet = true;
		if (this.primaryKey != null) {
			primaryKey.setStateModelId(stateModelId);
		}
	}

	public boolean stateModelIdHasBeenSet() {
		return this.stateModelIdHasBeenSet;
	}

	/**
	 * Produces, for example, {unitId=3 stateModelId=5}.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("{");

		buffer.append(("unitId=" + getUnitId() + " "));

		buffer.append(("stateModelId=" + getStateModelId()));

		buffer.append('}');

		return buffer.toString();

	}

	protected boolean hasIdentity() {
		boolean ret = true;

		ret = ret && this.unitIdHasBeenSet;
		ret = ret && this.stateModelIdHasBeenSet;
		return ret;
	}

	public boolean isIdentical(Object other) {
		if (other instanceof UnitStateModelValue) {
			UnitStateModelValue that = (UnitStateModelValue) other;
			boolean lEquals = true;
			return lEquals;

		} else {
			return false;
		}

	}

	public boolean equals(Object other) {
		if (other instanceof UnitStateModelValue) {
			return equals((UnitStateModelValue) other);
		} else {
			return false;
		}
	}

	/**
	 * Compares only the two ids. The set flags and the key object are ignored, so a value with
	 * unset ids equals one whose ids are explicitly 0.
	 */
	public boolean equals(UnitStateModelValue that) {
		if (this == that) {
			return true;
		}

		if (null == that) {
			return false;
		}

		if (this.unitId != that.unitId) {
			return false;
		}

		if (this.stateModelId != that.stateModelId) {
			return false;
		}

		return true;
	}

	/**
	 * Shallow copy, except that the clone gets its own primaryKey built from the ids, so a setter
	 * on either object leaves the other's key alone.
	 */
	public Object clone() throws CloneNotSupportedException {
		UnitStateModelValue other = (UnitStateModelValue) super.clone();
		other.primaryKey = new UnitStateModelPK(getUnitId(), getStateModelId());

		return other;
	}

	/**
	 * Each call returns a new view bound to this value, so later setter changes show through the
	 * view.
	 */
	public ReadOnlyUnitStateModelValue getReadOnlyUnitStateModelValue() {
		return new ReadOnlyUnitStateModelValue();
	}

	/**
	 * Standard 17/37 combination over each id, each folded to an int first.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + UnitStateModelValue.hashCode(this.unitId);
		result = 37 * result + UnitStateModelValue.hashCode(this.stateModelId);
		return result;
	}

	/**
	 * Folds a long into an int by XORing its high and low halves. For example, 5 gives 5, and
	 * 1L<<32 gives 1.
	 */
	private final static int hashCode(long b) {
		return (int) (b ^ (b >>> 32));
	}

	private static Collection wrapCollection(Collection input) {
		return Collections.synchronizedCollection(input);
	}

	private static Set wrapCollection(Set input) {
		return Collections.synchronizedSet(input);
	}

	private static Collection wrapReadOnly(Collection input) {
		return Collections.unmodifiableCollection(input);
	}

	private static Set wrapReadOnly(Set input) {
		return Collections.unmodifiableSet(input);
	}

	/**
	 * Holds no data of its own; every getter reads the outer instance's fields directly.
	 */
	private final class ReadOnlyUnitStateModelValue implements Cloneable,
			Serializable {
		private UnitStateModelValue underlying() {
			// this is the outer-class instance!
			return UnitStateModelValue.this;
		}

		public long getUnitId() {
			return underlying().unitId;
		}

		public long getStateModelId() {
			return underlying().stateModelId;
		}

		/**
		 * Scales the outer hash by 101. Views are equal exactly when their underlying values are
		 * equal, so equals and hashCode stay consistent.
		 */
		public int hashCode() {
			return 101 * underlying().hashCode();
		}

		public boolean equals(Object o) {
			if (o instanceof ReadOnlyUnitStateModelValue) {
				return equals((ReadOnlyUnitStateModelValue) o);
			} else {
				return false;
			}
		}

		public boolean equals(ReadOnlyUnitStateModelValue that) {
			if (null == that) {
				return false;
			}
			return underlying().equals(that.underlying());
		}
	}
}
