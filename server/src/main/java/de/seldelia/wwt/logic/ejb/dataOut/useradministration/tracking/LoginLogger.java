package de.seldelia.wwt.logic.ejb.dataOut.useradministration.tracking;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for a specific LoginLogger.
 * Remote interface for the Entity Bean.
 */
public interface LoginLogger extends EJBObject
{


   /**
    * Return a copy of the value object.
    *
    * @return client view of the data
    */
   LoginLoggerValue getLoginLoggerValue()throws RemoteException;



}
