package de.seldelia.wwt.logic.ejb.dataIn.notify.history;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.EJBLocalObject;

/**
 * @generated
 */
public interface NotifyHistoryLocal
 extends EJBLocalObject
{
   public NotifyHistoryValue getNotifyHistoryValue();
		
	   public GrouphistoryLocal getGroupHistoryId();
	      
	   public void setGroupHistoryId(GrouphistoryLocal grouphistoryLocal);
   
	   public UseUserLocal getUseUser();
		 
	   public void setUseUser(UseUserLocal useUserLocal);
	    /**
	     * Get accessor for persistent attribute: Area
	     */
	   public AreaLocal getArea();
	
	   /**
	     * Set accessor for persistent attribute: Area
	     */
	    public void setArea(AreaLocal area);

     /**
     * Get accessor for persistent attribute: UnitModel
     */
    public UnitModelLocal getUnitModel();

    /**
     * Set accessor for persistent attribute: UnitModel
     */
    public void setUnitModel(UnitModelLocal unitModel);
}
