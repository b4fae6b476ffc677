/*
 * Declares seven monitoring event kinds, with ALL as the first constant.
 */
package de.seldelia.wwt.logic.ejb.dataOut.monitoring;

public enum EventType {
    ALL, INFOMAN_MESSAGE, GEO, STATE, NOTIFY, USE, MEASUREMENT;
}
