/*
 * Starts a raw TCP listener for one endpoint once the application server is up, and tears it down
 * in destroy. init fixes the endpoint name and calls applicationServerStarted at once if the
 * server is already running. applicationServerStarted reads the endpoint's settings, registers its
 * event interface, opens the server socket and starts a worker pool whose workers each get their
 * own LineConnectionHandler from createConnectionHandler. Start and destroy are synchronized on
 * the servlet, and a non-null workerPool marks the endpoint as started until destroy clears it.
 */
package de.seldelia.event.util.raw.tcp;

import de.seldelia.event.util.efm.groovy.EventParser;
import de.seldelia.event.util.raw.AbstractRawEndpointInitServlet;
import de.seldelia.event.util.raw.Worker;
import de.seldelia.event.util.raw.WorkerPool;
import de.seldelia.rts.configuration.RTSConfigurationServices;
import de.seldelia.rts.configuration.interfaces.event.EventInterfaceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.general.server.ServerStartedUtil;

import java.io.IOException;
import java.net.ServerSocket;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Raw TCP endpoint: listens on a configured port and hands each connection to a
 * {@link LineConnectionHandler}, which runs the endpoint's Groovy parse scripts (custom scripts of
 * entry point infoman.event.&lt;endpoint&gt;.parse) over the device's lines and passes the parsed
 * events to EventMapping.
 * <p>
 * The init parameter "endpoint" names the endpoint; its settings are
 * event.endpoint.&lt;endpoint&gt;.enabled, .port, .poolSize and .socketTimeout (ms). The endpoint's
 * event interface MBean is de.seldelia.rts.configuration.interfaces.event:service=&lt;endpoint&gt;.
 * The server socket opens once the application server has started.
 */
public class TCPEndpointInitServlet extends AbstractRawEndpointInitServlet {

    private static final long serialVersionUID = 1L;

    private static final Log log = LogFactory.getLog(TCPEndpointInitServlet.class);

    public static final String KEY_PREFIX = "event.endpoint.";

    /**
     * Set once in init; every configuration key, the MBean service name and the parse entry point
     * are built from it.
     */
    private String endpoint;

    private ServerSocket serverSocket;

    private WorkerPool workerPool;

    private ScriptLoader<EventParser> parseScriptLoader;

    private EventInterfaceMBean eventInterfaceMBean;

    public TCPEndpointInitServlet() {
        super(log);
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        endpoint = config.getInitParameter("endpoint");
        if (endpoint == null) {
            // Without the init parameter, a thread name prefix of "Foo" gives the endpoint "foo"
            // and keys under event.endpoint.foo.
            endpoint = getThreadNamePrefix().toLowerCase();
        }
        if (ServerStartedUtil.getInstance().isServerStarted()) {
            applicationServerStarted();
        }
    }

    protected String key(String name) {
        // For endpoint "abc" and name "port" this gives "event.endpoint.abc.port".
        return KEY_PREFIX + endpoint + "." + name;
    }

    protected String getParseEntryPoint() {
        return "infoman.event." + endpoint + ".parse";
    }

    @Override
    protected synchronized void applicationServerStarted() {
        // endpoint is null until init has run, so a call before init does nothing; a non-null pool
        // means the endpoint was already started.
        if (workerPool != null || endpoint == null) {
            return;
        }
        ConfigurationLocal configuration = getConfiguration();
        // A missing enabled key counts as false, so an endpoint stays off until it is switched on.
        if (!configuration.getBoolean(key("enabled"), false)) {
            log.info(endpoint + " endpoint disabled (" + key("enabled") + ")");
            return;
        }
        try {
            final int port = configuration.getInteger(key("port"));
            // socketTimeout defaults to 300000 ms and poolSize to 5; a non-numeric value throws
            // NumberFormatException, which the catch below logs, leaving the endpoint unstarted.
            final int socketTimeout = Integer.parseInt(configuration.getParameter(key("socketTimeout"), "300000"));
            int poolSize = Integer.parseInt(configuration.getParameter(key("poolSize"), "5"));

            RTSConfigurationServices.registerEventInterface(endpoint);
            eventInterfaceMBean = ServiceFactory.getInstance().getService(EventInterfaceMBean.class, endpoint);
            final MonitoringMBean groovyFailures = ServiceFactory.getInstance().getService(MonitoringMBean.class,
                    "MappingGroovyFailures");
            parseScriptLoader = new ScriptLoader<EventParser>(endpoint + "EndpointParser", getClass().getClassLoader());

            // All workers accept on this one socket, so it is opened before the pool creates any
            // worker.
            serverSocket = new ServerSocket(port);
            final ThreadGroup threadGroup = new ThreadGroup(getThreadNamePrefix() + " workers");
            workerPool = new WorkerPool(log) {
                // Gives each worker a distinct thread name, e.g. prefix-0, prefix-1, in creation
                // order.
                private int workerCount;

                @Override
                protected Worker createWorker() {
                    StreamWorker worker = new StreamWorker(threadGroup, getThreadNamePrefix() + "-" + (workerCount++), serverSocket);
                    worker.setSocketTimeout(socketTimeout);
                    worker.setEventInterfaceMBean(eventInterfaceMBean);
                    // Each worker gets a fresh handler, because the handler keeps per-connection
                    // stream state in its in and out fields.
                    worker.setConnectionHandler(createConnectionHandler(groovyFailures));
                    return worker;
                }
            };
            workerPool.setPoolSize(poolSize);
            workerPool.start();
            log.info(endpoint + " endpoint listens on port " + port + " with " + poolSize + " workers");
        } catch (Exception ex) {
            // Failures are only logged, so servlet initialization still succeeds with the endpoint
            // down.
            log.error(endpoint + " endpoint not started", ex);
        }
    }

    protected StreamConnectionHandler createConnectionHandler(MonitoringMBean groovyFailures) {
        LineConnectionHandler handler = new LineConnectionHandler(getParseEntryPoint(), parseScriptLoader);
        handler.setEventInterfaceMBean(eventInterfaceMBean);
        handler.setGroovyFailuresMonitoringMBean(groovyFailures);
        handler.setCustomScriptFacade(getCustomScriptFacade());
        handler.setUnitFacade(getUnitFacade());
        handler.setUnitSerialNumberCache(getUnitSerialNumberCache());
        handler.setEventMapping(getEventMapping());
        handler.setTrafficMonitoring(getTrafficMonitoring());
        // transmissionDelay is inherited from the base servlet and passed on unchanged.
        handler.setTransmissionDelay(transmissionDelay);
        return handler;
    }

    @Override
    public synchronized void destroy() {
        // The pool is stopped before the socket is closed; clearing both fields lets a later
        // applicationServerStarted call start the endpoint again.
        if (workerPool != null) {
            workerPool.stop();
            workerPool = null;
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ex) {
                log.debug("destroy() close server socket", ex);
            }
            serverSocket = null;
        }
        super.destroy();
    }
}
