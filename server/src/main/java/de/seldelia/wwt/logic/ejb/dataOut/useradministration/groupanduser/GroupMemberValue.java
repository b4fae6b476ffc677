/*
 * Serializable snapshot of one group membership, a group id plus a username, which GroupMemberCMP
 * fills from the entity bean. Each setter marks its field as set and writes the same value into
 * the held GroupMemberPK, so the key follows the fields. Equality and hashing use only the two
 * fields, and an inner read-only view reads through to this live object.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class GroupMemberValue implements java.io.Serializable, Cloneable {

	private long groupId;
	/**
	 * The set flags record whether a setter ran; hasIdentity needs both of them.
	 */
	private boolean groupIdHasBeenSet = false;

	private String username;
	private boolean usernameHasBeenSet = false;

	/**
	 * The setters update this object in place, so anyone holding the key returned by getPrimaryKey
	 * sees later changes.
	 */
	private GroupMemberPK primaryKey;

	public GroupMemberValue() {
		primaryKey = new GroupMemberPK();
	}

	public GroupMemberValue(long groupId, String username) {
		// The key is first built from the still-default fields, 0 and null; the setters below then
		// write the real values into it because primaryKey is already non-null.
		primaryKey = new GroupMemberPK(this.getGroupId(), this.getUsername());

		setGroupId(groupId);
		setUsername(username);
	}

	/**
	 * Copies the values of another value object; the primary key is newly
	 * created and not shared with the other value object.
	 */
	public GroupMemberValue(final GroupMemberValue otherValue) {
		this.groupId = otherValue.groupId;
		// Both flags become true even if the other object never had its fields set.
		this.groupIdHasBeenSet = true;
		this.username = otherValue.username;
		this.usernameHasBeenSet = true;

		primaryKey = new GroupMemberPK(this.getGroupId(), this.getUsername());
	}

	public GroupMemberPK getPrimaryKey() {
		return this.primaryKey;
	}

	public void setPrimaryKey(GroupMemberPK value) {
		// The given key object is adopted, not copied, and the setters then write its own values
		// back into it; a null argument throws NullPointerException when its fields are read.
		this.primaryKey = value;

		setGroupId(value.groupId);
		setUsername(value.username);

	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(final long value) {
		this.groupId = value;
		this.groupIdHasBeenSet = true;

		// The guard skips the key update whenever no key object is held.
		if (primaryKey != null) {
			primaryKey.setGroupId(value);
		}
	}

	public boolean groupIdHasBeenSet() {
		return groupIdHasBeenSet;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(final String value) {
		this.username = value;
		this.usernameHasBeenSet = true;

		if (primaryKey != null) {
			primaryKey.setUsername(value);
		}
	}

	public boolean usernameHasBeenSet() {
		return usernameHasBeenSet;
	}

	/**
	 * Returns the contents of this value object as a string.
	 */
	@Override
	public String toString() {
		final StringBuffer str = new StringBuffer("{");
		// For groupId 5 and username x this gives {groupId=5 username=x}.
		str.append(("groupId=" + getGroupId() + " " + "username=" + getUsername()));
		str.append('}');
		return (str.toString());
	}

	/**
	 * True only once both fields have been set, through the setters, setPrimaryKey or the copy
	 * constructor.
	 */
	protected boolean hasIdentity() {
		boolean ret = true;
		ret = ret && groupIdHasBeenSet;
		ret = ret && usernameHasBeenSet;
		return ret;
	}

	public boolean isIdentical(final Object other) {
		if (other instanceof GroupMemberValue) {
			final GroupMemberValue that = (GroupMemberValue) other;
			boolean lEquals = true;
			return (lEquals);
		} else {
			return (false);
		}
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof GroupMemberValue)) {
			return false;
		}
		return equals((GroupMemberValue) other);
	}

	/**
	 * Only groupId and username are compared; the key and the set flags are ignored. The username
	 * reference test handles two nulls or the same String before the null checks and equals run.
	 */
	public boolean equals(final GroupMemberValue that) {
		if (this == that) {
			return true;
		}
		if (null == that) {
			return false;
		}
		if (this.groupId != that.groupId) {
			return false;
		}
		if (this.username != that.username) {
			if (this.username == null) {
				return false;
			}
			if (that.username == null) {
				return false;
			}
			if (!this.username.equals(that.username)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy, except that the clone gets its own primary key object, so a setter on one
		// does not change the other's key.
		final GroupMemberValue other = (GroupMemberValue) super.clone();
		other.primaryKey = new GroupMemberPK(other.getGroupId(), other.getUsername());
		return other;
	}

	public ReadOnlyGroupMemberValue getReadOnlyGroupMemberValue() {
		// Every call returns a new wrapper that reads this object's fields live, so later setter
		// calls show through it.
		return new ReadOnlyGroupMemberValue();
	}

	@Override
	public int hashCode() {
		int result = 17;
		// The high and low halves of the 64-bit groupId are folded together; with groupId 1 and a
		// null username, result becomes 17*37+1=630, then 630*37+0=23310.
		result = 37 * result + (int) (this.groupId ^ (this.groupId >>> 32));
		result = 37 * result + ((this.username != null) ? this.username.hashCode() : 0);
		return result;
	}

	/**
	 * A wrapped Value Object that disables mutation and state changes so that
	 * its contents are effectively read-only.
	 */
	private final class ReadOnlyGroupMemberValue implements Cloneable, Serializable {
		private GroupMemberValue underlying() {
			// Returns the enclosing value object, so every read goes to its current state.
			return GroupMemberValue.this;
		}

		public long getGroupId() {
			return this.underlying().groupId;
		}

		public String getUsername() {
			return this.underlying().username;
		}

		/**
		 * The hash is 101 times the wrapped value's hash, so wrappers of equal values hash alike.
		 */
		@Override
		public int hashCode() {
			// Items in the Value Object may still be mutable.
			return 101 * this.underlying().hashCode();
		}

		@Override
		public boolean equals(final Object o) {
			if (o instanceof ReadOnlyGroupMemberValue) {
				return this.equals((ReadOnlyGroupMemberValue) o);
			}
			return false;
		}

		public boolean equals(final ReadOnlyGroupMemberValue that) {
			if (null == that) {
				return false;
			}
			// Two wrappers are equal when their underlying values are equal by groupId and
			// username.
			return this.underlying().equals(that.underlying());
		}
	}

	@SuppressWarnings("unused")
	private static Collection wrapCollection(final Collection input) {
		return Collections.synchronizedCollection(input);
	}

	@SuppressWarnings("unused")
	private static Set wrapCollection(final Set input) {
		return Collections.synchronizedSet(input);
	}

	@SuppressWarnings("unused")
	private static Collection wrapReadOnly(final Collection input) {
		return Collections.unmodifiableCollection(input);
	}

	@SuppressWarnings("unused")
	private static Set wrapReadOnly(final Set input) {
		return Collections.unmodifiableSet(input);
	}

}
