/*
 * Event categories used as keys for the per-unit counts in EventCountDTO.
 */
package de.seldelia.wwt.logic.web.common.dto.event;

public enum EventType {
    MeasurementEvents, StateEvents, GdataEvents, KeepaliveEvents, NotifyEvents, ScanmanMsgEvents, UseEvents
}
