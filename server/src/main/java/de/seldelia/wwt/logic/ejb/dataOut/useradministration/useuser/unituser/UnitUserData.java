package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser;

import java.io.Serializable;

/**
 * This class contains Unit -> User Mapping
 */
public class UnitUserData implements Serializable{

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = -5562265894089424299L;

	/**
	 * id of unit
	 */
	private long unitId;
	
	/**
	 * id of user
	 */
	private long userId;
	
	/**
	 * name of unit
	 */
	private String name;
	
	/**
	 * kind of unit
	 */
	private String unitKind;
	
	/**
	 * name of user
	 */
	private String userName;
	
	/**
	 * constructor, creates unit user data instance with given unit id and users id
	 * @param unitId id of unit
	 * @param userId id of user
	 */
	public UnitUserData(long unitId, long userId){
		// This constructor leaves name, unitKind and userName null, so readers of those getters
		// must allow for null.
		this.unitId = unitId;
		this.userId = userId;
	}
	
	/**
	 * constructor, creates unit user data instance with given unit id, users id and names
	 * @param unitId id of unit
	 * @param userId id of user
	 * @param name of unit
	 * @param unitKind kind of unit
	 * @param userName name of user
	 */
	public UnitUserData(long unitId, long userId, String name, String unitKind, String userName){
		// No setters exist, so all values are fixed once the instance is built.
		this.unitId = unitId;
		this.userId = userId;
		this.name = name;
		this.unitKind = unitKind;
		this.userName = userName;
	}

	/**
	 * get unit id
	 * @return unit id
	 */
	public long getUnitId() {
		return unitId;
	}

	/**
	 * get user id
	 * @return user id
	 */
	public long getUserId() {
		return userId;
	}

	/**
	 * get unit name
	 * @return unit name
	 */
	public String getName() {
		return name;
	}

	/**
	 * get unit kind name
	 * @return unit kind name
	 */
	public String getUnitKind() {
		return unitKind;
	}
	
	/**
	 * get user name
	 * @return user name
	 */
	public String getUserName() {
		return userName;
	}

}
