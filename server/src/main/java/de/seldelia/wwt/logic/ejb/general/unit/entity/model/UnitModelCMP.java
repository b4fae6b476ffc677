/*
 * Implements bulk transfer between the entity's persistent fields and a UnitModelValue, while the
 * container still generates every field accessor. getUnitModelValue reads each field into a new
 * value object. setUnitModelValue writes each field from a given one, in the same order, leaving
 * out the unit id. Both methods wrap any exception in EJBException, which the container handles as
 * a system exception. A new persistent field needs its abstract accessor pair and a line in both
 * methods, or it stays out of the transfer.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.model;

import javax.ejb.EJBException;

public abstract class UnitModelCMP extends UnitModelBean implements
        javax.ejb.EntityBean {
    /**
     * Holds the last snapshot built by getUnitModelValue and is replaced on each call;
     * setUnitModelValue never reads it. The field shares its name with its type, so in expressions
     * UnitModelValue means this field, while after new and in declarations it means the class.
     */
    private UnitModelValue UnitModelValue = null;

    public UnitModelValue getUnitModelValue() {
        // A new object per call, so callers can keep or change their snapshot without touching the
        // entity or other callers' snapshots.
        UnitModelValue = new UnitModelValue();
        try {
            UnitModelValue.setUnitUserRefresh(getUnitUserRefresh());
            UnitModelValue.setUnitUserSyncStartTime(getUnitUserSyncStartTime());
            UnitModelValue.setUnitUserSyncEndTime(getUnitUserSyncEndTime());
            UnitModelValue.setUnitUserSyncDone(getUnitUserSyncDone());
            UnitModelValue.setUnitUserSyncSuccessful(getUnitUserSyncSuccessful());
            UnitModelValue.setUnitUserSyncError(getUnitUserSyncError());
            // The id is copied out here but never copied back in setUnitModelValue.
            UnitModelValue.setUnitId(getUnitId());
            UnitModelValue.setOperativeTimeOffset(getOperativeTimeOffset());
            UnitModelValue.setBasic(getBasic());
            UnitModelValue.setSendData(getSendData());
            UnitModelValue.setCustomerUnitID(getCustomerUnitID());
            UnitModelValue.setIpAddress(getIpAddress());
            UnitModelValue.setNextMaintenance(getNextMaintenance());
            UnitModelValue.setAirportMapVisible(getAirportMapVisible());
            UnitModelValue.setCallback(getCallback());
            UnitModelValue.setSerialNumber(getSerialNumber());
            UnitModelValue.setSimNumber(getSimNumber());
            UnitModelValue.setTelephoneNumber(getTelephoneNumber());
            UnitModelValue.setRegistrationNumber(getRegistrationNumber());
            UnitModelValue.setBodyNumber(getBodyNumber());
            UnitModelValue.setUnitUserRefreshTmp(getUnitUserRefreshTmp());
            UnitModelValue.setBrand(getBrand());
            UnitModelValue.setModelType(getModelType());
            UnitModelValue.setDeleted(getDeleted());
            UnitModelValue.setDeletedTime(getDeletedTime());
            UnitModelValue.setDeletedByUsername(getDeletedByUsername());

        } catch (Exception e) {
            throw new EJBException(e);
        }
        return UnitModelValue;
    }

    public void setUnitModelValue(UnitModelValue valueHolder) {
        // For a null valueHolder, the first getter call throws NullPointerException, which the
        // catch below wraps in EJBException.
        try {
            setUnitUserRefresh(valueHolder.getUnitUserRefresh());
            setUnitUserSyncStartTime(valueHolder.getUnitUserSyncStartTime());
            setUnitUserSyncEndTime(valueHolder.getUnitUserSyncEndTime());
            setUnitUserSyncDone(valueHolder.getUnitUserSyncDone());
            setUnitUserSyncSuccessful(valueHolder.getUnitUserSyncSuccessful());
            setUnitUserSyncError(valueHolder.getUnitUserSyncError());
            // There is no setUnitId among these calls, so a value object carrying a different id
            // leaves the entity's id as ejbCreate stored it.
            setOperativeTimeOffset(valueHolder.getOperativeTimeOffset());
            setBasic(valueHolder.getBasic());
            setSendData(valueHolder.getSendData());
            setCustomerUnitID(valueHolder.getCustomerUnitID());
            setIpAddress(valueHolder.getIpAddress());
            setNextMaintenance(valueHolder.getNextMaintenance());
            setAirportMapVisible(valueHolder.getAirportMapVisible());
            setCallback(valueHolder.getCallback());
            setSerialNumber(valueHolder.getSerialNumber());
            setSimNumber(valueHolder.getSimNumber());
            setTelephoneNumber(valueHolder.getTelephoneNumber());
            setRegistrationNumber(valueHolder.getRegistrationNumber());
            setBodyNumber(valueHolder.getBodyNumber());
            // Fields are written one after another with no check between them, so a failure part
            // way leaves the earlier fields changed within the transaction.
            setUnitUserRefreshTmp(valueHolder.getUnitUserRefreshTmp());
            setBrand(valueHolder.getBrand());
            setModelType(valueHolder.getModelType());
            setDeleted(valueHolder.getDeleted());
            setDeletedTime(valueHolder.getDeletedTime());
            setDeletedByUsername(valueHolder.getDeletedByUsername());

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Same signatures as in UnitModelBean, declared again here; the container still supplies the
     * implementations.
     */
    public abstract boolean getUnitUserRefresh();

    public abstract void setUnitUserRefresh(boolean unitUserRefresh);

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

    /**
     * The id setter is used only by ejbCreate; setUnitModelValue skips it.
     */
    public abstract long getUnitId();

    public abstract void setUnitId(long unitId);

    public abstract long getOperativeTimeOffset();

    public abstract void setOperativeTimeOffset(long OperativeTimeOffset);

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

    public abstract String getBrand();

    public abstract void setBrand(String brand);

    public abstract String getModelType();

    public abstract void setModelType(String modelType);

    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean deleted);

    public abstract long getDeletedTime();

    public abstract void setDeletedTime(long deletedTime);

    public abstract String getDeletedByUsername();

    public abstract void setDeletedByUsername(String deletedByUsername);

}
