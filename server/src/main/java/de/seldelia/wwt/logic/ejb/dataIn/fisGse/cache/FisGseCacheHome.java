/*
 * Remote home of the cache entity. It offers the same two create forms as the bean and finders by
 * GSE code, by flight number, by both, by primary key or for all entries. Every finder except
 * findByPrimaryKey returns a raw Collection whose elements the caller must cast to the remote
 * interface.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Home interface for FisGseCache.
 */
public interface FisGseCacheHome extends javax.ejb.EJBHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/FisGseCache";
    
    public static final String JNDI_NAME = "FisGseCache";

   /**
    * The two create forms match the two ejbCreate methods in FisGseCacheBean, one taking a full
    * value and one taking only the key parts.
    */
   public de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCache create(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue fisGseCacheValue)
   throws javax.ejb.CreateException,java.rmi.RemoteException;
 
   public FisGseCache create(String customerGseCode, String uniqueFlightNumber) throws
            CreateException, RemoteException;

   public java.util.Collection findAll()
   throws javax.ejb.FinderException,java.rmi.RemoteException;
   
   public java.util.Collection findByCustomerGseCode(java.lang.String customerGseCode)
   throws javax.ejb.FinderException,java.rmi.RemoteException;
   
   /**
    * Returns a collection rather than one object, so a missing key gives an empty result instead
    * of an ObjectNotFoundException.
    */
   public java.util.Collection findByGseCodeAndFlightNumber(java.lang.String customerGseCode, java.lang.String uniqueFlightNumber)
   throws javax.ejb.FinderException,java.rmi.RemoteException;
   
   public java.util.Collection findByUniqueFlightNumber(java.lang.String uniqueFlightNumber)
   throws javax.ejb.FinderException,java.rmi.RemoteException;

   /**
    * Find the instance of the FisGseCache bean which is uniquely identified by the Primary Key.
    */
   public de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCache findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK primaryKey)
   throws javax.ejb.FinderException,java.rmi.RemoteException;

}
