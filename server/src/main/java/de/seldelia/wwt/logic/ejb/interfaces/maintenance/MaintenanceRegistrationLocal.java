/*
 * Local view of registration: register a client from a notify starting point (-2 skips
 * notification sync), unregister it, and ask whether a client is registered.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TOWhileSyncException;

import javax.ejb.Local;

/**
 * Interface for registration and unregistration.
 */
@Local
public interface MaintenanceRegistrationLocal {
  public static final String JNDI_NAME = "rts/MaintenanceRegistration/local";

  public abstract void register(long lastNotify) throws TOWhileSyncException;

  public abstract void unregister();
  
  public abstract boolean isRegistered();
  
}
