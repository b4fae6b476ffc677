/*
 * A serializable, cloneable value object carrying seven notify-cache fields, each with a flag that
 * a setter or constructor sets once the field has been assigned. unitId and messageId are also
 * held in a CurrentNotifyCachePK key object. setUnitId and setMessageId write into that key
 * whenever it exists, and setPrimaryKey copies a new key's ids back into the fields. equals and
 * hashCode cover all seven fields but ignore the flags and the key object, while isIdentical
 * leaves out the two ids. getReadOnlyCurrentNotifyCacheValue returns a getter-only view that reads
 * this live instance.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class CurrentNotifyCacheValue implements Serializable, Cloneable
{
	/**
	 * @uml.property  name="unitId"
	 */
	private long unitId;

	/**
	 * @uml.property  name="unitIdHasBeenSet"
	 */
	private boolean unitIdHasBeenSet = false;

	/**
	 * @uml.property  name="messageId"
	 */
	private long messageId;

	/**
	 * @uml.property  name="messageIdHasBeenSet"
	 */
	private boolean messageIdHasBeenSet = false;
	
	/**
	 * Create time of notify
	 * @uml.property  name="createTime"
	 */
	private long createTime;

	/**
	 * @uml.property  name="createTimeHasBeenSet"
	 */
	private boolean createTimeHasBeenSet = false;
	
	/**
	 * @uml.property  name="entry"
	 */
	private boolean entry;

	/**
	 * @uml.property  name="entryHasBeenSet"
	 */
	private boolean entryHasBeenSet = false;
	
	/**
	 * @uml.property  name="remark"
	 */
	private String remark;

	/**
	 * @uml.property  name="remarkHasBeenSet"
	 */
	private boolean remarkHasBeenSet = false;
	
	/**
	 * @uml.property  name="receiveTime"
	 */
	private long receiveTime;

	/**
	 * @uml.property  name="receiveTimeHasBeenSet"
	 */
	private boolean receiveTimeHasBeenSet = false;
	
	/**
	 * @uml.property  name="historyId"
	 */
	private long historyId;

	/**
	 * @uml.property  name="historyIdHasBeenSet"
	 */
	private boolean historyIdHasBeenSet = false;
	
	/**
	 * @uml.property  name="primaryKey"
	 * @uml.associationEnd  
	 */
	private CurrentNotifyCachePK primaryKey;

	/**
	 * Only the key is created here, with all flags still false, so hasIdentity stays false until
	 * both ids have been set.
	 */
	public CurrentNotifyCacheValue()
	{
		this.primaryKey = new CurrentNotifyCachePK();
	}

	public CurrentNotifyCacheValue(
			
			long unitId, 
			long messageId, 
			long createTime, 
			boolean entry, 
			String remark, 
			long receiveTime, 
			long historyId)
	{
		// The key is built before the ids are assigned, so it starts from the field defaults 0 and
		// 0. The setUnitId and setMessageId calls below then write the real ids into it. That
		// works only because primaryKey is already non-null at that point.
		this.primaryKey = new CurrentNotifyCachePK(getUnitId(), getMessageId());
		
		setUnitId(unitId);

		setMessageId(messageId);

		setCreateTime(createTime);

		setEntry(entry);

		setRemark(remark);

		setReceiveTime(receiveTime);

		setHistoryId(historyId);

	}
	
	public CurrentNotifyCacheValue(CurrentNotifyCacheValue otherValue)
	{
		this.unitId = otherValue.unitId;
		
		// Each flag is set to true unconditionally rather than copied from otherValue, so a copy
		// reports every field as set even if the source never assigned some of them.
		this.unitIdHasBeenSet = true;

		this.messageId = otherValue.messageId;
		
		this.messageIdHasBeenSet = true;

		this.createTime = otherValue.createTime;
		
		this.createTimeHasBeenSet = true;

		this.entry = otherValue.entry;
		
		this.entryHasBeenSet = true;

		this.remark = otherValue.remark;
		
		this.remarkHasBeenSet = true;

		this.receiveTime = otherValue.receiveTime;
		
		this.receiveTimeHasBeenSet = true;

		this.historyId = otherValue.historyId;
		
		this.historyIdHasBeenSet = true;

		// A new key is built from the copied ids instead of sharing otherValue's key, so id
		// setters on one object do not move the other's key.
		this.primaryKey = new CurrentNotifyCachePK(getUnitId(), getMessageId());

	}

	/**
	 * @return
	 * @uml.property  name="primaryKey"
	 */
	public CurrentNotifyCachePK getPrimaryKey()
	{
		return primaryKey;
	}

	/**
	 * @param primaryKey
	 * @uml.property  name="primaryKey"
	 */
	public void setPrimaryKey(CurrentNotifyCachePK primaryKey)
	{
		// The caller's key object itself is stored, and the two setters only write its own ids
		// back into it. Later setUnitId or setMessageId calls on this value therefore change the
		// caller's key too. A null argument throws NullPointerException on the next line, after
		// the field has already been replaced.
		this.primaryKey = primaryKey;

		setUnitId(primaryKey.unitId);
		setMessageId(primaryKey.messageId);
	}

	/**
	 * @return
	 * @uml.property  name="unitId"
	 */
	public long getUnitId()
	{
		return unitId;
	}

	/**
	 * @param unitId
	 * @uml.property  name="unitId"
	 */
	public void setUnitId(long unitId)
	{
		this.unitId = unitId;
		this.unitIdHasBeenSet = true;

		// Keeps the key in step with the field. The guard covers the case where no key object is
		// present.
		if (this.primaryKey != null) {
			this.primaryKey.setUnitId(unitId);
		}

	}

	/**
	 * @return
	 * @uml.property  name="unitIdHasBeenSet"
	 */
	public boolean unitIdHasBeenSet()
	{
		return unitIdHasBeenSet;
	}

	/**
	 * @return
	 * @uml.property  name="messageId"
	 */
	public long getMessageId()
	{
		return messageId;
	}

	/**
	 * @param messageId
	 * @uml.property  name="messageId"
	 */
	public void setMessageId(long messageId)
	{
		this.messageId = messageId;
		this.messageIdHasBeenSet = true;

		if (this.primaryKey != null) {
			this.primaryKey.setMessageId(messageId);
		}

	}

	/**
	 * @return
	 * @uml.property  name="messageIdHasBeenSet"
	 */
	public boolean messageIdHasBeenSet()
	{
		return messageIdHasBeenSet;
	}

	/**
	 * @return
	 * @uml.property  name="createTime"
	 */
	public long getCreateTime()
	{
		return createTime;
	}

	/**
	 * @param createTime
	 * @uml.property  name="createTime"
	 */
	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
		this.createTimeHasBeenSet = true;

	}

	/**
	 * @return
	 * @uml.property  name="createTimeHasBeenSet"
	 */
	public boolean createTimeHasBeenSet()
	{
		return createTimeHasBeenSet;
	}

	/**
	 * @return
	 * @uml.property  name="entry"
	 */
	public boolean getEntry()
	{
		return entry;
	}

	/**
	 * @param entry
	 * @uml.property  name="entry"
	 */
	public void setEntry(boolean entry)
	{
		this.entry = entry;
		this.entryHasBeenSet = true;

	}

	/**
	 * @return
	 * @uml.property  name="entryHasBeenSet"
	 */
	public boolean entryHasBeenSet()
	{
		return entryHasBeenSet;
	}

	/**
	 * @return
	 * @uml.property  name="remark"
	 */
	public String getRemark()
	{
		return remark;
	}

	/**
	 * @param remark
	 * @uml.property  name="remark"
	 */
	public void setRemark(String remark)
	{
		this.remark = remark;
		this.remarkHasBeenSet = true;

	}

	/**
	 * @return
	 * @uml.property  name="remarkHasBeenSet"
	 */
	public boolean remarkHasBeenSet()
	{
		return remarkHasBeenSet;
	}

	/**
	 * @return
	 * @uml.property  name="receiveTime"
	 */
	public long getReceiveTime()
	{
		return receiveTime;
	}

	/**
	 * @param receiveTime
	 * @uml.property  name="receiveTime"
	 */
	public void setReceiveTime(long receiveTime)
	{
		this.receiveTime = receiveTime;
		this.receiveTimeHasBeenSet = true;

	}

	/**
	 * @return
	 * @uml.property  name="receiveTimeHasBeenSet"
	 */
	public boolean receiveTimeHasBeenSet()
	{
		return receiveTimeHasBeenSet;
	}

	/**
	 * @return
	 * @uml.property  name="historyId"
	 */
	public long getHistoryId()
	{
		return historyId;
	}

	/**
	 * @param historyId
	 * @uml.property  name="historyId"
	 */
	public void setHistoryId(long historyId)
	{
		this.historyId = historyId;
		this.historyIdHasBeenSet = true;

	}

	/**
	 * @return
	 * @uml.property  name="historyIdHasBeenSet"
	 */
	public boolean historyIdHasBeenSet()
	{
		return historyIdHasBeenSet;
	}

	public String toString()
	{
		// Produces, for example, "{unitId=1 messageId=2 createTime=0 entry=false remark=null
		// receiveTime=0 historyId=0}". A null remark is printed as "null".
		StringBuffer buffer = new StringBuffer("{");
		
		buffer.append
		(
				new StringBuilder()

				.append("unitId=").append(getUnitId())
				.append(" ")
				.append("messageId=").append(getMessageId())
				.append(" ")
				.append("createTime=").append(getCreateTime())
				.append(" ")
				.append("entry=").append(getEntry())
				.append(" ")
				.append("remark=").append(getRemark())
				.append(" ")
				.append("receiveTime=").append(getReceiveTime())
				.append(" ")
				.append("historyId=").append(getHistoryId())
				
				.toString()
				
		);

		buffer.append('}');

		return buffer.toString();
	}

	/**
	 * True only when both ids have been assigned. That holds after the seven-argument or copy
	 * constructor, but not after the no-argument one until both id setters have run.
	 */
	protected boolean hasIdentity()
	{
		boolean ret = true;

		ret = ret && unitIdHasBeenSet;
		ret = ret && messageIdHasBeenSet;
		
		return ret;
	}

	 /**
	  * Compares only the five non-id fields, so two values with different unitId or messageId but
	  * the same content count as identical. A null or foreign-typed argument fails the instanceof
	  * test and yields false.
	  */
	 public boolean isIdentical(Object other)
	 {
		 if (other instanceof CurrentNotifyCacheValue)	{
			 CurrentNotifyCacheValue that = (CurrentNotifyCacheValue) other;
			 boolean lEquals = true;	
			 lEquals = lEquals && this.createTime == that.createTime;
			 lEquals = lEquals && this.entry == that.entry;
			 if (this.remark == null) {
				 lEquals = lEquals && that.remark == null;
			 } else {
				 lEquals = lEquals && this.remark.equals(that.remark);
			 }
			 lEquals = lEquals && this.receiveTime == that.receiveTime;
			 lEquals = lEquals && this.historyId == that.historyId;

		 return lEquals;
	 }
	
	return false;
	 }

	/**
	 * A null argument fails instanceof and returns false. Otherwise the call goes to the typed
	 * overload below.
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof CurrentNotifyCacheValue)) {
			return false;
		}
		return this.equals((CurrentNotifyCacheValue) other);
	}

	/**
	 * Field-by-field equality over all seven fields. The HasBeenSet flags and the primaryKey
	 * object take no part.
	 */
	public boolean equals(CurrentNotifyCacheValue that)
	{
		if (this == that) {
			return true;
		}
		if (null == that) {
			return false;
		}

		if (this.unitId != that.unitId) {
			return false;
		}

		if (this.messageId != that.messageId) {
			return false;
		}

		if (this.createTime != that.createTime) {
			return false;
		}

		if (this.entry != that.entry) {
			return false;
		}

		// The reference test handles the same string and the both-null case at once. Past it, a
		// null on only one side means the values are unequal.
		if (this.remark != that.remark) {
			if (this.remark == null || that.remark == null) {
				return false;
			}

			if (!this.remark.equals(that.remark)) {
				return false;
			}
		}

		if (this.receiveTime != that.receiveTime) {
			return false;
		}

		if (this.historyId != that.historyId) {
			return false;
		}

		return true;
	}

	/**
	 * This is a shallow copy, except that the clone gets its own primaryKey. Setting an id on one
	 * does not change the other's key.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone copies the HasBeenSet flags as they are, unlike the copy constructor, which
		// forces them all to true.
		CurrentNotifyCacheValue other = (CurrentNotifyCacheValue) super.clone();
		other.primaryKey = new CurrentNotifyCachePK(getUnitId(), getMessageId());
		return other;
	}

	/**
	 * Each call returns a new view bound to this instance, so later changes made through the
	 * setters show through every view.
	 */
	public ReadOnlyCurrentNotifyCacheValue getReadOnlyCurrentNotifyCacheValue()
	{
		return new ReadOnlyCurrentNotifyCacheValue();
	}

	public int hashCode()
	{
		// This uses the 17/37 scheme over the same seven fields that equals compares, so equal
		// values always produce equal hashes.
		int result = 17;

		// Each long is folded by XORing its high half into its low half. For example, unitId
		// 4294967297 gives 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0.
		result = 37 * result + ((int) (this.unitId ^ (this.unitId >>> 32)));

		result = 37 * result + ((int) (this.messageId ^ (this.messageId >>> 32)));

		result = 37 * result + ((int) (this.createTime ^ (this.createTime >>> 32)));

		// true contributes 0 and false contributes 1.
		result = 37 * result + (this.entry ? 0 : 1);

		result = 37 * result + ((this.remark != null) ? this.remark.hashCode() : 0);

		result = 37 * result + ((int) (this.receiveTime ^ (this.receiveTime >>> 32)));

		result = 37 * result + ((int) (this.historyId ^ (this.historyId >>> 32)));

		return result;
	}

	private static Collection wrapCollection(final Collection input)
	{
		// The returned view routes each call through one shared lock. Iterating over it still
		// requires the caller to synchronize on the view.
		return Collections.synchronizedCollection(input);
	}

	private static Set wrapCollection(final Set input)
	{
		return Collections.synchronizedSet(input);
	}

	private static Collection wrapReadOnly(final Collection input)
	{
		// Rejects mutation through the view, but changes made to input itself still show through.
		return Collections.unmodifiableCollection(input);
	}

	private static Set wrapReadOnly(final Set input)
	{
		return Collections.unmodifiableSet(input);
	}

	/**
	 * A view with getters only, with no setters, that reads the enclosing object's fields directly
	 * every time. It therefore never holds a snapshot.
	 */
	private final class ReadOnlyCurrentNotifyCacheValue implements Cloneable, Serializable
	{
		private CurrentNotifyCacheValue underlying()
		{
			return CurrentNotifyCacheValue.this;
		}

		public long getUnitId()
		{
			return this.underlying().unitId;
		}

		public long getMessageId()
		{
			return this.underlying().messageId;
		}

		public long getCreateTime()
		{
			return this.underlying().createTime;
		}

		public boolean getEntry()
		{
			return this.underlying().entry;
		}

		public String getRemark()
		{
			return this.underlying().remark;
		}

		public long getReceiveTime()
		{
			return this.underlying().receiveTime;
		}

		public long getHistoryId()
		{
			return this.underlying().historyId;
		}

		public int hashCode()
		{
			// Multiplying by 101 keeps the view's hash apart from the hash of its underlying
			// value. An int overflow simply wraps.
			return 101 * this.underlying().hashCode();
		}

		public boolean equals(Object o)
		{
			if (o instanceof ReadOnlyCurrentNotifyCacheValue) {
				return this.equals((ReadOnlyCurrentNotifyCacheValue) o);
			}
			return false;
		}

		/**
		 * Two views are equal when their underlying values are equal, even if those values are
		 * distinct objects.
		 */
		public boolean equals(ReadOnlyCurrentNotifyCacheValue that)
		{
			if (null == that) {
				return false;
			}
			return (this.underlying().equals(that.underlying()));
		}

	}
}
