/*
 * Handles the registration of a telemetry data client. register() first releases any client that
 * is already registered and stops the MessageDistributor. It then sends a Registered message and
 * replays missed GEO, STATE and NOTIFY data through the stock bean. Only after that does it
 * restart the distributor and the ping timer. State is shared in two places: the TDIConfiguration
 * singleton holds the registered flag that isRegistered() reads, and a static guard flag stops a
 * second register() from running while one is in progress. unregister() clears that guard and runs
 * the same release steps that register() uses for an old client.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.Registered;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stateless bean for managing the de-/registration of a telemetry data interface client.
 */
@Stateless(name = "TelemetryDataRegistration")
@Remote(TelemetryDataRegistrationRemote.class)
@Local(TelemetryDataRegistrationLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/TelemetryDataRegistration")
@JndiRemoteBinding(remoteJndiBinding = "rts/TelemetryDataRegistration")
public class TelemetryDataRegistrationBean implements
                TelemetryDataRegistrationLocal, TelemetryDataRegistrationRemote {
        private static final Log log = LogFactory
                        .getLog(TelemetryDataRegistrationBean.class);
        /**
         * Configuration singleton shared by all instances. It holds the feature switches read here
         * and the client-registered flag, so every pooled instance a caller reaches sees the same
         * registration state.
         */
        private TDIConfiguration config = TDIConfiguration.getInstance();
        @EJB
        private TelemetryDataStockLocal stockBean = null;
        @EJB
        private TelemetryDataMessageSenderLocal messageSender = null;
        /**
         * Static so that every pooled instance sees one guard, and volatile so a write by one
         * thread is visible to the others. The check-and-set itself happens under a lock in
         * startRegistration().
         */
        private static volatile boolean registrationRunning = false;
        @EJB
        private TelemetryPingTimerLocal pingTimer = null;

        /**
         * {@link PostConstruct}: This method is called automatically by the EJB container before
         * you get access to the bean methods.
         * 
         * @throws CreateException Error which happen during the creation of the bean in the EJB
         *             container
         */
        @PostConstruct
        public void ejbCreate() throws CreateException {
                // Nothing to do here
        }

        @Override
        @SuppressWarnings("static-access")
        @Business(viewType = "both")
        public void register(long lastGeo, long lastState, long lastNotify) throws TOWhileSyncException {
                // Times the whole call and each synchronize step. The outer "register" timing is
                // stopped at the end, also when registration was skipped because another one was
                // running.
                Stopwatch stopwatch = new Stopwatch(getClass(), "register");
                stopwatch.start("register");
                // Sicherstellen, das register() nicht
                // parallel oder nach einem unregister()-Aufruf ausgeführt wird
                if (startRegistration()){
                        registrationRunning = true;
                        try {
                        // When the interface is inactive, nothing is released or started and only
                        // a warning is logged. The guard flag is still cleared.
                        if (config.isTelemetryDataActive()) {
                                if (config.isClientRegistered()){
                                        log.debug("Already a client registered! call unregister()!!!");
                                        // Re-registering replaces the old client. Its ignore flag
                                        // is set, its ping timer is stopped and its queued
                                        // messages are dropped before the new synchronization
                                        // begins.
                                        releaseClient();
                                }
                                // Sicherstellen, das der MessageDistributor
                                // vorher gestoppt wird
                                if (!MessageDistributor.getInstance().isStopped()) {
                                        log.debug("MessageDistributor is started! Stop it before synchronizing!");
                                        MessageDistributor.getInstance().stop();
                                }

                                // The Registered message is queued before any stock data, so it
                                // reaches the sender ahead of the replayed parts.
                                messageSender.sendTextMessage(new Registered().toString());

                                if (log.isInfoEnabled()) {
                                        StringBuilder buf = new StringBuilder(
                                                        "register() -");
                                        // Only the counters of enabled message types appear in the
                                        // info line. For example, with only geo active and
                                        // lastGeo=42, it reads "register() - lastGeo=42".
                                        if (config.getBoolean("geo.active")) {
                                                buf.append(" lastGeo=");
                                                buf.append(lastGeo);
                                        }
                                        if (config.getBoolean("state.active")) {
                                                buf.append(" lastState=");
                                                buf.append(lastState);
                                        }
                                        if (config.getBoolean("notify.active")) {
                                                buf.append(" lastNotify=");
                                                buf.append(lastNotify);
                                        }
                                        log.info(buf.toString());
                                }

                                // A type is synchronized only when it is enabled in the config and
                                // its counter is not -2, which the interface documents as "no
                                // messages of this type". All other values, including 0 and -1, go
                                // to the stock bean, which picks the replay case. The order is
                                // geo, state, notify. A TOWhileSyncException from any of them ends
                                // the call, so the distributor, the ping timer and the registered
                                // flag are not set up.
                                if (config.getBoolean("geo.active")) {
                                        if (lastGeo != -2L) {
                                                // GEO synchronisieren
                                                stopwatch.start("synchronizeGeo");
                                                stockBean.synchronizeGeo(lastGeo);
                                                stopwatch.stop("synchronizeGeo", true);
                                        }
                                }

                                if (config.getBoolean("state.active")) {
                                        if (lastState != -2L) {
                                                // STATE synchronisieren
                                                stopwatch.start("synchronizeState");
                                                stockBean.synchronizeState(lastState);
                                                stopwatch.stop("synchronizeState", true);
                                        }
                                }

                                if (config.getBoolean("notify.active")) {
                                        if (lastNotify != -2L) {
                                                // NOTIFY synchronisieren
                                                stopwatch.start("synchronizeNotify");
                                                stockBean.synchronizeNotify(lastNotify);
                                                stopwatch.stop("synchronizeNotify", true);
                                        }
                                }

                                // Nachrichten versenden starten
                                MessageDistributor.getInstance().setIgnoreMessages(false);
                                // Distribution resumes only after every enabled synchronization
                                // has finished. setIgnoreMessages(false) just before undoes the
                                // ignore flag that releaseClient() sets.
                                MessageDistributor.getInstance().start();

                                // Ping Timer anmelden
                                log.debug("start ping timer");
                                // The interval is read from the "ping.interval" setting as an int.
                                pingTimer.createTimer(config.getInt("ping.interval"));

                                // Set last, so isRegistered() reports true only once the
                                // distributor and the ping timer have been started.
                                config.setClientRegistered(true);
                                log.info("Client is registered.");
                        } else {
                                log.warn("Client tried to register, but telemetry data interface is not active!");
                        }
                        // Cleared in the finally block, so the flag is also reset when a
                        // synchronize call throws TOWhileSyncException.
                        } finally {
                                registrationRunning = false;
                        }
                }else{
                        log.debug("registration is already running");
                }

                stopwatch.stop("register", true);
        }

        @Override
        @SuppressWarnings("static-access")
        @Business(viewType = "both")
        public void unregister() {
                log.info("unregister()");
                // Clears the registration guard so that a following register() is accepted.
                registrationRunning = false;
                releaseClient();
        }

        /**
         * Static synchronized, so the read and the set both run under the class lock and two
         * concurrent callers cannot both get true.
         */
        private static synchronized boolean startRegistration() {
                if (registrationRunning) {
                        return false;
                }
                registrationRunning = true;
                return true;
        }

        /**
         * Used by unregister() and by register() when a client is still registered. The
         * distributor is told to ignore messages, the ping timer is stopped and the sender's queue
         * is emptied, all before the registered flag is cleared.
         */
        private void releaseClient() {

                MessageDistributor.getInstance().setIgnoreMessages(true);

                pingTimer.stop();
                messageSender.removeAllMessages();

                config.setClientRegistered(false);
                log.debug("Client is un-registered.");
        }

        @Override
        @Business(viewType = "both")
        public boolean isRegistered() {
                // Reads the shared config flag. register() sets it after a completed registration
                // and releaseClient() clears it.
                return config.isClientRegistered();
        }
}
