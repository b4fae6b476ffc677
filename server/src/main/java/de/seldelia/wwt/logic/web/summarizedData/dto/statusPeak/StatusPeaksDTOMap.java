/*
 * Groups status peaks under one interval begin time, in a map keyed by integer id.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.HashMap;

public class StatusPeaksDTOMap extends DTOBase {

    long intervalBeginTime;
    /**
     * Returned directly by getPeakMap, so callers fill it in place.
     */
    private HashMap<Integer, StatusPeakDTO> peakMap = new HashMap<>();

    public HashMap<Integer, StatusPeakDTO> getPeakMap() {
        return peakMap;
    }

    public StatusPeaksDTOMap(long intervalBeginTime) {
        this.intervalBeginTime = intervalBeginTime;
    }

    public Long getIntervalBeginTime() {
        return intervalBeginTime;
    }

    /**
     * Auto-unboxing means a null argument throws NullPointerException.
     */
    public void setIntervalBeginTime(Long intervalBeginTime) {
        this.intervalBeginTime = intervalBeginTime;
    }
}
