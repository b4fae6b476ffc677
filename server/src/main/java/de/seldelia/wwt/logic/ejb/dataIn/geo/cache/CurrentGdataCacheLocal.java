/*
 * Local, in-process view of the cache entity. Over the remote view, it adds the group history
 * getter and direct read and write of the matched area relation.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo.cache;

import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for CurrentGdataCache.
 * 
 */
public interface CurrentGdataCacheLocal
        extends EJBLocalObject {

    public void setCurrentGdataCacheValue(CurrentGdataCacheValue currentGdataCacheValue);

    /**
     * Returns the current model values.
     * 
     * @return the current model values 
     */
    public CurrentGdataCacheValue getCurrentGdataCacheValue();

    /**
     * Recomputes the position and area, so a later getAreaLocal reflects the new fix.
     */
    public void setStruct(
            de.seldelia.wwt.logic.app.geo.GeoStruct gd,
            long pkGdataPrevious);

    public de.seldelia.wwt.logic.app.geo.GeoStruct getStruct();

    public long getPkGdataPrevious();

    public de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal getGroupHistoryId();

    public de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal getUnitModel();

    public void setUnitModel(de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal umId);

    public void setGroupHistoryId(
            de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal ghId)
            ;

    public de.seldelia.wwt.logic.ejb.general.area.AreaLocal getAreaLocal();

    /**
     * Sets the area link directly, without the polygon test that setStruct runs. It leaves the
     * area text field and the stored position as they were.
     */
    public void setAreaLocal(de.seldelia.wwt.logic.ejb.general.area.AreaLocal areaLocal);

}
