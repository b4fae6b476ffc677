/*
 * Supplies the auto-update SPI with a KeyStore loaded from a classpath resource, using the
 * platform's default keystore type and a fixed password. Any exception during creation or loading
 * makes the method return null.
 */
package de.seldelia.idm.core;

import java.io.InputStream;
import java.security.KeyStore;

import org.netbeans.spi.autoupdate.KeyStoreProvider;

public class SeldeliaKeyStoreProvider implements KeyStoreProvider {

    @Override
    public KeyStore getKeyStore() {
        KeyStore ks;

        // A missing resource gives a null stream. try-with-resources accepts that, and
        // KeyStore.load with a null stream creates an empty keystore instead of failing.
        try (InputStream in = SeldeliaKeyStoreProvider.class.getResourceAsStream("/de/seldelia/idm/core/keystore")) {
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(in, "KEYSTORE_PASSWORD".toCharArray());
        } catch (Exception ex) {
            // A wrong password, an unsupported format or corrupt data all end here, so callers
            // must handle a null keystore.
            ks = null;
        }
        return ks;
    }
}
