package de.seldelia.idm.software.archive.impl.filefilter;

import javax.swing.filechooser.FileFilter;

/**
 * Base of file filters that add a condition to another filter; the description is the other
 * filter's.
 */
public abstract class AbstractFileFilterDecorator extends FileFilter {

    /**
     * The decorated filter.
     */
    protected final FileFilter fileFilter;

    public AbstractFileFilterDecorator(FileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    @Override
    public String getDescription() {
        return fileFilter.getDescription();
    }
}
