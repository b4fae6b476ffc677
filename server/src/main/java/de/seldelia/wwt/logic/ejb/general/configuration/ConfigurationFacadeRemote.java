/*
 * Remote business view of the configuration service. Whole configurations move as byte arrays on
 * export and import. Configuration objects are read, written and synchronized by class, per domain
 * and group. Single properties are set and fetched either by group name or by a
 * ConfigurationToken, and configuration groups and properties have their own create, find, update
 * and remove operations.
 */
package de.seldelia.wwt.logic.ejb.general.configuration;

import de.seldelia.wwt.datamodel.configuration.ConfigurationGroup;
import de.seldelia.wwt.datamodel.configuration.ConfigurationProperty;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface ConfigurationFacadeRemote {
	/**
	 * Lookup name for this remote view.
	 */
	public static final String JNDI_NAME = "rts/ConfigurationFacade/remote";

	public byte[] exportConfiguration(Integer domainId, boolean defaultDomainOnly);

	public void importConfiguration(byte[] configurationExport) throws IllegalArgumentException;

	public void writeConfiguration(Object configuration);

	public void writeConfiguration(Object configuration, int domainId);

	/**
	 * The domain id is an Integer here, unlike in the int overloads, so a caller can pass a null
	 * domain.
	 */
	public void writeConfiguration(Object configuration, Integer domainId, int groupId);

	public <T> T readConfiguration(Class<T> configurationClass);

	public <T> T readConfiguration(Class<T> configurationClass, int domainId);

	public <T> T readConfiguration(Class<T> configurationClass, Integer domainId, int groupId);

	public void synchronizeConfiguration(Class<?> configurationClass);

	public void synchronizeConfiguration(Class<?> configurationClass, int domainId);

	public void setProperty(String groupName, String name, Object value);

	public <T> T getProperty(Class<T> configurationClass, String groupName, String propertyName);

	public void setProperty(ConfigurationToken configurationToken, String name, Object value);

	public <T> T getProperty(Class<T> configurationClass, ConfigurationToken configurationToken, String propertyName);

	/**
	 * The tokens returned here are what the token-based setProperty and getProperty take.
	 */
	public ConfigurationToken getConfigurationToken(String groupName);

	public ConfigurationToken getConfigurationToken(String groupName, String domainName);

	/**
	 * The argument order differs from the two-string overload: the domain id comes first.
	 */
	public ConfigurationToken getConfigurationToken(Integer domainId, String groupName);

	public List<ConfigurationGroup> getGroups();

	public int createGroup(ConfigurationGroup newGroup);

	public ConfigurationGroup createOrFindGroup(String groupName);

	public void updateGroup(ConfigurationGroup alteredGroup);

	public void removeGroup(int propertyId);

	public void removeGroup(ConfigurationGroup propertyId);

	public ConfigurationGroup findGroup(String name);

	public List<ConfigurationProperty> getProperties();

	public int createProperty(ConfigurationProperty newProperty);

	public void updateProperty(ConfigurationProperty alteredProperty);

	public void removeProperty(int propertyId);

	public void removeProperty(ConfigurationProperty property);
}
