/*
 * Remote view of one keep-alive history helper entity: clients read its four stored long fields
 * through these getters, and each call can throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.keepalive.helper;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for KeepAliveHistoryHelper.
 * @see de.seldelia.wwt.logic.ejb.keepalive.helper.KeepAliveHistoryHelperBean
 */
public interface KeepAliveHistoryHelper
   extends EJBObject
{

   // <editor-fold defaultstate="" desc="generated code">

   public long getDayStamp()
      throws RemoteException;

   /**
    * Together with getDayStamp, this value makes up the entity's KeepAliveHistoryHelperPK.
    */
   public long getId()
      throws RemoteException;

   public long getUnitId()
      throws RemoteException;

   public long getGroupHistoryId()
      throws RemoteException;

   // </editor-fold>
}
