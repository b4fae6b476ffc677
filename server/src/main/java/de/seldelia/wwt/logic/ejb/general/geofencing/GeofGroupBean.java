/*
 * Entity bean base for a geofence group, keyed by a long id and carrying a name, a description and
 * two relation collections (unit models and zones), whose accessors are all left abstract for
 * container-managed persistence. Creation goes through ejbCreate, which stores the id and then
 * hands the whole value holder to setGeofGroupValue; ejbPostCreate only logs.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Bean Class for the GeofGroup Entity Bean.
 */

public abstract class GeofGroupBean extends BaseEntityBean implements EntityBean
{
	private static final Log log = LogFactory.getLog(GeofGroupBean.class);
	/* Exposed Instance Variables - None */
	/** Get Value Holder **/
	public abstract GeofGroupValue getGeofGroupValue();
	/** Set Value Holder **/
	public abstract void setGeofGroupValue(GeofGroupValue GeofGroupValue);

	/* Create Methods */
    public GeofGroupPK ejbCreate(GeofGroupValue args) throws CreateException {
		
		if(log.isDebugEnabled()) 
			log.debug("ejbCreate('" + args + "')");
		// The id is set on its own because the value-holder setter in the CMP subclass copies only
		// name and description, never the key.
		this.setGeofGroupId(args.getGeofGroupId());
		this.setGeofGroupValue(args);
		// Returning null follows the EJB 2.x CMP convention: the container builds the primary key
		// from the persistent fields.
		return null;
      }

    public void ejbPostCreate(GeofGroupValue args) throws CreateException {
		if(log.isDebugEnabled())			
		    log.debug("ejbPostCreate(pk: '" + this.getGeofGroupId() + "' " + args + "')");
	
	 }
	
	/* Get Bean Properties */

	public abstract long getGeofGroupId();
	public abstract void setGeofGroupId(long geofGroupId);
	public abstract String getName();
	public abstract void setName(String name);
	public abstract String getDescription();
	public abstract void setDescription(String description);
	public abstract java.util.Collection getGeofUnitModels();
	public abstract void setGeofUnitModels(java.util.Collection geofunitnames);
	public abstract java.util.Collection getGeofZones();
	public abstract void setGeofZones(java.util.Collection geofzones);

	
} // GeofGroupBean
