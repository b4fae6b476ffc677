/*
 * Clips one geo event, a unit's stay inside an area, to a requested time window and carries the
 * result as a serializable value. The constructor copies the event's raw entry, exit, receive and
 * delay times from the GeoStruct and clamps the begin to the window. It then calls initFromCache
 * or initFromHistory, depending on whether the event has an exit time, and derives duration from
 * the clipped bounds. The other accessors return these precomputed fields or read through to the
 * GeoStruct, Area and UnitIdentity held by reference.
 */
package de.seldelia.wwt.logic.ejb.dataOut.raw;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.io.Serializable;

public class GeoStamp implements Serializable {

    private static final long serialVersionUID = 7130225621579397156L;
    /**
     * The requested fields hold the window asked for, the event fields the unclipped event, and
     * beginTime, endTime and duration the event clipped to that window.
     */
    protected long requestedBeginTime = 0; // ms
    protected long requestedEndTime = 0; // ms
    protected long eventEntryTime = 0; // ms
    protected long eventExitTime = 0; // ms
    protected long eventDuration = 0;
    protected long beginTime = 0; // ms
    protected long endTime = 0; // ms
    protected long duration = 0; // ms
    protected long beginReceiveTime = 0;
    protected long endReceiveTime = 0;
    protected long beginDelayTime = 0;
    protected long endDelayTime = 0;
    GeoStruct geoStruct;
    Area areaStruct;
    UnitIdentity unitIdentityData;

    public GeoStamp (GeoStruct gs, Area as, UnitIdentity uid, long reqBeginTime, long reqEndTime) {
        geoStruct = gs;
        areaStruct = as;
        unitIdentityData = uid;
        requestedBeginTime = reqBeginTime;
        requestedEndTime = reqEndTime;
        eventEntryTime = gs.getBeginTime();
        eventExitTime = gs.getEndTime();
        beginReceiveTime = gs.getBeginReceiveTime();
        endReceiveTime = gs.getEndReceiveTime();
        beginDelayTime = gs.getBeginEventDelay();
        endDelayTime = gs.getEndEventDelay();
        // beginTime is the later of entry and requested begin; with window 1000..5000 and entry
        // 500, beginTime becomes 1000.
        if (eventEntryTime < requestedBeginTime) {
            beginTime = requestedBeginTime;
        } else {
            beginTime = eventEntryTime;
        }
        // An end time of 0 marks a unit still inside the area, so there is no exit to clip
        // against.
        if (gs.getEndTime() == 0) { // still inside
            initFromCache();
        } else { // left field
            initFromHistory(gs);
        }
        // This must come after the init methods, which set endTime; with entry 500, exit 3000 and
        // window 1000..5000, endTime is 3000 and duration is 2000.
        duration = endTime-beginTime;
    }
    
    /**
     * For an open event endTime is the window end, and eventDuration runs from entry to that end;
     * entry 2000 with window end 5000 gives 3000.
     */
    protected void initFromCache() {
        endTime = requestedEndTime;
        eventDuration = (requestedEndTime - eventEntryTime);
    }

    /**
     * endTime is the earlier of exit and window end, while eventDuration keeps the full
     * entry-to-exit span; entry 500 and exit 3000 give 2500 whatever the window.
     */
    protected void initFromHistory(GeoStruct gs) {
        if (eventExitTime > requestedEndTime) {
            endTime = requestedEndTime;
        } else {
            endTime = eventExitTime;
        }
        eventDuration = (eventExitTime - eventEntryTime);
    }
    
    public long getRequestedBeginTime() {
        return requestedBeginTime;
    }

    public long getRequestedEndTime() {
        return requestedEndTime;
    }

    public long getBeginTime() {
        return beginTime;
    }
    
    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getEventEntryTime() {
        return eventEntryTime;
    }

    public long getEventExitTime() {
        return eventExitTime;
    }

    public long getEventDuration() {
        return eventDuration;
    }

    public long getBeginReceiveTime() {
        return beginReceiveTime;
    }

    public long getEndReceiveTime() {
        return endReceiveTime;
    }
    
    public long getBeginDelayTime() {
        return beginDelayTime;
    }

    public long getEndDelayTime() {
        return endDelayTime;
    }
    
    public long getUnitId() {
        return geoStruct.getUnitId();
    }
    
    public String getUnitName() {
        return unitIdentityData.getName();
    }
    
    public String getArea() {
        return areaStruct.getArea();
    }

    public String getAreaName() {
        return areaStruct.getDescription();
    }
    
    public GeoStruct getGeoStruct() {
        return geoStruct;
    }
   
    public Area getAreaStruct() {
        return areaStruct;
    }
    
    public UnitIdentity getUnitIdentityData() {
        return unitIdentityData;
    }
}
