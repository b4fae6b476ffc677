/*
 * Maps one flight record received through the FIS interface to the fis_flight table, and each
 * received version of a flight is kept as its own row. Rows are told apart by the current and
 * deleted flags and ordered by receiveTime, which the named queries use to find either the full
 * history or only the live version. Setters turn empty strings into null and recompute the derived
 * bestTime and uniqueFlightNumber from whichever times and flight numbers are set so far. Two
 * transient maps hold stand state values keyed by state model ID, and equalsWithoutIdAndRecvTime
 * compares content while ignoring the ID, receiveTime and current flag.
 */
package de.seldelia.wwt.datamodel.fis;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateCacheValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * The persistent class of flight data which we have received through the FIS interface.
 */
@Entity
@Table(name = "fis_flight")
@NamedQueries({
    // Every query here skips rows with deleted=1, and all queries except findSequence,
    // findFlightsBySeqIdandStand and findFlightsByUFN also require current=1, so only those three
    // can return older versions of a flight. History queries sort by receiveTime ascending, the
    // stand query sorts by bestTime, and the pair-key and findPairInbound queries sort newest
    // receipt first. For a sequence ?1 and a time ?2, findPairInbound returns rows of that
    // sequence that are either the 'A' movement with the latest scheduledTime before ?2 or the 'N'
    // movement with the latest plannedTime before ?2.
    @NamedQuery(name = "findFlightsByFLNandST", query = "SELECT o FROM FISFlight o WHERE o.flightNumber=?1 AND o.scheduledTime=?2 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime"),
    @NamedQuery(name = "findFlightsByFLNandSTandMOVTYPE", query = "SELECT o FROM FISFlight o WHERE o.flightNumber=?1 AND o.scheduledTime=?2 AND o.movementType=?3 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime"),
    @NamedQuery(name = "findSequence", query = "SELECT o FROM FISFlight o WHERE o.sequenceId=?1 AND o.deleted=0 ORDER BY o.receiveTime"),
    @NamedQuery(name = "findCurrentSequence", query = "SELECT o FROM FISFlight o WHERE o.sequenceId=?1 AND o.current=1 AND o.deleted=0 "),
    @NamedQuery(name = "findFlightsBySeqIdandStand", query = "SELECT o FROM FISFlight o WHERE o.sequenceId=?1 and o.parkingStand=?2 AND o.deleted=0 ORDER BY o.receiveTime"),
    @NamedQuery(name = "findCurrentFlightsByStand", query = "SELECT o FROM FISFlight o WHERE  o.parkingStand=?1 AND o.deleted=0 AND o.current=1 ORDER BY o.bestTime"),
    @NamedQuery(name = "findFlightsByUFN", query = "SELECT o FROM FISFlight o WHERE o.uniqueFlightNumber=?1 AND o.deleted=0 ORDER BY receiveTime"),
    @NamedQuery(name = "findCurrentFlightByUFN", query = "SELECT o from FISFlight o WHERE o.uniqueFlightNumber=?1 AND o.current=1 AND o.deleted=0"),
    @NamedQuery(name = "findCurrentFlightByLFLNAndLSTAndMovType", query = "SELECT o from FISFlight o WHERE o.linkedFlightNumber=?1 AND o.linkedScheduledTime=?2 AND o.movementType=?3 AND o.current=1 AND o.deleted=0"),
    @NamedQuery(name = "findPairInbound", query = "SELECT o from FISFlight o where ((o.scheduledTime in (SELECT max(i.scheduledTime) FROM FISFlight i where i.movementType in ('A') AND i.sequenceId=?1 AND i.scheduledTime<?2 AND i.current=1 AND i.deleted=0) AND o.movementType in ('A')) or (o.plannedTime in (SELECT max(i.plannedTime) FROM FISFlight i where i.movementType in ('N') AND i.sequenceId=?1 AND i.plannedTime<?2 AND i.current=1 AND i.deleted=0) AND o.movementType in ('N'))) AND o.sequenceId=?1 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime DESC"),
    @NamedQuery(name = "findInboundByPKey", query = "SELECT o from FISFlight o where o.movementType in ('A','N') AND pairKey=?1 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime DESC"),
    @NamedQuery(name = "findOutboundByPKey", query = "SELECT o from FISFlight o where o.movementType in ('D','F') AND pairKey=?1 AND o.current=1 AND o.deleted=0 ORDER BY o.receiveTime DESC"),
    @NamedQuery(name = "findLinkedFlights", query = "SELECT o from FISFlight o where o.linkedFlightNumber=?1 AND o.linkedScheduledTime=?2 AND o.current=1 AND o.deleted=0")
})
public class FISFlight extends EntityBase implements Serializable {

    private static final long serialVersionUID = 1L;
    // Because @Id is placed on a field, JPA uses field access, so the provider reads and writes
    // the fields directly and skips the setters below, including their derived-value logic.
    // Hibernate's "increment" strategy takes the next ID from the highest stored value, and it
    // keeps that counter within this process.
    @Id
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @Column(name = "ID")
    private long id;
    // When left null, this is built by buildUniqueFlightNumber once enough fields are set, for
    // example "XY1-1000" for flight number XY1 with scheduled time 1000.
    @Column(name = "UFN")
    private String uniqueFlightNumber;
    @Column(name = "FLN")
    private String flightNumber;
    // A value of 0 counts as "not set" in both calcBestTime and buildUniqueFlightNumber.
    @Column(name = "ST")
    private long scheduledTime;
    // For movement types N and F, the linked flight number and linked scheduled time take the
    // place of the own flight number in the unique flight number, and they are the keys of the
    // linked-flight queries.
    @Column(name = "LINKED_FLN")
    private String linkedFlightNumber;
    @Column(name = "LINKED_ST")
    private long linkedScheduledTime;
    // This is a nullable Long, unlike the primitive times, and it groups rows for the sequence
    // queries and findPairInbound.
    @Column(name = "SEQ_ID")
    private Long sequenceId;
    // The setter stores this value unchanged, so an empty string stays empty and compares as
    // different from null in equalsWithoutIdAndRecvTime.
    @Column(name = "PKEY")
    private String pairKey;
    // The code recognises the codes "A" and "N" as inbound and "D" and "F" as outbound, and A/D or
    // N/F also choose how the unique flight number is built.
    @Column(name = "MOV_TYPE")
    private String movementType;
    @Column(name = "CUST_CRT")
    private long customerCreateTime;
    @Column(name = "CUST_UPDT")
    private long customerUpdateTime;
    // This orders the version history in the queries and is one of the fields ignored by
    // equalsWithoutIdAndRecvTime.
    @Column(name = "RCVT")
    private long receiveTime;
    @Column(name = "ET")
    private long estimatedTime;
    @Column(name = "OT")
    private long onOffBlockTime;
    @Column(name = "PLANT")
    private long plannedTime;
    // This is derived from scheduled, planned, estimated and on/off-block time by calcBestTime and
    // stored as a column, so loading a row restores the stored value rather than recomputing it.
    @Column(name = "BT")
    private long bestTime;
    @Column(name = "TAT")
    private long touchdownAirborneTime;
    @Column(name = "TMO")
    private long tenMilesOut;
    @Column(name = "IATA_AC")
    private String iataAirlineCode;
    @Column(name = "ICAO_AC")
    private String icaoAirlineCode;
    @Column(name = "STAND")
    private String parkingStand;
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
    // A new instance starts as the current version, and the queries filtering on current=1 depend
    // on older versions being set to false.
    @Column(name = "CURR")
    private boolean current = true;
    // This marks a row as deleted without removing it, and every named query excludes rows marked
    // this way.
    @Column(name = "DELETED")
    private boolean deleted = false;
    // Neither map is persisted. Both are filled by the list setters, keyed by the state model ID
    // from each value's primary key, and are empty for an entity just loaded from the database.
    @Transient
    private HashMap<Long, StandStateCacheValue> previousStandStates = new HashMap<>();
    @Transient
    private HashMap<Long, StandStateCacheValue> currentStandStates = new HashMap<>();

    public FISFlight() {
    }

    @Override
    public String toString() {
        // The output lists every persisted field after the EntityBase text and leaves out both
        // transient stand state maps.
        String TAB = "    ";

        String retValue = "";

        retValue = "FisFlight ( "
                + super.toString() + TAB
                + "id = " + this.id + TAB
                + "uniqueFlightNumber = " + this.uniqueFlightNumber + TAB
                + "flightNumber = " + this.flightNumber + TAB
                + "scheduledTime = " + this.scheduledTime + TAB
                + "linkedFlightNumber = " + this.linkedFlightNumber + TAB
                + "linkedScheduledTime = " + this.linkedScheduledTime + TAB
                + "sequenceId = " + this.sequenceId + TAB
                + "pairKey = " + this.pairKey + TAB
                + "movementType = " + this.movementType + TAB
                + "customerCreateTime = " + this.customerCreateTime + TAB
                + "customerUpdateTime = " + this.customerUpdateTime + TAB
                + "receiveTime = " + this.receiveTime + TAB
                + "estimatedTime = " + this.estimatedTime + TAB
                + "onOffBlockTime = " + this.onOffBlockTime + TAB
                + "plannedTime = " + this.plannedTime + TAB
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
                + "remark = " + this.remark + TAB
                + "current = " + this.current + TAB
                + "deleted = " + this.deleted + TAB
                + " )";

        return retValue;
    }

    // The times are checked from least to most precise, and each later non-zero value overwrites
    // the earlier one, so the order of preference is on/off-block, then estimated, then planned,
    // then scheduled. For example, scheduled 1000, planned 0, estimated 1100 and block 0 give
    // 1100, and setting block to 1150 later gives 1150. If all four are 0, bestTime becomes 0.
    // Reordering the if-blocks would change which time wins.
    private void calcBestTime() {
        long bt = 0;
        if (this.scheduledTime != 0) {
            bt = this.scheduledTime;
        }
        if (this.plannedTime != 0) {
            bt = this.plannedTime;
        }
        if (this.estimatedTime != 0) {
            bt = this.estimatedTime;
        }
        if (this.onOffBlockTime != 0) {
            bt = this.onOffBlockTime;
        }
        this.bestTime = bt;
    }

    // This does nothing once uniqueFlightNumber is non-null, so the first value built, or one set
    // explicitly, is kept even if flight number or times change later. For A/D it joins
    // flightNumber and scheduledTime, for example "XY1-1000". For N/F it joins linkedFlightNumber,
    // linkedScheduledTime and plannedTime, for example "XY1-1000-1200". Any other movement type,
    // or a missing or zero part, leaves it null. Because every setter of an input calls this
    // method, the result does not depend on the order in which those setters run.
    private void buildUniqueFlightNumber() {
        if (this.uniqueFlightNumber == null) {
            if (this.movementType != null) {
                if (this.movementType.equals("A") || this.movementType.equals("D")) {
                    if ((this.flightNumber != null) && (this.scheduledTime != 0)) {
                        this.uniqueFlightNumber = this.flightNumber + "-" + this.scheduledTime;
                    }
                }
                if (this.movementType.equals("N") || this.movementType.equals("F")) {
                    if ((this.linkedFlightNumber != null) && (this.linkedScheduledTime != 0)) {
                        if (this.plannedTime != 0) {
                            this.uniqueFlightNumber = this.linkedFlightNumber + "-" + this.linkedScheduledTime + "-" + this.plannedTime;
                        }
                    }
                }
            }
        }
    }

    /**
     * This method checks, if a String is empty and returns null instead.
     *
     * @param text The String to check.
     * @return The "text" parameter, if it's not empty, or null.
     */
    private String nullifyEmptyString(String text) {
        // Only a zero-length string is replaced with null, so a string of spaces is kept as it is.
        if (text != null && text.length() == 0) {
            text = null;
        }

        return text;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the uniqueFlightNumber
     */
    public String getUniqueFlightNumber() {
        return uniqueFlightNumber;
    }

    /**
     * @param uniqueflightnumber the uniqueFlightNumber to set
     */
    public void setUniqueFlightNumber(String uniqueflightnumber) {
        // A non-empty value stops any automatic build. Passing "" or null clears it, so the next
        // call to a relevant setter can build it again.
        this.uniqueFlightNumber = nullifyEmptyString(uniqueflightnumber);
    }

    /**
     * @return the flightNumber
     */
    public String getFlightNumber() {
        return flightNumber;
    }

    /**
     * @param flightNumber the flightNumber to set
     */
    public void setFlightNumber(String flightNumber) {
        this.flightNumber = nullifyEmptyString(flightNumber);
        // Calling the builder here fills the unique number for A/D flights when this is the last
        // missing part.
        buildUniqueFlightNumber();
    }

    /**
     * @return the scheduledTime
     */
    public long getScheduledTime() {
        return scheduledTime;
    }

    /**
     * @param scheduledTime the scheduledTime to set
     */
    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
        // The two derived-value steps are independent: scheduledTime is the lowest-preference
        // input to bestTime and a required part of the A/D unique number.
        calcBestTime();
        buildUniqueFlightNumber();
    }

    /**
     * @return the linkedFlightNumber
     */
    public String getLinkedFlightNumber() {
        return linkedFlightNumber;
    }

    /**
     * @param linkedFlightNumber the linkedFlightNumber to set
     */
    public void setLinkedFlightNumber(String linkedFlightNumber) {
        this.linkedFlightNumber = nullifyEmptyString(linkedFlightNumber);
        buildUniqueFlightNumber();
    }

    /**
     * @return the linkedScheduledTime
     */
    public long getLinkedScheduledTime() {
        return linkedScheduledTime;
    }

    /**
     * @param linkedScheduledTime the linkedScheduledTime to set
     */
    public void setLinkedScheduledTime(long linkedScheduledTime) {
        this.linkedScheduledTime = linkedScheduledTime;
        buildUniqueFlightNumber();
    }

    public Long getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(Long sequenceId) {
        this.sequenceId = sequenceId;
    }

    /**
     * @return the pairKey
     */
    public String getPairKey() {
        return pairKey;
    }

    /**
     * @param pairKey the pairKey to set
     */
    public void setPairKey(String pairKey) {
        // Unlike most string setters, this one keeps empty strings.
        this.pairKey = pairKey;
    }

    /**
     * @return the movementType
     */
    public String getMovementType() {
        return movementType;
    }

    /**
     * @param movementType the movementType to set
     */
    public void setMovementType(String movementType) {
        // Setting the type last still builds the unique number, because the builder runs again
        // here with the other fields already set.
        this.movementType = nullifyEmptyString(movementType);
        buildUniqueFlightNumber();
    }

    /**
     * @return the customerCreateTime
     */
    public long getCustomerCreateTime() {
        return customerCreateTime;
    }

    /**
     * @param customerCreateTime the customerCreateTime to set
     */
    public void setCustomerCreateTime(long customerCreateTime) {
        this.customerCreateTime = customerCreateTime;
    }

    /**
     * @return the customerUpdateTime
     */
    public long getCustomerUpdateTime() {
        return customerUpdateTime;
    }

    /**
     * @param customerUpdateTime the customerUpdateTime to set
     */
    public void setCustomerUpdateTime(long customerUpdateTime) {
        this.customerUpdateTime = customerUpdateTime;
    }

    /**
     * @return the receiveTime
     */
    public long getReceiveTime() {
        return receiveTime;
    }

    /**
     * @param receiveTime the receiveTime to set
     */
    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * @return the estimatedTime
     */
    public long getEstimatedTime() {
        return estimatedTime;
    }

    /**
     * @param estimatedTime the estimatedTime to set
     */
    public void setEstimatedTime(long estimatedTime) {
        this.estimatedTime = estimatedTime;
        // The estimated time beats scheduled and planned times but is itself overridden by a
        // non-zero on/off-block time.
        calcBestTime();
    }

    /**
     * @return the onOffBlockTime
     */
    public long getOnOffBlockTime() {
        return onOffBlockTime;
    }

    /**
     * @param onOffBlockTime the onOffBlockTime to set
     */
    public void setOnOffBlockTime(long onOffBlockTime) {
        this.onOffBlockTime = onOffBlockTime;
        // A non-zero on/off-block time always becomes the bestTime, because calcBestTime checks it
        // last.
        calcBestTime();
    }

    /**
     * @return the plannedTime
     */
    public long getPlannedTime() {
        return plannedTime;
    }

    /**
     * @param plannedTime the plannedTime to set
     */
    public void setPlannedTime(long plannedTime) {
        this.plannedTime = plannedTime;
        // The planned time feeds both derived values: it is part of the bestTime choice and the
        // third component of the N/F unique flight number.
        calcBestTime();
        buildUniqueFlightNumber();
    }

    /**
     * @return the bestTime
     */
    public long getBestTime() {
        return bestTime;
    }

    /**
     * @param bestTime the bestTime to set
     */
    public void setBestTime(long bestTime) {
        // This stores the value directly, and the next call to any of the four time setters
        // replaces it with the value computed by calcBestTime.
        this.bestTime = bestTime;
    }

    /**
     * @return the touchdownAirborneTime
     */
    public long getTouchdownAirborneTime() {
        return touchdownAirborneTime;
    }

    /**
     * @param touchdownAirborneTime the touchdownAirborneTime to set
     */
    public void setTouchdownAirborneTime(long touchdownAirborneTime) {
        this.touchdownAirborneTime = touchdownAirborneTime;
    }

    /**
     * @return the tenMilesOut
     */
    public long getTenMilesOut() {
        return tenMilesOut;
    }

    /**
     * @param tenMilesOut the tenMilesOut to set
     */
    public void setTenMilesOut(long tenMilesOut) {
        this.tenMilesOut = tenMilesOut;
    }

    /**
     * @return the iataAirlineCode
     */
    public String getIataAirlineCode() {
        return iataAirlineCode;
    }

    /**
     * @param iataAirlineCode the iataAirlineCode to set
     */
    public void setIataAirlineCode(String iataAirlineCode) {
        this.iataAirlineCode = nullifyEmptyString(iataAirlineCode);
    }

    /**
     * @return the icaoAirlineCode
     */
    public String getIcaoAirlineCode() {
        return icaoAirlineCode;
    }

    /**
     * @param icaoAirlineCode the icaoAirlineCode to set
     */
    public void setIcaoAirlineCode(String icaoAirlineCode) {
        this.icaoAirlineCode = nullifyEmptyString(icaoAirlineCode);
    }

    /**
     * @return the parkingStand
     */
    public String getParkingStand() {
        return parkingStand;
    }

    /**
     * @param parkingStand the parkingStand to set
     */
    public void setParkingStand(String parkingStand) {
        this.parkingStand = nullifyEmptyString(parkingStand);
    }

    /**
     * @return the gate
     */
    public String getGate() {
        return gate;
    }

    /**
     * @param gate the gate to set
     */
    public void setGate(String gate) {
        this.gate = nullifyEmptyString(gate);
    }

    /**
     * @return the carousel
     */
    public String getCarousel() {
        return carousel;
    }

    /**
     * @param carousel the carousel to set
     */
    public void setCarousel(String carousel) {
        this.carousel = nullifyEmptyString(carousel);
    }

    /**
     * @return the aircraftType
     */
    public String getAircraftType() {
        return aircraftType;
    }

    /**
     * @param aircraftType the aircraftType to set
     */
    public void setAircraftType(String aircraftType) {
        this.aircraftType = nullifyEmptyString(aircraftType);
    }

    /**
     * @return the registration
     */
    public String getRegistration() {
        return registration;
    }

    /**
     * @param registration the registration to set
     */
    public void setRegistration(String registration) {
        this.registration = nullifyEmptyString(registration);
    }

    /**
     * @return the origin
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * @param origin the origin to set
     */
    public void setOrigin(String origin) {
        this.origin = nullifyEmptyString(origin);
    }

    /**
     * @return the destination
     */
    public String getDestination() {
        return destination;
    }

    /**
     * @param destination the destination to set
     */
    public void setDestination(String destination) {
        this.destination = nullifyEmptyString(destination);
    }

    /**
     * @return the flightStatus
     */
    public String getFlightStatus() {
        return flightStatus;
    }

    /**
     * @param flightStatus the flightStatus to set
     */
    public void setFlightStatus(String flightStatus) {
        this.flightStatus = nullifyEmptyString(flightStatus);
    }

    /**
     * @return the flightCategory
     */
    public String getFlightCategory() {
        return flightCategory;
    }

    /**
     * @param flightCategory the flightCategory to set
     */
    public void setFlightCategory(String flightCategory) {
        this.flightCategory = nullifyEmptyString(flightCategory);
    }

    /**
     * @return the flightNature
     */
    public String getFlightNature() {
        return flightNature;
    }

    /**
     * @param flightNature the flightNature to set
     */
    public void setFlightNature(String flightNature) {
        this.flightNature = nullifyEmptyString(flightNature);
    }

    /**
     * @return the terminal
     */
    public String getTerminal() {
        return terminal;
    }

    /**
     * @param terminal the terminal to set
     */
    public void setTerminal(String terminal) {
        this.terminal = nullifyEmptyString(terminal);
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        // Unlike most string setters, the remark keeps an empty string.
        this.remark = remark;
    }

    /**
     * @return the current
     */
    public boolean isCurrent() {
        return current;
    }

    /**
     * @param current the current to set
     */
    public void setCurrent(boolean current) {
        // The named queries that filter on current=1 rely on this flag to pick the live version of
        // a flight.
        this.current = current;
    }

    /**
     * @return the deleted
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * @param deleted the deleted to set
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * @return the previousStandStates
     */
    public HashMap<Long, StandStateCacheValue> getPreviousStandStates() {
        return previousStandStates;
    }

    /**
     * @param previousStandStates the previousStandStates to set
     */
    public void setPreviousStandStates(HashMap<Long, StandStateCacheValue> previousStandStates) {
        // The map reference is stored as is, and a null map makes getPreviousStandState and
        // setPreviousStandStatesList throw a NullPointerException.
        this.previousStandStates = previousStandStates;
    }

    /**
     * @return the currentStandStates
     */
    public HashMap<Long, StandStateCacheValue> getCurrentStandStates() {
        return currentStandStates;
    }

    /**
     * @param currentStandStates the currentStandStates to set
     */
    public void setCurrentStandStates(HashMap<Long, StandStateCacheValue> currentStandStates) {
        this.currentStandStates = currentStandStates;
    }

    public StandStateCacheValue getPreviousStandState(Long stateModelId) {
        // This returns null when no value is stored for the given state model ID.
        return previousStandStates.get(stateModelId);
    }

    public void setPreviousStandStatesList(List<StandStateCacheValue> previousStandStateList) {
        // Entries are added to the existing map without clearing it first. If two values share a
        // state model ID, the later one in the list replaces the earlier one, and a null list
        // throws a NullPointerException.
        for (StandStateCacheValue c : previousStandStateList) {
            previousStandStates.put(c.getPk().getStateModelId(), c);
        }
    }

    public StandStateCacheValue getCurrentStandState(Long stateModelId) {
        // This returns null when no value is stored for the given state model ID.
        return currentStandStates.get(stateModelId);
    }

    public void setCurrentStandStatesList(List<StandStateCacheValue> currentStandStateList) {
        // As with the previous states, values are merged into the map, and a later value with the
        // same state model ID wins.
        for (StandStateCacheValue c : currentStandStateList) {
            currentStandStates.put(c.getPk().getStateModelId(), c);
        }
    }

    public boolean isInbound() {
        // Calling equals on the constant keeps this null-safe, so a null movementType makes both
        // isInbound and isOutbound return false.
        return ("A".equals(movementType)) || ("N".equals(movementType));
    }

    public boolean isOutbound() {
        return ("D".equals(movementType)) || ("F".equals(movementType));
    }

    /**
     * This method compares two FISFlights based on their content, except the ID,
     * receiveTime and current flag
     *
     * @param other The FISFlight object to compare, or null.
     * @return true, if they are equal, without regard to their ID,
     * receiveTime and current flag.
     */
    public boolean equalsWithoutIdAndRecvTime(FISFlight other) {
        // Every persisted field is compared except id, receiveTime and current, and the transient
        // stand state maps are ignored too. Strings are compared null-safely, so null equals null
        // but never "". For example, two rows that differ only in receiveTime and the current flag
        // compare as equal, while a difference in bestTime alone, even one only derived, makes
        // them unequal.
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // An instance of a subclass never matches a plain FISFlight here, even when the field
        // values are the same.
        if (getClass() != other.getClass()) {
            return false;
        }
        FISFlight castOther = (FISFlight) other;
        if (aircraftType == null) {
            if (castOther.aircraftType != null) {
                return false;
            }
        } else if (!aircraftType.equals(castOther.aircraftType)) {
            return false;
        }
        // bestTime is derived but still compared, so two rows whose inputs match but whose
        // bestTime was overwritten through setBestTime can differ.
        if (bestTime != castOther.bestTime) {
            return false;
        }
        if (carousel == null) {
            if (castOther.carousel != null) {
                return false;
            }
        } else if (!carousel.equals(castOther.carousel)) {
            return false;
        }
        if (customerCreateTime != castOther.customerCreateTime) {
            return false;
        }
        if (customerUpdateTime != castOther.customerUpdateTime) {
            return false;
        }
        if (destination == null) {
            if (castOther.destination != null) {
                return false;
            }
        } else if (!destination.equals(castOther.destination)) {
            return false;
        }
        if (estimatedTime != castOther.estimatedTime) {
            return false;
        }
        if (flightCategory == null) {
            if (castOther.flightCategory != null) {
                return false;
            }
        } else if (!flightCategory.equals(castOther.flightCategory)) {
            return false;
        }
        if (flightNature == null) {
            if (castOther.flightNature != null) {
                return false;
            }
        } else if (!flightNature.equals(castOther.flightNature)) {
            return false;
        }
        if (flightNumber == null) {
            if (castOther.flightNumber != null) {
                return false;
            }
        } else if (!flightNumber.equals(castOther.flightNumber)) {
            return false;
        }
        if (flightStatus == null) {
            if (castOther.flightStatus != null) {
                return false;
            }
        } else if (!flightStatus.equals(castOther.flightStatus)) {
            return false;
        }
        if (gate == null) {
            if (castOther.gate != null) {
                return false;
            }
        } else if (!gate.equals(castOther.gate)) {
            return false;
        }
        if (iataAirlineCode == null) {
            if (castOther.iataAirlineCode != null) {
                return false;
            }
        } else if (!iataAirlineCode.equals(castOther.iataAirlineCode)) {
            return false;
        }
        if (icaoAirlineCode == null) {
            if (castOther.icaoAirlineCode != null) {
                return false;
            }
        } else if (!icaoAirlineCode.equals(castOther.icaoAirlineCode)) {
            return false;
        }
        if (linkedFlightNumber == null) {
            if (castOther.linkedFlightNumber != null) {
                return false;
            }
        } else if (!linkedFlightNumber.equals(castOther.linkedFlightNumber)) {
            return false;
        }
        if (linkedScheduledTime != castOther.linkedScheduledTime) {
            return false;
        }
        if (movementType == null) {
            if (castOther.movementType != null) {
                return false;
            }
        } else if (!movementType.equals(castOther.movementType)) {
            return false;
        }
        if (onOffBlockTime != castOther.onOffBlockTime) {
            return false;
        }
        if (origin == null) {
            if (castOther.origin != null) {
                return false;
            }
        } else if (!origin.equals(castOther.origin)) {
            return false;
        }
        if (pairKey == null) {
            if (castOther.pairKey != null) {
                return false;
            }
        } else if (!pairKey.equals(castOther.pairKey)) {
            return false;
        }
        if (parkingStand == null) {
            if (castOther.parkingStand != null) {
                return false;
            }
        } else if (!parkingStand.equals(castOther.parkingStand)) {
            return false;
        }
        if (plannedTime != castOther.plannedTime) {
            return false;
        }
        if (registration == null) {
            if (castOther.registration != null) {
                return false;
            }
        } else if (!registration.equals(castOther.registration)) {
            return false;
        }
        if (scheduledTime != castOther.scheduledTime) {
            return false;
        }
        // sequenceId is a boxed Long, so equals is used rather than == to compare values instead
        // of references.
        if (sequenceId == null) {
            if (castOther.sequenceId != null) {
                return false;
            }
        } else if (!sequenceId.equals(castOther.sequenceId)) {
            return false;
        }
        if (tenMilesOut != castOther.tenMilesOut) {
            return false;
        }
        if (terminal == null) {
            if (castOther.terminal != null) {
                return false;
            }
        } else if (!terminal.equals(castOther.terminal)) {
            return false;
        }
        if (remark == null) {
            if (castOther.remark != null) {
                return false;
            }
        } else if (!remark.equals(castOther.remark)) {
            return false;
        }
        if (touchdownAirborneTime != castOther.touchdownAirborneTime) {
            return false;
        }
        if (uniqueFlightNumber == null) {
            if (castOther.uniqueFlightNumber != null) {
                return false;
            }
        } else if (!uniqueFlightNumber.equals(castOther.uniqueFlightNumber)) {
            return false;
        }
        // The deleted flag is compared while current is skipped, so a soft-deleted copy never
        // matches a live one.
        if (deleted != castOther.deleted) {
            return false;
        }
        return true;
    }

    public String getName() {
        // This gives the decimal text of the ID, for example "42" for id 42, or "0" before an ID
        // has been generated.
        return getPrimaryKey().toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getPrimaryKey() {
        // The primitive long ID is autoboxed to a Long to satisfy the Object return type.
        return this.id;
    }
}
