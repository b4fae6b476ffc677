/*
 * Checks resource-type file filters, the sample bundle, and how the EFM write formats periods. Two
 * tests call the production classes directly. The third subclasses InfomanEFMWrite inline so it
 * can call its period formatters on a fixed value.
 */
package de.seldelia.idm.software.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.software.archive.api.InfomanEFMWrite;
import de.seldelia.idm.software.archive.api.Resource;
import de.seldelia.idm.software.archive.bundle.InfomanEFMSoftwareBundle;
import de.seldelia.idm.software.archive.util.FileUtil;

import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.swing.filechooser.FileFilter;

import org.junit.Test;

/**
 * The resource selection offers the file filters of a resource type, read from the bundle;
 * the sample bundle's configuration syntax loads.
 */
public class SoftwareArchiveJobTest {

    @Test
    public void c4ResourceTypeFileFilter() {
        // The filter list for this type comes from the bundle configuration and holds exactly one
        // filter.
        List<FileFilter> filters = FileUtil.getFileFilters(Device.DeviceType.INFOMAN, Resource.ResourceType.BOOTLOADER_ENV_SETTINGS);
        assertEquals(1, filters.size());
        // "uboot.env" is accepted and "uboot.txt" is rejected, so the filter goes by extension.
        assertTrue(filters.get(0).accept(new File("uboot.env")));
        assertFalse(filters.get(0).accept(new File("uboot.txt")));
    }

    @Test
    public void c4SampleBundleConfigurationSyntax() {
        // Constructing the bundle reads its properties from the class path, and the syntax must
        // load without being null.
        assertNotNull(new InfomanEFMSoftwareBundle().getConfigurationSyntax());
    }

    /** A period of 25 hours is written to the EFM configuration as 25 hours. */
    @Test
    public void c4EfmWritePeriodOfMoreThanOneDay() throws Exception {
        // The anonymous subclass only routes the property through both period formatters, so one
        // call shows both outputs.
        InfomanEFMWrite write = new InfomanEFMWrite() {
            @Override
            public String parseProperties(Properties cfg) {
                return parseHoursMinutesPeriod(cfg.getProperty("period")) + " " + parseHoursMinutesSecondsPeriod(cfg.getProperty("period"));
            }
        };
        Properties cfg = new Properties();
        // 90005000 ms is 25 × 3600000 + 5000, which is 25 hours and 5 seconds. The hours-minutes
        // form drops the seconds ("25:00"), and neither form wraps at a day ("25:00:05").
        cfg.setProperty("period", "90005000");
        assertEquals("25:00 25:00:05", write.parseProperties(cfg));
    }
}
