/*
 * Adds to the helper bean the four-argument ejbPostCreate that matches the create signature, and a
 * method that copies the current persistent fields into a value object. Each call to
 * getUseHistoryHelperValue builds a new value object and keeps the latest one in a field.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.helper;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class UseHistoryHelperCMP extends UseHistoryHelperBean
  implements EntityBean {
    /**
     * The container calls this after ejbCreate with the same arguments; it does nothing.
     */
    public void ejbPostCreate(
    		long argId, long argDayStamp, long argUnitId, long argGroupHistoryId)
    {
    	// this is intentional; nothing happens here.
    }
    
    /**
     * Holds the most recently built value object; each call below replaces it.
     */
    private UseHistoryHelperValue UseHistoryHelperValue = null;

    /**
     * Reads each field through the container-implemented getters. Any exception during the copy is
     * rethrown as EJBException, so the container treats it as a system error.
     */
    public UseHistoryHelperValue getUseHistoryHelperValue() {
        UseHistoryHelperValue = new UseHistoryHelperValue();
        try {
        	UseHistoryHelperValue.setDayStamp (getDayStamp());
        	UseHistoryHelperValue.setId (getId());
        	UseHistoryHelperValue.setUnitId (getUnitId());
        	UseHistoryHelperValue.setGroupHistoryId (getGroupHistoryId());
        } catch (Exception e) {
            throw new EJBException(e);
        }
        return UseHistoryHelperValue;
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
