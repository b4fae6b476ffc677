/*
 * Carries one state interval of a unit within a state model: the state id, the state id that
 * follows it, a remark, begin and end areas, and trust flags for both ends. The begin area is not
 * a field of its own. The constructor hands it to addDTOAttachable, and getArea(), getBeginArea()
 * and getBeginAreaName() read it back. mergeWithStateDTO lets consecutive intervals be joined by
 * taking the end data from the interval that follows.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

/**
 * extends the StateReportDTO by properties to display the State Dashboard view information.
 */
public class StateDTO extends StateReportDTO {
    protected int stateId;
    protected int stateModelId;
    protected int stateIdAfter;
    protected String remark;

    protected boolean beginTrusted;
    protected boolean endTrusted;

    protected Area endArea;

    @Override
    public StateDTO copy() {
        // The begin area comes from getArea(), so the copy rebuilds it through the constructor in
        // the same way as the original.
        StateDTO copy = new StateDTO(id, beginTime, endTime, beginReceiveTime,
                endReceiveTime, actualBeginTime, actualEndTime,
                stateId, stateIdAfter, stateModelId, remark, getArea(), endArea, beginTrusted, endTrusted);
        // Replaces the copy's attachables with the original's reference, so both objects share one
        // attachables collection and a change made through either is seen by the other.
        copy.attachables = this.attachables;
        return copy;
    }

    /**
     * The parameter order is stateId, stateIdAfter, stateModelId, which differs from the field
     * order, so positional callers must follow this signature.
     */
    public StateDTO(long id, long beginTime, long endTime, long beginReceiveTime, long endReceiveTime,
                    long actualBeginTime, long actualEndTime, int stateId, int stateIdAfter,
                    int stateModelId, String remark, Area beginArea, Area endArea, boolean beginTrusted, boolean endTrusted) {
        super(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime);
        this.stateId = stateId;
        this.stateIdAfter = stateIdAfter;
        this.stateModelId = stateModelId;
        this.remark = remark;
        addDTOAttachable(beginArea);
        this.endArea = endArea;
        this.beginTrusted = beginTrusted;
        this.endTrusted = endTrusted;
    }

    /**
     * Merges the following StateDTO's properties into its StateDTO: 
     * - End Area
     * - End Trust Value
     * - End Time
     * 
     * @param dto The following StateDTO.
     */
    public void mergeWithStateDTO(StateDTO dto){
        // Copies the next interval's begin values into this interval's end values. For example, if
        // this interval begins at 10:00 in area A and the next begins at 11:00 in area B with
        // trust true, this one now ends at 11:00 in B with endTrusted true; stateIdAfter is left
        // unchanged.
        this.endArea = dto.getArea();
        this.endTrusted = dto.isBeginTrusted();
        this.endTime = dto.getBeginTime();
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public int getStateIdAfter() {
        return stateIdAfter;
    }

    public void setStateIdAfter(int stateIdAfter) {
        this.stateIdAfter = stateIdAfter;
    }

    public int getStateModelId() {
        return stateModelId;
    }

    public void setStateModelId(int stateModelId) {
        this.stateModelId = stateModelId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Area getEndArea() {
        return endArea;
    }

    public Area getBeginArea() {
        return getArea();
    }

    public String getEndAreaName() {
        // Returns null when no end area is set, so callers must handle a missing name.
        if (endArea != null) {
            return endArea.getName();
        }
        return null;
    }

    public String getBeginAreaName() {
        if (getArea() != null) {
            return getArea().getName();
        }
        return null;
    }

    public void setEndArea(Area endArea) {
        this.endArea = endArea;
    }

    public void setBeginTrusted(boolean beginTrusted) {
        this.beginTrusted = beginTrusted;
    }

    public boolean isBeginTrusted() {
        return beginTrusted;
    }

    public void setEndTrusted(boolean endTrusted) {
        this.endTrusted = endTrusted;
    }

    public boolean isEndTrusted() {
        return endTrusted;
    }

}
