package de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveMessage;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBLocalObject;

/**
 * 
 * <b>Keep-Alive Cache EJB Local</b><br/>
 */
public interface KeepAliveCacheLocal extends EJBLocalObject {
	 
    /**
     * Set the associated entity class
     */
    public void setKeepAliveCacheValue(de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheValue valueHolder);
    /**
     * Get the associated entity class
     */
    public KeepAliveCacheValue getKeepAliveCacheValue();
    
    /**
     * Get the associated entity struct
     */
    public KeepAliveMessage getStruct();

    /**
     * Get unit identifier.<br/>
     *
     * @return
     */
    public long getUnitId();

    /**
     * Get the keep alive message time stamp.<br/>
     *
     * @return
     */
    public long getTimeStamp();

    /**
     * Set the keep alive message time stamp.<br/>
     */
    public void setTimeStamp(long timeStamp);
    
    /**
     * Get groupHistoryId.<br/>
     *
     * @return
     */
    public GrouphistoryLocal getGroupHistoryId();

    /**
     * Update group history link.<br/>
     */
    public void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

    /**
     * Get unit model
     * 
     * @return
     */
    public UnitModelLocal getUnitModel();
    
    /**
     * Set unit model
     * 
     * @param unitModel
     */
    public void setUnitModel(UnitModelLocal unitModel);
}
