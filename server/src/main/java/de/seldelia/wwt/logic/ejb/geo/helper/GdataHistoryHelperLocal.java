/*
 * Local same-JVM view of a record, with the same four read accessors as the remote interface but
 * no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.geo.helper;

import javax.ejb.EJBLocalObject;

/**
 * <p>Gdata Historie Helfer<p>
 */
public interface GdataHistoryHelperLocal 
		extends EJBLocalObject {

 public long getDayStamp();
 
 public long getGDataHistoryId();
 
 public long getUnitId();
 
 public long getGroupHistoryId();
 
}
