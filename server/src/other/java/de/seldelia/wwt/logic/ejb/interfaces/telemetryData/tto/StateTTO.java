package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.tto;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.UnitHelper;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One state change of a unit: the "prev" fields describe the state being left and the "curr"
 * fields the state entered. The constructors never fill the geo or flight fields; they stay null
 * until the set methods are called.
 */
public class StateTTO extends TTO {

    private static final Log log = LogFactory.getLog(StateTTO.class);
    /**
     * Model ID from the state
     */
    protected long stateModelId;

    /**
     * ID of the previous state of the the unit
     */
    protected long prevStateId;

    /**
     * ID of the new state of the the unit
     */
    protected long currStateId;

    /**
     * timestamp of the previous state
     */
    protected long prevBeginTime;

    /**
     * timestamp of the current state
     */
    protected long currBeginTime;

    /**
     * area of gps position of the unit when the previous state was entered by the unit
     */
    private String prevArea;

    /**
     * latitude of the position for the previous state
     */
    private Double prevLatitude;

    /**
     * longitude of the position for the previous state
     */
    private Double prevLongitude;

    /**
     * latitude of the position for the current state
     */
    protected Double currLatitude;

    /**
     * longitude of the position for the current state
     */
    protected Double currLongitude;

    /**
     * area of gps position of the unit when the current state was entered by the unit
     */
    protected String currArea;

    /**
     * correlated inbound flight number
     */
    private String prevFLNInb;

    /**
     * correlated outbound flight number
     */
    private String prevFLNOutb;

    /**
     * correlated inbound flight number
     */
    private String currFLNInb;

    /**
     * correlated outbound flight number
     */
    private String currFLNOutb;

    public StateTTO(StateHistory stateHistory){
        this.stateModelId = stateHistory.getStateModelId();
        // The record's next state becomes current and its own state becomes previous.
        this.currStateId = stateHistory.getStateIdNext().intValue();
        this.prevStateId= stateHistory.getStateId() ;

        // The record's begin time is when the previous state started; its end time is when the
        // current state started.
        this.prevBeginTime= stateHistory.getBeginTime();
        this.currBeginTime = stateHistory.getEndTime();
        this.historyId = stateHistory.getId();
        this.unitId = stateHistory.getUnitId();
        // Unit lookups are skipped for IDs of 0 or below, leaving customerUnitId, unitName and
        // modelType unset.
        if (this.unitId > 0) {
            this.customerUnitId = UnitHelper.getCustomerUnitId(this.unitId);
            this.unitName = UnitHelper.getUnitName(this.unitId);
            this.modelType = UnitHelper.getModelType(this.unitId);
        }
        this.eventType = Enums.EventType.STATE;

    }

    public StateTTO(StateDTO stateDTO) {
        this.stateModelId = stateDTO.getStateModelId();
        this.currStateId = stateDTO.getStateIdAfter();
        this.prevStateId= stateDTO.getStateId() ;

        this.currBeginTime = stateDTO.getEndTime();
        this.prevBeginTime= stateDTO.getBeginTime();
        this.historyId = stateDTO.getId();
        // Without a unit ID, unitId keeps its default and the lookups are skipped.
        if (stateDTO.getUnitId() != null) {
            this.unitId = stateDTO.getUnitId();
            this.customerUnitId = UnitHelper.getCustomerUnitId(this.unitId);
            this.unitName = UnitHelper.getUnitName(this.unitId);
            this.modelType = UnitHelper.getModelType(this.unitId);
        }
        this.eventType = Enums.EventType.STATE;
    }



    /**
     * Set the geo for the state before
     * @param geo a GdataHistory object containing the geo which was true for the previous state
     */
    public void setPrevGeo(GdataHistory geo) {
        // A null record leaves all previous-state geo fields as they were.
        if (geo != null) {

            // The area is only overwritten when the record has one, so a missing area keeps any
            // value already set.
            if (geo.getArea() != null) {
                this.prevArea = geo.getArea().getArea();
            }

            GPSPosition gps = new GPSPosition(geo.getRmcRec(), geo.getGgaRec(), geo.getTrusted());

            // Milliseconds of arc to degrees, as in GeoTTO: 3,600,000 per degree.
            double latitude  = gps.getLatitudeMSec()/3600000.0;
            double longitude = gps.getLongitudeMSec()/3600000.0;

            this.prevLatitude  = round(latitude, 6);
            this.prevLongitude = round(longitude, 6);
        }
    }

    /**
     * Set the geo for the current state
     * @param geo a GdataHistory object containing the geo which was true for the current state
     */
    public void setCurrGeo(GdataHistory geo) {
        // Same rules as setPrevGeo, applied to the current-state fields.
        if (geo != null) {

            if (geo.getArea() != null) {
                this.currArea = geo.getArea().getArea();
            }

            GPSPosition gps = new GPSPosition(geo.getRmcRec(), geo.getGgaRec(), geo.getTrusted());

            double latitude  = gps.getLatitudeMSec()/3600000.0;
            double longitude = gps.getLongitudeMSec()/3600000.0;

            this.currLatitude  = round(latitude, 6);
            this.currLongitude = round(longitude, 6);
        }
    }

    /**
     * Each argument is handled on its own; a null flight leaves the matching flight number
     * unchanged.
     */
    public void setCurrFlights(FISFlight inbound, FISFlight outbound) {
        if (inbound != null) {
            this.currFLNInb = inbound.getFlightNumber();
        }
        if (outbound != null) {
            this.currFLNOutb = outbound.getFlightNumber();
        }
    }

    /**
     * Same rule as setCurrFlights, for the previous state.
     */
    public void setPrevFlights(FISFlight inbound, FISFlight outbound) {
        if (inbound != null) {
            this.prevFLNInb = inbound.getFlightNumber();
        }
        if (outbound != null) {
            this.prevFLNOutb = outbound.getFlightNumber();
        }
    }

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
}
