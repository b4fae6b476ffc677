/*
 * Holds a version as integer parts plus an optional text suffix and orders versions by them: parts
 * compare left to right with missing parts counted as 0, then the suffix decides. A null version
 * ranks lower, and an empty part list ranks below any non-empty one.
 */
package de.seldelia.idm.core.util;

/**
 *
 * This helper class is to compare versions with each other.
 * 
 */
public class Version implements Comparable<Version> {
    private int[] versionNumbers;
    private String suffix;

    public Version(String suffix, int... versionNumbers) {
        this.suffix = suffix;
        this.versionNumbers = versionNumbers;
    }

    public int[] getVersionNumbers() {
        return versionNumbers;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean hasSuffix() {
        return !(suffix == null || suffix.trim().length() == 0);
    }

    @Override
    public int compareTo(Version version) {
        if (version == null) {
            return 1;
        }

        if (versionNumbers.length == 0 && version.versionNumbers.length == 0) {
            return 0;
        }

        if (version.versionNumbers.length == 0) {
            return 1;
        }
        if (versionNumbers.length == 0) {
            return -1;
        }

        // Comparing 1.2 with 1.2.1 reaches 0 against 1 at index 2 and returns -1, while 1.2 and
        // 1.2.0 tie here.
        for (int i = 0; i < Math.max(versionNumbers.length, version.versionNumbers.length); i++) {
            int own = i < versionNumbers.length ? versionNumbers[i] : 0;
            int other = i < version.versionNumbers.length ? version.versionNumbers[i] : 0;
            if (own < other) {
                return -1;
            } else if (own > other) {
                return 1;
            }
        }

        // A version with suffix ranks below the same version without one
        if (hasSuffix() != version.hasSuffix()) {
            return hasSuffix() ? -1 : 1;
        }
        // Two differing suffixes compare as strings, so beta ranks above alpha.
        if (hasSuffix() && version.hasSuffix() && !suffix.equals(version.suffix)) {
            return suffix.compareTo(version.suffix);
        }

        return 0;
    }
}
