/*
 * Remote home for the helper entity that ties a message history id and a day stamp to a unit id
 * and a group history id; clients reach it over RMI to create rows or find them.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * The home interface for the remote business interface. <p>
 */
public interface ScanmanMsgHistoryHelperHome extends EJBHome {

  public static final String COMP_NAME="java:comp/env/ejb/ScanmanMsgHistoryHelper";
  /**
   * ScanmanMsgHistoryHelperUtil.getHome() looks up this name and caches the narrowed result.
   */
  public static final String JNDI_NAME="ScanmanMsgHistoryHelper";
  /**
   * The bean copies all four arguments into its fields; dayStamp and scanmanMsgHistoryId form the
   * key.
   */
  ScanmanMsgHistoryHelper create(
    long scanmanMsgHistoryId, 
    long dayStamp, 
    long unitId, 
    long groupHistoryId
    )throws CreateException, RemoteException;

  Collection findAll() throws FinderException, RemoteException;

  ScanmanMsgHistoryHelper findByPrimaryKey(ScanmanMsgHistoryHelperPK primaryKey) throws FinderException, RemoteException;

}
