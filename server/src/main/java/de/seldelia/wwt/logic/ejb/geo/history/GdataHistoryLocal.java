/*
 * Local view of one stored history entry of geo data. Callers fill its columns from a GeoStruct
 * with setStruct, read them back with getStruct or a value snapshot, and link the entry to a group
 * history, a unit model and an area.
 */
package de.seldelia.wwt.logic.ejb.geo.history;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import javax.ejb.EJBLocalObject;

public interface GdataHistoryLocal
extends EJBLocalObject {

	/**
	 * Besides copying fields, the bean rounds beginTime down and endTime up to whole days for the
	 * stamp columns, e.g. endTime 90000000 gives endStamp 172800000.
	 */
	public void setStruct( GeoStruct struct );
	public GeoStruct getStruct();

   public GdataHistoryValue getGdataHistoryValue();

   public long getGDataHistoryId();

   public long getPkGdataPrevious();

   /**
	 * Returns the grouphistory this entry belongs to.
	 */
   public GrouphistoryLocal getGroupHistoryId();

	/**
	 * Fixes the grouphistory this entry belongs to.
	 */
   public void setGroupHistoryId( GrouphistoryLocal groupHistoryId );

	public UnitModelLocal getUnitModel();

	public void setUnitModel( UnitModelLocal unitModel );

	/**
	 * May return null; getStruct then reports empty area strings.
	 */
	public AreaLocal getAreaLocal();

    public void setAreaLocal(AreaLocal area);
}
