/*
 * Tenant rows in the tenant table are looked up by name, id or IATA code, or listed in full sorted
 * by name, through the named queries declared on the class. The id is generated on persist.
 * equals, hashCode and toString all use the same four columns, so two instances with the same
 * values count as the same tenant.
 */
package de.seldelia.wwt.datamodel.tenant;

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
 * A tenant (one airport operator). Tenant-aware entities carry its id in TENANT_ID.
 */
@Entity
@Table(name = "tenant")
@NamedQueries({
	// Each lookup below takes one positional parameter ?1, compared for exact equality.
	@NamedQuery(name = "Tenant.findAllTenants", query = "SELECT t FROM Tenant t ORDER BY t.name"),
	@NamedQuery(name = "Tenant.findTenantByName", query = "SELECT t FROM Tenant t WHERE t.name = ?1"),
	@NamedQuery(name = "Tenant.findTenantByID", query = "SELECT t FROM Tenant t WHERE t.id = ?1"),
	@NamedQuery(name = "Tenant.findTenantByIATA", query = "SELECT t FROM Tenant t WHERE t.iata = ?1") })
public class Tenant extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// The increment strategy makes Hibernate assign the next value above the highest known id, so
	// callers normally leave id unset before persisting.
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
	@Column(name = "IATA")
	private String iata;

	@AuditRelevant
	@Column(name = "TIMEZONE")
	private String timezone;

	public Tenant() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		// The int id is autoboxed to an Integer.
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

	public String getIata() {
		return iata;
	}

	public void setIata(String iata) {
		this.iata = iata;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public int hashCode() {
		// All four columns feed the hash, so any setter call changes it; do not modify an instance
		// while it is held in a HashSet or used as a HashMap key.
		return Objects.hashCode(id, name, iata, timezone);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Only objects of exactly the same runtime class can be equal, so a subclass instance
		// never equals a plain Tenant.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Tenant other = (Tenant) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.iata, other.iata)
			&& Objects.equal(this.timezone, other.timezone);
	}

	@Override
	public String toString() {
		// Values are positional, without field names; a new tenant with id 3 prints as "Tenant{3,
		// null, null, null}".
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.iata)
			.addValue(this.timezone)
			.toString();
	}
}
