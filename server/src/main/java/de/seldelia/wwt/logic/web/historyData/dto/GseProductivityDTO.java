package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.util.ArrayList;

/**
 * A flight rotation together with the unit that served it, its state lists and two durations.
 */
public class GseProductivityDTO extends FlightRotationDTO implements IUnitContainer {
	
    /** The unit. */
    private UnitDTO unit;
    
    /** The duration2012. */
    private long duration2012;
	
	/** The duration2013. */
	private long duration2013;
	
	/** The total duration2010. */
	private long totalDuration2010;
	
	/** The statuses. */
	private ArrayList<StateDTOList> arrStateDTOList;
	
	/**
	 * Instantiates a new GSE Productivity DTO.
	 *
	 * @param unitDTO - the unit DTO
	 * @param rotation - the flight rotation DTO
	 * @param arrStateDTOList - the state lists
	 * @param duration2012 - the duration2012
	 * @param duration2013 - the duration2013
	 */
	public GseProductivityDTO(UnitDTO unitDTO, FlightRotationDTO rotation,
			ArrayList<StateDTOList> arrStateDTOList, Long duration2012, Long duration2013) {
		// Rebuilds arrival and departure from the given rotation's leg list, so only that list
		// carries over from the rotation.
		super(rotation.getRotation());

		this.duration2012 = duration2012;
		this.duration2013 = duration2013;
		// Set only here, as the sum of the two durations, e.g. 30 + 45 = 75. The setters for the
		// two parts do not update it.
		totalDuration2010 = duration2012 + duration2013;
		this.unit = unitDTO;
		this.arrStateDTOList = arrStateDTOList;
	}

	public long getDuration2012() {
		return duration2012;
	}

	public void setDuration2012(long duration2012) {
		this.duration2012 = duration2012;
	}

	public long getDuration2013() {
		return duration2013;
	}

	public void setDuration2013(long duration2013) {
		this.duration2013 = duration2013;
	}

	public long getTotalDuration2010() {
		return totalDuration2010;
	}

	public void setTotalDuration2010(long totalDuration2010) {
		this.totalDuration2010 = totalDuration2010;
	}

	public ArrayList<StateDTOList> getArrStateDTOList() {
		return arrStateDTOList;
	}

	public void setArrStateDTOList(ArrayList<StateDTOList> arrStateDTOList) {
		this.arrStateDTOList = arrStateDTOList;
	}
	
	/**
	 * Needs a unit that has a unit model.
	 */
	public String getBrand() {
		return unit.getUnitModel().getBrand();
	}

	public String getModel() {
		return unit.getUnitModel().getModelType();
	}

	@Override
	public UnitDTO getUnit() {
		return unit;
	}
    
}
