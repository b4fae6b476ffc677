/*
 * Lists the error kinds that ErrorWrapper and the JDOM fallback in ServerMsgWrapper turn into code
 * strings.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

public enum ErrorCodes {
    UnitNotFound,
    UnknownReason,
    TimeFormat,
    MissingMethod,
    MissingParameter,
    XMLParse,
    XMLResponse,
    SynchronizationTimeout,
    NotRegistered,
    InterfaceNotActive,
    Unknown


}
