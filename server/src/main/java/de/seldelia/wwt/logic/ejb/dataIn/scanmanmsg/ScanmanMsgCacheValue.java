package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for ScanmanMsgCache.
 */
public class ScanmanMsgCacheValue implements Serializable, Cloneable {
	/**
	 * Kept in step with unitId and type, because their setters also write into this key object.
	 */
	private ScanmanMsgCachePK primaryKey;

	private long unitId;
	/**
	 * The HasBeenSet flags record which fields were assigned. hasIdentity requires both key flags.
	 */
	private boolean unitIdHasBeenSet = false;

	private int type;
	private boolean typeHasBeenSet = false;

	private long createTime;
	private boolean createTimeHasBeenSet = false;

	private String message;
	private boolean messageHasBeenSet = false;


	/**
	 * Constructor for a ValueObject that will not function as a primary key.
	 */
	public ScanmanMsgCacheValue() {
		// An empty key is created so the setters always have a key to update.
		primaryKey = new ScanmanMsgCachePK();
	}

	/**
	 * Constructor for a ValueObject that will function as a primary key.
	 * Primary key fields are initialized.
	 */
	public ScanmanMsgCacheValue(
			long unitId, 
			int type, 
			long createTime, 
			String message) 
	{
		// The key starts from the default field values. The setUnitId and setType calls below then
		// write the real values into it.
		primaryKey = new ScanmanMsgCachePK(
				getUnitId(), 
				getType());
		setUnitId(unitId);
		setType(type);
		setCreateTime(createTime);
		setMessage(message);
	}

	/**
	 * Constructor with all fields of the corresponding Entity Bean.
	 * Primary key fields are initialized.
	 */
	public ScanmanMsgCacheValue(ScanmanMsgCacheValue otherValue) {
		// All flags become true whatever their state in otherValue. A new key object is built, so
		// the copy does not share otherValue's key.
		this.unitId = otherValue.unitId;
		this.unitIdHasBeenSet = true;
		this.type = otherValue.type;
		this.typeHasBeenSet = true;
		this.createTime = otherValue.createTime;
		this.createTimeHasBeenSet = true;
		this.message = otherValue.message;
		this.messageHasBeenSet = true;
		this.primaryKey = new ScanmanMsgCachePK(
				getUnitId(), 
				getType());
	}

	/**
	 * Get the primary key for this object. The primary key is
	 * kept in sync with the primary key fields.
	 */
	public ScanmanMsgCachePK getPrimaryKey() {
		return primaryKey;
	}

    /**
     * Set all key fields from primary key object.
     */
    public void setPrimaryKey(ScanmanMsgCachePK primaryKey) {
		// The given key object is kept, not copied, so later setUnitId or setType calls change the
		// caller's instance. A null key throws NullPointerException on the next line.
		this.primaryKey = primaryKey;
		setUnitId(primaryKey.unitId);
		setType(primaryKey.type);
    }

    public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
		unitIdHasBeenSet = true;
		if (primaryKey != null) {
			primaryKey.setUnitId(unitId);
		}
	}

	public boolean unitIdHasBeenSet() {
		return unitIdHasBeenSet;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		typeHasBeenSet = true;
		if (primaryKey != null) {
			primaryKey.setType(type);
		}
	}

	public boolean typeHasBeenSet() {
		return typeHasBeenSet;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
		createTimeHasBeenSet = true;
	}

	public boolean createTimeHasBeenSet() {
		return createTimeHasBeenSet;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		messageHasBeenSet = true;
	}

	public boolean messageHasBeenSet() {
		return messageHasBeenSet;
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer("{");
		
		str.append((new StringBuilder())
				.append("unitId=").append(getUnitId())
				.append(" ")
				.append("type=").append(getType())
				.append(" ")
				.append("createTime=").append(getCreateTime())
				.append(" ")
				.append("message=").append(getMessage())
				.toString());
		str.append('}');
		return str.toString();
	}

	/**
	 * @return true if all primary key fields have been set
	 */
	protected boolean hasIdentity() {
		boolean ret = true;
		ret = ret && unitIdHasBeenSet;
		ret = ret && typeHasBeenSet;
		return ret;
	}

	/**
	 * Compares the value object with another and checks to see if
	 * all the data fields are equal. The primary key is not used
	 * in this comparison.
	 * 
	 * @param other object to compare this one with
	 * @return true if all data fields (not the PK) are equal
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof ScanmanMsgCacheValue) {
			ScanmanMsgCacheValue that = (ScanmanMsgCacheValue) other;
			boolean lEquals = true;
			// Only createTime and message are compared, so values for different units or types can
			// still be identical.
			lEquals = lEquals && this.createTime == that.createTime;
			if (this.message == null) {
				lEquals = lEquals && that.message == null;
			} else {
				lEquals = lEquals && this.message.equals(that.message);
			}

			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * Compares the value object with another including the key values
	 * 
	 * @param other object to compare this one with
	 * @return true if all fields are equal
	 */
	@Override
	public boolean equals(Object other) {

		if (!(other instanceof ScanmanMsgCacheValue)) {
			return false;
		}
		return equals((ScanmanMsgCacheValue) other);
	}

	/**
	 * Another method for comparisons, now for typed values.
	 * 
	 * @param that object to compare this one with
	 * @return true if all fields are equal
	 */
	public boolean equals(ScanmanMsgCacheValue that) {
		if (this == that) {
			return true;
		}
		if (null == that) {
			return false;
		}

		if (this.unitId != that.unitId) {
			return false;
		}

		if (this.type != that.type) {
			return false;
		}

		if (this.createTime != that.createTime) {
			return false;
		}

		// The reference comparison covers the both-null and same-instance cases. Otherwise both
		// must be non-null and equal.
		if (this.message != that.message) {

			if (this.message == null || that.message == null) {
				return false;
			}
	
			if (!this.message.equals(that.message)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy, except that the clone gets its own primaryKey object, so key
		// setters on either copy leave the other's key untouched.
		ScanmanMsgCacheValue other = (ScanmanMsgCacheValue) super.clone();
		other.primaryKey = new ScanmanMsgCachePK(getUnitId(), getType());
		return other;
	}

	public ReadOnlyScanmanMsgCacheValue getReadOnlyScanmanMsgCacheValue() {
		// The returned view reads this object's fields on every call, so it shows later changes.
		return new ReadOnlyScanmanMsgCacheValue();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal values hash equally. Each long is folded
		// to 32 bits by XOR of its halves: createTime 2^32 + 3 folds to 1 XOR 3 = 2.
		int result = 17;
		result = 37 * result + 
				((int) (this.unitId ^ (this.unitId >>> 32)));
		result = 37 * result + this.type;
		result = 37 * result + 
				((int) (this.createTime ^ (this.createTime >>> 32)));
		result = 37 * result + ((this.message != null) ? this.message.hashCode() : 0);
		return result;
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

	private final class ReadOnlyScanmanMsgCacheValue implements Cloneable, Serializable {
		
		private ScanmanMsgCacheValue underlying() {
			return ScanmanMsgCacheValue.this;
		}

		public long getUnitId() {
			return underlying().unitId;
		}

		public int getType() {
			return underlying().type;
		}

		public long getCreateTime() {
			return underlying().createTime;
		}

		public String getMessage() {
			return underlying().message;
		}

		@Override
		public int hashCode() {
			// Multiplying by 101 keeps a view's hash apart from its value's hash. Equality still
			// follows the underlying values.
			return 101 * underlying().hashCode();
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof ReadOnlyScanmanMsgCacheValue) {
				return equals((ReadOnlyScanmanMsgCacheValue)o);
			}
			return false;
		}

		public boolean equals(ReadOnlyScanmanMsgCacheValue that) {
			if (null == that) {
				return false;
			}
			return this.underlying().equals(that.underlying());
		}

	}
}
