/*
 * Static accessors return the localized display name and search keywords for the appearance
 * options entry from this package's resource bundle.
 */
package de.seldelia.idm.core.options;

import org.openide.util.NbBundle;

class Bundle {

    static String AdvancedOption_DisplayName_Appearance() {
        return NbBundle.getMessage(Bundle.class, "AdvancedOption_DisplayName_Appearance");
    }

    static String AdvancedOption_Keywords_Appearance() {
        return NbBundle.getMessage(Bundle.class, "AdvancedOption_Keywords_Appearance");
    }

    private void Bundle() {
    }
}
