package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * Exception welche geworfen werden, wenn die Schnittstelle zum RTS nicht
 * genutzt werden darf
 * 
 * 
 */
public class InterfaceNotActiveExcption extends Exception {
}
