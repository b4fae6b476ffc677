/*
 * A serializable pair of a domain id and a group id, returned by the configuration facade;
 * createConfigurationProperty yields a property already set to that domain and group.
 */
package de.seldelia.wwt.logic.ejb.general.configuration;

import de.seldelia.wwt.datamodel.configuration.ConfigurationProperty;

import java.io.Serializable;

public class ConfigurationToken implements Serializable {
	private static final long serialVersionUID = 6087392918575387711L;

	/**
	 * Boxed, so it can be null; the no-argument constructor leaves it null and groupId at 0.
	 */
	Integer domainId;

	int groupId;

	public ConfigurationToken() {
		super();
	}

	public ConfigurationToken(Integer domainId, int groupId) {
		super();
		this.domainId = domainId;
		this.groupId = groupId;
	}

	public ConfigurationProperty createConfigurationProperty() {
		ConfigurationProperty cp = new ConfigurationProperty();
		cp.setDomainId(domainId);
		cp.setGroupId(groupId);
		return cp;
	}
}
