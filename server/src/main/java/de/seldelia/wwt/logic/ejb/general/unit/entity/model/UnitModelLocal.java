/*
 * Local client view of the unit model entity for callers in the same container. Calls throw no
 * RemoteException, and relationship collections hold local references of the related entities. It
 * offers more than UnitModel: the unit-user sync fields, the callback flag, several number
 * setters, and read access to the current setup, scheduled updates and areas. Many fields go only
 * one way here, either set without a getter or read without a setter, so the other direction goes
 * through the value object.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.model;

import de.seldelia.wwt.logic.ejb.general.geofencing.GeofUnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.group.UnitBasicGroupRelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityLocal;
import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheLocal;
import de.seldelia.wwt.logic.ejb.keepalive.cache.KeepAliveCacheLocal;

import java.util.Collection;

public interface UnitModelLocal extends javax.ejb.EJBLocalObject {

    public java.util.Collection getGroupHistories();

    public void setGroupHistories(java.util.Collection groupHistories);

    public java.util.Collection getUseUsersForUnit();

    public void setUseUsersForUnit(java.util.Collection useUsersForUnit);

    public UnitTypeIdentityLocal getUnitTypeIdentity();

    public void setUnitTypeIdentity(UnitTypeIdentityLocal unittypeidentity);

    /**
     * The snapshot is still built anew on each call, so even through the local view it is not
     * shared with the entity's state.
     */
    public UnitModelValue getUnitModelValue();

    public void setUnitModelValue(UnitModelValue unitModelValue);

    public void setUnitUserRefresh(boolean unitUserRefresh);

    public boolean getUnitUserRefresh();

    /**
     * Sync start and end times, done and successful flags and error text have their own accessor
     * pairs only on this interface.
     */
    public long getUnitUserSyncStartTime();

    public void setUnitUserSyncStartTime(long unitUserSyncStartTime);

    public long getUnitUserSyncEndTime();

    public void setUnitUserSyncEndTime(long unitUserSyncEndTime);

    public boolean getUnitUserSyncDone();

    public void setUnitUserSyncDone(boolean unitUserSyncDone);

    public boolean getUnitUserSyncSuccessful();

    public void setUnitUserSyncSuccessful(boolean unitUserSyncSuccessful);

    public String getUnitUserSyncError();

    public void setUnitUserSyncError(String unitUserSyncError);

    /**
     * Write-only; read the offset back through getUnitModelValue.
     */
    public void setOperativeTimeOffset(long OperativeTimeOffset);

    /**
     * Read-only; ejbCreate is the only code shown that writes the id.
     */
    public long getUnitId();

    /**
     * No setter here; basic changes only through setUnitModelValue.
     */
    public boolean getBasic();

    public void setNextMaintenance(int nextMaintenance);

    public boolean getCallback();

    public void setCallback(boolean callback);

    /**
     * The number setters from here down to setUnitUserRefreshTmp are write-only on this view;
     * their values come back inside getUnitModelValue.
     */
    public void setSerialNumber(String serialNumber);

    public void setSimNumber(String simNumber);

    public void setTelephoneNumber(String telephoneNumber);

    public void setRegistrationNumber(String registrationNumber);

    public void setBodyNumber(String bodyNumber);

    public void setUnitUserRefreshTmp(boolean unitUserRefreshTmp);

    public UnitIdentityLocal getUnitIdentity();

    public void setUnitIdentity(UnitIdentityLocal unitIdentity);

    public GeofUnitModelLocal getGeofUnitModel();

    public void setGeofUnitModel(GeofUnitModelLocal geofUnitModel);

    /**
     * Only the getter is exposed, so local callers cannot reassign the current setup through this
     * interface.
     */
    public CurrentInfomanSetupLocal getCurrentInfomanSetup();

    public Collection getCurrentStateCaches();

    public void setCurrentStateCaches(Collection currentStateCaches);

    public Collection getStateHistorys();

    public void setStateHistorys(Collection stateHistorys);

    public UnitBasicGroupRelLocal getUnitBasicGroupRel();

    public void setUnitBasicGroupRel(UnitBasicGroupRelLocal unitBasicGroupRel);

    public CurrentGdataCacheLocal getCurrentGDataCache();

    public void setCurrentGDataCache(CurrentGdataCacheLocal currentGDataCache);

    public KeepAliveCacheLocal getKeepAliveCache();

    public void setKeepAliveCache(KeepAliveCacheLocal keepAliveCache);

    public Collection getCurrentNotifyCaches();

    public void setCurrentNotifyCaches(Collection currentNotifyCaches);

    /**
     * Child and parent units are both collections of local references to the same entity type.
     */
    public Collection getChildUnits();

    public void setChildUnits(Collection childUnits);

    public Collection getParentUnits();

    public void setParentUnits(Collection parentUnits);

    public Collection getStateSummary();

    public void setStateSummary(Collection stateSummary);

    /**
     * Read-only here; the bean's setter for scheduled updates is not exposed.
     */
    public Collection getScheduledInfomanUpdates();

    public Collection getAreas();

    public void setAreas(Collection areas);

    /**
     * Brand and model type are write-only on this view.
     */
    public void setBrand(String brand);

    public void setModelType(String modelType);

}
