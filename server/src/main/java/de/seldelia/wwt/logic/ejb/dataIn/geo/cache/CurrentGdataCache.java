/*
 * Remote view of a per-unit cache entity for the latest GPS record pair, its position and the area
 * it was matched to. setStruct writes a GeoStruct in, and getStruct or the value object reads it
 * back. The unit model and group history links are set separately.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo.cache;

import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue;

import de.seldelia.wwt.logic.app.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBObject;

/**
 * Remote interface for CurrentGdataCache.
 * 
 */
public interface CurrentGdataCache
        extends EJBObject {

    public void setCurrentGdataCacheValue(CurrentGdataCacheValue currentGdataCacheValue)
            throws java.rmi.RemoteException;

    /**
     * Returns the current model values.
     * 
     * @return the current model values 
     * @throws java.rmi.RemoteException 
     */
    public CurrentGdataCacheValue getCurrentGdataCacheValue()
            throws java.rmi.RemoteException;

    /**
     * The bean also recomputes the position and area. It uses the struct's own coordinates unless
     * either one is -1; otherwise it parses them from the stored records.
     */
    public void setStruct(GeoStruct gd, long pkGdataPrevious)
            throws java.rmi.RemoteException;

    public GeoStruct getStruct()
            throws java.rmi.RemoteException;

    public long getPkGdataPrevious()
            throws java.rmi.RemoteException;

    public UnitModelLocal getUnitModel()
            throws java.rmi.RemoteException;

    public void setUnitModel(UnitModelLocal umId)
            throws java.rmi.RemoteException;

    public void setGroupHistoryId(GrouphistoryLocal ghId)
            throws java.rmi.RemoteException;

}
