package de.seldelia.wwt.logic.ejb.keepalive.helper;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is an Entity CMP EJB for keep alive history helper entries.
 * @see de.seldelia.wwt.logic.ejb.keepalive.helper.KeepAliveHistoryHelper
 */
public abstract class KeepAliveHistoryHelperBean extends BaseEntityBean implements EntityBean {

   /** Logger for this class */
   private static final Log log = LogFactory.getLog(KeepAliveHistoryHelperBean.class);

    /**
     * Creates this Bean.
     * @param keepAliveHistoryId
     * @param dayStamp
     * @param unitId
     * @param groupHistoryId
     * @throws javax.ejb.CreateException
     * @return null
     */

    public KeepAliveHistoryHelperPK ejbCreate(long keepAliveHistoryId, long dayStamp, long unitId, long groupHistoryId)
        throws CreateException
    {
        // Every CMP field is set before returning, because the container stores the row after
        // ejbCreate.
        setId(keepAliveHistoryId);
        setDayStamp(dayStamp);
        setUnitId(unitId);
        setGroupHistoryId(groupHistoryId);
        // CMP beans return null here; the container builds the primary key from the dayStamp and
        // id fields.
        return null;
    }


    /**
     * ejbPostCreate
     */
    public void ejbPostCreate()
    {
    }

    // <editor-fold defaultstate="" desc="generated cmp-field getters and setters">

   public abstract long getDayStamp();

   public abstract void setDayStamp(long dayStamp);

   public abstract long getId();

   /**
    * Receives keepAliveHistoryId from create; together with dayStamp it forms the primary key.
    */
   public abstract void setId(long id);

   public abstract long getUnitId();

   public abstract void setUnitId(long unitId);

   public abstract long getGroupHistoryId();

   public abstract void setGroupHistoryId(long groupHistoryId);

    // </editor-fold>
}
