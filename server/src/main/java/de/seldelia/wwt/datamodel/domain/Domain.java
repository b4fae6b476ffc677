/*
 * Maps a named configuration domain to cfg_domain, with an incremented int id and a unique,
 * non-null name. Properties point to a domain through their own domain id, and the property list
 * held here is the inverse side, used for lazy loading and remove cascading.
 */
package de.seldelia.wwt.datamodel.domain;

import com.google.common.base.Objects;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.configuration.ConfigurationProperty;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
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
 * Top of the configuration hierarchy <code>Domain --> ConfigurationGroup --> ConfigurationProperty</code>.
 * Properties without a domain are the defaults.
 */
@Entity
@Table(name = "cfg_domain")
@NamedQueries({
	// deleteByPk is a bulk JPQL delete, which bypasses the REMOVE cascade below, so properties
	// pointing at that domain are not deleted by it.
	@NamedQuery(name = "domain_findAll", query = "SELECT d FROM Domain d ORDER BY d.name"),
	@NamedQuery(name = "domain_findByName", query = "SELECT d FROM Domain d WHERE d.name = ?1"),
	@NamedQuery(name = "domain_deleteByPk", query = "DELETE FROM Domain d WHERE d.id = ?1") })
public class Domain extends EntityBase {

	private static final long serialVersionUID = 1L;

	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@Column(name = "NAME", nullable = false, unique = true)
	private String name;

	// Adding to this list writes nothing, since PK_DOMAIN is stored only from each property's
	// domain id. Removing the domain through the entity manager also removes every listed
	// property.
	@OneToMany(targetEntity = ConfigurationProperty.class, fetch = FetchType.LAZY, cascade = { CascadeType.REMOVE }, mappedBy = "domain")
	private List<ConfigurationProperty> configurationProperties = new ArrayList<ConfigurationProperty>();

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

	public Domain() {
		// Empty
	}

	public Domain(String name) {
		this.name = name;
	}

	// id is 0 until the increment generator assigns it on persist, so a new Domain's hash changes
	// at that point.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name);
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
		final Domain other = (Domain) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.toString();
	}
}
