/*
 * Records one maintenance execution for a unit. Each record holds its type, execution timestamp,
 * operating hours, description, duration and the reason it was triggered. The named queries fetch
 * executions by unit, by unit list or by time window. They also aggregate the latest execution
 * date and the highest hours per unit and type, or find one execution by unit, type and exact
 * date. Every time-window query also returns rows whose executedDate is 0, whatever the window. A
 * primitive long that is never set therefore leaves a record in every window result.
 */
package de.seldelia.wwt.datamodel.maintenance;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

//@formatter:off
@Entity
@Table(name = "maintenance")
@NamedQueries({
		// Time windows are half-open, covering executedDate from ?2 up to but excluding ?3. For
		// example, ?2=100 and ?3=200 match dates 100 through 199 plus any row with date 0. The MAX
		// queries return null when the unit has no execution of that type.
		@NamedQuery(
				name = "Maintenance.findByUnitIdAndTimePeriod",
				query = "SELECT m FROM Maintenance m WHERE unitModel.unitId=?1 " + "AND ((executedDate>=?2 AND executedDate<?3) " + "OR executedDate=0)"),
		@NamedQuery(
				name = "Maintenance.findByUnitListAndTimePeriod",
				query = "SELECT m FROM Maintenance m WHERE unitModel.unitId IN (?1) "
						+ "AND ((executedDate>=?2 AND executedDate<?3) " + "OR executedDate=0) "),
		@NamedQuery(
				name = "Maintenance.findByTimePeriod",
				query = "SELECT m FROM Maintenance m WHERE ((executedDate>=?1 AND executedDate<?2) "
						+ "OR executedDate=0)"),
		@NamedQuery(
				name = "Maintenance.findLatestByUnitIdAndType",
				query = "SELECT MAX(m.executedDate) FROM Maintenance m WHERE unitModel.unitId=?1 " + "AND maintenanceType.id=?2"),
		@NamedQuery(
				name = "Maintenance.findMaxHoursByUnitIdAndType",
				query = "SELECT MAX(m.hours) FROM Maintenance m WHERE unitModel.unitId=?1 " + "AND maintenanceType.id=?2"),
		@NamedQuery(
				name = "Maintenance.findByUnitIdTypeAndExecDate",
				query = "SELECT m FROM Maintenance m WHERE unitModel.unitId=?1 AND maintenanceType.id=?2 and executedDate=?3"),
		@NamedQuery(
				name = "Maintenance.findMaintenanceExecutionsOfType",
				query = "SELECT m FROM Maintenance m WHERE maintenanceType.id=?1") })
// @formatter:on
public class Maintenance extends EntityBase {

	// The column has no @Enumerated, so JPA stores the ordinal by default: HOURS is 0 and TIME is
	// 1. Reordering or inserting constants would change the meaning of stored rows.
	public enum TriggerReason {
		HOURS, TIME
	}

	// @formatter:on

	@Id
	@Column(name = "id")
	@GenericGenerator(
			name = "incrementer",
			strategy = "increment")
	@GeneratedValue(
			generator = "incrementer")
	private Integer id;

	// The type is fetched eagerly, so loading a Maintenance also loads its MaintenanceType.
	@ManyToOne(
			targetEntity = MaintenanceType.class, 
			fetch = FetchType.EAGER)
	@JoinColumn(
			name = "MAINTENANCE_TYPE_ID")
	private MaintenanceType maintenanceType;

	// A primitive, so an unset value is 0. The named queries treat 0 as matching every time
	// window.
	@Column(
			name = "EXECUTED_DATE")
	private long executedDate;

	// Required (optional = false) and loaded lazily. The queries filter on its unitId.
	@ManyToOne(
			targetEntity = UnitModel.class, 
			fetch = FetchType.LAZY,
			optional = false)
	@JoinColumn(
			name = "UNIT_ID")
	private UnitModel unitModel;

	// Nullable. findMaxHoursByUnitIdAndType aggregates this column with MAX.
	@Column(
			name = "HOURS")
	private Integer hours;

	@Column(
			name = "DESCRIPTION")
	private String description;

	@Column(
			name = "DURATION")
	private Integer duration;

	@Column(
			name = "TRIGGER_REASON")
	private TriggerReason triggerReason;

	/**
	 * No primary name field.
	 */
	public String getName() {
		// Always returns null because the entity has no natural name.
		return null;
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public MaintenanceType getMaintenanceType() {
		return maintenanceType;
	}

	public void setMaintenanceType(final MaintenanceType maintenanceType) {
		this.maintenanceType = maintenanceType;
	}

	public long getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(final long executedDate) {
		this.executedDate = executedDate;
	}

	public UnitModel getUnitModel() {
		return unitModel;
	}

	public void setUnitModel(final UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	public Integer getHours() {
		return hours;
	}

	public void setHours(final Integer hours) {
		this.hours = hours;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(final Integer duration) {
		this.duration = duration;
	}

	public TriggerReason getTriggerReason() {
		return triggerReason;
	}

	public void setTriggerReason(final TriggerReason triggerReason) {
		this.triggerReason = triggerReason;
	}

	// Hashes the related MaintenanceType and UnitModel objects too, so the result depends on their
	// own hashCode. Every field is mutable, so changing one after the object is put in a
	// hash-based collection makes it unfindable there.
	@Override
	public int hashCode() {
		return Objects.hashCode(
				id,
				maintenanceType,
				executedDate,
				unitModel,
				hours,
				description,
				duration,
				triggerReason);
	}

	// Compares every field, including the related entities through their own equals. The getClass
	// check rejects any subclass or proxy type that differs from this class.
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Maintenance other = (Maintenance) obj;
		// field comparison
		return Objects.equal(this.id, other.id)
				&& Objects.equal(this.maintenanceType, other.maintenanceType)
				&& Objects.equal(this.executedDate, other.executedDate)
				&& Objects.equal(this.unitModel, other.unitModel)
				&& Objects.equal(this.hours, other.hours)
				&& Objects.equal(this.description, other.description)
				&& Objects.equal(this.duration, other.duration)
				&& Objects.equal(this.triggerReason, other.triggerReason);
	}

	// Leaves out unitModel, so printing does not touch the lazily loaded unit.
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(this.id)
				.addValue(this.maintenanceType)
				.addValue(this.executedDate)
				.addValue(this.hours)
				.addValue(this.description)
				.addValue(this.duration)
				.addValue(this.triggerReason)
				.toString();
	}
}
