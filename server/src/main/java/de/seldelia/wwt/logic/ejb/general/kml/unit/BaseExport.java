/*
 * Holds the lookups and the unit-name localization that the KML export classes here extend. The
 * constructor fetches the unit and resource facades from JNDI and reads the unit-name key prefix
 * once. If any of that fails, the error is only logged and the fields stay null.
 * getLocalizedUnitName then uses the resource facade and the prefix, and caches one bundle per
 * locale in resourceBundles for the life of the instance.
 */
package de.seldelia.wwt.logic.ejb.general.kml.unit;

import de.seldelia.wwt.logic.app.resource.ResourceFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseExport {
    /**
     * Put in front of a raw unit name to form the resource key, so the lookup depends on the
     * constructor having filled this in.
     */
    protected String unitNameResourcePrefix;
    protected HashMap<Locale, ResourceBundle> resourceBundles = new HashMap<Locale, ResourceBundle>();
    protected UnitFacadeLocal unitFacade;
    protected ResourceFacadeLocal resourceFacade;
    
    private static final Log log = LogFactory.getLog(BaseExport.class);

    public BaseExport() {
        try {
            InitialContext context = new InitialContext();
            unitFacade = (UnitFacadeLocal)context.lookup("rts/UnitFacade"+"/local");
            resourceFacade = (ResourceFacadeLocal)context.lookup("rts/ResourceFacade"+"/local");
            unitNameResourcePrefix = unitFacade.getUnitNameResourcePrefix();
        }
        catch (Exception e) {
            log.error("runs into: ", e);
        }
    }
    
    /**
     * Returns the bundle entry for prefix + unitName, or unitName unchanged when the locale is
     * null, no bundle is returned, or the key is missing.
     */
    protected String getLocalizedUnitName(String unitName, Locale userLocale) {
        if (userLocale == null) {
            return unitName;
        }
        
        // A language-only locale is widened to language plus the same letters as country, e.g.
        // "de" becomes de_DE, before it is used as the cache key and for the facade lookup.
        if ((userLocale.getCountry() == null || userLocale.getCountry().isEmpty()) && userLocale.getLanguage() != null) {
            userLocale = new Locale(userLocale.getLanguage(), userLocale.getLanguage().toUpperCase());
        }
        
        ResourceBundle resourceBundle = resourceBundles.get(userLocale);
        if (resourceBundle == null) {
            // Bundle id 1 is always requested. The result is put in the cache even when it is
            // null, and a null entry reads the same as a missing one on the next call.
            resourceBundle = resourceFacade.getResourceBundle(1, userLocale);
            resourceBundles.put(userLocale, resourceBundle);
        }
        if (resourceBundle != null) {
            try {
                return resourceBundle.getString(unitNameResourcePrefix+unitName);
            }
            catch (MissingResourceException e) {
                return unitName;
            }
        }
        else {
            return unitName;
        }
    }
}
