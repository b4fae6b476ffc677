/*
 * Local home for the keep-alive history helper entity, for callers in the same container.
 * KeepAliveHistoryHelperUtil.getLocalHome looks it up by JNDI_NAME. Its methods return local
 * references and declare no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.keepalive.helper;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for KeepAliveHistoryHelper.
 * @see de.seldelia.wwt.logic.ejb.keepalive.helper.KeepAliveHistoryHelperBean
 */
public interface KeepAliveHistoryHelperLocalHome extends EJBLocalHome
{
   /**
    * JNDI Name in enc.
    */
   // <editor-fold defaultstate="" desc="generated code">

   public static final String COMP_NAME = "java:comp/env/ejb/KeepAliveHistoryHelperLocal";

   /**
    * Name looked up once and then cached by KeepAliveHistoryHelperUtil.getLocalHome.
    */
   public static final String JNDI_NAME = "KeepAliveHistoryHelperLocal";

   /**
    * keepAliveHistoryId is stored as id and, with dayStamp, forms the key.
    */
   public KeepAliveHistoryHelperLocal create(long keepAliveHistoryId, long dayStamp, long unitId, long groupHistoryId)
      throws CreateException;

   /**
    * Returns local references, one per stored entry.
    */
   public Collection findAll()
      throws FinderException;

   public KeepAliveHistoryHelperLocal findByPrimaryKey(KeepAliveHistoryHelperPK key)
      throws FinderException;

   // </editor-fold>
}
