/*
 * Remote view of the ping timer: start, cancel and stop it, acknowledge pings and unregister the
 * client, without ejbRemove or the timeout callback.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import javax.ejb.Remote;

/**
 * services for maintenance ping timer
 */
@Remote
public interface MaintenancePingTimerRemote {
  public static final String JNDI_NAME = "rts/MaintenancePingTimer/remote";

  public void createTimer(int interval);

  public void cancelOldTimers();
  
  public void stop();
  
  public void ping();

  public void unregisterClient();
}
