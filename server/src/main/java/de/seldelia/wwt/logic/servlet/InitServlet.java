/*
 * Runs the server's one-time startup work when the container initializes this servlet. init looks
 * up beans by JNDI name through one InitialContext and calls their setup methods in a fixed
 * sequence. The sequence starts with configuration MBeans, the MBean server lookup and JPA,
 * continues with timers and jobs and the server-driven state model, and ends with the script and
 * unit serial number caches. Any exception stops the sequence and is rethrown as a
 * ServletException, so the servlet fails to initialize.
 */
package de.seldelia.wwt.logic.servlet;

import de.seldelia.util.jpa.JpaUtil;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataIn.event.KeepAliveTimeoutRemote;
import de.seldelia.wwt.logic.ejb.dataIn.event.delay.TransmissionDelayLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.ejb.general.custom.cache.control.ScriptCacheInitLocal;
import de.seldelia.wwt.logic.ejb.general.unit.cache.sn.UnitSerialNumberCacheLocal;
import de.seldelia.wwt.logic.ejb.general.zeroconf.ZeroconfFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.scheduledjob.ScheduledJobTimerRemote;
import de.seldelia.wwt.logic.ejb.state.server.ServerDrivenStateModelLocal;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * This servlet initialises some caches etc.
 */
public class InitServlet extends HttpServlet {

    private static final Log log = LogFactory.getLog(InitServlet.class);

    public void init(ServletConfig config) throws ServletException {
        log.trace("init() begin");

        // Measure the duration of the initialization
        Stopwatch stopwatch = new Stopwatch(InitServlet.class, "initCaches");
        // The stopwatch is only stopped after every step succeeds; on an exception the stop call
        // below is never reached.
        stopwatch.start("initCaches");

        // Steps run strictly in this order, each a blocking bean call; a failure in an early step
        // means none of the later ones run.
        try {
            InitialContext initialContext = new InitialContext();
            ConfigurationRemote configuration = (ConfigurationRemote) initialContext.lookup("rts/Configuration/remote");
            configuration.initMBeans();

            MBeanServerLocator.locate();
            JpaUtil.initialize();

            KeepAliveTimeoutRemote keepAliveTimeout = (KeepAliveTimeoutRemote) initialContext.lookup("rts/KeepAliveTimeout/remote");
            keepAliveTimeout.createTimer();

            ScheduledJobTimerRemote scheduledJobTimer = (ScheduledJobTimerRemote) initialContext.lookup("rts/ScheduledJobTimer/remote");
            scheduledJobTimer.createJobs();

            // The same bean name is looked up again further down: this call runs initialize, the
            // later one runs initializeTimer after the transmission delay and zeroconf timers are
            // set up.
            ServerDrivenStateModelLocal stateModel = (ServerDrivenStateModelLocal) initialContext.lookup("rts/ServerDrivenStateModel/local");
            stateModel.initialize();

            TransmissionDelayLocal transmissionDelay = (TransmissionDelayLocal) initialContext.lookup("rts/TransmissionDelay/local");
            transmissionDelay.initializeTimer();

            ZeroconfFacadeLocal zeroconfFacade = (ZeroconfFacadeLocal) initialContext.lookup("rts/ZeroconfFacade/local");
            zeroconfFacade.initializeTimer();

            ServerDrivenStateModelLocal serverDrivenStateModel = (ServerDrivenStateModelLocal) initialContext.lookup("rts/ServerDrivenStateModel/local");
            serverDrivenStateModel.initializeTimer();


            ScriptCacheInitLocal cacheInit = (ScriptCacheInitLocal) initialContext.lookup("rts/ScriptCacheInit/local");
            cacheInit.initCache();

            UnitSerialNumberCacheLocal unitSerialNumberCache = (UnitSerialNumberCacheLocal) initialContext.lookup("rts/UnitSerialNumberCache/local");
            unitSerialNumberCache.initCache();
        } catch (Exception ex) {
            log.error("runs during init into", ex);
            throw new ServletException(ex);
        }
        stopwatch.stop("initCaches", true);
        log.trace("init() done");
    }
}
