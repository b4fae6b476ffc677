/*
 * Local view of the state model bean. initialize() does setup, and onMessage() handles messages
 * forwarded by DataProviderListenerBean.
 */
package de.seldelia.wwt.logic.ejb.state.server;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import javax.ejb.Local;
import javax.jms.Message;

@Local
public interface ServerDrivenStateModelLocal {
	public static final String JNDI_NAME = "rts/ServerDrivenStateModel/local";
	
	public void initialize() throws ConfigurationParameterNotFoundException;
	
	public void onMessage(Message msg);
}
