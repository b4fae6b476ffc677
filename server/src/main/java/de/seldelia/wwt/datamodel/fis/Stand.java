/*
 * Maps a row of the stand table to an entity with an id, a name, a description and a tenant id,
 * and declares named queries that look stands up by name, id or tenant. The tenant is reached
 * through a read-only association on the same column, so only setTenantId changes which tenant is
 * stored. Equality and hashing use the four column values and never the association.
 */
package de.seldelia.wwt.datamodel.fis;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.tenant.Tenant;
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
 * A parking stand of the airport, per tenant.
 */
@Entity
@Table(name = "stand")
@NamedQueries({
	// Queries that take :tenantIds bind it as a collection. findStandByName can return several
	// stands when the name exists in more than one of the listed tenants.
	@NamedQuery(name = "Stand.findAllStandStates", query = "SELECT s FROM Stand s WHERE s.tenantId IN (:tenantIds) ORDER BY s.name"),
	@NamedQuery(name = "Stand.findStandByName", query = "SELECT s FROM Stand s WHERE s.name = ?1 AND s.tenantId IN (:tenantIds)"),
	@NamedQuery(name = "Stand.findStandByID", query = "SELECT s FROM Stand s WHERE s.id = ?1"),
	@NamedQuery(name = "Stand.findStandByTenantId", query = "SELECT s FROM Stand s WHERE s.tenantId = ?1 ORDER BY s.name"),
	@NamedQuery(name = "Stand.findStandByNameAndTenantId", query = "SELECT s FROM Stand s WHERE s.name = ?1 AND s.tenantId = ?2") })
public class Stand extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// Hibernate's increment generator assigns this on persist. Until then it is 0, and
	// getPrimaryKey, equals and hashCode all see that 0.
	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private long id;

	@AuditRelevant
	@Column(name = "NAME")
	private String name;

	@AuditRelevant
	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "TENANT_ID")
	private Integer tenantId;

	// Loaded together with the stand. setTenantId does not update it, so getTenant stays null or
	// stale until the stand is read again.
	@ManyToOne(targetEntity = Tenant.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "TENANT_ID", updatable = false, insertable = false)
	private Tenant tenant;

	public Stand() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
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

	public Integer getTenantId() {
		return tenantId;
	}

	public void setTenantId(Integer tenantId) {
		this.tenantId = tenantId;
	}

	public Tenant getTenant() {
		return tenant;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, description, tenantId);
	}

	// Two unsaved stands with the same name, description and tenant id compare equal, because both
	// ids are still 0.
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
		final Stand other = (Stand) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.description, other.description)
			&& Objects.equal(this.tenantId, other.tenantId);
	}

	@Override
	public String toString() {
		// Prints the values without field names, in the order id, name, description, tenant id.
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.description)
			.addValue(this.tenantId)
			.toString();
	}
}
