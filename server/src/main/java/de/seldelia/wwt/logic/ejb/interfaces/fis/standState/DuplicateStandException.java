/*
 * Checked exception the stand facade raises when a stand name is not unique.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

public class DuplicateStandException extends Exception {

	/**
	 * generated serial id
	 */
	private static final long serialVersionUID = 8999045278498263450L;
}
