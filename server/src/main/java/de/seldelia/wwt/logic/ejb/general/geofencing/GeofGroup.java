package de.seldelia.wwt.logic.ejb.general.geofencing;

/**
 * The Remote Interface for the GeofGroup Entity Bean.
 */
public interface GeofGroup extends javax.ejb.EJBObject {
	/**
	 * The value holder carries only id, name and description; the zone and unit model collections
	 * are not included.
	 */
	public GeofGroupValue getGeofGroupValue() throws java.rmi.RemoteException;
	public void setGeofGroupValue(GeofGroupValue GeofGroupValue) throws java.rmi.RemoteException;	
}
