/*
 * Bundles a configuration's title, filename, file or Properties, and up-to-date flag in one
 * object. File-based constructors take the filename from the file, and also the title when no
 * title is given; Properties-based constructors leave file and filename null. upToDate is true
 * unless passed otherwise.
 */
package de.seldelia.idm.core.util;

import java.io.File;
import java.util.Properties;

/**
 * This helper class is used to keep a configuration file together with meta data like
 * title, filename and loaded entries in a single object.
 * 
 */
public class Configuration {
    private String title;
    private String filename;
    private File file;
    private Properties properties;
    private boolean upToDate;
    
    public Configuration(File file) {
        this(file, true);
    }
    
    public Configuration(File file, boolean upToDate) {
        this(file.getName(), file, upToDate);
    }
    
    public Configuration(String title, File file) {
        this(title, file, true);
    }
    
    /**
     * file must not be null, since its name is read here.
     */
    public Configuration(String title, File file, boolean upToDate) {
        this.title = title;
        this.file = file;
        this.upToDate = upToDate;
        
        filename = this.file.getName();
    }
    
    public Configuration(Properties properties) {
        this(null, properties, true);
    }
    
    public Configuration(String title, Properties properties) {
        this(title, properties, true);
    }
    
    /**
     * No file is set, so getFile() returns null and getFilename() returns null until setFilename
     * is called.
     */
    public Configuration(String title, Properties properties, boolean upToDate) {
        this.title = title;
        this.properties = properties;
        this.upToDate = upToDate;
    }

    public File getFile() {
        return file;
    }

    public String getFilename() {
        return filename;
    }

    public String getTitle() {
        return title;
    }

    public Properties getProperties() {
        return properties;
    }

    public boolean isUpToDate() {
        return upToDate;
    }

    /**
     * Changes only the reported name; getFile() still returns the original file.
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }
}
