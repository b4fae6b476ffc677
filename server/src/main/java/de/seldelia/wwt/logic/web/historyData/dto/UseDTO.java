/*
 * Describes one use interval with begin and end areas; like StateDTO, it keeps the begin area as
 * an attachable read through getArea().
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

/**
 * Extends StateReportDTO by an End Area property.
 */
public class UseDTO extends StateReportDTO {
    private Area endArea;

    public UseDTO(long id, long beginTime, long endTime, long beginReceiveTime, long endReceiveTime,
            long actualBeginTime, long actualEndTime, Area beginArea, Area endArea) {
        super(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime);
        addDTOAttachable(beginArea);
        this.endArea = endArea;
    }

    @Override
    public UseDTO copy() {
        UseDTO copy = new UseDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime,
                actualBeginTime, actualEndTime, getArea(), endArea);
        // Shares the original's attachables collection by reference instead of keeping the one the
        // constructor built.
        copy.attachables = this.attachables;
        return copy;
    }

    @Override
    public boolean correctTimes(long beginTime, long endTime) {
        boolean corrected = false;
        if (this.beginTime < beginTime || this.endTime > endTime) {
            if (this.beginTime < beginTime) {
                this.beginTime = beginTime;
            }
            if (this.endTime > endTime) {
                this.endTime = endTime;
            }
            corrected = true;
        }
        return corrected;
    }

    public Area getBeginArea() {
        return getArea();
    }

    public void setEndArea(Area endArea) {
        this.endArea = endArea;
    }

    public Area getEndArea() {
        return endArea;
    }
}
