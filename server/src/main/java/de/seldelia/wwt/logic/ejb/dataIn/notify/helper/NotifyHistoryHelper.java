/*
 * Remote EJB view of the entity, with getters for its four long fields, each of which may throw
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.helper;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface NotifyHistoryHelper extends EJBObject
{
	long getDayStamp() throws RemoteException;
	long getId() throws RemoteException;
	long getUnitId() throws RemoteException;
	long getGroupHistoryId() throws RemoteException;
}
