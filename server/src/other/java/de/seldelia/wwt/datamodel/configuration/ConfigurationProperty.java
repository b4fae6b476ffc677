package de.seldelia.wwt.datamodel.configuration;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.domain.Domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.GenericGenerator;

/**
 * Entity to store a property key and value for a given configuration group / domain<br>
 * <code>Domain --> Group --> Property</code>
 * <p>
 */
@Entity
@NamedQueries({
	// Rows with a null domain are the defaults. Only the DefaultDomain queries return them,
	// because the domainId queries compare c.domain.id and never match a null domain. deleteByPk
	// is a bulk delete that bypasses entity callbacks.
	@NamedQuery(name = "configurationProperty_findAll", query = "SELECT c FROM ConfigurationProperty c ORDER BY c.name"),
	@NamedQuery(name = "configurationProperty_findAllByGroupId", query = "SELECT c FROM ConfigurationProperty c WHERE c.group.id = ?1 ORDER BY c.name"),
	@NamedQuery(name = "configurationProperty_findByName", query = "SELECT c FROM ConfigurationProperty c WHERE c.name = ?1"),
	@NamedQuery(name = "configurationProperty_findByDefaultDomainAndGroupIdAndName", query = "SELECT c FROM ConfigurationProperty c WHERE c.domain IS NULL AND c.group.id = :groupId AND c.name = :name"),
	@NamedQuery(name = "configurationProperty_findByDefaultDomainAndGroupId", query = "SELECT c FROM ConfigurationProperty c WHERE c.domain IS NULL AND c.group.id = ?1 ORDER BY c.name"),
	@NamedQuery(name = "configurationProperty_findByDefaultDomain", query = "SELECT c FROM ConfigurationProperty c WHERE c.domain IS NULL ORDER BY c.name"),
	@NamedQuery(name = "configurationProperty_findByDomainIdAndGroupId", query = "SELECT c FROM ConfigurationProperty c WHERE c.domain.id = :domainId AND c.group.id = :groupId ORDER BY c.name"),
	@NamedQuery(name = "configurationProperty_findByDomainIdAndGroupIdAndName", query = "SELECT c FROM ConfigurationProperty c WHERE c.domain.id = :domainId AND c.group.id = :groupId AND c.name = :name"),
	@NamedQuery(name = "configurationProperty_deleteByPk", query = "DELETE FROM ConfigurationProperty c WHERE c.id = ?1")
	})
@Table(name = "cfg_parameter", uniqueConstraints = {
	@UniqueConstraint(columnNames = {"NAME", "PK_GROUP", "PK_DOMAIN"}) })
public class ConfigurationProperty extends EntityBase {
	
	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = -2854934052427609716L;

	/**
	 * ID of the configuration property<br>
	 * Primary key
	 */
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;
	
	/**
	 * Configuration property name
	 */
	@Column(name = "NAME", nullable = false)
	private String name; 
	
	/**
	 * Configuration property value<br>
	 * LOB (large object) with max. 5 MByte
	 */
	@Lob
	@Column(name = "VALUE", length = 5 * 1024 * 1024)
	private String value; 

	/**
	 * The foreign key to the {@link ConfigurationGroup} associated with this configuration property
	 */
	@Column(name="PK_GROUP")			
	private int groupId;
	
	/**
	 * The {@link ConfigurationGroup} associated with this configuration property<br>
	 * (will be automatically resolved via {@link #groupId})
	 */
	@ManyToOne(targetEntity=ConfigurationGroup.class, fetch=FetchType.LAZY)
	@JoinColumn(name="PK_GROUP", nullable = false, updatable = false, insertable = false)
	private ConfigurationGroup group;
	
	/**
	 * The domain ID of this configuration property (if it's domain specific)<br>
	 * <i>null</i> in case the configuration property is based on default values
	 */
	@Column(name = "PK_DOMAIN")
	private Integer domainId;
	
	/**
	 * The {@link Domain} associated with this configuration property <br>
	 * Might be <i>null</i> in case this configuration property is based on default values<br>
	 * (will be automatically resolved via {@link #domainId})
	 */
	@ManyToOne(targetEntity=Domain.class, fetch = FetchType.LAZY)
	@JoinColumn(name="PK_DOMAIN", updatable = false, insertable = false)
	private Domain domain;
	
	@Override
	public Object getPrimaryKey() {
		// The int id is boxed. It is 0 until the increment generator assigns a value on persist.
		return id;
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
	 * Retrieve {@link #value}
	 * @return {@link #value}
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set {@link #value}
	 * @param value new value for {@link #value}
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * Accessor for {@link #group}
	 * @return {@link #group}
	 */
	public ConfigurationGroup getGroup() {
		return group;
	}

	/**
	 * Set {@link #group}
	 * @param group new value for {@link #group}
	 */
	public void setGroup(final ConfigurationGroup group) {
		// The group join column is not insertable or updatable, so PK_GROUP is persisted only from
		// groupId; set both.
		this.group = group;
		if (group != null) {
			this.groupId = group.getId();
		}
	}

	/**
	 * Accessor for {@link #domain}
	 * @return {@link #domain}
	 */
	public Domain getDomain() {
		return domain;
	}

	/**
	 * Mutator for {@link #domain}
	 * @param domain new value for {@link #domain}
	 */
	public void setDomain(final Domain domain) {
		// PK_DOMAIN is written only from domainId. Setting the domain object alone leaves the row
		// looking like a default, domain-less property.
		this.domain = domain;
	}

	/**
	 * Accessor for {@link #groupId}
	 * @return {@link #groupId}
	 */
	public int getConfigurationGroupId() {
		// The getter is named getConfigurationGroupId while the setter is setGroupId; both use the
		// same groupId field.
		return groupId;
	}

	/**
	 * Set {@link #groupId}
	 * @param groupId new value for {@link #groupId}
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * Accessor for {@link #domainId}
	 * @return {@link #domainId}
	 */
	public Integer getDomainId() {
		return domainId;
	}

	/**
	 * Set {@link #domainId}
	 * @param domainId new value for {@link #domainId}
	 */
	public void setDomainId(Integer domainId) {
		// Null marks a default property, which the DefaultDomain queries select with "domain IS
		// NULL".
		this.domainId = domainId;
	}

}
