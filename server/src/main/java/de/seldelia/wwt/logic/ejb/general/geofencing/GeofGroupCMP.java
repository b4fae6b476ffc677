package de.seldelia.wwt.logic.ejb.general.geofencing;

import javax.ejb.EntityBean;

/**
 * The CMP Group Bean Class for the GeofGroup Entity Bean.
 */
public abstract class GeofGroupCMP extends GeofGroupBean implements EntityBean {
	private GeofGroupValue GeofGroupValue = null;
	/* Get Value Holder */
	@Override
    public GeofGroupValue getGeofGroupValue() {
		// A new value object is built on every call, so two callers never share one; the field
		// keeps only the latest.
		GeofGroupValue = new GeofGroupValue();
		
		try {
			GeofGroupValue.setGeofGroupId(getGeofGroupId());
			GeofGroupValue.setName(getName());
			GeofGroupValue.setDescription(getDescription());
			
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		} 
		return GeofGroupValue; 
	}
	/* Set Value Holder */

	@Override
    public void setGeofGroupValue(GeofGroupValue valueHolder) {
	// The id is not copied back; it is the primary key and is set in ejbCreate.
	try {
		setName(valueHolder.getName());
		setDescription(valueHolder.getDescription());
	} catch (Exception e) { 
		throw new javax.ejb.EJBException(e);
	} 
	}
	/* Get Bean Properties */

	@Override
	public abstract long getGeofGroupId();
	/* Set Bean Properties */
	@Override
	public abstract void setGeofGroupId(long geofGroupId);
	/* Get Bean Properties */
	@Override
	public abstract String getName();
	/* Set Bean Properties */
	@Override
	public abstract void setName(String name);
	/* Get Bean Properties */
	@Override
	public abstract String getDescription();
	/* Set Bean Properties */
	@Override
	public abstract void setDescription(String description);

} // GeofGroupCMP
