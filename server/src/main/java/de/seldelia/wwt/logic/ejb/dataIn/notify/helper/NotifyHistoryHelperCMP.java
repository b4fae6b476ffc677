/*
 * Further abstract layer over the entity bean. It adds the ejbPostCreate that matches the
 * four-argument create and a method that copies the container-held fields into a
 * NotifyHistoryHelperValue. The persistent-field accessors stay abstract, for the container to
 * implement.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.helper;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class NotifyHistoryHelperCMP extends NotifyHistoryHelperBean implements EntityBean
{
    /**
     * Matches the create signature as the container requires. No work is needed after creation.
     */
    public void ejbPostCreate
	(
			long id,
			long dayStamp,
			long unitId,
			long groupHistoryId
		)
    {
    }

    public abstract long getDayStamp();
    public abstract void setDayStamp(long value);

    public abstract long getId();
    public abstract void setId(long value);

    public abstract long getUnitId();
    public abstract void setUnitId(long value);

    public abstract long getGroupHistoryId();
    public abstract void setGroupHistoryId(long value);
    
	private NotifyHistoryHelperValue NotifyHistoryHelperValue = null;
    
	public NotifyHistoryHelperValue getNotifyHistoryHelperValue()
    {
		// A new value object is built on every call and stored in the field, replacing the
		// previous one. Any failure while copying is rethrown as EJBException.
		NotifyHistoryHelperValue = new NotifyHistoryHelperValue();
    	
		try {
			NotifyHistoryHelperValue.setDayStamp(getDayStamp());
			NotifyHistoryHelperValue.setId(getId());
			NotifyHistoryHelperValue.setUnitId(getUnitId());
			NotifyHistoryHelperValue.setGroupHistoryId(getGroupHistoryId());
		} catch (Exception e) {
			throw new EJBException(e);
		}
		
		return NotifyHistoryHelperValue;
    }
}
