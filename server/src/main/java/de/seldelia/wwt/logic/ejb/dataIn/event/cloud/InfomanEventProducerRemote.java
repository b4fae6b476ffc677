package de.seldelia.wwt.logic.ejb.dataIn.event.cloud;

import javax.ejb.Remote;

@Remote
public interface InfomanEventProducerRemote {
	/**
	 * Must stay in step with the bean's remote binding "rts/InfomanEventProducer".
	 */
	public static final String JNDI_NAME = "rts/InfomanEventProducer/remote";

	/**
	 * Send an InfomanEvent.
	 * @param event Infoman event
	 */
	public void send(InfomanEvent event);
}
