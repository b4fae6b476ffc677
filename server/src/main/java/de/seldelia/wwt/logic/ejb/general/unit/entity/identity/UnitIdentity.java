package de.seldelia.wwt.logic.ejb.general.unit.entity.identity;

import javax.ejb.EJBObject;

/**
 * This class represents the remote object view of the UnitIdentity entity bean.
 */
public interface UnitIdentity extends EJBObject {

    /**
     * Retrieve the Value Object from the entity bean.
     */
    public UnitIdentityValue getUnitIdentityValue()
      throws java.rmi.RemoteException;

    /**
     * Update the entity bean from the Value Object.
     */
    public void setUnitIdentityValue(UnitIdentityValue valueHolder)
      throws java.rmi.RemoteException;

}
