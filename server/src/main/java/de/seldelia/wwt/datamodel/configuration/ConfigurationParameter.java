/*
 * Maps a global key/value setting to the configuration_parameter table, using the string key as
 * the primary key and storing the value as a large text column. The named queries load either
 * every row or the rows whose key matches a LIKE pattern.
 */
package de.seldelia.wwt.datamodel.configuration;

import com.google.common.base.Objects;
import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A global configuration value, stored under its key (the primary key).
 */
@Entity
@Table(name = "configuration_parameter")
@NamedQueries({
	// The prefix is bound into LIKE unchanged, so the caller adds the wildcard: "mail." matches
	// only that exact key, while "mail.%" matches every key starting with it.
	@NamedQuery(name = "findConfigurationParameterAll", query = "SELECT c FROM ConfigurationParameter c"),
	@NamedQuery(name = "findConfigurationParameterByPrefix", query = "SELECT c FROM ConfigurationParameter c WHERE c.id LIKE :prefix") })
public class ConfigurationParameter extends EntityBase {

	private static final long serialVersionUID = 1L;

	// No generator is declared, so the key must be set through the constructor or setId before
	// persisting.
	@Id
	@Column(name = "PARAMETER_KEY")
	private String id;

	@Lob
	@Column(name = "PARAMETER_VALUE", length = 65535)
	private String parameterValue;

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	@Override
	public String getName() {
		return id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

	public ConfigurationParameter() {
		// Empty
	}

	public ConfigurationParameter(String key, String value) {
		this.id = key;
		this.parameterValue = value;
	}

	// The value takes part in hash and equality, so changing it while the instance sits in a
	// hash-based set or map key breaks lookups.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, parameterValue);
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
		final ConfigurationParameter other = (ConfigurationParameter) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.parameterValue, other.parameterValue);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.parameterValue)
			.toString();
	}
}
