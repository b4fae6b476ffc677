package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * Exception welche geworfen werden, wenn es bei einer Quotes-Bearbeitung beim
 * Synch zu einer Transaction-Timeout kommt
 * 
 * 
 */
public class TOWhileSyncException extends Exception {

	/**
	 * Constructors forward message and cause unchanged. The synchronize methods declare this
	 * checked exception, so callers must handle it.
	 */
	public TOWhileSyncException() {
		super();
	}

	public TOWhileSyncException(String msg) {
		super(msg);
	}

	public TOWhileSyncException(String msg, Throwable t) {
		super(msg, t);
	}

	public TOWhileSyncException(Throwable t) {
		super(t);
	}

}
