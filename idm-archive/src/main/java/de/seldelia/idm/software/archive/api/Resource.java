package de.seldelia.idm.software.archive.api;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;

import java.io.File;
import java.io.InputStream;

import org.openide.util.HelpCtx;

/**
 *
 * An instance of this interface provides methods to access a file which resides
 * in a {@link SoftwareBundle}.
 */
public interface Resource {

    /**
     * The constant names are matched exactly against folder names in the extracted bundle. They
     * also form the keys "fileFilter.<NAME>" and "AbstractSoftwareBundle.node.<NAME>.name",
     * ".description" and ".icon". Renaming a constant therefore hides its folders and loses these
     * entries.
     */
    public enum ResourceType {
        BOOTLOADER_IMAGE,
        BOOTLOADER_ENV_SETTINGS,
        KERNEL_IMAGE,
        USERSPACE_IMAGE,
        USERSPACE_ARCHIVE,
        INFOMAN_UPDATE_ARCHIVE,
        INFOMAN_INSTALL_ARCHIVE,
        EXAMPLES_CONFIG,
        CONFIG_TEMPLATE,
        POWERMANAGEMENT_FIRMWARE,
        CAN_MODULE_FIRMWARE,
        MISC,
        MODEM_FIRMWARE,
        INSTALL_BINARY,
        DEBUG_INSTALL_BINARY,
        BOOTLOADER_BINARY,
        DEBUG_BOOTLOADER_BINARY,
        APPLICATION_JTAG,
        APPLICATION_JTAG_DEBUG,
        APPLICATION_BOOT,
        APPLICATION_BOOT_DEBUG,
        APPLICATION,
        BOOTLOADER,
        NOMO_FIRMWARE;
    }
    
    /**
     *
     * Access to this resources name.
     * 
     * @return The name of this resource.
     */
    String getName();

    /**
     *
     * Access to the Infoman version to which this resource belongs to.
     *
     * @return The version of the resources {@link SoftwareBundle}
     */
    String getVersion();

     /**
     * Access to the short description of this resource.
     *
     * @return The shortDescription.
     */
    String getShortDescription();

     /**
     * Access to the long description of this resource.
     *
     * @return The longDescription.
     */
    String getLongDescription();

    /**
     *
     * Access to the SoftwareBundle to which this resource belongs to.
     *
     * @return the {@link SoftwareBundle} this resource belongs to.
     */
    SoftwareBundle getAssociatedSoftwareBundle();

    /**
     * Retrieves this <Resource> as stream. The stream must be closed!
     *
     * @return The <Resource> as stream.
     */
    InputStream getAsStream();

    /**
     * Retrieves this <Resource> as file, no modifications must be performed on
     * this file!
     *
     * @return The <Resource> as file.
     */
    File getAsFile();

    /**
     * Retrieves the checksum (MD5SUM) of this resource.
     *
     * @return the MD5 checksum of this resource
     */
    String getChecksum();

    /**
     * Access to the help for this resource.
     *
     * @return The help context
     */
    HelpCtx getHelp();

    /**
     * Access to this <code>ResourceType</code>;
     *
     * @return The resource type
     */
    ResourceType getResourceType();
}
