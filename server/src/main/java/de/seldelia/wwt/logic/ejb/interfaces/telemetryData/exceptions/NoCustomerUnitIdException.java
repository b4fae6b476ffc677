package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * Exception welche geworfen werden, wenn eine Nachricht ohne CustomerUnitId
 * startet.
 * 
 * 
 */
public class NoCustomerUnitIdException extends Exception {
}
