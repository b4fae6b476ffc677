/*
 * Serializable data holder for one keep-alive cache entry: unit id, receive timestamp and create
 * timestamp, each with a flag that turns true once its setter runs. It also holds an embedded
 * KeepAliveCachePK, which setUnitId keeps in step with the unit id. equals and hashCode use all
 * three fields, while isIdentical compares only the timestamps. A read-only view reads the live
 * fields without offering setters.
 */
package de.seldelia.wwt.logic.ejb.keepalive.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class KeepAliveCacheValue implements java.io.Serializable, Cloneable
{

	//	 --------------------------------------------------------------------------------
	//	 Section, primary key
	//	 --------------------------------------------------------------------------------

	private KeepAliveCachePK primaryKey ; 

	//	 --------------------------------------------------------------------------------
	//	 Section, attributes
	//	 --------------------------------------------------------------------------------
	private long unitId;
	/**
	 * The flags let a caller tell an explicitly assigned value, including zero, from one never
	 * set, and hasIdentity depends on the unit-id flag.
	 */
	private boolean unitIdHasBeenSet = false;
	private long receiveTimeStamp;
	private boolean receiveTimeStampHasBeenSet = false;
	private long createTimeStamp;
	private boolean createTimeStampHasBeenSet = false;


	//	 --------------------------------------------------------------------------------
	//	 Section, constructors
	//	 --------------------------------------------------------------------------------

	public KeepAliveCacheValue()
	{
		// The key exists from construction, so later setUnitId calls update it.
		primaryKey=new KeepAliveCachePK();
	}

	public KeepAliveCacheValue(
		long unitId,
		long receiveTimeStamp,
		long createTimeStamp)
	{
		// The key is first created with the current unitId, which is still 0. setUnitId on the
		// next line then overwrites it with the argument, because primaryKey is already non-null.
		primaryKey=new KeepAliveCachePK(getUnitId());
		setUnitId(unitId);
		setReceiveTimeStamp(receiveTimeStamp);
		setCreateTimeStamp(createTimeStamp);
	}

	public KeepAliveCacheValue(KeepAliveCacheValue otherValue) 
	{
		// todo check to use getters instead of direct var access
		unitId = otherValue.unitId;
		// The copy marks every field as set even if otherValue never set them. It builds its own
		// key from the copied unitId instead of sharing otherValue's key.
		unitIdHasBeenSet = true;
		receiveTimeStamp = otherValue.receiveTimeStamp;
		receiveTimeStampHasBeenSet = true;
		createTimeStamp = otherValue.createTimeStamp;
		createTimeStampHasBeenSet = true;
		primaryKey=new KeepAliveCachePK(getUnitId());
	}

	//	 --------------------------------------------------------------------------------
	//	 Section, primary key methods
	//	 --------------------------------------------------------------------------------


	public KeepAliveCachePK getPrimaryKey()
	{
		return primaryKey;
	}

	public void setPrimaryKey(KeepAliveCachePK primaryKey)
	{
		// The key object is stored as given, so later setUnitId calls also change the caller's
		// key. setUnitId also marks the unit id as set, and a null argument throws
		// NullPointerException on this line's neighbour reading primaryKey.unitId.
		this.primaryKey = primaryKey;
		setUnitId(primaryKey.unitId);
	}


	//	 --------------------------------------------------------------------------------
	//	 Section, attribute methods
	//	 --------------------------------------------------------------------------------

	public long getUnitId() 
	{
		return unitId;
	} 

	public void setUnitId(long unitId)
	{
		this.unitId = unitId;
		unitIdHasBeenSet = true;
		// Keeps getPrimaryKey().getUnitId() equal to unitId whenever a key is present.
		if (primaryKey != null) primaryKey.setUnitId(unitId);
	}

	public boolean unitIdHasBeenSet()  {return unitIdHasBeenSet ;} 

	public long getReceiveTimeStamp() 
	{
		return receiveTimeStamp;
	} 

	public void setReceiveTimeStamp(long receiveTimeStamp)
	{
		this.receiveTimeStamp = receiveTimeStamp;
		receiveTimeStampHasBeenSet = true;
	}

	public boolean receiveTimeStampHasBeenSet()  {return receiveTimeStampHasBeenSet ;} 

	public long getCreateTimeStamp() 
	{
		return createTimeStamp;
	} 

	public void setCreateTimeStamp(long createTimeStamp)
	{
		this.createTimeStamp = createTimeStamp;
		createTimeStampHasBeenSet = true;
	}

	public boolean createTimeStampHasBeenSet()  {return createTimeStampHasBeenSet ;} 


	//	 --------------------------------------------------------------------------------
	//	 Section, toString() equalsIdentity() equals() clone()
	//	 --------------------------------------------------------------------------------

	public String toString()
	{
		StringBuffer str = new StringBuffer("{");
		str.append("unitId=" + getUnitId() + " ");
		str.append("receiveTimeStamp=" + getReceiveTimeStamp() + " ");
		str.append("createTimeStamp=" + getCreateTimeStamp());
		str.append('}');
		return(str.toString());
	}

	protected boolean hasIdentity() 
	{
		// Only whether the unit id was assigned counts, not its value, so an explicitly set 0
		// still gives identity.
		boolean ret = true;
		ret = ret && unitIdHasBeenSet;
		return ret;
	}

	public boolean isIdentical (Object other)
	{
		// Unlike equals, this ignores unitId: entries for units 1 and 2 with the same two
		// timestamps are identical here but not equal.
		if (other  instanceof KeepAliveCacheValue) 
		{
			KeepAliveCacheValue that = (KeepAliveCacheValue) other;
			boolean lEquals = true;
			lEquals = lEquals && this.receiveTimeStamp == that.receiveTimeStamp;
			lEquals = lEquals && this.createTimeStamp == that.createTimeStamp;
			return lEquals;
		}
		else
		{
			return false;
		}
	}

	public boolean equals (Object other)
	{
		if (!(other  instanceof KeepAliveCacheValue)) return false;
		return this.equals( (KeepAliveCacheValue) other);
	}

	public boolean equals(KeepAliveCacheValue that)
	{
		if (this == that) return true;
		if (null == that) return false;
		// All three fields must match, while the key object and the set-flags are not compared.
		if (this.unitId != that.unitId) return false;
		if (this.receiveTimeStamp != that.receiveTimeStamp) return false;
		if (this.createTimeStamp != that.createTimeStamp) return false;
		return true;
	}

	public Object clone() throws CloneNotSupportedException 
	{
		// The clone gets its own primaryKey object, so setUnitId on either one leaves the other's
		// key untouched.
		KeepAliveCacheValue other = (KeepAliveCacheValue) super.clone();
		// A null key stays null in the clone, because super.clone copied the null reference.
		if (primaryKey != null) other.primaryKey = new KeepAliveCachePK(getUnitId());
		return other;
	}

	//	 --------------------------------------------------------------------------------
	//	 Section, collection support - for One-To-Many and Many-To-Many
	//	 --------------------------------------------------------------------------------
	public ReadOnlyKeepAliveCacheValue getReadOnlyKeepAliveCacheValue()
	{
		// Each call returns a new view bound to this object, so the view shows later changes made
		// through the setters.
		return new ReadOnlyKeepAliveCacheValue();
	}

	//	 --------------------------------------------------------------------------------
	//	 Section, validation support
	//	 --------------------------------------------------------------------------------

	public int hashCode()
	{
		int result = 17;
		// Each long is folded to an int by XORing its high and low halves before mixing with 37.
		// With all three fields 0, the result is 17·37·37·37 = 861101.
		result = 37*result + ((int) ((this.unitId ^(this.unitId >>> 32))));
		result = 37*result + ((int) ((this.receiveTimeStamp ^(this.receiveTimeStamp >>> 32))));
		result = 37*result + ((int) ((this.createTimeStamp ^(this.createTimeStamp >>> 32))));
		return result;
	}

	//	 --------------------------------------------------------------------------------
	//	 Section, helper methods
	//	 --------------------------------------------------------------------------------

	/**
    * Wraps a collection as a synchronized collection
    * @param input that collection that should be wrapped
    */
	private static Collection wrapCollection(Collection input)
	{
		// Each call on the wrapper is synchronized, but iterating over it still needs a
		// synchronized block on the wrapper.
		return Collections.synchronizedCollection(input);
	}

	/**
    * Wraps a set as a synchronized set
    * @param input that set that should be wrapped
    */
	private static Set wrapCollection(Set input)
	{
		return Collections.synchronizedSet(input);
	}

	/**
    * Wraps a collection as a read-only collection
    * @param input that collection that should be wrapped
    */
	private static Collection wrapReadOnly(Collection input)
	{
		// Writes through the returned view throw UnsupportedOperationException, while later
		// changes to input still show through it.
		return Collections.unmodifiableCollection(input);
	}

	/**
    * Wraps a set as a read-only set
    * @param input that set that should be wrapped
    */
	private static Set wrapReadOnly(Set input)
	{
		return Collections.unmodifiableSet(input);
	}


	//	 --------------------------------------------------------------------------------
	//	 Section, readonly value object class
	//	 --------------------------------------------------------------------------------
	private final class ReadOnlyKeepAliveCacheValue implements Cloneable, Serializable
	{
		/**
		 * The view has no fields of its own, and all of its data comes from the enclosing
		 * instance.
		 */
		private KeepAliveCacheValue underlying()
		{
			return KeepAliveCacheValue.this;
		}

		public long getUnitId() {
			return underlying().unitId;
		} 

		public long getReceiveTimeStamp() {
			return underlying().receiveTimeStamp;
		} 

		public long getCreateTimeStamp() {
			return underlying().createTimeStamp;
		} 

		public int hashCode()
		{
			// The hash is the underlying value's hash times 101, with int overflow wrapping, so
			// equal views get equal hashes.
			return 101*underlying().hashCode();
		}

		public boolean equals(Object o)
		{
			if (o instanceof ReadOnlyKeepAliveCacheValue)
			{
				return this.equals((ReadOnlyKeepAliveCacheValue) o);
			}
			else
			{
				return false;
			}
		}

		public boolean equals(ReadOnlyKeepAliveCacheValue that)
		{
			if (null == that)
			{
				return false;
			}
			// Two views are equal when their underlying values match on unitId and both
			// timestamps. A view never equals a plain KeepAliveCacheValue.
			return this.underlying().equals(that.underlying());
		}

	}
}
