package de.seldelia.idm.core.gui.navigation.api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.openide.util.HelpCtx;

/**
 * One software version as a bundle, with metadata, a checksum file, configuration syntax,
 * resources and download URLs. setExtractedDirectory and getResource may throw IOException.
 */
public interface SoftwareBundle {

    public enum Type {
        STABLE,
        DEVELOPMENT;
    }

    /**
     * @return the software version
     */
    String getVersion();

    /**
     * @return the type of software bundle
     */
	Type getType();

    /**
     * @return the bundle's filename
     */
	String getFilename();

    /**
     * @return short description of the bundle
     */
	String getShortDescription();

    /**
     * @return long description of the bundle
     */
	String getLongDescription();

    /**
     * @return help context for the bundle
     */
	HelpCtx getHelp();

    /**
     * @return the MD5 checksum file of the bundle archive
     */
	File getBundleArchiveMD5Sum();

	/** Set the extracted directory containing JAR, configuration keys, etc. */
	void setExtractedDirectory(File extractedDirectory) throws IOException;

    /**
     * @return Access to Infoman configuration keys
     */
	InfomanConfigurationSyntax getConfigurationSyntax();

	/**
     * Retrieve resources from the bundle
     * @param path path of the resource
     * @return stream to the resource
     */
	InputStream getResource(String path) throws IOException;

	/**
	 * @return List of urls to download this version of the software
	 */
	List<String> getBundleUrls();

}
