package de.seldelia.wwt.logic.ejb.dataIn.keepalive;

import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for KeepAliveInFacadeBean
 * 
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.interface local-class="de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacadeLocal"
 * <!-- end-xdoclet-definition -->
 */
public interface KeepAliveInFacadeLocal extends javax.ejb.EJBLocalObject {
    
    /**
     * @param unitId from WTunit
     * 
     * @throws ImplicitRollbackException
     * 
     * <!-- begin-xdoclet-definition --><!-- end-xdoclet-definition -->
     */
    public void insertMessage(long unitId) throws de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;
        
    /**
     * <!-- begin-user-doc -->
     * Move the cached data for the unit to the history and delete the cache.
     * This call occurs when an unit is deleted from WTlite.
     * @param unit
     * 
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean moveCacheDataToHistoryForDeletedUnit(de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal unit);   
}
