/*
 * Abstract container-managed entity bean for a geofence zone; the container implements the
 * abstract persistent and relationship accessors, and creation copies a GeofZoneValue into them.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.util.ejb.BaseEntityBean;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class GeofZoneBean extends BaseEntityBean implements EntityBean {

	private static final Log log = LogFactory.getLog(GeofZoneBean.class);

	public abstract GeofZoneValue getGeofZoneValue();

	public abstract void setGeofZoneValue(GeofZoneValue eValue);

	/**
	 * Sets zoneId explicitly from dto before bulk-assigning the value, since it backs the
	 * GeofZonePK key. Returning null follows the container-managed convention, where the container
	 * builds the key from persistent fields. A null dto fails at getZoneId after the debug line.
	 */
	public GeofZonePK ejbCreate(GeofZoneValue dto) throws CreateException  {
		if(log.isDebugEnabled()) {
			log.debug("ejbCreate('" + dto + "')");
		}
		setZoneId(dto.getZoneId());
		setGeofZoneValue(dto);
		return null;
	}

	/**
	 * Only logs; relationships such as areas and the group can be assigned only from this callback
	 * onward, once the entity has its identity.
	 */
	public void ejbPostCreate(GeofZoneValue dto) throws CreateException  {
		if(log.isDebugEnabled()) {
			log.debug("ejbPostCreate(pk:  " + dto + "')");
		}
	}

	// persistent attributes
	public abstract int getZoneId();
	public abstract void setZoneId(int zoneId);
	public abstract long getGeofGroupId();
	public abstract void setGeofGroupId(long geofGroupId);
	public abstract String getZone();
	public abstract void setZone(String zone);
	public abstract String getDescription();
	public abstract void setDescription(String description);
	public abstract int getZoneEntryNotificationId();
	public abstract void setZoneEntryNotificationId(int zoneEntryNotificationId);
	public abstract int getZoneExitNotificationId();
	public abstract void setBlackBoardItem(String blackBoardItem);
	public abstract String getBlackBoardItem();
	public abstract void setZoneExitNotificationId(int zoneExitNotificationId);
	public abstract boolean getZoneEntry();
	public abstract void setZoneEntry(boolean zoneEntry);
	public abstract boolean getZoneExit();
	public abstract void setZoneExit(boolean zoneExit);

	// relationship attributes
	public abstract Collection getAreas();
	public abstract void setAreas(Collection value);
	/**
	 * The group link is held as a relationship, separate from the plain geofGroupId field above;
	 * nothing in this class keeps the two in step.
	 */
	public abstract GeofGroupLocal getGeofGroupLocal();
	public abstract void setGeofGroupLocal(GeofGroupLocal value);

}
