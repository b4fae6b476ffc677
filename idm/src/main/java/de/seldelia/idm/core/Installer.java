/*
 * On module start, reads a stored language code, turns it into a Locale and makes that the JVM
 * default. It then sets a UI flag, creates the RootFrame, initialises the LocalNavigationManager
 * found in the default Lookup, and starts a background check of the Java runtime version. That
 * check parses the java.runtime.version property and shows an info dialog only when the runtime
 * falls below its threshold. The locale step runs first, so everything created afterwards sees the
 * new default.
 */
package de.seldelia.idm.core;

import de.seldelia.idm.core.gui.navigation.api.AppearancePreferencesProvider;
import de.seldelia.idm.core.gui.navigation.api.impl.LocalNavigationManager;
import de.seldelia.idm.core.gui.util.DialogUtil;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;
import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

/**
 * The NetBeans module system calls restored when the module starts, and all the work here happens
 * in that one call.
 */
public class Installer extends ModuleInstall {

    private static final Logger log = Logger.getLogger(Installer.class.getName());

    @Override
    public void restored() {

        // set default language
        Preferences prefs = NbPreferences.forModule(AppearancePreferencesProvider.class);
        // The code is stored country first, then language. For the default "US-en" the country is
        // "US" and the language is "en".
        String langCode = prefs.get("AppearancePreferencesProvider.language", "US-en");

        // A blank or whitespace-only value keeps the JVM's current default locale.
        if (langCode == null || langCode.trim().length() == 0) {

            // do not change default language

        } else {

            log.log(Level.INFO, "Default language ({0}) will be switched to: {1}",
                    new Object[]{Locale.getDefault().getDisplayName(), langCode});
            String country = null;
            String language = langCode;

            // Worked example: "US-en" splits into ["US", "en"], which gives new Locale("en",
            // "US"). Three parts such as "a-b-c" are rejected.
            if (langCode.contains("-")) {
                // commons-lang3 split drops empty tokens. So "-en" yields a single token and goes
                // to the warning branch.
                String[] values = StringUtils.split(langCode, '-');
                if (values.length == 2) {
                    country = values[0];
                    language = values[1];
                } else {
                    language = null;
                    log.log(Level.WARNING, "Could not parse given language code: {0}", langCode);
                }
            } else {
                // Without a hyphen the value must be exactly two characters, for example "de",
                // which becomes new Locale("de") with no country.
                if (langCode.length() != 2) {
                    language = null;
                    log.log(Level.WARNING, "Could not parse given language code: {0}", langCode);
                }
            }

            // A null language means parsing failed. The default locale then stays unchanged, even
            // though the INFO line above already announced a switch.
            if (language != null) {
                Locale locale;
                if (country != null) {
                    locale = new Locale(language, country);
                } else {
                    locale = new Locale(language);
                }
                // Setting the default here, before RootFrame and the navigation manager are
                // initialised, means that components created later pick up this locale.
                Locale.setDefault(locale);
            }
        }

        // The flag goes into UIManager before the frame is created below.
        UIManager.put("NbMainWindow.showCustomBackground", Boolean.TRUE);
        RootFrame.init();

        // The result is used without a null check, so an implementation of LocalNavigationManager
        // has to be registered in the default Lookup.
        LocalNavigationManager manager = Lookup.getDefault().lookup(LocalNavigationManager.class);
        manager.init();

        check();
    }

    private void check() {
        // The check runs on a separately started thread, so restored returns without waiting for
        // it. Any exception is swallowed, and then no dialog appears.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                try {
                    if (checkVersion()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("<html>");
                        sb.append(NbBundle.getMessage(Installer.class, "Installer.validate.info1"));
                        sb.append(" ");
                        sb.append("<b>");
                        sb.append(NbBundle.getMessage(Installer.class, "Installer.validate.info2"));
                        sb.append("</b><br>");
                        sb.append(NbBundle.getMessage(Installer.class, "Installer.validate.info3"));
                        // The message ends with the actual runtime version, shown in red.
                        sb.append(" <font color=\"red\">").append(System.getProperty("java.runtime.version")).append("</font>");

                        DialogUtil.showInfoDialog(sb.toString(), "Java version");
                    }
                } catch (Exception ex) {
                }
            }
        };

        Thread thread = new Thread(run);
        thread.start();
    }

    /**
     * Returns true only for runtimes the check counts as too old: a major part below 1, "1.x" with
     * x below 6, or "1.6.0_NN" with NN below 14. Every other version, and any string it cannot
     * parse, gives false.
     */
    private boolean checkVersion() {
        try {
            String check = System.getProperty("java.runtime.version");
            if (check == null || check.isEmpty()) {
                return false;
            }

            // split
            String[] parts = check.split("\\.");

            // A version with no dot, such as "11", is treated as not old.
            if (parts.length <= 1) {
                return false;
            }

            // check level 1
            int versionLevel1 = Integer.parseInt(parts[0]);
            // Any major part above 1, for example 17 in "17.0.1", returns false straight away.
            if (versionLevel1 < 1) {
                return true;
            } else if (versionLevel1 != 1) {
                return false;
            }

            // check level 2
            int versionLevel2 = Integer.parseInt(parts[1]);
            if (versionLevel2 < 6) {
                return true;
            } else if (versionLevel2 != 6) {
                return false;
            }

            // check level 3
            String[] buffer = parts[2].split("_");
            // For "1.6.0_13-b02" the third part "0_13-b02" splits into ["0", "13-b02"], so level 3
            // is 0.
            int versionLevel3 = Integer.parseInt(buffer[0]);
            if (versionLevel3 != 0) {
                return false;
            }

            // check version after "-" sign
            String updateString = buffer[1].split("-")[0];

            // Continuing the trace, "13-b02" gives the update "13". Since 13 < 14 the result is
            // true, while "1.6.0_20" returns false.
            int update = Integer.parseInt(updateString);
            if (update >= 14) {
                return false;
            } else {
                return true;
            }

        } catch (Exception ex) {
            // A missing underscore part or a non-numeric segment lands here, so no dialog is
            // shown.
            return false;
        }
    }
}
