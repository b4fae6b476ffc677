package de.seldelia.wwt.logic.ejb.dataIn.notify.cache;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

/**
 * Local interface of a unit notification cache, containing the last unit control data
 * per unit and notification id (last one which send from the unit) 
 */
public interface CurrentNotifyCacheLocal extends javax.ejb.EJBLocalObject {

    /**
     * Return the current notify cache value object
     */
    public CurrentNotifyCacheValue getCurrentNotifyCacheValue();
    
    /**
     * Set all current notify cache value object values
     *	
     * @param valueHolder
     * @return Boolean value true/false
     */
    public boolean change(CurrentNotifyCacheValue valueHolder);
    
 	/**
	 * Get the create unit notify time 
	 */
    public long getCreateTime();

    /**
     * Get the group information of the unit
     * @return Group information entity bean reference
     */
    public GrouphistoryLocal getGroupHistoryId();
 	
    /**
     * Set the group information of the unit
     * @param grouphistory - Group information entity bean reference
     */
    public void setGroupHistoryId(GrouphistoryLocal grouphistory);
    
    /**
     * Get the user information 
     * @return User information entity bean reference of the notification
     */
    public UseUserLocal getUseUser();
 
    /**
     * Set the user information 
     * @param useUser - User information entity bean reference of the notification
     */    
    public void setUseUser(UseUserLocal useUser);
    
    /**
     * Get the area information 
     * @return Information entity bean reference of the unit area 
     */      
    public AreaLocal getArea();
   
    /**
     * Set the area information 
     * @param area - Information entity bean reference of the unit area       
     */       
    public void setArea(AreaLocal area);
    
    /**
     * Get the history notification id
     * @return History notification id
     */    	
    public long getHistoryId();
    
    /**
     * Set the history notification id
     * @param historyId - History notification id
     */    	    
    public void setHistoryId(long historyId);
    
    /**
     * Get unit reference
     */
    public UnitModelLocal getUnitModel();
    
    /**
     * Set unit reference
     * @param unitModel - Unit reference
     */    
    public void setUnitModel(UnitModelLocal unitModel);
  
}
