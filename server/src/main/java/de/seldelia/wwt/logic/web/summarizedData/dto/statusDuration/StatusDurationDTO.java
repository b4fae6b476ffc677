/*
 * Carries one status's accumulated duration for one unit, with its state model id, status id and
 * period begin time. StatusDurationsDTO.getStatusDurationDTO builds these from its per-status map,
 * and does so only for durations that are nonzero.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusDuration;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitStateDTOBase;

public class StatusDurationDTO extends UnitStateDTOBase {

	long statusModelId;
	long statusId;
	long duration;
	long beginTime;

	public StatusDurationDTO(UnitModel unitModelValue, UnitIdentity unitIdentityValue, UnitTypeIdentity unitTypeIdentityValue, long statusModelId,
			long statusId, long duration, long beginTime) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
		this.statusModelId = statusModelId;
		this.statusId = statusId;
		this.duration = duration;
		this.beginTime = beginTime;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * Returns this object's own field set in the constructor, in place of the inherited accessor.
	 */
	@Override
	public long getBeginTime() {
		return beginTime;
	}

	public long getStatusId() {
		return statusId;
	}

	public long getStatusModelId() {
		return statusModelId;
	}

}
