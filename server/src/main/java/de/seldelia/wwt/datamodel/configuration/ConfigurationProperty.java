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
 * <code>ConfigurationProperty</code> represents specific configuration values for a domain.
 * 
 */
@Entity
@NamedQueries({
                               // The "DefaultDomain" queries select rows with no domain. Some
                               // queries take positional parameters (?1) and others take named
                               // ones (:groupId, :name, :domainId), and callers must bind them to
                               // match. The delete query is a bulk JPQL delete, which skips entity
                               // lifecycle handling and leaves already loaded instances untouched.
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
                @UniqueConstraint(columnNames = {
                                "NAME",
                                "PK_GROUP", "PK_DOMAIN"
                })
})
public class ConfigurationProperty extends EntityBase {

	/** Generated serial version UID. */
	private static final long serialVersionUID = -2854934052427609716L;

	/** The id. */
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	/** The name. */
	@Column(name = "NAME", nullable = false)
	private String name;

	/** The value. */
	@Lob
	@Column(name = "CONFIG_VALUE", length = 5242880)
	private String value;

	/** The group id. */
	@Column(name = "PK_GROUP")
	private int groupId;

	/** The group object. */
	@ManyToOne(targetEntity = ConfigurationGroup.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "PK_GROUP", nullable = false, updatable = false, insertable = false)
	private ConfigurationGroup group;

	/** The domain id. */
	@Column(name = "PK_DOMAIN")
	private Integer domainId;

	/** The domain. */
	@ManyToOne(targetEntity = Domain.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "PK_DOMAIN", updatable = false, insertable = false)
	private Domain domain;

	/**
	 * Gets the primary key.
	 * 
	 * @return the primary key
	 */
	@Override
	public Object getPrimaryKey() {
		// The int id is returned boxed as an Integer. Hibernate's increment generator assigns it
		// on persist.
		return id;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the id.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            the value.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the group.
	 * 
	 * @return the group
	 */
	public ConfigurationGroup getGroup() {
		return group;
	}

	/**
	 * Sets the group.
	 * 
	 * @param group
	 *            the group.
	 */
	public void setGroup(ConfigurationGroup group) {
		// PK_GROUP is read-only on this relation and is written only from groupId, so set both.
		this.group = group;
		if (group != null) {
			this.groupId = group.getId();
		}
	}

	/**
	 * Gets the domain.
	 * 
	 * @return the domain
	 */
	public Domain getDomain() {
		return domain;
	}

	/**
	 * Sets the domain.
	 * 
	 * @param domain
	 *            the domain.
	 */
	public void setDomain(Domain domain) {
		// PK_DOMAIN is written only from domainId. Setting the domain alone leaves the stored
		// value unchanged.
		this.domain = domain;
	}

	/**
	 * Gets the group id.
	 * 
	 * @return the group id
	 */
	public int getConfigurationGroupId() {
		// The getter and setter names differ, but the mapping annotations sit on the fields, so
		// field access applies and the names do not affect persistence.
		return groupId;
	}

	/**
	 * Sets the group id.
	 * 
	 * @param groupId
	 *            the group id.
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * Gets the domain id.
	 * 
	 * @return the domain id
	 */
	public Integer getDomainId() {
		return domainId;
	}

	/**
	 * Sets the domain id.
	 * 
	 * @param domainId
	 *            the domain id.
	 */
	public void setDomainId(Integer domainId) {
		// A null domainId stores the property without a domain, and the "DefaultDomain" queries
		// find exactly those rows.
		this.domainId = domainId;
	}

}
