/*
 * Entity bean base for per-unit geofencing state, keyed by the unit id. Besides the refresh flag
 * it holds the fields of an area synchronisation run (start and end time, done, successful, error
 * text), an operative time offset, a second refresh flag, a delete flag and two relations, one to
 * a geofence group and one to a unit model. All persistent accessors are abstract for
 * container-managed persistence; ejbCreate sets the id and then copies the value holder.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Bean Class for the GeofUnitModel Entity Bean.
 */

public abstract class GeofUnitModelBean extends BaseEntityBean implements EntityBean {

	private static final Log logger = LogFactory.getLog(GeofUnitModelBean.class);
	
	/* Exposed Instance Variables - None */
	/** Get Value Holder **/
	public abstract GeofUnitModelValue getGeofUnitModelValue();
	/** Set Value Holder **/
	public abstract void setGeofUnitModelValue(GeofUnitModelValue geofUnitModelValue);
	/* Create Methods */

    public GeofUnitModelPK ejbCreate(GeofUnitModelValue args) throws CreateException {
		// The key field is written separately because setGeofUnitModelValue in the CMP subclass
		// skips the unit id.
		this.setUnitId(args.getUnitId());
		this.setGeofUnitModelValue(args);
		// Returning null follows the EJB 2.x CMP convention: the container builds the primary key
		// from the persistent fields.
		return null;
      }

    public void ejbPostCreate(GeofUnitModelValue args) throws CreateException {
		if (logger.isDebugEnabled()) {logger.debug("ejbPostCreate(pk: '" + this.getUnitId() + "' " + args + "')");}	
	 }
	
	// class properties
	public abstract long getUnitId();
	public abstract void setUnitId(long unitid);
	
	
	public abstract void setUnitGeofAreasRefresh(boolean refresh);
	public abstract void setUnitGeofAreasSyncStartTime(long starttime);
	public abstract boolean getUnitGeofAreasRefresh();
	public abstract long getUnitGeofAreasSyncStartTime();
	
	public abstract long getUnitGeofAreasSyncEndTime();
	public abstract void setUnitGeofAreasSyncEndTime(long endtime);
	
	public abstract boolean getUnitGeofAreasSyncDone();
	public abstract void setUnitGeofAreasSyncDone(boolean unitgeofAreasSyncDone);
	
	public abstract boolean getUnitGeofAreasSyncSuccessful();
	public abstract void setUnitGeofAreasSyncSuccessful(boolean unitgeofAreasSyncSuccessful);
	
	public abstract String getUnitGeofAreasSyncError();
	public abstract void setUnitGeofAreasSyncError(String unitGeofAreasSyncError);
	
	// used for unit time offsets
	public abstract void setOperativeTimeOffset(long timeoffset);
	public abstract long getOperativeTimeOffset();
	
	// geof areas refresh necessary
	public abstract boolean getUnitGeofAreasRefreshTmp();
	public abstract void setUnitGeofAreasRefreshTmp(boolean unitgeofAreasRefresh);

    // delete flag
    public abstract boolean getDeleted();
    public abstract void setDeleted(boolean deleted);


	/* Cmr Relation Foreign Key Fields */
	public abstract GeofGroupLocal getGeofGroupLocal();
	/**
	 * Neither create method sets these relations, so a new record has no group or unit model until
	 * a caller sets them.
	 */
	public abstract void setGeofGroupLocal(GeofGroupLocal geofGroupLocal);
	public abstract UnitModelLocal getUnitModel();
	public abstract void setUnitModel(UnitModelLocal unitModel);
	
} // GeofUnitModelBean
