/*
 * Remote view of one error history entity, exposing its persistent fields only as a single value
 * holder.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.error;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for UseErrorHistory.
 */
public interface UseErrorHistory extends EJBObject
{
    public de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryValue getUseErrorHistoryValue() throws RemoteException;
}
