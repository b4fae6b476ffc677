package de.seldelia.wwt.logic.ejb.general.configuration;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.container.ContainerUtil;
import de.seldelia.util.reflection.ReflectionUtil;
import de.seldelia.util.xml.XmlUtil;
import de.seldelia.wwt.datamodel.configuration.ConfigurationGroup;
import de.seldelia.wwt.datamodel.configuration.ConfigurationProperty;
import de.seldelia.wwt.datamodel.domain.Domain;
import de.seldelia.wwt.logic.ejb.general.configuration.annotation.Configuration;
import de.seldelia.wwt.logic.ejb.general.configuration.annotation.ConfigurationRoot;
import de.seldelia.wwt.logic.ejb.general.configuration.annotation.DefaultConfiguration;
import de.seldelia.wwt.logic.ejb.general.configuration.annotation.PostRead;
import de.seldelia.wwt.logic.ejb.general.configuration.annotation.PostWrite;
import de.seldelia.wwt.logic.ejb.general.configuration.annotation.PreRead;
import de.seldelia.wwt.logic.ejb.general.configuration.annotation.PreWrite;
import de.seldelia.wwt.logic.ejb.general.domain.DomainFacadeLocal;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * EJB implementation for the interface ConfigurationFacade
 */
@Stateless(name = "ConfigurationFacade")
@Remote(ConfigurationFacadeRemote.class)
@Local(ConfigurationFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ConfigurationFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ConfigurationFacade")
public class ConfigurationFacadeBean implements ConfigurationFacadeLocal, ConfigurationFacadeRemote {

    /**
     * Class logger facility
     */
    private static final Log log = LogFactory.getLog(ConfigurationFacadeBean.class);

    /**
     * The configuration parts separator used for composition of configuration properties names
     */
    private static final char CONFIGURATION_SEPARATOR = '.';

    /**
     * The entity manager for the persistence
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager;

    /**
     * The persistence facility for configuration group entities.
     */
    private ConfigurationGroupDAO configurationGroupDAO;

    /**
     * The persistence facility for configuration property entities.
     */
    private ConfigurationPropertyDAO configurationPropertyDAO;

    /**
     * The domain facade.
     */
    @EJB
    private DomainFacadeLocal domainFacade;

    /**
     * Initializes the persistence facilities.
     */
    @PostConstruct
    public void ejbCreate() {
        configurationGroupDAO = ConfigurationGroupDAO.newInstance(entityManager);
        configurationPropertyDAO = ConfigurationPropertyDAO.newInstance(entityManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public byte[] exportConfiguration(final Integer groupId, final boolean defaultDomainOnly) {
        List<ConfigurationProperty> properties;
        if (defaultDomainOnly) {
            if (groupId == null) {
                properties = configurationPropertyDAO.findByDefaultDomain();
            } else {
                properties = configurationPropertyDAO.findByDefaultDomain(groupId);
            }
        } else {
            if (groupId == null) {
                properties = configurationPropertyDAO.findAll();
            } else {
                properties = configurationPropertyDAO.find(groupId);
            }
        }

        final List<ConfigurationEntry> entries = new ArrayList<ConfigurationEntry>(properties.size());
        for (final ConfigurationProperty p : properties) {
            final String domainName = p.getDomainId() != null ? p.getDomain().getName() : null;
            entries.add(new ConfigurationEntry(domainName, p.getGroup().getName(), p.getName(), p.getValue()));
        }
        return XmlUtil.serialize(entries).getBytes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void importConfiguration(final byte[] data) throws IllegalArgumentException {
        @SuppressWarnings("unchecked")
        final List<ConfigurationEntry> entries = (List<ConfigurationEntry>) XmlUtil.deserialize(new String(data));

        for (final ConfigurationEntry entry : entries) {
            final int groupId = createOrFindGroup(entry.groupName).getId();
            final String domainName = entry.domainName;
            final Integer domainId = (domainName != null && !domainName.isEmpty()) ? domainFacade
                .createOrFindDomain(domainName).getId() : null;
            ConfigurationProperty property = findProperty(domainId, groupId, entry.name);
            if (property == null) {
                property = new ConfigurationProperty();
                property.setDomainId(domainId);
                property.setGroupId(groupId);
                property.setName(entry.name);
                property.setValue(entry.value);
                configurationPropertyDAO.createEntity(property);
            } else {
                property.setValue(entry.value);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void writeConfiguration(final Object configuration) {
        final ConfigurationRoot root = configuration.getClass().getAnnotation(ConfigurationRoot.class);
        if (root == null) {
            throw new IllegalArgumentException("No @ConfigurationRoot defined for " + configuration.getClass().getName());
        }
        final String name = root.group();
        if (name.isEmpty()) {
            throw new IllegalArgumentException("No group name defined in @ConfigurationRoot for "
                + configuration.getClass().getName());
        }
        final ConfigurationGroup group = createOrFindGroup(name);
        writeConfiguration(configuration, group.getId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void writeConfiguration(final Object configuration, final int groupId) {
        writeConfiguration(configuration, null, groupId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void writeConfiguration(final Object configurationInstance, final Integer domainId, final int groupId) {
        final Map<String, FieldInfo> fieldMap = enumerateConfigurationFields(configurationInstance.getClass());
        final Object defaultConfiguration = createDefaultInstance(configurationInstance.getClass(), fieldMap.values());

        final Collection<FieldInfo> fields = fieldMap.values();
        invokeMethods(configurationInstance, fields, PreWrite.class);

        for (final FieldInfo fieldInfo : fieldMap.values()) {

            Object defaultValue = getNestedFieldContent(fieldInfo, defaultConfiguration);
            Object assignedValue = getNestedFieldContent(fieldInfo, configurationInstance);
            final ConfigurationProperty property = findProperty(domainId, groupId, fieldInfo.name);

            // Obtain domain data
            Object defaultDomainValue = null;
            if (domainId != null) {
                final ConfigurationProperty defaultProperty = findProperty(null, groupId, fieldInfo.name);
                if (defaultProperty != null) {
                    defaultDomainValue = XmlUtil.deserialize(defaultProperty.getValue());
                }
                if (defaultDomainValue == null) {
                    defaultDomainValue = defaultValue;
                }
            }

            // Unify arrays
            if (defaultValue != null && defaultValue.getClass().isArray()) {
                defaultValue = ContainerUtil.asArrayList(defaultValue);
            }
            if (assignedValue != null && assignedValue.getClass().isArray()) {
                assignedValue = ContainerUtil.asArrayList(assignedValue);
            }
            if (defaultDomainValue != null && defaultDomainValue.getClass().isArray()) {
                defaultDomainValue = ContainerUtil.asArrayList(defaultDomainValue);
            }

            // Determine whether property value differs from the default one.
            if ((domainId == null && defaultValue == null && assignedValue == null)
                || (domainId != null && defaultDomainValue == null && assignedValue == null)
                || (domainId == null && defaultValue != null && defaultValue.equals(assignedValue))
                || domainId != null && defaultDomainValue != null && defaultDomainValue.equals(assignedValue)) {
                // In these cases the property must be removed completely
                if (property != null) {
                    configurationPropertyDAO.removeEntity(property);
                }
            } else {
                // Store the data
                final String xmlValue = XmlUtil.serialize(assignedValue);
                if (property != null) {
                    property.setValue(xmlValue);
                } else {
                    final ConfigurationProperty newProperty = new ConfigurationProperty();
                    newProperty.setDomainId(domainId);
                    newProperty.setGroupId(groupId);
                    newProperty.setName(fieldInfo.name);
                    newProperty.setValue(xmlValue);
                    configurationPropertyDAO.createEntity(newProperty);
                }
            }
        }
        invokeMethods(configurationInstance, fields, PostWrite.class);
    }

    /**
     * Retrieves the content of the field.
     * 
     * @param fieldInfo The field information.
     * @param declaringClassInstance The instance.
     * 
     * @return The nested field content.
     */
    private Object getNestedFieldContent(final FieldInfo fieldInfo, final Object declaringClassInstance) {
        final Object parent = getDeclaringClassInstance(declaringClassInstance, fieldInfo);
        return ReflectionUtil.getFieldContent(fieldInfo.field, parent);
    }

    /**
     * Updates the content of the field
     * 
     * @param fieldInfo The field information.
     * @param declaringClassInstance The instance.
     * @param value The value set
     */
    private void setNestedFieldContent(final FieldInfo fieldInfo, final Object declaringClassInstance,
        final Object value) {
        final Object parent = getDeclaringClassInstance(declaringClassInstance, fieldInfo);
        ReflectionUtil.setFieldContent(fieldInfo.field, parent, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public <T> T readConfiguration(final Class<T> type) {
        final String name = getGroupname(type);
        final ConfigurationGroup group = createOrFindGroup(name);
        return readConfiguration(type, group.getId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public <T> T readConfiguration(final Class<T> type, final int groupId) {
        return readConfiguration(type, null, groupId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public <T> T readConfiguration(final Class<T> type, final Integer domainId, final int groupId) {
        final Map<String, FieldInfo> fieldMap = enumerateConfigurationFields(type);
        final T configurationInstance = createDefaultInstance(type, fieldMap.values());

        final Collection<FieldInfo> fields = new ArrayList<FieldInfo>(fieldMap.values());
        invokeMethods(configurationInstance, fields, PreRead.class);

        if (domainId != null) {
            final List<ConfigurationProperty> domainProperties = new ArrayList<ConfigurationProperty>(
                configurationPropertyDAO.find(domainId, groupId));
            deserializeValues(fieldMap, configurationInstance, domainProperties);
        }

        // Extract the default values. Only the fields not yet read are looked for.
        final List<ConfigurationProperty> defaultProperties = configurationPropertyDAO.findByDefaultDomain(groupId);
        deserializeValues(fieldMap, configurationInstance, defaultProperties);

        invokeMethods(configurationInstance, fields, PostRead.class);

        return configurationInstance;
    }

    /**
     * Deserializes the passed configuration values using the "fieldMap" and "properties" semantics. Entry data is taken
     * from the index "positions.last", "positions.last" - 1, "positions.last" - 2, etc.
     * 
     * @param fieldMap The map of Fields to be configured indexed by field name. Entries get removed as soon as they
     *            receive configuration data.
     * @param configurationInstance The configuration instance.
     * @param properties The list of configuration properties. The list is consumed in inverted index order.
     */
    private void deserializeValues(final Map<String, FieldInfo> fieldMap, final Object configurationInstance,
        final List<ConfigurationProperty> properties) {
        for (int i = properties.size() - 1; i >= 0; i--) {
            final ConfigurationProperty currentProperty = properties.get(i);
            final String name = currentProperty.getName();
            final FieldInfo fieldInfo = fieldMap.get(name);
            if (fieldInfo != null) {
                // A false result indicates that the value could not be deserialized
                boolean result = deserializeValue(configurationInstance, fieldInfo, currentProperty.getValue());
                if (result) {
                    fieldMap.remove(name);
                }
                if (fieldMap.size() == 0) {
                    return;
                }
            }
        }
    }

    /**
     * Deserializes a single value in XML format.
     * 
     * @param configurationInstance The configuration instance.
     * @param fieldInfo The Field to receive the passed value.
     * @param xmlValue The value in XML format
     * @return TRUE if the value was read successfully, FALSE otherwise.
     */
    private boolean deserializeValue(final Object configurationInstance, final FieldInfo fieldInfo,
        final String xmlValue) {
        Object value = null;
        boolean result = true;
        if (xmlValue != null) {
            try {
                value = XmlUtil.deserialize(xmlValue);
            } catch (final Exception e) {
                log.info("Cannot deserialize configuration value from database. Using default.");
            }
            if (value == null) {
                result = false;
            }
        }

        if (value != null) {
            setNestedFieldContent(fieldInfo, configurationInstance, value);
        }

        return result;
    }

    /**
     * Creates a default instance of the passed configuration class and invokes methods with @DefaultConfiguration.
     * This method does create instances of the container classes the configuration fields are nested in.
     * 
     * @param type The configuration class to instantiate
     * @param fields The fields to check for methods holding the @DefaultConfiguration tag.
     * 
     * @return The instance.
     */
    private <T> T createDefaultInstance(final Class<T> type, final Collection<FieldInfo> fields) {
        T configuration = null;
        try {
            configuration = type.newInstance();

            // Creation of all dependant Classes
            for (final FieldInfo fieldInfo : fields) {
                getDeclaringClassInstance(configuration, fieldInfo);
            }
            invokeMethods(configuration, fields, DefaultConfiguration.class);
        } catch (final Exception e) {
            log.error("Runs into", e);
            throw new IllegalStateException("Cannot create configuration instance of " + type.getName(), e);
        }
        return configuration;
    }

    /**
     * Invokes methods of the containers holding the passed annotation.
     * 
     * @param configurationInstance The root instance to be processed.
     * @param fields The fields to be considered.
     * @param annotation The annotation to search for.
     */
    private void invokeMethods(final Object configurationInstance, final Collection<FieldInfo> fields,
        final Class<? extends Annotation> annotation) {
        final Collection<Object> classInstances = getClassInstances(configurationInstance, fields);
        for (final Object classInstance : classInstances) {
            final Method[] methods = ReflectionUtil.getAnnotatedMethods(classInstance.getClass(), annotation);
            for (final Method method : methods) {
                ReflectionUtil.invokeMethod(classInstance, method, null);
            }
        }
    }

    /**
     * Retrieves all class instances contained by the {@link FieldInfo} list.
     * 
     * @param configurationInstance The root instance to be processed.
     * @param fields The fields to be considered.
     * 
     * @return The instances.
     */
    private Set<Object> getClassInstances(final Object configurationInstance, final Collection<FieldInfo> fields) {
        final Set<Object> classInstances = new HashSet<Object>();
        classInstances.add(configurationInstance);
        for (FieldInfo fieldInfo : fields) {
            if (fieldInfo.parents.length == 0) {
                continue;
            }
            Field currentField = fieldInfo.parents[0];
            Object currentParent = ReflectionUtil.getFieldContent(currentField, configurationInstance);
            if (currentParent != null) {
                classInstances.add(currentParent);
            }
            for (int i = 1; i != fieldInfo.parents.length; i++) {
                currentField = fieldInfo.parents[i];
                final Object oldParent = currentParent;
                currentParent = ReflectionUtil.getFieldContent(currentField, oldParent);
                if (currentParent != null) {
                    classInstances.add(currentParent);
                }
            }
        }
        return classInstances;
    }

    /**
     * Retrieves the declaring class's instance. In other words this method performs all required getFieldContent()
     * calls, except the last one.
     * 
     * @param configurationInstance The root instance to be processed.
     * @param fieldInfo The field to be considered.
     * 
     * @return The first parent instance the required field is a member of.
     */
    private Object getDeclaringClassInstance(final Object configurationInstance, FieldInfo fieldInfo) {
        if (fieldInfo.parents.length == 0) {
            return configurationInstance;
        }
        Field currentField = fieldInfo.parents[0];
        Object currentParent = ReflectionUtil.getFieldContent(currentField, configurationInstance);
        try {
            if (currentParent == null) {
                currentParent = currentField.getType().newInstance();
                ReflectionUtil.setFieldContent(currentField, configurationInstance, currentParent);
            }
            for (int i = 1; i != fieldInfo.parents.length; i++) {
                currentField = fieldInfo.parents[i];
                final Object oldParent = currentParent;
                currentParent = ReflectionUtil.getFieldContent(currentField, oldParent);
                if (currentParent == null) {
                    currentParent = currentField.getType().newInstance();
                    ReflectionUtil.setFieldContent(currentField, oldParent, currentParent);
                }
            }
        } catch (final Exception e) {
            log.error("Runs into", e);
            throw new IllegalStateException("Cannot create container " + currentField.getType().getName(), e);
        }
        return currentParent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void synchronizeConfiguration(final Class<?> type) {
        final String name = getGroupname(type);
        final ConfigurationGroup group = createOrFindGroup(name);
        synchronizeConfiguration(type, group.getId());
    }

    /**
     * Retrieves the configuration group related to the configuration type.
     * 
     * @param type The type to be checked for storage.
     * 
     * @return The name of the group.
     */
    private String getGroupname(Class<?> type) {
        final ConfigurationRoot root = getConfigurationRoot(type);
        if (root == null) {
            throw new IllegalArgumentException("No @ConfigurationRoot defined for " + type.getName());
        }
        final String name = root.group();
        if (name.isEmpty()) {
            throw new IllegalArgumentException("No group name defined in @ConfigurationRoot for " + type.getName());
        }
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void synchronizeConfiguration(final Class<?> type, final int groupId) {

        // Retrieve the existing properties.
        final List<ConfigurationProperty> existingProperties = configurationPropertyDAO.find(groupId);

        // Enumerate configurable fields.
        final Map<String, FieldInfo> fieldMap = enumerateConfigurationFields(type);

        // Remove obsolete properties
        for (final ConfigurationProperty property : existingProperties) {
            final FieldInfo fieldInfo = fieldMap.get(property.getName());
            if (fieldInfo == null) {
                configurationPropertyDAO.removeEntity(property);
            }
        }
    }

    /**
     * Private class storing the relevant configuration data.
     */
    private class FieldInfo {
        public Field field;
        public Configuration configuration;
        public String name;
        public Field[] parents;

        public FieldInfo() {
        }

        public FieldInfo(final Field field, final Configuration configuration, final String name,
            final Field[] parents) {
            this.field = field;
            this.configuration = configuration;
            this.name = name;
            this.parents = parents;
        }
    }

    /**
     * Enumerate all configurable fields for the passed configuration class.
     * 
     * @param type The type for enumeration.
     * 
     * @return A map of configurable fields of the passed type indexed by the field name.
     */
    private Map<String, FieldInfo> enumerateConfigurationFields(final Class<?> type) {
        final Map<String, FieldInfo> fieldMap = new HashMap<String, FieldInfo>();
        final Stack<Field> fieldStack = new Stack<Field>();
        processSubfields(fieldMap, fieldStack, type);
        return fieldMap;
    }

    /**
     * In case of a not defined container, store it on the stack and process all Fields of the identified subtype using
     * {@link #processSubfields(Map, Stack, Class)}.
     * 
     * @param fieldMap The configuration fields.
     * @param fieldStack The stack.
     * @param field The field for processing.
     */
    private void findFields(final Map<String, FieldInfo> fieldMap, final Stack<Field> fieldStack, final Field field) {
        final Class<?> type = field.getType();
        fieldStack.push(field);
        processSubfields(fieldMap, fieldStack, type);
        fieldStack.pop();
    }

    /**
     * Selects all fields of a type either containing a Configuration annotation or a previously unknown subtype.
     * 
     * @param fields The configuration fields.
     * @param fieldStack The stack.
     * @param type The type for processing.
     */
    private void processSubfields(final Map<String, FieldInfo> fields, final Stack<Field> fieldStack, final Class<?> type) {
        final Field[] declaredFields = ReflectionUtil.getFields(type);
        for (final Field currentField : declaredFields) {
            final Configuration annotation = currentField.getAnnotation(Configuration.class);
            if (annotation != null) {
                final String name = buildConfigurationName(fieldStack, currentField);
                fields.put(name, new FieldInfo(currentField, annotation, name, fieldStack.toArray(new Field[fieldStack
                    .size()])));
                // Fields holding the annotation are not descended into
            } else {
                final int size = fieldStack.size();

                // Do not descend into a field whose type is already on the current path.
                if (size == 0 || (size != 0 && fieldStack.peek().getType() != currentField.getType())) {
                    if (!isOnPath(fieldStack, currentField.getType())) {
                        findFields(fields, fieldStack, currentField);
                    }
                }
            }
        }
    }

    /**
     * Creates a String from the passed fields. The result is the complete path of the passed field, including all the
     * parents.
     * 
     * @param fieldStack The configuration fields.
     * @param field The field for processing.
     * 
     * @return The configuration name.
     */
    private String buildConfigurationName(final Stack<Field> fieldStack, final Field field) {
        final int size = fieldStack.size();

        final StringBuilder nameBuilder = new StringBuilder();
        for (int i = 0; i != size; i++) {
            nameBuilder.append(fieldStack.get(i).getName());
            nameBuilder.append(CONFIGURATION_SEPARATOR);
        }
        nameBuilder.append(field.getName());
        return nameBuilder.toString();
    }

    /**
     * @return TRUE if a field of the passed type is already on the stack.
     */
    private boolean isOnPath(final Stack<Field> fieldStack, final Class<?> type) {
        for (final Field field : fieldStack) {
            if (field.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retrieves the @ConfigurationRoot tag.
     * 
     * @param type The type the tag is belonging to.
     * 
     * @return The @ConfigurationRoot tag.
     */
    private ConfigurationRoot getConfigurationRoot(final Class<?> type) {
        final ConfigurationRoot root = type.getAnnotation(ConfigurationRoot.class);
        if (root == null) {
            throw new IllegalArgumentException("No @ConfigurationRoot found in passed type");
        }
        return root;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void setProperty(final String groupName, final String key, final Object value) {
        ConfigurationToken configurationToken = getConfigurationToken(groupName);
        if (configurationToken == null) {
            configurationToken = new ConfigurationToken(null, createOrFindGroup(groupName).getId());
        }
        setProperty(configurationToken, key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public <T> T getProperty(final Class<T> type, final String groupName, final String key) {
        final ConfigurationToken configurationToken = getConfigurationToken(groupName);
        if (configurationToken == null) {
            return null;
        }
        return getProperty(type, configurationToken, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void setProperty(final ConfigurationToken token, final String key, final Object value) {
        ConfigurationProperty cp = findProperty(token.domainId, token.groupId, key);
        final String newValue = XmlUtil.serialize(value);
        if (cp == null) {
            cp = token.createConfigurationProperty();
            cp.setName(key);
            cp.setValue(newValue);
            configurationPropertyDAO.createEntity(cp);
        } else {
            cp.setValue(newValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    @Business(viewType = "both")
    public <T> T getProperty(final Class<T> type, final ConfigurationToken token, final String key) {
        T value = null;
        ConfigurationProperty cp = findProperty(token.domainId, token.groupId, key);
        if (cp == null && token.domainId != null) {
            cp = findProperty(null, token.groupId, key);
            if (cp == null) {
                log.warn("Property with name '" + key + "' not found for passed or default domain.");
            }
        }
        if (cp != null) {
            try {
                value = type.cast(XmlUtil.deserialize(cp.getValue()));
            } catch (final ClassCastException e) {
                log.error("Error casting '" + key + "' to " + type.getSimpleName() + ". Returning null.");
                value = null;
            }
        }
        return value;
    }

    /**
     * Finds a configuration property by using the passed identification values. If domain Id is null, the default
     * domain only is looked up.
     * 
     * @param domainId The domain Id or NULL, if the domain is irrelevant.
     * @param groupId The group Id
     * @param key The key name.
     * 
     * @return the configuration property for the passed parameters or NULL, if no such configuration property is found.
     */
    private ConfigurationProperty findProperty(final Integer domainId, final int groupId, final String key) {
        return domainId == null ? configurationPropertyDAO.find(groupId, key) : configurationPropertyDAO.find(domainId,
            groupId, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public ConfigurationToken getConfigurationToken(final String groupName) {
        return getConfigurationToken((Integer) null, groupName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public ConfigurationToken getConfigurationToken(final String domainName, final String groupName) {
        Integer domainId = null;
        if (domainName != null) {
            final Domain domain = domainFacade.find(domainName);
            if (domain != null) {
                domainId = domain.getId();
            } else {
                log.warn("Domain '" + domainName + "' not found. Using default domain.");
            }
        }
        return getConfigurationToken(domainId, groupName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public ConfigurationToken getConfigurationToken(final Integer domainId, final String groupName) {
        ConfigurationToken configurationToken = null;
        if (groupName != null) {
            final ConfigurationGroup configurationGroup = configurationGroupDAO.find(groupName);
            if (configurationGroup != null) {
                configurationToken = new ConfigurationToken(domainId, configurationGroup.getId());
            } else {
                log.error("Group '" + groupName + "' not found.");
            }
        } else {
            log.error("Group name must not be null");
        }
        return configurationToken;
    }

    /*
     * ConfigurationGroups
     */
    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public List<ConfigurationGroup> getGroups() {
        return configurationGroupDAO.findAll();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public int createGroup(final ConfigurationGroup group) {
        configurationGroupDAO.createEntity(group);
        return group.getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public ConfigurationGroup createOrFindGroup(final String name) {
        ConfigurationGroup group = findGroup(name);
        if (group == null) {
            group = new ConfigurationGroup(name);
            createGroup(group);
        }
        return group;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void updateGroup(final ConfigurationGroup group) {
        configurationGroupDAO.updateEntity(group);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void removeGroup(final int id) {
        configurationGroupDAO.delete(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void removeGroup(final ConfigurationGroup group) {
        configurationGroupDAO.removeEntity(group);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public ConfigurationGroup findGroup(final String name) {
        return configurationGroupDAO.find(name);
    }

    /*
     * ConfigurationProperties
     */
    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public List<ConfigurationProperty> getProperties() {
        return configurationPropertyDAO.findAll();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public int createProperty(final ConfigurationProperty property) {
        configurationPropertyDAO.createEntity(property);
        return property.getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void updateProperty(final ConfigurationProperty property) {
        configurationPropertyDAO.updateEntity(property);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void removeProperty(final int id) {
        configurationPropertyDAO.delete(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public void removeProperty(final ConfigurationProperty property) {
        configurationPropertyDAO.removeEntity(property);
    }
}
