/*
 * Remote client view of the entity, exposing only getters for its two ids over RMI.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.state;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface UnitStateModel extends EJBObject {

	public long getUnitId() throws RemoteException;
	
	public long getStateModelId() throws RemoteException;

}
