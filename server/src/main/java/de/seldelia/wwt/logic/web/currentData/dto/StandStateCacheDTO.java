/*
 * Wraps a StandStateCache entity as a stand state DTO. The constructor copies the entity's fields
 * into StandStateDTO and keeps the entity. The overridden stand, state model, state and begin time
 * getters read the kept entity, while the flight getters return the superclass copies.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateDTO;

public class StandStateCacheDTO extends StandStateDTO{
	private static final long serialVersionUID = 1L;
	private StandStateCache standState;

	/**
	 * The entity, its key, the key's stand and that stand's tenant must all be non-null, or the
	 * chained calls throw NullPointerException.
	 */
	public StandStateCacheDTO(StandStateCache standStateData) {
		super(standStateData.getPk().getStand().getName(),
				standStateData.getPk().getStand().getTenant().getName(),
				standStateData.getPk().getStateModelId(),
				standStateData.getStateId(),
				standStateData.getBeginTime(),
				standStateData.getInbFlight(),
				standStateData.getOutbFlight());
		this.standState = standStateData;
				
	}
	
	
	@Override
	public String getStand() {
		return standState.getPk().getStand().getName();
	}

	@Override
	public int getStateModelId() {
		return standState.getPk().getStateModelId();
	}

	@Override
	public int getStateId() {
		return standState.getStateId();
	}

	@Override
	public long getBeginTime() {
		return standState.getBeginTime();
	}

	/**
	 * @return the inbFlight
	 */
	@Override
	public String getInbFlight() {
		return super.getInbFlight();
	}

	/**
	 * @return the outbFlight
	 */
	@Override
	public String getOutbFlight() {
		return super.getOutbFlight();
	}
	public Long getDuration(){
		// A begin time of 0 yields null. Otherwise the result is elapsed milliseconds: a begin
		// time of 1000 at current time 61000 gives 60000.
		if (standState.getBeginTime()!=0){
			return (System.currentTimeMillis() - standState.getBeginTime());
		}
		else{
			return null;
		}
	}

	public Stand getStandEntity() {
		return standState.getStand();
	}
}
