/*
 * Remote interface of the zone entity: it reads and writes the whole state via GeofZoneValue and
 * returns its area collection, and each call can raise RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface GeofZone extends EJBObject {

	GeofZoneValue getGeofZoneValue()
			throws RemoteException;

	void setGeofZoneValue(GeofZoneValue dto)
			throws RemoteException;

	Collection getAreas()
			throws RemoteException;

}
