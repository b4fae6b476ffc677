/*
 * Checked exception whose message text is looked up in the assignment configuration each time
 * getMessage runs.
 */
package de.seldelia.wwt.logic.ejb.interfaces.assignment.exceptions;

import de.seldelia.wwt.logic.ejb.interfaces.assignment.AIConfiguration;

public class AlreadyAssignedException extends Exception {

	private static AIConfiguration config = AIConfiguration.getInstance();
	private boolean assigned;

	public AlreadyAssignedException(boolean assigned) {
		this.assigned = assigned;
	}

	@Override
	public String getMessage() {
		// A true flag selects the key "alreadyAssignedMsg", false the key "alreadyUnassignedMsg".
		if (assigned)
			return config.getString("alreadyAssignedMsg");
		else
			return config.getString("alreadyUnassignedMsg");
	}
}
