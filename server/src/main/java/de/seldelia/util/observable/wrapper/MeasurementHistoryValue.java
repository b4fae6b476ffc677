/*
 * Carries one stored measurement of a unit through XML binding and Java serialization: its id,
 * unit id, creation and receive times, measurement definition id and measured value, plus an area
 * id and a user id. Each data field is private with a plain getter and setter, and the empty
 * public constructor lets the binding create an instance before filling it.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB and Serializable value holder of a stored measurement event. The public no-argument constructor is required for XML
 * binding.
 */
@XmlRootElement
public class MeasurementHistoryValue implements Serializable {

	private static final long serialVersionUID = 8482370225779046949L;

	private long id;
	private long unitId;
	private long createTime;
	private long receiveTime;
	private int measurementDefnId;
	private double measurementValue;
	/**
	 * These two are boxed, unlike the fields above, so they can hold null, which the getters
	 * return unchanged.
	 */
	private Integer areaId;
	private Long useUserId;

	public MeasurementHistoryValue() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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
}
