package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import java.io.Serializable;

/**
 * The PK Object for Account
 * 
 */
public class AccountPK implements Serializable {
	public AccountPK() {
	}

	public AccountPK(long id) {
		this.id = id;
	}

	public long id;

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns a hash code for this Account PK. This method is required by the EJB/RDBMS specifications.
	 * 
	 * @return a hash code for this Account PK
	 */
   @Override
	public int hashCode() {
		int _hashCode = 0;
		// The cast keeps only the low 32 bits of the id. For example, ids 1 and 4294967297 both
		// hash to 1. Equal ids always give equal hashes.
		_hashCode += ((int) id);

		return _hashCode;
	}

	/**
	 * Returns true if both Account PK objects are equal. This method is required by the EJB/RDBMS specifications.
	 * 
	 * @param obj
	 *            - the reference object with which to compare
	 * @return true if this object is the same as the obj argument; false otherwise
	 */
   @Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so a null argument returns false here.
		if (!(obj instanceof AccountPK))
			return false;

		AccountPK pk = (AccountPK) obj;
		boolean eq = true;

		if (obj == null)
			eq = false;
		eq = eq && ((id == pk.id));
		return eq;
	}

   @Override
	public String toString() {
		// For example, id 42 prints as "[.42.]".
		StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(id).append('.');

		toStringValue.append(']');

		return toStringValue.toString();
	}
}
