/*
 * Holds four long fields of a use-history helper row as a serializable value, with a flag per
 * field that records whether that field has been written. The dayStamp and id fields form the key,
 * and their setters also pass each new value to the attached UseHistoryHelperPK, so the key object
 * and the fields stay in step as long as changes go through the setters. equals and hashCode use
 * all four fields, while isIdentical compares only the two non-key fields. The read-only view is
 * backed by the same instance, so it shows later changes.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.helper;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This is a value object (struct) for the helper entity bean: UseHistoryHelper
 */
@SuppressWarnings("serial")
public class UseHistoryHelperValue implements Serializable, Cloneable {

	/**
	 * Each *HasBeenSet flag starts false and turns true when its setter runs, and also in the copy
	 * constructor; hasIdentity reads the two key flags.
	 */
	private long dayStamp;
	private boolean dayStampHasBeenSet = false;
	private long id;
	private boolean idHasBeenSet = false;
	private long unitId;
	private boolean unitIdHasBeenSet = false;
	private long groupHistoryId;
	private boolean groupHistoryIdHasBeenSet = false;

	/**
	 * Each constructor creates one key object; setPrimaryKey replaces it with the caller's own
	 * instance.
	 */
	private UseHistoryHelperPK primaryKey;

	public UseHistoryHelperValue() {
		primaryKey = new UseHistoryHelperPK();
	}

	public UseHistoryHelperValue(long dayStamp, long id, long unitId,
			long groupHistoryId) {
		// The key is built before the fields are assigned, so it starts from 0 and 0; the
		// setDayStamp and setId calls below then pass the real values on to it because primaryKey
		// is already non-null.
		primaryKey = new UseHistoryHelperPK(getDayStamp(), getId());
		this.setDayStamp(dayStamp);
		this.setId(id);
		this.setUnitId(unitId);
		this.setGroupHistoryId(groupHistoryId);
	}

	// copy ctor
	public UseHistoryHelperValue(UseHistoryHelperValue otherValue) {
		// Marks every field as set, even ones the source never set, and builds a fresh key so the
		// copy does not share the source's key object.
		this.dayStamp = otherValue.dayStamp;
		this.dayStampHasBeenSet = true;
		this.id = otherValue.id;
		this.idHasBeenSet = true;
		this.unitId = otherValue.unitId;
		this.unitIdHasBeenSet = true;
		this.groupHistoryId = otherValue.groupHistoryId;
		this.groupHistoryIdHasBeenSet = true;
		primaryKey = new UseHistoryHelperPK(getDayStamp(), getId());
	}

	public UseHistoryHelperPK getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Keeps the given key object itself, then copies its dayStamp and id into the fields; those
	 * setters also write the same values back into the key and mark both key flags set.
	 */
	public void setPrimaryKey(UseHistoryHelperPK primaryKey) {
		this.primaryKey = primaryKey;
		setDayStamp(primaryKey.dayStamp);
		setId(primaryKey.id);
	}

	public long getDayStamp() {
		return dayStamp;
	}

	public void setDayStamp(long dayStamp) {
		this.dayStamp = dayStamp;
		this.dayStampHasBeenSet = true;
		// Keeps the key's dayStamp equal to the field whenever a key object is attached.
		if (primaryKey != null) {
			primaryKey.setDayStamp(dayStamp);
		}
	}

	public boolean dayStampHasBeenSet() {
		return dayStampHasBeenSet;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
		this.idHasBeenSet = true;
		if (primaryKey != null) {
			primaryKey.setId(id);
		}
	}

	public boolean idHasBeenSet() {
		return idHasBeenSet;
	}

	public long getUnitId() {
		return unitId;
	}

	/**
	 * Not part of the key, so only the field and its flag change.
	 */
	public void setUnitId(long unitId) {
		this.unitId = unitId;
		this.unitIdHasBeenSet = true;
	}

	public boolean unitIdHasBeenSet() {
		return unitIdHasBeenSet;
	}

	public long getGroupHistoryId() {
		return groupHistoryId;
	}

	public void setGroupHistoryId(long groupHistoryId) {
		this.groupHistoryId = groupHistoryId;
		this.groupHistoryIdHasBeenSet = true;
	}

	public boolean groupHistoryIdHasBeenSet() {
		return groupHistoryIdHasBeenSet;
	}

	/**
	 * Yields text such as {dayStamp=1 id=2 unitId=3 groupHistoryId=4}.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer("{");
		str.append(new StringBuilder().append("dayStamp=").append(getDayStamp())
				.append(" ").append("id=").append(getId()).append(" ")
				.append("unitId=").append(getUnitId()).append(" ")
				.append("groupHistoryId=")
				.append(getGroupHistoryId()).toString());
		str.append('}');
		return (str.toString());
	}

	/**
	 * True only once both key fields have been written by a setter, setPrimaryKey or the copy
	 * constructor; unitId and groupHistoryId do not count.
	 */
	protected boolean hasIdentity() {
		boolean ret = true;
		ret = ret && dayStampHasBeenSet;
		ret = ret && idHasBeenSet;
		return(ret);
	}

	/**
	 * Compares only unitId and groupHistoryId, so two values with different dayStamp or id but the
	 * same other two fields count as identical; any other type, or null, gives false.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof UseHistoryHelperValue) {
			UseHistoryHelperValue that = (UseHistoryHelperValue) other;
			boolean lEquals = true;

			lEquals = lEquals && this.unitId == that.unitId;
			lEquals = lEquals && this.groupHistoryId == that.groupHistoryId;
						
			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * Hands off to the typed overload; instanceof already turns null into false.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof UseHistoryHelperValue)) {
			return false;
		}

		return equals((UseHistoryHelperValue) other);
	}

	/**
	 * Compares the four long fields only; the set flags and the primaryKey object are ignored, so
	 * a value whose fields were never set equals any other value whose four fields are all 0.
	 */
	public boolean equals(UseHistoryHelperValue that) {
		if (this == that) {
			return true;
		}
		if (null == that) {
			return false;
		}
		if (this.dayStamp != that.dayStamp) {
			return false;
		}
		if (this.id != that.id) {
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
	 * Object.clone copies shallowly; the clone then gets its own primaryKey instance, so a key
	 * setter on either one changes only its own key.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone also carries over the four set flags as they stand.
		UseHistoryHelperValue other = (UseHistoryHelperValue) super.clone();
		other.primaryKey = new UseHistoryHelperPK(getDayStamp(), getId());
		return other;
	}

	/**
	 * Returns a new view on this instance, not a snapshot: its getters read the current fields on
	 * every call.
	 */
	public ReadOnlyUseHistoryHelperValue getReadOnlyUseHistoryHelperValue() {
		return new ReadOnlyUseHistoryHelperValue();
	}

	@Override
	public int hashCode() {
		// Folds each long to an int as its high half XOR its low half and mixes the results with
		// 37, over the same four fields equals uses. Example: dayStamp 1 and the rest 0 give
		// 17*37+1=630, then 630*37=23310, 23310*37=862470 and 862470*37=31911390.
		int _hashCode=17;
		_hashCode=37*_hashCode+(int) (dayStamp^(dayStamp>>>32));
		_hashCode=37*_hashCode+(int) (id^(id>>>32));
		_hashCode=37*_hashCode+(int) (unitId^(unitId>>>32));
		_hashCode=37*_hashCode+(int) (groupHistoryId^(groupHistoryId>>>32));

		return (_hashCode);
	}

	// returns the synchronized collection
	private static Collection wrapCollection(Collection input) {
		return(Collections.synchronizedCollection(input));
	} // end wrapCollection

	// returns the synchronized set
	private static Set wrapCollection(Set input) {
		return(Collections.synchronizedSet(input));
	} // end wrapCollection

	private static Collection wrapReadOnly(Collection input) {
		return(Collections.unmodifiableCollection(input));
	}

	// special wrapper for Sets
	private static Set wrapReadOnly(Set input) {
		return(Collections.unmodifiableSet(input));
	}

	/**
	 * This class is not thread safe, so we do the best
	 * we can to insure it isn't modified.
	 */
	private final class ReadOnlyUseHistoryHelperValue implements Cloneable, Serializable {

		/**
		 * The enclosing instance is the view's only state.
		 */
		private UseHistoryHelperValue underlying() {
			return(UseHistoryHelperValue.this);
		}

		private ReadOnlyUseHistoryHelperValue() {
			// empty ctor
		}

		public long getDayStamp() {
			return(underlying().dayStamp);
		}

		public long getId() {
			return(underlying().id);
		}

		public long getUnitId() {
			return(underlying().unitId);
		}

		public long getGroupHistoryId() {
			return(underlying().groupHistoryId);
		}

		public int hashCode() {
			// Equal views hash alike because their backing values have equal hashes before the
			// factor 101 is applied.
			return(101*underlying().hashCode());
		}

		public boolean equals(Object o) {
			if (o instanceof ReadOnlyUseHistoryHelperValue) {
				return equals((ReadOnlyUseHistoryHelperValue)o);
			}
			else {
				return false;
			}
		}

		public boolean equals(ReadOnlyUseHistoryHelperValue that) {
			if (null == that) {
				return false;
			}
			// Two views are equal when their backing values are equal under the four-field equals.
			return(underlying().equals(that.underlying()));
		}

	} // end private class ReadOnlyUseHistoryHelperValue

}
