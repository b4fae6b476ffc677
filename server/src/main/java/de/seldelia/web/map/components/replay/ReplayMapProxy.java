/*
 * Serves one replay request over a stream connection. The constructor looks up the remote replay
 * facade, reads the ping period and starts a fixed-rate ping on a single-threaded executor.
 * setTime stores the time window, and collectAndSendData fetches the requested data kinds, builds
 * one map of stamps and sends it. The request thread and the ping thread share the instance, and
 * either can end it through deleteReplayClient. That method stops the ping, drops the connection
 * and facade, and clears the running flag that ReplayServlet polls. setTime must be called before
 * collectAndSendData, or the default times produce an invalid-timeframe error.
 */
package de.seldelia.web.map.components.replay;

import de.seldelia.util.observable.interfaces.PingThreadListener;
import de.seldelia.web.map.communication.stream.Connection;
import de.seldelia.web.map.components.event.MapProxyFactory;
import de.seldelia.web.map.timer.MapPingTask;
import de.seldelia.web.map.util.MapUtil;
import de.seldelia.wwt.logic.ejb.dataOut.replay.ReplayDataFacadeRemote;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReplayMapProxy implements PingThreadListener
{

    private static final Log log = LogFactory.getLog(ReplayMapProxy.class);

    /**
     * Guards isReplayClientDeleted so that only the first of several deleteReplayClient calls,
     * from the request thread or the ping thread, carries out the teardown.
     */
    private final Object deleteLock = new Object();

    /**
     * Nulled by deleteReplayClient; later pings then fail on it and end up in the catch branches
     * of ping().
     */
    protected Connection connection = null;

    private boolean isReplayClientDeleted = false;

    /**
     * Both times default to 1, so if setTime is never called the check fromTime < toTime fails and
     * the client receives ReplayErrorInvalidTimeframe.
     */
    private long toTime = 1L;
    private long fromTime = 1L;

    private ReplayDataFacadeRemote replayDataFacade;

    private long unitGroupId;

    private String username;

    private boolean isAdmin;

    private boolean isSuperAdmin;

    private boolean isInReplayRole;

    /**
     * Handle of the fixed-rate ping; deleteReplayClient cancels it and sets it to null.
     */
    private ScheduledFuture pingTask = null;

    private ScheduledThreadPoolExecutor threadPoolExecutor = null;

    /**
     * Ping interval in milliseconds; it is replaced by the observable.pingthread.latency parameter
     * when that value parses as an int.
     */
    private int period = 15000;

    /**
     * Written by whichever thread deletes the client and read by the servlet's wait loop, hence
     * volatile; false ends that loop.
     */
    private volatile boolean running = true;

    public ReplayMapProxy(Connection connection, long unitGroupId,
            String username, boolean isAdmin, boolean isSuperAdmin,
            boolean isInReplayRole)
    {

        // set connection properties
        this.connection = connection;
        this.username = username;
        this.isAdmin = isAdmin;
        this.isSuperAdmin = isSuperAdmin;
        this.isInReplayRole = isInReplayRole;

        // set map unit group id
        this.unitGroupId = unitGroupId;

        // single-threaded executor for the ping task
        threadPoolExecutor = new ScheduledThreadPoolExecutor(1);

        try
        {

            // set up EJB connection
            InitialContext context = new InitialContext();
            // If this JNDI lookup fails, replayDataFacade stays null, the parameter read below is
            // skipped, and the constructor still starts the ping.
            replayDataFacade = (ReplayDataFacadeRemote) context
                    .lookup("rts/ReplayDataFacade/remote");

            // A missing or non-numeric value throws NumberFormatException (Integer.parseInt also
            // throws it for null), and period keeps 15000.
            period = Integer.parseInt(MapUtil.getInstance().getParameter(
                    "observable.pingthread.latency", null));
        } catch (NamingException e)
        {
            log.error("ReplayClient() runs into NamingException: ", e);
        } catch (NumberFormatException e)
        {
            log.error("ReplayClient() runs into NumberFormatException: ", e);
        }

        // This schedules the ping with period as configured above, or the 15000 ms default.
        // Initial delay is zero.
        startPingThread();
    }

    /**
     * set observation time frame which should be selected for replay data
     * 
     * @param from time attribute for start date/time
     * @param to time attribute for end date/time
     */
    public void setTime(long from, long to)
    {
        // Nothing is checked here; collectAndSendData rejects the pair unless from is strictly
        // less than to.
        fromTime = from;
        toTime = to;
    }

    /**
     * collect replay data from the EJB and send it back to client<br>
     * - method will be called by:<br> *
     * de.seldelia.web.map.components.replay.ReplayServlet.handleRequest()
     */
    public void collectAndSendData()
    {
        String method = "collectAndSendData: ";
        // The ping thread may delete this client during a slow fetch and null the field; this
        // request keeps using the connection it was started with.
        final Connection connection = this.connection;
        try
        {
            log.debug(method + "start.");
            boolean sendUnitsData = false;
            boolean sendNotifiesData = false;
            boolean sendUseMsgsData = false;
            boolean sendInfomanMsgsData = false;
            boolean sendStandsData = false;

            // get parameter and decide which data shall be send back ...
            String typesOfInterest = connection.getServletParameters()
                    .getProperty("TypeOfInterest", "");
            // Plain substring tests on one parameter, so a value such as "units,stands" sets both
            // the units and stands flags, and an empty or missing parameter sets none.
            if (typesOfInterest.indexOf("units") != -1)
            {
                sendUnitsData = true;
            }
            if (typesOfInterest.indexOf("notify_messages") != -1)
            {
                sendNotifiesData = true;
            }
            if (typesOfInterest.indexOf("use_messages") != -1)
            {
                sendUseMsgsData = true;
            }
            if (typesOfInterest.indexOf("infoman_messages") != -1)
            {
                sendInfomanMsgsData = true;
            }
            if (typesOfInterest.indexOf("stands") != -1)
            {
                // Stands are only requested from the facade when the server-side stands logic is
                // enabled; otherwise the flag stays false and only a warning is logged.
                sendStandsData = MapUtil.getInstance().isStandsLogicEnabled();
                if (!sendStandsData)
                {
                    log
                            .warn("FIS server logic is deactivated but an airport map tries to retrieve FIS replay data!");
                }
            }

            // Holds every key sent to the client; each branch below puts either a ReplayError
            // entry or the assembled data, and the map is sent in both cases.
            HashMap stamps = new HashMap();

            // collect data
            if (!isAdmin && !isInReplayRole)
            {
                // Super admins pass this check because the servlet sets isAdmin for them as well;
                // a user with neither the admin role nor the replay role gets only this error
                // entry.
                stamps.put("ReplayError", "ReplayErrorUserNotInRole");
                log.error(method
                        + "Replay not available for current user! Break.");
            }
            else if (fromTime < toTime)
            {
                String sFrom = de.seldelia.util.date.DateUtil
                        .getDatestring4Timestamp(fromTime);
                String sTo = de.seldelia.util.date.DateUtil
                        .getDatestring4Timestamp(toTime);

                log
                        .debug(method + "*** fetch ReplayData for time frame "
                                + sFrom + " - " + sTo);

                // Stays empty unless units are requested and the facade returns unit identities;
                // an empty set later blocks a replay that requests units without stands.
                Set<Long> unitPermissions = new HashSet<Long>();

                // One remote call fetches all requested kinds; a RemoteException skips sending and
                // goes straight to the finally block.
                HashMap<String, Map> replayData = replayDataFacade
                        .getReplayData(unitGroupId, fromTime, toTime,
                                username, isAdmin, isSuperAdmin, sendUnitsData,
                                sendNotifiesData, sendUseMsgsData,
                                sendInfomanMsgsData, sendStandsData);

                if (sendUnitsData)
                {

                    // add complete state model for custom tree view
                    String stateModelSchemas = MapProxyFactory.getInstance()
                            .getXMLSchemas(connection);
                    try
                    {
                        Map<String, Map<String, String>> stateModelNamespacesAndParameters = MapUtil
                                .getInstance().getParametersForXMLSchemas(
                                        stateModelSchemas);
                        MapUtil.getInstance().addXMLData(stamps,
                                stateModelNamespacesAndParameters);
                    } catch (Throwable ex)
                    {
                        log.error(method
                                + "Could not parse state model schemas: "
                                + stateModelSchemas, ex);
                        // do *not* rethrow the exception
                    }

                    // add unit permissions
                    // (from replayData's "InitialContext")
                    Map initialContext = replayData.get("InitialContext");
                    if (initialContext != null)
                    {
                        Object unitIdentitiesObj = initialContext
                                .get("unitIdentityValues");
                        if (unitIdentitiesObj != null)
                        {
                            HashMap<Long, HashMap> unitIdentities = (HashMap) unitIdentitiesObj;
                            // The permitted unit ids are the keys of
                            // InitialContext.unitIdentityValues; for example, keys {4, 9} give
                            // permissions {4, 9}.
                            unitPermissions = new HashSet<Long>(unitIdentities
                                    .keySet());
                        }
                    }

                    // add data for replay tree view
                    try
                    {
                        MapUtil.getInstance().addReplayTreeData(stamps,
                                unitPermissions, unitGroupId, isAdmin);
                    } catch (Throwable e)
                    {
                        log.error(method + "Adding replay unit tree runs into",
                                e);

                        // try/catch is here to ensure that even if
                        // adding the tree data fails, we can
                        // still send the replay data
                    }
                }

                // Reached with units requested, stands not requested or disabled, and no permitted
                // units. clear() drops the schema and tree data already added, so only the error
                // entry is sent. Requesting enabled stands bypasses this check.
                if (!sendStandsData && sendUnitsData
                        && unitPermissions.isEmpty())
                {
                    stamps.clear();
                    stamps.put("ReplayError", "ReplayErrorNoUnitPermissions");
                    log.error(method
                            + "Current user has no unit permissions! Break.");
                }
                else
                {
                    // add server data, then the replay data
                    MapUtil.getInstance().addServerData(stamps);

                    // Added last, so a replay key that equals a server-data or tree key overwrites
                    // that entry.
                    stamps.putAll(replayData);
                }
            }
            else
            {
                // Also reached when begin equals end, which the servlet lets through; for example,
                // begin=end=5000 yields this error.
                stamps.put("ReplayError", "ReplayErrorInvalidTimeframe");
                log.error(method + "Invalid timeframe (begin=" + fromTime
                        + " / end=" + toTime + ")! Break.");
            }

            log.debug(method + "replay data will be send");
            // send (collected) stamp data to client
            connection.sendObject(stamps);

            log.debug(method + "all data flushed");

        }
        catch (RemoteException e)
        {
            log.error(method + "RemoteException occurs.", e);
            // Returning here still runs the finally block, so the connection is closed and the
            // client deleted even when nothing was sent.
            return;
        } catch (IOException e)
        {
            log.error(method + "IOException occurs.", e);
            return;
        } finally
        {
            // close connection
            connection.close();

            if (log.isDebugEnabled())
            {
                log.debug(method + "Calling deleteReplayClient() ...");
            }
            // When it succeeds, this stops the ping and sets running to false, which lets the
            // servlet's wait loop end at its next check.
            deleteReplayClient();
        }
    }

    public void sendResponse(Object response) throws IOException
    {
        String method = "sendResponse(): ";
        // Throws NullPointerException once deleteReplayClient has nulled the connection; ping()
        // catches that.
        connection.sendObject(response);
        if (log.isDebugEnabled())
        {
            log.debug(method + "Message sent to client.");
        }
    }

    /**
     * heartbeat method, where a "p" message is sent to the client<br>
     * if sending fails, the replay client is deleted
     */
    @Override
    public void ping()
    {
        try
        {
            // Any failure, including the NullPointerException after deletion, leads to
            // deleteReplayClient, whose flag makes repeated calls return at once.
            sendResponse("p");
        } catch (IOException e)
        {
            if (log.isDebugEnabled())
            {
                log
                        .debug("ping() runs into IOException! Probably the client was shut down. ReplayClient will be shut down.");
            }
            deleteReplayClient();
        } catch (NullPointerException e)
        {
            if (log.isDebugEnabled())
            {
                log
                        .error("ping() runs into NullPointerException! ReplayClient will be shut down.");
            }
            deleteReplayClient();
        } catch (Throwable e)
        {
            if (log.isDebugEnabled())
            {
                log
                        .error("ping() runs into unknown exception! ReplayClient will be shut down.");
            }
            deleteReplayClient();
        }
    }

    private void deleteReplayClient()
    {
        // Check-and-set under the lock: the first caller claims the teardown, and every later
        // caller returns without doing anything.
        synchronized (deleteLock)
        {
            if (isReplayClientDeleted)
            {
                return;
            }
            else
            {
                isReplayClientDeleted = true;
            }
        }
        try
        {
            if (pingTask != null)
            {
                // cancel(true) may interrupt a ping that is running; purge removes the cancelled
                // task from the queue before the executor is shut down.
                pingTask.cancel(true);
                pingTask = null;

                threadPoolExecutor.purge();
                if (log.isDebugEnabled())
                {
                    log.debug("Ping timer task stopped.");
                }

                threadPoolExecutor.shutdown();
                if (log.isDebugEnabled())
                {
                    log.debug("Ping timer stopped.");
                }
            }

            // Once these are dropped, later ping or sendResponse calls fail, while
            // collectAndSendData keeps working on its own local copy of the connection.
            replayDataFacade = null;
            connection = null;

            if (log.isDebugEnabled())
            {
                log.debug("Shutting down servletBlocker ...");
            }

            if (log.isDebugEnabled())
            {
                log.debug("ReplayClient " + this.toString() + " deleted!");
            }
            return;
        } catch (Throwable e)
        {
            log.error("deleteReplayClient runs into!", e);
            synchronized (deleteLock)
            {
                // Undoing the claim lets a later call retry the teardown, and keeps running true
                // in the finally block below.
                isReplayClientDeleted = false;
            }
            return;
        } finally
        {
            // Read outside the lock; it is true after a finished teardown and false after a failed
            // one that was undone above.
            if (isReplayClientDeleted)
            {
                // only if replay has been deleted, then do
                // set boolean to false, so that servlet continues (and will
                // shut down).
                running = false;
            }
        }
    }

    /**
     * observed execution state<br>
     * this keeps the servlet's handleRequest() method running till the replay
     * client has been deleted.
     *
     * @return true until the replay client has been deleted
     */
    public boolean isRunning()
    {
        return running;
    }

    private void startPingThread()
    {
        // With zero initial delay, the first ping can run before the constructor returns, that is,
        // before setTime and collectAndSendData are called.
        pingTask = threadPoolExecutor.scheduleAtFixedRate(new MapPingTask(
                this), 0, period, TimeUnit.MILLISECONDS);
    }

}
