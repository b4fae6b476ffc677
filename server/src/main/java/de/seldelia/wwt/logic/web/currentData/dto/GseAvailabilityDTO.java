/*
 * Row of the GSE availability view: it extends the unit state DTO with a flight cache value, the
 * unit's current position DTO and a next-assignment time. The display getters substitute a dash or
 * zero for missing values, so a view can render any row without null checks of its own.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitStateDTOBase;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GseAvailabilityDTO extends UnitStateDTOBase {
	private static final Log log = LogFactory.getLog(GseAvailabilityDTO.class);

	private FisFlightCacheValue flightValue;
	private PositionDTO posDTO;
	private Long nextAssignment;

	public GseAvailabilityDTO(UnitDTO unitDTO, FisFlightCacheValue flightValue,
			PositionDTO posDTO, Long nextAssignment) {
		super(unitDTO);
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.flightValue = flightValue;
		this.posDTO = posDTO;
		this.nextAssignment = nextAssignment;
	}

	public FisFlightCacheValue getFlightValue() {
		return flightValue;
	}

	public void setFlightValue(FisFlightCacheValue flightValue) {
		this.flightValue = flightValue;
	}

	public PositionDTO getPosDTO() {
		return posDTO;
	}

	public void setPosDTO(PositionDTO posDTO) {
		this.posDTO = posDTO;
	}

	/**
	 * GSE id and type are the base DTO's unit name and unit type name under other names.
	 */
	public String getGseId() {
		return super.getUnitName();
	}

	public String getGseType() {
		return super.getUnitTypeName();
	}

	public String getNextPosition() {
		if (flightValue == null) {
			return "-";
		}
		return flightValue.getParkingStand();
	}

	/**
	 * Joins area and description, e.g. area A12 with description Apron gives "A12(Apron)".
	 */
	public String getCurrentPosition() {
		if (posDTO == null) {
			return "-";
		}
		return posDTO.getArea() + "(" + posDTO.getAreaDescription() + ")";
	}

	/**
	 * A null assignment reads as 0, so callers can unbox the result without a null check.
	 */
	public Long getNextAssignment() {
		if (nextAssignment == null) {
			return 0l;
		}
		return nextAssignment;
	}

	public void setNextAssignment(Long nextAssignment) {
		this.nextAssignment = nextAssignment;
	}

}
