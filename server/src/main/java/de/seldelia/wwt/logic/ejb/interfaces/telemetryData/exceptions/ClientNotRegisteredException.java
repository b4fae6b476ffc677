/*
 * Checked exception with no message, cause or data of its own; only the implicit default
 * constructor exists.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClientNotRegisteredException extends Exception {
	private static final Log log = LogFactory.getLog(ClientNotRegisteredException.class);
}
