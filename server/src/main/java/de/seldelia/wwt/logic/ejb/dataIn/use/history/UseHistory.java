/*
 * Remote interface of the UseHistory entity bean, exposing only its value object.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.history;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface UseHistory extends EJBObject {

	// Business methods
	public UseHistoryValue getUseHistoryValue()
		throws RemoteException;


}
