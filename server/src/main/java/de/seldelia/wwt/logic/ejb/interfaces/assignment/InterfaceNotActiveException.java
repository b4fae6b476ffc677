package de.seldelia.wwt.logic.ejb.interfaces.assignment;

/**
 * The GI/AI interface is not active in the current configuration.
 *
 */
public class InterfaceNotActiveException extends Exception {}
