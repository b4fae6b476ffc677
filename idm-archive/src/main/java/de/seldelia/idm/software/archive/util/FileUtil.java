/*
 * Supplies Swing file filters for each kind of archive resource, along with helpers for paths, the
 * resources directory and an open-file dialog. The filters are built once from localized
 * descriptions and extensions, and the static block wraps some of them with size bounds.
 * getFileFilters picks filters by resource type, and for configuration files also by device type.
 * showFileOpenDialog merges the picks for several types into one chooser.
 */
package de.seldelia.idm.software.archive.util;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.util.DialogUtil;
import de.seldelia.idm.software.archive.api.Resource;
import de.seldelia.idm.software.archive.impl.filefilter.ExpectedSizeFileFilter;
import de.seldelia.idm.software.archive.impl.filefilter.ExtendedFileNameExtensionFilter;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

public class FileUtil {
    
    /**
     * Filters are shared static instances, so every caller of getFileFilters receives the same
     * objects.
     */
    protected static final FileNameExtensionFilter ubootEnvFileFilter = new FileNameExtensionFilter(NbBundle.
            getMessage(FileUtil.class, "FileUtil.ubootEnv.description"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.ubootEnv.extension"));
    protected static final FileNameExtensionFilter pmFirmwareFileFilter = new FileNameExtensionFilter(NbBundle.
            getMessage(FileUtil.class, "FileUtil.pmFirmware.description"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.pmFirmware.extension"));
    /**
     * These blank finals are assigned in the static block below, because each wraps an extension
     * filter with size bounds.
     */
    protected static final FileFilter ubootImageFileFilter;
    protected static final FileFilter kernelImageFileFilter;
    protected static final FileFilter userspaceImageFileFilter;
    protected static final FileFilter userspaceArchiveFileFilter = new ExtendedFileNameExtensionFilter(NbBundle.getMessage(
            FileUtil.class, "FileUtil.userspaceArchive.description"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.userspaceArchive.extension"));
    protected static final FileFilter infomanSoftwareFileFilter = new ExtendedFileNameExtensionFilter(NbBundle.getMessage(
            FileUtil.class, "FileUtil.infomanSoftwareFile.description"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.infomanSoftwareFile.extension"));
    protected static final FileFilter elitoKernelFileFilter;
    protected static final FileFilter elitoUserspaceFileFilter;
    protected static final FileFilter configurationFileFilter;
    protected static final FileFilter infomanEFMConfigurationFileFilter;
    protected static final FileFilter modemFirmwareFileFilter = new ExtendedFileNameExtensionFilter(NbBundle.
            getMessage(FileUtil.class, "FileUtil.modemFirmware.description"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.modemFirmware.extension"));
    protected static final FileFilter nomoFirmwareFileFilter = new ExtendedFileNameExtensionFilter(NbBundle.
            getMessage(FileUtil.class, "FileUtil.nomoFirmware.description"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.nomoFirmware.extension"));
    protected static final FileFilter infomanEFMBinaryFileFilter = new ExtendedFileNameExtensionFilter(NbBundle.getMessage(
            FileUtil.class, "FileUtil.infomanEFMBinaryFile.description"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.infomanEFMBinaryFile.extension"));
    protected static final FileFilter infomanEFMDebugFileFilter = new ExtendedFileNameExtensionFilter(NbBundle.getMessage(
            FileUtil.class, "FileUtil.infomanEFMDebugFile.description"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.infomanEFMDebugFile.extension.elf"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.infomanEFMDebugFile.extension.map"));
    protected static final FileFilter infomanEFMBootloaderFileFilter = new ExtendedFileNameExtensionFilter(NbBundle.
            getMessage(FileUtil.class, "FileUtil.infomanEFMBootloaderFile.description"),
            NbBundle.getMessage(FileUtil.class, "FileUtil.infomanEFMBootloaderFile.extension.bup"));
    
    static {
        FileNameExtensionFilter ubootImgExtFilter = new FileNameExtensionFilter(NbBundle.
                getMessage(FileUtil.class, "FileUtil.ubootImage.description"),
                NbBundle.getMessage(FileUtil.class, "FileUtil.ubootImage.extension"),
                NbBundle.getMessage(FileUtil.class, "FileUtil.image.extension.compressed"));
        // The bounds are 102400 and 204800 bytes (100 and 200 KiB). ExpectedSizeFileFilter applies
        // them.
        ubootImageFileFilter = new ExpectedSizeFileFilter(ubootImgExtFilter, 100 * 1024, 200 * 1024);
        // The kernel and userspace image filters share this one extension filter instance and
        // differ only in their size bounds.
        FileFilter imgExtFilter = new ExtendedFileNameExtensionFilter(NbBundle.
                getMessage(FileUtil.class, "FileUtil.image.description"),
                NbBundle.getMessage(FileUtil.class, "FileUtil.image.extension"),
                NbBundle.getMessage(FileUtil.class, "FileUtil.image.extension.compressed"));
        // 1 MiB is 1048576 bytes and 2 MiB is 2097152 bytes. The elito kernel filter below uses
        // the same range.
        kernelImageFileFilter = new ExpectedSizeFileFilter(imgExtFilter, 1 * 1024 * 1024, 2 * 1024 * 1024);
        // 15 MiB is 15728640 bytes and 33 MiB is 34603008 bytes. The elito userspace filter below
        // uses the same range.
        userspaceImageFileFilter = new ExpectedSizeFileFilter(imgExtFilter, 15 * 1024 * 1024, 33 * 1024 * 1024);
        // Reassigning the local variable leaves the filters already built from the previous
        // instance unchanged.
        imgExtFilter = new ExtendedFileNameExtensionFilter(NbBundle.
                getMessage(FileUtil.class, "FileUtil.elito.kernel.description"),
                NbBundle.getMessage(FileUtil.class, "FileUtil.elito.kernel.extension"));
        elitoKernelFileFilter = new ExpectedSizeFileFilter(imgExtFilter, 1 * 1024 * 1024, 2 * 1024 * 1024);
        imgExtFilter = new ExtendedFileNameExtensionFilter(NbBundle.
                getMessage(FileUtil.class, "FileUtil.elito.userspace.description"),
                NbBundle.getMessage(FileUtil.class, "FileUtil.elito.userspace.extension"));
        elitoUserspaceFileFilter = new ExpectedSizeFileFilter(imgExtFilter, 15 * 1024 * 1024, 33 * 1024 * 1024);
        configurationFileFilter = new ExtendedFileNameExtensionFilter(NbBundle.
                getMessage(FileUtil.class, "FileUtil.configuration.description"),
                NbBundle.getMessage(FileUtil.class, "FileUtil.configuration.extension"));
        infomanEFMConfigurationFileFilter = new ExtendedFileNameExtensionFilter(NbBundle.
                getMessage(FileUtil.class, "FileUtil.infomanEFM.configuration.description"),
                NbBundle.getMessage(FileUtil.class, "FileUtil.infomanEFM.configuration.extension"));
    }

    /**
     * Returns an empty string rather than null when the resource or its file is missing.
     */
    public static String getAbsolutePath(Resource resource) {
        if (resource != null) {
            File file = resource.getAsFile();
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * A null, empty or whitespace-only path such as "  " gives null. Any other string becomes a
     * File without any check that it exists.
     */
    public static File getFile(String path) {
        if (path != null && path.trim().length() != 0) {
            return new File(path);
        } else {
            return null;
        }
    }
    
    /**
     * Each call returns a new list, and resource types without a case fall to default and give an
     * empty list. type must not be null, because switching on a null enum throws
     * NullPointerException. deviceType is read only in the configuration cases.
     */
    public static List<FileFilter> getFileFilters(Device.DeviceType deviceType, Resource.ResourceType type) {
        List<FileFilter> fileFilters = new ArrayList<>();
        switch (type) {
            case INFOMAN_INSTALL_ARCHIVE:
            case INFOMAN_UPDATE_ARCHIVE:
                fileFilters.add(infomanSoftwareFileFilter);
                break;
            case KERNEL_IMAGE:
                fileFilters.add(kernelImageFileFilter);
                fileFilters.add(elitoKernelFileFilter);
                break;
            case USERSPACE_IMAGE:
                fileFilters.add(userspaceImageFileFilter);
                fileFilters.add(elitoUserspaceFileFilter);
                break;
            case USERSPACE_ARCHIVE:
                fileFilters.add(userspaceArchiveFileFilter);
                break;
            case BOOTLOADER_ENV_SETTINGS:
                fileFilters.add(ubootEnvFileFilter);
                break;
            case BOOTLOADER_IMAGE:
                fileFilters.add(ubootImageFileFilter);
                break;
            case POWERMANAGEMENT_FIRMWARE:
                fileFilters.add(pmFirmwareFileFilter);
                break;
            case MODEM_FIRMWARE:
                fileFilters.add(modemFirmwareFileFilter);
                break;
            case CONFIG_TEMPLATE:
            case EXAMPLES_CONFIG:
                // Only INFOMAN_EFM gets its own configuration filter; every other device type, ANY
                // included, gets the general one.
                switch (deviceType) {
                    case INFOMAN_EFM:
                        fileFilters.add(infomanEFMConfigurationFileFilter);
                        break;
                    default:
                        fileFilters.add(configurationFileFilter);
                        break;
                }
                break;
            case APPLICATION:
            case APPLICATION_JTAG:
            case APPLICATION_BOOT:
            case INSTALL_BINARY:
            case BOOTLOADER_BINARY:
                fileFilters.add(infomanEFMBinaryFileFilter);
                break;
            case APPLICATION_JTAG_DEBUG:
            case APPLICATION_BOOT_DEBUG:
            case DEBUG_INSTALL_BINARY:
            case DEBUG_BOOTLOADER_BINARY:
                fileFilters.add(infomanEFMDebugFileFilter);
                break;
            case BOOTLOADER:
                fileFilters.add(infomanEFMBootloaderFileFilter);
                break;
            case NOMO_FIRMWARE:
                fileFilters.add(nomoFirmwareFileFilter);
                break;
            default:
                break;
        }
        
        return fileFilters;
    }
    
    public static String getResourcesDirectoryPath() {
        // Creates a "resources" folder under the platform configuration root on first use. If
        // creating it throws IOException, the system temporary directory is returned instead.
        FileObject root = org.openide.filesystems.FileUtil.getConfigRoot();
        FileObject resources = root.getFileObject("resources");
        if (resources == null) {
            try {
                resources = root.createFolder("resources");
            } catch (IOException ex) {
                return System.getProperty("java.io.tmpdir");
            }
        }
        return org.openide.filesystems.FileUtil.toFile(resources).getAbsolutePath();
    }
    
    public static File showFileOpenDialog(Component parent, Device.DeviceType deviceType, Resource.ResourceType... type) {
        List<FileFilter> filters = new ArrayList<>();
        // Filters are appended in argument order and not deduplicated, so passing both install and
        // update archive types adds the same filter twice.
        for (Resource.ResourceType t : type) {
            for (FileFilter fileFilter : FileUtil.getFileFilters(deviceType, t)) {
                filters.add(fileFilter);
            }
        }
        // The second argument is true only when no filter was collected for any of the given
        // types.
        return DialogUtil.showSingleOpenFileChooserDialog("FileUtil.currentPath", 
                filters.isEmpty(), 
                    true, 
                    0,
                    filters.toArray(new FileFilter[filters.size()]));
    }
}
