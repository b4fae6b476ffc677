package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * Exception welche geworfen werden, wenn es sich herausstellt, dass die
 * Ancforderungsabfrage zu groß wird
 * 
 * 
 */
public class TooMuchDataException extends Exception {
}
