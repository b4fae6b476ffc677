package de.seldelia.idm.software.archive.impl.filefilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filters files on their size.
 * 
 * In addition to this filer, an AND or OR filter from the apache commons might be useful.
 * 
 *
 */
public class ExpectedSizeFileFilter extends AbstractFileFilterDecorator {
    /**
     * Used if no size was specified
     */
    public static final int SIZE_NOT_SPECIFIED = -1;
    
    /**
     * Both bounds are inclusive. With minSize 100 and maxSize 200, files of exactly 100 and 200
     * bytes pass.
     */
    final long minSize;
    final long maxSize;
    
    /**
     * @param description description for the files
     * @param minSize minimum size in byte or SIZE_NOT_SPECIFIED
     * @param maxSize maximum size in byte or SIZE_NOT_SPECIFIED
     */
    public ExpectedSizeFileFilter(String description, long minSize, long maxSize) {
        this(new DummyFileFilter(description), minSize, maxSize);
    }
    
    /**
     * @param fileFilter the other file filter to use (instead of the default {@link DummyFileFilter})
     * @param minSize minimum size in byte or SIZE_NOT_SPECIFIED
     * @param maxSize maximum size in byte or SIZE_NOT_SPECIFIED
     */
    public ExpectedSizeFileFilter(FileFilter fileFilter, long minSize, long maxSize) {
        super(fileFilter);
        // Any negative value other than SIZE_NOT_SPECIFIED, for example -5, throws
        // IllegalArgumentException before the fields are set.
        checkSize(minSize);
        checkSize(maxSize);
        this.minSize = minSize;
        this.maxSize = maxSize;
    }
    
    @Override
    public boolean accept(File f) {
        // The wrapped filter decides first. A file it rejects is never sized.
        if (fileFilter.accept(f)) {
            // Directories pass whatever their size, so a chooser can still browse into them.
            if (f.isDirectory()) {
                return true; // do not filter directories
            }
            // File.length() is 0 for a missing file, so such a file fails any minSize above 0.
            long size = f.length();
            if ((minSize != SIZE_NOT_SPECIFIED) && (size < minSize)) {
                return false; // file is too small
            }
            if ((maxSize != SIZE_NOT_SPECIFIED) && (size > maxSize)) {
                return false; // file is too big
            }
            
            return true;
        }        
        return false;
    }

    /**
     * Rejects negative sizes other than SIZE_NOT_SPECIFIED.
     * 
     * @param size the size to check
     */
    private void checkSize(long size) {
        if ((size < 0) && (size != SIZE_NOT_SPECIFIED)) {
            throw new IllegalArgumentException("size mus be >=0 or SIZE_NOT_SPECIFIED"); //$NON-NLS-1$
        }        
    }
}
