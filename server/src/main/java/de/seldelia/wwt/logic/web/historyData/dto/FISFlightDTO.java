/*
 * Holds one flight record as plain fields: identifiers, times as long values, airport resource
 * names, status texts, flags and a tenant, each exposed by a getter and setter that only reads or
 * writes the field, with no checks or derived values.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * One FIS flight row as read by the FIS flight fast lane reader, with the name of its parking
 * stand and of its tenant.
 */
public class FISFlightDTO extends DTOBase {

	/**
	 * Java serialization compares this value between the writing and the reading side, and a
	 * mismatch makes reading the object fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String fields start as null and stay null until their setter is called; the setters accept
	 * null and empty text without complaint.
	 */
	private String uniqueFlightNumber;
	private String flightNumber;
	/**
	 * Time fields are primitive longs, so a time that was never set reads as 0 rather than null,
	 * and callers cannot tell an unset time from a real value of 0.
	 */
	private long scheduledTime;
	private String linkedFlightNumber;
	/**
	 * The linked values here and linkedUniqueFlightNumber below are set separately, so nothing
	 * keeps them consistent with each other or with this flight's own number and time.
	 */
	private long linkedScheduledTime;
	private long sequenceId;
	private String pairKey;
	private String movementType;
	private long customerCreateTime;
	private long customerUpdateTime;
	private long receiveTime;
	private long estimatedTime;
	private long onOffBlockTime;
	private long plannedTime;
	private long bestTime;
	private long touchdownAirborneTime;
	private long tenMilesOut;
	private String iataAirlineCode;
	private String icaoAirlineCode;
	private String parkingStand;
	private String gate;
	private String carousel;
	private String aircraftType;
	private String registration;
	private String origin;
	private String destination;
	private String flightStatus;
	private String flightCategory;
	private String flightNature;
	private String terminal;
	private String remark;
	/**
	 * Both flags default to false and are independent; setting one does not change the other.
	 */
	private boolean current;
	private boolean deleted;
	private String linkedUniqueFlightNumber;
	private String text1;
	private String text2;
	private String text3;
	/**
	 * The tenant id defaults to 0 and is not tied to tenantName, so the two can disagree if only
	 * one setter is called.
	 */
	private int tenantId;
	private String tenantName;

	public String getUniqueFlightNumber() {
		return uniqueFlightNumber;
	}

	public void setUniqueFlightNumber(String uniqueFlightNumber) {
		this.uniqueFlightNumber = uniqueFlightNumber;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public long getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public String getLinkedFlightNumber() {
		return linkedFlightNumber;
	}

	public void setLinkedFlightNumber(String linkedFlightNumber) {
		this.linkedFlightNumber = linkedFlightNumber;
	}

	public long getLinkedScheduledTime() {
		return linkedScheduledTime;
	}

	public void setLinkedScheduledTime(long linkedScheduledTime) {
		this.linkedScheduledTime = linkedScheduledTime;
	}

	public long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(long sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getPairKey() {
		return pairKey;
	}

	public void setPairKey(String pairKey) {
		this.pairKey = pairKey;
	}

	public String getMovementType() {
		return movementType;
	}

	public void setMovementType(String movementType) {
		this.movementType = movementType;
	}

	public long getCustomerCreateTime() {
		return customerCreateTime;
	}

	public void setCustomerCreateTime(long customerCreateTime) {
		this.customerCreateTime = customerCreateTime;
	}

	public long getCustomerUpdateTime() {
		return customerUpdateTime;
	}

	public void setCustomerUpdateTime(long customerUpdateTime) {
		this.customerUpdateTime = customerUpdateTime;
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public long getEstimatedTime() {
		return estimatedTime;
	}

	public void setEstimatedTime(long estimatedTime) {
		this.estimatedTime = estimatedTime;
	}

	public long getOnOffBlockTime() {
		return onOffBlockTime;
	}

	public void setOnOffBlockTime(long onOffBlockTime) {
		this.onOffBlockTime = onOffBlockTime;
	}

	public long getPlannedTime() {
		return plannedTime;
	}

	public void setPlannedTime(long plannedTime) {
		this.plannedTime = plannedTime;
	}

	public long getBestTime() {
		return bestTime;
	}

	public void setBestTime(long bestTime) {
		this.bestTime = bestTime;
	}

	public long getTouchdownAirborneTime() {
		return touchdownAirborneTime;
	}

	public void setTouchdownAirborneTime(long touchdownAirborneTime) {
		this.touchdownAirborneTime = touchdownAirborneTime;
	}

	public long getTenMilesOut() {
		return tenMilesOut;
	}

	public void setTenMilesOut(long tenMilesOut) {
		this.tenMilesOut = tenMilesOut;
	}

	public String getIataAirlineCode() {
		return iataAirlineCode;
	}

	public void setIataAirlineCode(String iataAirlineCode) {
		this.iataAirlineCode = iataAirlineCode;
	}

	public String getIcaoAirlineCode() {
		return icaoAirlineCode;
	}

	public void setIcaoAirlineCode(String icaoAirlineCode) {
		this.icaoAirlineCode = icaoAirlineCode;
	}

	public String getParkingStand() {
		return parkingStand;
	}

	public void setParkingStand(String parkingStand) {
		this.parkingStand = parkingStand;
	}

	public String getGate() {
		return gate;
	}

	public void setGate(String gate) {
		this.gate = gate;
	}

	public String getCarousel() {
		return carousel;
	}

	public void setCarousel(String carousel) {
		this.carousel = carousel;
	}

	public String getAircraftType() {
		return aircraftType;
	}

	public void setAircraftType(String aircraftType) {
		this.aircraftType = aircraftType;
	}

	public String getRegistration() {
		return registration;
	}

	public void setRegistration(String registration) {
		this.registration = registration;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getFlightStatus() {
		return flightStatus;
	}

	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}

	public String getFlightCategory() {
		return flightCategory;
	}

	public void setFlightCategory(String flightCategory) {
		this.flightCategory = flightCategory;
	}

	public String getFlightNature() {
		return flightNature;
	}

	public void setFlightNature(String flightNature) {
		this.flightNature = flightNature;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The is prefix for boolean getters follows the JavaBeans convention, so bean-based tools see
	 * the properties current and deleted.
	 */
	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getLinkedUniqueFlightNumber() {
		return linkedUniqueFlightNumber;
	}

	public void setLinkedUniqueFlightNumber(String linkedUniqueFlightNumber) {
		this.linkedUniqueFlightNumber = linkedUniqueFlightNumber;
	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public int getTenantId() {
		return tenantId;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}
}
