package de.seldelia.wwt.logic.ejb.dataIn.notify.cache;

import java.io.Serializable;

/**
 * Primary key class for entity bean: CurrentNotifyCache
 */
public class CurrentNotifyCachePK implements Serializable {

	/**
	 * The key fields are public and mutable; changing one while the key sits in a hash-based
	 * collection puts it in the wrong bucket there.
	 */
	public long unitId;
	public long messageId;

	/** Creates a new CurrentNotifyCachePK. */
	public CurrentNotifyCachePK() {
	}

	/** Creates a new CurrentNotifyCachePK. */
	public CurrentNotifyCachePK(long unitId, long messageId) {
		this.unitId = unitId;
		this.messageId = messageId;
	}

	/** Getter for property unitId.
	 * @return Value of property unitId.
	 */
	public long getUnitId() {
		return unitId;
	}

	/** Getter for property messageId.
	 * @return Value of property messageId.
	 */
	public long getMessageId() {
		return messageId;
	}

	/** Setter for property unitId.
	 * @param unitId New value of property unitId.
	 */
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/** Setter for property messageId.
	 * @param messageId New value of property messageId.
	 */
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int _hashCode = 0;
		// Each id is cut to its low 32 bits and added, so (3, 5) and (5, 3) both give 8; equals
		// still tells them apart.
		_hashCode += (int) unitId;
		_hashCode += (int) messageId;

		return _hashCode;
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CurrentNotifyCachePK)) {
			return false;
		}

		CurrentNotifyCachePK pk = (CurrentNotifyCachePK)obj;
		boolean eq = true;

		if (obj == null) {
			eq = false;
		}
		else {
			eq = eq && (unitId == pk.unitId);
			eq = eq && (messageId == pk.messageId);
		}

		return eq;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// For unitId 3 and messageId 5 this gives "[.3.5.]".
		StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(unitId).append('.');
		toStringValue.append(messageId).append('.');
		toStringValue.append(']');

		return toStringValue.toString();
	}
}
