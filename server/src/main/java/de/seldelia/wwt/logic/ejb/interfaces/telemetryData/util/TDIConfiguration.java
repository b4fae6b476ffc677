package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.service.ServiceInstantiationException;
import de.seldelia.util.service.ServiceNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.interfaces.InterfaceConfiguration;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configurationclass for the telemetry data interface
 */
public final class TDIConfiguration extends InterfaceConfiguration {

    /**
     * Singleton; the interface state flags live in the MBean service, not in this object, so every
     * caller sees the same values and each setter changes them for all.
     */
    private static final Log log = LogFactory.getLog(TDIConfiguration.class);

    /**
     * Static fields initialise in textual order, so this constructor runs init() before the lines
     * below. The MBean field has no initialiser, so the value init() sets survives; giving it one
     * would reset it after construction. configuration is still null at this point and must not be
     * used during construction.
     */
    private static TDIConfiguration INSTANCE = new TDIConfiguration();
    private static ConfigurationClient configuration = new ConfigurationClient();
    private static TelemetryDataConfigurationServiceMBean telemetryDataConfigurationServiceMBean;

    private final String PREFIX_NAME = "telemetryDataPrefix";
    private final String DEFAULT_PREFIX = "de.seldelia.telemetry.";

    /**
     * Cached after the first getPrefix call, including a fallback taken after an error.
     */
    private String prefix = null;

    /**
     * Constructs a new <code>TDIConfiguration</code> object
     */
    private TDIConfiguration() {
        init();
    }

    /**
     * Getter for instance
     *
     * @return instance of {@link TDIConfiguration}
     */
    public static TDIConfiguration getInstance() {
        return INSTANCE;
    }

    private TelemetryDataConfigurationServiceMBean configurationService() {
        if (telemetryDataConfigurationServiceMBean == null) {
            init();
        }
        return telemetryDataConfigurationServiceMBean;
    }

    /**
     * return the state of the telemetry data interface.
     *
     * @return boolean value, true is interface is active
     */
    public boolean isTelemetryDataActive() {
        // All state methods delegate to the MBean; while the field is null init() is tried again,
        // and if it still cannot obtain it these calls throw NullPointerException.
        return configurationService().isTelemetryDataActive();
    }

    /**
     * <p>isInterfaceActive.</p>
     *
     * @return a boolean.
     */
    @Override
    public boolean isInterfaceActive() {
        return isTelemetryDataActive();
    }

    /**
     * determines, if the client is registered at the interface
     *
     * @return true, if the client is registered
     */
    public boolean isClientRegistered() {
        return configurationService().isClientRegistered();
    }

    /**
     * set the client registered flag to the new value
     *
     * @param registered the value to set the flag to
     */
    public void setClientRegistered(boolean registered) {
        configurationService().setClientRegistered(registered);
    }

    /**
     * checks if the ping was answered
     *
     * @return true, if the interface has sent an answer to the last ping
     */
    public boolean isPingReceived() {
        return configurationService().isPingReceived();
    }

    /**
     * Sets the PING received flag to a new value
     *
     * @param pingReceived the new value for the flag
     */
    public void setPingReceived(boolean pingReceived) {
        configurationService().setPingReceived(pingReceived);
    }

    /**
     * Gets the number of ping errors received from the other interface
     *
     * @return the number of ping errors
     */
    public int getPingErrorCount() {
        return configurationService().getPingErrorCount();
    }

    /**
     * Sets the number of errors received from the other interface
     *
     * @param pingErrorCount the value to set the parameter to
     */
    public void setPingErrorCount(int pingErrorCount) {
        configurationService().setPingErrorCount(pingErrorCount);
    }

    /**
     * Increments the number of errors received from the other interface
     */
    public void incPingErrorCount() {
        // One call to the service, not a read followed by a write here.
        configurationService().incPingErrorCount();
    }

    /**
     * Check, if the message sender is stopped.
     *
     * @return true, if the message sender is stopped
     */
    public boolean isMessageSenderStopped() {
        return configurationService().isMessageSenderStopped();
    }

    /**
     * Set the message sender to the given state
     *
     * @param messageSenderStopped the state to set
     */
    public void setMessageSenderStopped(boolean messageSenderStopped) {
        configurationService().setMessageSenderStopped(messageSenderStopped);
    }

    /**
     * determines if we ignore the incoming messages
     *
     * @return true if incoming messages will be ignored
     */
    public boolean isIgnoreMessages() {
        return configurationService().isIgnoreMessages();
    }

    /**
     * stop the on message mehtod from receiving messages
     *
     * @param ignoreMessages the new state (true = ignore messages)
     */
    public void setIgnoreMessages(boolean ignoreMessages) {
        configurationService().setIgnoreMessages(ignoreMessages);
    }

    /**
     * <p>isOnMessageRunning.</p>
     *
     * @return a boolean.
     */
    public boolean isOnMessageRunning() {
        return configurationService().isOnMessageRunning();
    }

    /**
     * <p>setOnMessageRunning.</p>
     *
     * @param onMessageRunning a boolean.
     */
    public void setOnMessageRunning(boolean onMessageRunning) {
        configurationService().setOnMessageRunning(onMessageRunning);
    }

    /**
     * get the configured prefix of the telemetry data interface,
     * falling back to the default prefix
     *
     * @return the prefix of the telemetry data interface
     */
    @Override
    protected String getPrefix() {
        // Resolved once; a remote failure and a missing parameter both fall back to
        // DEFAULT_PREFIX, and that fallback is kept for later calls too.
        if (prefix == null) {
            try {
                prefix = configuration.getParameter(PREFIX_NAME);
            } catch (RemoteException e) {
                log.error("runs into", e);
                prefix = DEFAULT_PREFIX;
            } catch (ConfigurationParameterNotFoundException e) {
                log.warn("Could not find parameter " + PREFIX_NAME + ". Use default prefix " + DEFAULT_PREFIX);
                prefix = DEFAULT_PREFIX;
            }
        }
        return prefix;
    }

    /**
     * initialize the configuration by creating the telemetry data mbean configuration
     */
    @Override
    protected void init() {
        log.debug("init");
        try {
            // Failures are only logged, leaving the MBean field null.
            telemetryDataConfigurationServiceMBean = (TelemetryDataConfigurationServiceMBean) ServiceFactory.getInstance().getService(TelemetryDataConfigurationServiceMBean.class);
        } catch (ServiceNotFoundException e) {
            log.error("init runs into", e);
        } catch (ServiceInstantiationException e) {
            log.error("init runs into", e);
        }
    }
}
