/*
 * Remote EJB view exposing the JNDI name and the two setup calls, initialize() and then
 * initializeTimer(); message delivery stays local.
 */
package de.seldelia.wwt.logic.ejb.state.server;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import javax.ejb.Remote;

@Remote
public interface ServerDrivenStateModelRemote {

	public static final String JNDI_NAME = "rts/ServerDrivenStateModel/remote";

	public void initialize() throws ConfigurationParameterNotFoundException;

	public void initializeTimer();

}
