/*
 * Describes a time span during which a measurement moved from one value to another, as a state
 * report with begin and end times. It keeps the interval definition alongside the measurement
 * definition, type and unit. getDiff is the only computation. copy builds a new instance from the
 * same field values and shares the attachables.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

public class MeasurementIntervalDTO extends StateReportDTO{
	
	/**
	 * Primitive floats, so an interval always has both endpoint values, unlike the nullable value
	 * of a single measurement.
	 */
	private float measurementFrom;
	private float measurementTo;

	
	/**
	 * Has no getter; it is only read when copy passes it to the new instance.
	 */
	private MeasurementIntervalDefn measurementIntervalDefn;
	private MeasurementDefinition measurementDefinition;
	private MeasurementType measurementType;
	private MeasurementUnit measurementUnit;
	
	public MeasurementIntervalDTO(long id,
							long beginTime,
							long endTime,
							float measurementFrom,
							float measurementTo,
							MeasurementIntervalDefn measurementIntervalDefn,
							MeasurementDefinition measurementDefinition,
							MeasurementType measurementType, 
							MeasurementUnit measurementUnit) {
		
		// Begin and end receive times are passed as 0, and the begin and end times are reused as
		// the actual times, so the superclass sees the same span twice.
		super(id, beginTime, endTime, 0, 0, beginTime, endTime);
		
		this.measurementFrom = measurementFrom;
		this.measurementTo = measurementTo;
		this.measurementIntervalDefn = measurementIntervalDefn;
		this.measurementDefinition = measurementDefinition;
		this.measurementType = measurementType;
		this.measurementUnit = measurementUnit;
		
	}
	
	/**
	 * @return the measurementFrom
	 */
	public float getMeasurementFrom() {
		return measurementFrom;
	}
	/**
	 * @return the measurementTo
	 */
	public float getMeasurementTo() {
		return measurementTo;
	}
	/**
	 * @return the measurementDefinition
	 */
	public MeasurementDefinition getMeasurementDefinition() {
		return measurementDefinition;
	}
	/**
	 * @return the measurementType
	 */
	public MeasurementType getMeasurementType() {
		return measurementType;
	}
	/**
	 * @return the measurementUnit
	 */
	public MeasurementUnit getMeasurementUnit() {
		return measurementUnit;
	}
	
	/**
	 * Signed change across the interval, negative when the value dropped. Example: from 12.5 to
	 * 20.0 gives 7.5, and from 20.0 to 12.5 gives -7.5.
	 */
	public float getDiff(){
		return measurementTo - measurementFrom;
	}
	
	@Override
	public MeasurementIntervalDTO copy() {
		// The definition, type and unit objects are passed by reference, so the copy shares them
		// with the original.
		MeasurementIntervalDTO copy = new MeasurementIntervalDTO(this.id, this.beginTime, this.endTime, this.measurementFrom, this.measurementTo, this.measurementIntervalDefn, this.measurementDefinition, this.measurementType, this.measurementUnit);
		// The attachables collection is shared rather than duplicated, unlike the report itself.
		copy.attachables = this.attachables;
		return copy;
	}
	
	
	
	
}
