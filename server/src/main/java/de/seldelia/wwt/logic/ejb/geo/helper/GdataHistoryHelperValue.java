/*
 * Serializable holder that carries one record's four values by value. Each setter records that its
 * field was assigned, and setting the day stamp or history id also updates the held primary key,
 * so the key follows those two fields. equals compares all four values, while isIdentical compares
 * only the two non-key values. A read-only inner view reads the live fields of the object it came
 * from.
 */
package de.seldelia.wwt.logic.ejb.geo.helper;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * <p>Gdata Historie Helfer<p>
 */
public class GdataHistoryHelperValue
implements Serializable, Cloneable{
	private long dayStamp;
	/**
	 * Each HasBeenSet flag turns true on its setter's first call or in the all-args and copy
	 * constructors, and nothing sets it back to false.
	 */
	private boolean dayStampHasBeenSet = false;

	private long GDataHistoryId;
	private boolean GDataHistoryIdHasBeenSet = false;

	private long unitId;
	private boolean unitIdHasBeenSet = false;

	private long groupHistoryId;
	private boolean groupHistoryIdHasBeenSet = false;

	/**
	 * The setters for dayStamp and GDataHistoryId keep this key in step with those fields; after
	 * setPrimaryKey it is the caller's own object.
	 */
	private GdataHistoryHelperPK primaryKey;

	public GdataHistoryHelperValue() {
		// Starts with a zeroed key and every flag false, so hasIdentity stays false until both key
		// fields are set.
		this.primaryKey = new GdataHistoryHelperPK();

	}

	public GdataHistoryHelperValue(long dayStamp, long GDataHistoryId, long unitId, long groupHistoryId) {
		// The key is first built from fields still at zero, then the setters below overwrite both
		// of its fields; for dayStamp 5 and id 7 the key ends as (5, 7).
		this.primaryKey = new GdataHistoryHelperPK(this.getDayStamp(), this.getGDataHistoryId());

		this.setDayStamp(dayStamp);
		this.setGDataHistoryId(GDataHistoryId);
		this.setUnitId(unitId);
		this.setGroupHistoryId(groupHistoryId);
	}

	public GdataHistoryHelperValue(
			GdataHistoryHelperValue otherValue) {

		// All four flags become true, whatever the other instance's flags were.
		this.dayStamp = otherValue.dayStamp;
		this.dayStampHasBeenSet = true;
		this.GDataHistoryId = otherValue.GDataHistoryId;
		this.GDataHistoryIdHasBeenSet = true;
		this.unitId = otherValue.unitId;
		this.unitIdHasBeenSet = true;
		this.groupHistoryId = otherValue.groupHistoryId;
		this.groupHistoryIdHasBeenSet = true;

		// A fresh key object, so the copy never shares the other instance's key.
		this.primaryKey = new GdataHistoryHelperPK(this.getDayStamp(), this.getGDataHistoryId());
	}

	public GdataHistoryHelperPK getPrimaryKey() {
		return this.primaryKey;
	}

	public void setPrimaryKey(GdataHistoryHelperPK primaryKey) {
		// Keeps the caller's key object itself, then the setters write the same values back into
		// it and mark both key flags; a null key throws NullPointerException on the next line.
		this.primaryKey = primaryKey;
		this.setDayStamp(primaryKey.dayStamp);
		this.setGDataHistoryId(primaryKey.gDataHistoryId);

	}

	public long getDayStamp() {
		return this.dayStamp;
	}

	public void setDayStamp(long dayStamp) {
		this.dayStamp = dayStamp;
		this.dayStampHasBeenSet = true;

		if (this.primaryKey != null) {
			// Writing through keeps getPrimaryKey consistent with getDayStamp.
			this.primaryKey.setDayStamp(dayStamp);

		}

	}

	public boolean dayStampHasBeenSet() {
		return this.dayStampHasBeenSet;
	}

	public long getGDataHistoryId() {
		return this.GDataHistoryId;
	}

	public void setGDataHistoryId(long GDataHistoryId) {
		this.GDataHistoryId = GDataHistoryId;
		this.GDataHistoryIdHasBeenSet = true;

		if (this.primaryKey != null) {
			this.primaryKey.setGDataHistoryId(GDataHistoryId);

		}

	}

	public boolean GDataHistoryIdHasBeenSet() {
		return this.GDataHistoryIdHasBeenSet;
	}

	public long getUnitId() {
		return this.unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
		// Unit id is not part of the key, so there is no key to update.
		this.unitIdHasBeenSet = true;

	}

	public boolean unitIdHasBeenSet() {
		return this.unitIdHasBeenSet;
	}

	public long getGroupHistoryId() {
		return this.groupHistoryId;
	}

	public void setGroupHistoryId(long groupHistoryId) {
		this.groupHistoryId = groupHistoryId;
		this.groupHistoryIdHasBeenSet = true;
	}

	public boolean groupHistoryIdHasBeenSet() {
		return this.groupHistoryIdHasBeenSet;
	}

	public String toString() {
		StringBuffer str = new StringBuffer("{");

		str.append("dayStamp=" + this.dayStamp + " " + "GDataHistoryId=" + GDataHistoryId + " " +
				"unitId=" + unitId + " " + "groupHistoryId=" + groupHistoryId);

		str.append('}');
		return str.toString();
	}


	/**
	 * <p>
	 * Determine if this instance has an identity set.
	 * </p>
	 * 
	 * @return true if this instance represents an existing business object
	 */
	protected boolean hasIdentity() {
		boolean ret = true;

		// Identity needs only the two key fields to have been assigned; the flags for the other
		// fields are not checked.
		ret = ret && this.dayStampHasBeenSet;
		ret = ret && this.GDataHistoryIdHasBeenSet;

		return ret;
	}

	/**
	 * This method tests for equality of 2 objects, but it does not check the
	 * Identity (primary key) of the object.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof GdataHistoryHelperValue) {
			GdataHistoryHelperValue that = (GdataHistoryHelperValue) other;
			boolean lEquals = true;

			// Only the non-key fields are compared, so values for two different records with equal
			// unit and group history ids count as identical.
			lEquals = lEquals && this.unitId == that.unitId;
			lEquals = lEquals && this.groupHistoryId == that.groupHistoryId;

			return lEquals;
		} else {
			return false;
		}
	}

	public boolean equals(Object other) {
		if (!(other instanceof GdataHistoryHelperValue)) {
			return false;
		}
		// The cast picks the typed overload below rather than calling this method again.
		return this.equals((GdataHistoryHelperValue) other);
	}

	public boolean equals(
			GdataHistoryHelperValue that) 
	{

		if (this == that) {
			return true;
		}
		if (null == that) {
			return false;
		}

		// Compares the four values in turn; the HasBeenSet flags and the primary key object play
		// no part.
		if (this.dayStamp != that.dayStamp) {
			return false;
		}

		if (this.GDataHistoryId != that.GDataHistoryId) {
			return false;
		}

		if (this.unitId != that.unitId) {
			return false;
		}

		if (this.groupHistoryId != that.groupHistoryId) {
			return false;
		}

		return true;
	}


	/**
	 * Shallow copy, except that the clone gets its own primaryKey object, so setting dayStamp or
	 * GDataHistoryId on either changes only its own key.
	 */
	public Object clone() throws CloneNotSupportedException {
		GdataHistoryHelperValue other = (GdataHistoryHelperValue) super.clone();
		other.primaryKey = new GdataHistoryHelperPK(getDayStamp(), getGDataHistoryId());

		return other;
	}

	public ReadOnlyGdataHistoryHelperValue getReadOnlyGdataHistoryHelperValue() {
		// Returns a new view on each call; the view reads this object's fields live, so later
		// setter calls show through it.
		return new ReadOnlyGdataHistoryHelperValue();
	}

	public int hashCode() {
		int result = 17;

		// Each term folds a long as x ^ (x >>> 32), because >>> binds tighter than ^; for dayStamp
		// 1 the first step gives 37 * 17 + 1 = 630.
		result = 37
		* result
		+ (int) ((this.dayStamp) ^ (this.dayStamp) >>> 32);

		result = 37
		* result
		+ (int) ((this.GDataHistoryId) ^ (this.GDataHistoryId) >>> 32);

		result = 37
		* result
		+ (int) ((this.unitId) ^ (this.unitId) >>> 32);

		result = 37
		* result
		+ (int) ((this.groupHistoryId) ^ (this.groupHistoryId) >>> 32);

		return result;
	}


	private static Collection wrapCollection(Collection input) {
		// Returns a view backed by input whose methods synchronize on the returned wrapper.
		return Collections.synchronizedCollection(input);
	}

	private static Set wrapCollection(Set input) {
		return Collections.synchronizedSet(input);
	}

	private static Collection wrapReadOnly(Collection input) {
		// Returns a view backed by input: changes to input still show, but writes through the view
		// throw UnsupportedOperationException.
		return Collections.unmodifiableCollection(input);
	}

	private static Set wrapReadOnly(Set input) {
		return Collections.unmodifiableSet(input);
	}

	/**
	 * As an inner class, each view holds a reference to its outer value and offers getters only.
	 */
	private final class ReadOnlyGdataHistoryHelperValue
	implements Cloneable, Serializable {

		private GdataHistoryHelperValue underlying() {
			return GdataHistoryHelperValue.this;
		}

		public long getDayStamp() {
			return this.underlying().dayStamp;
		}

		public long getGDataHistoryId() {
			return this.underlying().GDataHistoryId;
		}

		public long getUnitId() {
			return this.underlying().unitId;
		}

		public long getGroupHistoryId() {
			return this.underlying().groupHistoryId;
		}

		public int hashCode() {
			// Derived from the underlying value's hash, so views of equal values hash alike.
			return 101 * this.underlying().hashCode();
		}

		public boolean equals(Object o) {
			if (o instanceof GdataHistoryHelperValue.ReadOnlyGdataHistoryHelperValue) {
				return this.equals((ReadOnlyGdataHistoryHelperValue) o);
			} else {
				return false;
			}
		}

		public boolean equals(
				GdataHistoryHelperValue.ReadOnlyGdataHistoryHelperValue that) {
			if (null == that) {
				return false;
			}

			// Two views are equal when their underlying values match in all four fields, even when
			// they come from different outer objects.
			return this.underlying().equals(that.underlying());
		}

	}

}
