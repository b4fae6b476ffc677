/*
 * Entity bean holding the latest control data for one unit and message id pair, which together
 * form its key. Creation sets the two key fields and then copies the remaining values from a value
 * object. change rewrites those values only when the create time or entry flag differs from what
 * is stored. Field storage and value-object copying are abstract here and supplied by the
 * container-managed subclass. Group history, user, area and unit references are set separately
 * through their own setters.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.cache;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

/**
 * Entity Bean implementation class for Enterprise Bean: CurrentNotifyCache
 */
public abstract class CurrentNotifyCacheBean extends BaseEntityBean implements EntityBean {
    /**
     * Create record in the cache entity bean
     * @param valueHolder    - Value object container which contains data of current unit notification
     * @return
     */
    public CurrentNotifyCachePK ejbCreate(
            CurrentNotifyCacheValue valueHolder) throws CreateException {
        // The key fields are set here because setCurrentNotifyCacheValue does not copy unit id or
        // message id.
        setUnitId(valueHolder.getUnitId());
        setMessageId(valueHolder.getMessageId());

        // Initialize CMP fields from the value object.
        setCurrentNotifyCacheValue(valueHolder);
        // With container-managed persistence ejbCreate returns null, and the container builds the
        // CurrentNotifyCachePK from the unitId and messageId fields.
        return null;
    }
    
    public void ejbPostCreate(CurrentNotifyCacheValue valueHolder)
            throws CreateException {
    }

    public abstract void setCurrentNotifyCacheValue(
            CurrentNotifyCacheValue valueHolder);

    public abstract CurrentNotifyCacheValue getCurrentNotifyCacheValue();

    public boolean change(CurrentNotifyCacheValue valueHolder) {
        // Example: stored create time 5000 and entry true. An incoming value with 5000 and true
        // returns false and writes nothing. An incoming 5000 and false overwrites remark, receive
        // time and history id as well and returns true. A value that differs only in remark or
        // history id is ignored.
        if (valueHolder.getCreateTime() == getCreateTime() && valueHolder.getEntry() == getEntry())
            return false;
        setCurrentNotifyCacheValue(valueHolder);
        return true;
    }

    public abstract long getUnitId();

    public abstract void setUnitId(long unitId);

    public abstract long getMessageId();

    public abstract void setMessageId(long messageId);

    public abstract long getCreateTime();

    public abstract void setCreateTime(long createTime);

    public abstract boolean getEntry();

    public abstract void setEntry(boolean entry);

    public abstract GrouphistoryLocal getGroupHistoryId();

    public abstract void setGroupHistoryId(GrouphistoryLocal grouphistory);

    public abstract UseUserLocal getUseUser();

    public abstract void setUseUser(UseUserLocal use);

    public abstract AreaLocal getArea();

    public abstract void setArea(AreaLocal area);
    
    public abstract String getRemark();
    
    public abstract void setRemark(String remark);
 
    public abstract long getReceiveTime();
    
    public abstract void setReceiveTime(long receiveTime);
    
    public abstract long getHistoryId();    
    public abstract void setHistoryId(long historyId);    
    
    public abstract de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal getUnitModel();
    public abstract void setUnitModel(de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal ejbLocal);
}
