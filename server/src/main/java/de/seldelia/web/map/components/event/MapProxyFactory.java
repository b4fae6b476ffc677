package de.seldelia.web.map.components.event;

import de.seldelia.configurator.airportmap.AirportMapMonitorMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.service.ServiceInstantiationException;
import de.seldelia.util.service.ServiceNotFoundException;
import de.seldelia.web.map.communication.stream.Connection;
import de.seldelia.web.map.components.cache.DataCache;
import de.seldelia.web.map.components.masterdata.MasterdataHandler;
import de.seldelia.web.map.management.MapManagement;
import de.seldelia.web.map.util.MapUtil;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantClient;
import de.seldelia.wwt.logic.ejb.general.jms.JMSConnectionUtil;
import de.seldelia.wwt.logic.xml.request.XmlRequestManager;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The MapProxyFactory is a singleton class which handles creation and
 * removal of the MapProxy.
 *
 */
public final class MapProxyFactory {

    /**
     * The singleton instance of the MapProxyFactory
     */
    private static volatile MapProxyFactory instance = null;

    /**
     * Logger for the class
     */
    private static final Log log = LogFactory.getLog(
            MapProxyFactory.class);

    /**
     * The pool to hold client proxy instances. To get a particular client, map its client id
     * to the corresponding MapProxy
     */
    private final ConcurrentHashMap<String, MapProxy> proxyPool =
            new ConcurrentHashMap<String, MapProxy>();

    /**
     * Instance of the informant client
     */
    private InformantClient informantClient = null;

    /**
     * Instance of the Airportmap Masterdata Change Provider
     */
    private MasterdataHandler airportmapMasterDataChangeProvider = null;
   
    /**
     * Instance of the map Airport Map Maintenance
     */
    private MapManagement airportMapMaintenance = null;

    /**
     * A ReentrantLock is used to guard the creation of the singleton instance.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    private AirportMapMonitorMBean airportMapMonitorMBean = null;

    private long periodTimestampPing = 15 * 60 * 1000;

    private XmlRequestManager xmlRequestManager = null;

    /**
     * Private constructor.
     */
    private MapProxyFactory() {
        if (log.isDebugEnabled()) {
            log.debug("Constructor MapProxyFactory invoked.");
        }
        this.informantClient = new InformantClient();
        this.xmlRequestManager = new XmlRequestManager();
        //Create a new instance of MasterdataChangeProvider
        airportmapMasterDataChangeProvider = new MasterdataHandler();
        //Establish JMS connection with selector for the masterdata message types
        JMSConnectionUtil.getInstance().establishJMSConnection(
                "MasterdataHandler", airportmapMasterDataChangeProvider,
                getSelectorString("UnitTypeNotifyMessage") + " OR "
                        + getSelectorString("UnitNotifyMessage") + " OR "
                        + getSelectorString("UnitDeletedChangedNotifyMessage") + " OR "
                        + getSelectorString("ViewPermissionUpdateMessage") + " OR "
                        + getSelectorString("StateModelCreateMessage") + " OR "
                        + getSelectorString("StateModelUpdateMessage") + " OR "
                        + getSelectorString("StateModelRemoveMessage") + " OR "
                        + getSelectorString("MeasurementCreateMessage") + " OR "
                        + getSelectorString("MeasurementUpdateMessage") + " OR "
                        + getSelectorString("MeasurementRemoveMessage"), this.informantClient);
        if (log.isDebugEnabled()) {
            log.debug("JMS masterdata view permission client started!");
        }

        //Create a new instance of MapManagement
        airportMapMaintenance = new MapManagement();
        //Establish JMS connection with selector for map maintenance messages
        JMSConnectionUtil.getInstance().establishJMSConnection(
                "MapManagement", airportMapMaintenance,
                getSelectorString("AirportMapMaintenance"), this.informantClient);
        if (log.isDebugEnabled()) {
            log.debug("JMS map maintenance client started!");
        }

        try {
            this.airportMapMonitorMBean =
                    ServiceFactory.getInstance().getService(AirportMapMonitorMBean.class);
        } catch (ServiceNotFoundException e) {
            log.error("MapProxyFactory has caused a ServiceNotFoundException", e);
        } catch (ServiceInstantiationException e) {
            log.error("MapProxyFactory has caused a ServiceInstantiationException", e);
        }

        //Initialization of data cache singleton
        DataCache.getInstance();
        //For updating system cache
        String selector = createSelector("units,stands,notify_messages,use_messages,infoman_messages");
        JMSConnectionUtil.getInstance().establishJMSConnection("DataCache", DataCache.getInstance(),
        		selector, this.informantClient);

        this.periodTimestampPing =
                Long.parseLong(MapUtil.getInstance().getParameter("observable.pingthread.timeStamp",
                        String.valueOf(this.periodTimestampPing)));
    }

    /**
     * Creates a new MapProxy for the servlet and adds it to the proxy pool.
     * <b>Only a single client with the same name is allowed.</b>
     *
     * @param clientName The unique identifier of the client
     * @param username The client's user name
     * @param password The client's password
     * @param unitGroupId Airport Id of the Client
     * @param connection The connection which provides the servlet parameters
     * @return The newly created proxy instance or null, if the client already existed prior to the
     * creation.
     */
    public MapProxy createMapProxy(String clientName, String username, String password,
            long unitGroupId, Connection connection)
            throws NullPointerException {
        String method = "createMapProxy("+clientName+"): ";
        MapProxy mapProxy = proxyPool.get(clientName);
        if (mapProxy != null) {
            log.error(method + "MapProxy with id '" + clientName
                    + "' already exists. Cannot create a client which is already created. Break!"
                    + " (MapProxyFactoryInstance: "+this.toString()+")");
            return null;
        }
        if (log.isDebugEnabled()) {
            log.debug(method + "Create new MapProxy with id '" + clientName + "' for airport id '"
                    + unitGroupId + "' ... (MapProxyFactoryInstance: "+this.toString()+")");
        }
        String selector = getSelector(connection);
        mapProxy = new MapProxy(clientName, username, password, unitGroupId, selector, connection);
        mapProxy.setup();
        log.debug(method + "Adding new client with id '" + clientName + "' to proxyPool ...");
        MapProxy existingProxy = proxyPool.putIfAbsent(clientName, mapProxy);
        if (existingProxy != null) {
            log.error(method + "MapProxy with id '" + clientName
                    + "' already exists. Cannot create a client which is already created. Break!"
                    + " (MapProxyFactoryInstance: "+this.toString()+")");
            mapProxy.shutdown();
            return null;
        }

        if (airportMapMonitorMBean != null) {
            //generate client user info and add client configuration
            Properties clientValues = connection.getServletParameters();
            clientValues.put("jmsClientId", mapProxy.getJMSClientId());
            airportMapMonitorMBean.setAirportMapUser(clientName, clientValues);
        } else {
            log.error(method + "Could not register client with ClientID '" + clientName
                    + "' at MBean, because MBean instance is null!");
        }
        mapProxy.pingServerTime(System.currentTimeMillis());
        if (log.isDebugEnabled()) {
            log.debug(method + "***** MapProxy sucussfully created with these topics: "
                    + selector + " *****");
        }
        return mapProxy;
    }

    /**
     * Creates a selector string to be used with a JMS topic.
     *
     * @param selectorValues A comma-separated list of selection items which were
     * sent by the browser applet.
     * @return The selector string
     */
    public String createSelector(String selectorValues) {
        StringBuffer selector = new StringBuffer();
        if (!selectorValues.equals("")) {
            //All requirement handling
            StringTokenizer tokenizer = new StringTokenizer(selectorValues, ",");
            //Switches for detecting individual errorevents
            boolean standsSelected = false;
            boolean unitsSelected = false;
            boolean errorSelected = false;
            //Go thru all tokens
            while (tokenizer.hasMoreTokens()) {
                String nextToken = tokenizer.nextToken().trim();
                if (nextToken.equals("units")) {
                    selector = addSelector(selector, getSelectorString("KeepAlive"));
                    selector = addSelector(selector, getSelectorString("GeoStructHistoryAndCache"));
                    selector = addSelector(selector, getSelectorString("StateEventHistoryAndCache"));
                    selector = addSelector(selector, getSelectorString("MeasurementHistoryAndCache"));
                    unitsSelected = true;
                } else if (nextToken.equals("stands")) {
                    selector = addSelector(selector, getSelectorString("AllStandData"));
                    selector = addSelector(selector, getSelectorString("StandEvent"));
                    selector = addSelector(selector, getSelectorString("AllocationEvent"));
                    standsSelected = true;
                } else if (nextToken.equals("notify_messages")) {
                	selector = addSelector(selector, getSelectorString("InfomanNotifyMessages"));
                } else if (nextToken.equals("use_messages")) {
                	selector = addSelector(selector, getSelectorString("UseEvent"));
                } else if (nextToken.equals("infoman_messages")) {
                	selector = addSelector(selector, getSelectorString("InfomanMessages"));
                } else if (nextToken.equals("server_errors")) {
                    errorSelected = true;
                } else {
                    selector = addSelector(selector, getSelectorString(nextToken));
                    log.warn("Unidentified selector given: " + nextToken);
                }
            }
            //Set the wished errormessages when called by the use cases
            selector = addErrorMsgSelectors(selector, standsSelected, unitsSelected, errorSelected);
            if (log.isDebugEnabled()) {
                log.debug("Topic selector: " + selector.toString());
            }
        }
        return selector.toString();
    }

    /**
     * Add selector item to the selector. Adds an " OR " first if the selector
     * isn't empty.
     *
     * @param completeSelector The selector to which the item has to be added
     * @param selectorItem The selector item which has to be added to the
     * existing one
     * @return The expanded selector
     */
    private StringBuffer addSelector(
            StringBuffer completeSelector, String selectorItem) {
        if (completeSelector.length() != 0) {
            completeSelector =
                    completeSelector.append(" OR ");
        }
        completeSelector =
                completeSelector.append(selectorItem);
        return completeSelector;
    }

    /**
     * Method to add defined selectors to the topic the servlet is then
     * aligned to!
     *
     * @param selector The selector to which the error selectors are added
     * @param standsSelected Whether stand data was requested
     * @param unitsSelected Whether unit data was requested
     * @param errorSelected Whether server errors were requested
     * @return The expanded selector
     */
    private StringBuffer addErrorMsgSelectors(
            StringBuffer selector, boolean standsSelected, boolean unitsSelected,
            boolean errorSelected) {
        //At first use case
        if (standsSelected && unitsSelected && errorSelected) {
            selector =
                    addSelector(selector, getSelectorString("ServerErrorEvent"));
            selector =
                    addSelector(selector, getSelectorString("StandErrorEvent"));
            selector =
                    addSelector(selector, getSelectorString("UnitErrorEvent"));
        } //Second use case
        else if (unitsSelected && errorSelected) {
            selector =
                    addSelector(selector, getSelectorString("ServerErrorEvent"));
            selector =
                    addSelector(selector, getSelectorString("UnitErrorEvent"));
        } //Third use case
        else if (standsSelected && errorSelected) {
            selector =
                    addSelector(selector, getSelectorString("ServerErrorEvent"));
            selector =
                    addSelector(selector, getSelectorString("StandErrorEvent"));
        }
        return selector;
    }

    /**
     * Removes the proxy for a given client id from the proxy pool, so the
     * instance can be removed by the garbage collector.
     *
     * @param mapProxy The map proxy to remove
     */
    public void removeProxy(MapProxy mapProxy) {
    	String clientName = (mapProxy == null ? "?!?null?!?" : mapProxy.getClientName());
    	String method = "removeProxy("+clientName+"): ";
        if (mapProxy != null) {
            log.debug(method + "Do clean up for client with id '" + clientName + "' ...");
            //First check if MapProxy isn't already shutting down
            if (!mapProxy.isShuttingDown()) {
                if (log.isDebugEnabled()) {
                    log.debug(method+"Shutting down MapProxy ("+mapProxy.toString()+") ...");
                }
                //Clean up
                mapProxy.shutdown();
                if (log.isDebugEnabled()) {
                    log.debug(method+"MapProxy shut down ("+mapProxy.toString()+")");
                }
                //Deregister user in the MBean
                if (airportMapMonitorMBean != null) {
                    airportMapMonitorMBean.removeAirportMapUser(clientName);
                } else {
                    log.error(method + "Could not deregister client with ClientID '" + clientName
                            + "' at MBean, because MBean instance is null!");
                }
                //Remove from pool
                if (log.isDebugEnabled()) {
                    log.debug(method + "Removing client with id '" + clientName + "' from proxyPool ...");
                }
                boolean removed = proxyPool.remove(clientName, mapProxy);
                if (removed) {
                    if (log.isDebugEnabled()) {
                        log.debug(method + "Client with id '" + clientName + "' removed from proxyPool ("+mapProxy.toString()+").");
                    }
                } else {
                    if (log.isWarnEnabled()) {
                        log.warn(method+"Given client isn't currently in proxyPool, didn't remove it "
                                + "(Given MapProxy="+mapProxy.toString()+"  - MapProxy in Pool="+String.valueOf(proxyPool.get(clientName))+").");
                    }
                }
                if (log.isDebugEnabled()) {
                    log.debug(method+"***** MapProxy ("+mapProxy.toString()+") completely shutdown *****");
                }
            } else {
                log.warn(method+"Client is already shutting down!");
            }
        } else {
        	log.warn(method+"Could not shutdown client, because there is no MapProxy registered with this name.");
        }
    }

    /**
     * Gets the selector which will create the servlet according to the given connection.
     * @param connection the servlet connection which provides servlet parameters
     * @return The selector string
     */
    private String getSelector(Connection connection) {
        return createSelector(getTypeOfInterest(connection));
    }

    /**
     * Gets the parameter 'TypeOfInterest' of the servlet from the given connection.
     * @param connection the servlet connection which provides servlet parameters
     * @return The parameter 'TypeOfInterest' of the servlet
     */
    public String getTypeOfInterest(Connection connection) {
        return connection.getServletParameters().getProperty("TypeOfInterest", "");
    }
 
    /**
     * Gets the parameter 'xmlSchemas' of the servlet from the given connection.
     * @param connection the servlet connection which provides servlet parameters
     * @return The parameter 'xmlSchemas' of the servlet
     */
    public String getXMLSchemas(Connection connection) {
        return connection.getServletParameters().getProperty("xmlSchemas", "");
    }

    /**
     * The selector string has to be created like this:
     * TypeOfInterest='selectionItem'
     * @param selectionItem The item of the selector
     * @return The selector string for the selectionItem
     */
    private String getSelectorString(String selectionItem) {
        return "TypeOfInterest='" + selectionItem.replace("'", "''") + "'";
    }

    /**
     * Return the pool for client proxies
     *
     * @return the proxyPool
     */
    public ConcurrentHashMap<String, MapProxy> getMapProxyPool() {
        return proxyPool;
    }

    /**
     * Returns the MapProxy instance to the given clientID.
     * If no MapProxy instance was found, null will be returned.
     *
     * @param clientID The clientID which MapProxy should be returned
     * @return The MapProxy instance to the given clientID
     */
    public MapProxy getMapProxyByID(String clientID) {
        return proxyPool.get(clientID);
    }

    /**
     * Gets the instance of the Informant Client
     *
     * @return the informantClient
     */
    public InformantClient getInformantClient() {
        return informantClient;
    }

    /**
     * Gets the singleton instance of the MapProxyFactory.
     *
     * @return The singleton instance
     */
    public static MapProxyFactory getInstance () {
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    instance = new MapProxyFactory();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    /**
     * @return the xmlRequestManager
     */
    public XmlRequestManager getXmlRequestManager() {
        return xmlRequestManager;
    }

    /**
     * Garbage collection method.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (log.isDebugEnabled()) {
            log.debug("finalize(): Object " + this.toString() + " deleted by garbage collector!");
        }
    }

    /**
     * @return the periodTimestampPing
     */
    public long getTimestampPeriod() {
        return periodTimestampPing;
    }

}
