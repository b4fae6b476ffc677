/*
 * Collects how long each status id lasted from one begin time under one state model, and derives a
 * total and per-status percentage shares from that map. Percentages are cached on first use, so
 * all durations must be set before getStatePercentages is called.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StateDurationsDTO extends StateReportDTO {

	private Integer stateModelId;
	private HashMap<Integer, Long> stateDurations = new HashMap<Integer, Long>();
	/**
	 * Built on the first getStatePercentages call and never rebuilt, so later setDuration calls
	 * are not reflected in it.
	 */
	private HashMap<Integer, Double> statePercentages = null;

	public StateDurationsDTO(Integer stateModelId, long beginTime) {
		super(0, beginTime, 0, 0, 0, beginTime, 0);
		this.stateModelId = stateModelId;
	}


	public void setDuration(int statusId, long duration) {
		stateDurations.put(statusId, duration);
	}


	public HashMap<Integer, Double> getStatePercentages() {
		if (statePercentages == null) {
			statePercentages = new HashMap<Integer, Double>();
			for(Map.Entry<Integer, Long> e: stateDurations.entrySet()) {
				long duration = e.getValue();
				// Each share is relative to the sum of all statuses: durations {1:30, 2:10} give
				// 75.0 and 25.0, and a zero total yields NaN.
				double percentage = (duration * 100.) / getTotalDuration();
				statePercentages.put(e.getKey(), percentage);
			}
		}
		return statePercentages;
	}


	/**
	 * A status with no entry counts as 0.
	 */
	public long getDuration(int statusId) {
		if (stateDurations.containsKey(statusId))
			return stateDurations.get(statusId);

		return 0;
	}


	public Set<Integer> getStatusIds() {
		return stateDurations.keySet();
	}

	public Integer getStateModelId() {
		return stateModelId;
	}


	public void setStateModelId(Integer stateModelId) {
		this.stateModelId = stateModelId;
	}


	public HashMap<Integer, Long> getStateDurations() {
		return stateDurations;
	}


	public long getTotalDuration() {
		long totalDuration = 0;
		for(Map.Entry<Integer, Long> e: stateDurations.entrySet()) {
			totalDuration += e.getValue();
		}
		return totalDuration;
	}


	/**
	 * The copy keeps the model id, begin time and attachables but starts with no durations.
	 */
	@Override
	public StateDurationsDTO copy() {
		StateDurationsDTO copy = new StateDurationsDTO(stateModelId, beginTime);
		copy.attachables = this.attachables;
		return copy;
	}
}
