/*
 * Abstract container-managed entity bean for helper rows that hold an id, a day stamp, a unit id
 * and a group history id. ejbCreate stores the four create arguments through abstract accessors
 * that the container implements.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.helper;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class UseHistoryHelperBean extends BaseEntityBean 
  implements EntityBean {
	private static final Log log = LogFactory.getLog(UseHistoryHelperBean.class);
    /**
     * The container calls this for the home's create. The order of the setters does not matter,
     * since each writes one persistent field.
     */
    public UseHistoryHelperPK ejbCreate(
			long argId, long argDayStamp, long argUnitId, long argGroupHistoryId)
		throws CreateException
	{

		setId(argId);
		setDayStamp(argDayStamp);
		setUnitId(argUnitId);
		setGroupHistoryId(argGroupHistoryId);
		
		// With container-managed persistence ejbCreate returns null, and the container builds the
		// primary key from the persisted fields.
		return (null);
	}

    public void ejbPostCreate()
	{
    	// this is intentional; nothing happens here.
    }

    public abstract long getDayStamp();
    public abstract void setDayStamp(long argDayStamp);
    
    public abstract long getId();
    public abstract void setId(long argId);

    public abstract long getUnitId();
    public abstract void setUnitId(long argUnitId);
    
    public abstract long getGroupHistoryId();
    public abstract void setGroupHistoryId(long argGroupHistoryId);
}
