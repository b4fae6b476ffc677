/*
 * Remote business view of the resource facade, listing the same operations as the local view for
 * clients outside the container. Entities and bundles cross the remote boundary as return values,
 * and a ResourceString passed to removeResourceString is reloaded by primary key when it is not
 * managed.
 */
package de.seldelia.wwt.logic.app.resource;

import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.Remote;

@Remote
public interface ResourceFacadeRemote {

	/**
	 * The JNDI name for remote EJB 3.X business interface access
	 */
	String JNDI_NAME = "rts/ResourceFacade/remote";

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
