package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.rmi.RemoteException;

import javax.management.MalformedObjectNameException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the ClientConfiguration which provides the telemetry data parameters read from the configuration.
 */
public final class ClientConfiguration {

    /**
     * Define a static logger variable so that it references the Logger instance of this class.
     */
    private static final Log log = LogFactory.getLog(ClientConfiguration.class);

    /** This instance of the ClientConfiguration class. */
    private static final ClientConfiguration INSTANCE = new ClientConfiguration();

    /** The configuration service MBean client. */
    private static ConfigurationClient configuration;

    /**
     * Neither static client field may get an initializer. INSTANCE above is built first and its
     * init() sets both, and any "= null" written here would run afterwards and clear them.
     */
    private static TelemetryDataConfigurationServiceMBean telemetryDataConfigurationServiceMBean;

    /** The name of the constant, from which the prefix for the telemetry data property read. */
    private final String PREFIX_NAME = "telemetryDataPrefix";

    /** The prefix for the telemetry data property. */
    private String prefix = null;

    /**
     * Private constructor.
     */
    private ClientConfiguration() {

        // This runs during class initialization, so the configuration client exists before any
        // getter can be called.
        init();
    }

    /**
     * Getter from the instance of ClientConfiguration.
     *
     * @return instance
     */
    public static ClientConfiguration getInstance() {

        return INSTANCE;
    }

    /**
     * Returns a String value of the property named 'key'. The value is read from the configuration.
     * An empty string will be returned, if none parameter with the defined key could be found.
     *
     * @param key The searched property key.
     *
     * @return The String value.
     */
    public String getString(final String key) {

        try {

            // Every lookup key is the configured prefix followed by the given key. With the
            // fallback prefix, for example, "timestamp.format" becomes
            // "de.seldelia.telemetry.timestamp.format".
            return configuration.getParameter(getPrefix() + key);

        } catch (RemoteException re) {

            // Failures are only logged and the empty string is returned, so callers cannot tell a
            // missing parameter from a configured empty value.
            log.error("runs into", re);

        } catch (ConfigurationParameterNotFoundException cpnfe) {

            log.error("Cannot find parameter " + getPrefix() + key, cpnfe);
        }

        return "";
    }

    /**
     * Returns a int value of the property named 'key'. The value is read from the configuration.
     * 0 will be returned, if none parameter with the defined key could be found.
     *
     * @param key The searched property key.
     *
     * @return The int value.
     */
    public int getInt(final String key) {

        try {

            // A remote failure and a missing key both give 0, which looks the same as a configured
            // 0.
            return configuration.getInteger(getPrefix() + key);

        } catch (RemoteException re) {

            log.error("runs into", re);

        } catch (ConfigurationParameterNotFoundException cpnfe) {

            log.error("Cannot find parameter " + getPrefix() + key, cpnfe);
        }

        return 0;
    }

    /**
     * Returns a double value of the property named 'key'. The value is read from the configuration.
     * 0.0 will be returned, if none parameter with the defined key could be found.
     *
     * @param key The searched property key.
     *
     * @return The double value.
     */
    public double getDouble(final String key) {

        try {

            // The raw string is parsed here. A value that is not a number throws
            // NumberFormatException, which neither catch handles.
            return Double.parseDouble(configuration.getParameter(getPrefix() + key));

        } catch (RemoteException re) {

            log.error("runs into", re);

        } catch (ConfigurationParameterNotFoundException cpnfe) {

            log.error("Cannot find parameter " + getPrefix() + key, cpnfe);
        }

        return 0.0;
    }

    /**
     * Returns a String array of all values the property named 'key'. The values are read from the configuration.
     * An empty array will be returned, if none parameter with the defined key could be found.
     *
     * @param key The searched property key.
     *
     * @return The String array.
     */
    public String[] getStringArray(final String key) {

        try {

            // The failure paths return an empty array, never null.
            return configuration.getParameterArray(getPrefix() + key);

        } catch (RemoteException re) {

            log.error("runs into", re);

        } catch (ConfigurationParameterNotFoundException cpnfe) {

            log.error("Cannot find parameter " + getPrefix() + key, cpnfe);
        }

        return new String[0];
    }

    /**
     * Returns a long array of all values the property named 'key'. The values are read from the configuration.
     * An empty array will be returned, if none parameter with the defined key could be found.
     *
     * @param key The searched property key.
     *
     * @return The long array.
     */
    public long[] getLongArray(final String key) {

        try {

            return configuration.getLongArray(getPrefix() + key);

        } catch (RemoteException re) {

            log.error("runs into", re);

        } catch (ConfigurationParameterNotFoundException cpnfe) {

            log.error("Cannot find parameter " + getPrefix() + key, cpnfe);
        }

        return new long[0];
    }

    /**
     * Returns the true, if the value of the property named 'key' is true.
     * Returns false otherwise.
     *
     * @param key The searched property key.
     *
     * @return The boolean value.
     */
    public boolean getBoolean(final String key) {

        // The MBean answers only a key that already equals the full prefix plus "active". A plain
        // "active" is looked up in the configuration under the prefixed name.
        if (key.equals(getPrefix() + "active")) {

            return isTelemetryDataActive();
        }

        try {

            return configuration.getBoolean(getPrefix() + key);

        } catch (RemoteException re) {

            log.error("runs into", re);

        } catch (ConfigurationParameterNotFoundException cpnfe) {

            log.error("Cannot find parameter " + getPrefix() + key, cpnfe);
        }

        return false;
    }

    /**
     * Returns true if the parameter with the given key is configured.
     *
     * @param key The searched property key.
     *
     * @return Whether the value of the property is configured.
     */
    public boolean isConfigured(final String key) {

        try {

            // Only RemoteException is caught, and on a remote failure the key is reported as not
            // configured.
            return configuration.isConfigured(getPrefix() + key);

        } catch (RemoteException re) {

            log.error("runs into", re);
        }

        return false;
    }

    /**
     * Returns true if the parameter with the given key is configured.
     *
     * @param key The searched property key.
     *
     * @return Whether the configuration contains the given key.
     */
    public boolean containsKey(final String key) {

        return isConfigured(key);
    }

    /**
     * Returns true, if telemetry data is configured as active.
     * Returns false otherwise.
     *
     * @return Whether telemetry data is configured as active.
     */
    public boolean isTelemetryDataActive() {

        // The MBean answers this, not the prefixed configuration. If init() could not obtain the
        // MBean, this field is null.
        return telemetryDataConfigurationServiceMBean.isTelemetryDataActive();
    }

    /**
     * Returns true, if the telemetry data client has registered at telemetry data server.
     * Returns false otherwise.
     *
     * @return Whether telemetry data client has registered itself.
     */
    public boolean isClientRegistered() {

        return telemetryDataConfigurationServiceMBean.isClientRegistered();
    }

    /**
     * Set value of flag if the telemetry data client has registered at telemetry data server.
     * @param registered Whether telemetry data client has registered.
     */
    public void setClientRegistered(final boolean registered) {

        // The flag is stored in the MBean, not in this object.
        telemetryDataConfigurationServiceMBean.setClientRegistered(registered);
    }

    /**
     * Read and return string of telemetry data prefix from the configuration.
     *
     * @return The telemetry data prefix.
     */
    private String getPrefix() {

        // The prefix is read once and cached. After a failed read the fallback stays cached and
        // the configuration is not asked again.
        if (prefix == null) {

            try {

                prefix = configuration.getParameter(PREFIX_NAME);

            } catch (RemoteException re) {

                log.error("runs into", re);

                // Both failure paths use the same fallback, so later lookups still build a full
                // key.
                prefix = "de.seldelia.telemetry.";

            } catch (ConfigurationParameterNotFoundException cpnfe) {

                log.error("runs into", cpnfe);

                prefix = "de.seldelia.telemetry.";
            }
        }

        return prefix;
    }

    /**
     * Initialize the ClientConfiguration.
     */
    private void init() {

        configuration = new ConfigurationClient();

        try {

            // A malformed object name is only logged and leaves the MBean field null.
            telemetryDataConfigurationServiceMBean = TelemetryDataConfigurationServiceUtil.getMBean();

        } catch (MalformedObjectNameException mone) {

            log.error("runs into", mone);
        }
    }
}
