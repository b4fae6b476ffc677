package de.seldelia.wwt.logic.web.data.processors.stateCounter;

import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.TreeSet;

/**
 * This class is a snapshot of current counter and their associated data.
 * This data is provided for StateCountEvaluator instances upon interval boundaries or upon state
 * begin times.
 */
public class StateCountSnapshot {
	public long time;
	public int stateModelId;
	public int stateId;
	public int count;
	
	/**
	 * Units are compared by unit id only, so each unit is held at most once, and count changes
	 * only when an add or remove succeeds.
	 */
	public TreeSet<UnitDTO> unitDTOs = new TreeSet<UnitDTO>(new UnitContainerComparator(new UnitContainerComparator.CompareType[] {UnitContainerComparator.CompareType.UNIT_ID}));
}
