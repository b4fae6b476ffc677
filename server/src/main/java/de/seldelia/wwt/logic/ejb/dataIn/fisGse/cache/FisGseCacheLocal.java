package de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache;

/**
 * Local interface for FisGseCache.
 */
public interface FisGseCacheLocal extends javax.ejb.EJBLocalObject
{
   /**
    * Key fields are not changed by this call. See FisGseCacheCMP.setFisGseCacheValue.
    */
   public void setFisGseCacheValue(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue fisGseCacheValue);

   /**
    * Each call returns a new detached copy of the entity's fields.
    */
   public de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue getFisGseCacheValue();

   /**
    * Get accessor for persistent attribute 'customerGseCode'.
    */
   public java.lang.String getCustomerGseCode();

   /**
    * Get accessor for persistent attribute 'customerCreateTime'.
    */
   public long getCustomerCreateTime();

   /**
    * Get accessor for persistent attribute 'receiveTime'.
    */
   public long getReceiveTime();

   /**
    * Get accessor for persistent attribute 'gseDescription'.
    */
   public java.lang.String getGseDescription();

   /**
    * Get accessor for persistent attribute 'uniqueFlightNumber'.
    */
   public java.lang.String getUniqueFlightNumber();

}
