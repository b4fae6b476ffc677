package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

import java.io.Serializable;

/**
 * The Class ScheduledInfomanUpdatePK.
 */
public class ScheduledInfomanUpdatePK implements Serializable {

	// properties
	/** The id. */
	public long id;
	// <-- properties

	/**
	 * instantiates a new scheduledInfomanUpdate pk.
	 */
	public ScheduledInfomanUpdatePK() {
	}

	/**
	 * Instantiates a new scheduledInfomanUpdate pk.
	 *
	 * @param id
	 *            the id
	 */
	public ScheduledInfomanUpdatePK(long id) {
		this.id = id;
	}

	// properties -->

	// --> id
	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id
	 *            the new id
	 */
	public void setId(long id) {
		this.id = id;
	}
	// <-- id

	// <-- properties

	/**
	 * Hash code.
	 *
	 * @return the int
	 */
	@Override
	public int hashCode() {
		// The compound += narrows the long to int and keeps only its low 32 bits. For example, id
		// 4294967297 hashes to 1. Equal keys still get equal hashes.
		int _hashCode = 0;
		_hashCode += id;
		return _hashCode;
	}

	/**
	 * Equals.
	 *
	 * @param obj
	 *            the obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object obj) {
		// A null argument and any other type both fail instanceof. Equality depends on id alone.
		if (!(obj instanceof ScheduledInfomanUpdatePK)) {
			return false;
		}
		ScheduledInfomanUpdatePK pk = (ScheduledInfomanUpdatePK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else {
			eq = eq && (id == pk.id);
		}
		return eq;
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		// For id 42 this gives "[.42.]".
		StringBuffer toStringValue = new StringBuffer("[");
		toStringValue.append(".");
		toStringValue.append(id).append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}

}
