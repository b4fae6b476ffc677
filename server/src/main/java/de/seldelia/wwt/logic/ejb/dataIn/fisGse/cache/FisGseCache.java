package de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache;

/**
 * Remote interface for FisGseCache.
 */
public interface FisGseCache extends javax.ejb.EJBObject
{
   /**
    * Only the non-key fields reach the entity through this call. The GSE code and flight number
    * are fixed at create time.
    */
   public void setFisGseCacheValue(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue fisGseCacheValue)
   throws java.rmi.RemoteException;

   /**
    * Returns a new value object on each call, so changing it has no effect on the entity until it
    * is passed back to setFisGseCacheValue.
    */
   public de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue getFisGseCacheValue()
   throws java.rmi.RemoteException;

   /**
    * Get accessor for persistent attribute 'customerGseCode'.
    */
   public java.lang.String getCustomerGseCode()
   throws java.rmi.RemoteException;

   /**
    * Get accessor for persistent attribute 'customerCreateTime'.
    */
   public long getCustomerCreateTime()
   throws java.rmi.RemoteException;

   /**
    * Get accessor for persistent attribute 'receiveTime'.
    */
   public long getReceiveTime()
   throws java.rmi.RemoteException;

   /**
    * Get accessor for persistent attribute 'gseDescription'.
    */
   public java.lang.String getGseDescription()
   throws java.rmi.RemoteException;

   /**
    * Get accessor for persistent attribute 'uniqueFlightNumber'.
    */
   public java.lang.String getUniqueFlightNumber()
   throws java.rmi.RemoteException;

}
