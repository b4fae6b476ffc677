/*
 * Compound key of a membership, made of a group id and a username, which the home finders take and
 * GroupMemberValue keeps in step with its fields. Its equals and hashCode agree, so it works as a
 * key in hash-based collections.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.groupanduser;

import java.io.Serializable;

public class GroupMemberPK implements Serializable {
	/**
	 * Construct a GroupMemberPK with no Keys
	 */
	public GroupMemberPK() {
	}

	public GroupMemberPK(long groupId, String username) {
		this.groupId = groupId;
		this.username = username;
	}

	public long groupId;

	public String username;

	public long getGroupId() {
		return groupId;
	}

	public String getUsername() {
		return username;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public int hashCode() {
		int _hashCode = 0;
		// The cast keeps only the low 32 bits of groupId, so ids 1 and 4294967297 with the same
		// username hash alike, while equals still tells them apart.
		_hashCode += (int) groupId;
		if (username != null) {
			_hashCode += username.hashCode();
		}
		return _hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GroupMemberPK)) {
			return false;
		}
		final GroupMemberPK pk = (GroupMemberPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else {
			eq = eq && (groupId == pk.groupId); // primitive type
			// A null username matches only another null username; otherwise String equality
			// decides.
			if (username != null) {
				eq = eq && username.equals(pk.getUsername());
			} else {
				if (pk.getUsername() != null) {
					eq = false;
				}
			}
		}
		return eq;
	}

	@Override
	public String toString() {
		// For groupId 5 and username x this yields [.5.x.], and a null username prints as null.
		final StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(groupId).append('.');
		toStringValue.append(username).append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}
}
