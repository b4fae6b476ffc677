package de.seldelia.wwt.logic.app.resource;

import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * ResourceControl extends class Control to support loading
 * the resources like property files from the database instead a physical source
 * like property file, xml file ... etc.
 *
 */
public class ResourceControl extends ResourceBundle.Control {

    /**
     * Strings of the requested locale; they become the child bundle.
     */
    private Locale locale;
    private List<ResourceString> resources;
    /**
     * Optional fallback. A parent bundle is built only when both the locale and its resources are
     * non-null.
     */
    private Locale defaultLocale;
    private List<ResourceString> defaultResources;

    /**
     *
     * @param locale Locale current Locale
     * @param resources List<ResourceString>
     * @param defaultLocale Locale default Locale 
     * @param defaultResources List<ResourceString>
     */
    public ResourceControl(Locale locale, List<ResourceString> resources, Locale defaultLocale, List<ResourceString> defaultResources) {
        this.locale = locale;
        this.resources = resources;
        this.defaultLocale = defaultLocale;
        this.defaultResources = defaultResources;
    }

    //
    // implementation overwrites
    //



    /**
     * Replaces the original resource bundle loading to database data.
     *
     * @param baseName String
     * @param locale Locale
     * @param format String
     * @param loader java.lang.ClassLoader
     * @param reload boolean
     *
     * @return ResourceBundle
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws IOException
     */
    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, java.lang.ClassLoader loader, boolean reload)
            throws IllegalAccessException, InstantiationException, IOException {

        ResourceBundle bundle = null;
        ApplicationResourceBundle defaultBundle = null;

        // if default resources available create the default Bundle
        if (this.defaultLocale != null && this.defaultResources != null) {
            // Without default data the bundle has no parent, and a key missing from the requested
            // strings raises MissingResourceException.
            Properties defaultProperties = this.resourceStringsToProperties(this.defaultResources);
            defaultBundle = new ApplicationResourceBundle(this.defaultLocale, defaultProperties, null);
        }

        Properties properties = this.resourceStringsToProperties(this.resources);
        // Built from the constructor's data whatever locale argument getBundle passes in.
        bundle = new ApplicationResourceBundle(this.locale, properties, defaultBundle);

        return bundle;

    }

    /**
     * add List<ResourceString> to a property tuple
     *
     * @param list List<ResourceString>
     * @return Properties
     */
    private Properties resourceStringsToProperties(List<ResourceString> list) {
        Properties properties = new Properties();
        // An empty list gives an empty bundle.
        for (ResourceString resourceString : list) {
            // A later entry with the same name replaces an earlier one. Properties throws
            // NullPointerException for a null name or value.
            properties.put(resourceString.getName(), resourceString.getResourceValue());
        }
        return properties;
    }

    /**
     * Overwrites default lifetime to always return -1
     * 
     * @param baseName String
     * @param locale Locale
     * @return time to live
     */
    @Override
    public long getTimeToLive(String baseName, Locale locale) {
        // Keeps getBundle from caching, so every lookup builds a new bundle from the lists this
        // Control holds.
        return ResourceBundle.Control.TTL_DONT_CACHE;  // no caching
    }

    /**
     * overwrites default behaviour to never reload a bundle.
     * 
     * @param baseName String
     * @param locale Locale
     * @param format String
     * @param loader java.lang.ClassLoader
     * @param bundle ResourceBundle
     * @param loadTime (long)
     * @return false
     */
    @Override
    public boolean needsReload(String baseName, Locale locale, String format, java.lang.ClassLoader loader, ResourceBundle bundle, long loadTime) {
        // Has no effect while getTimeToLive disables caching. With caching, false would mean a
        // cached bundle is never considered stale.
        return false;
    }
}
