package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Collection;

/**
 * The Local Interface for the GeofGroup Entity Bean.
 */
public interface GeofGroupLocal extends javax.ejb.EJBLocalObject {
	/* Get Value Holder */
	public GeofGroupValue getGeofGroupValue();
	/* Set Value Holder */
	public void setGeofGroupValue(GeofGroupValue valueHolder);
	/* Get Bean Properties */
	public long getGeofGroupId();
	/* Get Bean Properties */
	public String getName();
	/* Get Description */
	public String getDescription();
	/* associated unit models */
	public Collection getGeofUnitModels();
	/**
	 * Relationship collections are offered only on the local view; the remote GeofGroup carries
	 * just the value holder.
	 */
	public void setGeofUnitModels(Collection geofunitnames);
	/* associated geofence zones */
	public Collection getGeofZones();
	public void setGeofZones(Collection geofzones);

} // GeofGroupLocal
