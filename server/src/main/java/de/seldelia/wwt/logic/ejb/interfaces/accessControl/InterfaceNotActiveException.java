/*
 * Checked exception with no fields or message, declared by the access-control remote methods.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

public class InterfaceNotActiveException extends Exception
{
}
