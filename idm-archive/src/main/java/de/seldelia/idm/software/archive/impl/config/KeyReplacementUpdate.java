package de.seldelia.idm.software.archive.impl.config;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.software.archive.api.ConfigurationUpdate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * Uses the updateKeyReplace.properties resource from the newly
 * installed InfoMan and changes the key and keeps the values.
 * 
 *
 */
public class KeyReplacementUpdate implements ConfigurationUpdate {

    @Override
    public void updateConfiguration(SoftwareBundle infomanSoftwareBundle, Properties configuration) {
        Properties keyReplacements = loadKeyReplacements(infomanSoftwareBundle);
        if (keyReplacements != null) {
            // Each old key is renamed to the key it maps to, and its value is kept. Old keys that
            // are absent from the configuration are skipped. Properties gives no defined order,
            // and an existing entry under the new key is overwritten.
            for (Object key : keyReplacements.keySet()) {
                String value = configuration.getProperty((String) key);
                if (value != null) {
                    // Key is available
                    configuration.remove(key);
                    String newKey = keyReplacements.getProperty((String) key);
                    configuration.setProperty(newKey, value);
                }
            }
            
        }

    }
    
    /**
     * Retrieve the updateKeyReplace.properties resource of the given bundle.
     * 
     * @param infomanSoftwareBundle the bundle providing the resource.
     * @return a {@link Properties} object mapping old keys to new keys or null if the resource does not exist.
     */
    protected Properties loadKeyReplacements(SoftwareBundle infomanSoftwareBundle) {
        InputStream in = null;
        try {
            in = infomanSoftwareBundle.getResource("updateKeyReplace.properties"); //$NON-NLS-1$
            if (in == null) {
                return null;
            }
            Properties keyReplacements = new Properties();
            keyReplacements.load(in);
            return keyReplacements;
        } catch (IOException ex) {
            // A resource that exists but cannot be read aborts the update instead of being
            // skipped.
            throw new IllegalStateException(ex);
        } finally {
            // Runs on every path, including the null return. closeQuietly accepts null.
            IOUtils.closeQuietly(in);
        }
    }

}
