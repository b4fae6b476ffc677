package de.seldelia.rts.configuration.interfaces.event;

import java.io.IOException;

/**
 * Thrown when events of an event interface, or of one device of it, are refused for the time being.
 * An IOException, so that it ends the connection of a raw TCP endpoint.
 */
public class DeviceTemporarilyBlockedException extends IOException {

	private static final long serialVersionUID = 1L;

	public DeviceTemporarilyBlockedException() {
		super();
	}

	/**
	 * @param deviceId identification of the blocked device
	 */
	public DeviceTemporarilyBlockedException(String deviceId) {
		super(deviceId);
	}
}
