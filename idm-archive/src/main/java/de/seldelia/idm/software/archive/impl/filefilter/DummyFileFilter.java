/*
 * Acts as a filter that hides nothing. It accepts every file and directory and differs from other
 * filters only by the description it shows.
 */
package de.seldelia.idm.software.archive.impl.filefilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts every file; only carries a description.
 */
public class DummyFileFilter extends FileFilter {

    private final String description;

    public DummyFileFilter(String description) {
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        // The result ignores the file entirely.
        return true;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
