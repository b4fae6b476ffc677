/*
 * Serializable value object for one area point: area id, point number, latitude and longitude.
 * Each setter records that its field was set, and the setters for areaId and point also copy the
 * value into the held AreaPointsPK so the key follows the fields. equals and hashCode cover all
 * four fields, while isIdentical compares only the two coordinates.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class AreaPointsValue extends AbstractAreaPointsValue implements Serializable, Cloneable {
	private int areaId;

	/**
	 * Each HasBeenSet flag starts false and is set true by the matching setter or by the copy
	 * constructor; hasIdentity reads the flags of the two key fields.
	 */
	private boolean areaIdHasBeenSet = false;

	private int latMsec;

	private boolean latMsecHasBeenSet = false;

	private int longMsec;

	private boolean longMsecHasBeenSet = false;

	private int point;

	private boolean pointHasBeenSet = false;

	private AreaPointsPK primaryKey;

	public AreaPointsValue() {
		primaryKey = new AreaPointsPK();
	}

	public AreaPointsValue(int xareaId, int xlatMsec, int xlongMsec, int xpoint) {
		// The key is built while areaId and point still hold 0. The setAreaId and setPoint calls
		// below then write the real values into it, so they must run after it.
		primaryKey = new AreaPointsPK(getAreaId(), getPoint());

		setAreaId(xareaId);
		setLatMsec(xlatMsec);
		setLongMsec(xlongMsec);
		setPoint(xpoint);
	}

	/**
	 * Copies the four fields directly and marks every one as set, whatever the source's flags say;
	 * the copy gets its own key object.
	 */
	public AreaPointsValue(AreaPointsValue otherValue) {
		this.areaId = otherValue.areaId;
		this.areaIdHasBeenSet = true;
		this.latMsec = otherValue.latMsec;
		this.latMsecHasBeenSet = true;
		this.longMsec = otherValue.longMsec;
		this.longMsecHasBeenSet = true;
		this.point = otherValue.point;
		this.pointHasBeenSet = true;

		this.primaryKey = new AreaPointsPK(getAreaId(), getPoint());
	}

	public AreaPointsPK getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Keeps the caller's pk object itself, so later setAreaId or setPoint calls change it too. A
	 * null pk throws NullPointerException when its areaId is read.
	 */
	public void setPrimaryKey(AreaPointsPK pk) {
		this.primaryKey = pk;
		this.setAreaId(pk.areaId);
		this.setPoint(pk.point);
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
		this.areaIdHasBeenSet = true;
		if (primaryKey != null) {
			primaryKey.setAreaId(areaId);
		}
	}

	public boolean areaIdHasBeenSet() {
		return this.areaIdHasBeenSet;
	}

	public int getLatMsec() {
		return latMsec;
	}

	public void setLatMsec(int latMsec) {
		this.latMsec = latMsec;
		this.latMsecHasBeenSet = true;
	}

	public boolean latMsecHasBeenSet() {
		return this.latMsecHasBeenSet;
	}

	public int getLongMsec() {
		return longMsec;
	}

	public void setLongMsec(int longMsec) {
		this.longMsec = longMsec;
		this.longMsecHasBeenSet = true;
	}

	public boolean longMsecHasBeenSet() {
		return this.longMsecHasBeenSet;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
		this.pointHasBeenSet = true;
		if (primaryKey != null) {
			primaryKey.setPoint(point);
		}
	}

	public boolean pointHasBeenSet() {
		return this.pointHasBeenSet;
	}

	public String toString() {
		StringBuffer str = new StringBuffer("{");
		str.append("areaId=").append(getAreaId()).append(" ").append("latMsec=").append(getLatMsec()).append(" ").append(
				"longMsec=").append(getLongMsec()).append(" ").append("point=").append(getPoint());
		str
				.append('}');
		return str.toString();
	}

	/**
	 * True only when both key fields, areaId and point, have been set; the coordinates play no
	 * part.
	 */
	protected boolean hasIdentity() {
		boolean ret = true;
		ret = ret && areaIdHasBeenSet;
		ret = ret && pointHasBeenSet;

		return ret;
	}

	/*This method compares this AreaPointsValue with parameter Object.
	 The non-key properties (latMsec, longMsec) from object and this are compared,
	 and returns true only if they have the same values
	 else false.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof AreaPointsValue) {
			AreaPointsValue that = (AreaPointsValue) other;
			boolean lEquals = true;
			lEquals = lEquals && this.latMsec == that.latMsec;
			lEquals = lEquals && this.longMsec == that.longMsec;

			return lEquals;
		}
		return false;
	}

	/* This method compares this AreaPointsValue with parameter Object
		If parameter is not of type AreaPointsValue and returns false,
		else compares with equals(AreaPointsValue) method
		the result is returned.
	*/

	public boolean equals(Object other) {
		if (!(other instanceof AreaPointsValue)) {
			return false;
		}
		return this.equals((AreaPointsValue) other);
	}

	/**
	 * Compares the four fields one by one and ignores the set flags and the primaryKey object, so
	 * a copy-constructed value equals its source.
	 */
	public boolean equals(AreaPointsValue that) {

		if (this == that) {
			return true;
		}
		if (null == that) {
			return false;
		}

		if (this.areaId != that.areaId) {
			return false;
		}

		if (this.latMsec != that.latMsec) {
			return false;
		}

		if (this.longMsec != that.longMsec) {
			return false;
		}

		if (this.point != that.point) {
			return false;
		}

		return true;
	}

	public Object clone()
			throws CloneNotSupportedException {
		// The clone gets its own primaryKey object, so setAreaId or setPoint on one does not
		// change the other's key.
		AreaPointsValue other = (AreaPointsValue) super.clone();
		other.primaryKey = new AreaPointsPK(other.getAreaId(), other.getPoint());

		return other;
	}

	public ReadOnlyAreaPointsValue getReadOnlyAreaPointsValue() {
		return new ReadOnlyAreaPointsValue();
	}

	/**
	 * Folds the four fields with the 17/37 scheme in int arithmetic that wraps on overflow. For
	 * example, areaId 1, point 2 and both coordinates 0 give 31911392.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + areaId;
		result = 37 * result + latMsec;
		result = 37 * result + longMsec;
		result = 37 * result + point;
		return result;
	}

	/**
	 * These helpers return synchronized or unmodifiable views that stay backed by the given
	 * collection.
	 */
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
	 * Offers getters only and reads the enclosing value's fields on each call, so later changes to
	 * that value show through. Equality defers to the enclosing values' equals, and the hash is
	 * 101 times theirs.
	 */
	private final class ReadOnlyAreaPointsValue implements
			Cloneable, Serializable {
		private AreaPointsValue underlying() {
			return AreaPointsValue.this;
		}

		public int getAreaId() {
			return underlying().areaId;
		}

		public int getLatMsec() {
			return underlying().latMsec;
		}

		public int getLongMsec() {
			return underlying().longMsec;
		}

		public int getPoint() {
			return underlying().point;
		}

		public int hashCode() {
			return 101 * underlying().hashCode();
		}

		public boolean equals(Object o) {
			if (o instanceof ReadOnlyAreaPointsValue) {
				return this.equals((ReadOnlyAreaPointsValue) o);
			} else {
				return false;
			}
		}

		public boolean equals(ReadOnlyAreaPointsValue other) {
			if (null == other) {
				return false;
			} else {
				return this.underlying().equals(other.underlying());
			}
		}
	}
}
