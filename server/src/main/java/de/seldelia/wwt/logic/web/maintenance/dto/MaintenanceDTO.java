/*
 * Carries one maintenance record of a unit to the web layer, on top of the unit data passed to
 * UnitDTO. The execution time is held both as epoch milliseconds and as a Date. The constructor
 * and both setters keep the two in step, with 0 mapping to a null Date and back.
 */
package de.seldelia.wwt.logic.web.maintenance.dto;

import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.Date;

public class MaintenanceDTO extends UnitDTO {
	private Integer id;

	private MaintenanceType maintenanceType;

	private long executedTimestamp;
	
	private Date executedDate;

	private Integer hours;

	private String description;

	private Integer duration;

	private Maintenance.TriggerReason triggerReason;

	/**
	 * Not set by the constructor, so it stays false until setOverdue is called; the same holds for
	 * executed.
	 */
	private boolean overdue;

	private boolean executed;

	public MaintenanceDTO(Integer id, UnitDTO unitDTO, MaintenanceType maintenanceType, long executedTimestamp,
						  Integer hours, String description, Integer duration, Maintenance.TriggerReason triggerReason) {
		super(unitDTO);
		this.id = id;
		this.maintenanceType = maintenanceType;
		this.executedTimestamp = executedTimestamp;
		// A timestamp of 0 means no execution time, so no Date is created for it; any other value,
		// including a negative one, becomes a Date.
		this.executedDate = executedTimestamp == 0 ? null : new Date(executedTimestamp);
		this.hours = hours;
		this.description = description;
		this.duration = duration;
		this.triggerReason = triggerReason;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public MaintenanceType getMaintenanceType() {
		return maintenanceType;
	}

	public void setMaintenanceType(MaintenanceType maintenanceType) {
		this.maintenanceType = maintenanceType;
	}

	public long getExecutedTimestamp() {
		return executedTimestamp;
	}

	public void setExecutedTimestamp(long executedTimestamp) {
		this.executedTimestamp = executedTimestamp;
		// Without this line, getExecutedDate would keep returning the old time after the timestamp
		// changes.
		this.executedDate = executedTimestamp == 0 ? null : new Date(executedTimestamp);
	}

	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
		// Clearing the Date stores 0 in the timestamp, the reverse of the constructor's rule.
		this.executedTimestamp = executedDate == null ? 0 : executedDate.getTime();
	}

	public Integer getHours() {
		return hours;
	}

	public void setHours(Integer hours) {
		this.hours = hours;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Maintenance.TriggerReason getTriggerReason() {
		return triggerReason;
	}

	public void setTriggerReason(Maintenance.TriggerReason triggerReason) {
		this.triggerReason = triggerReason;
	}


	public boolean isOverdue() {
		return overdue;
	}

	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}


	public boolean isExecuted() {
		return executed;
	}

	public void setExecuted(boolean executed) {
		this.executed = executed;
	}

}
