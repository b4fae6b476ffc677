package de.seldelia.wwt.logic.app.resource;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * ApplicationResourceBundle extends class ResourceBundle to support loading
 * the bundle data like property files from the database instead a physical source
 * like property file, xml file ... etc.
 *
 * It provides a locale dependent lookup of a resource identified by a
 * unique moduleId and resourceId for a specific part ( module) of the application.
 */
public class ApplicationResourceBundle extends ResourceBundle {


    private Properties properties;
    private Enumeration<String> propertyNames;
    private Locale locale;


    /**
     * Creates a bundle backed by properties loaded from the database.
     *
     * @param locale Locale
     * @param properties Properties
     * @param parentBundle ApplicationResourceBundle
     */
    public ApplicationResourceBundle(Locale locale, Properties properties, ApplicationResourceBundle parentBundle) {
        this.properties = properties;
        // The key enumeration is taken once here, while getKeys hands out a fresh one on each
        // call.
        this.propertyNames = (Enumeration<String>) this.properties.propertyNames();
        this.locale = locale;
        // ResourceBundle.getObject looks up keys missing here in this parent. A null parent ends
        // the chain.
        this.setParent(parentBundle);
    }

    @Override
    public Locale getLocale() {
        return this.locale;
    }

    //
    // implementation overwrites
    //

    /**
     * Returns the names of the keys contained in this ResourceBundle.
     *
     * @return Enumeration<String>
     */
    @Override
    public Enumeration<String> getKeys() {
        return (Enumeration<String>) this.properties.propertyNames();
    }

    /**
     * Returns the object of a key contained in this ResourceBundle.
     *
     * @param key String
     * @return Object
     */
    @Override
    protected Object handleGetObject(String key) {
        // Returning null tells ResourceBundle the key is absent here, so the parent bundle is
        // asked next.
        if (this.properties == null) return null;

        // getProperty finds only String values.
        return this.properties.getProperty(key);
    }
}
