package de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveMessage;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBObject;

/**
 * 
 * <b>Keep-Alive Cache EJB</b><br/>
 */
public interface KeepAliveCache extends EJBObject {

    /**
     * Set the associated entity class
     */
    public void setKeepAliveCacheValue(
        de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCacheValue valueHolder)
        throws java.rmi.RemoteException;

    /**
     * Get the associated entity class
     */
    public KeepAliveCacheValue getKeepAliveCacheValue() throws java.rmi.RemoteException;

    /**
     * Get the associated entity struct
     */
    public KeepAliveMessage getStruct() throws java.rmi.RemoteException;

    /**
     * Get unit identifier.<br/>
     * 
     * @return
     * @throws java.rmi.RemoteException
     */
    public long getUnitId() throws java.rmi.RemoteException;

    /**
     * Get the keep alive message time stamp.<br/>
     * 
     * @return
     * @throws java.rmi.RemoteException
     */
    public long getTimeStamp() throws java.rmi.RemoteException;

    /**
     * Set the keep alive message time stamp.<br/>
     * 
     * @throws java.rmi.RemoteException
     */
    public void setTimeStamp(long timeStamp) throws java.rmi.RemoteException;

    /**
     * Update group history link.<br/>
     * 
     * @throws java.rmi.RemoteException
     */
    public void setGroupHistoryId(GrouphistoryLocal groupHistoryId) throws java.rmi.RemoteException;

    /**
     * Return unit model
     * 
     * @return
     * @throws java.rmi.RemoteException
     */
    public UnitModelLocal getUnitModel() throws java.rmi.RemoteException;

    /**
     * Update unit model
     * 
     * @param unitModel
     * @throws java.rmi.RemoteException
     */
    public void setUnitModel(UnitModelLocal unitModel) throws java.rmi.RemoteException;
}
