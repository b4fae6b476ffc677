package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * Ping von Telemetrhydata komm nicht an
 * 
 * 
 */
public class NoPingException extends Exception {
}
