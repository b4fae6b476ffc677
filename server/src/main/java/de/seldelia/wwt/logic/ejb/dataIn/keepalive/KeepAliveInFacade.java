package de.seldelia.wwt.logic.ejb.dataIn.keepalive;

import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for KeepAliveInFacadeBean
 * 
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.interface remote-class="de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacade"
 * <!-- end-xdoclet-definition -->
 */
public interface KeepAliveInFacade extends javax.ejb.EJBObject {
    
    /**
     * @param unitId from WTunit
     * 
     * @throws ImplicitRollbackException
     * @throws RemoteException
     * 
     * <!-- begin-xdoclet-definition --><!-- end-xdoclet-definition -->
     */
    public void insertMessage(long unitId) throws de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException,
            java.rmi.RemoteException;
    
    /**
     * Move the cached data for the unit to the history and delete the cache.
     * This call occurs when an unit is deleted from WTlite.
     * @param unit
     * 
     * @throws RemoteException 
     * 
     * <!-- begin-xdoclet-definition --><!-- end-xdoclet-definition -->
     * @generated
     */
    public boolean moveCacheDataToHistoryForDeletedUnit(de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal unit)
            throws java.rmi.RemoteException;
    
}
