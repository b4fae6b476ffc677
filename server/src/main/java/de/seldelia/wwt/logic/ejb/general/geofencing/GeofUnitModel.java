/*
 * Remote client view of a unit's geofencing record: the value holder, the unit id, the refresh
 * flag, a write-only operative time offset and the link to its group, with every call able to
 * throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

/**
 * The Remote Interface for the GeofUnitModel Entity Bean.
 */
public interface GeofUnitModel extends javax.ejb.EJBObject {
	
	public GeofUnitModelValue getGeofUnitModelValue() throws java.rmi.RemoteException;
	public void setGeofUnitModelValue(GeofUnitModelValue GeofUnitModelValue) throws java.rmi.RemoteException;
	
	public long getUnitId() throws java.rmi.RemoteException;	
	
	public void setUnitGeofAreasRefresh(boolean refresh) throws java.rmi.RemoteException;
	public boolean getUnitGeofAreasRefresh() throws java.rmi.RemoteException;
	
	public void setOperativeTimeOffset(long operativeTimeOffset) throws java.rmi.RemoteException;
	
	public GeofGroupLocal getGeofGroupLocal() throws java.rmi.RemoteException;
	public void setGeofGroupLocal(GeofGroupLocal geofGroupLocal) throws java.rmi.RemoteException;
	

}
