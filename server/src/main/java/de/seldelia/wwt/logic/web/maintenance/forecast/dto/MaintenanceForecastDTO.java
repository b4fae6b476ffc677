package de.seldelia.wwt.logic.web.maintenance.forecast.dto;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitStateDTOBase;

/**
 * The Class MaintenanceForecastDTO.
 */
public class MaintenanceForecastDTO extends UnitStateDTOBase {

	/** The total runtime. */
	long totalRuntime;

	/** The available runtime. */
	long availableRuntime;

	/** The maintenance expired. */
	boolean overdue;

	/** The average runtime. */
	float averageRuntime;

	/** The forecast days to maintenance. */
	int daysToMaintenance;

	/** The forecast dateForMaintenance. */
	long dateForMaintenance;

	/**
	 * Constructor with all forecast values
	 * 
	 * @param unitModelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 * @param totalRuntime
	 * @param availableRuntime
	 * @param overdue
	 * @param averageRuntime
	 * @param daysToMaintenance
	 * @param dateForMaintenance
	 */
	public MaintenanceForecastDTO(UnitModel unitModelValue, UnitIdentity unitIdentityValue,
			UnitTypeIdentity unitTypeIdentityValue, long totalRuntime, long availableRuntime, boolean overdue,
			float averageRuntime, int daysToMaintenance, long dateForMaintenance) {
		// The unit values go to the base class. This class only adds the forecast figures.
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
		// The fields have package access, so classes in this package can bypass the accessors. Any
		// rule added to a setter does not bind them.
		this.totalRuntime = totalRuntime;
		this.availableRuntime = availableRuntime;
		this.overdue = overdue;
		// A float holds whole numbers exactly only up to 16,777,216. Larger averages are rounded;
		// 16,777,217 is stored as 16,777,216.
		this.averageRuntime = averageRuntime;
		this.daysToMaintenance = daysToMaintenance;
		this.dateForMaintenance = dateForMaintenance;
	}

	/**
	 * Constructor with the unit values only
	 * 
	 * @param unitModelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 */
	public MaintenanceForecastDTO(UnitModel unitModelValue, UnitIdentity unitIdentityValue,
			UnitTypeIdentity unitTypeIdentityValue) {
		// The forecast fields keep Java defaults until the setters fill them: runtimes, days and
		// date are 0, averageRuntime is 0.0 and overdue is false.
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
	}

	/**
	 * Gets the available runtime.
	 *
	 * @return the availableRuntime
	 */
	public long getAvailableRuntime() {
		return availableRuntime;
	}

	/**
	 * Sets the available runtime.
	 *
	 * @param availableRuntime
	 *            the availableRuntime to set
	 */
	public void setAvailableRuntime(long availableRuntime) {
		this.availableRuntime = availableRuntime;
	}

	/**
	 * Gets the average runtime.
	 *
	 * @return the averageRuntime
	 */
	public float getAverageRuntime() {
		return averageRuntime;
	}

	/**
	 * Sets the average runtime.
	 *
	 * @param averageRuntime
	 *            the averageRuntime to set
	 */
	public void setAverageRuntime(float averageRuntime) {
		this.averageRuntime = averageRuntime;
	}

	/**
	 * Gets the dateForMaintenance.
	 *
	 * @return the dateForMaintenance
	 */
	public long getDateForMaintenance() {
		// Returned as set; this class does no conversion of the stored value.
		return dateForMaintenance;
	}

	/**
	 * Sets the dateForMaintenance.
	 *
	 * @param dateForMaintenance
	 *            the dateForMaintenance
	 */
	public void setDateForMaintenance(long dateForMaintenance) {
		this.dateForMaintenance = dateForMaintenance;
	}

	/**
	 * Gets the days to maintenance.
	 *
	 * @return the daysToMaintenance
	 */
	public int getDaysToMaintenance() {
		return daysToMaintenance;
	}

	/**
	 * Sets the days to maintenance.
	 *
	 * @param daysToMaintenance
	 *            the daysToMaintenance to set
	 */
	public void setDaysToMaintenance(int daysToMaintenance) {
		// An int, unlike the long runtime fields. Values above 2,147,483,647 must be capped or
		// converted by the caller.
		this.daysToMaintenance = daysToMaintenance;
	}

	/**
	 * Checks if is maintenance expired.
	 *
	 * @return the overdue
	 */
	public boolean isOverdue() {
		// Returned exactly as set. It is not derived from availableRuntime or daysToMaintenance
		// here.
		return overdue;
	}

	/**
	 * Sets the maintenance expired.
	 *
	 * @param overdue
	 *            the overdue to set
	 */
	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}

	/**
	 * Gets the total runtime.
	 *
	 * @return the totalRuntime
	 */
	public long getTotalRuntime() {
		return totalRuntime;
	}

	/**
	 * Sets the total runtime.
	 *
	 * @param totalRuntime
	 *            the totalRuntime to set
	 */
	public void setTotalRuntime(long totalRuntime) {
		this.totalRuntime = totalRuntime;
	}

}
