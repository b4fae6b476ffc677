package de.seldelia.wwt.logic.ejb.keepalive.helper;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * CMP version.<br>
 * We need this additional superclass of Bean to provide
 * ValueObjects for our CMP-Attributes.<br>
 *
 * ValueObjects are used in remote EJB-Access to improve
 * the client server interaction.
 *
 * @see de.seldelia.util.ejb.BaseEntityBean
 */
public abstract class KeepAliveHistoryHelperCMP extends KeepAliveHistoryHelperBean implements EntityBean {

	/**
	 * Post-create callback matching the four-argument create; does nothing.
	 */
    public void ejbPostCreate(long keepAliveHistoryId, long dayStamp, long unitId, long groupHistoryId)
	{
	}

    // <editor-fold defaultstate="" desc="valueObject handling">

    private KeepAliveHistoryHelperValue KeepAliveHistoryHelperValue = null;

    public KeepAliveHistoryHelperValue getKeepAliveHistoryHelperValue()
    {
       // A new value object is built on each call, so separate callers never share one.
       KeepAliveHistoryHelperValue = new KeepAliveHistoryHelperValue();
       try
       {
          // The value's default constructor creates a key, so setting dayStamp and id here also
          // fills its primary key and makes hasIdentity true.
          KeepAliveHistoryHelperValue.setDayStamp(getDayStamp());
          KeepAliveHistoryHelperValue.setId(getId());
          KeepAliveHistoryHelperValue.setUnitId(getUnitId());
          KeepAliveHistoryHelperValue.setGroupHistoryId(getGroupHistoryId());
       }
       catch (Exception e)
       {
          // Any failure while reading the CMP fields becomes an unchecked EJBException, which the
          // container treats as a system error.
          throw new EJBException(e);
       }
       return KeepAliveHistoryHelperValue;
    }

    // </editor-fold>

    // <editor-fold defaultstate="" desc="abstract cmp field getters and setters">

    @Override
    public abstract long getDayStamp();

    @Override
    public abstract void setDayStamp(long dayStamp);

    @Override
    public abstract long getId();

    @Override
    public abstract void setId(long id);

    @Override
    public abstract long getUnitId();

    @Override
    public abstract void setUnitId(long unitId);

    @Override
    public abstract long getGroupHistoryId();

    @Override
    public abstract void setGroupHistoryId(long groupHistoryId);

    // </editor-fold>
}
