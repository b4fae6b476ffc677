/*
 * JPA entity for scheduled_job_defn rows. Each row holds a job's name, description, cron
 * expression string, entry point string and enabled flag. Named queries list all jobs by name,
 * fetch the enabled ones, or find jobs by name. The class stores these values as given and parses
 * or checks none of them.
 */
package de.seldelia.wwt.datamodel.scheduledJob;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A scheduled job: the script entry point run at the times of its cron expression, while enabled.
 */
@Entity
@Table(name = "scheduled_job_defn")
@NamedQueries({
	// findEnabled filters on the flag only and applies no order. findByName binds ?1 and can
	// return several jobs, since NAME is not declared unique.
	@NamedQuery(name = "ScheduledJobDefn.findAll", query = "SELECT s FROM ScheduledJobDefn s ORDER BY s.name"),
	@NamedQuery(name = "ScheduledJobDefn.findEnabled", query = "SELECT s FROM ScheduledJobDefn s WHERE s.enabled = true"),
	@NamedQuery(name = "ScheduledJobDefn.findByName", query = "SELECT s FROM ScheduledJobDefn s WHERE s.name = ?1") })
public class ScheduledJobDefn extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// Hibernate's increment generator fills this in on persist; an unsaved job reports 0.
	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@AuditRelevant
	@Column(name = "NAME")
	private String name;

	@AuditRelevant
	@Column(name = "DESCRIPTION")
	private String description;

	// Free text; no cron syntax is checked here, so an invalid expression is saved as is.
	@AuditRelevant
	@Column(name = "CRONEXPR")
	private String cronexpr;

	// Also plain text, with no check of what it names.
	@AuditRelevant
	@Column(name = "ENTRY_POINT")
	private String entryPoint;

	// A primitive, so a new job starts disabled (false) until setEnabled(true) is called.
	@AuditRelevant
	@Column(name = "ENABLED")
	private boolean enabled;

	public ScheduledJobDefn() {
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

	public String getCronexpr() {
		return cronexpr;
	}

	public void setCronexpr(String cronexpr) {
		this.cronexpr = cronexpr;
	}

	public String getEntryPoint() {
		return entryPoint;
	}

	public void setEntryPoint(String entryPoint) {
		this.entryPoint = entryPoint;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	// Every field feeds hash and equality, description included. Two definitions that differ only
	// in description are unequal, and any setter changes the hash.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, description, cronexpr, entryPoint, enabled);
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
		final ScheduledJobDefn other = (ScheduledJobDefn) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.description, other.description)
			&& Objects.equal(this.cronexpr, other.cronexpr)
			&& Objects.equal(this.entryPoint, other.entryPoint)
			&& Objects.equal(this.enabled, other.enabled);
	}

	// Unlike the rule entities, this prints every field, the description included.
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.description)
			.addValue(this.cronexpr)
			.addValue(this.entryPoint)
			.addValue(this.enabled)
			.toString();
	}
}
