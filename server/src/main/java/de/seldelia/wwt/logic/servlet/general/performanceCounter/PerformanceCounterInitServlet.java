/*
 * Starts and stops the performance counters for the servlet's lifetime. init looks up the
 * configuration and counter facades through JNDI, then initialises the counters only when the
 * enabled flag is set and the facade reports full compatibility. destroy shuts them down based on
 * the flag alone.
 */
package de.seldelia.wwt.logic.servlet.general.performanceCounter;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterFacadeRemote;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PerformanceCounterInitServlet extends HttpServlet
{

    /**
     * For Serialize support.
     */
    private static final long serialVersionUID = -7661419787911178835L;

    private static final Log log = LogFactory.getLog(PerformanceCounterInitServlet.class);

    /**
     * Transient, so this reference is not serialised with the servlet.
     */
    private transient ConfigurationRemote configuration;

    private transient PerformanceCounterFacadeRemote performanceCounter;

    /**
     * Set in init and read in destroy; it stays false when the configuration read fails.
     */
    private boolean performanceCounterEnabled = false;

    private static final String PERFORMANCE_COUNTER_ENABLED = "performanceCounter.enabled";

    /**
     * @see HttpServlet#HttpServlet()
     */
    public PerformanceCounterInitServlet()
    {
        super();
    }

    @Override
    public void init(ServletConfig config) throws ServletException
    {
        log.debug("Initializing...");

        super.init(config);

        try
        {
            InitialContext context = new InitialContext();
            this.configuration = (ConfigurationRemote) context.lookup("rts/Configuration/remote");
            this.performanceCounter = (PerformanceCounterFacadeRemote) context.lookup("rts/PerformanceCounterFacade/remote");
        }
        catch (Exception ex)
        {
            log.error("init", ex);
            // A failed lookup makes init fail, so the servlet does not go into service.
            throw new ServletException(ex);
        }

        try
        {
            // initialize the Performance Counters
            this.performanceCounterEnabled = configuration.getBoolean(PERFORMANCE_COUNTER_ENABLED, false);
            if (this.performanceCounterEnabled && this.performanceCounter.fullyCompatible())
            {
                this.performanceCounter.initialize();
            }
        }
        catch (Exception e)
        {
            // Errors from the flag read or counter initialisation are only logged, so the servlet
            // still starts.
            log.error("runs into: ", e);
        }
    }

    public void destroy()
    {
        log.debug("Shutting down...");

        // shutdown the Performance Counters
        if (performanceCounterEnabled)
        {
            // Runs whenever the flag is true, even if initialize was never called because
            // fullyCompatible returned false or threw.
            this.performanceCounter.shutdown();
        }
    }

}
