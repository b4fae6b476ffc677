/*
 * Carries one measured value of a unit for a measurement definition, with its creation and receive
 * times. It also carries optional statistics context: user, area and history id. It can point to a
 * preanalyzed event and hold a MeasurementHistory as a statistics cache, and the cache flag
 * follows the cached event reference.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.io.Serializable;

public class MeasurementEvent implements Serializable {
    private long unitId;
    private int measurementDefinitionId;
    private long createTime;
    private long receiveTime;
    private double value;
    // Needed for statistics
    private UseUser user;
    /**
     * Boxed types let null mean no area or no history id, unlike the primitive fields, which
     * default to zero.
     */
    private Integer areaId;
    private Long gdataHistoryId;

    /**
     * It has no setter of its own: it is true exactly when the last call to
     * setCachedMeasurementEvent passed a non-null event.
     */
    private boolean hasStatisticCache = false;
    // reference to a preanalyzed MeasurementEvent for statistics
    private MeasurementEvent cachedMeasurementEvent = null;
    // Statistic cache for first measurement needed
    private MeasurementHistory measurementHistory;

    /**
     * The parameter measurementId is stored as measurementDefinitionId; the statistics fields
     * start as null and the cache flag as false.
     */
    public MeasurementEvent(long unitId, int measurementId,
        long createTime, long receiveTime, double value) {
        this.unitId = unitId;
        this.measurementDefinitionId = measurementId;
        this.createTime = createTime;
        this.receiveTime = receiveTime;
        this.value = value;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public int getMeasurementDefinitionId() {
        return measurementDefinitionId;
    }

    public void setMeasurementDefinitionId(int measurementId) {
        this.measurementDefinitionId = measurementId;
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

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        String TAB = "    ";

        String retValue = "";

        // super.toString() adds the Object class name and hash code; the user, area, history id
        // and cache fields are not part of the text.
        retValue = "MeasurementEvent ( " + super.toString() + TAB + "unitId = " + this.unitId +
            TAB + "measurementDefinitionId = " + this.measurementDefinitionId + TAB +
            "createTime = " + this.createTime + TAB + "receiveTime = " + this.receiveTime + TAB +
            "value = " + this.value + TAB + " )";

        return retValue;
    }

    /**
     * @return the user
     */
    public UseUser getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(UseUser user) {
        this.user = user;
    }

    /**
     * @return the area Id
     */
    public Integer getAreaId() {
        return areaId;
    }

    /**
     * @param areaId the area Id to set
     */
    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    /**
     * @return the gdataHistoryId
     */
    public Long getGdataHistoryId() {
        return gdataHistoryId;
    }

    /**
     * @param gdataHistoryId the gdataHistoryId to set
     */
    public void setGdataHistoryId(Long gdataHistoryId) {
        this.gdataHistoryId = gdataHistoryId;
    }

    public boolean hasStatisticCache() {
        return hasStatisticCache;
    }

    public MeasurementEvent getCachedMeasurementEvent() {
        return cachedMeasurementEvent;
    }

    /**
     * For example, setting an event makes hasStatisticCache() return true, and setting null
     * afterwards makes it false, so the flag and the reference never disagree.
     */
    public void setCachedMeasurementEvent(MeasurementEvent cached_measurementEvent) {
        this.cachedMeasurementEvent = cached_measurementEvent;
        if (cached_measurementEvent != null) {
            hasStatisticCache = true;
        } else {
            hasStatisticCache = false;
        }
    }

    public MeasurementHistory getMeasurementHistory() {
        return measurementHistory;
    }

    /**
     * Separate from the cache flag: setting a history does not make hasStatisticCache() true.
     */
    public void setMeasurementHistory(MeasurementHistory measurementHistory) {
        this.measurementHistory = measurementHistory;
    }

}
