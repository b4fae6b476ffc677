/*
 * Local business view of the resource facade, listing the same operations as the remote view for
 * in-container callers. The getResourceStrings overloads differ in how the locale is given: as
 * language and country, as a locale id, by string id, or as a list of locale ids. The bundle
 * methods accept a java.util.Locale.
 */
package de.seldelia.wwt.logic.app.resource;

import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.Local;

@Local
public interface ResourceFacadeLocal {

	/**
	 * The JNDI name for local EJB 3.X business interface access
	 */
	String JNDI_NAME = "rts/ResourceFacade/local";

	Locale getDefaultLocale();
	
	void createResourceString(ResourceString resourceString);

	void removeResourceString(ResourceString resourceString);

	ResourceString updateResourceString(ResourceString resourceString);


	List<ResourceString> getResourceStrings(int moduleId, String language, String country);

	/**
	 * When the locale is unknown, passing false returns null and passing true falls back to the
	 * en_US strings.
	 */
	List<ResourceString> getResourceStrings(int moduleId, String language, String country, boolean useDefaultLocaleOnError);

	List<ResourceString> getResourceStrings(int moduleId, int localeId);

	List<ResourceString> getResourceStrings(int moduleId, String stringId);

	/**
	 * Returns null for a null or empty list of locale ids.
	 */
	List<ResourceString> getResourceStrings(int moduleId, List<Integer> localeIds);
	
	ResourceBundle getResourceBundle(int moduleId, java.util.Locale locale);
	
	ResourceBundle getResourceBundle(int[] moduleIds, java.util.Locale locale);

	void test();
}
