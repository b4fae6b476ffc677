/*
 * Checked exception for configuration updates that the unit's setup state does not allow, such as
 * a missing setup or missing configuration.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

public class InfomanConfigurationUpdateException extends Exception {

	private static final long serialVersionUID = 2444715867374129929L;

	public InfomanConfigurationUpdateException() {
	}

	public InfomanConfigurationUpdateException(Throwable ex) {
		super(ex);
	}

	public InfomanConfigurationUpdateException(String msg) {
		super(msg);
	}

	public InfomanConfigurationUpdateException(String msg, Throwable ex) {
		super(msg, ex);
	}
}
