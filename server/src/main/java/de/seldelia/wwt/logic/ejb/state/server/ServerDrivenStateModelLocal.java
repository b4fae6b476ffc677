/*
 * Local EJB view with the JNDI name, the two setup calls and onMessage, which only this view
 * exposes for delivering JMS messages.
 */
package de.seldelia.wwt.logic.ejb.state.server;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import javax.ejb.Local;
import javax.jms.Message;

@Local
public interface ServerDrivenStateModelLocal {

	public static final String JNDI_NAME = "rts/ServerDrivenStateModel/local";

	public void initialize() throws ConfigurationParameterNotFoundException;

	public void initializeTimer();

	public void onMessage(Message message);
}
