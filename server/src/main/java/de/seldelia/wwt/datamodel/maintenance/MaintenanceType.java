/*
 * Maps a maintenance kind to the maintenance_type table, with its name, description and two due
 * intervals (one in runtime hours, one in milliseconds), plus the unit models it applies to. The
 * two named queries list types sorted by name: either all of them, or only those linked to the
 * unit whose id is bound to ?1. Equality, hash code and text form use the five column values and
 * leave the unit model list out, so none of them loads that lazy list.
 */
package de.seldelia.wwt.datamodel.maintenance;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A kind of maintenance, due after a number of runtime hours and/or a time interval, for the units linked to it.
 */
@Entity
@Table(name = "maintenance_type")
@NamedQueries({
	// findByUnit joins each type to its unitModels and keeps the rows where a linked unit has the
	// given unitId. A type with no linked units therefore never appears in its result.
	@NamedQuery(name = "MaintenanceType.findAll", query = "SELECT t FROM MaintenanceType t ORDER BY t.name"),
	@NamedQuery(name = "MaintenanceType.findByUnit", query = "SELECT t FROM MaintenanceType t, IN (t.unitModels) u WHERE u.unitId = ?1 ORDER BY t.name") })
public class MaintenanceType extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// Integer, so it stays null until Hibernate's increment generator assigns one above the
	// highest stored ID on persist; getPrimaryKey returns that null for a new type.
	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private Integer id;

	@AuditRelevant
	@Column(name = "NAME")
	private String name;

	@AuditRelevant
	@Column(name = "DESCRIPTION")
	private String description;

	// Both intervals are boxed and may be null, so a type can carry only one of them. The
	// millisecond value for a one-day interval is 24 * 60 * 60 * 1000 = 86400000.
	@AuditRelevant
	@Column(name = "HOURS_INTERVAL")
	private Integer hoursInterval;

	@AuditRelevant
	@Column(name = "TIME_INTERVAL_MSEC")
	private Long timeIntervalMsec;

	// Inverse side of UnitModel.maintenanceTypes (maintenance_type_x_unit_model).
	@ManyToMany(targetEntity = UnitModel.class, fetch = FetchType.LAZY, mappedBy = "maintenanceTypes")
	private List<UnitModel> unitModels = new ArrayList<UnitModel>();

	public MaintenanceType() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getHoursInterval() {
		return hoursInterval;
	}

	public void setHoursInterval(Integer hoursInterval) {
		this.hoursInterval = hoursInterval;
	}

	public Long getTimeIntervalMsec() {
		return timeIntervalMsec;
	}

	public void setTimeIntervalMsec(Long timeIntervalMsec) {
		this.timeIntervalMsec = timeIntervalMsec;
	}

	public List<UnitModel> getUnitModels() {
		return unitModels;
	}

	public void setUnitModels(List<UnitModel> unitModels) {
		this.unitModels = unitModels;
	}

	// Uses id and the four value columns. Changing any of them while the type sits in a HashSet or
	// as a HashMap key leaves it in the wrong bucket, so lookups miss it.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, description, hoursInterval, timeIntervalMsec);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final MaintenanceType other = (MaintenanceType) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.description, other.description)
			&& Objects.equal(this.hoursInterval, other.hoursInterval)
			&& Objects.equal(this.timeIntervalMsec, other.timeIntervalMsec);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.description)
			.addValue(this.hoursInterval)
			.addValue(this.timeIntervalMsec)
			.toString();
	}
}
