package de.seldelia.wwt.logic.ejb.dataIn.keepalive.history;

import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveMessage;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Klasse: KeepAliveHistoryLocalHome
 * 
 * Local-Home-Interface: To create KeepAliveHistoryLocal object
 */
public interface KeepAliveHistoryLocalHome
   extends javax.ejb.EJBLocalHome
{
   
   /**
    * A name relative to java:comp/env, used by KeepAliveHistoryUtil.getLocalHome. It resolves only
    * inside a component whose deployment descriptor declares this local reference. Unlike the
    * remote home, no method here throws RemoteException.
    */
   final static String COMP_NAME = "java:comp/env/ejb/KeepAliveHistoryLocal";

   /**
    * The global name of the local home. reorganizeSequence is served by ejbHomeReorganizeSequence,
    * and create by ejbCreate followed by ejbPostCreate.
    */
   final static String JNDI_NAME = "KeepAliveHistoryLocal";
   
   /**
    * Method: create
    * 
    * @param      data
    * @return                The created KeepAliveHistoryLocal
    * @exception  CreateException
    */

   public
   KeepAliveHistoryLocal create(
         KeepAliveMessage data)
      throws CreateException;


   /**
    * Method: findAll
    * 
    * @return                Collection of KeepAliveHistoryLocal
    * @exception  FinderException
    */
   public
   Collection findAll()
      throws FinderException;


   /**
    * Method: findAllFromTo
    * 
    * @param      fromDate
    * @param      toDate
    * @return                Collection of KeepAliveHistoryLocal
    * @exception  FinderException
    */
   public
   Collection findAllFromTo(
         long fromDate,
         long toDate)
      throws FinderException;


   /**
    * Method: findByUnitId
    *
    * @param      unitId
    * @return                Collection of KeepAliveHistoryLocal
    * @exception  FinderException
    */
   public
   Collection findByUnitId(
         long unitId)
      throws FinderException;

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
      throws FinderException;


   /**
    * Method: findByUnitGroupId
    *
    * @param      unitGroupId
    * @return                Collection of KeepAliveHistoryLocal
    * @exception  FinderException
    */
   public
   Collection findByUnitGroupId(
         long unitGroupId)
      throws FinderException;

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
      throws FinderException;


   /**
    * Method: findAllByPeriod
    *
    * @param         fromDate
    * @param         toDate
    * @return                Collection of KeepAliveHistoryLocal
    * @exception  FinderException
    */
   public
   Collection findAllByPeriod(
         long fromDate,
         long toDate)
      throws FinderException;


   /**
    * Method: findByPrimaryKey
    * 
    * @param      primaryKey
    * @return                The found KeepAliveHistoryLocal
    * @exception  FinderException
    */

   public
   KeepAliveHistoryLocal findByPrimaryKey(
         KeepAliveHistoryPK primaryKey)
      throws FinderException;


   /**
    * Method: reorganizeSequence
    *
    * Calculates the maximum history id and sets the sequence to this number.
    */
   public
   void reorganizeSequence();

}
