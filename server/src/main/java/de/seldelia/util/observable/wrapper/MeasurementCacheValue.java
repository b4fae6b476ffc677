/*
 * Serializable bean holding one measurement of a unit: a definition id with its double value, a
 * create time and a receive time, an optional area and user, and the id of a history record. Its
 * accessors only read and write fields, and SerializableEventWrapper carries it in its
 * measurementCacheValue slot.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MeasurementCacheValue implements Serializable {

	private static final long serialVersionUID = 6527513657169050913L;
	private long unitId;
    private long createTime;
    private long receiveTime;
    private int measurementDefnId;
    private double measurementValue;
    /**
     * areaId and useUserId are wrapper types and stay null when unset, while the primitive fields
     * default to 0.
     */
    private Integer areaId;
    private Long useUserId;
    /**
     * Primitive long, so an unset history id reads as 0, unlike the nullable Long historyId in
     * StateCacheValue.
     */
    private long historyId;

    /**
     * JAXB needs this public no-argument constructor to create instances when unmarshalling.
     */
    public MeasurementCacheValue() {
    }


    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getMeasurementDefnId() {
        return measurementDefnId;
    }

    public void setMeasurementDefnId(int measurementDefnId) {
        this.measurementDefnId = measurementDefnId;
    }

    public double getMeasurementValue() {
        return measurementValue;
    }

    public void setMeasurementValue(double measurementValue) {
        this.measurementValue = measurementValue;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public Long getUseUserId() {
        return useUserId;
    }

    public void setUseUserId(Long useUserId) {
        this.useUserId = useUserId;
    }

    public long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }



}
