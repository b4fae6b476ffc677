/*
 * Turns a configuration definition tree of groups and properties into properties-format text. It
 * writes either the defaults, when no config is given, or only the entries of a given config that
 * differ from their defaults. Each write first calls init to reset the run's state. It then prints
 * a header and walks every top group. addGroup recurses through nested groups and sends each
 * property to the alias, indexed, regexp or single-property path. Values that were written or
 * resolved go into configCache so later keys can embed them, and printed values are validated into
 * an error list that hasErrors and getValidationErrors expose.
 */
package de.seldelia.infoman.config;

import de.seldelia.infoman.config.definition.DefaultList;
import de.seldelia.infoman.config.definition.Group;
import de.seldelia.infoman.config.definition.InfomanConfig;
import de.seldelia.infoman.config.definition.IsNecessary;
import de.seldelia.infoman.config.definition.Property;
import de.seldelia.infoman.config.definition.Validation;
import de.seldelia.infoman.config.impl.InstanceCache;
import de.seldelia.infoman.config.impl.IsNecessaryTag;
import de.seldelia.infoman.config.impl.type.AbstractTypeWrapper;
import de.seldelia.infoman.config.impl.type.Type;
import de.seldelia.infoman.config.impl.type.TypeCache;
import de.seldelia.infoman.config.impl.validation.EnumValidationHelper;
import de.seldelia.infoman.config.impl.validation.ValidationError;
import de.seldelia.infoman.config.impl.validation.ValidationErrorImpl;
import de.seldelia.infoman.config.impl.validation.ValidationHelper;
import de.seldelia.infoman.config.impl.validation.ValidationHelperFactory;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.apache.commons.lang.StringUtils;

/**
 * Utilty used for printing default Configuration or print a new Configuration
 * file with the current values, based on the configuration definition.
 *
 * @see de.seldelia.infoman.config.definition.InfomanConfig
 */
public class ConfigUtil {
    
    
    /**
     * A property key starting with this prefix holds a regular expression, tested in addGroup
     * against every key of the given config.
     */
    public static final String REGEXP_PREFIX = "regexp:";
    /**
     * Tokens of a list type's options string: addSingleProperty splits the options into columns at
     * the comma and looks in each column for the keyIndex and keySuffix keywords.
     */
    public static final String LIST_COLUMN_SEPARATOR = ",";
    public static final String LIST_KEY_WORD_SEPARATOR = ":";
    public static final String LIST_KEY_WORDS_SEPARATOR = ";";
    public static final String LIST_KEY_WORD_VALUE_SEPARATOR = "=";
    public static final String LIST_KEY_WORD_UNIQUE = "unique";
    public static final String LIST_KEY_WORD_KEY_INDEX = "keyIndex";
    public static final String LIST_KEY_WORD_KEY_SUFFIX = "keySuffix";
    public static final String LIST_KEY_WORD_SIZE = "size";
    public static final String LIST_KEY_WORD_VALUE_SMALL = "small";
    public static final String LIST_KEY_WORD_VALUE_MEDIUM = "medium";
    public static final String LIST_KEY_WORD_VALUE_LARGE = "large";
    public static final String LIST_KEY_WORD_VALUE_FILL = "fill";
    
    
    /**
     * Output target of the current run, set by init; every print in this class goes here.
     */
    PrintWriter out;
    /**
     * Values written or resolved during the current run, keyed by full key. replaceKeyAlias reads
     * them, so a key can embed only values of properties handled before it in definition order.
     */
    Properties configCache;
    /**
     * The configuration being written, or null for default mode; most branches below switch on
     * this null.
     */
    Properties config;
    /**
     * Source of the IsNecessaryTag instances that addSingleProperty looks up by class.
     */
    InstanceCache instanceCache;
    /**
     * Errors collected by validate during the latest write; init replaces the list on every run.
     */
    List<ValidationError> validationErrors;
    private static final String GROUP_BORDER
        = "# -----------------------------------------------------------------------------";
    
    
    /**
     * Write default configuration to given Printwriter.
     *
     * @param configSyntax Syntax-Definition for the config
     * @param out PrintWriter
     */
    public synchronized void writeDefault(InfomanConfig configSyntax, PrintWriter out) {
        // Passing a null config selects default mode in every branch below.
        write(configSyntax, null, out);
    }
    
    /**
     * 
     * Write the entries of the given configuration to given Printwriter.
     * If no configuration is given, the default configuration is written.
     *
     * @param configSyntax Syntax-Definition for the config
     * @param config Current configuration
     * @param out PrintWriter
     */
    public synchronized void write(InfomanConfig configSyntax, Properties config, PrintWriter out) {
        // Must run first, because every helper reads the fields it sets; it also discards the
        // errors and cached values of any earlier run.
        this.init(out, config);
        this.addHeader(configSyntax);
        
        List<Group> groups = configSyntax.getGroup();
        for(Group group: groups) {
            this.addTopGroup(group);
        }
    }
    
    /**
     * A fresh configCache per run means alias lookups never see values left over from a previous
     * write.
     */
    protected void init(PrintWriter out, Properties config) {
        this.out = out;
        this.configCache = new Properties();
        this.config = config;
        this.instanceCache = new InstanceCache();
        this.validationErrors = new ArrayList<ValidationError>();
    }
    
    /**
     * Prints a blank line, then each trimmed line of the description prefixed with "# "; a null
     * description prints nothing at all.
     */
    protected void addDescription(String description) {
        if(description != null) {
            this.out.println();
            Iterator<String> it = trimDescription(description).iterator();
            while(it.hasNext()) {
                this.out.print("# ");
                this.out.println(it.next());
            }
        }
    }
    
    /**
     * Only top-level groups get this bordered name banner; nested groups are walked by addGroup
     * without any heading.
     */
    protected void addTopGroup(Group group) {
        this.out.println(GROUP_BORDER);
        this.out.println("#");
        this.out.print("# ");
        this.out.println(group.getName());
        this.out.println("#");
        this.out.println(GROUP_BORDER);
        this.addGroup(group);
        this.out.println();
    }
    
    protected void addGroup(Group group) {
        this.addGroup(group, null);
    }
    
    /**
     * Returns the first key in the Properties enumeration that starts with the prefix, or null.
     * Which key comes first follows that enumeration's unspecified order.
     */
    protected String getPropertyStartWith(Properties properties, String startsWith) {
        Enumeration en= properties.propertyNames();
        while(en.hasMoreElements()) {
            String key = (String) en.nextElement();
            if(key.startsWith(startsWith)) {
                return key;
            }
        }
        return null;
    }
    
    /**
     * Builds an argument array whose only filled slot is indexNumber, so MessageFormat fills just
     * the placeholder {indexNumber}. Example: indexNumber 1 and value 3 give [null, 3].
     */
    protected Object[] buildFormatParameter(int indexNumber, Object value) {
        Object[] arr = new Object[indexNumber +1];
        arr[indexNumber] = value;
        return arr;
    }
    
    /**
     * Counts the consecutive indexes from 0 for which the count key exists in config. Outer
     * placeholders are substituted first, so only {indexNumber} varies. A trailing "*" switches to
     * a prefix match. Example: key "srv.{0}.name" with srv.0.name and srv.1.name present gives 2.
     * Callers call it only when config is non-null.
     */
    protected int getCountIndexedKey(String key, int indexNumber, Map<String, String> keyReplace) {
        key = this.applyKeyReplaceMap(keyReplace, key);
        boolean startsWith = false;
        if(key.endsWith("*")) {
            key = key.substring(0, key.length() -1);
            startsWith = true;
        }
        int index = 0;
        String keyToTest;
        // Stops at the first gap: with srv.0 and srv.2 present but not srv.1, the count is 1.
        do {
            keyToTest = MessageFormat.format(key, buildFormatParameter(indexNumber, index));
            if(startsWith) {
                keyToTest = this.getPropertyStartWith(this.config, keyToTest);
            } else {
                keyToTest = this.config.getProperty(keyToTest);
            }
            if(keyToTest != null) {
                index++;
            }
        } while(keyToTest != null);
        return index;
    }
    
    /**
     * Creates the map only when needed. Because the same map is handed down the recursion, an
     * inner indexed group adds its own placeholder while the outer ones stay set.
     */
    protected Map<String, String> initKeyReplaceMap(Map<String, String> kayReplace) {
        if(kayReplace == null) {
            kayReplace =  new HashMap<String, String>();
        }
        return kayReplace;
    }

    /**
     * Walks a group's children in definition order. keyReplace carries the current value of each
     * active index placeholder, written as "{n}" mapped to the index as text.
     */
    protected void addGroup(Group group, Map<String, String> keyReplace) {
        List groupsOrProperties = group.getGroupOrProperty();
        for(Object groupOrProperty: groupsOrProperties) {
            if (groupOrProperty instanceof Group) {
                Group subgroup = (Group) groupOrProperty;
                Boolean multipleIndex = subgroup.isMultipleIndex();
                // Indexed groups are expanded only when a config exists; in default mode the
                // subgroup is walked once with its placeholders left unresolved.
                if(this.config != null && multipleIndex != null && multipleIndex) {
                    keyReplace = this.initKeyReplaceMap(keyReplace);
                    int count = this.getCountIndexedKey(subgroup.getCount(),
                            subgroup.getIndex().intValue(), keyReplace);
                    for(int index = 0; index < count; index++) {
                        // Each pass sets "{n}" to the current index, so keys in the subgroup
                        // resolve to that instance.
                        keyReplace.put("{"+subgroup.getIndex().intValue()+"}", new Integer(index).toString());
                        this.addGroup(subgroup, keyReplace);
                    }
                    // Removed after the loop so that later siblings do not see the last index of
                    // this subgroup.
                    keyReplace.remove("{"+subgroup.getIndex().intValue()+"}");
                } else {
                    this.addGroup(subgroup, keyReplace);
                }
            } else {
                Property property = (Property) groupOrProperty;
                Boolean multiple = property.isMultipleAlias();
                Boolean multipleIndex = property.isMultipleIndex();
                // The alias check comes before the indexed and regexp checks, so a property marked
                // multipleAlias takes that path whatever its other flags.
                if(multiple != null && multiple) {
                    this.addMultipleAliasProperty(property);
                } else if(this.config != null && multipleIndex != null && multipleIndex) {
                    keyReplace = this.initKeyReplaceMap(keyReplace);
                    int count = this.getCountIndexedKey(property.getCount(),
                            property.getIndex().intValue(), keyReplace);
                    String replaceKey = "{"+property.getIndex().intValue()+"}";
                    for(int index = 0; index < count; index++) {
                        keyReplace.put(replaceKey, new Integer(index).toString());
                        // A failure at one index is logged and the remaining indexes are still
                        // written.
                        try {
                            this.addSingleProperty(property, keyReplace);
                        } catch (Exception ex) {
                            Logger.getLogger(ConfigUtil.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    keyReplace.remove(replaceKey);
                } else if(isRegularExprKey(property.getKey()) && this.config != null) {
                    String regexpr = extractRegExp(property.getKey());
                    List<String> filteredKeys = new ArrayList<String>();
                    Set<Object> keys = this.config.keySet();
                    for(Object key: keys) {
                        String kStr = (String) key;
                        if(isMatching(kStr, regexpr)) {
                            filteredKeys.add(kStr);
                        }
                    }
                    // The matches are sorted because Properties iteration order is unspecified.
                    // They are printed raw: no description, no validation and nothing stored in
                    // configCache.
                    Collections.sort(filteredKeys);
                    if(!filteredKeys.isEmpty()) {
                        this.out.println();
                    }
                    for(String key: filteredKeys) {
                        this.out.print(key);
                        this.out.print("=");
                        this.out.println(this.config.getProperty(key));
                    }
                } else {
                    // Exceptions from a single property, such as an IsNecessary class that cannot
                    // be loaded, are logged and the walk goes on with the next entry.
                    try {
                        this.addSingleProperty(property, keyReplace);
                    } catch (Exception ex) {
                        Logger.getLogger(ConfigUtil.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    protected boolean isRegularExprKey(String key) {
        return key.startsWith(REGEXP_PREFIX);
    }

    protected String extractRegExp(String key) {
        return key.substring(REGEXP_PREFIX.length());
    }

    protected boolean isMatching(String key, String regexp) {
        return key.matches(regexp);
    }

    private static final QName tagNameDescription = new QName("description");
    private static final QName tagNameDefaultValue = new QName("defaultValue");
    private static final QName tagNameType = new QName("type");

    
    /**
     * Trims the whole text, splits it at newlines and trims each line. StringTokenizer skips empty
     * tokens, so blank lines vanish: "  a\n\n  b " becomes ["a", "b"].
     */
    protected List<String> trimDescription(String description) {
        description = description.trim();
        List<String> lines = new ArrayList<String>();
        StringTokenizer tokenizer = new StringTokenizer(description, "\n");
        while(tokenizer.hasMoreTokens()) {
            lines.add(tokenizer.nextToken().trim());
        }
        return lines;
    }

    /**
     * Replaces only the first {name} in the value with the configCache entry for that name.
     * Example: "db.{pool.name}.size" with pool.name=main gives "db.main.size". If the name is not
     * cached, the value is returned unchanged, and a name ending in "[]" is rejected with an
     * exception.
     */
    protected String replaceKeyAlias(String value) {
        int begin = value.indexOf('{');
        int end = value.indexOf('}', begin);
        if(begin > -1 && end > -1) {
            String aliasKey = value.substring(begin +1, end);
            if(aliasKey.endsWith("[]")) {
                throw new IllegalArgumentException("[]");
            }
            String aliasValue = this.configCache.getProperty(aliasKey);
            if(aliasValue != null) {
                StringBuilder replacedKey = new StringBuilder(value.substring(0, begin));
                replacedKey.append(aliasValue);
                replacedKey.append(value.substring(end +1));
                return replacedKey.toString();
            } else {
                return value;
            }
        } else {
            return value;
        }
    }

    /**
     * Returns the trimmed config value only when it differs from the default. It returns null when
     * there is no config, when the key is absent, or when the values are equal. Example: default
     * "10" and config " 10 " give null.
     */
    protected String getOverwritten(String key, String defaultValue) {
        if(this.config == null) {
            return null;
        }
        String value = this.config.getProperty(key);
        if(value == null) {
            return null; // no value in config
        }
        value = value.trim();
        if(defaultValue != null) {
            if(defaultValue.equals(value)) {
                return null; // same as the default value
            }
        }
        return value;
    }

    /**
     * 
     * @param keyPattern pattern the keys have to match
     * @param defaultValue default value; matching keys with this value map to null
     * @return Key-Value pair matching keyPattern and overwritten
     */
    public Map<String, String> getOverwrittenByKeyPattern(Pattern keyPattern, String defaultValue) {
        Map<String, String> ret = new TreeMap<String, String>();
        Iterator<Object> ite = this.config.keySet().iterator();
        while (ite.hasNext()) {
            String key = ite.next().toString();
            Matcher matcher = keyPattern.matcher(key);
            if (matcher.matches()) {
                ret.put(key, getOverwritten(key, defaultValue));
            }
        }
        return ret;
    }

    /**
     * 
     * @param property: Property Type
     * @throws java.lang.Exception: When the property cannot be processed.
     */
    protected void addSingleProperty(Property property) throws Exception {
        this.addSingleProperty(property, null);
    }
    /**
     * Scans the property's content, where the last description, defaultValue or type element wins.
     * It then writes lines for one of four cases: list type, no default, scalar default, or list
     * default. keyReplace supplies index or alias substitutions for the key.
     */
    protected void addSingleProperty(Property property, Map keyReplace) throws Exception {
        String description = null;
        String key = property.getKey();
        // Placeholders are replaced before the alias, so an indexed key is fully resolved before
        // its {alias} part is looked up.
        key = applyKeyReplaceMap(keyReplace, key);
        key = this.replaceKeyAlias(key); // replace in key
        String defaultValue = null;
        List<String> defaultListValues = null;
        Type type = null;
        Class c = null;
        String options = null;
        List propertyContents = property.getContent();
        for(Object propertyContent: propertyContents) {
            if(propertyContent instanceof JAXBElement) {
                JAXBElement jaxbElement = (JAXBElement) propertyContent;
                if(jaxbElement.getName().equals(tagNameDescription)) {
                    description = (String)jaxbElement.getValue();
                } else if(jaxbElement.getName().equals(tagNameDefaultValue)) {
                    defaultValue = (String)jaxbElement.getValue();
                } else if(jaxbElement.getName().equals(tagNameType)) {
                    String typeDescription = (String)jaxbElement.getValue();
                    type = TypeCache.INSTANCE.get(typeDescription);                    
                }
            } else if(propertyContent instanceof DefaultList) {
                defaultListValues = ((DefaultList) propertyContent).getValue();
            } else if(propertyContent instanceof IsNecessary) {
                IsNecessary xml = (IsNecessary) propertyContent;
                // The tag class is named in the definition and loaded by name. The check runs
                // during the scan with the resolved key, and a false result returns before
                // anything is printed or cached.
                IsNecessaryTag tag = (IsNecessaryTag) this.instanceCache.get(
                        Class.forName(xml.getClazz()));
                if(!tag.isNecessary(config, key)) {
                    return;
                }
            }
        }
        // A wrapped type supplies both the class and the options string; any other type
        // contributes only its own class, with no options.
        if(type != null) {
            if(type instanceof AbstractTypeWrapper) {
                AbstractTypeWrapper typeWrapper = (AbstractTypeWrapper) type;
                c = typeWrapper.getWrappedClass();
                options = typeWrapper.getOptions();
            } else {
                c = type.getClass();
            }
        }

        // The list path applies only when a config exists; in default mode a list-typed property
        // falls through to the default-value branches below.
        if(c != null && c.equals(List.class) && this.config != null) {
            int keyIndex = -1;
            List<String> keySuffixes = new ArrayList<String>();
            // Example column "String:keySuffix=.name:size=small" yields the suffix ".name". Only
            // the first column containing both "keyIndex" and "Integer:" sets keyIndex.
            if(options != null && (options.contains(this.LIST_KEY_WORD_KEY_SUFFIX)
                    || options.contains(this.LIST_KEY_WORD_KEY_INDEX))) {
                String[] columns = StringUtils.split(options, this.LIST_COLUMN_SEPARATOR);
                for(int i=0; i < columns.length; i++) {
                    String column = columns[i];
                    if(column.contains(this.LIST_KEY_WORD_KEY_INDEX)
                            && column.contains("Integer:")
                            && keyIndex == -1) {
                        keyIndex = i;
                    }
                    if(column.contains(this.LIST_KEY_WORD_KEY_SUFFIX)) {
                        String keySuffix = StringUtils.substringAfter(column,
                                ":" + this.LIST_KEY_WORD_KEY_SUFFIX +"=");
                        if(keySuffix.contains(":")) {
                            keySuffix = StringUtils.split(keySuffix, ":")[0];
                        }
                        keySuffixes.add(keySuffix);
                    }
                }
            }
            // With a keyIndex column, every key of the form key.digits is written in string order.
            // Dots in the key are escaped, so "mail.to" gives the pattern mail\.to\.\d+. A value
            // equal to the default prints as the default.
            if(keyIndex != -1) {
                String keyPattern = key + ".\\d+";
                keyPattern = StringUtils.replace(keyPattern, ".", "\\.");
                Map<String, String> properties = getOverwrittenByKeyPattern(Pattern.compile(
                        keyPattern), defaultValue);
                Iterator<String> ite = properties.keySet().iterator();
                while(ite.hasNext()) {
                    String lKey = ite.next();
                    String overwritten = properties.get(lKey);
                    if(overwritten == null) {
                        overwritten = defaultValue;
                    }
                    this.out.print(lKey);
                    this.out.print("=");
                    this.out.println(overwritten);
                    this.configCache.setProperty(lKey, overwritten);
                    // For each element, the sibling keys formed by appending each suffix are
                    // printed and cached, but only if they are set in config.
                    if(!keySuffixes.isEmpty()) {
                        for(String keySuffix: keySuffixes) {
                            String sKey = lKey+keySuffix;
                            overwritten = this.getOverwritten(sKey, null);
                            if(overwritten != null) {
                            this.out.print(sKey);
                                this.out.print("=");
                                this.out.println(overwritten);
                                this.configCache.setProperty(sKey, overwritten);
                            }
                        }
                    }
                }
            } else {
                // Without a keyIndex column, elements are read from index 0 until the first
                // missing one: with list.0, list.1 and list.3 present, only 0 and 1 are written.
                int index = 0;
                String lKey = key +"."+ index;
                String overwritten = getOverwritten(lKey, null);
                while(overwritten != null) {
                    this.out.print(lKey);
                    this.out.print("=");
                    this.out.println(overwritten);
                    this.configCache.setProperty(lKey, overwritten);
                    if(!keySuffixes.isEmpty()) {
                        for(String keySuffix: keySuffixes) {
                            String sKey = lKey+keySuffix;
                            overwritten = getOverwritten(sKey, null);
                            if(overwritten != null) {
                                this.out.print(sKey);
                                this.out.print("=");
                                this.out.println(overwritten);
                                this.configCache.setProperty(sKey, overwritten);
                            }
                        }
                    }
                    index++;
                    lKey = key +"."+ index;
                    overwritten = getOverwritten(lKey, null);
                }
            }
        } else if(defaultValue == null && defaultListValues == null) {
            if(this.config == null) {
                this.addDescription(description);
                this.out.print("# ");
                this.out.print(key);
                this.out.println("=");
            } else {
                String overwritten = this.getOverwritten(key, null);
                if(overwritten != null) {
                    this.addDescription(description);
                    this.out.print(key);
                    this.out.print("=");
                    this.out.println(overwritten);
                    this.validate(property, overwritten);
                }
            }
        } else if(defaultValue != null && defaultListValues == null) {
            // The cache receives the effective value, default or overridden, even when no line is
            // printed, so aliases to it still resolve. In default mode the default itself is
            // validated.
            String value = defaultValue.trim();
            String overwritten = this.getOverwritten(key, value);
            if(overwritten != null) {
                value = overwritten;
            }
            if(this.config == null || overwritten != null) {
                this.addDescription(description);
                this.out.print(key);
                this.out.print("=");
                this.out.println(value);
                this.validate(property, value);
            }
            this.configCache.setProperty(key, value);
        } else {
            // List defaults are printed only in default mode, one trimmed element per key.index;
            // with a config they are neither printed nor cached.
            if(defaultListValues != null && this.config == null) {
                if(!defaultListValues.isEmpty()) {
                    this.addDescription(description);
                }
                for(int index=0; index < defaultListValues.size(); index++) {
                    defaultValue = defaultListValues.get(index).trim();
                    this.out.print(key);
                    this.out.print(".");
                    this.out.print(index);
                    this.out.print("=");
                    this.out.println(defaultValue);
                    this.configCache.setProperty(key+"."+index, defaultValue);
                }
            }
        }
    
    }

    /**
     * The warning line marks default output; it is omitted when writing a real config.
     */
    protected void addHeader(InfomanConfig config) {
        this.out.println("# Generated by ConfigPrinterUtil");
        if(this.config == null) {
            this.out.println("# Infoman Default Configuration. Don't modify this file!");
        }
        this.out.println();
    }

    /**
     * Drops the key's last character to get a prefix; for example "db.*" gives "db.". Each config
     * key with that prefix is then written as a single property, by mapping the whole definition
     * key to it. Output follows the unsorted enumeration order, and default mode writes nothing.
     */
    protected void addMultipleAliasProperty(Property property) {
        if(this.config == null) {
            return;
        }
        String pattern = property.getKey().substring(0, property.getKey().length() -1);
        Enumeration en= this.config.propertyNames();
        while(en.hasMoreElements()) {
            String key = (String) en.nextElement();
            if(key.startsWith(pattern)) {
                Map<String, String> replace = new HashMap<String, String>();
                replace.put(property.getKey(), key);
                try {
                    this.addSingleProperty(property, replace);
                } catch (Exception ex) {
                    Logger.getLogger(ConfigUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Replaces each map key literally wherever it occurs in the key. The order among entries does
     * not matter as long as the placeholders do not overlap.
     */
    protected String applyKeyReplaceMap(Map<String, String> keyReplace, String key) {
        if(keyReplace != null && !keyReplace.isEmpty()) {
            Iterator<Map.Entry<String, String>> it = keyReplace.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                key = StringUtils.replace(key, entry.getKey(), entry.getValue());
            }
            return key;
        } else {
            return key;
        }
    }
    
    private static final QName tagNameEnum = new QName("enum");
    private final ValidationHelperFactory validationFactory = new ValidationHelperFactory();

    /**
     * Collects up to three checks from the property's content: a type named by an "enum" element,
     * an Enum definition and a Validation rule. For each kind the last one present wins. Any
     * exception becomes one error that carries the unexpanded definition key and the value.
     */
    private void validate(Property property, String value) {
        try {
            de.seldelia.infoman.config.definition.Enum en = null;
            ValidationHelper validationHelper = null;
            Type type = null;
            List propertyContents = property.getContent();
            for(Object propertyContent: propertyContents) {
                if(propertyContent instanceof JAXBElement) {
                    JAXBElement jaxbElement = (JAXBElement) propertyContent;
                    if(jaxbElement.getName().equals(tagNameEnum)) {
                        String typeDescription = (String)jaxbElement.getValue();
                        type = TypeCache.INSTANCE.get(typeDescription);
                        continue;
                    }
                }
                else if(propertyContent instanceof de.seldelia.infoman.config.definition.Enum) {
                    en = (de.seldelia.infoman.config.definition.Enum) propertyContent;
                    continue;
                }
                else if(propertyContent instanceof Validation) {
                    Validation validation = (Validation) propertyContent;
                    validationHelper = this.validationFactory.create(validation);
                    continue;
                }
            }
            if(en != null) {
                new EnumValidationHelper(en).validate(validationErrors, property, value);
            }
            if (type != null) {
                this.addValidationError(type.validate(value));
            }
            if(validationHelper != null) {
                validationHelper.validate(validationErrors, property, value);
            }
        } catch(Exception ex) {
            this.addValidationError(new ValidationErrorImpl(property.getKey(), value, ex));
        }
    }

    /**
     * Null is ignored, so a type's validate can return null to signal success.
     */
    protected void addValidationError(ValidationError validationError) {
        if(validationError != null) {
            this.validationErrors.add(validationError);
        }
    }
    
    /**
     * Reflects only the most recent write, because init replaces the list.
     */
    public boolean hasErrors() {
        return !this.validationErrors.isEmpty();
    }
    
    public List<ValidationError> getValidationErrors() {
        return this.validationErrors;
    }

}
