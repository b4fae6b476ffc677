/*
 * Holds one current-state cache record as a serializable value object: ten data fields, each
 * paired with a flag that records whether it was ever set, plus a CurrentStateCachePK that the id
 * setters keep in step with unitId and stateModelId. The constructors and setPrimaryKey all route
 * the ids through setUnitId and setStateModelId, or copy them before building the key, so the key
 * and the id fields agree. equals and hashCode use every data field. isIdentical compares only the
 * non-key fields. A read-only inner view forwards to the live fields of the object that created
 * it.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class CurrentStateCacheValue
	implements Serializable, Cloneable
{
	private long unitId;
	/**
	 * Every HasBeenSet flag starts false and turns true only through its setter or the copy
	 * constructor. Reading a getter cannot tell an unset field from one set to 0 or false; these
	 * flags can.
	 */
	private boolean unitIdHasBeenSet = false;

	private long stateModelId;
	private boolean stateModelIdHasBeenSet = false;

	private long state;
	private boolean stateHasBeenSet = false;

	private long stateIdPrevious;
	private boolean stateIdPreviousHasBeenSet = false;

	private long pkStatePrevious;
	private boolean pkStatePreviousHasBeenSet = false;

	private long beginReceiveTime;
	private boolean beginReceiveTimeHasBeenSet = false;

	private long beginTime;
	private boolean beginTimeHasBeenSet = false;

	private boolean dontValidateNext;
	private boolean dontValidateNextHasBeenSet = false;

	private String remark;
	private boolean remarkHasBeenSet = false;

	private boolean areaTrusted;
	private boolean areaTrustedHasBeenSet = false;

	/** The pk of the entity represented by this value object. */
	private CurrentStateCachePK primaryKey;

	public CurrentStateCacheValue()
	{
		// The key is created empty so that later calls to setUnitId and setStateModelId have a
		// non-null key to mirror the ids into. The ids themselves stay 0 and their flags stay
		// false.
		primaryKey = new CurrentStateCachePK();
	}

	public CurrentStateCacheValue(
		long unitId,
		long stateModelId,
		long state,
		long stateIdPrevious,
		long pkStatePrevious,
		long beginReceiveTime,
		long beginTime,
		boolean dontValidateNext,
		String remark,
		boolean areaTrusted)
	{
		// At this point getUnitId() and getStateModelId() still return 0, so the key starts as (0,
		// 0). The setters below find primaryKey non-null and write the real ids into it. Moving
		// this line below them would leave the key at (0, 0).
		this.primaryKey = new CurrentStateCachePK(this.getUnitId(), this.getStateModelId());
		this.setUnitId(unitId);
		this.setStateModelId(stateModelId);
		this.setState(state);
		this.setStateIdPrevious(stateIdPrevious);
		this.setPkStatePrevious(pkStatePrevious);
		this.setBeginReceiveTime(beginReceiveTime);
		this.setBeginTime(beginTime);
		this.setDontValidateNext(dontValidateNext);
		this.setRemark(remark);
		this.setAreaTrusted(areaTrusted);
	}

	public CurrentStateCacheValue(CurrentStateCacheValue otherValue)
	{
		// Every flag is set to true whether or not it was set on otherValue, so the copy reports
		// all fields as set. The remark reference is shared, not copied.
		this.unitId = otherValue.unitId;
		this.unitIdHasBeenSet = true;
		this.stateModelId = otherValue.stateModelId;
		this.stateModelIdHasBeenSet = true;
		this.state = otherValue.state;
		this.stateHasBeenSet = true;
		this.stateIdPrevious = otherValue.stateIdPrevious;
		this.stateIdPreviousHasBeenSet = true;
		this.pkStatePrevious = otherValue.pkStatePrevious;
		this.pkStatePreviousHasBeenSet = true;
		this.beginReceiveTime = otherValue.beginReceiveTime;
		this.beginReceiveTimeHasBeenSet = true;
		this.beginTime = otherValue.beginTime;
		this.beginTimeHasBeenSet = true;
		this.dontValidateNext = otherValue.dontValidateNext;
		this.dontValidateNextHasBeenSet = true;
		this.remark = otherValue.remark;
		this.remarkHasBeenSet = true;
		this.areaTrusted = otherValue.areaTrusted;
		this.areaTrustedHasBeenSet = true;

		// The key is built after the ids are copied, so it carries otherValue's ids in a key
		// object of its own.
		this.primaryKey = new CurrentStateCachePK(this.getUnitId(), this.getStateModelId());
	}

	public CurrentStateCachePK getPrimaryKey()
	{
		return primaryKey;
	}

	public void setPrimaryKey(CurrentStateCachePK primaryKey)
	{
		// The given key object is kept, and the two setter calls then write its own ids back into
		// it. A null key fails with a NullPointerException on the field reads.
		this.primaryKey = primaryKey;		this.setUnitId(primaryKey.unitId);
		this.setStateModelId(primaryKey.stateModelId);

	}

	public long getUnitId()
	{
		return unitId;
	}

	public void setUnitId(long unitId)
	{
		this.unitId = unitId;
		this.unitIdHasBeenSet = true;
		// The guard matters only if primaryKey is null; every constructor shown assigns it before
		// any setter runs.
		if( this.primaryKey != null ) {
			this.primaryKey.setUnitId(unitId);
		}
	}

	public boolean unitIdHasBeenSet()
	{
		return unitIdHasBeenSet;
	}

	public long getStateModelId()
	{
		return stateModelId;
	}

	public void setStateModelId(long stateModelId)
	{
		this.stateModelId = stateModelId;
		this.stateModelIdHasBeenSet = true;
		if( this.primaryKey != null ) {
			this.primaryKey.setStateModelId(stateModelId);
		}
	}

	public boolean stateModelIdHasBeenSet()
	{
		return stateModelIdHasBeenSet;
	}

	public long getState()
	{
		return state;
	}

	public void setState(long state)
	{
		this.state = state;
		this.stateHasBeenSet = true;
	}

	public boolean stateHasBeenSet()
	{
		return stateHasBeenSet;
	}

	public long getStateIdPrevious()
	{
		return stateIdPrevious;
	}

	public void setStateIdPrevious(long stateIdPrevious)
	{
		this.stateIdPrevious = stateIdPrevious;
		this.stateIdPreviousHasBeenSet = true;
	}

	public boolean stateIdPreviousHasBeenSet()
	{
		return stateIdPreviousHasBeenSet;
	}

	public long getPkStatePrevious()
	{
		return pkStatePrevious;
	}

	public void setPkStatePrevious(long pkStatePrevious)
	{
		this.pkStatePrevious = pkStatePrevious;
		this.pkStatePreviousHasBeenSet = true;
	}

	public boolean pkStatePreviousHasBeenSet()
	{
		return pkStatePreviousHasBeenSet;
	}

	public long getBeginReceiveTime()
	{
		return beginReceiveTime;
	}

	public void setBeginReceiveTime(long beginReceiveTime)
	{
		this.beginReceiveTime = beginReceiveTime;
		this.beginReceiveTimeHasBeenSet = true;
	}

	public boolean beginReceiveTimeHasBeenSet()
	{
		return beginReceiveTimeHasBeenSet;
	}

	public long getBeginTime()
	{
		return beginTime;
	}

	public void setBeginTime(long beginTime)
	{
		this.beginTime = beginTime;
		this.beginTimeHasBeenSet = true;
	}

	public boolean beginTimeHasBeenSet()
	{
		return beginTimeHasBeenSet;
	}

	public boolean getDontValidateNext()
	{
		return dontValidateNext;
	}

	public void setDontValidateNext(boolean dontValidateNext)
	{
		this.dontValidateNext = dontValidateNext;
		this.dontValidateNextHasBeenSet = true;
	}

	public boolean dontValidateNextHasBeenSet()
	{
		return dontValidateNextHasBeenSet;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
		this.remarkHasBeenSet = true;
	}

	public boolean remarkHasBeenSet()
	{
		return remarkHasBeenSet;
	}

	public boolean getAreaTrusted()
	{
		return areaTrusted;
	}

	public void setAreaTrusted(boolean areaTrusted)
	{
		this.areaTrusted = areaTrusted;
		this.areaTrustedHasBeenSet = true;
	}

	public boolean areaTrustedHasBeenSet()
	{
		return areaTrustedHasBeenSet;
	}

	public String toString()
	{
		StringBuffer str = new StringBuffer("{");
		// The output is "{unitId=… stateModelId=… … areaTrusted=…}" with single spaces between
		// pairs. A null remark prints as "null".
		str.append(
			 new StringBuilder().append("unitId=").append(getUnitId()).append(" ")
				.append("stateModelId=").append(getStateModelId()).append(" ")
				.append("state=").append(getState()).append(" ")
				.append("stateIdPrevious=").append(getStateIdPrevious()).append(" ")
				.append("pkStatePrevious=").append(getPkStatePrevious()).append(" ")
				.append("beginReceiveTime=").append(getBeginReceiveTime()).append(" ")
				.append("beginTime=").append(getBeginTime()).append(" ")
				.append("dontValidateNext=").append(getDontValidateNext()).append(" ")
				.append("remark=").append(getRemark()).append(" ")
				.append("areaTrusted=").append(getAreaTrusted())
			.toString());
		str.append('}');
		return str.toString();
	}
	/** Can be overridden to provide a business specific key for the valuObject class. */
	protected boolean hasIdentity()
	{
		// This returns true only when both setUnitId and setStateModelId (or the copy constructor)
		// have run, whatever values they stored.
		boolean ret = true;
		ret = ret && this.unitIdHasBeenSet;
		ret = ret && this.stateModelIdHasBeenSet;

		return ret;
	}

	public boolean isIdentical(Object other)
	{
		// unitId and stateModelId are left out, so two values for different keys with the same
		// state data count as identical. A non-CurrentStateCacheValue argument, including null,
		// gives false.
		if (other instanceof CurrentStateCacheValue)
		{
			CurrentStateCacheValue that = (CurrentStateCacheValue)other;
			boolean lEquals = true;
			lEquals = lEquals && this.state == that.state;
			lEquals = lEquals && this.stateIdPrevious == that.stateIdPrevious;
			lEquals = lEquals && this.pkStatePrevious == that.pkStatePrevious;
			lEquals = lEquals && this.beginReceiveTime == that.beginReceiveTime;
			lEquals = lEquals && this.beginTime == that.beginTime;
			lEquals = lEquals && this.dontValidateNext == that.dontValidateNext;
			if (lEquals)
			{
				// Two null remarks match. A null remark against a non-null one does not, and the
				// null check keeps equals from being called on null.
				if ( this.remark == null ) {
					lEquals = lEquals && (that.remark == null);
				}	else {
					lEquals = lEquals && this.remark.equals( that.remark );
				}
			}
			lEquals = lEquals && this.areaTrusted == that.areaTrusted;

			return lEquals;
		} else {
			return false;
		}
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof CurrentStateCacheValue))
		{
			return false;
		}
		// The cast sends the call to the typed overload below, which compares every field
		// including both ids.
		return this.equals( (CurrentStateCacheValue) other);
	}

	public boolean equals(CurrentStateCacheValue that)
	{
		if (this == that)
		{
			return true;
		}

		if (null == that)
		{
			return false;
		}

		if( this.unitId != that.unitId ) {
			return false;
		}
		if( this.stateModelId != that.stateModelId ) {
			return false;
		}
		if( this.state != that.state ) {
			return false;
		}
		if( this.stateIdPrevious != that.stateIdPrevious ) {
			return false;
		}
		if( this.pkStatePrevious != that.pkStatePrevious ) {
			return false;
		}
		if( this.beginReceiveTime != that.beginReceiveTime ) {
			return false;
		}
		if( this.beginTime != that.beginTime ) {
			return false;
		}
		if( this.dontValidateNext != that.dontValidateNext ) {
			return false;
		}
		// The reference check first lets identical or both-null remarks pass. After that, a single
		// null fails, and only then is String.equals called.
		if (this.remark != that.remark)
		{
			if (this.remark == null || that.remark == null )     return false;
			if( !this.remark.equals( that.remark ) ) {
				return false;
			}
		}
		if( this.areaTrusted != that.areaTrusted ) {
			return false;
		}
		return true;
	}

	/**
	 * This is a shallow copy, except that the clone gets its own primaryKey. A key setter on either
	 * one therefore changes only its own key.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone copies every field and flag, so the clone starts sharing the same key object
		// until the next line replaces it.
		CurrentStateCacheValue other = (CurrentStateCacheValue)super.clone();
		other.primaryKey = new CurrentStateCachePK(getUnitId(), getStateModelId());

		return other;
	}

	public ReadOnlyCurrentStateCacheValue getReadOnlyCurrentStateCacheValue()
	{
		// Each call returns a new view. The view reads this object's fields on every access, so
		// later setter calls show through it.
		return new ReadOnlyCurrentStateCacheValue();
	}

	public int hashCode()
	{
		int result = 17;
		// Each long is folded to an int by XORing its high half into its low half. For example,
		// unitId = 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 4294967296, which casts to 0. The
		// same fields are used as in equals, so equal values hash alike.
		result = 37 * result + (int)(this.unitId ^ (this.unitId >>> 32));
		result = 37 * result + (int)(this.stateModelId ^ (this.stateModelId >>> 32));
		result = 37 * result + (int)(this.state ^ (this.state >>> 32));
		result = 37 * result + (int)(this.stateIdPrevious ^ (this.stateIdPrevious >>> 32));
		result = 37 * result + (int)(this.pkStatePrevious ^ (this.pkStatePrevious >>> 32));
		result = 37 * result + (int)(this.beginReceiveTime ^ (this.beginReceiveTime >>> 32));
		result = 37 * result + (int)(this.beginTime ^ (this.beginTime >>> 32));
		// Booleans contribute 0 for true and 1 for false.
		result = 37 * result + (this.dontValidateNext ? 0 : 1);
		result = 37 * result + (remark != null ? remark.hashCode() : 0);
		result = 37 * result + (this.areaTrusted ? 0 : 1);
		return result;
	}

	private final class ReadOnlyCurrentStateCacheValue implements Cloneable, Serializable
	{
		private CurrentStateCacheValue underlying()
		{
			return CurrentStateCacheValue.this;
		}

		public long getUnitId()
		{
			return underlying().unitId;
		}

		public long getStateModelId()
		{
			return underlying().stateModelId;
		}

		public long getState()
		{
			return underlying().state;
		}

		public long getStateIdPrevious()
		{
			return underlying().stateIdPrevious;
		}

		public long getPkStatePrevious()
		{
			return underlying().pkStatePrevious;
		}

		public long getBeginReceiveTime()
		{
			return underlying().beginReceiveTime;
		}

		public long getBeginTime()
		{
			return underlying().beginTime;
		}

		public boolean getDontValidateNext()
		{
			return underlying().dontValidateNext;
		}

		public String getRemark()
		{
			return underlying().remark;
		}

		public boolean getAreaTrusted()
		{
			return underlying().areaTrusted;
		}

		public int hashCode()
		{
			// Scaling by 101 keeps a view's hash distinct from, but derived from, the hash of its
			// underlying value.
			return 101 * underlying().hashCode();
		}

		public boolean equals(Object o)
		{
			// A view equals only another view, never a plain CurrentStateCacheValue, even one
			// holding the same data.
			if (o instanceof ReadOnlyCurrentStateCacheValue)
			{
				return this.equals((ReadOnlyCurrentStateCacheValue )o);
			}
			return false;
		}

		public boolean equals(ReadOnlyCurrentStateCacheValue that)
		{
			if (null == that)
			{
				return false;
			}

			// Two views are equal when their underlying values are equal by field, not only when
			// they wrap the same object.
			return this.underlying().equals(that.underlying());
		}
	}

	/**
	 * These helpers return synchronized or unmodifiable wrappers around the collection passed in.
	 * The Set overloads are chosen when the static argument type is Set.
	 */
	private static Collection wrapCollection(Collection input)
	{
		return Collections.synchronizedCollection(input);
	}

	private static Set wrapCollection(Set input)
	{
		return Collections.synchronizedSet(input);
	}

	private static Collection wrapReadOnly(Collection input)
	{
		return Collections.unmodifiableCollection(input);
	}

	private static Set wrapReadOnly(Set input)
	{
		return Collections.unmodifiableSet(input);
	}
}
