/*
 * Local client view of a unit type identity entity, with the same operations as the remote
 * interface but without RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface UnitTypeIdentityLocal extends EJBLocalObject {

	public Collection getUnitModels();

	public void setUnitModels(Collection unitModels);

	public UnitTypeIdentityValue getUnitTypeIdentityValue();

	public void setUnitTypeIdentityValue(UnitTypeIdentityValue unitTypeIdentityValue);

}
