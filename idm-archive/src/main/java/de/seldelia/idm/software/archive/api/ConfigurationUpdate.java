package de.seldelia.idm.software.archive.api;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;

import java.util.Properties;

/**
 * This interface provides a method to "update" an existing configuration
 * to new versions of software bundles.
 */
public interface ConfigurationUpdate {

    /**
     * Tries to guess configuration values for newer versions of Infoman and/or
     * the InfomanEFM boards or NoMoDev modules based on existing configuration properties of older versions.
     *
     * @param softwareBundle The software bundle used to retrieve resources,
     *              i.e. resources included in the archives, not in this Module
     * @param cfgProperties The configuration properties of the old configuration
     */
    void updateConfiguration(SoftwareBundle softwareBundle, Properties cfgProperties);
}
