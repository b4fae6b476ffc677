/*
 * Holds the event handling settings and two pieces of per-unit state: one-time marks for units
 * whose next failed event is accepted, rebuilt from a parameter whenever it changes, and the last
 * IP address put for each unit. The accept marks are consumed by isAcceptErrorAndReset, while
 * blocking is read afresh from the parameters on each check.
 */
package de.seldelia.rts.configuration.infoman;

import de.seldelia.rts.configuration.AbstractRTSConfiguration;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InfomanEventService extends AbstractRTSConfiguration implements InfomanEventServiceMBean {

	public static final String EVENTS_DISABLED = "infoman.event.disabled";
	public static final String CALLBACK_DISABLED = "infoman.event.callback.disabled";
	public static final String LAZY_CREATE_OF_MASTERDATA = "infoman.event.lazyCreateOfMasterdata";
	public static final String ADDITIONAL_EVENT_SLEEP_TIME = "infoman.event.additionalSleepTime";
	/** unit ids (separated by commas or blanks) whose next failed event is accepted once */
	public static final String ACCEPT_ERROR_UNIT_IDS = "infoman.event.acceptError.unitIds";
	/** unit ids (separated by commas or blanks) whose events are refused */
	public static final String BLOCKING_UNIT_IDS = "infoman.event.blocking.unitIds";

	/**
	 * Guarded by synchronizing on the set itself, both when it is rebuilt and when marks are
	 * consumed.
	 */
	private final Set<Long> acceptErrorUnitIds = new HashSet<Long>();

	/**
	 * Concurrent map, so putIpAddress needs no lock; a later put for the same unit replaces the
	 * address.
	 */
	private final Map<Long, String> ipAddresses = new ConcurrentHashMap<Long, String>();

	@Override
	protected void configurationChanged(String key) {
		// Rebuilds after init (key null) or a change of this one key; for example, "12, 34" gives
		// marks {12, 34}. A token that is not a number makes Long.valueOf throw, leaving only the
		// ids added before it.
		if (key != null && !ACCEPT_ERROR_UNIT_IDS.equals(key)) {
			return;
		}
		synchronized (acceptErrorUnitIds) {
			acceptErrorUnitIds.clear();
			for (String unitId : getList(ACCEPT_ERROR_UNIT_IDS)) {
				acceptErrorUnitIds.add(Long.valueOf(unitId));
			}
		}
	}

	public boolean isEventsDisabled() {
		return getBoolean(EVENTS_DISABLED, false);
	}

	public boolean isCallbackDisabled() {
		return getBoolean(CALLBACK_DISABLED, false);
	}

	public boolean isLazyCreateOfMasterdataByEvents() {
		return getBoolean(LAZY_CREATE_OF_MASTERDATA, false);
	}

	public long getAdditionalEventSleepTime() {
		return getLong(ADDITIONAL_EVENT_SLEEP_TIME, 0);
	}

	/**
	 * Does not stop at the first match, so the marks of every listed unit are removed; for marks
	 * {12, 34} and units [12, 56] it returns true and leaves {34}.
	 */
	public boolean isAcceptErrorAndReset(long[] unitIds) {
		boolean accept = false;
		synchronized (acceptErrorUnitIds) {
			for (long unitId : unitIds) {
				accept |= acceptErrorUnitIds.remove(unitId);
			}
		}
		return accept;
	}

	public boolean isAcceptErrorAndReset(List<Long> unitIds) {
		boolean accept = false;
		// A null list returns false without taking the lock.
		if (unitIds != null) {
			synchronized (acceptErrorUnitIds) {
				for (Long unitId : unitIds) {
					accept |= acceptErrorUnitIds.remove(unitId);
				}
			}
		}
		return accept;
	}

	/**
	 * Compares text tokens, so a configured 007 does not match unit 7; an empty array returns
	 * false.
	 */
	public boolean isUnitIdBlocking(long[] unitIds) {
		List<String> blocking = getList(BLOCKING_UNIT_IDS);
		for (long unitId : unitIds) {
			if (blocking.contains(Long.toString(unitId))) {
				return true;
			}
		}
		return false;
	}

	public void putIpAddress(long unitId, String ipAddress) {
		ipAddresses.put(unitId, ipAddress);
	}
}
