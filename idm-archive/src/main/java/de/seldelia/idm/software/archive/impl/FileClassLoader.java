package de.seldelia.idm.software.archive.impl;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads resources from the folders and archives added with {@link #addURL(URL)} only, e.g. from
 * an extracted bundle directory.
 */
public class FileClassLoader extends URLClassLoader {

    public FileClassLoader() {
        super(new URL[0], null);
    }

    @Override
    public void addURL(URL url) {
        super.addURL(url);
    }
}
