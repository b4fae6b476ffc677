/*
 * Abstract container-managed persistence entity bean for a unit model. The container generates the
 * concrete code for each abstract accessor pair, covering persistent fields, relationship fields
 * and the select method. ejbCreate stores the unit id first and then bulk-copies the other fields
 * from a UnitModelValue, using the copy that UnitModelCMP implements. Apart from creation, the
 * only logic here is the home method that wraps the select query. The shared logger serves only
 * that home method.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.model;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.geofencing.GeofUnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.group.UnitBasicGroupRelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityLocal;
import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheLocal;
import de.seldelia.wwt.logic.ejb.keepalive.cache.KeepAliveCacheLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class UnitModelBean extends BaseEntityBean implements
        javax.ejb.EntityBean {

    /**
     * One logger for all instances; in this class it is written only by
     * ejbHomeGetByUnitIdWithGroupId.
     */
    private static final Log logger = LogFactory.getLog(UnitModelBean.class);

    // Relation begin
    // =============================================================================
    public abstract Collection getGroupHistories();

    public abstract void setGroupHistories(Collection GroupHistories);

    public abstract Collection getUseUsersForUnit();

    public abstract void setUseUsersForUnit(Collection useUsersForUnit);

    public abstract UnitTypeIdentityLocal getUnitTypeIdentity();

    public abstract void setUnitTypeIdentity(
            UnitTypeIdentityLocal unittypeidentity);

    // =============================================================================
    // Relation end

    public abstract UnitModelValue getUnitModelValue();

    public abstract void setUnitModelValue(UnitModelValue unitModelValue);

    /**
     * Sets the unit id before the bulk copy because setUnitModelValue never writes the id. Returns
     * null, as container-managed entity beans must, so the container builds the primary key
     * itself. A null value object fails with NullPointerException on the first line.
     */
    public UnitModelPK ejbCreate(UnitModelValue unitModelValue)
            throws javax.ejb.CreateException {
        setUnitId(unitModelValue.getUnitId());
        setUnitModelValue(unitModelValue);
        return null;
    }

    /**
     * Relationship fields may be assigned only from ejbPostCreate onward. This method assigns
     * none, so a new unit starts with no related entities.
     */
    public void ejbPostCreate(UnitModelValue unitModelValue)
            throws CreateException {
    }

    public abstract void setUnitUserRefresh(boolean unitUserRefresh);

    public abstract boolean getUnitUserRefresh();

    /**
     * The sync start and end times, done and successful flags and error text have their own
     * accessors only on the local interface; remote clients reach them through the value object.
     */
    public abstract long getUnitUserSyncStartTime();

    public abstract void setUnitUserSyncStartTime(long unitUserSyncStartTime);

    public abstract long getUnitUserSyncEndTime();

    public abstract void setUnitUserSyncEndTime(long unitUserSyncEndTime);

    public abstract boolean getUnitUserSyncDone();

    public abstract void setUnitUserSyncDone(boolean unitUserSyncDone);

    public abstract boolean getUnitUserSyncSuccessful();

    public abstract void setUnitUserSyncSuccessful(
            boolean unitUserSyncSuccessful);

    public abstract String getUnitUserSyncError();

    public abstract void setUnitUserSyncError(String unitUserSyncError);

    public abstract void setOperativeTimeOffset(long operativeTimeOffset);

    /**
     * The unit id has no setter on either client interface; ejbCreate is the only caller shown.
     */
    public abstract long getUnitId();

    public abstract void setUnitId(long unitId);

    public abstract long getOperativeTimeOffset();

    public abstract boolean getBasic();

    public abstract void setBasic(boolean basic);

    public abstract boolean getSendData();

    public abstract void setSendData(boolean sendData);

    public abstract String getCustomerUnitID();

    public abstract void setCustomerUnitID(String customerUnitID);

    public abstract String getIpAddress();

    public abstract void setIpAddress(String ipAddress);

    public abstract int getNextMaintenance();

    public abstract void setNextMaintenance(int nextMaintenance);

    public abstract boolean getAirportMapVisible();

    public abstract void setAirportMapVisible(boolean airportMapVisible);

    public abstract boolean getCallback();

    public abstract void setCallback(boolean callback);

    public abstract String getSerialNumber();

    public abstract void setSerialNumber(String serialNumber);

    public abstract String getSimNumber();

    public abstract void setSimNumber(String simNumber);

    public abstract String getTelephoneNumber();

    public abstract void setTelephoneNumber(String telephoneNumber);

    public abstract String getRegistrationNumber();

    public abstract void setRegistrationNumber(String registrationNumber);

    public abstract String getBodyNumber();

    public abstract void setBodyNumber(String bodyNumber);

    public abstract boolean getUnitUserRefreshTmp();

    public abstract void setUnitUserRefreshTmp(boolean unitUserRefreshTmp);

    public abstract UnitIdentityLocal getUnitIdentity();

    public abstract void setUnitIdentity(UnitIdentityLocal unitIdentity);

    public abstract GeofUnitModelLocal getGeofUnitModel();

    public abstract void setGeofUnitModel(GeofUnitModelLocal geofUnitModel);

    /**
     * Single-valued relationship to the current setup; the local interface exposes only its
     * getter.
     */
    public abstract CurrentInfomanSetupLocal getCurrentInfomanSetup();

    public abstract void setCurrentInfomanSetup(
            CurrentInfomanSetupLocal currentInfomanSetup);

    public abstract Collection getCurrentStateCaches();

    public abstract void setCurrentStateCaches(Collection currentStateCaches);

    public abstract Collection getStateHistorys();

    public abstract void setStateHistorys(Collection stateHistorys);

    public abstract UnitBasicGroupRelLocal getUnitBasicGroupRel();

    public abstract void setUnitBasicGroupRel(
            UnitBasicGroupRelLocal unitBasicGroupRel);

    public abstract CurrentGdataCacheLocal getCurrentGDataCache();

    public abstract void setCurrentGDataCache(
            CurrentGdataCacheLocal currentGDataCache);

    public abstract KeepAliveCacheLocal getKeepAliveCache();

    public abstract void setKeepAliveCache(KeepAliveCacheLocal keepAliveCache);

    public abstract Collection getCurrentNotifyCaches();

    public abstract void setCurrentNotifyCaches(Collection currentNotifyCaches);

    public abstract Collection getChildUnits();

    public abstract void setChildUnits(Collection childUnits);

    public abstract Collection getParentUnits();

    public abstract void setParentUnits(Collection parentUnits);

    public abstract Collection getStateSummary();

    public abstract void setStateSummary(Collection stateSummarys);

    /**
     * The container implements this from a query declared outside the class, and only bean code
     * can call it.
     */
    public abstract Collection ejbSelectByUnitIdWithGroupId()
            throws javax.ejb.FinderException;

    /**
     * Backs getByUnitIdWithGroupId on both homes. It runs the select, and on FinderException it
     * logs at trace level and returns null instead of rethrowing. Callers must therefore handle
     * null as well as an empty collection.
     */
    public Collection ejbHomeGetByUnitIdWithGroupId()
            throws javax.ejb.FinderException {
        Collection coll = null;
        try {
            coll = ejbSelectByUnitIdWithGroupId();
        } catch (FinderException fe) {
            logger.trace("no units found : ");
        }
        return coll;
    }

    // Local Relationships
    public abstract Collection getUseHistories();

    public abstract void setUseHistories(Collection useHistorys);

    public abstract Collection getUseCaches();

    public abstract void setUseCaches(Collection useCaches);

    public abstract Collection getScheduledInfomanUpdates();

    public abstract void setScheduledInfomanUpdates(
            Collection scheduledInfomanUpdates);

    public abstract Collection getAreas();

    public abstract void setAreas(Collection areas);

    /**
     * Brand and model type can be set through the local interface, but they are read back only
     * through the value object.
     */
    public abstract String getBrand();

    public abstract void setBrand(String brand);

    public abstract String getModelType();

    public abstract void setModelType(String modelType);

    /**
     * The deleted flag, time and username have no accessor on either client interface; they are
     * read and written only through UnitModelValue.
     */
    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean deleted);

    public abstract long getDeletedTime();

    public abstract void setDeletedTime(long deletedTime);

    public abstract String getDeletedByUsername();

    public abstract void setDeletedByUsername(String deletedByUsername);

}
