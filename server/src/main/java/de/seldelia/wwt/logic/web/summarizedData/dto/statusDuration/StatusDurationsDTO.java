/*
 * Accumulates a duration per status id for one unit and state model, and derives totals,
 * percentage shares and single-status objects from that map. setDuration fills the map, and a
 * status id that was never set reads as 0. getStatePercentages caches its result on its first
 * call, so durations set after that call do not appear in it.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusDuration;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitStateDTOBase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class StatusDurationsDTO extends UnitStateDTOBase {

	private static final long serialVersionUID = -6586948090821550443L;

	private Long stateModelId;

	private HashMap<Long, Long> stateDurations = new HashMap<Long, Long>();

	private HashMap<Long, Double> statePercentages;

	public StatusDurationsDTO(UnitModel unitModelValue, UnitIdentity unitIdentityValue, UnitTypeIdentity unitTypeIdentityValue, long stateModelId,
			long beginTime) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
		this.stateModelId = stateModelId;
		// Stores the period start in the field inherited from the base class, which
		// getStatusDurationDTO passes on.
		this.beginTime = beginTime;
	}

	public StatusDurationsDTO(UnitDTO unitDTO, Long stateModelId, long beginTime) {
		super(unitDTO);
		this.stateModelId = stateModelId;
		this.beginTime = beginTime;
	}

	public void setDuration(long statusId, long duration) {
		// A repeated status id replaces its earlier duration rather than adding to it.
		this.stateDurations.put(statusId, duration);
	}

	public HashMap<Long, Double> getStatePercentages() {
		if (statePercentages == null) {
			statePercentages = new HashMap<Long, Double>();
			for (Map.Entry<Long, Long> e : this.stateDurations.entrySet()) {
				long duration = e.getValue();
				// Each share is computed against the sum of all durations, for example 30 and 90
				// give 25.0 and 75.0. If every duration is 0, the double division yields NaN.
				double percentage = duration * 100.0 / getTotalDuration();
				statePercentages.put(e.getKey(), percentage);
			}
		}
		return statePercentages;
	}

	/**
	 * Absent ids return 0, so callers never receive null from this method.
	 */
	public long getDuration(long statusId) {
		if (this.stateDurations.containsKey(statusId)) {
			return stateDurations.get(statusId);
		} else {
			return 0L;
		}
	}

	/**
	 * The returned key set is the map's live view and follows later setDuration calls.
	 */
	public Set<Long> getStatusIds() {
		return this.stateDurations.keySet();
	}

	public Long getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(Long stateModelId) {
		this.stateModelId = stateModelId;
	}

	@Override
	public String toString() {
		ToStringBuilder toStringBuilder = new ToStringBuilder(this);
		toStringBuilder.appendToString(super.toString());
		Set<Long> keys = getStatusIds();
		for (Long statusId : keys) {
			toStringBuilder.append(String.valueOf(statusId), getDuration(statusId));
		}
		return toStringBuilder.toString();
	}

	/**
	 * Returns the internal map itself, so changes made through it alter later totals and toString
	 * output.
	 */
	public HashMap<Long, Long> getStateDurations() {
		return stateDurations;
	}

	public long getTotalDuration() {
		long totalDuration = 0;
		for (Map.Entry<Long, Long> e : this.stateDurations.entrySet()) {
			totalDuration += e.getValue();
		}
		return totalDuration;
	}

	public StatusDurationDTO getStatusDurationDTO(long statusId) {
		Long duration = getDuration(statusId);
		// Both an absent status and a zero duration produce null instead of a zero-length entry.
		if (duration == null || duration == 0) {
			return null;
		}
		// Unboxing stateModelId requires it to be non-null here.
		return new StatusDurationDTO(super.unitModel, super.unitIdentity, super.unitTypeIdentity, stateModelId.longValue(), statusId,
				duration, beginTime);
	}

}
