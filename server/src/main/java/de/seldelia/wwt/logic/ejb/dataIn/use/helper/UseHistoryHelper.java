/*
 * Remote interface exposing the four read-only fields of the helper entity bean; each call may
 * throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.helper;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface UseHistoryHelper extends EJBObject {

	long getDayStamp() throws RemoteException;
	
	long getId() throws RemoteException;
	
	long getUnitId() throws RemoteException;
	
	long getGroupHistoryId() throws RemoteException;

	
}
