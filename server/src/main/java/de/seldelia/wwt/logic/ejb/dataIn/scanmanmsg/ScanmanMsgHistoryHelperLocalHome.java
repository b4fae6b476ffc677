/*
 * Local home for the same helper entity, used by callers in the same container without
 * RemoteException; it offers the same create and finder methods as the remote home.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * The home interface for the local business interface. <p>
 */
public interface ScanmanMsgHistoryHelperLocalHome extends EJBLocalHome {

  public static final String COMP_NAME="java:comp/env/ejb/ScanmanMsgHistoryHelperLocal";

  /**
   * ScanmanMsgHistoryHelperUtil.getLocalHome() looks up this name once and keeps the result in a
   * static field.
   */
  public static final String JNDI_NAME="ScanmanMsgHistoryHelperLocal";
  ScanmanMsgHistoryHelperLocal create(
    long scanmanMsgHistoryId, 
    long dayStamp, 
    long unitId, 
    long groupHistoryId
    )throws CreateException;

  Collection findAll() throws FinderException;

  /**
   * Takes the composite key of day stamp and history id.
   */
  ScanmanMsgHistoryHelperLocal findByPrimaryKey(ScanmanMsgHistoryHelperPK primaryKey) throws FinderException;

}
