package de.seldelia.wwt.logic.ejb.general.area;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of one area point; every call may throw RemoteException.
 */
public interface AreaPoints
    extends EJBObject
{
    /**
    * @param areaPointsValue aktualisiert den Value
    */
    public abstract void setAreaPointsValue( AreaPointsValue areaPointsValue )
        throws RemoteException;

    /**
    * @return Returns a AreaPointsValue instance
    */
    public abstract AreaPointsValue getAreaPointsValue()
        throws RemoteException;
}
