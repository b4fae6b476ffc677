/*
 * Remote client view of a unit type identity entity, through which callers read or replace its
 * related unit models and exchange its plain fields as one value object.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface UnitTypeIdentity extends EJBObject {
	public Collection getUnitModels() throws RemoteException;

	public void setUnitModels(Collection unitModels) throws RemoteException;

	public UnitTypeIdentityValue getUnitTypeIdentityValue() throws RemoteException;

	public void setUnitTypeIdentityValue(UnitTypeIdentityValue unitTypeIdentityValue) throws RemoteException;

}
