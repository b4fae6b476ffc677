/*
 * Checked exception, so every caller must catch or declare it.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

public class NoMeasurementDefinitionException extends java.lang.Exception {

	/**
	 * A fixed serial version keeps serialized instances compatible across recompiles.
	 */
	private static final long serialVersionUID = 1655647734378725130L;

	/**
	 * The four constructors mirror Exception's: no arguments, message, cause, or both.
	 */
	public NoMeasurementDefinitionException() {
		super();
	}

	public NoMeasurementDefinitionException(String message, Throwable ex) {
		super(message, ex);
	}

	public NoMeasurementDefinitionException(String message) {
		super(message);
	}

	public NoMeasurementDefinitionException(Throwable ex) {
		super(ex);
	}

}
