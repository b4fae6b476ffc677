package de.seldelia.wwt.logic.app.use.event;

import java.io.Serializable;

/**
 * Entity class for a use event (login, logoff or takeover of a unit).
 * 
 */
public class UseEvent implements Serializable {

	/**
	 * Keep this fixed so serialized events stay readable after recompiling; change it only for
	 * incompatible field changes.
	 */
	private static final long serialVersionUID = 1079845754538109375L;

	/** The key of the user */
	private String userKey;

	/**
	 * userName and personalNumber are set only through setters. The full constructor leaves them
	 * null, and toString leaves them out.
	 */
	private String userName;

	private String personalNumber;

	/** The time stamp of the use event */
	private long timestamp;

	/** The id of the unit */
	private long unitId;

	/** Was it a login or logoff */
	private boolean login;

	/** Was it a takeover */
	private boolean takeOver;

	/** The time the event was received */
	private long receiveTime;

	/**
	 * Leaves ids and times at 0, flags false and strings null until the setters run.
	 */
	public UseEvent() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param unitId
	 * @param timestamp
	 * @param receiveTime
	 * @param userKey
	 * @param login
	 * @param takeOver
	 */
	public UseEvent(long unitId, long timestamp, long receiveTime, String userKey, boolean login, boolean takeOver) {
		this.unitId = unitId;
		this.timestamp = timestamp;
		this.receiveTime = receiveTime;
		this.userKey = userKey;
		this.login = login;
		this.takeOver = takeOver;
	}

	public String getUserKey() {
		return userKey;
	}

	public String getPersonalNumber() {
		return personalNumber;
	}

	public String getUserName() {
		return userName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getUnitId() {
		return unitId;
	}

	public boolean isLogin() {
		return login;
	}

	@Override
	public String toString() {
		// The output looks like "...UseEvent [unitId: 5, timestamp: 1000, receiveTime: 1200,
		// userKey: abc, login: true, takeOver: false]".
		StringBuilder buffer = new StringBuilder(UseEvent.class.getName());
		buffer.append(" [");
		buffer.append("unitId: ");
		buffer.append(unitId);
		buffer.append(", timestamp: ");
		buffer.append(timestamp);
		buffer.append(", receiveTime: ");
		buffer.append(receiveTime);
		buffer.append(", userKey: ");
		buffer.append(userKey);
		buffer.append(", login: ");
		buffer.append(login);
		buffer.append(", takeOver: ");
		buffer.append(takeOver);
		buffer.append("]");
		return buffer.toString();
	}

	public boolean isTakeOver() {
		return takeOver;
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setTakeOver(boolean takeOver) {
		this.takeOver = takeOver;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPersonalNumber(String personalNumber) {
		this.personalNumber = personalNumber;
	}
}
