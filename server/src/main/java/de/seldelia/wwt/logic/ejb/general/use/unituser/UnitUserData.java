/*
 * Read-only serializable holder that pairs a unit id with a user id, optionally adding a name,
 * unit kind and user name for display.
 */
package de.seldelia.wwt.logic.ejb.general.use.unituser;

import java.io.Serializable;

public class UnitUserData implements Serializable {
	
	private long unitId, userId;
	private String name, unitKind, userName;
	
	/**
	 * With this short form, name, unitKind and userName stay null, so their getters return null.
	 */
	public UnitUserData (long unitId, long userId) {
		this.unitId = unitId;
		this.userId = userId;
	}
	
	public UnitUserData (long unitId, long userId, String name, String unitKind, String userName) {
		this.unitId = unitId;
		this.userId = userId;
		this.name = name;
		this.unitKind = unitKind;
		this.userName = userName;
	}

	/**
	 * @return the unitId
	 */
	public long getUnitId() {
		return unitId;
	}

	/**
	 * @return the userId
	 */
	public long getUserId() {
		return userId;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the unitKind
	 */
	public String getUnitKind() {
		return unitKind;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}


}
