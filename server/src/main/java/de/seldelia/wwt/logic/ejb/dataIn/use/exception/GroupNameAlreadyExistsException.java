/*
 * Checked exception with no message or cause; its type alone signals the condition.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.exception;

public class GroupNameAlreadyExistsException extends Exception {
}
