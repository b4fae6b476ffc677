/*
 * Stateless session bean that stores, removes and updates localized resource strings and builds
 * java.util.ResourceBundle objects from them. Most lookups first resolve a datamodel Locale
 * through the injected localeFacade, then query the ResourceStringDAO. That DAO is created in the
 * post-construct hook from the injected EntityManager, so every DAO-backed method depends on that
 * hook having run. The default locale is looked up again on each call, never cached. Bundle
 * methods load the requested locale's strings and the default ones, then hand both to a
 * ResourceControl that getBundle uses.
 */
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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "ResourceFacade")
@Remote(ResourceFacadeRemote.class)
@Local(ResourceFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ResourceFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ResourceFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class ResourceFacadeBean {

	private static final Log log = LogFactory.getLog(ResourceFacadeBean.class);

	/**
	 * Base name handed to ResourceBundle.getBundle together with a ResourceControl that carries
	 * the rows loaded from the database.
	 */
	private static final String BASE_NAME = "DATABASE";

	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	/**
	 * Built in initialize from the injected entity manager and stays null until that hook has run.
	 */
	private ResourceStringDAO resourceStringDAO;

	@EJB
	private LocaleFacadeLocal localeFacade = null;

	/**
	 * Initializes this bean.
	 */
	@PostConstruct
	public void initialize() {
		// Must run after injection because the DAO is bound to the entity manager the container
		// injects into the field above.
		this.resourceStringDAO = ResourceStringDAO.newInstance(this.entityManager);
	}

	@Business(viewType = "both")
	public Locale getDefaultLocale() {
		// The default locale is fixed to language "en" and country "US" and is resolved through
		// the locale facade on every call.
		Locale locale = this.localeFacade.findLocale("en", "US");
		return locale;
	}

	@Business(viewType = "both")
	public void createResourceString(ResourceString resourceString) {
		this.resourceStringDAO.createEntity(resourceString);
	}

	@Business(viewType = "both")
	public void removeResourceString(ResourceString resourceString) {
		// A detached instance, for example one sent by a remote client, is reloaded by primary key
		// so the DAO removes an instance managed by this persistence context.
		if (!this.entityManager.contains(resourceString)) {
			resourceString = this.resourceStringDAO.findByPrimaryKey(resourceString.getPrimaryKey());
		}
		this.resourceStringDAO.removeEntity(resourceString);
	}

	@Business(viewType = "both")
	public ResourceString updateResourceString(ResourceString resourceString) {
		return this.resourceStringDAO.updateEntity(resourceString);
	}

	@Business(viewType = "both")
	public List<ResourceString> getResourceStrings(int moduleId, String language, String country) {
		// Delegates with useDefaultLocaleOnError set to true, so an unknown locale yields the
		// en_US strings instead of null.
		return getResourceStrings(moduleId, language, country, true);
	}

	@Business(viewType = "both")
	public List<ResourceString> getResourceStrings(int moduleId, String language, String country,
			boolean useDefaultLocaleOnError) {
		// Normalizes case before the lookup, so ("DE", "de") is searched as language "de" and
		// country "DE".
		Locale locale = this.localeFacade.findLocale(language.toLowerCase(), country.toUpperCase());
		if (locale == null) {
			// With the fallback disabled, an unknown locale returns null rather than an empty
			// list.
			if (!useDefaultLocaleOnError) {
				return null;
			} else {
				locale = getDefaultLocale();
			}
		}
		return this.resourceStringDAO.findByModuleIdAndLocaleId(moduleId, locale.getId());
	}

	@Business(viewType = "both")
	public List<ResourceString> getResourceStrings(int moduleId, int localeId) {
		return this.resourceStringDAO.findByModuleIdAndLocaleId(moduleId, localeId);
	}

	@Business(viewType = "both")
	public List<ResourceString> getResourceStrings(int moduleId, String stringId) {
		return this.resourceStringDAO.findByModuleIdAndStringId(moduleId, stringId);
	}

	@Business(viewType = "both")
	public List<ResourceString> getResourceStrings(int moduleId, List<Integer> localeIds) {
		// A null or empty id list returns null without running a query, so callers must check for
		// null.
		if (localeIds != null && !localeIds.isEmpty()) {
			return this.resourceStringDAO.findAllByModuleIdAndLocaleIds(moduleId, localeIds);
		} else {
			return null;
		}
	}

	@Business(viewType = "both")
	public ResourceBundle getResourceBundle(int moduleId, java.util.Locale locale) {
		// When the requested locale equals en_US, only the default strings are used and no
		// fallback list is passed. For de_DE, the de_DE strings come first and the en_US strings
		// are the fallback.
		java.util.Locale defaultLocale = getDefaultLocale().getLocale();
		List<ResourceString> defaultResources = getResourceStrings(moduleId, getDefaultLocale().getId().intValue());
		ResourceControl resourceControl;
		if (defaultLocale.equals(locale)) {
			resourceControl = new ResourceControl(locale, defaultResources, null, null);
			return ResourceBundle.getBundle(ResourceFacadeBean.BASE_NAME, resourceControl);
		}
		// Uses the fallback overload, so a locale missing from the database yields the en_US
		// strings as the primary list.
		List<ResourceString> resources = getResourceStrings(moduleId, locale.getLanguage(), locale.getCountry());
		resourceControl = new ResourceControl(locale, resources, defaultLocale, defaultResources);
		return ResourceBundle.getBundle(ResourceFacadeBean.BASE_NAME, resourceControl);
	}

	@Business(viewType = "both")
	public ResourceBundle getResourceBundle(int[] moduleIds, java.util.Locale locale) {
		Locale defaultLocale = getDefaultLocale();
		List<ResourceString> defaultResources = this.resourceStringDAO.findByModuleIdsAndLocaleId(moduleIds, defaultLocale.getId());
		// Unlike the single-module variant, the requested language and country are passed without
		// case normalization.
		Locale requestedLocale = this.localeFacade.findLocale(locale.getLanguage(), locale.getCountry());
		ResourceControl resourceControl;
		// A requested locale that is unknown or has the default locale's id gets a bundle built
		// from the default strings alone, still tagged with the requested java.util.Locale.
		if (requestedLocale != null && !defaultLocale.getId().equals(requestedLocale.getId())) {
			List<ResourceString> resources = this.resourceStringDAO.findByModuleIdsAndLocaleId(moduleIds, requestedLocale.getId());
			resourceControl = new ResourceControl(locale, resources, defaultLocale.getLocale(), defaultResources);
			return ResourceBundle.getBundle(ResourceFacadeBean.BASE_NAME, resourceControl);
		}
		resourceControl = new ResourceControl(locale, defaultResources, null, null);
		return ResourceBundle.getBundle(ResourceFacadeBean.BASE_NAME, resourceControl);
	}

	@Business(viewType = "both")
	public void test() {
		// Builds a de_DE bundle over the WEB and STATE_MODEL modules and discards the result.
		java.util.Locale locale = new java.util.Locale("de", "DE");
		ResourceBundle rb = getResourceBundle(
				new int[] { ModuleType.WEB.getValue(), ModuleType.STATE_MODEL.getValue() }, locale);
		rb = null;
	}

}
