/*
 * Aggregates a list of per-item state durations over a set of status ids. It gives per-status
 * totals across all items, an overall total and per-status percentage shares. The per-status total
 * map and the percentages built from it are cached on first read, so all items must be added
 * before either getter is called.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class StatusDurationsDTOList extends ReportDTOListBase<StateDurationsDTO> {

	private int[] statusIds;
	private HashMap<Integer, Long> totalDurationMap;
	private HashMap<Integer, Double> totoalStatePercentages = null;
	private Integer stateModelId;

	public StatusDurationsDTOList(ReportSelectionDTO selectionDTO, Integer stateModelId, int[] statusIds) {
		super(selectionDTO);
		this.stateModelId = stateModelId;
		this.statusIds = statusIds;
	}


	public Integer getStateModelId() {
		return stateModelId;
	}


	public void setStateModelId(Integer stateModelId) {
		this.stateModelId = stateModelId;
	}


	/**
	 * Sums this status over every item. Items lacking it add 0, and an empty list gives 0.
	 */
	public Long getTotalDurationForStatus(int stateId) {
		Long totalDuration = 0L;
		for (StateDurationsDTO durationsDTO : this) {
			Long duration =  durationsDTO.getDuration(stateId);
			if (duration == null)
				return null;

			totalDuration += duration;
		}
		return totalDuration;
	}


	public HashMap<Integer, Long> getTotalDurationMap() {
		if (totalDurationMap == null) {
			totalDurationMap = new HashMap<Integer, Long>();
			// One entry per configured status id, and a duplicated id just rewrites the same key.
			for(int i = 0; i < statusIds.length; i++) {
				Long totalDuration = 0L;
				for (StateDurationsDTO durationsDTO : this) {
					Long duration =  durationsDTO.getDuration(statusIds[i]);
					if (duration == null)
						return null;

					totalDuration += duration;
				}
				totalDurationMap.put(statusIds[i], totalDuration);
			}
		}

		return totalDurationMap;
	}


	public HashMap<Integer, Double> getTotalStatePercentages() {
		if (totoalStatePercentages == null) {
			totoalStatePercentages = new HashMap<Integer, Double>();
			for(Map.Entry<Integer, Long> e: getTotalDurationMap().entrySet()) {
				long duration = e.getValue();
				// The divisor covers every status of each item, not only the configured ids. For
				// example, items {1:30, 2:10} and {1:60} with ids [1] give 90 of 100, so 90.0.
				double percentage = (duration * 100.) / getTotalDuration();
				totoalStatePercentages.put(e.getKey(), percentage);
			}
		}
		return totoalStatePercentages;
	}


	public long getTotalDuration() {
		long totalDuration = 0;
		for (StateDurationsDTO dto : this) {
			totalDuration += dto.getTotalDuration();
		}
		return totalDuration;
	}


	public int[] getStatusIds() {
		return statusIds;
	}


	/**
	 * True as soon as any status present in some item has a nonzero total across the whole list.
	 * An empty list gives false.
	 */
	public boolean dataAvailable() {

		boolean chartDataAvailable = false;
		for (StateDurationsDTO dto : this) {
			Set<Integer> set = dto.getStatusIds();
			Iterator<Integer> it = set.iterator();
			while (it.hasNext()) {
				Integer statusId = it.next();
				if (getTotalDurationForStatus(statusId) != 0) {
					chartDataAvailable = true;
					break;
				}

			}
		}

		if (!chartDataAvailable)
			return false;

		return true;
	}


	public void setStatusIds(int[] statusIds) {
		this.statusIds = statusIds;
	}

}
