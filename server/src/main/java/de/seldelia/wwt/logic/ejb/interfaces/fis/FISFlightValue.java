/*
 * Carries one flight's data as a serializable value object: scalar flight attributes, plus two
 * maps of stand-state cache values keyed by a Long state model id. Callers fill it field by field,
 * either directly or through bean mapping, and read it back through matching getters. The two
 * single-key lookup methods read straight from whichever maps are held at that moment. No method
 * checks or derives a value, so every field holds exactly what was last set.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateCacheValue;

import java.io.Serializable;
import java.util.HashMap;

public class FISFlightValue implements Serializable {
	/**
	 * Fixed version id, so serialized instances stay readable by a recompiled class as long as the
	 * fields still match; an incompatible change to the fields calls for a new value here.
	 */
	private static final long serialVersionUID = 3567688386485525231L;

	/**
	 * Builds a one-line dump for logging: a fixed label, then Object's own string, then name =
	 * value pairs joined by four spaces. Not every field is printed: uniqueFlightNumber,
	 * plannedTime, remark, deleted and both stand-state maps are absent. pairKey appears under the
	 * label pkey. Unset strings print as null and unset longs as 0, so a fresh instance shows id =
	 * 0 and flightNumber = null.
	 */
	@Override
    public String toString() {
        final String TAB = "    ";
        
        String retValue = "";
        
        // super is Object here, so this part is the class name, an at sign and the hex hash code,
        // which tells apart two instances whose fields are equal.
        retValue = "FisFlight ( "
            + super.toString() + TAB
            + "id = " + this.id + TAB
            + "flightNumber = " + this.flightNumber + TAB
            + "scheduledTime = " + this.scheduledTime + TAB
            + "linkedFlightNumber = " + this.linkedFlightNumber + TAB
            + "linkedScheduledTime = " + this.linkedScheduledTime + TAB
        	+ "sequenceId = " + this.sequenceId + TAB
        	+ "pkey = " + this.pairKey + TAB
            + "movementType = " + this.movementType + TAB
            + "customerCreateTime = " + this.customerCreateTime + TAB
            + "customerUpdateTime = " + this.customerUpdateTime + TAB
            + "receiveTime = " + this.receiveTime + TAB
            + "estimatedTime = " + this.estimatedTime + TAB
            + "onOffBlockTime = " + this.onOffBlockTime + TAB
            + "bestTime = " + this.bestTime + TAB
            + "touchdownAirborneTime = " + this.touchdownAirborneTime + TAB
            + "tenMilesOut = " + this.tenMilesOut + TAB
            + "iataAirlineCode = " + this.iataAirlineCode + TAB
            + "icaoAirlineCode = " + this.icaoAirlineCode + TAB
            + "parkingStand = " + this.parkingStand + TAB
            + "gate = " + this.gate + TAB
            + "carousel = " + this.carousel + TAB
            + "aircraftType = " + this.aircraftType + TAB
            + "registration = " + this.registration + TAB
            + "origin = " + this.origin + TAB
            + "destination = " + this.destination + TAB
            + "flightStatus = " + this.flightStatus + TAB
            + "flightCategory = " + this.flightCategory + TAB
            + "flightNature = " + this.flightNature + TAB
            + "terminal = " + this.terminal + TAB
            + "current = " + this.current + TAB
            + " )";

        return retValue;
    }
	
	/**
	 * Primitive, so it reads 0 until set, and 0 cannot be told apart from an explicit zero id.
	 */
	private long id;
	/**
	 * Kept apart from flightNumber; nothing here derives one from the other, so a caller must set
	 * both.
	 */
	private String uniqueFlightNumber;
	private String flightNumber;
	private long scheduledTime;
	
	private String linkedFlightNumber;
	private long linkedScheduledTime;
	
	/**
	 * Boxed Long, unlike the other numeric fields, so it is null until set and must be checked
	 * before unboxing.
	 */
	private Long sequenceId;
	private String pairKey;
	
	private String movementType;
	
	/**
	 * Time values are primitive longs with no unit or range enforced here; each reads 0 until its
	 * setter runs.
	 */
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
	 * current and deleted are independent flags with no link to the maps; deleted starts false
	 * explicitly, the same as a boolean field's default.
	 */
	private boolean current;
	
	private boolean deleted = false;

	/**
	 * Both maps start empty, so their getters return null only after a setter was given null.
	 * Serializing this object also writes their entries, so the StandStateCacheValue values must
	 * themselves be serializable, or writing fails.
	 */
	private HashMap<Long, StandStateCacheValue> previousStandStates = new HashMap<Long, StandStateCacheValue>();
    private HashMap<Long, StandStateCacheValue> currentStandStates = new HashMap<Long, StandStateCacheValue>();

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


	public Long getSequenceId() {
		return sequenceId;
	}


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


	/**
	 * Returns the held map itself, so changes made through it change this object.
	 */
	public HashMap<Long, StandStateCacheValue> getPreviousStandStates() {
		return previousStandStates;
	}


	/**
	 * Stores the given reference as is, so caller and object share one map; passing null makes
	 * getPreviousStandState throw NullPointerException.
	 */
	public void setPreviousStandStates(
			HashMap<Long, StandStateCacheValue> previousStandStates) {
		this.previousStandStates = previousStandStates;
	}


	public HashMap<Long, StandStateCacheValue> getCurrentStandStates() {
		return currentStandStates;
	}


	public void setCurrentStandStates(
			HashMap<Long, StandStateCacheValue> currentStandStates) {
		this.currentStandStates = currentStandStates;
	}


	/**
	 * Returns null both for an absent id and for an id mapped to null; a null id is allowed, since
	 * HashMap accepts a null key.
	 */
	public StandStateCacheValue getPreviousStandState(Long stateModelId) {
		return previousStandStates.get(stateModelId);
	}


	
	/**
	 * Same lookup on the current map; the two maps are independent, so an id may be present in one
	 * and absent from the other.
	 */
	public StandStateCacheValue getCurrentStandState(Long stateModelId) {
		return currentStandStates.get(stateModelId);
	}
	
	
}
