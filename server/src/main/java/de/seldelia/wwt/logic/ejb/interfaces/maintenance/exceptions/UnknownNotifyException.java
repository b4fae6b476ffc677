/*
 * Checked exception that carries the id of a notify message. The no-argument constructor leaves
 * that id at 0, and the setter can change it after construction.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions;

public class UnknownNotifyException extends Exception {

    long notifyMessageID;

    public UnknownNotifyException() {
    }

    public UnknownNotifyException(long notifyMessageID) {
        this.notifyMessageID=notifyMessageID;
    }

    public long getNotifyMessageID() {
        return notifyMessageID;
    }

    public void setNotifyMessageID(long notifyMessageID) {
        this.notifyMessageID = notifyMessageID;
    }
}
