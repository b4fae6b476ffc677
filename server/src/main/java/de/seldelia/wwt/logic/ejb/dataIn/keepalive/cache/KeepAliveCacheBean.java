/*
 * Abstract entity bean that stores one keep-alive record per unit, with field storage left to the
 * container through abstract accessors. Creation copies the unit id and time stamp from a
 * KeepAliveMessage, and getStruct turns the stored fields back into a new message. The group
 * history and unit model links are not set during creation and must be set afterwards through
 * their setters.
 */
package de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveMessage;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

/**
 * 
 * <b>KeepAlive Cache EJB Base Implementation</b><br/>
 */
abstract public class KeepAliveCacheBean extends BaseEntityBean implements EntityBean {

	/**
	 * Create
	 * @throws CreateException 
	 */
	public KeepAliveCachePK ejbCreate(KeepAliveMessage data) throws CreateException
	{
		// The unit id is set here because it is the only field of KeepAliveCachePK, so it has to
		// hold its value before the container builds the key.
		this.setUnitId(data.getUnitId());		
		this.setTimeStamp(data.getTimeStamp());
		// Returning null follows the container-managed persistence convention, where the container
		// builds the primary key from the persistent fields set above.
		return null;
	}

	/**
	 * Post create
	 * @throws CreateException
	 */
	public void ejbPostCreate(KeepAliveMessage data) throws CreateException {	}

	/**
     * Value Holder Methods
     */
	public abstract void setKeepAliveCacheValue(KeepAliveCacheValue valueHolder);
    public abstract KeepAliveCacheValue getKeepAliveCacheValue();
    /**
     * Builds a fresh message from the unit id and time stamp only; the group history and unit
     * model links are not carried into it.
     */
    public KeepAliveMessage getStruct() {
    	KeepAliveMessage data = new KeepAliveMessage(getUnitId());
    	data.setTimeStamp(getTimeStamp());
    	return data;
    }


    /**
     * Persistent fields
     */
    public abstract long getUnitId();
    public abstract long getTimeStamp();
    public abstract void setTimeStamp(long timeStamp);
    public abstract void setUnitId(long unitId);



    /**
     * EJB relations
     */
    public abstract GrouphistoryLocal getGroupHistoryId();
    public abstract void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

    
    // CMR Fields
    public abstract UnitModelLocal getUnitModel();
    public abstract void setUnitModel(UnitModelLocal unitModel);    
}
