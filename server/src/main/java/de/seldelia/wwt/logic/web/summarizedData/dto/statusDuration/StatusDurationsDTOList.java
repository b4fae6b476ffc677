/*
 * Holds StatusDurationsDTO entries for one unit over a begin and end time and aggregates their
 * durations across the list. The aggregation is done per status, as an overall total, and as a
 * check that chartable data exists. The status ids used by getTotalDurationMap are fixed at
 * construction. Its map is computed once and cached, so entries added afterwards are not
 * reflected.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusDuration;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class StatusDurationsDTOList extends UnitDTOListBase<StatusDurationsDTO> {

	private long[] statusIds;

	private HashMap<Long, Long> totalDurationMap;

	private Long stateModelId;

	public StatusDurationsDTOList(UnitModelValue unitModelValue, UnitIdentityValue unitIdentityValue, UnitTypeIdentityValue unitTypeIdentityValue, long beginTime,
			long endTime, Long stateModelId, long[] statusIds) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue, beginTime, endTime);
		this.stateModelId = stateModelId;
		this.statusIds = statusIds;
	}

	/**
	 * Unboxes stateModelId, so a null value passed to a constructor fails here.
	 */
	public long getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(Long stateModelId) {
		this.stateModelId = stateModelId;
	}

	public StatusDurationsDTOList(UnitDTO unitDTO, Long beginTime, Long endTime, Long stateModelId, long[] statusIds) {
		super(unitDTO, beginTime, endTime);
		this.stateModelId = stateModelId;
		this.statusIds = statusIds;

	}

	/**
	 * Sums this status's duration over every entry, and an entry lacking the status adds 0. For
	 * example, entries holding 10 and 25 give 35, and an empty list gives 0.
	 */
	public Long getTotalDurationForStatus(long stateId) {
		Long totalDuration = 0L;
		for (StatusDurationsDTO durationsDTO : this) {
			Long duration = durationsDTO.getDuration(stateId);
			if (duration == null) {
				return null;
			} else {
				totalDuration += duration;
			}
		}
		return totalDuration;
	}

	/**
	 * Requires statusIds to be non-null. A status id listed twice simply overwrites its entry with
	 * the same sum.
	 */
	public HashMap<Long, Long> getTotalDurationMap() {
		if (totalDurationMap == null) {
			totalDurationMap = new HashMap<Long, Long>();
			// for every provided statusId
			for (int i = 0; i < statusIds.length; i++) {
				Long totalDuration = 0L;
				// calculate the totalDuration of the chosen status
				for (StatusDurationsDTO durationsDTO : this) {
					Long duration = durationsDTO.getDuration(statusIds[i]);
					// if duration is wrong, cancel process
					if (duration == null) {
						return null;
					} else {
						totalDuration += duration;
					}
				}
				totalDurationMap.put(statusIds[i], totalDuration);
			}
		}
		return totalDurationMap;
	}

	/**
	 * Adds each entry's total over all of its statuses, not only the configured statusIds.
	 */
	public long getTotalDuration() {
		long totalDuration = 0;

		for (StatusDurationsDTO dto : this) {
			totalDuration += dto.getTotalDuration();
		}

		return totalDuration;
	}

	public long[] getStatusIds() {
		return statusIds;
	}

	/**
	 * Returns true as soon as any status present in any entry has a nonzero total across the whole
	 * list. An empty list, or one where all totals are 0, returns false.
	 */
	public boolean dataAvailable() {
		boolean chartDataAvailable = false;
		// check if there is drawable data
		leave_all_loops: for (StatusDurationsDTO dto : this) {
			Set<Long> set = dto.getStatusIds();
			Iterator<Long> it = set.iterator();
			while (it.hasNext()) {
				Long statusId = it.next();
				if (getTotalDurationForStatus(statusId) != 0) {
					chartDataAvailable = true;
					// The labeled break leaves both the iterator loop and the entry loop at the
					// first hit.
					break leave_all_loops;
				}
			}
		}

		if (!chartDataAvailable) {
			return false;
		}
		return true;
	}
}
