/*
 * Contract for a runnable that runs a callback once the server has started.
 */
package de.seldelia.wwt.logic.ejb.general.server;

public interface ServerStartupWatchdog extends Runnable {

	public void setServerStartedCallback(Runnable serverStartedCallback);

}
