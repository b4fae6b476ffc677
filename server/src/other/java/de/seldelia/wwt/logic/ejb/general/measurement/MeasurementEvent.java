package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.io.Serializable;

/**
 * Measurement Event that describes the data which was sent by a unit.
 */
public class MeasurementEvent implements Serializable {

	private long unitId;
	private int measurementDefinitionId;
	private long createTime;		// Time of measurement at the unit
	private long receiveTime;		// Time of measurement at the server
	private float value;			// data at time
	private UseUser user;
	
	/**
	 * Null until set; no area is assigned by the constructor.
	 */
	private Integer areaId;
	
	/**
	 * Null until set, like areaId.
	 */
	private Long gdataHistoryId;
	
	/**
	 * Always kept in step with cachedMeasurementEvent by setCachedMeasurementEvent, which is the
	 * only place that changes it.
	 */
	private boolean hasStatisticCache = false;
	private MeasurementEvent cachedMeasurementEvent = null;
	private MeasurementHistory measurementHistory;
		
	/**
	 * Sets only the five measured values. User, area, history id, cached event and history stay
	 * null until their setters are called.
	 */
	public MeasurementEvent(long unitId, int measurementDefinitionId, long createTime, long receiveTime, float value) {
		super();
		this.unitId = unitId;
		this.measurementDefinitionId = measurementDefinitionId;
		this.createTime = createTime;
		this.receiveTime = receiveTime;
		this.value = value;
	}
	
	/**
	 * @return the unitId
	 */
	public long getUnitId() {
		return unitId;
	}

	/**
	 * @param unitId the unitId to set
	 */
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return the measurementDefinitionId
	 */
	public int getMeasurementDefinitionId() {
		return measurementDefinitionId;
	}

	/**
	 * @param measurementDefinitionId the measurementDefinitionId to set
	 */
	public void setMeasurementDefinitionId(int measurementDefinitionId) {
		this.measurementDefinitionId = measurementDefinitionId;
	}

	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the receiveTime
	 */
	public long getReceiveTime() {
		return receiveTime;
	}

	/**
	 * @param receiveTime the receiveTime to set
	 */
	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	/**
	 * @return the value
	 */
	public float getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(float value) {
		this.value = value;
	}
	
	/**
	 * Lists only the five values given to the constructor, plus Object's class name and hash.
	 * User, area, history and cache are left out.
	 */
	@Override
	public String toString() {
		final String TAB = "    ";
	    
	    String retValue = "";
	    
	    retValue = "MeasurementEvent ( "
	        + super.toString() + TAB
	        + "unitId = " + this.unitId + TAB
	        + "measurementDefinitionId = " + this.measurementDefinitionId + TAB
	        + "createTime = " + this.createTime + TAB
	        + "receiveTime = " + this.receiveTime + TAB
	        + "value = " + this.value + TAB
	        + " )";
	    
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
	 * @return the areaId
	 */
	public Integer getAreaId() {
		return areaId;
	}

	/**
	 * @param areaId the areaId to set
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
	
	/**
	 * True exactly when the last cached event set was not null.
	 */
	public boolean hasStatisticCache() {
		return this.hasStatisticCache;
	}
	
	public MeasurementEvent getCachedMeasurementEvent() {
		return this.cachedMeasurementEvent;
	}
	
	public void setCachedMeasurementEvent(MeasurementEvent cachedMeasurementEvent) {
		this.cachedMeasurementEvent = cachedMeasurementEvent;
		// Passing null clears the flag as well as the reference.
		if(cachedMeasurementEvent != null) {
			hasStatisticCache = true;
		}
		else {
			hasStatisticCache = false;
		}
	}

	public MeasurementHistory getMeasurementHistory() {
		return this.measurementHistory;
	}

	public void setMeasurementHistory(MeasurementHistory measurementHistory) {
		this.measurementHistory = measurementHistory;
	}
}
