/*
 * Reads the settings of one event interface, whose keys all share the prefix built from the
 * service name. Readers that must not run while the interface is disabled block in
 * waitUntilEventInterfaceBecomesEnabled. configurationChanged wakes them, and they then check the
 * flag again. The accept faulty events flag can be pinned at runtime; once pinned, it hides the
 * configured value.
 */
package de.seldelia.rts.configuration.interfaces.event;

import de.seldelia.rts.configuration.AbstractRTSConfiguration;

public class EventInterface extends AbstractRTSConfiguration implements EventInterfaceMBean {

	public static final String KEY_PREFIX = "event.interface.";

	public static final String DISABLED = "disabled";
	public static final String DISABLED_DEVICES = "disabled.devices";
	public static final String ACCEPT_FAULTY_EVENTS = "acceptFaultyEvents";
	public static final String ACCEPT_FAULTY_EVENTS_EXCEPTIONS = "acceptFaultyEvents.exceptions";
	public static final String REPORT_FAILURES_TO_MONITORING = "reportFailuresToMonitoring";
	public static final String PREVENT_DOUBLE_CONNECTIONS = "preventDoubleConnections";
	public static final String FORWARDING_ENABLED = "forwarding.enabled";
	public static final String FORWARDING_HOST = "forwarding.host";
	public static final String FORWARDING_PORT = "forwarding.port";
	public static final String FORWARDING_STRICT = "forwarding.strict";

	private final String keyPrefix;

	/**
	 * Null until setAcceptFaultyEventsPersistent is first called; after that it overrides the
	 * configured key for good. It is volatile so that readers on other threads see the pinned
	 * value.
	 */
	private volatile Boolean acceptFaultyEventsPersistent;

	/**
	 * @param serviceName service part of the object name, also the middle part of the keys
	 */
	public EventInterface(String serviceName) {
		// For the service name demo the disabled key becomes event.interface.demo.disabled.
		this.keyPrefix = KEY_PREFIX + serviceName + ".";
	}

	private String key(String name) {
		return keyPrefix + name;
	}

	/**
	 * Both methods lock the same instance monitor, so this notifyAll wakes every thread waiting in
	 * waitUntilEventInterfaceBecomesEnabled, whichever key changed.
	 */
	@Override
	protected synchronized void configurationChanged(String key) {
		notifyAll();
	}

	public boolean isEventInterfaceDisabled() {
		return getBoolean(key(DISABLED), false);
	}

	public boolean isEventInterfaceDisabled(String deviceId) {
		// The identification must match a list entry exactly.
		return getList(key(DISABLED_DEVICES)).contains(deviceId);
	}

	public synchronized void waitUntilEventInterfaceBecomesEnabled() {
		// The loop checks again after each wake-up, because the change may concern another key, or
		// the wake-up may be spurious.
		while (isEventInterfaceDisabled()) {
			try {
				wait();
			} catch (InterruptedException e) {
				// The method keeps the interrupt flag and returns even if the interface is still
				// disabled, so callers cannot count on it being enabled.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public boolean isAcceptFaultyEvents() {
		// Reading the field once means the null check and the returned value see the same object.
		Boolean persistent = acceptFaultyEventsPersistent;
		return persistent != null ? persistent.booleanValue() : getBoolean(key(ACCEPT_FAULTY_EVENTS), false);
	}

	public void setAcceptFaultyEventsPersistent(boolean acceptFaultyEvents) {
		this.acceptFaultyEventsPersistent = Boolean.valueOf(acceptFaultyEvents);
	}

	public boolean isAcceptFaultyEventsException(String identification) {
		return getList(key(ACCEPT_FAULTY_EVENTS_EXCEPTIONS)).contains(identification);
	}

	public boolean isReportFailuresToMonitoring() {
		return getBoolean(key(REPORT_FAILURES_TO_MONITORING), false);
	}

	public Boolean getPreventDoubleConnections() {
		return getBooleanObject(key(PREVENT_DOUBLE_CONNECTIONS));
	}

	public boolean isForwardingEnabled() {
		return getBoolean(key(FORWARDING_ENABLED), false);
	}

	public String getForwardingHost() {
		return getString(key(FORWARDING_HOST), null);
	}

	public int getForwardingPort() {
		return getInt(key(FORWARDING_PORT), 0);
	}

	public boolean isForwardingStrict() {
		return getBoolean(key(FORWARDING_STRICT), false);
	}
}
