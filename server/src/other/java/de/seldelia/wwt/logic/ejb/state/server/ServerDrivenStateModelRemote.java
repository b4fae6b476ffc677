/*
 * Remote view exposing only initialize(), so remote clients can start the feature but cannot
 * deliver messages.
 */
package de.seldelia.wwt.logic.ejb.state.server;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import javax.ejb.Remote;

@Remote
public interface ServerDrivenStateModelRemote {
	public static final String JNDI_NAME = "rts/ServerDrivenStateModel/remote";
	
	public void initialize() throws ConfigurationParameterNotFoundException;
}
