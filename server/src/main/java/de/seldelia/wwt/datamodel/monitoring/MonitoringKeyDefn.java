/*
 * Maps a monitoring key to the monitoring_key_defn table, with its name, description, the unit
 * string its values are given in, and the id of its group. The group link is written only through
 * monitoringGroupDefnId; the group object is loaded eagerly with every key but only reads that
 * same column. The named queries find keys by id, name, group id or unit string, each bound to ?1.
 * Equality, hash code and text form use the five column fields, not the group object.
 */
package de.seldelia.wwt.datamodel.monitoring;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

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

/**
 * A monitored quantity (key) of a monitoring group, with the unit its values are given in.
 */
@Entity
@Table(name = "monitoring_key_defn")
@NamedQueries({
	// In findByMonitoringGroupId the parameter is compared to a nullable column. Under SQL rules,
	// binding null matches no row, so this query cannot list the keys that have no group.
	@NamedQuery(name = "MonitoringKeyDefn.findById", query = "SELECT m FROM MonitoringKeyDefn m WHERE m.id = ?1"),
	@NamedQuery(name = "MonitoringKeyDefn.findByName", query = "SELECT m FROM MonitoringKeyDefn m WHERE m.name = ?1"),
	@NamedQuery(name = "MonitoringKeyDefn.findByMonitoringGroupId", query = "SELECT m FROM MonitoringKeyDefn m WHERE m.monitoringGroupDefnId = ?1"),
	@NamedQuery(name = "MonitoringKeyDefn.findByUnit", query = "SELECT m FROM MonitoringKeyDefn m WHERE m.unit = ?1") })
public class MonitoringKeyDefn extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@AuditRelevant
	@Column(name = "name")
	private String name;

	@AuditRelevant
	@Column(name = "description")
	private String description;

	@AuditRelevant
	@Column(name = "unit")
	private String unit;

	// Integer, so a key can have no group. A null here is stored as NULL, and monitoringGroupDefn
	// is null after loading.
	@AuditRelevant
	@Column(name = "monitoring_group_defn_id")
	private Integer monitoringGroupDefnId;

	// Because the fetch is EAGER, loading a key also loads its group, and this holds for every row
	// returned by the named queries.
	@ManyToOne(targetEntity = MonitoringGroupDefn.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "monitoring_group_defn_id", updatable = false, insertable = false)
	private MonitoringGroupDefn monitoringGroupDefn;

	public MonitoringKeyDefn() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Integer getMonitoringGroupDefnId() {
		return monitoringGroupDefnId;
	}

	public void setMonitoringGroupDefnId(Integer monitoringGroupDefnId) {
		this.monitoringGroupDefnId = monitoringGroupDefnId;
	}

	// Reflects the stored column. After setMonitoringGroupDefnId, this still returns the
	// previously loaded group until the key is loaded again.
	public MonitoringGroupDefn getMonitoringGroupDefn() {
		return monitoringGroupDefn;
	}

	// Uses the group id rather than the group object, so hashing never depends on whether or what
	// group was loaded.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, description, unit, monitoringGroupDefnId);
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
		final MonitoringKeyDefn other = (MonitoringKeyDefn) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.description, other.description)
			&& Objects.equal(this.unit, other.unit)
			&& Objects.equal(this.monitoringGroupDefnId, other.monitoringGroupDefnId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.description)
			.addValue(this.unit)
			.addValue(this.monitoringGroupDefnId)
			.toString();
	}
}
