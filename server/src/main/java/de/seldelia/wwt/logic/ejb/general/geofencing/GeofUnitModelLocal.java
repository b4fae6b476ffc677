/*
 * Local client view of a unit's geofencing record, used inside the same container without
 * RemoteException. It offers reading and writing of the refresh flag, the synchronisation start
 * and end times, the done and success flags, the error text and both relations; the unit id can
 * only be read, the operative time offset and the second refresh flag can only be set, and the
 * delete flag has no direct accessor.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

/**
 * The Local Interface for the GeofUnitModel Entity Bean.
 */
public interface GeofUnitModelLocal extends javax.ejb.EJBLocalObject {
	/* Get Value Holder */
	public GeofUnitModelValue getGeofUnitModelValue();
	/* Set Value Holder */
	public void setGeofUnitModelValue(GeofUnitModelValue valueHolder);
	/* Get Bean Properties */
	public long getUnitId();
	
	/* Bean Properties */
	public void setUnitGeofAreasRefresh(boolean refresh);
	
	public void setUnitGeofAreasSyncStartTime(long start);
	
	public boolean getUnitGeofAreasRefresh();
	
	public long getUnitGeofAreasSyncStartTime();
	

	public long getUnitGeofAreasSyncEndTime();
	public void setUnitGeofAreasSyncEndTime(long end);
	
	public boolean getUnitGeofAreasSyncDone();
	public void setUnitGeofAreasSyncDone(boolean done);
	
	public boolean getUnitGeofAreasSyncSuccessful();
	public void setUnitGeofAreasSyncSuccessful(boolean successful);
	
	public String getUnitGeofAreasSyncError();
	public void setUnitGeofAreasSyncError(String errorMessage);
	
	public void setOperativeTimeOffset(long operativeTimeOffset);
	
	public void setUnitGeofAreasRefreshTmp(boolean refresh);
	
	/* Get Cmr Relation Foreign Key Fields */
	public GeofGroupLocal getGeofGroupLocal();
	public void setGeofGroupLocal(GeofGroupLocal geofGroupLocal);
	public UnitModelLocal getUnitModel();
	public void setUnitModel(UnitModelLocal unitModelLocal);

}
