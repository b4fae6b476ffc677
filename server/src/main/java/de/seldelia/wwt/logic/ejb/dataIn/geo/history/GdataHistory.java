package de.seldelia.wwt.logic.ejb.dataIn.geo.history;

import de.seldelia.wwt.logic.ejb.geo.history.GdataHistoryValue;

import de.seldelia.wwt.logic.app.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

/**
 * Geo-data of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity}<br/>
 * represents a history of start- and endpoint<br/>
 * of a {@link de.seldelia.wwt.logic.ejb.general.unit.entity} at a certain time<br/>
 * not line/segments start-end-points<br/>
 * <br/>
 * Remote Interface to EJB {@link de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryBean}<br/>
 * <br/>
 */
public interface GdataHistory extends javax.ejb.EJBObject 
{

	/**
	 * Overwrites every plain field and recomputes the day stamps; the group history, unit model
	 * and area relations stay as they are.
	 */
	public void setStruct(GeoStruct struct) throws java.rmi.RemoteException;

	public GeoStruct getStruct() throws java.rmi.RemoteException;

	/**
	 * Builds a new value object on each call, holding plain fields only and no relations.
	 */
	public GdataHistoryValue getGdataHistoryValue() throws java.rmi.RemoteException;

	public long getGDataHistoryId() throws java.rmi.RemoteException;
	
	public long getPkGdataPrevious() throws java.rmi.RemoteException;
	
	public void setGroupHistoryId(GrouphistoryLocal groupHistoryId) throws java.rmi.RemoteException;
	
	public UnitModelLocal getUnitModel() throws java.rmi.RemoteException;

	public void setUnitModel(UnitModelLocal unitModel) throws java.rmi.RemoteException;

}
