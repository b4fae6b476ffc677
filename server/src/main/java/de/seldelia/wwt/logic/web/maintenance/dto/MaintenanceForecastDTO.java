/*
 * Bundles the maintenance forecast of one unit for the web layer, on top of the unit data passed
 * to UnitDTO. It holds runtime figures, the nearest due date with its day count and overdue flag,
 * the next and all applicable maintenance types, and a sorted set of per-type MaintenanceDueDate
 * predictions. The constructor stores everything as given, except the next maintenance type, which
 * it reduces to its name.
 */
package de.seldelia.wwt.logic.web.maintenance.dto;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.maintenance.MaintenanceDueDate;

import java.util.List;
import java.util.TreeSet;

public class MaintenanceForecastDTO extends UnitDTO {

	Integer totalRuntime;
	Integer availableRuntime;
	boolean overdue;
	Float averageRuntime;
	Integer daysToMaintenance;
	Long dateForMaintenance;
	String nextMaintenanceTypeString;
	List<MaintenanceType> maintenanceTypes;
	/**
	 * Kept in the order of MaintenanceDueDate.compareTo: earliest due date first, undated entries
	 * last. A TreeSet treats entries that compare as 0 as one element. So two predictions with
	 * equal (or both missing) due dates and equal or missing type ids are kept only once.
	 */
	TreeSet<MaintenanceDueDate> dueDateList;
	Integer maintenanceAtHours;

	public MaintenanceForecastDTO(UnitDTO unitDTO, Integer totalRuntime, Integer availableRuntime, Integer maintenanceAtHours,
							 boolean overdue, Float averageRuntime, Integer daysToMaintenance, Long dateForMaintenance,
							 MaintenanceType nextMaintenanceType, List<MaintenanceType> maintenanceTypes, TreeSet<MaintenanceDueDate> dueDateList) {
		super(unitDTO);
		this.totalRuntime = totalRuntime;
		this.availableRuntime = availableRuntime;
		this.maintenanceAtHours = maintenanceAtHours;
		this.overdue = overdue;
		this.averageRuntime = averageRuntime;
		this.daysToMaintenance = daysToMaintenance;
		this.dateForMaintenance = dateForMaintenance;
		// Only the name is kept, so a null type leaves the string null rather than failing.
		if (nextMaintenanceType != null) {
			this.nextMaintenanceTypeString = nextMaintenanceType.getName();
		} else {
			this.nextMaintenanceTypeString = null;
		}
		this.maintenanceTypes = maintenanceTypes;
		this.dueDateList = dueDateList;
	}

	public Integer getAvailableRuntime() {
		return availableRuntime;
	}

	public void setAvailableRuntime(Integer availableRuntime) {
		this.availableRuntime = availableRuntime;
	}

	public Float getAverageRuntime() {
		return averageRuntime;
	}

	public void setAverageRuntime(Float averageRuntime) {
		this.averageRuntime = averageRuntime;
	}

	public Long getDateForMaintenance() {
		return dateForMaintenance;
	}

	public void setDateForMaintenance(Long dateForMaintenance) {
		this.dateForMaintenance = dateForMaintenance;
	}

	public Integer getDaysToMaintenance() {
		return daysToMaintenance;
	}

	public void setDaysToMaintenance(Integer daysToMaintenance) {
		this.daysToMaintenance = daysToMaintenance;
	}

	public boolean isOverdue() {
		return overdue;
	}

	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}

	public Integer getTotalRuntime() { return totalRuntime; }

	public void setTotalRuntime(Integer totalRuntime) {
		this.totalRuntime = totalRuntime;
	}

	public List<MaintenanceType> getMaintenanceTypes() {
		return maintenanceTypes;
	}

	public void setMaintenanceTypes(List<MaintenanceType> maintenanceTypes) {
		this.maintenanceTypes = maintenanceTypes;
	}

	public TreeSet<MaintenanceDueDate> getDueDateList() {
		return dueDateList;
	}

	public void setDueDateList(TreeSet<MaintenanceDueDate> dueDateList) {
		this.dueDateList = dueDateList;
	}

	public Integer getMaintenanceAtHours() {
		return maintenanceAtHours;
	}

	public void setMaintenanceAtHours(Integer maintenanceAtHours) {
		this.maintenanceAtHours = maintenanceAtHours;
	}

	public String getMaintenanceTypesString() {
		String str = "";
		// maintenanceTypes must not be null here, since the loop iterates it. Each name is
		// followed by ", " and the last separator is cut off: types A and B give "A, B", and an
		// empty list gives an empty string.
		for (MaintenanceType t : this.maintenanceTypes) {
			str += t.getName() + ", ";
		}
		if (str.endsWith(", ")) {
			str = str.substring(0, str.length() - 2);
		}
		return str;
	}

	public String getNextMaintenanceTypeString() {
		return nextMaintenanceTypeString;
	}

	/**
	 * Takes the display string itself, not a MaintenanceType, because the type object is not kept
	 * after construction.
	 */
	public void setNextMaintenanceType(String nextMaintenanceTypeString) {
		this.nextMaintenanceTypeString = nextMaintenanceTypeString;
	}


}
