/*
 * Answers ordering questions about two version strings by parsing each into a Version and applying
 * compareTo. When the first string is null or has no numeric part, every method returns false;
 * when only the second one is, the first ranks higher.
 */
package de.seldelia.idm.core.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class VersionsCompareUtil {
    public static boolean isVersionGreater(String version1, String version2) {
        Version v1 = parseVersion(version1);
        Version v2 = parseVersion(version2);

        if (v1 == null) {
            return false;
        }

        return v1.compareTo(v2) > 0;
    }

    public static boolean isVersionGreaterOrEqual(String version1, String version2) {
        Version v1 = parseVersion(version1);
        Version v2 = parseVersion(version2);

        if (v1 == null) {
            return false;
        }

        return v1.compareTo(v2) >= 0;
    }

    public static boolean isVersionLesser(String version1, String version2) {
        Version v1 = parseVersion(version1);
        Version v2 = parseVersion(version2);

        if (v1 == null) {
            return false;
        }

        return v1.compareTo(v2) < 0;
    }

    public static boolean isVersionLesserOrEqual(String version1, String version2) {
        Version v1 = parseVersion(version1);
        Version v2 = parseVersion(version2);

        if (v1 == null) {
            return false;
        }

        return v1.compareTo(v2) <= 0;
    }

    private static Version parseVersion(String version) {
        if (version == null) {
            return null;
        }

        String suffix = null;
        // StringUtils.split treats adjacent separators as one and drops empty tokens, so 1..2
        // gives the parts 1 and 2.
        String[] versionParts = StringUtils.split(version, ".");

        // Everything after the first hyphen becomes the suffix, rejoined with hyphens: 1.2-beta-1
        // gives the parts 1 and 2 with suffix beta-1.
        if (version.contains("-")) {
            String[] versionAndSuffix = StringUtils.split(version, "-");
            versionParts = StringUtils.split(versionAndSuffix[0], ".");

            // A trailing hyphen, as in 1.2-, leaves an empty suffix, which hasSuffix() treats as
            // none.
            suffix = "";
            for (int i = 1; i < versionAndSuffix.length; i++) {
                suffix += versionAndSuffix[i];
                if (i+1 < versionAndSuffix.length) {
                    suffix += "-";
                }
            }
        }

        List<Integer> versionNumbers = new ArrayList<>();
        for (String versionPart : versionParts) {
            try {
                versionNumbers.add(Integer.parseInt(versionPart));
            } catch(NumberFormatException ex) {
                // Non-numeric parts become part of the suffix
                if (suffix == null) {
                    // For 1.rc.2-beta, the non-numeric rc is put in front, giving the numbers 1
                    // and 2 with suffix rc-beta.
                    suffix = versionPart;
                } else {
                    suffix = versionPart + "-" + suffix;
                }
            }
        }

        // A string such as beta has no numeric part and yields null.
        if (versionNumbers.isEmpty()) {
            return null;
        }

        int[] vn = new int[versionNumbers.size()];
        for (int i = 0; i < versionNumbers.size(); i++) {
            vn[i] = versionNumbers.get(i);
        }

        return new Version(suffix, vn);
    }
}
