/*
 * Remote client view of a unit model entity, backed by UnitModelBean and its UnitModelCMP layer.
 * Every method may throw RemoteException because each call crosses the remote EJB boundary.
 * Clients get a reference from UnitModelHome. They then move the scalar fields in bulk with
 * getUnitModelValue and setUnitModelValue, or follow relationships with the collection and
 * single-reference accessors. Only part of the bean's persistent state has its own accessor here;
 * the sync times, the basic and callback flags and the number fields travel only inside the value
 * object.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.model;

import de.seldelia.wwt.logic.ejb.general.geofencing.GeofUnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.group.UnitBasicGroupRelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityLocal;
import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheLocal;
import de.seldelia.wwt.logic.ejb.keepalive.cache.KeepAliveCacheLocal;

import java.util.Collection;

public interface UnitModel extends javax.ejb.EJBObject {

    public Collection getGroupHistories() throws java.rmi.RemoteException;

    public void setGroupHistories(Collection newGroupHistories)
            throws java.rmi.RemoteException;

    public Collection getUseUsersForUnit() throws java.rmi.RemoteException;

    public void setUseUsersForUnit(Collection newUseUsersForUnit)
            throws java.rmi.RemoteException;

    public UnitTypeIdentityLocal getUnitTypeIdentity()
            throws java.rmi.RemoteException;

    public void setUnitTypeIdentity(UnitTypeIdentityLocal unittypeidentity)
            throws java.rmi.RemoteException;

    /**
     * Builds a new snapshot of the scalar persistent fields on each call, so changing the returned
     * object has no effect until it is passed back through setUnitModelValue.
     */
    public UnitModelValue getUnitModelValue() throws java.rmi.RemoteException;

    /**
     * Copies every scalar field from the value object except the unit id, which keeps the value
     * ejbCreate stored.
     */
    public void setUnitModelValue(UnitModelValue unitModelValue)
            throws java.rmi.RemoteException;

    public void setUnitUserRefresh(boolean unitUserRefresh) throws java.rmi.RemoteException;

    public boolean getUnitUserRefresh() throws java.rmi.RemoteException;

    /**
     * Write-only on this interface; read the offset back through getUnitModelValue.
     */
    public void setOperativeTimeOffset(long operativeTimeOffset) throws java.rmi.RemoteException;

    /**
     * Read-only; the only write in the shown bean code is in ejbCreate.
     */
    public long getUnitId() throws java.rmi.RemoteException;

    public String getIpAddress() throws java.rmi.RemoteException;

    /**
     * Write-only here as well; the current value comes back inside getUnitModelValue.
     */
    public void setNextMaintenance(int nextMaintenance) throws java.rmi.RemoteException;

    public UnitIdentityLocal getUnitIdentity() throws java.rmi.RemoteException;

    public void setUnitIdentity(UnitIdentityLocal unitIdentity) throws java.rmi.RemoteException;

    public GeofUnitModelLocal getGeofUnitModel() throws java.rmi.RemoteException;

    public void setGeofUnitModel(GeofUnitModelLocal geofUnitModel) throws java.rmi.RemoteException;

    /**
     * Collection relationships are container-managed; under EJB 2.x rules a setter replaces the
     * whole related set instead of adding to it.
     */
    public Collection getCurrentStateCaches() throws java.rmi.RemoteException;

    public void setCurrentStateCaches(Collection currentStateCaches) throws java.rmi.RemoteException;

    public Collection getStateHistorys() throws java.rmi.RemoteException;

    public void setStateHistorys(Collection stateHistorys) throws java.rmi.RemoteException;

    public UnitBasicGroupRelLocal getUnitBasicGroupRel() throws java.rmi.RemoteException;

    public void setUnitBasicGroupRel(UnitBasicGroupRelLocal unitBasicGroupRel) throws java.rmi.RemoteException;

    public CurrentGdataCacheLocal getCurrentGDataCache() throws java.rmi.RemoteException;

    public void setCurrentGDataCache(CurrentGdataCacheLocal currentGDataCache) throws java.rmi.RemoteException;

    public KeepAliveCacheLocal getKeepAliveCache() throws java.rmi.RemoteException;

    public void setKeepAliveCache(KeepAliveCacheLocal keepAliveCache) throws java.rmi.RemoteException;

    public Collection getCurrentNotifyCaches() throws java.rmi.RemoteException;

    public void setCurrentNotifyCaches(Collection currentNotifyCaches) throws java.rmi.RemoteException;

    /**
     * Child and parent units form two collections of the same entity type, so a unit can be both a
     * child of some units and a parent of others.
     */
    public Collection getChildUnits() throws java.rmi.RemoteException;

    public void setChildUnits(Collection childUnits) throws java.rmi.RemoteException;

    public Collection getParentUnits() throws java.rmi.RemoteException;

    public void setParentUnits(Collection parentUnits) throws java.rmi.RemoteException;

    public Collection getStateSummary() throws java.rmi.RemoteException;

    public void setStateSummary(Collection stateSummary) throws java.rmi.RemoteException;
}
