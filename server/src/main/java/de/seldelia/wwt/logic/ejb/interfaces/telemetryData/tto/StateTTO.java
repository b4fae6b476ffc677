/*
 * Holds one state transition of a unit: the state it left and the state it entered, with their
 * begin times. Each of the three constructors maps a different source record (a stored state
 * history entry, its cached value wrapper, or a web DTO), fills the inherited unit fields through
 * UnitHelper and marks the event as STATE. Callers can then enrich the object: setPrevGeo and
 * setCurrGeo add area and coordinates, and setPrevFlights and setCurrFlights add inbound and
 * outbound flight data. Each of these skips a null argument, so any field it would set keeps its
 * earlier value. The remaining members are plain accessors.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.tto;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.observable.wrapper.StateHistoryValue;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.UnitHelper;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StateTTO extends TTO {

	private static final Log log = LogFactory.getLog(StateTTO.class);

	/* common values for state and geo history */
	protected long stateModelId;
	/**
	 * prevStateId is the state the unit left and currStateId the state it entered. Every
	 * constructor takes the record's own state id as previous and its next or after id as current.
	 */
	protected long prevStateId;
	protected long currStateId;
	/**
	 * prevBeginTime is the record's begin time. currBeginTime is the record's end time, so the
	 * moment the previous state ended counts as the start of the current one.
	 */
	protected long prevBeginTime;
	protected long currBeginTime;

	/* geo history */
	private String prevArea;
	/**
	 * Boxed Doubles stay null until setPrevGeo receives a non-null geo record, so null means no
	 * position is known.
	 */
	private Double prevLatitude;
	private Double prevLongitude;

	protected Double currLatitude;
	protected Double currLongitude;

	/**
	 * currArea stays null when the geo record has no area, even though the coordinates are still
	 * filled.
	 */
	protected String currArea;

	/* flight data */

	private String prevFLNInb;
	private String prevFLNOutb;
	private String currFLNInb;
	private String currFLNOutb;

	/**
	 * Scheduled and actual times are primitives, so they remain 0 when no flight was supplied for
	 * that direction.
	 */
	private long currSchldDateInb;
	private long currSchldDateOutb;
	private long prevSchldDateInb;
	private long prevSchldDateOutb;

	/**
	 * Airline code and registration are taken only from the inbound flight; the outbound flight
	 * never sets them.
	 */
	private String currAirlineCode;
	private String prevAirlineCode;

	private long currActualDTInb;
	private long currActualDTOutb;
	private long prevActualDTInb;
	private long prevActualDTOutb;

	private String currRegNo;
	private String prevRegNo;

	public StateTTO(StateHistory stateHistory) {
		this.stateModelId = stateHistory.getStateModelId();
		// getStateIdNext returns a boxed number, so a null next-state id throws
		// NullPointerException here.
		this.currStateId = stateHistory.getStateIdNext().intValue();
		this.prevStateId = stateHistory.getStateId();
		this.prevBeginTime = stateHistory.getBeginTime();
		this.currBeginTime = stateHistory.getEndTime();
		this.historyId = stateHistory.getId();
		this.unitId = stateHistory.getUnitId();
		// Unit name, customer unit id and model type are looked up only for a positive unit id.
		// Otherwise the inherited fields keep their defaults.
		if (this.unitId > 0) {
			this.customerUnitId = UnitHelper.getCustomerUnitId(unitId);
			this.unitName = UnitHelper.getUnitName(unitId);
			this.modelType = UnitHelper.getModelType(unitId);
		}
		this.eventType = Enums.EventType.STATE;
	}

	/**
	 * Same mapping as the StateHistory constructor, applied to the cached value wrapper.
	 */
	public StateTTO(StateHistoryValue stateHistory) {
		this.stateModelId = stateHistory.getStateModelId();
		this.currStateId = stateHistory.getStateIdNext().intValue();
		this.prevStateId = stateHistory.getStateId();
		this.prevBeginTime = stateHistory.getBeginTime();
		this.currBeginTime = stateHistory.getEndTime();
		this.historyId = stateHistory.getId();
		this.unitId = stateHistory.getUnitId();
		if (this.unitId > 0) {
			this.customerUnitId = UnitHelper.getCustomerUnitId(unitId);
			this.unitName = UnitHelper.getUnitName(unitId);
			this.modelType = UnitHelper.getModelType(unitId);
		}
		this.eventType = Enums.EventType.STATE;
	}

	/**
	 * The DTO names the entered state getStateIdAfter. Its unit id is boxed, so the unit fields
	 * are filled whenever it is non-null, with no check that it is positive.
	 */
	public StateTTO(StateDTO stateDTO) {
		this.stateModelId = stateDTO.getStateModelId();
		this.currStateId = stateDTO.getStateIdAfter();
		this.prevStateId = stateDTO.getStateId();
		this.currBeginTime = stateDTO.getEndTime();
		this.prevBeginTime = stateDTO.getBeginTime();
		this.historyId = stateDTO.getId();
		if (stateDTO.getUnitId() != null) {
			this.unitId = stateDTO.getUnitId();
			this.customerUnitId = UnitHelper.getCustomerUnitId(unitId);
			this.unitName = UnitHelper.getUnitName(unitId);
			this.modelType = UnitHelper.getModelType(unitId);
		}
		this.eventType = Enums.EventType.STATE;
	}

	/**
	 * Fills the previous-state location from a geo history record; a null record leaves the
	 * previous geo fields unchanged.
	 */
	public void setPrevGeo(GdataHistory geo) {
		if (geo != null) {
			if (geo.getArea() != null)
				this.prevArea = geo.getArea().getArea();
			// The position is built from the RMC and GGA records together with the trusted flag,
			// and it reports angles in milliseconds of arc.
			GPSPosition gps = new GPSPosition(geo.getRmcRec(), geo.getGgaRec(), geo.getTrusted());
			// Dividing by 3,600,000 (3600 seconds per degree times 1000) gives decimal degrees.
			// For example, 180,000,000 msec becomes 50.0 degrees.
			double latitude = gps.getLatitudeMSec() / 3600000.0;
			double longitude = gps.getLongitudeMSec() / 3600000.0;

			// Both coordinates pass through round with 6 before being boxed into the fields.
			this.prevLatitude = round(latitude, 6);
			this.prevLongitude = round(longitude, 6);
		}
	}

	public void setCurrGeo(GdataHistory geo) {
		if (geo != null) {
			// Without an area, currArea keeps its previous value, but the coordinates below are
			// still overwritten.
			if (geo.getArea() != null)
				this.currArea = geo.getArea().getArea();
			GPSPosition gps = new GPSPosition(geo.getRmcRec(), geo.getGgaRec(), geo.getTrusted());
			double latitude = gps.getLatitudeMSec() / 3600000.0;
			double longitude = gps.getLongitudeMSec() / 3600000.0;

			this.currLatitude = round(latitude, 6);
			this.currLongitude = round(longitude, 6);
		}
	}

	/**
	 * Sets the current-state flight data. The inbound and outbound arguments are handled
	 * independently, so either one may be null.
	 */
	public void setCurrFlights(FISFlight inbound, FISFlight outbound) {
		if (inbound != null) {
			this.currFLNInb = inbound.getFlightNumber();
			this.currSchldDateInb = inbound.getScheduledTime();

			// Only the inbound flight supplies the airline code and registration.
			this.currAirlineCode = inbound.getIataAirlineCode();
			this.currActualDTInb = inbound.getOnOffBlockTime();
			this.currRegNo = inbound.getRegistration();
		}

		if (outbound != null) {
			this.currFLNOutb = outbound.getFlightNumber();
			this.currSchldDateOutb = outbound.getScheduledTime();
			// The outbound flight sets only its number and its scheduled and on/off-block times.
			this.currActualDTOutb = outbound.getOnOffBlockTime();
		}
	}

	/**
	 * Mirrors setCurrFlights for the previous state, with the same rules for null arguments and
	 * inbound-only fields.
	 */
	public void setPrevFlights(FISFlight inbound, FISFlight outbound) {
		if (inbound != null) {
			this.prevFLNInb = inbound.getFlightNumber();
			this.prevSchldDateInb = inbound.getScheduledTime();

			this.prevAirlineCode = inbound.getIataAirlineCode();
			this.prevActualDTInb = inbound.getOnOffBlockTime();
			this.prevRegNo = inbound.getRegistration();
		}

		if (outbound != null) {
			this.prevFLNOutb = outbound.getFlightNumber();
			this.prevSchldDateOutb = outbound.getScheduledTime();
			this.prevActualDTOutb = outbound.getOnOffBlockTime();
		}
	}

	/**
	 * The accessors below read and overwrite fields directly. A setter call replaces whatever a
	 * constructor or an enrichment method stored before.
	 */
	public long getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(long stateModelId) {
		this.stateModelId = stateModelId;
	}

	public long getPrevStateId() {
		return prevStateId;
	}

	public void setPrevStateId(long prevStateId) {
		this.prevStateId = prevStateId;
	}

	public long getCurrStateId() {
		return currStateId;
	}

	public void setCurrStateId(long currStateId) {
		this.currStateId = currStateId;
	}

	public long getPrevBeginTime() {
		return prevBeginTime;
	}

	public void setPrevBeginTime(long prevBeginTime) {
		this.prevBeginTime = prevBeginTime;
	}

	public long getCurrBeginTime() {
		return currBeginTime;
	}

	public void setCurrBeginTime(long currBeginTime) {
		this.currBeginTime = currBeginTime;
	}

	public String getPrevArea() {
		return prevArea;
	}

	public void setPrevArea(String prevArea) {
		this.prevArea = prevArea;
	}

	public Double getPrevLatitude() {
		return prevLatitude;
	}

	public void setPrevLatitude(Double prevLatitude) {
		this.prevLatitude = prevLatitude;
	}

	public Double getPrevLongitude() {
		return prevLongitude;
	}

	public void setPrevLongitude(Double prevLongitude) {
		this.prevLongitude = prevLongitude;
	}

	public Double getCurrLatitude() {
		return currLatitude;
	}

	public void setCurrLatitude(Double currLatitude) {
		this.currLatitude = currLatitude;
	}

	public Double getCurrLongitude() {
		return currLongitude;
	}

	public void setCurrLongitude(Double currLongitude) {
		this.currLongitude = currLongitude;
	}

	public String getCurrArea() {
		return currArea;
	}

	public void setCurrArea(String currArea) {
		this.currArea = currArea;
	}

	public String getPrevFLNInb() {
		return prevFLNInb;
	}

	public void setPrevFLNInb(String prevFLNInb) {
		this.prevFLNInb = prevFLNInb;
	}

	public String getPrevFLNOutb() {
		return prevFLNOutb;
	}

	public void setPrevFLNOutb(String prevFLNOutb) {
		this.prevFLNOutb = prevFLNOutb;
	}

	public String getCurrFLNInb() {
		return currFLNInb;
	}

	public void setCurrFLNInb(String currFLNInb) {
		this.currFLNInb = currFLNInb;
	}

	public String getCurrFLNOutb() {
		return currFLNOutb;
	}

	public void setCurrFLNOutb(String currFLNOutb) {
		this.currFLNOutb = currFLNOutb;
	}

	public long getCurrSchldDateInb() {
		return currSchldDateInb;
	}

	public void setCurrSchldDateInb(long currSchldDateInb) {
		this.currSchldDateInb = currSchldDateInb;
	}

	public long getCurrSchldDateOutb() {
		return currSchldDateOutb;
	}

	public void setCurrSchldDateOutb(long currSchldDateOutb) {
		this.currSchldDateOutb = currSchldDateOutb;
	}

	public long getPrevSchldDateInb() {
		return prevSchldDateInb;
	}

	public void setPrevSchldDateInb(long prevSchldDateInb) {
		this.prevSchldDateInb = prevSchldDateInb;
	}

	public long getPrevSchldDateOutb() {
		return prevSchldDateOutb;
	}

	public void setPrevSchldDateOutb(long prevSchldDateOutb) {
		this.prevSchldDateOutb = prevSchldDateOutb;
	}

	public String getCurrAirlineCode() {
		return currAirlineCode;
	}

	public void setCurrAirlineCode(String currAirlineCode) {
		this.currAirlineCode = currAirlineCode;
	}

	public String getPrevAirlineCode() {
		return prevAirlineCode;
	}

	public void setPrevAirlineCode(String prevAirlineCode) {
		this.prevAirlineCode = prevAirlineCode;
	}

	public long getCurrActualDTInb() {
		return currActualDTInb;
	}

	public void setCurrActualDTInb(long currActualDTInb) {
		this.currActualDTInb = currActualDTInb;
	}

	public long getCurrActualDTOutb() {
		return currActualDTOutb;
	}

	public void setCurrActualDTOutb(long currActualDTOutb) {
		this.currActualDTOutb = currActualDTOutb;
	}

	public long getPrevActualDTInb() {
		return prevActualDTInb;
	}

	public void setPrevActualDTInb(long prevActualDTInb) {
		this.prevActualDTInb = prevActualDTInb;
	}

	public long getPrevActualDTOutb() {
		return prevActualDTOutb;
	}

	public void setPrevActualDTOutb(long prevActualDTOutb) {
		this.prevActualDTOutb = prevActualDTOutb;
	}

	public String getCurrRegNo() {
		return currRegNo;
	}

	public void setCurrRegNo(String currRegNo) {
		this.currRegNo = currRegNo;
	}

	public String getPrevRegNo() {
		return prevRegNo;
	}

	public void setPrevRegNo(String prevRegNo) {
		this.prevRegNo = prevRegNo;
	}

}
