/*
 * Remote business interface of the geofencing update session bean, covering unit and group model
 * updates, area reports and CSV exports of a unit's areas; every call may fail with
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for GeofencingUpdate.
 */

public interface GeofencingUpdateFacade extends EJBObject
{
   void updateGeofAreasSuccessful(long unitId) throws  UnitNotFoundException, RemoteException;

   /**
    * Declares plain Exception, so callers must catch or declare any checked exception.
    */
   void updateGeofUnitModel(long unitId, boolean withReport) throws  Exception, RemoteException;

   void updateGeofUnitModelByGroupId(long geofGroupId, boolean withReport) throws  Exception, RemoteException;

   void updateGeofReport(long unitId, long areaID, String message) throws  RemoteException;

   String getUnitGeofAreasCsvV2(long unitId) throws  Exception, RemoteException;

   String getUnitGeofAreasCsvV1(long unitId) throws  Exception, RemoteException;

}
