/*
 * Carries one measured value as an event report, together with its measurement definition, type
 * and unit. The derived getters read the minimum and maximum, unit name, format pattern and range
 * straight from those three objects. Each of them therefore throws NullPointerException if its
 * source object is null. The setters swap those objects after construction, and later derived
 * reads use the new ones.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dto.EventReportDTO;

public class MeasurementDTO extends EventReportDTO {

	/**
	 * Boxed so it can be null; callers doing arithmetic on it must handle that.
	 */
	private Float value;
	
	private MeasurementDefinition measurementDefinition;
	private MeasurementType measurementType;
	private MeasurementUnit measurementUnit;
	
	public MeasurementDTO(long id, long createTime, long receiveTime, Float value, MeasurementDefinition measurementDefinition,
							MeasurementType measurementType, MeasurementUnit measurementUnit) {
		super(id, createTime,receiveTime);
		this.value = value;
		this.measurementDefinition =  measurementDefinition;
		this.measurementType = measurementType;
		this.measurementUnit = measurementUnit;
	}
	public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public int getMeasurementDefinitionId() {
		return measurementDefinition.getId();
	}
	public String getMeasurementUnitName() {
		return measurementUnit.getName();
	}
	public Float getMeasurementMinValue() {
		return measurementDefinition.getMinValue();
	}
	public Float getMeasurementMaxValue() {
		return measurementDefinition.getMaxValue();
	}
	public String getMeasurementValuePattern() {
		// Only null falls back to the unit's pattern; an empty custom pattern still takes
		// precedence.
		if(measurementDefinition.getCustomFormatPattern() != null){//custom pattern overrides the unit's pattern
			return measurementDefinition.getCustomFormatPattern();
		} else {
			return measurementUnit.getFormatPattern();
		}
		
	}
	/**
	 * return the difference between the defined max and min value.
	 * @return
	 */
	public float getMeasurementRange() {
		// Both bounds are Float, so this throws NullPointerException if either is null. Example:
		// max 100.0 and min 20.0 give 80.0.
		return getMeasurementMaxValue() - getMeasurementMinValue();
	}

	public MeasurementType getMeasurementType() {
		return measurementType;
	}
	public String getMeasurementTypeName() {
		return measurementType.getName();
	}
	
	public MeasurementDefinition getMeasurementDefinition(){
		return this.measurementDefinition;
	}
	
	/**
	 * The derived getters read the replaced definition from the next call on.
	 */
	public void setMeasurementDefinition(MeasurementDefinition MeasurementDefinition) {
		this.measurementDefinition = MeasurementDefinition;
	}
	
	public void setMeasurementType(MeasurementType MeasurementType) {
		this.measurementType = MeasurementType;
	}
	
	public void setMeasurementUnit(MeasurementUnit MeasurementUnit) {
		this.measurementUnit = MeasurementUnit;
	}
	
	public MeasurementUnit getMeasurementUnit(){
		return this.measurementUnit;
	}
}
