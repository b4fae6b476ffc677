package de.seldelia.wwt.logic.web.data.fastlanereader.base;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * Abstract base class for unit replay fastlane reader implementations.
 */
public abstract class UnitReplayFastLaneBase extends ReplayFastLaneBase {

	/**
	 * Retrieve data for unit replay.
	 */
	public abstract TreeMap<Long, HashMap> getReplayData(HashSet<Long> unitIds, TreeMap<Long, HashMap> replayDataMaps, long formerIntervalEnd, long intervalEnd);
	
	/**
	 * Retrieve initial data for unit replay for each unit id.
	 */
	public abstract Map<Long, Map> getInitialReplayData(HashSet<Long> exportUnitIds, long startTime);
	
}
