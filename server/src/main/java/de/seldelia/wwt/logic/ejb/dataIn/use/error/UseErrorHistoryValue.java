/*
 * Carries one logged error record about use metadata between tiers: nine value fields, each with a
 * flag that its setter turns on, plus a key object whose id is kept equal to the id field. The
 * constructors fill fields through the setters or copy them directly, so every flag ends up set,
 * and setId and setPrimaryKey both write the id into the key. Two comparisons exist: equals and
 * hashCode cover all nine fields including id, while isIdentical ignores id.
 * getReadOnlyUseErrorHistoryValue returns an inner view that reads this object's live fields and
 * has no setters.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.error;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * 
 * DTO (Data Transfer Object)
 * 
 * Holds logged errors about use meta data.
 * 
 *
 */
public class UseErrorHistoryValue implements Serializable, Cloneable {
	
    /**
     * Each value field below is paired with a HasBeenSet flag that only its setter or the copy
     * constructor turns on, so callers can tell a stored 0 or false from a field never written.
     */
    private long receiveTime;
    private boolean receiveTimeHasBeenSet = false;
	
    private long id;
    private boolean idHasBeenSet = false;
	
    private long userId;
    private boolean userIdHasBeenSet = false;
	
    private long groupId;
    private boolean groupIdHasBeenSet = false;
	
    private long unitId;
    private boolean unitIdHasBeenSet = false;
	
    private long time;
    private boolean timeHasBeenSet = false;
	
    private boolean userIdNotFit;
    private boolean userIdNotFitHasBeenSet = false;
	
    private String errorMessage;
    private boolean errorMessageHasBeenSet = false;
	
    private boolean login;
    private boolean loginHasBeenSet = false;
	
    /**
     * Key object for this record; setId keeps its id equal to the id field.
     */
    private UseErrorHistoryPK primaryKey;
	
	public UseErrorHistoryValue () {
		primaryKey = new UseErrorHistoryPK();
	}
	
	public UseErrorHistoryValue (long argReceiveTime, long argId, long argUserId, long argGroupId, long argUnitId, long argTime, boolean argUserIdNotFit, String argErrorMessage, boolean argLogin) {
		// The key is built from getId() while id is still 0; the later setId call then writes
		// argId into this same key object.
		primaryKey = new UseErrorHistoryPK (getId());
		setReceiveTime (argReceiveTime);
		setId (argId);
		setUserId (argUserId);
		setGroupId (argGroupId);
		setUnitId (argUnitId);
		setTime (argTime);
		setUserIdNotFit (argUserIdNotFit);
		setErrorMessage (argErrorMessage);
		setLogin (argLogin);		
	}
	
	/**
	 * Copies the field values directly and marks every flag as set, whether or not the source had
	 * its flags set.
	 */
	public UseErrorHistoryValue (UseErrorHistoryValue otherValue) {
		this.receiveTime = otherValue.receiveTime;
		this.receiveTimeHasBeenSet = true;
		this.id = otherValue.id;
		this.idHasBeenSet = true;
		this.userId = otherValue.userId;
		this.userIdHasBeenSet = true;
		this.groupId = otherValue.groupId;
		this.groupIdHasBeenSet = true;
		this.unitId = otherValue.unitId;
		this.unitIdHasBeenSet = true;
		this.time = otherValue.time;
		this.timeHasBeenSet = true;
		this.userIdNotFit = otherValue.userIdNotFit;
		this.userIdNotFitHasBeenSet = true;
		this.errorMessage = otherValue.errorMessage;
		this.errorMessageHasBeenSet = true;
		this.login = otherValue.login;
		this.loginHasBeenSet = true;
				
		// A fresh key rather than otherValue's, so a later setId on either copy leaves the other's
		// key untouched.
		this.primaryKey = new UseErrorHistoryPK (getId());
	}
	
	public UseErrorHistoryPK getPrimaryKey() {
		return primaryKey;
	}
	
	/**
	 * Precondition: primaryKey must not be null, because its id is read at once. The given object
	 * becomes this value's key, and setId then copies its id into the id field and back into that
	 * same key.
	 */
	public void setPrimaryKey(UseErrorHistoryPK primaryKey) {
		this.primaryKey = primaryKey;
		setId (primaryKey.id);
	}
	
    public long getReceiveTime() {
		return receiveTime;
	}
	
	public void setReceiveTime(long newReceiveTime) {
		receiveTime = newReceiveTime;
		this.receiveTimeHasBeenSet = true;
	}

    public boolean receiveTimeHasBeenSet () {
		return receiveTimeHasBeenSet;
	}

    public long getId() {
		return id;
	}
	
	public void setId(long newId) {
		id = newId;
		this.idHasBeenSet = true;
		// Covers the case where no key exists yet; a setter called then only updates the field.
		if (primaryKey != null) {
			primaryKey.setId(newId);
		}
	}
    public boolean idHasBeenSet () {
		return idHasBeenSet;
	}

    public long getUserId() {
		return userId;
	}
	
	public void setUserId(long newUserId) {
		userId = newUserId;
		this.userIdHasBeenSet = true;
	}

    public boolean userIdHasBeenSet () {
		return userIdHasBeenSet;
	}

    public long getGroupId() {
		return groupId;
	}
	
	public void setGroupId(long newGroupId) {
		groupId = newGroupId;
		this.groupIdHasBeenSet = true;
	}

    public boolean groupIdHasBeenSet () {
		return groupIdHasBeenSet;
	}

    public long getUnitId() {
		return unitId;
	}
	
	public void setUnitId(long newUnitId) {
		unitId = newUnitId;
		this.unitIdHasBeenSet = true;
	}

    public boolean unitIdHasBeenSet () {
		return unitIdHasBeenSet;
	}

    public long getTime() {
		return time;
	}
	
	public void setTime(long newTime) {
		time = newTime;
		this.timeHasBeenSet = true;
	}

    public boolean timeHasBeenSet () {
		return timeHasBeenSet;
	}

    public boolean getUserIdNotFit() {
		return userIdNotFit;
	}
	
	public void setUserIdNotFit(boolean newUserIdNotFit) {
		userIdNotFit = newUserIdNotFit;
		this.userIdNotFitHasBeenSet = true;
	}

    public boolean userIdNotFitHasBeenSet () {
		return userIdNotFitHasBeenSet;
	}

    public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String newErrorMessage) {
		errorMessage = newErrorMessage;
		this.errorMessageHasBeenSet = true;
	}

    public boolean errorMessageHasBeenSet () {
		return errorMessageHasBeenSet;
	}

    public boolean getLogin() {
		return login;
	}
	
	public void setLogin(boolean newLogin) {
		login = newLogin;
		this.loginHasBeenSet = true;
	}

    public boolean loginHasBeenSet () {
		return loginHasBeenSet;
	}
	

	public String toString() {
		// Produces, for example, {receiveTime=5 id=7 userId=1 ... errorMessage=null login=false};
		// a null message prints as null.
		StringBuffer str = new StringBuffer ("{");
		str.append (
			  "receiveTime=" + getReceiveTime() + " "
			+ "id=" + getId() + " "
			+ "userId=" + getUserId() + " "
			+ "groupId=" + getGroupId() + " "
			+ "unitId=" + getUnitId() + " "
			+ "time=" + getTime() + " "
			+ "userIdNotFit=" + getUserIdNotFit() + " "
			+ "errorMessage=" + getErrorMessage() + " "
			+ "login=" + getLogin() );
		str.append ('}');
		return (str.toString());
	}
	
	/**
	 * True only once the id has been set, through setId, setPrimaryKey, the full constructor or
	 * the copy constructor.
	 */
	protected boolean hasIdentity () {
		boolean ret = true;
		ret = ret && idHasBeenSet;
		return ret;
	}
	
	/**
	 * Compares every field except id, so two records of the same error stored under different ids
	 * count as identical. It returns false for null or for another type.
	 */
	public boolean isIdentical(Object other) {
		if (!( other instanceof UseErrorHistoryValue)) {
			return false;
		}
		UseErrorHistoryValue that = (UseErrorHistoryValue) other;
		boolean lEquals = true;
		lEquals = lEquals && (this.receiveTime == that.receiveTime);
		lEquals = lEquals && (this.userId == that.userId);
		lEquals = lEquals && (this.groupId == that.groupId);
		lEquals = lEquals && (this.unitId == that.unitId);
		lEquals = lEquals && (this.time == that.time);
		lEquals = lEquals && (this.userIdNotFit == that.userIdNotFit);
		// A null message matches only a null message; otherwise String.equals decides.
		if (this.errorMessage == null) {
			lEquals = lEquals && that.errorMessage == null;
		} else {
			lEquals = lEquals && this.errorMessage.equals (that.errorMessage);
		}
		lEquals = lEquals && (this.login == that.login);
		
		return lEquals;
	}
	
	public boolean equals(Object other) {
		if ( !(other instanceof UseErrorHistoryValue) ) {
			return false;
		}
		// The cast hands the field-by-field work to the typed overload below.
		return this.equals ((UseErrorHistoryValue) other);
	}

	public boolean equals(UseErrorHistoryValue that) {
		if (this == that) {
			return true;
		}
		if (null == that) {
			return false;
		}
		if (this.receiveTime != that.receiveTime) return false;
		if (this.id != that.id) return false;
		if (this.userId != that.userId) return false;
		if (this.groupId != that.groupId) return false;
		if (this.unitId != that.unitId) return false;
		if (this.time != that.time) return false;
		if (this.userIdNotFit != that.userIdNotFit) return false;
		// The reference check comes first: the same string object, or both null, passes at once.
		// Exactly one null fails, and otherwise String.equals decides.
		if (this.errorMessage != that.errorMessage) {
			if (this.errorMessage == null || that.errorMessage == null) {
				return false;
			}
			if (!this.errorMessage.equals(that.errorMessage)) {
				return false;
			}
		}
		if (this.login != that.login) return false;
		
		return true;
	}

	/**
	 * Object.clone makes a shallow copy; the clone then gets its own primaryKey object.
	 */
	public Object clone() throws CloneNotSupportedException {
		UseErrorHistoryValue other = (UseErrorHistoryValue) super.clone();
		// Without this the clone would share the key object, and setId on one copy would change
		// the other's key.
		other.primaryKey = new UseErrorHistoryPK(getId());
		return other;
	}

	public ReadOnlyUseErrorHistoryValue getReadOnlyUseErrorHistoryValue() {
		// Each call returns a new view bound to this instance. The view reads live fields, so
		// later setter calls show through it.
		return new ReadOnlyUseErrorHistoryValue();
	}
	
	/**
	 * Each long folds to an int by XOR of its high and low halves, so 2^32+1 gives 1^1 = 0.
	 * Booleans map true to 0 and false to 1. It covers the same fields as
	 * equals(UseErrorHistoryValue), so equal values hash equally.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + (int) (this.receiveTime ^ (this.receiveTime >>> 32));
		result = 37 * result + (int) (this.id ^ (this.id >>> 32));
		result = 37 * result + (int) (this.userId ^ (this.userId >>> 32));
		result = 37 * result + (int) (this.groupId ^ (this.groupId >>> 32));
		result = 37 * result + (int) (this.unitId ^ (this.unitId >>> 32));
		result = 37 * result + (int) (this.time ^ (this.time >>> 32));
		result = 37 * result + ((this.userIdNotFit) ? 0 : 1);
		result = 37 * result + ((this.errorMessage != null) ? this.errorMessage.hashCode() : 0);
		result = 37 * result + ((this.login) ? 0 : 1);
		return result;
	}
	
	private static Collection wrapCollection(Collection input) {
		return Collections.synchronizedCollection (input);
	}
	
	private static Set wrapCollection(Set input) {
		return Collections.synchronizedSet(input);
	}
	
	private static Collection wrapReadOnly(Collection input) {
		return Collections.unmodifiableCollection(input);
	}
	
	private static Set wrapReadOnly(Set input) {
		return Collections.unmodifiableSet (input);
	}
	
	/**
	 * Getter-only view over the enclosing value; all its state is the enclosing instance's.
	 */
	private final class ReadOnlyUseErrorHistoryValue implements Cloneable, Serializable {
		private UseErrorHistoryValue underlying() {
			return UseErrorHistoryValue.this;
		}
	
		public long getReceiveTime() {
			return underlying().receiveTime;
		}
		public long getId() {
			return underlying().id;
		}
		public long getUserId() {
			return underlying().userId;
		}
		public long getGroupId() {
			return underlying().groupId;
		}
		public long getUnitId() {
			return underlying().unitId;
		}
		public long getTime() {
			return underlying().time;
		}
		public boolean getUserIdNotFit() {
			return underlying().userIdNotFit;
		}
		public String getErrorMessage() {
			return underlying().errorMessage;
		}
		public boolean getLogin() {
			return underlying().login;
		}

		public int hashCode() {
			// Scaled by 101 so a view and its underlying value hash differently, while two views
			// over equal values still hash equally.
			return 101 * underlying().hashCode();
		}

		public boolean equals(Object o) {
			if (o instanceof ReadOnlyUseErrorHistoryValue) {
				return equals((ReadOnlyUseErrorHistoryValue) o);
			} else {
				return false;
			}
		}
		public boolean equals(ReadOnlyUseErrorHistoryValue that) {
			if (null == that) {
				return false;
			}
			// Views are equal when their underlying values are equal by the full field comparison,
			// including id.
			return this.underlying().equals(that.underlying());
		}
	}
}
