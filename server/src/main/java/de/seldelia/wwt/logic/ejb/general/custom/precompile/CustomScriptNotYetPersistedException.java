package de.seldelia.wwt.logic.ejb.general.custom.precompile;

/**
 * The exception {@link CustomScriptNotYetPersistedException} will be thrown by
 * the {@link CustomScriptPreCompilerBean} when a precompilation try runs into a
 * conflict, because the customscript record was already updated but not yet
 * committed to the database.
 */
public class CustomScriptNotYetPersistedException extends Exception {
	/**
	 * No-argument form. The pre-compiler itself only uses the message form, so the log shows the
	 * script id and both checksums.
	 */
	public CustomScriptNotYetPersistedException() {
	}

	/**
	 * Constructor of the custom exception {@link CustomScriptNotYetPersistedException}.
	 * 
	 * @param msg A string specifying the exception
	 */
	public CustomScriptNotYetPersistedException(String msg) {
		super(msg);
	}
}
