/*
 * Abstract container-managed entity bean whose four long fields exist only as abstract getter and
 * setter pairs implemented by the container. ejbCreate stores the four create arguments through
 * those setters.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.helper;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class NotifyHistoryHelperBean extends BaseEntityBean implements EntityBean
{
	private static final Log log = LogFactory.getLog(NotifyHistoryHelperBean.class);

	public NotifyHistoryHelperPK ejbCreate
	(
			long id,
			long dayStamp,
			long unitId,
			long groupHistoryId
		)
        throws CreateException
    {
		setId(id);
		
		setDayStamp(dayStamp);
		
		setUnitId(unitId);
		
		setGroupHistoryId(groupHistoryId);
		
		// Under container-managed persistence the create method returns null, and the container
		// derives the primary key from the persisted fields.
		return null;
    }
	
	public void ejbPostCreate()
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

	
}
