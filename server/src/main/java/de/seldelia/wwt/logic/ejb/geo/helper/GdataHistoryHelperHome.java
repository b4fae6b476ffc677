/*
 * Remote home through which clients create a record, look one up by its day stamp and history id
 * key, or fetch all records. Every call declares RemoteException.
 */
package de.seldelia.wwt.logic.ejb.geo.helper;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * <p>Gdata Historie Helfer<p>
 */
public interface GdataHistoryHelperHome extends EJBHome {
  public static final String COMP_NAME="java:comp/env/ejb/GdataHistoryHelper";
  public static final String JNDI_NAME="GdataHistoryHelper";
  
 /**
  * History id comes first here and day stamp second, the reverse of the key and value
  * constructors.
  */
 public GdataHistoryHelper create(long gDataHistoryId, long dayStamp, long unitId, long groupHistoryId)
  throws javax.ejb.CreateException, java.rmi.RemoteException;
 
 public GdataHistoryHelper findByPrimaryKey(de.seldelia.wwt.logic.ejb.geo.helper.GdataHistoryHelperPK primaryKey)
  throws javax.ejb.FinderException, java.rmi.RemoteException;
 
 public java.util.Collection findAll()
  throws javax.ejb.FinderException, java.rmi.RemoteException;
 
}
