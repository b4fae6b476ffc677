package de.seldelia.wwt.logic.ejb.general.pkgen;

import java.io.Serializable;

public class SequencePK implements Serializable {
	public SequencePK() {
	}
	
	public SequencePK(long id) {
		this.id = id;
	}

	//primary key fields

	public long id = 0;


	/**
	 * Access method for the id property.
	 *
	 * @return   the current value of the id property
	 */
	public long getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 *
	 * @param aId the new value of the id property
	 */
	public void setId(long aId) {
		id = aId;
	}

	/**
	 * Returns a hash code for the entity represented by this primary key instance.
	 *
	 * @return   a hash code value
	 * @see      java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int _hashCode = 0;
		_hashCode += (int) id;

		return _hashCode;
	}

	/**
	 * Compares two entities represented by this and another primary key instance. Two
	 * entities are assumed to be identical if they have the same primary key. For performance reasons, this does not
	 * include comparison of the entities' field.
	 *
	 * @param   aThat   primary key object to compare to this
	 * @return   whether both primary keys represent the same entity
	 * @see      java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object aThat) {
		// instanceof is false for null, so null returns false here.
		if (!(aThat instanceof SequencePK))
			return false;

		SequencePK pk = (SequencePK) aThat;
		boolean eq = true;

		if (aThat == null)
			eq = false;
		else
			eq = eq && id == pk.id;

		return eq;
	}

	/**
	 * Generates a string representation of this class. All the primary key fields are represented in a human readable form.
	 *
	 * @return   a string representation
	 * @see      java.lang.Object#toString()
	 */
	public String toString() {
		// For id 5 this gives "[.5.]".
		StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(id).append('.');
		toStringValue.append(']');

		return toStringValue.toString();
	}
}
