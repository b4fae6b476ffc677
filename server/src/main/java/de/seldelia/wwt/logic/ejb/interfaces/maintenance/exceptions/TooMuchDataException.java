/*
 * Checked exception with no message, cause or fields.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions;

public class TooMuchDataException extends Exception {

}
