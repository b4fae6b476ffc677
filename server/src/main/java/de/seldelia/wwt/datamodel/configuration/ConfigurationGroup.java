package de.seldelia.wwt.datamodel.configuration;

import de.seldelia.util.jpa.entity.EntityBase;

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
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.GenericGenerator;

/**
 * Entity to setup a configuration hierarchy<br>
 * <code>Domain --> ConfigurationGroup --> ConfigurationProperty</code>
 * <p>
 */
@Entity
@NamedQueries({
	// NAME is unique, so findByName matches at most one row. deleteByPk is a bulk JPQL delete, so
	// it skips the REMOVE cascade to the properties.
	@NamedQuery(name = "configurationGroup_findAll", query = "SELECT c FROM ConfigurationGroup c ORDER BY c.name"),
	@NamedQuery(name = "configurationGroup_findByName", query = "SELECT c FROM ConfigurationGroup c WHERE c.name = ?1"),
	@NamedQuery(name = "configurationGroup_deleteByPk", query = "DELETE FROM ConfigurationGroup c WHERE c.id = ?1")
	})
@Table(name = "cfg_group", uniqueConstraints = {
		@UniqueConstraint(columnNames = { "NAME" }) })
public class ConfigurationGroup extends EntityBase {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = -2750720729160522001L;
	
	/**
	 * ID of the configuration group<br>
	 * Primary key
	 */
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	/**
	 * Name of the configuration group
	 */
	@Column(name = "NAME", nullable = false)
	private String name;
	
	/**
	 * A list of all {@link ConfigurationProperty} associated with this configuration group<br>
	 * (will be automatically resolved via the id of this {@link #id})
	 */
	@OneToMany(targetEntity=ConfigurationProperty.class, fetch=FetchType.LAZY, cascade = { CascadeType.REMOVE }, mappedBy = "group")
	private List<ConfigurationProperty> configurationProperties = new ArrayList<ConfigurationProperty>();
	
	/**
	 * Default constructs - also for serialization
	 */
	public ConfigurationGroup() {}

	/**
	 * Construct a new instance with a given {@link #name}
	 * @param name new instance name
	 */
	public ConfigurationGroup(final String name) {
		// The id stays 0 until the "increment" generator assigns it on persist.
		this.name = name;
	}

	@Override
	public Object getPrimaryKey() {
		// The int id is boxed to an Integer here.
		return this.id;
	}

	/**
	 * Accessor for {@link #id}
	 * @return {@link #id}
	 */
	public int getId() {
		return id;
	}

	/**
	 * Mutator for {@link #id}
	 * @param id new value for {@link #id}
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Retrieve {@link #name}
	 * @return {@link #name}
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set {@link #name}
	 * @param name new value for {@link #name}
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Accessor for {@link #configurationProperties}
	 * @return {@link #configurationProperties}
	 */
	public List<ConfigurationProperty> getConfigurationProperties() {
		// Returns the live list. The relation is owned by ConfigurationProperty, and PK_GROUP is
		// written from its groupId, so adding to this list does not link a property.
		return configurationProperties;
	}
}
