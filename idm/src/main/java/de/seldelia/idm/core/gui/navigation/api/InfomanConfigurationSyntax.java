/*
 * Gives a configuration syntax as a stream, per-key label, description and help id, and updates a
 * configuration's Properties.
 */
package de.seldelia.idm.core.gui.navigation.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public interface InfomanConfigurationSyntax {

    InputStream getSyntax() throws IOException;

    String getLabel(String key);

    String getShortDescription(String key);

    String getHelpID(String key);

    void updateConfiguration(Properties configuration);

}
