/*
 * Defines what every device offers: a name, a device type, the installed software version, a GPS
 * position, and opening or saving a configuration. Each of these except name and type reports
 * failure through checked exceptions, for example when the device is not connected or the data is
 * absent or invalid. The nested DeviceType enum gives each kind a display name, which toString
 * returns, and nameOf performs the reverse lookup, so nameOf(t.toString()) yields t for every
 * constant.
 */
package de.seldelia.idm.core.gui.navigation.api;

import de.seldelia.idm.core.gui.navigation.api.exceptions.ConfigurationLoadingException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.ConfigurationNotPresentException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.ConfigurationSavingException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.InvalidDeviceConfigurationException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.NotConnectedException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.PositionNotPresentException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.VersionNotPresentException;
import de.seldelia.idm.core.util.Configuration;
import de.seldelia.util.geo.GPSPosition;

import java.io.File;

public interface Device {

    public enum DeviceType {
        INFOMAN("Infoman"),
        INFOMAN_EFM("InfomanLite"),
        ERCO_GENER("Erco&Gener"),
        TK_CHEL("TK-Chel"),
        TELIC("Telic"),
        GPS_VISION("GPSVision"),
        OMNICOM("Omnicom"),
        NOMO("Non-Motorized"),
        UNKNOWN("Unknown"),
        ANY("any");

        /**
         * Display name, distinct from the constant name; it is what toString returns and what
         * nameOf matches.
         */
        private final String name;

        private DeviceType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

        /**
         * Matches case-insensitively against display names, not constant names: "telic" gives
         * TELIC and "tk-chel" gives TK_CHEL, but "TK_CHEL" matches no display name. A null
         * argument matches nothing.
         */
        public static DeviceType nameOf(String name) {
            // "InfomanEFM" is accepted as an alias of INFOMAN_EFM
            if ("InfomanEFM".equalsIgnoreCase(name)) {
                return INFOMAN_EFM;
            }
            DeviceType[] types = DeviceType.values();
            for (DeviceType type : types) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            // No match yields null rather than UNKNOWN, so callers must check the result before
            // using it.
            return null;
        }

    }

    /**
     * @param linkableSoftwareBundle the software bundle of the configuration
     * @return the device's configuration
     */
    Configuration openConfiguration(SoftwareBundle linkableSoftwareBundle) throws NotConnectedException, ConfigurationLoadingException, ConfigurationNotPresentException, InvalidDeviceConfigurationException;

    boolean saveConfiguration(File deviceConfiguration) throws NotConnectedException, InvalidDeviceConfigurationException, ConfigurationSavingException;

    String getName();

	DeviceType getDeviceType();

    /**
     * The version of the installed software
     */
    String getSoftwareVersion() throws NotConnectedException, VersionNotPresentException;

    /**
     * The current position of the device
     *
     * @return the position
     * @throws PositionNotPresentException if the device has not been positioned yet
     */
	GPSPosition getPosition() throws PositionNotPresentException;
}
