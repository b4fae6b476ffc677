/*
 * A plain serializable data holder for one flight record, with a private field, a getter and a
 * setter for each attribute, plus a toString dump for logging. Because it is Serializable it can
 * travel through object streams such as the one ConnectionReader reads. Through @XmlRootElement,
 * JAXB maps it to XML using its public getter and setter pairs. No setter validates or converts
 * its argument, so empty strings, nulls and zero times are stored exactly as passed. The booleans
 * current and deleted mark the record's state, and both start false.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * FISFlightValue Decorator-Object.
 */
@XmlRootElement
public class FISFlightValue implements Serializable{

	/**
	 * Fixed so that instances serialized by one build deserialize in another; Java serialization
	 * rejects streams written under a different value.
	 */
	private static final long serialVersionUID = 4857683996478467752L;
	
	/**
	 * Primitive, so it reads 0 until setId is called.
	 */
	private long id;

	/**
	 * Kept alongside flightNumber, but toString does not print it.
	 */
	private String uniqueFlightNumber;

	private String flightNumber;

	/** millisec since 1970 */
	private long scheduledTime;

	/**
	 * Set independently of linkedScheduledTime; nothing in this class keeps the pair consistent.
	 */
	private String linkedFlightNumber;

	private long linkedScheduledTime;

	/**
	 * Boxed, unlike the other numeric fields, so it can be null, which toString prints as null.
	 */
	private Long sequenceId;

	/** generated primary key */
	private String pairKey;

	/** 'BO', 'IE', 'GH', 'DD', 'DR' */
	private String movementType;

	/** millisec since 1970 */
	private long customerCreateTime;

	/** millisec since 1970 */
	private long customerUpdateTime;

	/** millisec since 1970 */
	private long receiveTime;

	/** millisec since 1970 */
	private long estimatedTime;

	/** millisec since 1970 */
	private long onOffBlockTime;

	/** millisec since 1970 */
	private long plannedTime;

	/** millisec since 1970, depending on flight status */
	private long bestTime;

	/** millisec since 1970 */
	private long touchdownAirborneTime;

	/** millisec since 1970 */
	private long tenMilesOut;

	private String iataAirlineCode;

	private String icaoAirlineCode;

	/** empty value -> null. */
	private String parkingStand;

	/** empty value -> null. */
	private String gate;

	/** empty value -> null. */
	private String carousel;

	private String aircraftType;

	private String registration;

	/** IATA Airport-code. */
	private String origin;

	/** IATA Airport-code. */
	private String destination;

	/** SCHEDULE', 'DEPARTED' or 'LANDED', 'CONFIRMED' */
	private String flightStatus;

	/** Passenger = "P", Cargo = "C", Position = "T", ... */
	private String flightCategory;

	/**
	 * Scheduled = "SC", Non Scheduled = "NS", Charter = "CH", Military =
	 * "M"
	 */
	private String flightNature;

	private String terminal;

	/**
	 * Free text that toString leaves out.
	 */
	private String remark;

	/**
	 * FIDS-Flight is the current flight with the specific combination of
	 * pair-key and scheduled (linked) time.
	 */
	private boolean current;

	/**
	 * FIDS-Flight is not part of the filtered flight selection at the moment
	 * <br/>
	 * and should be deleted.
	 */
	private boolean deleted = false;

	/**
	 * Generates a formatted String-object out of the
	 * application's fields and properties
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		// Separator appended after every name = value pair, including the last one before the
		// closing bracket.
		final String TAB = "    ";
	
		String retValue = "";
	
		// Begins with Object.toString(), which gives the class name and hash code, then lists most
		// fields. uniqueFlightNumber, plannedTime, remark and deleted are not included, and
		// pairKey is labelled pkey. Times appear as raw milliseconds; for example, a time that was
		// never set prints as 0.
		retValue = "FisFlight ( " + super.toString() + TAB + "id = " + this.id
				+ TAB + "flightNumber = " + this.flightNumber + TAB
				+ "scheduledTime = " + this.scheduledTime + TAB
				+ "linkedFlightNumber = " + this.linkedFlightNumber + TAB
				+ "linkedScheduledTime = " + this.linkedScheduledTime + TAB
				+ "sequenceId = " + this.sequenceId + TAB + "pkey = "
				+ this.pairKey + TAB + "movementType = " + this.movementType
				+ TAB + "customerCreateTime = " + this.customerCreateTime + TAB
				+ "customerUpdateTime = " + this.customerUpdateTime + TAB
				+ "receiveTime = " + this.receiveTime + TAB
				+ "estimatedTime = " + this.estimatedTime + TAB
				+ "onOffBlockTime = " + this.onOffBlockTime + TAB
				+ "bestTime = " + this.bestTime + TAB + "touchdownAirborneTime = "
				+ this.touchdownAirborneTime + TAB + "tenMilesOut = "
				+ this.tenMilesOut + TAB + "iataAirlineCode = "
				+ this.iataAirlineCode + TAB + "icaoAirlineCode = "
				+ this.icaoAirlineCode + TAB + "parkingStand = "
				+ this.parkingStand + TAB + "gate = " + this.gate + TAB
				+ "carousel = " + this.carousel + TAB + "aircraftType = "
				+ this.aircraftType + TAB + "registration = "
				+ this.registration + TAB + "origin = " + this.origin + TAB
				+ "destination = " + this.destination + TAB + "flightStatus = "
				+ this.flightStatus + TAB + "flightCategory = "
				+ this.flightCategory + TAB + "flightNature = "
				+ this.flightNature + TAB + "terminal = " + this.terminal + TAB
				+ "current = " + this.current + TAB + " )";
	
		return retValue;
		}

	/**
	 * JAXB maps each public get/set pair like this one to an XML element under its default
	 * public-member access.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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

	/**
	 * Returns the milliseconds as stored; 0 means the value was never set or was set to 0.
	 */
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

	/**
	 * Returns the boxed value; unboxing it to a long when it is null throws NullPointerException.
	 */
	public Long getSequenceId() {
		return sequenceId;
	}

	/**
	 * Accepts null, and no other value is rejected.
	 */
	public void setSequenceId(Long sequenceId) {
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

	/**
	 * The value is kept and serialized, but toString does not show it.
	 */
	public void setPlannedTime(long plannedTime) {
		this.plannedTime = plannedTime;
	}

	/**
	 * Returns whatever setBestTime stored; nothing in this class derives it from the flight
	 * status.
	 */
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

	/**
	 * Stores the argument as passed; empty strings are not converted here, and the same holds for
	 * setGate and setCarousel.
	 */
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

	/**
	 * Any string is accepted; the status values listed on the field are not checked.
	 */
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
	 * False until setCurrent(true) is called; toString reports this flag.
	 */
	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	/**
	 * Starts false through its field initializer; toString does not show it, so deleted records
	 * look the same as others in logs.
	 */
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

}
