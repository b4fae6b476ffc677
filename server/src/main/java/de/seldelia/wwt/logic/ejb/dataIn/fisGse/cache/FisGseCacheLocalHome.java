/*
 * Local counterpart of FisGseCacheHome with the same create and finder methods, without
 * RemoteException. It is resolved through COMP_NAME in FisGseCacheUtil.getLocalHome. The
 * collection finders return FisGseCacheLocal objects as raw elements.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache;

import javax.ejb.CreateException;

/**
 * Local Home interface for FisGseCache.
 */
public interface FisGseCacheLocalHome extends javax.ejb.EJBLocalHome
{
  public static final String COMP_NAME = "java:comp/env/ejb/FisGseCacheLocal";
    
   public static final String JNDI_NAME = "FisGseCacheLocal";

   public de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheLocal create(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue fisGseCacheValue)
   throws javax.ejb.CreateException;
   
   /**
    * Delegates to the ejbCreate that sets create time 0 and an empty description.
    */
   public FisGseCacheLocal create(String customerGseCode, String uniqueFlightNumber)
            throws CreateException;

   public java.util.Collection findAll()
   throws javax.ejb.FinderException;
   
   public java.util.Collection findByCustomerGseCode(java.lang.String customerGseCode)
   throws javax.ejb.FinderException;
   
   public java.util.Collection findByGseCodeAndFlightNumber(java.lang.String customerGseCode, java.lang.String uniqueFlightNumber)
   throws javax.ejb.FinderException;
   
   public java.util.Collection findByUniqueFlightNumber(java.lang.String uniqueFlightNumber)
   throws javax.ejb.FinderException;

   /**
    * Find the instance of the FisGseCache bean which is uniquely identified by the Primary Key.
    */
   public de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheLocal findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK primaryKey)
   throws javax.ejb.FinderException;

}
