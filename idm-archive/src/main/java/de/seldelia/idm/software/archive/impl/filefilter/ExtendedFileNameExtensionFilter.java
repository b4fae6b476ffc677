package de.seldelia.idm.software.archive.impl.filefilter;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Like {@link javax.swing.filechooser.FileNameExtensionFilter}, but an extension may itself hold
 * dots, e.g. "tar.gz": a file passes when its name ends with "." and one of the extensions,
 * ignoring case. Directories always pass.
 */
public class ExtendedFileNameExtensionFilter extends FileFilter {

    private final String description;
    private final String[] lowerCaseExtensions;

    public ExtendedFileNameExtensionFilter(String description, String... extensions) {
        this.description = description;
        this.lowerCaseExtensions = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            lowerCaseExtensions[i] = extensions[i].toLowerCase(Locale.ENGLISH);
        }
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase(Locale.ENGLISH);
        for (String extension : lowerCaseExtensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
