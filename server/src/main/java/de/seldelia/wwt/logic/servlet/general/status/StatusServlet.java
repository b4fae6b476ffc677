/*
 * Renders HTML status pages for a server, choosing one report from the "report" request parameter:
 * EJB and event-endpoint checks, JVM memory, connector thread pools, clock offset against an NTP
 * server, unit health, transmission delay, or EJB pool sizes. init resolves the EJBs through JNDI,
 * takes the MBean server from Tomcat's modeler Registry and reads settings from a
 * ConfigurationClient, so it must finish before any request is served. processRequest dispatches
 * to one "...Full" method, which sets the content type, wraps a report fragment in
 * writeHeader/writeFooter, turns any exception into a ServletException and closes the writer.
 * Fields set once in init are then shared read-only by all requests, and the ConfigurationClient
 * is queried again on each health or delay request.
 */
package de.seldelia.wwt.logic.servlet.general.status;

import de.seldelia.domain.values.transdelay.TransmissionDelayDistribution;
import de.seldelia.util.text.DurationFormat;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.logic.ejb.dataIn.event.delay.TransmissionDelayLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.status.StatusLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeRemote;
import de.seldelia.wwt.logic.servlet.general.status.impl.HealthReportImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.apache.tomcat.util.modeler.Registry;

/**
 * 
 * Prints status information about EFM to the HTTP response.
 * 
 */
public class StatusServlet extends HttpServlet {
    private static final Log log = LogFactory.getLog(StatusServlet.class);

    /**
     * Taken from Tomcat's modeler Registry in init and queried by the thread-pool and EJB-pool
     * reports; both reports fail with a NullPointerException if init did not run.
     */
    protected MBeanServer mBeanServer = null;
        
    /**
     * Local EJB looked up in init; its ping, read test and write test back the three EJB lines of
     * the standard report.
     */
    private StatusLocal status;
    
    /**
     * Built in init around transmissionDelay, so that lookup must come first; supplies the start
     * date, the delay distribution and its quantiles.
     */
    private HealthReport healthReport;

    /**
     * Remote facade that lists cached states, which createStatistics turns into unit counts.
     */
    private CurrentStateFacadeRemote currentStateFacade;
    private TransmissionDelayLocal transmissionDelay;
    /**
     * Blank or null skips the whole NTP part of the time report; only the local clock is then
     * printed.
     */
    private String ntpServer;
    /**
     * Kept after init because writeValueWithStatus and doHealthReport read lazy integer settings
     * from it on every request.
     */
    private ConfigurationClient cc;

    // Default clock offsets (ms) for the time quality rating
    private static final int DEFAULT_GOOD_THRESHOLD = 1000;
    /**
     * Fallbacks only until init runs, because init assigns goodThreshold and
     * notAcceptableThreshold from configuration unconditionally.
     */
    private static final int DEFAULT_NOT_ACCEPTABLE_THRESHOLD = 5000;


    /** 
     * Process incoming request
     *
     * @param request
     * @param response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        // getParameter reads query string and form fields alike, so GET and POST select reports
        // the same way.
        final String report = request.getParameter("report");
        log.debug("status report: " + report);
        // Null and empty both mean the standard report, so a bare request to the servlet gives the
        // five up/down checks.
        if (report == null || report.length() == 0) {
            doStandardStatusReport(request, response);
        } else {
            // Each value is matched exactly and case-sensitively; an unknown value matches no
            // branch, so the response gets no body at all.
            if (report.equals("memory")) {
                log.debug("memory report");
                doMemoryStatusReportFull(request, response);
            } else if (report.equals("memoryDetailed")) {
                log.debug("memoryDetailed report");
                doMemoryDetailedStatusReportFull(request, response);
            } else if (report.equals("threads")) {
                log.debug("thread report");
                doThreadStatusReportFull(request, response);
            } else if (report.equals("time")) {
                log.debug("time report");
                doTimeReportFull(request, response);
            } else if (report.equals("health")) {
                log.debug("health report");
                doHealthReportFull(request, response);
            } else if (report.equals("transDelay")) {
                log.debug("transmission delay report");
                doTransmissionDelayReportFull(request, response);
            } else if (report.equals("ejbpool")) {
                log.debug("ejb pool report");
                doEJBPoolReportFull(request, response);
            }
        }
    }

    protected void doStandardStatusReport(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        // The content type is set before getWriter so the UTF-8 charset applies to the writer;
        // setting it afterwards would not change the writer's encoding.
        response.setContentType("text/html;charset=UTF-8");
        final PrintWriter out = response.getWriter();
        // Each check method catches its own exceptions and returns false, so this catch only sees
        // failures from the writer, header or footer.
        try {
            writeHeader(out);
            out.print("<p>EJBAccess: ");
            out.print(isEJBAccess());
            out.println("</p>");
            out.print("<p>EJBEntityRead: ");
            out.print(isEjbReadTest());
            out.println("</p>");
            out.print("<p>EJBEntityWrite: ");
            out.print(isEjbWriteTest());
            out.println("</p>");
            out.print("<p>EventServletPing: ");
            out.print(isEventServletPing());
            out.println("</p>");
            out.print("<p>EventEJBPing: ");
            out.print(isEventEJBPing());
            out.println("</p>");
            writeFooter(out);
        } catch (final Exception e) {
            throw new ServletException(e);
        } finally {
            // Closing in finally ends the body whether the page completed or a ServletException is
            // on its way out.
            out.close();
        }
    }

    protected void doMemoryDetailedStatusReport(PrintWriter out)
    throws ServletException, IOException {
    // Heap and non-heap figures come from the platform MemoryMXBean in bytes; a Max of -1 means
    // the JVM defines no limit for that pool.
    final MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
    final MemoryUsage nonHeap = ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();
    final long heapMax = heap.getMax();
    final long heapInit = heap.getInit();
    final long heapUsed = heap.getUsed();
    final long heapCommitted = heap.getCommitted();
    final long nonHeapMax = nonHeap.getMax();
    final long nonHeapInit = nonHeap.getInit();
    final long nonHeapUsed = nonHeap.getUsed();
    final long nonHeapCommitted = nonHeap.getCommitted();
    
    out.print("<p><b>Heap</b></p>");
    out.print("<p>Max: ");
    out.print(heapMax);
    out.println("</p>");
    out.print("<p>Init: ");
    out.print(heapInit);
    out.println("</p>");
    out.print("<p>Used: ");
    out.print(heapUsed);
    out.println("</p>");
    out.print("<p>Committed: ");
    out.print(heapCommitted);
    out.println("</p>");
    out.print("<p><b>NonHeap</b></p>");
    out.print("<p>Max: ");
    out.print(nonHeapMax);
    out.println("</p>");
    out.print("<p>Init: ");
    out.print(nonHeapInit);
    out.println("</p>");
    out.print("<p>Used: ");
    out.print(nonHeapUsed);
    out.println("</p>");
    out.print("<p>Committed: ");
    out.print(nonHeapCommitted);
    out.println("</p>");
    }
    
    protected void doMemoryDetailedStatusReportFull(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    // Same wrapper pattern as the other Full methods: header, fragment, footer, with any exception
    // rethrown as ServletException.
    response.setContentType("text/html;charset=UTF-8");
    final PrintWriter out = response.getWriter();
    try {
        writeHeader(out);
        doMemoryDetailedStatusReport(out);
        writeFooter(out);
    } catch (final Exception e) {
        throw new ServletException(e);
    } finally {
        out.close();
    }
    }

    protected void doMemoryStatusReport(PrintWriter out)
    throws ServletException, IOException {
        // Runtime figures are in bytes; Total is what the heap currently holds, Max what it may
        // grow to, and Used is derived, e.g. total 512 MB minus free 200 MB gives 312 MB.
        final long totalMemory = Runtime.getRuntime().totalMemory();
        final long maxMemory = Runtime.getRuntime().maxMemory();
        final long freeMemory = Runtime.getRuntime().freeMemory();
        final long usedMemory = totalMemory - freeMemory;
        out.print("<p>Total: ");
        out.print(totalMemory);
        out.println("</p>");
        out.print("<p>Max:   ");
        out.print(maxMemory);
        out.println("</p>");
        out.print("<p>Free:  ");
        out.print(freeMemory);
        out.println("</p>");
        out.print("<p>Used:  ");
        out.print(usedMemory);
        out.println("</p>");
    }

    protected void doMemoryStatusReportFull(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        response.setContentType("text/html;charset=UTF-8");
        final PrintWriter out = response.getWriter();
        try {
            writeHeader(out);
            doMemoryStatusReport(out);
            writeFooter(out);
        } catch (final Exception e) {
            throw new ServletException(e);
        } finally {
            out.close();
        }
    }

    protected void doThreadStatusReport(PrintWriter out)
    throws Exception {
        // The pattern matches every domain whose MBeans carry type=ThreadPool, so each connector
        // pool gets its own block; with no matches only header and footer are written.
        final String queryString = "*:type=ThreadPool,*";
        final ObjectName objectName = new ObjectName(queryString);
        final Set set = mBeanServer.queryMBeans(objectName, null);
        final Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            final ObjectInstance oi = (ObjectInstance) iterator.next();
            out.print("<p><b>");
            out.print(oi.getObjectName());
            out.println("</b></p>");
            out.print("<p>Max threads: ");
            // getAttribute throws if a matching MBean lacks this attribute, which aborts the page
            // through the Full wrapper.
            out.print(mBeanServer.getAttribute(oi.getObjectName(), "maxThreads"));
            out.println("</p>");
            out.print("<p>Busy threads: ");
            out.print(mBeanServer.getAttribute(oi.getObjectName(), "currentThreadsBusy"));
            out.println("</p>");
        }
    }

    protected void doThreadStatusReportFull(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        response.setContentType("text/html;charset=UTF-8");
        final PrintWriter out = response.getWriter();
        try {
            writeHeader(out);
            doThreadStatusReport(out);
            writeFooter(out);
        } catch (final Exception e) {
            throw new ServletException(e);
        } finally {
            out.close();
        }
    }

    /** 
     * Handles the HTTP
     * <code>GET</code>
     * method.
     *
     * @param request
     * @param response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        // GET and POST both delegate to processRequest, so either method returns the same report.
        processRequest(request, response);
    }

    /** 
     * Handles the HTTP
     * <code>POST</code>
     * method.
     *
     * @param request
     * @param response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }

    /** 
     * Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "EFM Server Status Servlet";
    }

    /**
     * Runs once before the servlet takes requests; any lookup or configuration failure becomes a
     * ServletException, which keeps the servlet out of service instead of leaving fields null.
     */
    @Override
    public void init(ServletConfig config)
    throws ServletException {
        try {
            final InitialContext context = new InitialContext();
            status = (StatusLocal) context.lookup("rts/Status/local");
            mBeanServer = Registry.getRegistry(null, null).getMBeanServer();
            cc = new ConfigurationClient();
            // These three settings are read eagerly, so the thresholds here replace the class
            // defaults for the servlet's lifetime.
            ntpServer = cc.getParameter("statusServlet.time.ntpServer");
            goodThreshold = cc.getInteger("statusServlet.time.good");
            notAcceptableThreshold = cc.getInteger("statusServlet.time.notAcceptable");

            currentStateFacade = (CurrentStateFacadeRemote) context.lookup("rts/CurrentStateFacade/remote");
            transmissionDelay = (TransmissionDelayLocal) context.lookup("rts/TransmissionDelay/local");
            // Must follow the TransmissionDelay lookup, because the health report is constructed
            // around that bean.
            healthReport = new HealthReportImpl(transmissionDelay);
            
        } catch (final Exception ex) {
            throw new ServletException(ex);
        }
    }

    protected boolean isEventServletPing() {
        try {
            // Pings the local event endpoint with p=servlet; any failure, including a refused
            // connection, is logged and reported as false.
            final URL url = new URL("http://localhost:8080/datain/e?p=servlet");
            return eventServletSuccessful(url);
        } catch (final Exception ex) {
            log.error("runs during ejbAccessTest into", ex);
            return false;
        }
    }
    
    /**
     * Success needs a Content-Length of exactly 1 and a first body byte of value 1; a body of one
     * 0x01 byte gives true, while an unknown length (-1) or any other byte throws.
     */
    protected boolean eventServletSuccessful(URL url) throws Exception {
        final URLConnection connection = url.openConnection();
        // The stream is opened before the try, so if getInputStream fails there is nothing to
        // close and the exception goes straight to the caller.
        final InputStream is = connection.getInputStream();
        try {
            if (connection.getContentLength() != 1) {
                throw new Exception("unexpected content length. url: " + url);
            }
            if (is.read() != 1) {
                throw new Exception("unexpected ping response. url: " + url);
            }
            return true;
        } finally {
            is.close();
        }
    }

    protected boolean isEventEJBPing() {
        try {
            // Same ping as isEventServletPing but with p=ejb, so it shares the one-byte response
            // rule of eventServletSuccessful.
            final URL url = new URL("http://localhost:8080/datain/e?p=ejb");
            return eventServletSuccessful(url);
        } catch (final Exception ex) {
            log.error("runs during ejbAccessTest into", ex);
            return false;
        }
    }

    protected boolean isEJBAccess() {
        try {
            // Reaching the bean at all is the test; any exception from the call counts as no EJB
            // access.
            status.ping();
            return true;
        } catch (final Exception ex) {
            log.error("runs during ejbAccessTest into", ex);
            return false;
        }
    }

    protected boolean isEjbReadTest() {
        try {
            // Only whether ejbReadTest returns normally matters; the outcome is logged on failure
            // and reduced to true or false.
            status.ejbReadTest();
            return true;
        } catch (final Exception ex) {
            log.error("runs during ejbAccessTest into", ex);
            return false;
        }
    }

    protected boolean isEjbWriteTest() {
        try {
            // Same pattern as the read test, run through ejbWriteTest.
            status.ejbWriteTest();
            return true;
        } catch (final Exception ex) {
            log.error("runs during ejbAccessTest into", ex);
            return false;
        }
    }

    /**
     * Opens the page that every report writes into; writeFooter must follow to close body and
     * html.
     */
    protected void writeHeader(PrintWriter out)
    throws Exception {
        out.println("<html>");
        out.println("<head>");
        out.println("<title>EFM Server Status</title>");
        out.println("</head>");
        out.println("<body>");
    }

    protected void writeFooter(PrintWriter out)
    throws Exception {
        out.println("</body>");
        out.println("</html>");
    }

    /**
     * Writes one labelled value as a paragraph with the label, a line break and the value; both
     * strings go into the page as they are.
     */
    private void writeValue(PrintWriter out, String key, String value) {
        out.print("<p>");
        out.print(key);
        out.print(":<br/>");
        out.print(value);
        out.println("</p>");
    }

    /**
     * Reads four optional bounds under the given key prefix and rates the value: FAILED beats
     * PRE-FAILED, which beats OK, and a missing bound is not checked.
     */
    private void writeValueWithStatus(PrintWriter out, String key, int value, String thresholdConfigKey)
    throws ServletException {
        writeValue(out, key, Integer.toString(value));
        Integer minFailedThreshold;
        Integer minPreFailedThreshold;
        Integer maxFailedThreshold;
        Integer maxPreFailedThreshold;
        try {
            // The lazy getters are read on every call, so configuration changes show up on the
            // next page load without a restart.
            minFailedThreshold = cc.getIntegerLazy(thresholdConfigKey + ".minFailedThreshold");
            minPreFailedThreshold = cc.getIntegerLazy(thresholdConfigKey + ".minPreFailedThreshold");
            maxFailedThreshold = cc.getIntegerLazy(thresholdConfigKey + ".maxFailedThreshold");
            maxPreFailedThreshold = cc.getIntegerLazy(thresholdConfigKey + ".maxPreFailedThreshold");
        } catch (RemoteException ex) {
            throw new ServletException(ex);
        }
        
        // Check if thresholds are exceeded
        String valueStatus = null;
        // Comparisons are strict, so a value equal to a bound passes; e.g. with minFailedThreshold
        // 5, the value 5 is not FAILED but 4 is.
        if (minFailedThreshold != null && value < minFailedThreshold) {
            valueStatus = "FAILED";
        }
        if (maxFailedThreshold != null && value > maxFailedThreshold) {
            valueStatus = "FAILED";
        }
        // Pre-failed bounds are checked only when no failed bound fired; e.g. minFailed 5 and
        // minPreFailed 10 rate 7 as PRE-FAILED and 3 as FAILED.
        if (valueStatus == null) {
            if (minPreFailedThreshold != null && value < minPreFailedThreshold) {
                valueStatus = "PRE-FAILED";
            }
            if (maxPreFailedThreshold != null && value > maxPreFailedThreshold) {
                valueStatus = "PRE-FAILED";
            }
        }
        if (valueStatus == null) {
            valueStatus = "OK";
        }
        // The status line is labelled with the key plus "Status", so each value is followed
        // directly by its rating.
        writeValue(out, key + "Status", valueStatus);
    }

    /**
     * Counters filled in one pass by createStatistics; assumeFailedUnits overlaps the others
     * because it counts failed units and long-offline ones together.
     */
    class InfomanOnlineStateStatistics {
        private int totalUnits;
        private int failedUnits;
        private int offlineUnits;
        private int onlineUnits;
        private int initialInfomanOnlineUnits;
        private int assumeFailedUnits;
    }

    /**
     * Every entry raises totalUnits, but a state id outside the four cases raises no other
     * counter, so the per-state counts can sum to less than the total.
     */
    private InfomanOnlineStateStatistics createStatistics(List<StateCache> infomanOnlineStates, Integer longSleeperThreshold) {

        InfomanOnlineStateStatistics statistics = new InfomanOnlineStateStatistics();
        long currentTime = System.currentTimeMillis();
        for (StateCache stateCache : infomanOnlineStates) {
            statistics.totalUnits++;
            switch (stateCache.getStateId()) {
                case -1: // Initial
                    statistics.initialInfomanOnlineUnits++;
                    break;
                case 2141: // Online
                    statistics.onlineUnits++;
                    break;
                case 2142: // Offline
                    statistics.offlineUnits++;
                    // With no configured threshold, offline units are never counted as assumed
                    // failed.
                    if (longSleeperThreshold != null) {
                        // The threshold is compared with the difference from currentTimeMillis, so
                        // it must be in the same unit as that difference; e.g. threshold 3,600,000
                        // and a unit offline for 7,200,000 counts as assumed failed.
                        long sleepDuration = currentTime - stateCache.getBeginTime();
                        if (sleepDuration > longSleeperThreshold) {
                            statistics.assumeFailedUnits++;
                        }
                    }
                    break;
                case 2143: // Failed
                    statistics.failedUnits++;
                    // A failed unit counts both as failed and as assumed failed.
                    statistics.assumeFailedUnits++;
                    break;
            }
        }
        return statistics;
    }

    private void doTransmissionDelay(PrintWriter out)
    throws ServletException, RemoteException {
        out.println("<h1>TransmissionDelay</h1>");
        final TransmissionDelayDistribution delayStatistic = healthReport.getTransmissionDelayDistribution(true);

        // The three results are floats cast to int before rating, which truncates toward zero,
        // e.g. 97.8 is rated as 97.
        float below40s = healthReport.getEventsFasterThan(delayStatistic, 40000);
        float below30s = healthReport.getEventsFasterThan(delayStatistic, 30000);
        float below15s = healthReport.getEventsFasterThan(delayStatistic, 15000);

        writeValueWithStatus(out, "<40s", (int)below40s, "healthReport.units.delay.below40s");
        writeValueWithStatus(out, "<30s", (int)below30s, "healthReport.units.delay.below30s");
        writeValueWithStatus(out, "<15s", (int)below15s, "healthReport.units.delay.below15s");

        // Each quantile pair supplies an int that is rated against configuration and a float that
        // is printed unrated right after the status line.
        IntegerFloatPair p50 = healthReport.findNearestQuantile(delayStatistic, 0.5f);
        IntegerFloatPair p75 = healthReport.findNearestQuantile(delayStatistic, 0.75f);
        IntegerFloatPair p90 = healthReport.findNearestQuantile(delayStatistic, 0.9f);
        IntegerFloatPair p95 = healthReport.findNearestQuantile(delayStatistic, 0.95f);
        IntegerFloatPair p99 = healthReport.findNearestQuantile(delayStatistic, 0.99f);
        writeValueWithStatus(out, "50%", p50.getI(), "healthReport.units.delay.50%.below"); out.print(p50.getF()); out.println("<br/>");
        writeValueWithStatus(out, "75%", p75.getI(), "healthReport.units.delay.75%.below"); out.print(p75.getF()); out.println("<br/>");
        writeValueWithStatus(out, "90%", p90.getI(), "healthReport.units.delay.90%.below"); out.print(p90.getF()); out.println("<br/>");
        writeValueWithStatus(out, "95%", p95.getI(), "healthReport.units.delay.95%.below"); out.print(p95.getF()); out.println("<br/>");
        writeValueWithStatus(out, "99%", p99.getI(), "healthReport.units.delay.99%.below"); out.print(p99.getF()); out.println("<br/>");

        out.println("<h1>Detailed Delay Distribution</h1>");
        out.println("<table border=\"1\"><tr><th>ms</th>");
        // Copying into a TreeMap sorts the delay buckets ascending, and both loops walk this same
        // map, so each header cell lines up with its percentage cell.
        SortedMap<Integer, Number> sortedDistribution = new TreeMap<Integer, Number>(delayStatistic.getDistribution());
        for (Map.Entry<Integer, Number> entry : sortedDistribution.entrySet()) {
            out.print("<th>"); out.print(entry.getKey()); out.print("</th>");
         }
        out.println("</tr><tr><th>%</th>");
        for (Map.Entry<Integer, Number> entry : sortedDistribution.entrySet()) {
            out.print("<td>");
             // Guards the division: with zero events a float division would print NaN, so "0" is
             // written instead.
             if (delayStatistic.getTotalAmountOfEvents() > 0) {
                // Percentage of all events in this bucket, e.g. 25 of 200 events gives 12.5.
                float percentage = ((float)entry.getValue().intValue() / (float)delayStatistic.getTotalAmountOfEvents())* 100.0f;
                out.print(percentage);
            } else {
                out.print("0");
            }
            out.print("</td>");
         }
         out.println("</tr></table>");
        out.println("<hr/>");
    }

    private void doHealthReport(PrintWriter out)
    throws ServletException, RemoteException {

        Date serverStartDate = healthReport.getStartDate();
        // Uptime in milliseconds since the health report's start date; e.g. 90,061,000 ms is one
        // day, one hour, one minute and one second.
        final long uptime = System.currentTimeMillis() - serverStartDate.getTime();
        String uptimeStr = new DurationFormat("D H:m:s").format(uptime);

        out.println("<h1>System Overview</h1>");
        writeValue(out, "SystemStartTime", serverStartDate.toString());
        writeValue(out, "SystemUptime", Long.toString(uptime) + " (" + uptimeStr + ")");
        out.println("<hr/>");
        
        
        out.println("<h1>Units</h1>");

        // Number of units per online state
        final List<StateCache> infomanOnlineStates = currentStateFacade.findAllByStateModelId(2140, null);
        // The long-sleeper threshold is read per request and may be null, which turns off the
        // offline part of the assumed-failed count.
        InfomanOnlineStateStatistics statistics = createStatistics(infomanOnlineStates, cc.getIntegerLazy("healthReport.units.longSleeperFailedThreshold"));
        // Each count is rated against its own healthReport.units.* bounds through
        // writeValueWithStatus.
        writeValueWithStatus(out, "TotalUnits", statistics.totalUnits, "healthReport.units.totalUnits");
        writeValueWithStatus(out, "FailedUnits", statistics.failedUnits, "healthReport.units.failedUnits");
        writeValueWithStatus(out, "OfflineUnits", statistics.offlineUnits, "healthReport.units.offlineUnits");
        writeValueWithStatus(out, "OnlineUnits", statistics.onlineUnits, "healthReport.units.onlineUnits");
        writeValueWithStatus(out, "InitialInfomanOnlineUnits", statistics.initialInfomanOnlineUnits, "healthReport.units.initialInfomanOnlineUnits");

        out.println("<p><strong>Units which are failed and offline for a long time (long sleeper)</strong></p>");
        writeValueWithStatus(out, "AssumeFailedUnits", statistics.assumeFailedUnits, "healthReport.units.assumeFailedUnits");
        out.println("<hr/>");
    }

    private void doTransmissionDelayReportFull(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
        response.setContentType("text/html;charset=UTF-8");
        final PrintWriter out = response.getWriter();
        try {
            writeHeader(out);
            // Same wrapper as the other Full methods; RemoteException and ServletException from
            // the report alike end up as one ServletException.
            doTransmissionDelay(out);
            writeFooter(out);
        } catch (final Exception e) {
            throw new ServletException(e);
        } finally {
            out.close();
        }
    }
    
    protected void doEJBPoolReportFull(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
        response.setContentType("text/html;charset=UTF-8");
        final PrintWriter out = response.getWriter();
        try {
            writeHeader(out);
            doEJBPoolReport(out);
            writeFooter(out);
        } catch (final Exception e) {
            throw new ServletException(e);
        } finally {
            out.close();
        }
    }

    protected void doEJBPoolReport(PrintWriter out)
    throws Exception {
        // Matches every MBean in the jboss.j2ee domain with service=EJB3; the set is then walked
        // twice, once per bean type.
        final String queryString = "jboss.j2ee:*,service=EJB3";
        final ObjectName objectName = new ObjectName(queryString);
        final Set set = mBeanServer.queryMBeans(objectName, null);
        Iterator iterator = set.iterator();
        out.println("<h1>EJB Pools</h1>");
        
        out.println("<h2>SLSB</h2>");
        out.println("<table border=\"1\">");
        out.println("<tr>");
        out.println("<th>MaxSize</th>");
        out.println("<th>AvailableCount</th>");
        out.println("<th>CreateCount</th>");
        out.println("<th>Name</th>");
        out.println("</tr>");
        while (iterator.hasNext()) {
            final ObjectInstance oi = (ObjectInstance) iterator.next();

            // Only MBeans of the stateless delegate class go into the SLSB table; the class name
            // is compared exactly.
            if ("org.jboss.ejb3.stateless.StatelessDelegateWrapper".equals(oi.getClassName())) {
                out.println("<tr>");
                out.print("<td>");
                out.print(mBeanServer.getAttribute(oi.getObjectName(), "MaxSize"));
                out.println("</td>");
                out.print("<td>");
                // AvailableCount goes through getAvailableCount so an empty pool stands out in the
                // table.
                out.print(getAvailableCount(mBeanServer.getAttribute(oi.getObjectName(), "AvailableCount")));
                out.println("</td>");
                out.print("<td>");
                out.print(mBeanServer.getAttribute(oi.getObjectName(), "CreateCount"));
                out.println("</td>");
                out.print("<td>");
                out.print(getName(oi.getObjectName().toString()));
                out.println("</td>");
                out.println("</tr>");
            }
        }
        out.println("</table>");
        // A fresh iterator is needed because the first loop used up the previous one.
        iterator = set.iterator();

        out.println("<h2>MDB</h2>");
        out.println("<table border=\"1\">");
        out.println("<tr>");
        out.println("<th>MaxSize</th>");
        out.println("<th>Name</th>");
        out.println("</tr>");
        while (iterator.hasNext()) {
            final ObjectInstance oi = (ObjectInstance) iterator.next();
            if ("org.jboss.ejb3.mdb.MdbDelegateWrapper".equals(oi.getClassName())) {
                out.println("<tr>");
                out.print("<td>");
                // MDB wrappers expose their limit as MaxPoolSize, not MaxSize as the stateless
                // rows do.
                out.print(mBeanServer.getAttribute(oi.getObjectName(), "MaxPoolSize"));
                out.println("</td>");
                out.print("<td>");
                out.print(getName(oi.getObjectName().toString()));
                out.println("</td>");
                out.println("</tr>");
            }
        }
        out.println("</table>");
        
    }
    
    /**
     * Only an Integer equal to 0 is wrapped in bold red markup; any other value or type is printed
     * through toString.
     */
    private String getAvailableCount(Object obj) {
        String string = obj.toString();
        if (obj instanceof Integer) {
            int i =(Integer)obj;
            if (i == 0) {
                string = "<span style=\"font-weight:bold; color:red\">"+ i + "</span>";
            }
        }
        return string;
    }
    
    /**
     * Cuts out the text between ",name=" and ",service=", e.g.
     * "jboss.j2ee:jar=a.jar,name=StatusBean,service=EJB3" gives "StatusBean"; the 6 skips ",name="
     * itself.
     */
    private String getName(String objectName){
        String name = objectName;
        int beginIndex = objectName.indexOf(",name=");
        int endIndex = objectName.indexOf(",service=");
        // If either marker is missing or name comes after service, the whole object name is
        // returned unchanged.
        if(beginIndex > 0 && endIndex > beginIndex) {
            name = objectName.substring(beginIndex + 6, endIndex); 
        }
        return name;
    }
    
    private void doHealthReportFull(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
        response.setContentType("text/html;charset=UTF-8");
        final PrintWriter out = response.getWriter();
        try {
            writeHeader(out);
            // Wrapped like the other Full methods, so a failed facade or configuration call ends
            // the page with a ServletException.
            doHealthReport(out);
            writeFooter(out);
        } catch (final Exception e) {
            throw new ServletException(e);
        } finally {
            out.close();
        }
    }

    /**
     * Ratings returned by getOffsetState and mapped to the "Time quality" text in doTimeReport.
     */
    public static enum OffsetState {
        GOOD,
        NOT_ACCEPTABLE,
        ACCEPTABLE
    }

    /**
     * Always prints the local clock; with an NTP server set it also queries it once over UDP and
     * prints offset, round-trip delay, estimated server time and a quality rating.
     */
    protected void doTimeReport(PrintWriter out) throws IOException {
        final long currentTime = System.currentTimeMillis();
        out.print("<p>Current time:<br/>");
        out.print(new Date(currentTime));
        out.print("</p>");
        out.print("<p>Time(ms):<br/>");
        out.print(currentTime);
        out.print("</p>");
        if (StringUtils.trimToNull(ntpServer) != null) {
            final NTPUDPClient ntpClient = new NTPUDPClient();
            // A host name that cannot be resolved throws here, which the Full wrapper turns into a
            // ServletException.
            final InetAddress ntpServerAddress = InetAddress.getByName(ntpServer);
            final TimeInfo timeInfo;
            try {
                timeInfo = ntpClient.getTime(ntpServerAddress);
            } finally {
                // The client is closed in finally so its socket is released even when getTime
                // fails.
                ntpClient.close();
            }
            // computeDetails must run before getOffset and getDelay, which stay null until it has
            // computed them.
            timeInfo.computeDetails();
            final Long offsetValue = timeInfo.getOffset();
            final Long delayValue = timeInfo.getDelay();
            final String delay = delayValue == null ? "N/A" : delayValue.toString();
            // A missing offset is shown as 0, which getOffsetState rates as GOOD; a missing delay
            // is only printed as N/A.
            final Long offset = offsetValue == null ? 0 : offsetValue;
            out.print("<p>Clock offset(ms):<br/>");
            out.print(offset);
            out.print("</p>");
            out.print("<p>Roundtrip delay(ms):<br/>");
            out.print(delay);
            out.print("</p>");
            // The server time is estimated as local time plus offset, e.g. 1,000,000 plus -250
            // gives 999,750.
            final Date ntpServerTime = new Date(currentTime + offset);
            out.print("<p>NTP Server Time:<br/>");
            out.print(ntpServerTime);
            out.print("</p>");
            out.print("<p>NTP Server Time (ms):<br/>");
            out.print(currentTime + offset);
            out.print("</p>");
            final OffsetState offsetState = getOffsetState(offset);
            // The switch names all three ratings, so exactly one quality line is printed.
            switch (offsetState) {
                case GOOD:
                    out.print("<p>Time quality:<br/>Perfect</p>");
                    break;
                case ACCEPTABLE:
                    out.print("<p>Time quality:<br/>Acceptable</p>");
                    break;
                case NOT_ACCEPTABLE:
                    out.print("<p>Time quality:<br/>Not acceptable</p>");
                    break;
            }
        }
    }

    /**
     * Start with the class defaults at construction and are overwritten from configuration in init
     * before any request.
     */
    private int goodThreshold = DEFAULT_GOOD_THRESHOLD;
    private int notAcceptableThreshold = DEFAULT_NOT_ACCEPTABLE_THRESHOLD;

    /**
     * Rates the absolute offset; with the defaults 999 is GOOD, 1000 to 4999 is ACCEPTABLE and
     * 5000 or -6000 is NOT_ACCEPTABLE, and the GOOD check runs first if the thresholds overlap.
     */
    protected OffsetState getOffsetState(Long offset) {
        offset = Math.abs(offset);
        if (offset < goodThreshold) {
            return OffsetState.GOOD;
        } else if (offset >= notAcceptableThreshold) {
            return OffsetState.NOT_ACCEPTABLE;
        } else {
            return OffsetState.ACCEPTABLE;
        }
    }

    protected void doTimeReportFull(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
        // Last of the Full wrappers: content type before the writer, header and footer around
        // doTimeReport, and the writer closed in finally.
        response.setContentType("text/html;charset=UTF-8");
        final PrintWriter out = response.getWriter();
        try {
            writeHeader(out);
            doTimeReport(out);
            writeFooter(out);
        } catch (final Exception e) {
            throw new ServletException(e);
        } finally {
            out.close();
        }
    }
}
