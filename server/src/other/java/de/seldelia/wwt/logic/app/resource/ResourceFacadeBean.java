package de.seldelia.wwt.logic.app.resource;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.logic.app.locale.LocaleFacadeLocal;

import java.util.List;
import java.util.ResourceBundle;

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
 * Facade (session bean) for ResourceString entity
 */
@Stateless(name = "ResourceFacade")
@Remote(ResourceFacadeRemote.class)
@Local(ResourceFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ResourceFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ResourceFacade")
public class ResourceFacadeBean {


    private static final Log log = LogFactory.getLog(ResourceFacadeBean.class);

    /**
     * Only a label passed to getBundle. The Control builds bundles from database lists and never
     * reads a file of this name.
     */
    private static final String BASE_NAME = "DATABASE";

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    private ResourceStringDAO resourceStringDAO;

    @EJB
    private LocaleFacadeLocal localeFacade = null;

    /**
     * Runs after injection, so the DAO gets the container-provided entity manager.
     */
    @SuppressWarnings("unchecked")
    @PostConstruct
    public void initialize() {
        //Initialize DAOs here
        resourceStringDAO = ResourceStringDAO.newInstance(this.entityManager);
    }

    /**
     * get default Locale
     * @return Locale
     */
    @Business(viewType = "both")
    public Locale getDefaultLocale() {
        // The default locale is always the en/US locale entity, and every fallback in this class
        // goes through this lookup.
        return localeFacade.findLocale("en", "US");
    }


    /**
     * persist a resourceString object
     * @param resourceString ResourceString
     */
    @Business(viewType = "both")
    public void createResourceString(ResourceString resourceString) {
        this.resourceStringDAO.createEntity(resourceString);
    }

    /**
     * remove an resoureString object
     *
     * @param resourceString ResourceString
     */
    @Business(viewType = "both")
    public void removeResourceString(ResourceString resourceString) {

        // ensure managed state
        if (!this.entityManager.contains(resourceString)) {
            // EntityManager.remove rejects a detached instance, so the managed copy is loaded by
            // primary key first.
            resourceString = (ResourceString) this.resourceStringDAO.findByPrimaryKey(resourceString.getPrimaryKey());
        }
        this.resourceStringDAO.removeEntity(resourceString);
    }

    /**
     * update the resourceString object
     *
     * @param resourceString ResourceString
     * @return ResourceString
     */
    @Business(viewType = "both")
    public ResourceString updateResourceString(ResourceString resourceString) {
        // Callers should keep the returned object, which is what the DAO hands back after the
        // update.
        resourceString = (ResourceString) this.resourceStringDAO.updateEntity(resourceString);
        return resourceString;
    }


    //
    // public methods
    //

    /**
     * get the List of ResourceString by Module and Locale
     *
     * @param moduleId int
     * @param language String
     * @param country String
     */
    @Business(viewType = "both")
    public List<ResourceString> getResourceStrings(int moduleId, String language, String country) {
        // Falls back to the default locale when no stored locale matches. The called overload
        // lower-cases the language and upper-cases the country, so "DE", "de" is looked up as
        // de/DE. A null language or country throws NullPointerException.
        return this.getResourceStrings(moduleId, language, country, true);
    }

    /**
     * get the List of ResourceString by Module and Locale
     *
     * @param moduleId int
     * @param language String
     * @param country String
     * @param useDefaultLocaleOnError boolean
     */
    @Business(viewType = "both")
    public List<ResourceString> getResourceStrings(int moduleId, String language, String country, boolean useDefaultLocaleOnError) {
        // get locale by language and country code
        Locale locale = this.localeFacade.findLocale(language.toLowerCase(), country.toUpperCase());
        // With no matching locale, null is returned when the fallback is off. Otherwise the
        // default locale's strings are returned.
        if (locale == null) {
            if (!useDefaultLocaleOnError) {
                return null;
            }
            // fall back default locale
            locale = this.getDefaultLocale();
        }

        return this.resourceStringDAO.findByModuleIdAndLocaleId(moduleId, locale.getId());
    }

    /**
     * get the List of ResourceString by Module and LocaleID
     *
     * @param moduleId int
     * @param localeId int
     */
    @Business(viewType = "both")
    public List<ResourceString> getResourceStrings(int moduleId, int localeId) {
        return this.resourceStringDAO.findByModuleIdAndLocaleId(moduleId, localeId);
    }


    /**
     * get the List of ResourceStrings by Module and ResourceString
     *
     * @param moduleId int
     * @param stringId String
     */
    @Business(viewType = "both")
    public List<ResourceString> getResourceStrings(int moduleId, String stringId) {
        return this.resourceStringDAO.findByModuleIdAndStringId(moduleId, stringId);
    }


    /**
     * get the ResourceBundle for the requested module and locale
     *
     * @param moduleId int
     * @param locale Locale
     * @return ResourceBundle
     */
    @Business(viewType = "both")
    public ResourceBundle getResourceBundle(int moduleId, java.util.Locale locale) {

        java.util.Locale defaultLocale = this.getDefaultLocale().getLocale();
        // Loaded before the check because both branches need them: alone for the default locale,
        // or as the parent bundle otherwise.
        List<ResourceString> defaultResources = this.getResourceStrings(moduleId, this.getDefaultLocale().getId());

        // check if locale is default
        if (defaultLocale.equals(locale)) {
            // The default locale was requested, so there is no parent. A key missing from the
            // module's strings raises MissingResourceException.
            ResourceControl resourceControl = new ResourceControl(locale, defaultResources, null, null);
            return ResourceBundle.getBundle(BASE_NAME, resourceControl);
        }

        // For an unknown locale this call yields the default strings. They then sit in both the
        // child and the parent bundle.
        List<ResourceString> resources = this.getResourceStrings(moduleId, locale.getLanguage(), locale.getCountry());
        ResourceControl resourceControl = new ResourceControl(locale, resources, defaultLocale, defaultResources);
        return ResourceBundle.getBundle(BASE_NAME, resourceControl);
    }

    /**
     * get the ResourceBundle for the requested modules and locale
     *
     * @param moduleIds int[]
     * @param locale Locale
     * @return ResourceBundle
     */
    @Business(viewType = "both")
    public ResourceBundle getResourceBundle(int[] moduleIds, java.util.Locale locale) {

        Locale defaultLocale = this.getDefaultLocale();
        List<ResourceString> defaultResources = this.resourceStringDAO.findByModuleIdsAndLocaleId(moduleIds, defaultLocale.getId());

        // Unlike the single-module variant, language and country are passed on without case
        // changes.
        Locale requestedLocale = this.localeFacade.findLocale(locale.getLanguage(), locale.getCountry());

        // check if locale is default
        if (requestedLocale == null || defaultLocale.getId() == requestedLocale.getId()) {
            // An unknown or default locale gives a bundle of default strings with no parent.
            // Locales are compared by id, not by entity.
            ResourceControl resourceControl = new ResourceControl(locale, defaultResources, null, null);
            return ResourceBundle.getBundle(BASE_NAME, resourceControl);
        }

        // Strings of the requested locale form the child bundle. Keys missing here are taken from
        // the en/US strings.
        List<ResourceString> resources = this.resourceStringDAO.findByModuleIdsAndLocaleId(moduleIds, requestedLocale.getId());
        ResourceControl resourceControl = new ResourceControl(locale, resources, defaultLocale.getLocale(), defaultResources);
        return ResourceBundle.getBundle(BASE_NAME, resourceControl);
    }

    @Business(viewType = "both")
    public void test() {

        ResourceBundle rb;
        // Builds a bundle for the WEB and STATE_MODEL modules in de_DE and discards it. Nothing is
        // returned.
        rb = this.getResourceBundle(new int[]{ModuleType.WEB.getValue(), ModuleType.STATE_MODEL.getValue()}, new java.util.Locale("de", "DE"));
        rb = null;
    }
}
