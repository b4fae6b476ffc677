package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

/**
 * Remote interface for TagPositionMapping.
 */
public interface TagPositionMapping
   extends javax.ejb.EJBObject
{
   /**
    * Sets the associated tagPositionMappingValue.
    */
   public void setTagPositionMappingValue(TagPositionMappingValue valueHolder)
   throws java.rmi.RemoteException;


   /**
    * Returns the associated tagPositionMappingValue.
    */
   public TagPositionMappingValue getTagPositionMappingValue()
   throws java.rmi.RemoteException;


}
