package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

/**
 * Remote interface for GdataFacade facade.
 * 
 */
public interface GdataFacade extends javax.ejb.EJBObject {

	/**
	 * Handles an incoming geo data message.
	 * <p>
	 * @param geo GeoStruct
	 * @return SerializableEventWrapper
	 * @throws ImplicitRollbackException ImplicitRollbackException
	 * @throws RemoteException RemoteException
 	 */
	public SerializableEventWrapper event ( GeoStruct geo )  
	throws de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException, java.rmi.RemoteException;
	
	
	
	/**
	 * Liefert die Area eines Units unmittelbar aus dem Gdatacache.
	 * 
	 * @param      UnitId long
	 * @return     area String
	 * @exception  FinderException ohne näheren Hinweis
	 * 
	 * @throws RemoteException RemoteException
	 */

    public String getCurrentArea ( long UnitId )
    throws javax.ejb.FinderException, java.rmi.RemoteException;



   /**
    * This method tries to move all Gdatacache entries for the passed unit
    * into the Gdatahistory Table (to avoid that GPS Senderinformations is
    * deleted).
    * <p>
    * @param      unitModel UnitModelLocal, that contains the unit ID and the
    *             timestamp of the START of the deletion of the unit.
    * @return     true success
    * @return     false failed
    * @throws RemoteException RemoteException
    */
   public boolean moveCacheDataToHistoryForDeletedUnit( de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal
         unitModel ) throws java.rmi.RemoteException; 	
	
}
