/*
 * Remote client interface that exposes a stored history record's day stamp, history id, unit id
 * and group history id as read-only RMI calls.
 */
package de.seldelia.wwt.logic.ejb.geo.helper;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * <p>Gdata Historie Helfer<p>
 */
public interface GdataHistoryHelper extends EJBObject {

 public long getDayStamp() throws java.rmi.RemoteException;
 
 public long getGDataHistoryId() throws java.rmi.RemoteException;
 
 public long getUnitId() throws java.rmi.RemoteException;
 
 public long getGroupHistoryId() throws java.rmi.RemoteException;
 
}
