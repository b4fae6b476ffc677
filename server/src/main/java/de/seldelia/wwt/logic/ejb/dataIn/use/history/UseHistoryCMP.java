/*
 * Supplies the copy in both directions between the bean's container-managed fields and a
 * UseHistoryValue.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.history;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * UseHistory
 */
public abstract class UseHistoryCMP extends UseHistoryBean
    implements EntityBean
{	
    
    public abstract long getBeginReceiveTime();


	public abstract void setBeginReceiveTime(long beginReceiveTime);

    public abstract long getEndReceiveTime();
		

	public abstract void setEndReceiveTime(long endReceiveTime);

    public abstract long getId();


	public abstract void setId(long id);

    public abstract long getUserId();


	public abstract void setUserId(long userId);

    public abstract long getGroupId();


	public abstract void setGroupId(long groupId);

    public abstract long getUnitId();


	public abstract void setUnitId(long unitId);

    public abstract long getBeginTime();


	public abstract void setBeginTime(long beginTime);

    public abstract long getEndTime();


	public abstract void setEndTime(long endTime);


    /**
     * Holds the value built by the most recent getUseHistoryValue call; each call replaces it.
     */
    private UseHistoryValue UseHistoryValue = null;



	public UseHistoryValue getUseHistoryValue()
	{
		// Builds a fresh value on each call, so callers never share one; all eight fields
		// including id are copied, and any failure becomes an EJBException.
		UseHistoryValue = new UseHistoryValue();

		try {
			UseHistoryValue.setBeginReceiveTime(getBeginReceiveTime());
			UseHistoryValue.setEndReceiveTime(getEndReceiveTime());
			UseHistoryValue.setId(getId());
			UseHistoryValue.setUserId(getUserId());
			UseHistoryValue.setGroupId(getGroupId());
			UseHistoryValue.setUnitId(getUnitId());
			UseHistoryValue.setBeginTime(getBeginTime());
			UseHistoryValue.setEndTime(getEndTime());
		} catch(Exception e) {
			throw new EJBException(e);
		}

		return UseHistoryValue;
	} // end getUseHistoryValue


	/**
	 * Copies seven fields but not id, so a value object cannot overwrite the key set in ejbCreate;
	 * failures become an EJBException.
	 */
	public void setUseHistoryValue(UseHistoryValue valueHolder) {
		try {
			setBeginReceiveTime(valueHolder.getBeginReceiveTime());
			setEndReceiveTime(valueHolder.getEndReceiveTime());
			setUserId(valueHolder.getUserId());
			setGroupId(valueHolder.getGroupId());
			setUnitId(valueHolder.getUnitId());
			setBeginTime(valueHolder.getBeginTime());
			setEndTime(valueHolder.getEndTime());
		} catch(Exception e) {
			throw new EJBException(e);
		}
	} // end setUseHistoryValue

}
