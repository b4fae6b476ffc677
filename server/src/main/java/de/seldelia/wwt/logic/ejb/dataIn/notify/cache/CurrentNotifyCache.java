package de.seldelia.wwt.logic.ejb.dataIn.notify.cache;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

/**
 * Remote interface of a unit notification cache, containing the last unit control data
 * per unit and notification id (last one which send from the unit) 
 */
public interface CurrentNotifyCache extends javax.ejb.EJBObject {

    /**
     * Return the current notify cache value object
     */
    public CurrentNotifyCacheValue getCurrentNotifyCacheValue() throws java.rmi.RemoteException ;
    
    /**
     * Set all current notify cache value object values
     *	
     * @param valueHolder
     * @return Boolean value true/false
     */
    public boolean change(CurrentNotifyCacheValue valueHolder) throws java.rmi.RemoteException ;
    
    /**
     * Set the group information 
     * @param groupHistoryId - Group information entity bean reference
     */
    public void setGroupHistoryId(GrouphistoryLocal groupHistoryId) throws java.rmi.RemoteException ;
    
    /**
     * Get the unit reference
     */
    public UnitModelLocal getUnitModel() throws java.rmi.RemoteException ;

    /**
     * Set the unit reference
     * @param unitModel - Unit reference
     */
    public void setUnitModel(UnitModelLocal unitModel) throws java.rmi.RemoteException ;
   
}
