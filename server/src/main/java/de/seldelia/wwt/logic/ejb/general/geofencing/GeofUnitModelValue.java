/*
 * Serializable transfer object for a unit model's geofence-area sync state, carrying each field
 * together with a flag that records whether it has been assigned. Setters store the value and
 * raise the flag, and setUnitId also writes the id into the held GeofUnitModelPK so key and field
 * stay in step. equals and hashCode cover all ten data fields, isIdentical covers all but unitId,
 * and none of them looks at the flags. An inner read-only view reads the live fields of its owning
 * instance.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.io.Serializable;

public class GeofUnitModelValue implements Serializable, Cloneable {
	private long unitId;
	/**
	 * Every HasBeenSet flag starts false and turns true only through its setter or the copy
	 * constructor, letting callers tell an assigned 0, false or null from an untouched field.
	 */
	private boolean unitIdHasBeenSet = false;
	private boolean unitGeofAreasRefresh;
	private boolean unitGeofAreasRefreshHasBeenSet = false;
	private long unitGeofAreasSyncStartTime;
	private boolean unitGeofAreasSyncStartTimeHasBeenSet = false;
	private long unitGeofAreasSyncEndTime;
	private boolean unitGeofAreasSyncEndTimeHasBeenSet = false;
	private boolean unitGeofAreasSyncDone;
	private boolean unitGeofAreasSyncDoneHasBeenSet = false;
	private boolean unitGeofAreasSyncSuccessful;
	private boolean unitGeofAreasSyncSuccessfulHasBeenSet = false;
	private String unitGeofAreasSyncError;
	private boolean unitGeofAreasSyncErrorHasBeenSet = false;
	private long operativeTimeOffset;
	private boolean operativeTimeOffsetHasBeenSet = false;
	private boolean unitGeofAreasRefreshTmp;
	private boolean unitGeofAreasRefreshTmpHasBeenSet = false;
	private boolean deleted;
	private boolean deletedHasBeenSet = false;
	/**
	 * Kept in step with unitId by setUnitId; every constructor creates one, so it is non-null
	 * unless replaced through setPrimaryKey.
	 */
	private GeofUnitModelPK primaryKey;

	/**
	 * Leaves every flag false and the key's unitId at 0.
	 */
	public GeofUnitModelValue() {
		primaryKey=new GeofUnitModelPK();
	}

	public GeofUnitModelValue(long unitId, boolean unitGeofAreasRefresh, long unitGeofAreasSyncStartTime, long unitGeofAreasSyncEndTime, boolean unitGeofAreasSyncDone, boolean unitGeofAreasSyncSuccessful, String unitGeofAreasSyncError, long operativeTimeOffset, boolean unitGeofAreasRefreshTmp, boolean deleted) {
		// The key is built while unitId is still 0, then setUnitId copies the real id into it; for
		// unitId 42 the key ends up holding 42, and all flags become true.
		primaryKey=new GeofUnitModelPK(getUnitId());
		setUnitId(unitId);
		setUnitGeofAreasRefresh(unitGeofAreasRefresh);
		setUnitGeofAreasSyncStartTime(unitGeofAreasSyncStartTime);
		setUnitGeofAreasSyncEndTime(unitGeofAreasSyncEndTime);
		setUnitGeofAreasSyncDone(unitGeofAreasSyncDone);
		setUnitGeofAreasSyncSuccessful(unitGeofAreasSyncSuccessful);
		setUnitGeofAreasSyncError(unitGeofAreasSyncError);
		setOperativeTimeOffset(operativeTimeOffset);
		setUnitGeofAreasRefreshTmp(unitGeofAreasRefreshTmp);
		setDeleted(deleted);
	}

	/**
	 * Sets every flag true whatever the source's flags were, and builds a new key from the copied
	 * id rather than sharing the source's key object.
	 */
	public GeofUnitModelValue(GeofUnitModelValue otherValue) {
		this.unitId=otherValue.unitId;
		this.unitIdHasBeenSet=true;
		this.unitGeofAreasRefresh=otherValue.unitGeofAreasRefresh;
		this.unitGeofAreasRefreshHasBeenSet=true;
		this.unitGeofAreasSyncStartTime=otherValue.unitGeofAreasSyncStartTime;
		this.unitGeofAreasSyncStartTimeHasBeenSet=true;
		this.unitGeofAreasSyncEndTime=otherValue.unitGeofAreasSyncEndTime;
		this.unitGeofAreasSyncEndTimeHasBeenSet=true;
		this.unitGeofAreasSyncDone=otherValue.unitGeofAreasSyncDone;
		this.unitGeofAreasSyncDoneHasBeenSet=true;
		this.unitGeofAreasSyncSuccessful=otherValue.unitGeofAreasSyncSuccessful;
		this.unitGeofAreasSyncSuccessfulHasBeenSet=true;
		this.unitGeofAreasSyncError=otherValue.unitGeofAreasSyncError;
		this.unitGeofAreasSyncErrorHasBeenSet=true;
		this.operativeTimeOffset=otherValue.operativeTimeOffset;
		this.operativeTimeOffsetHasBeenSet=true;
		this.unitGeofAreasRefreshTmp=otherValue.unitGeofAreasRefreshTmp;
		this.unitGeofAreasRefreshTmpHasBeenSet=true;
		this.deleted=otherValue.deleted;
		this.deletedHasBeenSet=true;
		primaryKey=new GeofUnitModelPK(getUnitId());
	}

	public GeofUnitModelPK getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Holds the caller's pk object itself, then setUnitId writes pk.unitId back into it, so later
	 * setUnitId calls also change the caller's key; a null pk throws NullPointerException at the
	 * field read.
	 */
	public void setPrimaryKey(GeofUnitModelPK pk) {
		primaryKey=pk;
		setUnitId(pk.unitId);
	}

	public long getUnitId() {
		return this.unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId=unitId;
		this.unitIdHasBeenSet=true;
		// The guard lets the id be stored even when no key object is held.
		if (primaryKey != null) {
			primaryKey.setUnitId(unitId);
		}
	}

	public boolean unitIdHasBeenSet() {
		return unitIdHasBeenSet;
	}

	public boolean getUnitGeofAreasRefresh() {
		return this.unitGeofAreasRefresh;
	}

	public void setUnitGeofAreasRefresh(boolean unitGeofAreasRefresh) {
		this.unitGeofAreasRefresh=unitGeofAreasRefresh;
		this.unitGeofAreasRefreshHasBeenSet=true;
	}

	public boolean unitGeofAreasRefreshHasBeenSet() {
		return unitGeofAreasRefreshHasBeenSet;
	}

	public long getUnitGeofAreasSyncStartTime() {
		return this.unitGeofAreasSyncStartTime;
	}

	public void setUnitGeofAreasSyncStartTime(long unitGeofAreasSyncStartTime) {
		this.unitGeofAreasSyncStartTime=unitGeofAreasSyncStartTime;
		this.unitGeofAreasSyncStartTimeHasBeenSet=true;
	}

	public boolean unitGeofAreasSyncStartTimeHasBeenSet() {
		return unitGeofAreasSyncStartTimeHasBeenSet;
	}

	public long getUnitGeofAreasSyncEndTime() {
		return this.unitGeofAreasSyncEndTime;
	}

	public void setUnitGeofAreasSyncEndTime(long unitGeofAreasSyncEndTime) {
		this.unitGeofAreasSyncEndTime=unitGeofAreasSyncEndTime;
		this.unitGeofAreasSyncEndTimeHasBeenSet=true;
	}

	public boolean unitGeofAreasSyncEndTimeHasBeenSet() {
		return unitGeofAreasSyncEndTimeHasBeenSet;
	}

	public boolean getUnitGeofAreasSyncDone() {
		return this.unitGeofAreasSyncDone;
	}

	public void setUnitGeofAreasSyncDone(boolean unitGeofAreasSyncDone) {
		this.unitGeofAreasSyncDone=unitGeofAreasSyncDone;
		this.unitGeofAreasSyncDoneHasBeenSet=true;
	}

	public boolean unitGeofAreasSyncDoneHasBeenSet() {
		return unitGeofAreasSyncDoneHasBeenSet;
	}

	public boolean getUnitGeofAreasSyncSuccessful() {
		return this.unitGeofAreasSyncSuccessful;
	}

	public void setUnitGeofAreasSyncSuccessful(boolean unitGeofAreasSyncSuccessful) {
		this.unitGeofAreasSyncSuccessful=unitGeofAreasSyncSuccessful;
		this.unitGeofAreasSyncSuccessfulHasBeenSet=true;
	}

	public boolean unitGeofAreasSyncSuccessfulHasBeenSet() {
		return unitGeofAreasSyncSuccessfulHasBeenSet;
	}

	public String getUnitGeofAreasSyncError() {
		return this.unitGeofAreasSyncError;
	}

	/**
	 * Null is accepted; equals, isIdentical and hashCode all treat a null error as a distinct
	 * value that only matches another null.
	 */
	public void setUnitGeofAreasSyncError(String unitGeofAreasSyncError) {
		this.unitGeofAreasSyncError=unitGeofAreasSyncError;
		this.unitGeofAreasSyncErrorHasBeenSet=true;
	}

	public boolean unitGeofAreasSyncErrorHasBeenSet() {
		return unitGeofAreasSyncErrorHasBeenSet;
	}

	public long getOperativeTimeOffset() {
		return this.operativeTimeOffset;
	}

	public void setOperativeTimeOffset(long operativeTimeOffset) {
		this.operativeTimeOffset=operativeTimeOffset;
		this.operativeTimeOffsetHasBeenSet=true;
	}

	public boolean operativeTimeOffsetHasBeenSet() {
		return operativeTimeOffsetHasBeenSet;
	}

	public boolean getUnitGeofAreasRefreshTmp() {
		return this.unitGeofAreasRefreshTmp;
	}

	public void setUnitGeofAreasRefreshTmp(boolean unitGeofAreasRefreshTmp) {
		this.unitGeofAreasRefreshTmp=unitGeofAreasRefreshTmp;
		this.unitGeofAreasRefreshTmpHasBeenSet=true;
	}

	public boolean unitGeofAreasRefreshTmpHasBeenSet() {
		return unitGeofAreasRefreshTmpHasBeenSet;
	}

	public boolean getDeleted() {
		return this.deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted=deleted;
		this.deletedHasBeenSet=true;
	}

	public boolean deletedHasBeenSet() {
		return deletedHasBeenSet;
	}

	/**
	 * Prints every field whether or not its flag is set, so unassigned fields show as 0, false or
	 * null.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer("{");
		str.append("unitId=" + getUnitId())
			.append(" ").append("unitGeofAreasRefresh=" + getUnitGeofAreasRefresh())
			.append(" ").append("unitGeofAreasSyncStartTime=" + getUnitGeofAreasSyncStartTime())
			.append(" ").append("unitGeofAreasSyncEndTime=" + getUnitGeofAreasSyncEndTime())
			.append(" ").append("unitGeofAreasSyncDone=" + getUnitGeofAreasSyncDone())
			.append(" ").append("unitGeofAreasSyncSuccessful=" + getUnitGeofAreasSyncSuccessful())
			.append(" ").append("unitGeofAreasSyncError=" + getUnitGeofAreasSyncError())
			.append(" ").append("operativeTimeOffset=" + getOperativeTimeOffset())
			.append(" ").append("unitGeofAreasRefreshTmp=" + getUnitGeofAreasRefreshTmp())
			.append(" ").append("deleted=" + getDeleted())
		;
		str.append('}');
		return(str.toString());
	}

	/**
	 * True only after unitId has been assigned; the default constructor alone leaves it false,
	 * while the other constructors set it.
	 */
	protected boolean hasIdentity() {
		boolean ret = true;
		ret = ret && unitIdHasBeenSet;
		return ret;
	}

	/**
	 * Compares state without unitId, so records for units 1 and 2 with the same sync data count as
	 * identical; flags and the key object are ignored, and a null or foreign object gives false.
	 */
	public boolean isIdentical(Object other) {
		if(other instanceof GeofUnitModelValue) {
			GeofUnitModelValue that = (GeofUnitModelValue)other;
			boolean lEquals = true;
			lEquals = lEquals && this.unitGeofAreasRefresh==that.unitGeofAreasRefresh;
			lEquals = lEquals && this.unitGeofAreasSyncStartTime==that.unitGeofAreasSyncStartTime;
			lEquals = lEquals && this.unitGeofAreasSyncEndTime==that.unitGeofAreasSyncEndTime;
			lEquals = lEquals && this.unitGeofAreasSyncDone==that.unitGeofAreasSyncDone;
			lEquals = lEquals && this.unitGeofAreasSyncSuccessful==that.unitGeofAreasSyncSuccessful;
			if (this.unitGeofAreasSyncError==null) {
				lEquals = lEquals && (that.unitGeofAreasSyncError==null);
			} else {
				lEquals = lEquals && this.unitGeofAreasSyncError.equals(that.unitGeofAreasSyncError);
			}
			lEquals = lEquals && this.operativeTimeOffset==that.operativeTimeOffset;
			lEquals = lEquals && this.unitGeofAreasRefreshTmp==that.unitGeofAreasRefreshTmp;
			lEquals = lEquals && this.deleted==that.deleted;
			return lEquals;
		}
		return false;
	}

	/**
	 * Routes to the typed overload only for GeofUnitModelValue instances, so null or other types
	 * return false.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof GeofUnitModelValue) ) return false;
		return this.equals( (GeofUnitModelValue) other );
	}

	/**
	 * Compares all ten data fields including unitId, with a null-safe string check. The HasBeenSet
	 * flags and the primaryKey object play no part, so a default instance equals one whose fields
	 * were explicitly set to 0, false and null.
	 */
	public boolean equals(GeofUnitModelValue that) {
		if (this == that) return true;
		if (null == that) return false;

		if(this.unitId != that.unitId) {
			return false;
		}
		if(this.unitGeofAreasRefresh != that.unitGeofAreasRefresh) {
			return false;
		}
		if(this.unitGeofAreasSyncStartTime != that.unitGeofAreasSyncStartTime) {
			return false;
		}
		if(this.unitGeofAreasSyncEndTime != that.unitGeofAreasSyncEndTime) {
			return false;
		}
		if(this.unitGeofAreasSyncDone != that.unitGeofAreasSyncDone) {
			return false;
		}
		if(this.unitGeofAreasSyncSuccessful != that.unitGeofAreasSyncSuccessful) {
			return false;
		}
		// Reference-equal strings, including both null, skip the content check; a null on one side
		// only is a mismatch.
		if(this.unitGeofAreasSyncError != that.unitGeofAreasSyncError) {
			if(this.unitGeofAreasSyncError==null || that.unitGeofAreasSyncError==null) {
				return false;
			}
			if(this.unitGeofAreasSyncError.equals(that.unitGeofAreasSyncError)==false) {
				return false;
			}
		}
		if(this.operativeTimeOffset != that.operativeTimeOffset) {
			return false;
		}
		if(this.unitGeofAreasRefreshTmp != that.unitGeofAreasRefreshTmp) {
			return false;
		}
		if(this.deleted != that.deleted) {
			return false;
		}
		return true;
	}

	/**
	 * This is a shallow copy, except that the clone gets its own primaryKey object, so setUnitId on
	 * one does not change the key of the other.
	 */
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		// Unlike the copy constructor, super.clone keeps the source's HasBeenSet flags as they are
		// and shares the error string.
		GeofUnitModelValue other = (GeofUnitModelValue) super.clone();
		other.primaryKey = new GeofUnitModelPK(other.getUnitId());
		return other;
	}


	/**
	 * Each call returns a new view bound to this instance, so later setter calls show through it.
	 */
	public ReadOnlyGeofUnitModelValue getReadOnlyGeofUnitModelValue() {
		return new ReadOnlyGeofUnitModelValue();
	}

	/**
	 * Uses the same fields as equals, keeping equal values on equal hashes; longs fold their two
	 * halves by XOR, and booleans map true to 0 and false to 1. For unitId 1 the first step gives
	 * 37*17+1 = 630.
	 */
	public int hashCode(){
		int result = 17;
		result = 37*result + ((int) (unitId ^ (unitId >>> 32)));
		result = 37*result + (unitGeofAreasRefresh ? 0 : 1);
		result = 37*result + ((int) (unitGeofAreasSyncStartTime ^ (unitGeofAreasSyncStartTime >>> 32)));
		result = 37*result + ((int) (unitGeofAreasSyncEndTime ^ (unitGeofAreasSyncEndTime >>> 32)));
		result = 37*result + (unitGeofAreasSyncDone ? 0 : 1);
		result = 37*result + (unitGeofAreasSyncSuccessful ? 0 : 1);
		result = 37*result + (unitGeofAreasSyncError != null ? unitGeofAreasSyncError.hashCode() : 0);
		result = 37*result + ((int) (operativeTimeOffset ^ (operativeTimeOffset >>> 32)));
		result = 37*result + (unitGeofAreasRefreshTmp ? 0 : 1);
		result = 37*result + (deleted ? 0 : 1);

		return result;
	}

	/**
	 * The overload is chosen by the argument's static type: a Set keeps Set semantics in its
	 * synchronized wrapper, and anything else gets the plain Collection wrapper.
	 */
	private static java.util.Collection wrapCollection(java.util.Collection input) {
		return java.util.Collections.synchronizedCollection(input);
	}

	private static java.util.Set wrapCollection(java.util.Set input) {
		return java.util.Collections.synchronizedSet(input);
	}

	/**
	 * Unmodifiable views reject writes but still reflect changes made to the wrapped collection.
	 */
	private static java.util.Collection wrapReadOnly(java.util.Collection input) {
		return java.util.Collections.unmodifiableCollection(input);
	}

	private static java.util.Set wrapReadOnly(java.util.Set input) {
		return java.util.Collections.unmodifiableSet(input);
	}

	/**
	 * Getter-only view that reads the owning instance's fields directly through its implicit outer
	 * reference, so it has no state of its own.
	 */
	private final class ReadOnlyGeofUnitModelValue implements Cloneable, Serializable {
		private GeofUnitModelValue underlying() {
			return GeofUnitModelValue.this;
		}

		public long getUnitId() {
			return underlying().unitId ;
		}

		public boolean getUnitGeofAreasRefresh() {
			return underlying().unitGeofAreasRefresh ;
		}

		public long getUnitGeofAreasSyncStartTime() {
			return underlying().unitGeofAreasSyncStartTime ;
		}

		public long getUnitGeofAreasSyncEndTime() {
			return underlying().unitGeofAreasSyncEndTime ;
		}

		public boolean getUnitGeofAreasSyncDone() {
			return underlying().unitGeofAreasSyncDone ;
		}

		public boolean getUnitGeofAreasSyncSuccessful() {
			return underlying().unitGeofAreasSyncSuccessful ;
		}

		public String getUnitGeofAreasSyncError() {
			return underlying().unitGeofAreasSyncError ;
		}

		public long getOperativeTimeOffset() {
			return underlying().operativeTimeOffset ;
		}

		public boolean getUnitGeofAreasRefreshTmp() {
			return underlying().unitGeofAreasRefreshTmp ;
		}

		public boolean getDeleted() {
			return underlying().deleted ;
		}

		/**
		 * Scales the owner's hash by 101, consistent with equals delegating to the owners.
		 */
		public int hashCode() {
			return 101 * underlying().hashCode();
		}

		public boolean equals(Object o) {
			if(o instanceof ReadOnlyGeofUnitModelValue) {
				return this.equals((ReadOnlyGeofUnitModelValue)o);
			}
			return false;
		}

		/**
		 * Two views are equal when their owning values are equal under equals(GeofUnitModelValue),
		 * even if the owners are distinct objects.
		 */
		public boolean equals(ReadOnlyGeofUnitModelValue that) {
			if(that == null) return false;
			return underlying().equals(that.underlying());
		}
	}
}
