package de.seldelia.wwt.logic.ejb.general.infoman;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of the template entity. Values cross it as serialized copies, so an edit to a
 * returned value reaches the entity only through a setter call.
 */
public interface InfomanConfigurationTemplate extends EJBObject
{
   /**
    * Method gets a value to fill object's data with
    */
   public InfomanConfigurationTemplateValue getInfomanConfigurationTemplateValue()
    throws RemoteException;

   /**
    * Method sets data of object from value holder
    */
   public void setInfomanConfigurationTemplateValue(InfomanConfigurationTemplateValue value)
    throws RemoteException;

   /**
    * Method gets a description value to fill object's data with
    */
   public InfomanConfigurationTemplateDescriptionValue getInfomanConfigurationTemplateDescriptionValue()
    throws RemoteException;

   /**
    * Method sets data of object from description value holder
    */
   public void setInfomanConfigurationTemplateDescriptionValue(InfomanConfigurationTemplateDescriptionValue value)
    throws RemoteException;

}
