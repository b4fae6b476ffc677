/*
 * Maps between the container-managed fields of a unit's geofencing record and its value holder.
 * getGeofUnitModelValue builds a fresh holder on each call from the unit id and nine other fields;
 * setGeofUnitModelValue writes the same nine fields back but leaves the unit id and both relations
 * untouched, so a holder cannot change a record's key or links.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import javax.ejb.EntityBean;

/**
 * The CMP GeofUnitModel Bean Class for the GeofUnitModel Entity Bean.
 */
public abstract class GeofUnitModelCMP extends GeofUnitModelBean implements EntityBean {
	/**
	 * Holds the last holder built by the getter; each call replaces it with a new object and
	 * returns that, so two callers never share one holder.
	 */
	private GeofUnitModelValue GeofUnitModelValue = null;
	/* Get Value Holder */
	public GeofUnitModelValue getGeofUnitModelValue() {
		GeofUnitModelValue = new GeofUnitModelValue();
		try {
			GeofUnitModelValue.setUnitId(getUnitId());
			GeofUnitModelValue.setUnitGeofAreasRefresh(getUnitGeofAreasRefresh());
			GeofUnitModelValue.setUnitGeofAreasSyncStartTime(getUnitGeofAreasSyncStartTime());
			GeofUnitModelValue.setUnitGeofAreasSyncEndTime(getUnitGeofAreasSyncEndTime());
			
			GeofUnitModelValue.setUnitGeofAreasSyncDone(getUnitGeofAreasSyncDone());
			GeofUnitModelValue.setUnitGeofAreasSyncSuccessful(getUnitGeofAreasSyncSuccessful());
			GeofUnitModelValue.setUnitGeofAreasSyncError(getUnitGeofAreasSyncError());
			GeofUnitModelValue.setOperativeTimeOffset(getOperativeTimeOffset());
			GeofUnitModelValue.setUnitGeofAreasRefreshTmp(getUnitGeofAreasRefreshTmp());
            GeofUnitModelValue.setDeleted(getDeleted());
		} catch (Exception e) {
			// Any failure while reading is rethrown as an EJBException, which the container
			// handles as a system exception and callers see unchecked.
			throw new javax.ejb.EJBException(e);
		} 
		return GeofUnitModelValue; 
	}
	/* Set Value Holder */
	public void setGeofUnitModelValue(GeofUnitModelValue valueHolder) {
	try {
		// The unit id is not written here; a CMP primary-key field may not change after creation,
		// so ejbCreate sets it once before calling this method.
		setUnitGeofAreasRefresh(valueHolder.getUnitGeofAreasRefresh());
		setUnitGeofAreasSyncStartTime(valueHolder.getUnitGeofAreasSyncStartTime());
		setUnitGeofAreasSyncEndTime(valueHolder.getUnitGeofAreasSyncEndTime());

		setUnitGeofAreasSyncDone(valueHolder.getUnitGeofAreasSyncDone());
		setUnitGeofAreasSyncSuccessful(valueHolder.getUnitGeofAreasSyncSuccessful());
		setUnitGeofAreasSyncError(valueHolder.getUnitGeofAreasSyncError());
		
		setOperativeTimeOffset(valueHolder.getOperativeTimeOffset());
		setUnitGeofAreasRefreshTmp(valueHolder.getUnitGeofAreasRefreshTmp());
        setDeleted(valueHolder.getDeleted());
	} catch (Exception e) { 
		// As in the getter, failures are wrapped in EJBException so the container handles them as
		// system errors.
		throw new javax.ejb.EJBException(e);
	} 
	}
	/* Get Bean Properties */
	public abstract long getUnitId();
	/* Set Bean Properties */
	public abstract void setUnitId(long unitid);


	public abstract boolean getUnitGeofAreasRefresh();
	/* Set Bean Properties */
	public abstract void setUnitGeofAreasRefresh(boolean unitgeofAreasRefresh);
	/* Get Bean Properties */
	public abstract long getUnitGeofAreasSyncStartTime();
	/* Set Bean Properties */
	public abstract void setUnitGeofAreasSyncStartTime(long unitgeofAreasSyncStartTime);
	
	public abstract long getUnitGeofAreasSyncEndTime();
	/* Set Bean Properties */
	public abstract void setUnitGeofAreasSyncEndTime(long unitgeofAreasSyncEndTime);
	
	public abstract boolean getUnitGeofAreasSyncDone();
	public abstract void setUnitGeofAreasSyncDone(boolean unitgeofAreasSyncDone);
	
	public abstract boolean getUnitGeofAreasSyncSuccessful();
	public abstract void setUnitGeofAreasSyncSuccessful(boolean unitgeofAreasSyncSuccessful);
	
	public abstract String getUnitGeofAreasSyncError();
	public abstract void setUnitGeofAreasSyncError(String unitGeofAreasSyncError);
	
	public abstract long getOperativeTimeOffset();
	public abstract void setOperativeTimeOffset(long timeoffset);
	
	public abstract boolean getUnitGeofAreasRefreshTmp();
	public abstract void setUnitGeofAreasRefreshTmp(boolean unitgeofAreasRefresh);

    // delete flag
    public abstract boolean getDeleted();
    public abstract void setDeleted(boolean deleted);
} // GeofUnitModelCMP
