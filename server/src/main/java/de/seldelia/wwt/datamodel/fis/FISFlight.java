/*
 * JPA entity for one inbound or outbound flight row in table fis_flight, plus the named queries
 * that look such rows up by flight number, sequence, stand, pair key or linked flight. Most
 * queries return only live rows (current=1, deleted=0); the sequence and stand-with-sequence
 * lookups and findFlightsByUFN filter on deleted alone, and several results are ordered by
 * receiveTime or bestTime. Most string setters turn empty strings into null, and the four time
 * setters recompute bestTime, so callers should write through setters rather than fields. The
 * stand relation is written through parkingStandId and only read through parkingStand. Two
 * transient maps hold stand states keyed by state model id and are never persisted.
 */
package de.seldelia.wwt.datamodel.fis;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.observable.wrapper.StandStateCacheValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * Entity for operative FIS flight data. Inbound and outbound flights are stored as separate database objects.
 */
@Entity
@Table(name = "fis_flight")
@NamedQueries({
		// Positional parameters ?1, ?2, ?3 must be bound in the order shown. In findPairInbound,
		// ?1 is a sequence id and ?2 a time. It returns the live 'A' rows whose scheduledTime
		// equals the latest scheduledTime below ?2 in that sequence, and likewise 'N' rows by
		// plannedTime, newest receiveTime first.
		@NamedQuery(name = "findFlightsByFLNandST", query = "SELECT o FROM FISFlight o WHERE o.flightNumber=?1 AND o.scheduledTime=?2 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime"),
		@NamedQuery(name = "findFlightsByFLNandSTandMOVTYPE", query = "SELECT o FROM FISFlight o WHERE o.flightNumber=?1 AND o.scheduledTime=?2 AND o.movementType=?3 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime"),
		@NamedQuery(name = "findSequence", query = "SELECT o FROM FISFlight o WHERE o.sequenceId=?1 AND o.deleted=0 "),
		@NamedQuery(name = "findCurrentSequence", query = "SELECT o FROM FISFlight o WHERE o.sequenceId=?1 AND o.current=1 AND o.deleted=0 "),
		@NamedQuery(name = "findFlightsBySeqIdandStand", query = "SELECT o FROM FISFlight o WHERE o.sequenceId=?1 and o.parkingStand=?2 AND o.deleted=0 ORDER BY o.receiveTime"),
		@NamedQuery(name = "findCurrentFlightsByStand", query = "SELECT o FROM FISFlight o WHERE  o.parkingStand=?1 AND o.deleted=0 AND o.current=1 ORDER BY o.bestTime"),
		@NamedQuery(name = "findFlightsByUFN", query = "SELECT o FROM FISFlight o WHERE o.uniqueFlightNumber=?1 AND o.deleted=0 ORDER BY receiveTime"),
		@NamedQuery(name = "findCurrentFlightByUFN", query = "SELECT o from FISFlight o WHERE o.uniqueFlightNumber=?1 AND o.current=1 AND o.deleted=0"),
		@NamedQuery(name = "findCurrentFlightByLFLNAndLSTAndMovType", query = "SELECT o from FISFlight o WHERE o.linkedFlightNumber=?1 AND o.linkedScheduledTime=?2 AND o.movementType=?3 AND o.current=1 AND o.deleted=0"),
		@NamedQuery(name = "findPairInbound", query = "SELECT o from FISFlight o where ((o.scheduledTime in (SELECT max(i.scheduledTime) FROM FISFlight i where i.movementType in ('A') AND i.sequenceId=?1 AND i.scheduledTime<?2 AND i.current=1 AND i.deleted=0) AND o.movementType in ('A')) or (o.plannedTime in (SELECT max(i.plannedTime) FROM FISFlight i where i.movementType in ('N') AND i.sequenceId=?1 AND i.plannedTime<?2 AND i.current=1 AND i.deleted=0) AND o.movementType in ('N'))) AND o.sequenceId=?1 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime DESC"),
		@NamedQuery(name = "findInboundByPKey", query = "SELECT o from FISFlight o where o.movementType in ('A','N') AND pairKey=?1 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime DESC"),
		@NamedQuery(name = "findOutboundByPKey", query = "SELECT o from FISFlight o where o.movementType in ('D','F') AND pairKey=?1 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime DESC"),
		@NamedQuery(name = "findLinkedFlights", query = "SELECT o from FISFlight o where o.linkedFlightNumber=?1 AND o.linkedScheduledTime=?2 AND o.current=1 AND o.deleted=0") })
public class FISFlight extends EntityBase implements Serializable {
	/** Serial version UID for serialization. */
	private static final long serialVersionUID = 1L;

	// Hibernate's increment strategy assigns the next id inside the application from the highest
	// id it has seen, not through a database sequence. Because the id annotation sits on a field,
	// JPA uses field access, so rows loaded from the database bypass the setters below.
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private long id;

	/** Unique flight number. */
	@Column(name = "UFN")
	private String uniqueFlightNumber;

	/** Flight number. */
	@Column(name = "FLN")
	private String flightNumber;

	/** Scheduled date and time of the arrival or the departure. */
	@Column(name = "ST")
	private long scheduledTime;

	/** Linked flight number for inbound and outbound flights. */
	@Column(name = "LINKED_FLN")
	private String linkedFlightNumber;

	/** Linked scheduled time for inbound and outbound flights. */
	@Column(name = "LINKED_ST")
	private long linkedScheduledTime;

	/** Linked Unique Flight-Number */
	@Column(name = "LINKED_UFN")
	private String linkedUniqueFlightNumber;

	/** Optional sequence-identifier. */
	@Column(name = "SEQ_ID")
	private Long sequenceId;

	/** Key used to pair inbound and outbound flights. */
	@Column(name = "PKEY")
	private String pairKey;

	/**
	 * Type of the movement. (available: Arrivals --> A,N / Departures --> D,F)
	 */
	@Column(name = "MOV_TYPE")
	private String movementType;

	// Like the other long time fields, 0 stands for "not set"; calcBestTime relies on that.
	@Column(name = "CUST_CRT")
	private long customerCreateTime;

	@Column(name = "CUST_UPDT")
	private long customerUpdateTime;

	// Used as the sort key by most named queries, so rows for the same flight come back in arrival
	// order of the messages.
	@Column(name = "RCVT")
	private long receiveTime;

	// One of the four inputs to bestTime; setting it through the setter recomputes bestTime.
	@Column(name = "ET")
	private long estimatedTime;

	// Highest-priority input to bestTime: any non-zero value here wins over estimated, planned and
	// scheduled times.
	@Column(name = "OT")
	private long onOffBlockTime;

	// Input to bestTime, ranked above scheduledTime and below estimatedTime; findPairInbound also
	// compares it for 'N' rows.
	@Column(name = "PLANT")
	private long plannedTime;

	// Calculated on setters of scheduledTime, estimatedTime, plannedTime,
	// onOffBlockTime
	@Column(name = "BT")
	private long bestTime;

	// Not an input to bestTime, so changing it leaves bestTime as it is.
	@Column(name = "TAT")
	private long touchdownAirborneTime;

	// Not an input to bestTime either.
	@Column(name = "TMO")
	private long tenMilesOut;

	@Column(name = "IATA_AC")
	private String iataAirlineCode;

	@Column(name = "ICAO_AC")
	private String icaoAirlineCode;

	/** Id of the parking stand. */
	@Column(name = "STAND_ID")
	private Long parkingStandId;

	// Mapped onto the same STAND_ID column as parkingStandId but with insert and update disabled,
	// so assigning this field alone never reaches the database; setParkingStand keeps the writable
	// id in step.
	@ManyToOne(targetEntity = Stand.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "STAND_ID", updatable = false, insertable = false)
	private Stand parkingStand;

	@Column(name = "GATE")
	private String gate;

	@Column(name = "CAROUSEL")
	private String carousel;

	@Column(name = "AC_TYPE")
	private String aircraftType;

	@Column(name = "REG")
	private String registration;

	@Column(name = "ORIG")
	private String origin;

	@Column(name = "DEST")
	private String destination;

	@Column(name = "FL_STATUS")
	private String flightStatus;

	@Column(name = "FL_CATEGORY")
	private String flightCategory;

	@Column(name = "FL_NATURE")
	private String flightNature;

	@Column(name = "TERMINAL")
	private String terminal;

	@Column(name = "REMARK")
	private String remark;

	// Defaults to true, so a freshly built flight matches the current=1 filter of the named
	// queries until setCurrent(false) is called.
	@Column(name = "CURR")
	private boolean current = true;

	// Defaults to false; every named query filters on deleted=0, so setting it hides the row from
	// all of them.
	@Column(name = "DELETED")
	private boolean deleted = false;

	// extended attributes
	@Column(name = "TEXT1")
	private String text1;

	@Column(name = "TEXT2")
	private String text2;

	@Column(name = "TEXT3")
	private String text3;
	// Transient: not stored or loaded by JPA, so it starts empty after each load and must be
	// filled through the list setters.
	@Transient
	private HashMap<Integer, StandStateCacheValue> previousStandStates = new HashMap<Integer, StandStateCacheValue>();
	@Transient
	private HashMap<Integer, StandStateCacheValue> currentStandStates = new HashMap<Integer, StandStateCacheValue>();

	// Prints the stand through the parkingStand object rather than parkingStandId, and leaves out
	// text1 to text3 and both stand state maps.
	@Override
	public String toString() {
		final String TAB = "    ";
		String retValue = "";
		retValue = "FisFlight ( " + super.toString() + TAB + "id = " + this.id + TAB + "uniqueFlightNumber = "
				+ this.uniqueFlightNumber + TAB + "flightNumber = " + this.flightNumber + TAB + "scheduledTime = "
				+ this.scheduledTime + TAB + "linkedFlightNumber = " + this.linkedFlightNumber + TAB
				+ "linkedScheduledTime = " + this.linkedScheduledTime + TAB + "linkedUniqueFlightNumber = "
				+ this.linkedUniqueFlightNumber + TAB + "sequenceId = " + this.sequenceId + TAB + "pairKey = "
				+ this.pairKey + TAB + "movementType = " + this.movementType + TAB + "customerCreateTime = "
				+ this.customerCreateTime + TAB + "customerUpdateTime = " + this.customerUpdateTime + TAB
				+ "receiveTime = " + this.receiveTime + TAB + "estimatedTime = " + this.estimatedTime + TAB
				+ "onOffBlockTime = " + this.onOffBlockTime + TAB + "plannedTime = " + this.plannedTime + TAB
				+ "bestTime = " + this.bestTime + TAB + "touchdownAirborneTime = " + this.touchdownAirborneTime + TAB
				+ "tenMilesOut = " + this.tenMilesOut + TAB + "iataAirlineCode = " + this.iataAirlineCode + TAB
				+ "icaoAirlineCode = " + this.icaoAirlineCode + TAB + "parkingStand = " + this.parkingStand + TAB
				+ "gate = " + this.gate + TAB + "carousel = " + this.carousel + TAB + "aircraftType = "
				+ this.aircraftType + TAB + "registration = " + this.registration + TAB + "origin = " + this.origin + TAB
				+ "destination = " + this.destination + TAB + "flightStatus = " + this.flightStatus + TAB
				+ "flightCategory = " + this.flightCategory + TAB + "flightNature = " + this.flightNature + TAB
				+ "terminal = " + this.terminal + TAB + "remark = " + this.remark + TAB + "current = " + this.current
				+ TAB + "deleted = " + this.deleted + TAB + " )";
		return retValue;
	}


	// Later checks overwrite earlier ones, giving the order onOffBlockTime over estimatedTime over
	// plannedTime over scheduledTime, with zero skipped. Example: scheduled 1000, planned 0,
	// estimated 1200, on/off block 0 gives 1200; if all four are 0, bestTime becomes 0.
	private void calcBestTime() {
		long bt = 0L;
		if (scheduledTime != 0L) {
			bt = scheduledTime;
		}
		if (plannedTime != 0L) {
			bt = plannedTime;
		}
		if (estimatedTime != 0L) {
			bt = estimatedTime;
		}
		if (onOffBlockTime != 0L) {
			bt = onOffBlockTime;
		}
		bestTime = bt;
	}

	// Only a zero-length string becomes null; a string of spaces is kept. This makes empty and
	// missing input store as the same null, which equals and hashCode then treat alike.
	private String nullifyEmptyString(String text) {
		if (text != null) {
			if (text.length() == 0) {
				text = null;
			}
		}
		return text;
	}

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
		// Empty input is stored as null, so a flight built from a blank field matches other
		// flights with no value in equals.
		this.uniqueFlightNumber = nullifyEmptyString(uniqueFlightNumber);
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = nullifyEmptyString(flightNumber);
	}

	public long getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
		// Recomputed after the field is assigned so the new value takes part in the precedence
		// check.
		calcBestTime();
	}

	public String getLinkedFlightNumber() {
		return linkedFlightNumber;
	}

	public void setLinkedFlightNumber(String linkedFlightNumber) {
		this.linkedFlightNumber = nullifyEmptyString(linkedFlightNumber);
	}

	public long getLinkedScheduledTime() {
		return linkedScheduledTime;
	}

	public void setLinkedScheduledTime(long linkedScheduledTime) {
		// Unlike scheduledTime, this does not feed bestTime, so no recomputation follows.
		this.linkedScheduledTime = linkedScheduledTime;
	}

	public Long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(Long sequenceId) {
		// Stored as given; the boxed Long may be null, which findSequence-style queries will then
		// never match.
		this.sequenceId = sequenceId;
	}

	public String getPairKey() {
		return pairKey;
	}

	public void setPairKey(String pairKey) {
		// Stored as given without empty-to-null conversion, so an empty pair key and a null one
		// differ in equals and in findInboundByPKey/findOutboundByPKey.
		this.pairKey = pairKey;
	}

	public String getMovementType() {
		return movementType;
	}

	public void setMovementType(String movementType) {
		this.movementType = nullifyEmptyString(movementType);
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
		// Recomputes bestTime; a non-zero estimate overrides planned and scheduled times unless an
		// on/off block time is set.
		calcBestTime();
	}

	public long getOnOffBlockTime() {
		return onOffBlockTime;
	}

	public void setOnOffBlockTime(long onOffBlockTime) {
		this.onOffBlockTime = onOffBlockTime;
		// Recomputes bestTime; a non-zero value here always becomes bestTime.
		calcBestTime();
	}

	public long getPlannedTime() {
		return plannedTime;
	}

	public void setPlannedTime(long plannedTime) {
		this.plannedTime = plannedTime;
		// Recomputes bestTime; only used when estimated and on/off block times are both 0.
		calcBestTime();
	}

	public long getBestTime() {
		return bestTime;
	}

	// Direct override; the next call to any of the four time setters replaces this value with the
	// computed one.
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
		this.iataAirlineCode = nullifyEmptyString(iataAirlineCode);
	}

	public String getIcaoAirlineCode() {
		return icaoAirlineCode;
	}

	public void setIcaoAirlineCode(String icaoAirlineCode) {
		this.icaoAirlineCode = nullifyEmptyString(icaoAirlineCode);
	}

	public Stand getParkingStand() {
		return parkingStand;
	}

	// Copies the stand's id into parkingStandId because only that column is written; without this,
	// a changed stand would not be saved.
	public void setParkingStand(Stand parkingStand) {
		this.parkingStand = parkingStand;
		if (parkingStand != null) {
			parkingStandId = parkingStand.getId();
		} else {
			// Clearing the stand also clears the written column, so the row is saved with no
			// stand.
			parkingStandId = null;
		}
	}

	public String getGate() {
		return gate;
	}

	public void setGate(String gate) {
		this.gate = nullifyEmptyString(gate);
	}

	public String getCarousel() {
		return carousel;
	}

	public void setCarousel(String carousel) {
		this.carousel = nullifyEmptyString(carousel);
	}

	public String getAircraftType() {
		return aircraftType;
	}

	public void setAircraftType(String aircraftType) {
		this.aircraftType = nullifyEmptyString(aircraftType);
	}

	public String getRegistration() {
		return registration;
	}

	public void setRegistration(String registration) {
		this.registration = nullifyEmptyString(registration);
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = nullifyEmptyString(origin);
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = nullifyEmptyString(destination);
	}

	public String getFlightStatus() {
		return flightStatus;
	}

	public void setFlightStatus(String flightStatus) {
		this.flightStatus = nullifyEmptyString(flightStatus);
	}

	public String getFlightCategory() {
		return flightCategory;
	}

	public void setFlightCategory(String flightCategory) {
		this.flightCategory = nullifyEmptyString(flightCategory);
	}

	public String getFlightNature() {
		return flightNature;
	}

	public void setFlightNature(String flightNature) {
		this.flightNature = nullifyEmptyString(flightNature);
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = nullifyEmptyString(terminal);
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		// Stored as given, so an empty remark stays empty instead of becoming null.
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

	// Returns the live map, so changes by the caller affect this flight directly.
	public HashMap<Integer, StandStateCacheValue> getPreviousStandStates() {
		return previousStandStates;
	}

	public void setPreviousStandStates(HashMap<Integer, StandStateCacheValue> previousStandStates) {
		this.previousStandStates = previousStandStates;
	}

	public HashMap<Integer, StandStateCacheValue> getCurrentStandStates() {
		return currentStandStates;
	}

	public void setCurrentStandStates(HashMap<Integer, StandStateCacheValue> currentStandStates) {
		this.currentStandStates = currentStandStates;
	}

	public StandStateCacheValue getPreviousStandState(Integer stateModelId) {
		return previousStandStates.get(stateModelId);
	}

	// Adds into the existing map without clearing it first; entries for state model ids not in the
	// list stay. If two entries share a state model id, the later one in the list wins. A null
	// list throws NullPointerException.
	public void setPreviousStandStatesList(List<StandStateCacheValue> previousStandStateList) {
		for (StandStateCacheValue c : previousStandStateList) {
			previousStandStates.put(c.getPk().getStateModelId(), c);
		}
	}

	// Returns null when no state has been stored for that state model id.
	public StandStateCacheValue getCurrentStandState(Integer stateModelId) {
		return currentStandStates.get(stateModelId);
	}

	// Same merge behaviour as setPreviousStandStatesList: keyed by state model id, last duplicate
	// wins, old entries are kept.
	public void setCurrentStandStatesList(List<StandStateCacheValue> currentStandStateList) {
		for (StandStateCacheValue c : currentStandStateList) {
			currentStandStates.put(c.getPk().getStateModelId(), c);
		}
	}

	// A null or unknown movement type makes both isInbound and isOutbound return false.
	public boolean isInbound() {
		return "A".equals(movementType) || "N".equals(movementType);
	}

	public boolean isOutbound() {
		return "D".equals(movementType) || "F".equals(movementType);
	}

	// Compares flight content only: id, current, receiveTime, the parkingStand object and the
	// stand state maps are ignored. Two stored versions of the same flight that differ only in
	// those compare equal. The primitive longs and booleans are boxed for Objects.equal.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FISFlight other = (FISFlight) obj;
		return Objects.equal(this.aircraftType, other.aircraftType)
				&& Objects.equal(this.bestTime, other.bestTime)
				&& Objects.equal(this.carousel, other.carousel)
				&& Objects.equal(this.customerCreateTime, other.customerCreateTime)
				&& Objects.equal(this.customerUpdateTime, other.customerUpdateTime)
				&& Objects.equal(this.destination, other.destination)
				&& Objects.equal(this.estimatedTime, other.estimatedTime)
				&& Objects.equal(this.flightCategory, other.flightCategory)
				&& Objects.equal(this.flightNature, other.flightNature)
				&& Objects.equal(this.flightNumber, other.flightNumber)
				&& Objects.equal(this.flightStatus, other.flightStatus)
				&& Objects.equal(this.gate, other.gate)
				&& Objects.equal(this.iataAirlineCode, other.iataAirlineCode)
				&& Objects.equal(this.icaoAirlineCode, other.icaoAirlineCode)
				&& Objects.equal(this.linkedFlightNumber, other.linkedFlightNumber)
				&& Objects.equal(this.linkedScheduledTime, other.linkedScheduledTime)
				&& Objects.equal(this.linkedUniqueFlightNumber, other.linkedUniqueFlightNumber)
				&& Objects.equal(this.movementType, other.movementType)
				&& Objects.equal(this.onOffBlockTime, other.onOffBlockTime)
				&& Objects.equal(this.origin, other.origin)
				&& Objects.equal(this.pairKey, other.pairKey)
				&& Objects.equal(this.parkingStandId, other.parkingStandId)
				&& Objects.equal(this.plannedTime, other.plannedTime)
				&& Objects.equal(this.registration, other.registration)
				&& Objects.equal(this.scheduledTime, other.scheduledTime)
				&& Objects.equal(this.sequenceId, other.sequenceId)
				&& Objects.equal(this.tenMilesOut, other.tenMilesOut)
				&& Objects.equal(this.terminal, other.terminal)
				&& Objects.equal(this.remark, other.remark)
				&& Objects.equal(this.touchdownAirborneTime, other.touchdownAirborneTime)
				&& Objects.equal(this.uniqueFlightNumber, other.uniqueFlightNumber)
				&& Objects.equal(this.text1, other.text1)
				&& Objects.equal(this.text2, other.text2)
				&& Objects.equal(this.text3, other.text3)
				&& Objects.equal(this.deleted, other.deleted);
	}

	@Override
	public int hashCode() {
		// Uses only fields that equals also compares, so equal flights give equal hash codes.
		// Changing any of these fields after putting the flight in a hash-based collection changes
		// its hash.
		return Objects.hashCode(this.uniqueFlightNumber, this.flightNumber, this.scheduledTime,
				this.linkedFlightNumber, this.linkedScheduledTime, this.linkedUniqueFlightNumber, this.sequenceId,
				this.pairKey, this.movementType, this.customerCreateTime, this.customerUpdateTime,
				this.estimatedTime, this.onOffBlockTime, this.plannedTime, this.bestTime, this.touchdownAirborneTime,
				this.tenMilesOut, this.iataAirlineCode, this.icaoAirlineCode, this.parkingStandId, this.gate,
				this.carousel, this.aircraftType, this.registration, this.origin, this.destination, this.flightStatus,
				this.flightCategory, this.flightNature, this.terminal, this.remark, this.deleted,
				this.text1, this.text2, this.text3);
	}

	// Renders the numeric id as text, so an unsaved flight with id 0 yields "0".
	public String getName() {
		return this.getPrimaryKey().toString();
	}

	// Returns the id boxed as a Long, so callers receive an object even before the row is saved.
	@Override
	public Object getPrimaryKey() {
		return id;
	}
}
