/*
 * Container-managed entity bean for one cached GSE assignment, keyed by GSE code and flight
 * number. The container implements each abstract getter and setter as a persistent field.
 * FisGseCacheCMP supplies the value-object accessors. The bean can be created either from a full
 * FisGseCacheValue or from the two key parts alone.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;

/**
 * Bean implementation class for Enterprise Bean: FisGseCache
 */
public abstract class FisGseCacheBean extends BaseEntityBean implements javax.ejb.EntityBean
{
    private static final org.apache.commons.logging.Log log = org.apache.commons.logging.
            LogFactory.getLog(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheBean.class);
  
   
   /**
    * Sets both key fields first, then copies the remaining fields through setFisGseCacheValue.
    * That method leaves the key fields alone, so they come only from these two calls.
    */
   public FisGseCachePK ejbCreate(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue fisGseCacheValue)
      throws javax.ejb.CreateException
   {
      setCustomerGseCode(fisGseCacheValue.getCustomerGseCode());
      setUniqueFlightNumber(fisGseCacheValue.getUniqueFlightNumber());
      setFisGseCacheValue(fisGseCacheValue);
      // Returns null, as container-managed creates do; the container builds the FisGseCachePK from
      // the persisted key fields.
      return null;
   }

   public void ejbPostCreate(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue fisGseCacheValue)
      throws javax.ejb.CreateException
   {
   }

   /**
    * Set accessor for persistent attribute 'fisGseCacheValue'.
    */
   public abstract void setFisGseCacheValue(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue fisGseCacheValue);

   /**
    * Get accessor for persistent attribute 'fisGseCacheValue'.
    */
   public abstract de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue getFisGseCacheValue();
   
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
   
   
 
    /**
     * Creates an entry from the key alone, with create time 0 and an empty description. Receive
     * time is not set here.
     */
    public FisGseCachePK ejbCreate(String customerGseCode, String uniqueFlightNumber) throws
            CreateException
    {
        setCustomerGseCode(customerGseCode);
        setCustomerCreateTime(0);
        setGseDescription("");
        setUniqueFlightNumber(uniqueFlightNumber);

        return null;
    }

    public void ejbPostCreate(String customerGseCode, String uniqueFlightNumber) throws CreateException
    {
    }

}
