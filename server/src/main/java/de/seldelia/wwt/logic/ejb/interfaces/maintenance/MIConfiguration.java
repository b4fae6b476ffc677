package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceMBean;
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
 * Provides access to the config-values for the MI
 *
 */
public final class MIConfiguration extends InterfaceConfiguration {
    private static final Log log = LogFactory.getLog(MIConfiguration.class);

    /**
     * Static fields initialise in textual order. INSTANCE is built here and its constructor calls
     * init(), which assigns maintenanceConfigurationServiceMBean. That field must keep having no
     * initializer: even "= null" would run after this line and wipe the value init() just set. log
     * is declared above, so init() can already log.
     */
    private static final MIConfiguration INSTANCE = new MIConfiguration();

    /**
     * This is still null while INSTANCE is being constructed, so init() must not use it.
     */
    private static ConfigurationClient configuration = new ConfigurationClient();

    private static MIConfigurationServiceMBean maintenanceConfigurationServiceMBean;

    private final String PREFIX_NAME = "maintenanceInterfacePrefix";

    private final String DEFAULT_PREFIX = "de.seldelia.mi.";

    private String prefix = null;

    private MIConfiguration() {
        init();
    }

    public static MIConfiguration getInstance() {
        return INSTANCE;
    }

    private MIConfigurationServiceMBean configurationService() {
        if (maintenanceConfigurationServiceMBean == null) {
            init();
        }
        return maintenanceConfigurationServiceMBean;
    }

    /**
     * This and every accessor below delegate to the MBean found in init(). While the field is
     * null init() is tried again, and if it still cannot obtain it each call throws
     * NullPointerException.
     */
    public boolean isMaintenanceActive() {
        return configurationService().isMaintenanceActive();
    }

    /**
     * @see InterfaceConfiguration#isInterfaceActive()
     */
    @Override
    public boolean isInterfaceActive() {
        // The interface counts as active exactly when maintenance is active.
        return isMaintenanceActive();
    }

    /**
     * returns if a Maintenance-Client has been registered which pings this server
     *
     * @return true if a maintenance has been registered, else false.
     */
    public boolean isClientRegistered() {
        return configurationService().isClientRegistered();
    }

    /**
     * set the status whether a maintenance connects has registered.
     *
     * @param registered
     *            - true if a maintenance has been registered, else false.
     */
    public void setClientRegistered(boolean registered) {
        configurationService().setClientRegistered(registered);
    }

    /**
     * returns whether a ping is received.
     *
     * @return true if maintenance works fine, false if a ping hasn't been received
     */
    public boolean isPingReceived() {
        return configurationService().isPingReceived();
    }

    /**
     * set the status whether a ping is received.
     *
     * @param pingReceived
     *            - true if maintenance works fine, false if a ping hasn't been received
     */
    public void setPingReceived(boolean pingReceived) {
        configurationService().setPingReceived(pingReceived);
    }

    /**
     * returns the amount of missed pings.
     *
     * @return the amount of errors.
     */
    public int getPingErrorCount() {
        return configurationService().getPingErrorCount();
    }

    /**
     * sets the amount of missed pings.
     *
     * @param pingErrorCount
     *            - the amount of errors.
     */
    public void setPingErrorCount(int pingErrorCount) {

        configurationService().setPingErrorCount(pingErrorCount);
    }

    /**
     * increase the amount of missed pings by one. In case of an error.
     */
    public void incPingErrorCount() {
        // The counter is kept and incremented inside the MBean, so its value is shared by all
        // callers of the service.
        configurationService().incPingErrorCount();
    }

    /**
     * returns whether the MessageSender has been stopped.
     *
     * @return true if the MessageSender has been stopped, false if it is still running.
     */
    public boolean isMessageSenderStopped() {
        return configurationService().isMessageSenderStopped();
    }

    /**
     * sets whether the MessageSender has been stopped.
     *
     * @param messageSenderStopped
     *            - true if sender has been stopped, false if it is running.
     */
    public void setMessageSenderStopped(boolean messageSenderStopped) {

        configurationService().setMessageSenderStopped(messageSenderStopped);
    }

    /**
     * Get indicator if incoming messages should be ignored
     * 
     * @return Let arriving messages be ignored ?
     */
    public boolean isIgnoreMessages() {

        return configurationService().isIgnoreMessages();
    }

    /**
     * Set indicator if incoming messages should be ignored
     * 
     * @param ignoreMessages
     *            Let arriving messages be ignored ?
     */
    public void setIgnoreMessages(boolean ignoreMessages) {

        configurationService().setIgnoreMessages(ignoreMessages);
    }

    /**
     * Get indicator whether onMessage is currently running
     * 
     * @return true if onMessage is running
     */
    public boolean isOnMessageRunning() {

        return configurationService().isOnMessageRunning();
    }

    /**
     * Set indicator whether onMessage is currently running
     * 
     * @param onMessageRunning
     *            true if onMessage is running
     */
    public void setOnMessageRunning(boolean onMessageRunning) {

        configurationService().setOnMessageRunning(onMessageRunning);
    }

    /**
     * Resolved on the first call and cached. A remote error or a missing parameter falls back to
     * DEFAULT_PREFIX, and that fallback is cached too, so the parameter is not looked up again.
     */
    @Override
    protected String getPrefix() {
        if (prefix == null) {
            try {
                prefix = configuration.getParameter(PREFIX_NAME);
            } catch (RemoteException e) {
                log.error("runs into", e);
                prefix = DEFAULT_PREFIX;
            } catch (ConfigurationParameterNotFoundException e) {
                log.warn("Could not find parameter " + PREFIX_NAME
                        + ". Use default prefix " + DEFAULT_PREFIX);
                prefix = DEFAULT_PREFIX;
            }
        }

        return prefix;
    }

    /**
     * Lookup failures are only logged; construction of the singleton still completes.
     */
    @Override
    protected void init() {
        try {
            maintenanceConfigurationServiceMBean =
                    (MIConfigurationServiceMBean) ServiceFactory.getInstance().getService(
                            MIConfigurationServiceMBean.class);
        } catch (ServiceNotFoundException e) {
            log.error("init runs into", e);
        } catch (ServiceInstantiationException e) {
            log.error("init runs into", e);
        }
    }
}
