/*
 * Maps between the container-managed fields and the FisGseCacheValue transfer object. Reading
 * builds a new value from all five fields. Writing copies only the create time, receive time and
 * description, because the key fields are fixed at create time. Exceptions from the accessors are
 * wrapped in EJBException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache;

import javax.ejb.EJBException;

/**
 * CMP implementation class for Enterprise Bean: FisGseCache
 */
public abstract class FisGseCacheCMP extends FisGseCacheBean implements javax.ejb.EntityBean
{
    
   /**
    * Holds only the value most recently built by getFisGseCacheValue and is replaced on each call.
    */
   private de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue FisGseCacheValue = null;

   /**
    * Builds a new value on each call, so callers never share one instance. The value's setters
    * also fill its primary key, e.g. code "G1" and flight "F9" give a key equal to new
    * FisGseCachePK("G1", "F9").
    */
   public de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue getFisGseCacheValue()
   {
      this.FisGseCacheValue = new FisGseCacheValue();
      try
      {
         this.FisGseCacheValue.setCustomerGseCode(this.getCustomerGseCode());
         this.FisGseCacheValue.setCustomerCreateTime(this.getCustomerCreateTime());
         this.FisGseCacheValue.setReceiveTime(this.getReceiveTime());
         this.FisGseCacheValue.setGseDescription(this.getGseDescription());
         this.FisGseCacheValue.setUniqueFlightNumber(this.getUniqueFlightNumber());
      }
      catch(Exception e)
      {
         throw new EJBException(e);
      }
      return this.FisGseCacheValue;
   }

   /**
    * Ignores the value's key fields; an entry cannot be moved to another key through this method.
    */
   public void setFisGseCacheValue(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue valueHolder)
   {
         try
         {
            this.setCustomerCreateTime(valueHolder.getCustomerCreateTime());
            this.setReceiveTime(valueHolder.getReceiveTime());
            this.setGseDescription(valueHolder.getGseDescription());
         }
         catch(Exception e)
         {
            throw new EJBException(e);
         }
         
   }

   public abstract java.lang.String getCustomerGseCode();

   public abstract void setCustomerGseCode(java.lang.String customerGseCode);

   public abstract long getCustomerCreateTime();

   public abstract void setCustomerCreateTime(long customerCreateTime);
   
   public abstract long getReceiveTime();

   public abstract void setReceiveTime(long receiveTime);

   public abstract java.lang.String getGseDescription();

   public abstract void setGseDescription(java.lang.String gseDescription);
   
   public abstract java.lang.String getUniqueFlightNumber();

   public abstract void setUniqueFlightNumber(java.lang.String uniqueFlightNumber);
}
