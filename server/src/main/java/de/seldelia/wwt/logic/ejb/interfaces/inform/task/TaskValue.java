/*
 * Mutable carrier for one task record read by a TaskReader, converted to and from the persisted
 * Task entity by TaskSessionBean. Times are plain long values, and the timer bean's processTasks
 * treats a start or end time of 0 as unset. The two seldelia process fields are copied by neither
 * conversion and left out of toString.
 */
package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import com.google.common.base.Objects;

public class TaskValue {

	/**
	 * Exposed through getMessageID and setMessageID, whose casing differs from the field; it is an
	 * int while the other numeric fields are long.
	 */
	private int messageId;
	private long timestamp;
	private String staffId;
	private String staffName;
	private String flightNo;
	private String flightPos;
	private long flightAT;
	private long flightET;
	private long flightST;
	private String flightAC;
	private String remarks;
	/**
	 * Must be non-zero for the task to be processed at all; it is also compared for exact equality
	 * with a unit's assignment begin time to recognise the assignment this task opened.
	 */
	private long startTime;
	/**
	 * Once the start time is set, zero here marks a started task and any other value a finished
	 * one.
	 */
	private long endTime;
	private long seldeliaProcessDate;
	private String seldeliaProcessFlag;

	public int getMessageID() {
		return messageId;
	}

	public void setMessageID(int messageID) {
		this.messageId = messageID;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightPos() {
		return flightPos;
	}

	public void setFlightPos(String flightPos) {
		this.flightPos = flightPos;
	}

	public long getFlightAT() {
		return flightAT;
	}

	public void setFlightAT(long flightAT) {
		this.flightAT = flightAT;
	}

	public long getFlightET() {
		return flightET;
	}

	public void setFlightET(long flightET) {
		this.flightET = flightET;
	}

	public long getFlightST() {
		return flightST;
	}

	public void setFlightST(long flightST) {
		this.flightST = flightST;
	}

	public String getFlightAC() {
		return flightAC;
	}

	public void setFlightAC(String flightAC) {
		this.flightAC = flightAC;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getSeldeliaProcessDate() {
		return seldeliaProcessDate;
	}

	public void setSeldeliaProcessDate(long seldeliaProcessDate) {
		this.seldeliaProcessDate = seldeliaProcessDate;
	}

	public String getSeldeliaProcessFlag() {
		return seldeliaProcessFlag;
	}

	public void setSeldeliaProcessFlag(String seldeliaProcessFlag) {
		this.seldeliaProcessFlag = seldeliaProcessFlag;
	}


    @Override
    public String toString() {

        // addValue prints values without their names, so log lines must be read by position in
        // this field order. The seldelia process fields are left out.
        return Objects.toStringHelper(this)
                .addValue(messageId)
                .addValue(timestamp)
                .addValue(staffId)
                .addValue(staffName)
                .addValue(flightNo)
                .addValue(flightPos)
                .addValue(flightAT)
                .addValue(flightET)
                .addValue(flightST)
                .addValue(flightAC)
                .addValue(remarks)
                .addValue(startTime)
                .addValue(endTime)
                .toString();

    }

}
