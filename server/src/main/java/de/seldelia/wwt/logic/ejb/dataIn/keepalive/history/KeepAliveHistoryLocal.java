package de.seldelia.wwt.logic.ejb.dataIn.keepalive.history;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

/**
 * Klasse: KeepAliveHistoryLocal
 *
 * Local-Interface
 */
public interface KeepAliveHistoryLocal
   extends javax.ejb.EJBLocalObject
{
   /**
    * Method: getKeepAliveHistoryValue
    *
    * @return                The keepAliveHistoryValue value
    */
   public
   KeepAliveHistoryValue getKeepAliveHistoryValue();


   /**
    * Method: getUnitId
    *
    * @return                The unitId value
    */
   public
   long getUnitId();


   /**
    * Method: getTimeStamp
    *
    * @return                The timestamp value
    */
   public
   long getTimeStamp();


   /**
    * Method: getId
    *
    * @return                The id of this KeepAliveHistory
    */
   public
   long getId();


   /**
    * Method: getGroupHistoryId
    *
    * @return                The groupHistoryId value
    */
   public
   GrouphistoryLocal getGroupHistoryId();


   /**
    * Method: setGroupHistoryId
    *
    * @param  groupHistoryId
    */
   public void setGroupHistoryId(
         GrouphistoryLocal groupHistoryId);


   /**
    * Method: getUnitModel
    *
    * @return                The unitModel value
    */
   public
   UnitModelLocal getUnitModel();


   /**
    * Method: setUnitModel
    *
    * @param  unitModel
    */
   public void setUnitModel(
         UnitModelLocal unitModel);
}
