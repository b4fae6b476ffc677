/*
 * Local-view counterpart of FisStaffCacheHome, with the same create and finder methods, returning
 * FisStaffCacheLocal objects and declaring no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache;

/**
 * Local home interface for FisStaffCache.
 */
public interface FisStaffCacheLocalHome extends javax.ejb.EJBLocalHome
{
   /**
    * FisStaffCacheUtil.getLocalHome() looks this name up once and keeps the result; JNDI_NAME is
    * not used by the shown lookup code.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/FisStaffCacheLocal";
   public static final String JNDI_NAME = "FisStaffCacheLocal";

   public de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheLocal create(FisStaffCacheValue va)
      throws javax.ejb.CreateException;

   /**
    * Creates an entry that holds only the key, with a customer create time of 0 and empty strings
    * for names, team and function code.
    */
   public de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheLocal create(java.lang.String personalNumber, java.lang.String uniqueFlightNumber)
      throws javax.ejb.CreateException;

   public java.util.Collection findAll()
      throws javax.ejb.FinderException;

    public java.util.Collection findByPersonalNumber(java.lang.String personalNumber)
       throws javax.ejb.FinderException;

    public java.util.Collection findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String uniqueFlightNumber)
       throws javax.ejb.FinderException;

    public java.util.Collection findByUniqueFlightNumber(java.lang.String uniqueFlightNumber)
       throws javax.ejb.FinderException;

    public de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheLocal findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCachePK pk)
      throws javax.ejb.FinderException;

}
