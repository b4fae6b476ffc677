package de.seldelia.wwt.logic.ejb.general.configuration;

import de.seldelia.wwt.datamodel.configuration.ConfigurationGroup;
import de.seldelia.wwt.datamodel.configuration.ConfigurationProperty;

import java.util.List;

import javax.ejb.Local;

/**
 * Defines the interface of the ConfigurationFacade bean. Use this class if invoking methods defined in this interface
 * from a local context.
 */
@Local
public interface ConfigurationFacadeLocal {

    /**
     * The JNDI name of the EJB.
     */
    public static final String JNDI_NAME = "rts/ConfigurationFacade/local";

    /**
     * Exports the configuration and returns the data as byte array.
     * 
     * @param groupId The configuration group Id. Pass null to omit group selection.
     * @param defaultDomainOnly If FALSE, then the data from all domains is selected. TRUE limits the selection to
     *            properties of the default domain.
     * 
     * @return The byte array containing the export data in XML format.
     */
    byte[] exportConfiguration(final Integer groupId, boolean defaultDomainOnly);

    /**
     * Imports the configuration passed by the byte array. The byte array is expected to contain the structure of
     * {@link ConfigurationEntry} instances in XML format.
     * 
     * @param data The data holding the import data.
     * 
     * @throws IllegalArgumentException in case of invalid import data
     */
    public void importConfiguration(final byte[] data) throws IllegalArgumentException;

    /**
     * Writes the configuration to the default domain using the group named by the {@link ConfigurationRoot}. The group
     * gets created if it doesn't exist.
     * 
     * @param configuration The configuration for writing.
     */
    public void writeConfiguration(final Object configuration);

    /**
     * Writes the configuration to the default domain using the passed group.
     * 
     * @param configuration The configuration for writing.
     * @param groupId The configuration group id.
     */
    public void writeConfiguration(final Object configuration, final int groupId);

    /**
     * Writes the configuration to the passed domain using the passed group.
     * 
     * @param configurationInstance The configuration for writing.
     * @param domainId The domain id. Pass null to use default domain.
     * @param groupId The configuration group id.
     */
    public void writeConfiguration(final Object configurationInstance, final Integer domainId, final int groupId);

    /**
     * Loads the configuration of the default domain from database using the group named by the
     * {@link ConfigurationRoot}. The group gets created in case it doesn't exist.
     * 
     * @param type The configuration class. The group name is taken from the {@link ConfigurationRoot}.
     * 
     * @return The configuration instance.
     */
    public <T> T readConfiguration(final Class<T> type);

    /**
     * Loads the configuration of the default domain from database using the passed group.
     * 
     * @param type The configuration class.
     * @param groupId The group id.
     * 
     * @return The configuration instance.
     */
    public <T> T readConfiguration(final Class<T> type, final int groupId);

    /**
     * Loads the configuration from database using the passed domain and group. Values missing for the domain are taken
     * from the default domain.
     * 
     * @param type The configuration class
     * @param domainId The domain id. Pass null to use default domain.
     * @param groupId The group id.
     * 
     * @return The configuration instance.
     */
    public <T> T readConfiguration(final Class<T> type, final Integer domainId, final int groupId);

    /**
     * Removes properties of the group named by the {@link ConfigurationRoot} that are no longer valid according to the
     * passed configuration, not specifying any particular domain.
     * 
     * @param type The configuration class. The group name is taken from the {@link ConfigurationRoot}.
     */
    public void synchronizeConfiguration(final Class<?> type);

    /**
     * Removes properties that are no longer valid according to the passed configuration.
     * 
     * @param type The configuration class.
     * @param groupId The group id.
     */
    public void synchronizeConfiguration(final Class<?> type, final int groupId);

    /**
     * Stores a configuration property. Beside its key the property is uniquely identified by domain and group
     * combination. The value is serialized to XML.
     * 
     * @param groupName The group name to be used.
     * @param key The key the property is associated with.
     * @param value The new value for the property.
     */
    public void setProperty(final String groupName, final String key, final Object value);

    /**
     * Retrieves a configuration property. Beside its key the property is uniquely identified by domain and group
     * combination. The value is deserialized from XML.
     * 
     * @param type The expected type of the value.
     * @param groupName The group name to be used
     * @param key The key the property is associated with.
     * 
     * @return The property's value or NULL, if there is no such property.
     */
    public <T> T getProperty(final Class<T> type, final String groupName, final String key);

    /**
     * Stores a configuration property. Beside its key, the property is uniquely identified by domain and group
     * combination. The combination is defined by passed {@link ConfigurationToken}'s domain and group identifiers. The
     * value is serialized to XML.
     * 
     * @param token combination of the group and domain Ids.
     * @param key The key the property is associated with.
     * @param value The new value for the property.
     */
    public void setProperty(final ConfigurationToken token, final String key, final Object value);

    /**
     * Retrieves a configuration property. Beside its key, the property is uniquely identified by domain and group
     * combination. The combination is defined by passed {@link ConfigurationToken}'s domain and group identifiers. The
     * value is deserialized from XML.
     * 
     * @param type The expected type of the value.
     * @param token combination of the group and domain Ids.
     * @param key The key the property is associated with.
     * 
     * @return The property's value or NULL, if there is no such property.
     */
    public <T> T getProperty(final Class<T> type, final ConfigurationToken token, final String key);

    /**
     * Determines the configuration token for the passed group name.
     * 
     * @param groupName The group name to be used
     * 
     * @return the configuration token containing the group Id and the default domain Id (NULL), or NULL if the group
     *         is not found.
     */
    public ConfigurationToken getConfigurationToken(final String groupName);

    /**
     * Determines the configuration token for the passed group and domain names.
     * 
     * @param domainName The domain name to be used
     * @param groupName The group name to be used
     * 
     * @return the configuration token containing the group and domain Ids, or NULL if the group is not found.
     */
    public ConfigurationToken getConfigurationToken(final String domainName, final String groupName);

    /**
     * Determines the configuration token for the passed group name and domain Id.
     * 
     * @param domainId The domain Id to be used
     * @param groupName The group name to be used
     * 
     * @return the configuration token containing the group and domain Ids, or NULL if the group is not found.
     */
    public ConfigurationToken getConfigurationToken(final Integer domainId, final String groupName);

    /**
     * Retrieves all groups stored in database.
     * 
     * @return The list of Groups
     */
    List<ConfigurationGroup> getGroups();

    /**
     * Persists the passed group.
     * 
     * @param group The group to be created.
     * 
     * @return The primary key of the new group.
     */
    int createGroup(final ConfigurationGroup group);

    /**
     * Checks whether the group was already created. Reuses it in case of existence or creates a new one - otherwise.
     * 
     * @param name The name of the group.
     * 
     * @return The group retrieved or created.
     */
    ConfigurationGroup createOrFindGroup(final String name);

    /**
     * Updates changes of the specified group.
     * 
     * @param group The group to be updated.
     */
    void updateGroup(final ConfigurationGroup group);

    /**
     * Removes the specified group.
     * 
     * @param id The identifier of the group to be deleted.
     */
    void removeGroup(final int id);

    /**
     * Removes the specified group.
     * 
     * @param group The group to be removed.
     */
    void removeGroup(final ConfigurationGroup group);

    /**
     * Retrieves the specified group.
     * 
     * @param name The name of the group to be retrieved.
     * 
     * @return The group. If it doesn't exist, then NULL is returned.
     */
    ConfigurationGroup findGroup(final String name);

    /**
     * Retrieves all properties stored in database.
     * 
     * @return The list of properties
     */
    List<ConfigurationProperty> getProperties();

    /**
     * Persists the passed property.
     * 
     * @param property The property to be created.
     * 
     * @return The primary key of the new property.
     */
    int createProperty(final ConfigurationProperty property);

    /**
     * Updates changes of the specified property.
     * 
     * @param property The property to be updated.
     */
    void updateProperty(final ConfigurationProperty property);

    /**
     * Removes the specified property.
     * 
     * @param id The identifier of the property to be deleted.
     */
    void removeProperty(final int id);

    /**
     * Removes the specified property.
     * 
     * @param property The property to be removed.
     */
    void removeProperty(final ConfigurationProperty property);
}
