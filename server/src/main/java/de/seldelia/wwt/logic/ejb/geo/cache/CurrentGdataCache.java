package de.seldelia.wwt.logic.ejb.geo.cache;

import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

/**
 * Remote interface for CurrentGdataCache.
 * 
  */
public interface CurrentGdataCache extends javax.ejb.EJBObject {
	
	/**
	 * 
    * @param CurrentGdataCacheValue
	 * @throws RemoteException RemoteException
	 */
	public void setCurrentGdataCacheValue(de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue 
	   CurrentGdataCacheValue) throws java.rmi.RemoteException;

	/**
	 * 
	 * @returns CurrentGdataCacheValue
	 * @throws RemoteException RemoteException
	 */
	public de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue getCurrentGdataCacheValue() 
	   throws java.rmi.RemoteException;

	
	/**
    * Setzt die daten dieses Value-Objekts.
    * 
    * @param struct GeoStruct
    * @param pkGdataPrevious long
    *  
    * @throws RemoteException RemoteException
	 */
   public void setStruct(GeoStruct struct, long pkGdataPrevious) throws java.rmi.RemoteException;
   
	/**
    * Liefert dieses Value-Objekt zurueck.
    * 
    * @return struct GeoStruct
    *  
    * @throws RemoteException RemoteException
	 */
   public GeoStruct getStruct() throws java.rmi.RemoteException;
   
   /**
    * Liefert den gespeicherten Wert pkGdataPrevious zurueck.
    * 
    * @return pk des vorigen Gdatahistory Eintrags
    *                             
    * @throws RemoteException RemoteException
	 */
   public long getPkGdataPrevious() throws java.rmi.RemoteException;
   
   
   /**
    * Liefert das Unitmodell des Units zurueck.
    * <p>
    * 
    * @return UnitModel
    *  
    * @throws RemoteException RemoteException
	 */
   public de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal 
   getUnitModel() throws java.rmi.RemoteException;
   

   /**
    * Setzt das Unitmodell des Units.
    * <p>
    * 
    * @param unitModel UnitModelLocal
    *  
    * @throws RemoteException RemoteException
	 */
   public void setUnitModel(UnitModelLocal unitModel) throws java.rmi.RemoteException;
   
   
   /**
    * Assigniert ein GrouphistoryLocal zum aktuellen Gdatacache.
    * <p>
    * @param groupHistory       Die Gruppe (Fremdschlüssel zu 
    *                           <B>GROUPHISTORY</B>)
    * 
    * @throws RemoteException RemoteException
    * 
	 */
   public void setGroupHistoryId( de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal groupHistory)
      throws java.rmi.RemoteException;
   

}
