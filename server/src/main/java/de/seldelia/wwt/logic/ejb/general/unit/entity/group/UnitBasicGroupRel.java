/*
 * Remote EJB view of a relation entity pairing a group id with a basic id; each getter is a remote
 * call.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.group;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface UnitBasicGroupRel extends EJBObject {

	public long getIdGroup() throws RemoteException;
    public long getIdBasic() throws RemoteException;

}
