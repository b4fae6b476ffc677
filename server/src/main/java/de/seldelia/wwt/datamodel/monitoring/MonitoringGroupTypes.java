/*
 * Names four monitoring group kinds: signal or monitoring, per unit or system.
 */
package de.seldelia.wwt.datamodel.monitoring;

public enum MonitoringGroupTypes {
	unit_signal,
	system_signal,
	unit_monitoring,
	system_monitoring
}
