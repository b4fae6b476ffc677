package de.seldelia.wwt.logic.ejb.dataIn.event.cloud;

import javax.ejb.Local;

@Local
public interface InfomanEventProducerLocal {
	/**
	 * Must stay in step with the bean's local binding "rts/InfomanEventProducer".
	 */
	public static final String JNDI_NAME = "rts/InfomanEventProducer/local";

	/**
	 * Send an InfomanEvent.
	 * @param event Infoman event
	 */
	public void send(InfomanEvent event);
}
