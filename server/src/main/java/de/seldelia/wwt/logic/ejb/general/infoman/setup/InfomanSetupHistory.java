package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of a history entry; every method can throw RemoteException.
 */
public interface InfomanSetupHistory
   extends EJBObject
{
   /**
     * Get the InfomanSetupHistory entity's information, using a single value object
     * @return InfomanSetupHistory's attribute value object (InfomanSetupHistoryValue object)
     * @throws RemoteException when communication errors occur
     */
   public InfomanSetupHistoryValue getInfomanSetupHistoryValue()
      throws RemoteException;

   /**
     * Update the InfomanSetupHistory entity's information, using a single value object
     * @param arg InfomanSetupHistory's attribute value object (InfomanSetupHistoryValue object)
     * @throws RemoteException when communication errors occur
     */
   public void setInfomanSetupHistoryValue(InfomanSetupHistoryValue arg)
      throws RemoteException;

   /**
     * Get the InfomanSetupHistory entity's description information, using a  value object
     * @return InfomanSetupHistory's attribute value object (InfomanSetupHistoryDescriptionValue object)
     * @throws RemoteException when communication errors occur
     */
   public InfomanSetupHistoryDescriptionValue getInfomanSetupHistoryDescriptionValue()
      throws RemoteException;

   /**
     * Update the InfomanSetupHistory entity's description information, using a single value object
     * @param arg InfomanSetupHistory's attribute value object (InfomanSetupHistoryDescriptionValue object)
     * @throws RemoteException when communication errors occur
     */
   public void setInfomanSetupHistoryDescriptionValue(InfomanSetupHistoryDescriptionValue arg)
      throws RemoteException;

   /**
    * Both are read-only here. The id is assigned on create and no value-object setter changes it.
    * The create time can still be changed through either value-object setter.
    */
   public long getId() throws RemoteException;
   public long getCreateTime() throws RemoteException;


}
