/*
 * Remote view of ResourceFacadeBean for clients outside the server, offering the same operations
 * as the local view. Every lookup works per module. The bundle methods build a ResourceBundle
 * whose parent holds the en/US strings, so keys missing for the requested locale resolve from
 * en/US.
 */
package de.seldelia.wwt.logic.app.resource;

import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.Remote;

/**
 * Remote interface to ResourceString entity
 */
@Remote
public interface ResourceFacadeRemote {

    public static final String JNDI_NAME = "rts/ResourceFacade/remote";

    //
    // CRUD
    //

    public Locale getDefaultLocale();

    public void createResourceString(ResourceString resourceString);

    public void removeResourceString(ResourceString resourceString);

    public ResourceString updateResourceString(ResourceString resourceString);

    //
    // public methods
    //

    public List<ResourceString> getResourceStrings(int moduleId, String language, String country);

    public List<ResourceString> getResourceStrings(int moduleId, String language, String country, boolean useDefaultLocaleOnError);

    public List<ResourceString> getResourceStrings(int moduleId, int localeId);

    public List<ResourceString> getResourceStrings(int moduleId, String stringId);

    public ResourceBundle getResourceBundle(int moduleId, java.util.Locale locale);

    public ResourceBundle getResourceBundle(int[] moduleIds, java.util.Locale locale);

    public void test();

}
