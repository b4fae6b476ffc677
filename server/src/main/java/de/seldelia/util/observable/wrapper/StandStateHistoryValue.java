/*
 * Serializable bean for one history record of a stand's state. It stores the stand and the state
 * model id as plain fields rather than through StandStateCacheValue.PK, and also holds Date begin
 * and end times and optional inbound and outbound flights.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;
import java.util.Date;

public class StandStateHistoryValue implements Serializable {

	private static final long serialVersionUID = -751621847017078524L;

	private long id;
	private String stand;
	private int stateModelId;
	private int stateId;
	private Date beginTime;
	private Date endTime;
	private FISFlightValue inbFlight;
	private FISFlightValue outbFlight;

	public long getId() {
	return id;
}

	public String getStand() {
		return stand;
	}

	public void setStand(String stand) {
		this.stand = stand;
	}

	/**
	 * Returns the int field widened to long, so 7 comes back as 7L; getStateId does the same.
	 */
	public long getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}

	public long getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public FISFlightValue getInbFlight() {
		return inbFlight;
	}

	/**
	 * The setter for inbFlight is named setInboundFlight, so JavaBeans introspection sees it as a
	 * separate inboundFlight property.
	 */
	public void setInboundFlight(FISFlightValue inbFlight) {
		this.inbFlight = inbFlight;
	}

	public FISFlightValue getOutbFlight() {
		return outbFlight;
	}

	public void setOutbFlight(FISFlightValue outbFlight) {
		this.outbFlight = outbFlight;
	}

}
