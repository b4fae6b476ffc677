package de.seldelia.wwt.logic.ejb.dataIn.keepalive.history;

import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveMessage;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Klasse: KeepAliveHistoryHome
 * 
 * Remote-Home-Interface: To create KeepAliveHistory object
 */
public interface KeepAliveHistoryHome
   extends javax.ejb.EJBHome
{
   /**
    * A name relative to java:comp/env, resolvable only inside a component whose descriptor
    * declares this reference. KeepAliveHistoryUtil looks homes up under this name. Every method on
    * this remote home also throws RemoteException.
    */
   final static String COMP_NAME = "java:comp/env/ejb/KeepAliveHistory";

   /**
    * The global name. reorganizeSequence on this home is served by ejbHomeReorganizeSequence and
    * create by ejbCreate plus ejbPostCreate. The period finders take fromDate and toDate as long,
    * the same type as timeStamp.
    */
   final static String JNDI_NAME = "KeepAliveHistory";
   
   /**
    * Method create
    * 
    * @param      data
    * @return                The created KeepAliveHistory
    * @exception  CreateException
    */

   public
   KeepAliveHistory create(
         KeepAliveMessage data)
      throws CreateException,
      RemoteException;


   /**
    * Method: findAll
    * 
    * @return                Collection of KeepAliveHistory
    * @exception  FinderException
    */
   public
   Collection findAll()
      throws FinderException,
      RemoteException;


   /**
    * Method: findAllFromTo
    * 
    * @param      fromDate
    * @param      toDate
    * @return                Collection of KeepAliveHistory
    * @exception  FinderException
    */
   public
   Collection findAllFromTo(
         long fromDate,
         long toDate)
      throws FinderException,
      RemoteException;


   /**
    * Method: findByUnitId
    *
    * @param      unitId
    * @return                Collection of KeepAliveHistory
    * @exception  FinderException
    */
   public
   Collection findByUnitId(
         long unitId)
      throws FinderException,
      RemoteException;

   /**
    * Method: findByUnitAndPeriod
    *
    * @param      unitId
    * @param      fromDate
    * @param      toDate
    * @return                Collection of KeepAliveHistory
    * @exception  FinderException
    */
   public
   Collection findByUnitAndPeriod(
         long unitId,
         long fromDate,
         long toDate)
      throws FinderException,
      RemoteException;


   /**
    * Method: findByUnitGroupId
    *
    * @param      unitGroupId
    * @return                Collection of KeepAliveHistory
    * @exception  FinderException
    */
   public
   Collection findByUnitGroupId(
         long unitGroupId)
      throws FinderException,
      RemoteException;

   /**
    * Method: findByUnitGroupIdAndPeriod
    *
    * @param      unitGroupId
    * @param      fromDate
    * @param      toDate
    * @return                Collection of KeepAliveHistory
    * @exception  FinderException
    */
   public
   Collection findByUnitGroupIdAndPeriod(
         long unitGroupId,
         long fromDate,
         long toDate)
      throws FinderException,
      RemoteException;


   /**
    * Method: findAllByPeriod
    *
    * @param         fromDate
    * @param         toDate
    * @return                Collection of KeepAliveHistory
    * @exception  FinderException
    */
   public
   Collection findAllByPeriod(
         long fromDate,
         long toDate)
      throws FinderException,
      RemoteException;


   /**
    * Method: findByPrimaryKey
    * 
    * @param      primaryKey
    * @return                The found KeepAliveHistory
    * @exception  FinderException
    */

   public
   KeepAliveHistory findByPrimaryKey(KeepAliveHistoryPK primaryKey)
      throws FinderException,
      RemoteException;

   /**
    * Method: reorganizeSequence
    *
    * Calculates the maximum history id and sets the sequence to this number.
    *
    * @exception  RemoteException
    */
   public
   void reorganizeSequence()
      throws RemoteException;


}
