/*
 * Walks the measurementEvents.N entries of the configuration from index 0 upward. For each entry
 * whose description is missing or repeats an earlier entry's, it writes a generated description
 * back into the given Properties.
 */
package de.seldelia.idm.software.archive.impl.config;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.software.archive.api.ConfigurationUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Sets a description for the measurementEvents entries without a description
 * or with a duplicate one.
 *
 */
public class MeasurmenetMissingDescriptionFix implements ConfigurationUpdate{

    @Override
    public void updateConfiguration(SoftwareBundle infomanSoftwareBundle,
            Properties configuration) {
        // Descriptions of the entries already visited; a description counts as a duplicate only
        // against these earlier entries.
        List<String> descriptions = new ArrayList<String>();
        int index = 0;
        String key;
        // The scan ends at the first index without a .value property, so entries after a gap in
        // the numbering stay untouched.
        do {
            key = configuration
                    .getProperty("measurementEvents." + index + ".value"); //$NON-NLS-1$ //$NON-NLS-2$
            if (key != null) {
                String description = configuration
                        .getProperty("measurementEvents." + index + ".description"); //$NON-NLS-1$ //$NON-NLS-2$
                if ((description == null)
                        || descriptions.contains(description)) {
                    description = "measurement" + index; //$NON-NLS-1$
                    int suffix = 1;
                    // If the plain name is taken, suffixes are tried in order: at index 3,
                    // "measurement3_1", then "measurement3_2", until one is unused.
                    while (descriptions.contains(description)) {
                        description = "measurement" + index + "_" + suffix++; //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    configuration.setProperty("measurementEvents." + index //$NON-NLS-1$
                            + ".description", description); //$NON-NLS-1$                    
                }
                descriptions.add(description);
                index++;
            }
        } while (key != null);
    }

}
