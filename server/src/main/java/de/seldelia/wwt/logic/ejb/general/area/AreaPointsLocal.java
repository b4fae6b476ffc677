package de.seldelia.wwt.logic.ejb.general.area;

import javax.ejb.EJBLocalObject;

/**
 * Local view of one point, with the same value accessors as AreaPoints but without
 * RemoteException.
 */
public interface AreaPointsLocal
    extends EJBLocalObject
{
    /**
    * @param areaPointsValue aktualisiert den Value
    */
    public abstract void setAreaPointsValue( AreaPointsValue areaPointsValue );

    /**
    * @return Returns a AreaPointsValue instance
    */
    public abstract AreaPointsValue getAreaPointsValue();
}
