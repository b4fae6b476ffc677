package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

/**
 * unitcontainer for the units
 */
public class UnitDataValue {
    /**
     * timestamp of this unit information
     */
    private long timestamp;

    /**
     * Internal name of the unit
     */
    private String unitName;

    /**
     * External name of the unit
     */
    private String customerUnitId;

    /**
     * Model type of unit
     */
    private String modelType;

    /**
     * whether data of this unit shall be sent
     */
    private boolean sendData;

    /**
     * Plain mutable holder; every field is set here and can be replaced by its setter. Nothing is
     * validated, so null names or model type pass through as given.
     */
    public UnitDataValue(long timestamp, String unitName, String customerUnitId, String modelType, boolean sendData) {
        this.timestamp = timestamp;
        this.unitName = unitName;
        this.customerUnitId = customerUnitId;
        this.modelType = modelType;
        this.sendData = sendData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCustomerUnitId() {
        return customerUnitId;
    }

    public void setCustomerUnitId(String customerUnitId) {
        this.customerUnitId = customerUnitId;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public boolean isSendData() {
        return sendData;
    }

    public void setSendData(boolean sendData) {
        this.sendData = sendData;
    }
}
