/*
 * Checked exception that carries an optional detail message and adds no state of its own.
 */
package de.seldelia.wwt.logic.ejb.general.use.group;

@SuppressWarnings("serial")
public class GroupNotFoundException extends Exception {
    public GroupNotFoundException() {
        super();
    }

    public GroupNotFoundException(String msg) {
        super(msg);
    }
}
