package de.seldelia.idm.software.archive.impl.config;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.software.archive.api.ConfigurationUpdate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * Removes keys in the current configuration, which are not used anymore. It uses a resource obsoleteKeyRemoving.properties
 * with an entry for each key to be removed.
 * 
 *
 */
public class KeyRemovingUpdate implements ConfigurationUpdate {

    @Override
    public void updateConfiguration(SoftwareBundle infomanSoftwareBundle, Properties configuration) {
        Properties keyReplacements = loadObsoleteKeys(infomanSoftwareBundle);
        // A bundle without the resource removes nothing and leaves the configuration unchanged.
        if (keyReplacements != null) {
            // Only the keys of the resource are used; their values are ignored. Keys that are not
            // in the configuration are simply skipped by remove.
            for (Object key : keyReplacements.keySet()) {                
                configuration.remove(key);                
            }            
        }

    }
    
    /**
     * Loads the obsoleteKeyRemoving.properties resource of the given bundle.
     * 
     * @param infomanSoftwareBundle the bundle providing the resource.
     * @return a {@link Properties} object with the keys to be removed or null if the resource does not exist.
     */
    protected Properties loadObsoleteKeys(SoftwareBundle infomanSoftwareBundle) {
        InputStream in = null;
        try {
            in = infomanSoftwareBundle.getResource("obsoleteKeyRemoving.properties"); //$NON-NLS-1$
            if (in == null) {
                return null;
            }
            Properties keyReplacements = new Properties();
            keyReplacements.load(in);
            return keyReplacements;
        } catch (IOException ex) {
            // A resource that exists but cannot be read stops the whole update with an unchecked
            // exception instead of being skipped.
            throw new IllegalStateException(ex);
        } finally {
            // Runs on every path, including the early null return. closeQuietly accepts null and
            // swallows errors on close.
            IOUtils.closeQuietly(in);
        }
    }

}
