/*
 * Remote home for the keep-alive history helper entity. KeepAliveHistoryHelperUtil looks it up by
 * JNDI_NAME and narrows it to this type. Clients then create entries or find them, and receive
 * remote KeepAliveHistoryHelper references.
 */
package de.seldelia.wwt.logic.ejb.keepalive.helper;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Remote home interface for KeepAliveHistoryHelper.
 * @see de.seldelia.wwt.logic.ejb.keepalive.helper.KeepAliveHistoryHelperBean
 */
public interface KeepAliveHistoryHelperHome extends EJBHome
{
   /**
    * JNDI Name in enc.
    */
   // <editor-fold defaultstate="" desc="generated code">

   public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveHistoryHelper";

   /**
    * Global name used by KeepAliveHistoryHelperUtil.getHome.
    */
   public static final String JNDI_NAME = "KeepAliveHistoryHelper";

   /**
    * Arguments reach the bean's ejbCreate in this order. keepAliveHistoryId becomes the id field,
    * so it and dayStamp form the new key.
    */
   public KeepAliveHistoryHelper create(long keepAliveHistoryId, long dayStamp, long unitId, long groupHistoryId)
      throws CreateException, RemoteException;

   public Collection findAll()
      throws FinderException, RemoteException;

   /**
    * Matching uses dayStamp and id only.
    */
   public KeepAliveHistoryHelper findByPrimaryKey(KeepAliveHistoryHelperPK key)
      throws FinderException, RemoteException;

   // </editor-fold>
}
