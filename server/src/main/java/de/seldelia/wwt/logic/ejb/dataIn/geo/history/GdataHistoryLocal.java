package de.seldelia.wwt.logic.ejb.dataIn.geo.history;

import de.seldelia.wwt.logic.ejb.geo.history.GdataHistoryValue;

import de.seldelia.wwt.logic.app.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

/**
 * Geo-data of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity}<br/>
 * represents a history of start- and endpoint<br/>
 * of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity} at a certain time<br/>
 * not line/segments start-end-points<br/>
 * <br/>
 * Local Interface to EJB {@link de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean}<br/>
 * <br/> 
 */
public interface GdataHistoryLocal extends javax.ejb.EJBLocalObject
{

	  /**
	   * Same contract as the remote setStruct: plain fields and day stamps only, no relations.
	   */
	  public void setStruct(GeoStruct geoStruct);

	public GeoStruct getStruct();
	
	/**
	 * Returns a new value object on every call; relations are not included.
	 */
	public GdataHistoryValue getGdataHistoryValue();

	
	public long getGDataHistoryId();

	
	public long getPkGdataPrevious();
	
	  /**
     * @ejb.interface-method view-type="local" 
	 */
	public GrouphistoryLocal getGroupHistoryId();
	  /**
     * @ejb.interface-method view-type="local" 
	 */
	public void setGroupHistoryId(GrouphistoryLocal groupHistory);
	
	  /**
     * @ejb.interface-method view-type="local" 
	 */
	public UnitModelLocal getUnitModel();
	  /**
     * @ejb.interface-method view-type="local" 
	 */
	public void setUnitModel(UnitModelLocal unitModel);
	
	  /**
	   * relation to area<br/>
	   * for details see {@link de.seldelia.wwt.logic.ejb.general.area.AreaModule}<br/>
	 */
	public AreaLocal getAreaLocal();
	/**
	 * Sets only the relation; the raw area string stored by setStruct is left unchanged.
	 */
	public void setAreaLocal(AreaLocal al);



}
