/*
 * Checked exception carrying no message, cause or data.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions;

public class InterfaceNotActiveException extends Exception {
}
