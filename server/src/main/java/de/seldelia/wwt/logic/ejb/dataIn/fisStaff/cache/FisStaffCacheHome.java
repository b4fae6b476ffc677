/*
 * Remote home for the staff cache entries, offering the two creation paths of FisStaffCacheBean
 * and collection finders by personal number, flight number or both.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache;

public interface FisStaffCacheHome extends javax.ejb.EJBHome
{
   /**
    * Component-environment name used by FisStaffCacheUtil.getHome() with a default context;
    * JNDI_NAME is used instead when a caller passes its own environment.
    */
   public static final String COMP_NAME="java:comp/env/ejb/FisStaffCache";
   public static final String JNDI_NAME="FisStaffCache";

   public FisStaffCache create(FisStaffCacheValue va)
      throws javax.ejb.CreateException,java.rmi.RemoteException;

   public FisStaffCache create(java.lang.String personalNumber, java.lang.String uniqueFlightNumber)
      throws javax.ejb.CreateException,java.rmi.RemoteException;

   public java.util.Collection findAll()
      throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findByPersonalNumber(java.lang.String personalNumber)
       throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String uniqueFlightNumber)
       throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findByUniqueFlightNumber(java.lang.String uniqueFlightNumber)
       throws javax.ejb.FinderException, java.rmi.RemoteException;

   /**
    * Unlike the other finders this one returns a single entry, matched on both fields of
    * FisStaffCachePK.
    */
   public de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCache findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCachePK pk)
      throws javax.ejb.FinderException,java.rmi.RemoteException;

}
