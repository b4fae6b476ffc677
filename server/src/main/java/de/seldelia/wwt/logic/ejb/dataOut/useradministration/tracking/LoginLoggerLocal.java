/*
 * Local client view of a login record entity, reachable from the local home.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.tracking;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for LoginLogger.
 */
public interface LoginLoggerLocal extends EJBLocalObject
{
    /**
     * Each call builds a new value object from the stored fields.
     */
    public LoginLoggerValue getLoginLoggerValue();
}
