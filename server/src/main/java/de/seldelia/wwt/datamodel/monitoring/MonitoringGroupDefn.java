/*
 * Maps a monitoring group to the monitoring_group_defn table, with its name, description and type
 * string, and lists the key definitions that point to it. The named queries look groups up by id,
 * name or type, each bound to ?1, or list all of them sorted by name. Equality, hash code and text
 * form use the four column fields and never touch the lazy key list.
 */
package de.seldelia.wwt.datamodel.monitoring;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A group of monitoring keys or signals; type is one of the MonitoringGroupTypes names.
 */
@Entity
@Table(name = "monitoring_group_defn")
@NamedQueries({
	// Nothing in this mapping makes name or type unique, so findByName and findByType can each
	// match several groups; findById matches at most one because id is the primary key.
	@NamedQuery(name = "MonitoringGroupDefn.findAll", query = "SELECT m FROM MonitoringGroupDefn m ORDER BY m.name"),
	@NamedQuery(name = "MonitoringGroupDefn.findById", query = "SELECT m FROM MonitoringGroupDefn m WHERE m.id = ?1"),
	@NamedQuery(name = "MonitoringGroupDefn.findByName", query = "SELECT m FROM MonitoringGroupDefn m WHERE m.name = ?1"),
	@NamedQuery(name = "MonitoringGroupDefn.findByType", query = "SELECT m FROM MonitoringGroupDefn m WHERE m.type = ?1") })
public class MonitoringGroupDefn extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// An unsaved group has id 0 until the increment generator assigns one on persist;
	// getPrimaryKey returns it boxed as an Integer.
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
	@Column(name = "type")
	private String type;

	// Inverse side, mapped by MonitoringKeyDefn.monitoringGroupDefn, so adding to this list stores
	// nothing. A key joins a group through its own monitoringGroupDefnId column.
	@OneToMany(targetEntity = MonitoringKeyDefn.class, mappedBy = "monitoringGroupDefn", fetch = FetchType.LAZY)
	private List<MonitoringKeyDefn> monitoringKeyDefns = new ArrayList<MonitoringKeyDefn>();

	public MonitoringGroupDefn() {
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	// Hashes the mutable column fields, so renaming a group held in a HashSet makes contains miss
	// it.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, description, type);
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
		final MonitoringGroupDefn other = (MonitoringGroupDefn) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.description, other.description)
			&& Objects.equal(this.type, other.type);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.description)
			.addValue(this.type)
			.toString();
	}
}
