package de.seldelia.wwt.logic.ejb.dataOut.raw;

import de.seldelia.wwt.logic.ejb.dataIn.use.cache.UseCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.use.history.UseHistoryValue;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;

import java.io.Serializable;

/**
 * One use event seen through a requested interval. begin, end and duration are clipped to that
 * interval, while eventEntryTime and eventDuration keep the event's own values.
 */
public class UseStamp implements Serializable {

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
	 * Duration since event entry
	 */
	protected long eventDuration;
	/**
	 * Begin of this time interval, not before the requested begin time
	 */
	protected long begin;
	/**
	 * End of this time interval, not after the requested end time <br>
	 * (!) NOTE: end time may be in the future !
	 */
	protected long end;
	/**
	 * Duration of this time interval
	 */
	protected long duration;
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

	/*
	 * Constructor for open entry (without end time)
	 */
	public UseStamp(UseCacheValue ucs, UseUserValue uus, UseGroupValue ugs, long reqBeginTime, long reqEndTime) {
		requestedBeginTime = reqBeginTime;
		requestedEndTime = reqEndTime;
		eventEntryTime = ucs.getBeginTime();
		// An open entry counts as lasting until the requested end. For example, entry 1000 and
		// requested end 5000 give eventDuration 4000.
		eventDuration = requestedEndTime - eventEntryTime;
		// eventEntryTime must be set before this call, because initFromCache clips against it.
		initFromCache(ucs);
		addUserDetails(uus);
		addGroupDetails(ugs);
	}

	/*
	 * Constructor for entries with end time (from use history)
	 */
	public UseStamp(UseHistoryValue uhs, UseUserValue uus, UseGroupValue ugs, long reqBeginTime, long reqEndTime) {
		requestedBeginTime = reqBeginTime;
		requestedEndTime = reqEndTime;
		eventEntryTime = uhs.getBeginTime();
		// This is the full event length, not clipped. For example, 100 to 900 gives 800 even when
		// the request covers only part of it.
		eventDuration = uhs.getEndTime() - eventEntryTime;
		initFromHistory(uhs);
		addUserDetails(uus);
		addGroupDetails(ugs);
	}

	protected void initFromCache(UseCacheValue ucs) {
		userId = ucs.getUserId();
		groupId = ucs.getGroupId();
		unitId = ucs.getUnitId();
		if (eventEntryTime < requestedBeginTime) {
			// event starts before requested begin time
			begin = requestedBeginTime;
		} else {
			// event starts within requested interval
			begin = eventEntryTime;
		}
		// An open entry has no exit time, so it always ends at the requested end, which may lie in
		// the future.
		end = requestedEndTime;
		duration = end - begin;
	}

	protected void initFromHistory(UseHistoryValue uhs) {
		userId = uhs.getUserId();
		groupId = uhs.getGroupId();
		unitId = uhs.getUnitId();
		if (eventEntryTime < requestedBeginTime) {
			// event starts before requested begin time
			begin = requestedBeginTime;
		} else {
			// event starts within requested interval
			begin = eventEntryTime;
		}
		long eventExitTime = uhs.getEndTime();
		if (eventExitTime > requestedEndTime) {
			// event ends after the end of the requested interval
			end = requestedEndTime;
		} else {
			// event ends within the requested interval
			end = eventExitTime;
		}
		// For example, event 100 to 900 with request 300 to 700 gives begin 300, end 700 and
		// duration 400. Overlap is not checked here: an event wholly outside the interval gives
		// end before begin and a negative duration.
		duration = end - begin;
	}

	protected void addUserDetails(UseUserValue uus) {
		userName = uus.getName();
	}

	protected void addGroupDetails(UseGroupValue ugs) {
		groupName = ugs.getName();
	}

	@Override
	public String toString() {
		String dump = UseStamp.class.getName() + " ( ";

		dump += "begin:'" + begin + "' ";
		dump += "/ end:'" + end + "' ";
		dump += "/ duration:'" + duration + "' ";
		return dump;
	}

	public long getBegin() {
		return begin;
	}
	
	public long getEnd() {
		return end;
	}

	public long getDuration() {
		return duration;
	}
	
	public long getEventDuration() {
		return eventDuration;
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

	public long getUnitId() {
		return unitId;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
