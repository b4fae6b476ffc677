package de.seldelia.wwt.logic.ejb.dataOut.raw;

import de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryValue;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;

import java.io.Serializable;

/**
 * Serializable record of one login or authorisation error for a requested interval. The
 * constructor calls getters on all three value objects, so none of them may be null.
 */
public class UseErrorStamp implements Serializable {

	/**
	 * Begin of requested time interval
	 */
	protected long requestedBeginTime;
	/**
	 * End of requested time interval
	 */
	protected long requestedEndTime;
	/**
	 * Time, the event was entered
	 */
	protected long eventEntryTime;
	/**
	 * true: Login, false: Authorisation
	 */
	protected boolean login;
	/**
	 * Flag shows, if the DMC report contained not the linked unitId for this user
	 */
	protected boolean userIdNotFit;
	/**
	 * Unit id 
	 */
	protected long unitId;
	/**
	 * User ID
	 */
	protected long userId;
	/**
	 * Group ID
	 */
	protected long groupId;
	/**
	 * User name
	 */
	protected String userName;
	/**
	 * Group name
	 */
	protected String groupName;

	/**
	 * The requested interval is stored but does not clip eventEntryTime.
	 */
	public UseErrorStamp(UseErrorHistoryValue uehs, UseUserValue uus, UseGroupValue ugs, long reqBeginTime, long reqEndTime) {
		requestedBeginTime = reqBeginTime;
		requestedEndTime = reqEndTime;
		eventEntryTime = uehs.getTime();
		userId = uehs.getUserId();
		groupId = uehs.getGroupId();
		unitId = uehs.getUnitId();
		login = uehs.getLogin();
		userIdNotFit = uehs.getUserIdNotFit();
		addUserDetails(uus);
		addGroupDetails(ugs);
	}

	protected void addUserDetails(UseUserValue uus) {
		userName = uus.getName();
	}

	protected void addGroupDetails(UseGroupValue ugs) {
		groupName = ugs.getName();
	}

	@Override
	public String toString() {
		String dump = UseErrorStamp.class.getName() + " ( ";

		dump += "eventEntryTime:'" + eventEntryTime + "' ";
		return dump;
	}

	public long getEventEntryTime() {
		return eventEntryTime;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean isLogin() {
		return login;
	}

	public long getUnitId() {
		return unitId;
	}

	public long getUserId() {
		return userId;
	}

	public boolean isUserIdNotFit() {
		return userIdNotFit;
	}

	public String getUserName() {
		return userName;
	}
}
