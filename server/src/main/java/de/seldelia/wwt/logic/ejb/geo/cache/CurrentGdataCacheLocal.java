/*
 * Declares the local component interface of the current-gdata cache bean. Callers exchange its
 * state as a whole CurrentGdataCacheValue, set a GeoStruct together with the previous gdata key in
 * one call, and read or replace the linked group-history, unit-model and area local objects.
 */
package de.seldelia.wwt.logic.ejb.geo.cache;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import javax.ejb.EJBLocalObject;

public interface CurrentGdataCacheLocal extends EJBLocalObject {
	public void setCurrentGdataCacheValue(CurrentGdataCacheValue vo);

	public CurrentGdataCacheValue getCurrentGdataCacheValue();

	public void setStruct(GeoStruct struct, long pkGdataPrevious);
	
	public GeoStruct getStruct();
	
	public long getPkGdataPrevious();
	
	/**
	 * Returns a group-history local object, not a numeric id.
	 */
	public GrouphistoryLocal getGroupHistoryId();

	public UnitModelLocal getUnitModel();

	public void setUnitModel(UnitModelLocal unitModelLocal);

	public void setGroupHistoryId(GrouphistoryLocal l_groupHistoryId);

	/**
	 * @return the areaLocal
	 */
	public abstract AreaLocal getAreaLocal();

	/**
	 * @param areaLocal the areaLocal to set
	 */
	public abstract void setAreaLocal(AreaLocal areaLocal);
}
