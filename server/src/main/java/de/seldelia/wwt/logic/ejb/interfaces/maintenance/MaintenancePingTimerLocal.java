/*
 * Local view of the ping timer bean: start, cancel and stop the periodic ping timer, receive its
 * timeout callback, acknowledge pings and unregister the client.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import javax.ejb.Local;
import javax.ejb.Timer;

/**
 * services for maintenance ping timer
 */
@Local
public interface MaintenancePingTimerLocal {
  public static final String JNDI_NAME = "rts/MaintenancePingTimer/local";

  public void ejbRemove();
  
  public void createTimer(int interval);

  public void cancelOldTimers();
  
  public void stop();

  public void ejbTimeout(Timer timer);
  
  public void ping();
  
  public void unregisterClient();
}
