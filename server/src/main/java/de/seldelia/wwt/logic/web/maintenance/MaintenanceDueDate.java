/*
 * Predicts when one maintenance type falls due for a unit and whether it is already overdue. The
 * prediction comes either from remaining runtime hours divided by the average daily runtime, or
 * from a fixed due timestamp. Each constructor fills the day count, due date and trigger reason,
 * then the shared checkOverdue step sets overdue results to zero days at the caller-supplied
 * instant dateTimeNow. compareTo orders instances by due date with undated ones last, so they can
 * sit in a sorted set.
 */
package de.seldelia.wwt.logic.web.maintenance;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import org.joda.time.DateTime;

public class MaintenanceDueDate implements Comparable<MaintenanceDueDate> {

	/**
	 * 86,400,000; the product is computed in int arithmetic, fits, and then widens to long.
	 */
	private static final long MSEC_PER_DAY = 1000 * 60 * 60 * 24;

	/**
	 * Set only by the hours constructor, so it stays null for time-based instances; checkOverdue
	 * treats any value at or below zero as overdue.
	 */
	private Integer availableRuntime;

	private Integer maintenanceAtHours;

	private boolean overdue;

	private Integer daysToMaintenance;

	private Long dateForMaintenance;

	private UnitModel unitModel;

	private MaintenanceType maintenanceType;

	private Maintenance.TriggerReason triggerReason;

	private DateTime dateTimeNow;

	public MaintenanceDueDate(final float averageRuntimeHours, final Integer availableRuntimeHours,
			final Integer maintenanceAtHours, final DateTime dateTimeNow, final UnitModel unitModel,
			final MaintenanceType maintenanceType) {
		this.availableRuntime = availableRuntimeHours;
		this.maintenanceAtHours = maintenanceAtHours;
		this.unitModel = unitModel;
		this.maintenanceType = maintenanceType;
		this.dateTimeNow = dateTimeNow;

		if (availableRuntimeHours != null) {
			this.triggerReason = Maintenance.TriggerReason.HOURS;
			if (availableRuntimeHours < 0) {
				// maintenance is overdue; it is due now
				this.overdue = true;
				this.daysToMaintenance = 0;
				this.dateForMaintenance = dateTimeNow.getMillis();
			} else if (averageRuntimeHours != 0) {
				// unit is running; calculate in how many days the maintenance will be due
				this.daysToMaintenance =
						Math.round(availableRuntimeHours.floatValue() / averageRuntimeHours);
				// Example: 50 hours left at an average of 8 hours per day gives 6.25, rounded to 6
				// days. With exactly 0 hours left the result is 0 days, and checkOverdue then
				// marks it overdue.
				this.dateForMaintenance = dateTimeNow.plusDays(this.daysToMaintenance).getMillis();

				checkOverdue();
			} else {
				// no average runtime, therefore we can not predict when maintenance is due
				this.daysToMaintenance = null;
				this.dateForMaintenance = null;
				// No prediction exists, so the trigger reason is cleared too; overdue keeps its
				// default false here and in the null-hours branch.
				this.triggerReason = null;
			}
		} else {
			// no available runtime; we can not predict when this maintenance type is due
			this.daysToMaintenance = null;
			this.dateForMaintenance = null;
			this.triggerReason = null;
		}
	}

	public MaintenanceDueDate(final Long dateForMaintenance, final UnitModel unitModel,
			final MaintenanceType maintenanceType, final DateTime dateTimeNow) {
		this.triggerReason = Maintenance.TriggerReason.TIME;
		this.dateForMaintenance = dateForMaintenance;
		this.unitModel = unitModel;
		this.maintenanceType = maintenanceType;
		this.dateTimeNow = dateTimeNow;
		// Converts the millisecond difference to days, rounded to nearest: a due time 36 hours
		// ahead gives 1.5, rounded to 2 days. dateForMaintenance must not be null, since
		// longValue() is called on it.
		this.daysToMaintenance =
				Math.round(1.0F / MSEC_PER_DAY * (dateForMaintenance.longValue() - dateTimeNow.getMillis()));
		this.checkOverdue();
	}

	/**
	 * Determines, if maintenance is overdue and updates this.
	 */
	private void checkOverdue() {
		// availableRuntime is null for time-based instances, so only the date test applies to
		// them.
		this.overdue = (this.availableRuntime != null && this.availableRuntime <= 0)
				|| (this.dateForMaintenance != null && this.dateForMaintenance <= dateTimeNow.getMillis());
		// An overdue forecast shows zero days and the reference instant rather than a negative
		// count or a past date.
		if (this.overdue) {
			this.daysToMaintenance = 0;
			this.dateForMaintenance = this.dateTimeNow.getMillis();
		}
	}


	public UnitModel getUnitModel() {
		return unitModel;
	}

	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	public Integer getAvailableRuntime() {
		return availableRuntime;
	}

	/**
	 * Stores the value only; overdue, daysToMaintenance and dateForMaintenance are not recomputed.
	 */
	public void setAvailableRuntime(Integer availableRuntime) {
		this.availableRuntime = availableRuntime;
	}

	public boolean isOverdue() {
		return overdue;
	}

	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}

	public Integer getDaysToMaintenance() {
		return daysToMaintenance;
	}

	public void setDaysToMaintenance(Integer daysToMaintenance) {
		this.daysToMaintenance = daysToMaintenance;
	}

	public Long getDateForMaintenance() {
		return dateForMaintenance;
	}

	public void setDateForMaintenance(Long dateForMaintenance) {
		this.dateForMaintenance = dateForMaintenance;
	}

	public MaintenanceType getMaintenanceType() {
		return maintenanceType;
	}

	public void setMaintenanceType(MaintenanceType maintenanceType) {
		this.maintenanceType = maintenanceType;
	}

	public Maintenance.TriggerReason getTriggerReason() {
		return triggerReason;
	}

	public void setTriggerReason(Maintenance.TriggerReason triggerReason) {
		this.triggerReason = triggerReason;
	}

	public Integer getMaintenanceAtHours() {
		return maintenanceAtHours;
	}

	public void setMaintenanceAtHours(Integer maintenanceAtHours) {
		this.maintenanceAtHours = maintenanceAtHours;
	}

	@Override
	public int compareTo(MaintenanceDueDate o) {
		// Sorts by due date in ascending order, so undated instances come after every dated one.
		// Equal dates and undated pairs fall back to the maintenance type id, and a missing id
		// yields 0.
		if (this.dateForMaintenance == null && o.dateForMaintenance == null) {
			// none of the objects has a date for the next maintenance; order by maintenance type id
			if (this.maintenanceType.getId() != null && o.maintenanceType.getId() != null) {
				return this.maintenanceType.getId().compareTo(o.maintenanceType.getId());
			}
			return 0;
		} else if (this.dateForMaintenance == null) {
			// the object to compare has a date for the next maintenance (but this does not); return this object as
			// greater
			return 1;
		} else if (o.dateForMaintenance == null) {
			// this object has a date for the next maintenance (but the one to compare with does not); return this object
			// as less
			return -1;
		} else if (this.dateForMaintenance > o.dateForMaintenance) {
			return 1;
		} else if (this.dateForMaintenance < o.dateForMaintenance) {
			return -1;
		} else {
			// same date for the next maintenance; compare maintenance types
			if (this.maintenanceType == null || o.maintenanceType == null) {
				return 0;
			} else if (this.maintenanceType.getId() == null || o.maintenanceType.getId() == null) {
				return 0;
			} else {
				return this.maintenanceType.getId().compareTo(o.maintenanceType.getId());
			}
		}
	}

	@Override
	public int hashCode() {
		// maintenanceAtHours and dateTimeNow are left out here and in equals, so instances that
		// differ only in these fields count as equal.
		return Objects
				.hashCode(availableRuntime, overdue, daysToMaintenance, dateForMaintenance, unitModel, maintenanceType,
						triggerReason);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MaintenanceDueDate other = (MaintenanceDueDate) obj;
		return Objects.equal(this.availableRuntime, other.availableRuntime) && Objects.equal(this.overdue, other.overdue)
				&& Objects.equal(this.daysToMaintenance, other.daysToMaintenance) &&
				Objects.equal(this.dateForMaintenance, other.dateForMaintenance) &&
				Objects.equal(this.unitModel, other.unitModel) && Objects.equal(this.maintenanceType, other.maintenanceType) &&
				Objects.equal(this.triggerReason, other.triggerReason);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(this.availableRuntime).addValue(this.overdue)
				.addValue(this.daysToMaintenance).addValue(this.dateForMaintenance).addValue(this.unitModel)
				.addValue(this.maintenanceType).addValue(this.triggerReason).toString();
	}
}
