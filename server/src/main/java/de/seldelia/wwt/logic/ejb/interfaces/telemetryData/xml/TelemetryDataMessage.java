/*
 * Builds JDOM documents for a telemetry data interface, one per history event: a state change, a
 * GPS position or a notification, each arriving as one of several transfer-object or entity types.
 * Every event constructor follows the same path: read values from the source, create a root
 * element, add one inner field element (status, geo or notify), then install that root in the
 * inherited doc. Element and attribute names come from TDIConfiguration keys, and each optional
 * attribute is written only when its ".active" switch is true, so configuration decides the output
 * shape. Two JNDI facades are held in static fields and looked up once when the class loads. They
 * supply notification texts and area names, and are looked up again on demand if that first lookup
 * failed. The event type set by each constructor can be read back through getEventType.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.math.Point;
import de.seldelia.util.math.PointImpl;
import de.seldelia.util.observable.wrapper.GdataCacheValue;
import de.seldelia.util.observable.wrapper.NotifyHistoryValue;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.UnknownNotifyException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.UnknownStateException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.UnknownStateModelException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.handler.StateHandler;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.tto.StateTTO;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.tto.TTO;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.UnitHelper;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;

/**
 * This class provides methods to create an XMLDocument containing the informations of a single history entry.<br/>
 * The messages can contain the information of different history events.
 */
public class TelemetryDataMessage extends XMLDocument {

    /** The log object. */
    private static final Log log = LogFactory.getLog(TelemetryDataMessage.class);

    /** The conversion factor for GPS coordinates. */
    private static final int MSEC_PER_DEGREE = 3600000;

    /** Read configuration from TDIConfiguration class. */
    private TDIConfiguration config = TDIConfiguration.getInstance();

    /** The type of the event represented by this instance. */
    private Enums.EventType eventType = Enums.EventType.UNKNOWN;

    /** Needed facades. */
    private static NotifyFacadeLocal notifyFacade = null;
    /**
     * Shared by every instance of the class; both stay null when the JNDI lookup fails, which is
     * why getAreaName and the notify constructors test for null before each use.
     */
    private static AreaInFacadeLocal areaInFacade = null;

    /** Lookup facades to optimize performance. */
    static {
        // Runs once when the class is initialised, so the lookup cost is paid at load time rather
        // than per message; a failure is only logged and does not stop the class from loading.
        lookupFacades();
    }

    /**
     * Standard instantiation.
     */
    public TelemetryDataMessage() {
    }

    /**
     * Lookup facades to optimize performance.<br/>
     */
    private static void lookupFacades() {
        // The stopwatch brackets both lookups so their combined duration is reported; stop is
        // called after the try/catch, so timing is reported on success and on failure alike.
        Stopwatch stopwatch = new Stopwatch(TelemetryDataMessage.class, "lookupFacades");
        stopwatch.start("lookupFacades");

        try {
            InitialContext ctx = new InitialContext();
            // Both names are looked up inside one try block, so if the first lookup throws, the
            // second is never attempted and areaInFacade keeps whatever value it had before.
            notifyFacade = (NotifyFacadeLocal) ctx.lookup("rts/NotifyFacade/local");
            areaInFacade = (AreaInFacadeLocal) ctx.lookup("rts/AreaInFacade/local");
        }
        catch (NamingException e) {
            // The exception is swallowed after logging; callers notice the failure only through a
            // facade field that is still null.
            log.error("lookupFacades runs into", e);
        }

        stopwatch.stop("lookupFacades", true);
    }

    /**
     * Instantiates a new telemetry data message.
     * 
     * @param doc
     *            the document to use
     */
    public TelemetryDataMessage(Document doc) {
        // Wraps an existing document; eventType keeps its UNKNOWN default because no event source
        // is given.
        super(doc);
    }

    /**
     * Instantiates a new telemetry data message.
     * 
     * @param element
     *            the element to use
     */
    public TelemetryDataMessage(Element element) {
        // Wraps an existing element; eventType keeps its UNKNOWN default.
        super(element);
    }

    /**
     * Instantiates a new telemetry data message for a given stateTTO transfer object.<br/>
     * 
     * @param stateTTO
     *            A state transfer object containing all informations needed for this message.
     * @param resourceBundle
     *            The bundle containing the strings for states and statemodels. If null, the bundle is read by the StateHandler.
     */
    public TelemetryDataMessage(StateTTO stateTTO, ResourceBundle resourceBundle) throws UnknownStateModelException, UnknownStateException {
        // store own type
        this.eventType = Enums.EventType.STATE;

        // read stateString and stateModelString resource
        if (resourceBundle == null) {
            // The bundle is read only when the caller passed none, so a caller building many state
            // messages can read it once and hand the same bundle to each constructor call.
            resourceBundle = StateHandler.getInstance().readResourceBundle();
        }

        // build the root element of all messages
        Element telemetryDataMessage = buildTelemetryDataMessage(stateTTO);

        // adds inner statusField elements
        Element statusField = buildStatusField(stateTTO, resourceBundle);

        // finish xml
        telemetryDataMessage.addContent(statusField);

        // set root element
        doc = new Document();
        // Unlike the geo and notify constructors, this one assigns a fresh Document before setting
        // the doc type and root, replacing whatever doc held before.
        setDocType();
        doc.setRootElement(telemetryDataMessage);
    }

    /**
     * Returns the status field element for the stateTTO
     * 
     * @param stateTTO
     *            the transfer object to build the status field from
     * @param resourceBundle
     *            the resourceBundle containing the strings for states and models
     */
    private Element buildStatusField(StateTTO stateTTO, ResourceBundle resourceBundle) throws UnknownStateModelException, UnknownStateException {

        // read needed data from the stateTTO
        long stateModelID = stateTTO.getStateModelId();
        // The three ids are turned into display strings through the resource bundle further down;
        // only the previous-state lookup is guarded against failure.
        long prevStateID = stateTTO.getPrevStateId();
        long currStateID = stateTTO.getCurrStateId();
        // Both begin times go through getTimeString; the null checks below turn a null result into
        // an empty attribute value when the attribute is active.
        String prevTime = getTimeString(stateTTO.getPrevBeginTime());
        String currTime = getTimeString(stateTTO.getCurrBeginTime());
        // An unknown model id or current state id is not caught here, so
        // UnknownStateModelException or UnknownStateException leaves this method, and the state
        // constructor, before any element is built.
        String stateModel = getStateModelById(stateModelID, resourceBundle);
        String currState = getStateById(currStateID, resourceBundle);

        // if the value of the previous state is not readable, use the configured fallback or "unknown"
        String prevState = "";
        try {
            // Unlike the model and current state, a failed lookup here does not abort the message;
            // containsKey is checked first so that getString is only asked for stateId.9999 when
            // that key exists.
            prevState = getStateById(prevStateID, resourceBundle);
        }
        catch (UnknownStateException e) {
            if (config.containsKey("stateId.9999")) {
                prevState = config.getString("stateId.9999");
            }
            else {
                prevState = "unknown";
            }
        }
        
        // create statusField child element
        Element statusField = new Element(config.getString("xml.telemetryDataMessage.stateField.xmlName"));

        // state model
        if (config.getBoolean("xml.telemetryDataMessage.stateModelName.active")) {
            // Null becomes an empty string for each of the five name and time attributes, so
            // setAttribute is always handed a non-null value for them.
            if (stateModel == null) {
                stateModel = "";
            }
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateModelName.xmlName"), stateModel);
        }

        // prevState
        if (config.getBoolean("xml.telemetryDataMessage.oldState.active")) {
            if (prevState == null) {
                prevState = "";
            }
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.oldState.xmlName"), prevState);
        }

        // beginTime (old endTime)
        if (config.getBoolean("xml.telemetryDataMessage.beginTime.active")) {
            if (prevTime == null) {
                prevTime = "";
            }
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.beginTime.xmlName"), prevTime);
        }

        // endTime (old beginTime)
        if (config.getBoolean("xml.telemetryDataMessage.endTime.active")) {
            if (currTime == null) {
                currTime = "";
            }
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.endTime.xmlName"), currTime);
        }

        // currState
        if (config.getBoolean("xml.telemetryDataMessage.currState.active")) {
            if (currState == null) {
                currState = "";
            }
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.currState.xmlName"), currState);
        }

        // current coordinates
        if (config.getBoolean("xml.telemetryDataMessage.stateField.currCoords.active")) {
            // Latitude and longitude are boxed Doubles and may be null, unlike the primitive
            // coordinates in the geo constructors.
            Double longitude = stateTTO.getCurrLongitude();
            Double latitude = stateTTO.getCurrLatitude();
            if (latitude != null) {
                // Rounded to six decimals, e.g. 13.12345678 becomes 13.123457; a null coordinate
                // skips rounding and is passed to setAttribute as null.
                latitude = round(latitude, 6);
            }
            if (longitude != null) {
                longitude = round(longitude, 6);
            }
            // Longitude and latitude share the single currCoords switch, so both attributes are
            // written together or neither is.
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currLong.xmlName"), longitude);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currLat.xmlName"), latitude);
        }

        // current area
        if (config.getBoolean("xml.telemetryDataMessage.stateField.currArea.active")) {
            // The area string is passed as read, without the empty-string substitution used for
            // the state and time attributes above.
            String area = stateTTO.getCurrArea();
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currArea.xmlName"), area);
        }

        // previous coordinates
        if (config.getBoolean("xml.telemetryDataMessage.stateField.prevCoords.active")) {
            // Same six-decimal rounding and null handling as the current coordinates, under the
            // separate prevCoords switch.
            Double longitude = stateTTO.getPrevLongitude();
            Double latitude = stateTTO.getPrevLatitude();
            if (latitude != null) {
                latitude = round(latitude, 6);
            }
            if (longitude != null) {
                longitude = round(longitude, 6);
            }
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevLong.xmlName"), longitude);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevLat.xmlName"), latitude);
        }

        // previous area
        if (config.getBoolean("xml.telemetryDataMessage.stateField.prevArea.active")) {
            String area = stateTTO.getPrevArea();
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevArea.xmlName"), area);
        }

        // previous flight informations
        if (config.getBoolean("xml.telemetryDataMessage.stateField.prevFlights.active")) {
            // The four date values pass through getTimeString, while flight numbers, airline code
            // and registration are copied unchanged.
            String prevInb = stateTTO.getPrevFLNInb();
            String prevOutb = stateTTO.getPrevFLNOutb();
            String prevSchldDateInb = getTimeString(stateTTO.getPrevSchldDateInb());
            String prevSchldDateOutb = getTimeString(stateTTO.getPrevSchldDateOutb());
            String prevAirlineCode = stateTTO.getPrevAirlineCode();
            String prevActualDTInb = getTimeString(stateTTO.getPrevActualDTInb());
            String prevActualDTOutb = getTimeString(stateTTO.getPrevActualDTOutb());
            String prevRegNo = stateTTO.getPrevRegNo();
            // These calls pass false as a fourth argument to setAttribute, which no other
            // attribute in this method does; all eight previous-flight attributes hang on the one
            // prevFlights switch.
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevFLNInb.xmlName"), prevInb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevFLNOutb.xmlName"), prevOutb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevSchldDateInb.xmlName"), prevSchldDateInb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevSchldDateOutb.xmlName"), prevSchldDateOutb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevAirlineCode.xmlName"), prevAirlineCode, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevActualDTInb.xmlName"), prevActualDTInb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevActualDTOutb.xmlName"), prevActualDTOutb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevRegNo.xmlName"), prevRegNo, false);
        }

        // current flight informations
        if (config.getBoolean("xml.telemetryDataMessage.stateField.currFlights.active")) {
            // Mirrors the previous-flight block for the current state, under its own currFlights
            // switch.
            String currInb = stateTTO.getCurrFLNInb();
            String currOutb = stateTTO.getCurrFLNOutb();
            String currSchldDateInb = getTimeString(stateTTO.getCurrSchldDateInb());
            String currSchldDateOutb = getTimeString(stateTTO.getCurrSchldDateOutb());
            String currAirlineCode = stateTTO.getCurrAirlineCode();
            String currActualDTInb = getTimeString(stateTTO.getCurrActualDTInb());
            String currActualDTOutb = getTimeString(stateTTO.getCurrActualDTOutb());
            String currRegNo = stateTTO.getCurrRegNo();
            // Same fourth argument false as the previous-flight attributes.
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currFLNInb.xmlName"), currInb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currFLNOutb.xmlName"), currOutb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currSchldDateInb.xmlName"), currSchldDateInb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currSchldDateOutb.xmlName"), currSchldDateOutb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currAirlineCode.xmlName"), currAirlineCode, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currActualDTInb.xmlName"), currActualDTInb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currActualDTOutb.xmlName"), currActualDTOutb, false);
            setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currRegNo.xmlName"), currRegNo, false);
        }

        // Returned unattached; the state constructor adds it under the root built by
        // buildTelemetryDataMessage.
        return statusField;
    }

    /**
     * Returns the root xml element of a telemetryDataMessage.
     * 
     * @param tto
     *            the TTO containing the information
     * @return the built telemetryDataMessage xml element (root element of an xml document)
     */
    private Element buildTelemetryDataMessage(TTO tto) {

        // read data from TTO
        long unitId = tto.getUnitId();
        // Only the TTO supertype is read here, so unit and history data come from whatever TTO
        // subtype is passed; in this class the state constructor is the caller.
        String customerUnitId = tto.getCustomerUnitId();
        String unitName = tto.getUnitName();
        String modelType = tto.getModelType();
        // The history id becomes the messageId attribute, the one root attribute written without a
        // configuration switch.
        long historyId = tto.getHistoryId();

        // create telemetryDataMessage root element
        Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

        // attributes
        setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"), historyId);
        // When the unit has no customer id, the attribute is left out rather than written empty;
        // the debug line is skipped for unit id 0.
        if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {
            if (customerUnitId != null) {
                setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"), customerUnitId);
            }
            else {
                if (unitId != 0l) {
                    log.debug("unit " + unitId + " has no customer unit id");
                }
            }
        }

        if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {
            // Written with the long overload of setAttribute, whereas the geo and notify
            // constructors convert ids with Long.toString first.
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"), unitId);
        }

        if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
        }

        if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"), modelType);
        }

        // The event type value is always the configured state label, so this builder only produces
        // state-message roots; the eventType keys use the prefix xml.telemetryDataMessages, with
        // an s, in every constructor, and configuration entries must match that spelling.
        if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"), config.getString("xml.telemetryDataMessages.eventTypes.state"));
        }

        return telemetryDataMessage;
    }

    /**
     * Instantiates a new telemetry data message for a given geo information.
     * 
     * @param geo
     *            the geo event transfer object containing all informations needed to create the message
     */
    public TelemetryDataMessage(GeoStruct geo) {
        // store own type
        this.eventType = Enums.EventType.GEO;

        // get values
        String area = geo.getArea();
        // The geo event's history id becomes the message id of the root.
        long historyId = geo.getHistoryId();
        // GPSPosition is built from the RMC and GGA records plus the trusted flag; its getters
        // give latitude and longitude in milliseconds of arc.
        GPSPosition gps = new GPSPosition(geo.getRmcRec(), geo.getGgaRec(), geo.isTrusted());
        // Dividing by MSEC_PER_DEGREE, 3600 seconds times 1000, yields decimal degrees: 187200000
        // / 3600000 = 52.0; the cast to double keeps the fractional part.
        double latitude = ((double) gps.getLatitudeMSec()) / MSEC_PER_DEGREE;
        double longitude = ((double) gps.getLongitudeMSec()) / MSEC_PER_DEGREE;
        // Six decimals of a degree are kept, about a tenth of a metre of latitude.
        latitude = round(latitude, 6);
        longitude = round(longitude, 6);
        String timestamp = getTimeString(geo.getBeginTime());
        long unitId = geo.getUnitId();
        // Unit name, customer id and model type are looked up from the unit id through UnitHelper,
        // not read from the geo struct.
        String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
        String unitName = UnitHelper.getUnitName(unitId);
        String modelType = UnitHelper.getModelType(unitId);

        // calculate gauss krueger coordinates (if activated)
        Point gk = new PointImpl();
        // The zero defaults are never written out, because the gk attributes below are guarded by
        // the same switch that fills x and y.
        double x = 0;
        double y = 0;
        if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {
            // The projection is fed the coordinates after six-decimal rounding, and its result is
            // rounded again to three decimals.
            gk = calculateGaussKrueger(latitude, longitude);
            x = round(gk.getX(), 3);
            y = round(gk.getY(), 3);
        }

        // create telemetryDataMessage root element
        Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

        // attributes
        setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"), Long.toString(historyId));
        if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {
            // Passed without a null check, whereas the state and notify paths leave the attribute
            // out when no customer id exists.
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"), customerUnitId);
        }

        if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"), Long.toString(unitId));
        }

        if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
        }

        if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"), modelType);
        }

        if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"), config.getString("xml.telemetryDataMessages.eventTypes.geo"));
        }

        // create geoField inner element
        Element geoField = new Element(config.getString("xml.telemetryDataMessage.geoField.xmlName"));
        // Created even when every geo attribute is switched off, so the root then carries an empty
        // geoField element.
        if (config.getBoolean("xml.telemetryDataMessage.gpsCoords.active")) {
            // Double.toString prints plain decimals such as 52.5, but uses exponent form below
            // 0.001 or from ten million upward, e.g. 1.0E7.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.longitude.xmlName"), Double.toString(longitude));
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.latitude.xmlName"), Double.toString(latitude));
        }

        if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {
            // Gauss-Krueger values reach Double.toString after rounding to three decimals, e.g.
            // 5855500.0.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.x.xmlName"), Double.toString(x));
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.y.xmlName"), Double.toString(y));
        }

        if (config.getBoolean("xml.telemetryDataMessage.rmc.active")) {
            // The raw RMC record text is copied into the field unchanged.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.rmc.xmlName"), geo.getRmcRec());
        }

        if (config.getBoolean("xml.telemetryDataMessage.area.active")) {
            if (area == null) {
                area = "";
            }
            // An unknown area yields an empty attribute rather than a missing one.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.area.xmlName"), area);
        }

        if (config.getBoolean("xml.telemetryDataMessage.timestamp.active")) {
            if (timestamp == null) {
                timestamp = "";
            }
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.timestamp.xmlName"), timestamp);
        }
        
        if (config.getBoolean("xml.telemetryDataMessage.receiveTimestamp.active")) {
            if (timestamp == null) {
                timestamp = "";
            }
            // The receive time is formatted straight from getBeginReceiveTime and passed without
            // the empty-string substitution applied to the event timestamp.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.receiveTimestamp.xmlName"), getTimeString(geo.getBeginReceiveTime()));
        }

        // finish xml
        telemetryDataMessage.addContent(geoField);
        
        // set root
        setDocType();
        // Writes into the inherited doc without creating a new Document, unlike the state
        // constructor.
        doc.setRootElement(telemetryDataMessage);
    }

    /**
     * Instantiates a new telemetry data message for a given geo information.
     * 
     * @param geo
     *            the geo event transfer object containing all informations needed to create the message
     */
    public TelemetryDataMessage(GdataCacheValue geo) {
        // store own type
        this.eventType = Enums.EventType.GEO;

        // get values
        String area = geo.getArea();
        // Same steps and output as the GeoStruct constructor, read from a GdataCacheValue; a
        // change to the geo message format has to be repeated in each geo constructor.
        long historyId = geo.getHistoryId();
        // The trusted flag comes from isTrusted, as in the GeoStruct variant.
        GPSPosition gps = new GPSPosition(geo.getRmcRec(), geo.getGgaRec(), geo.isTrusted());
        double latitude = ((double) gps.getLatitudeMSec()) / MSEC_PER_DEGREE;
        double longitude = ((double) gps.getLongitudeMSec()) / MSEC_PER_DEGREE;
        latitude = round(latitude, 6);
        longitude = round(longitude, 6);
        String timestamp = getTimeString(geo.getBeginTime());
        long unitId = geo.getUnitId();
        // As in the GeoStruct variant, unit data is resolved from the unit id through UnitHelper.
        String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
        String unitName = UnitHelper.getUnitName(unitId);
        String modelType = UnitHelper.getModelType(unitId);

        // calculate gauss krueger coordinates (if activated)
        Point gk = new PointImpl();
        double x = 0;
        double y = 0;
        if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {
            // Projection and rounding as in the GeoStruct variant: rounded degrees in, three
            // decimals out.
            gk = calculateGaussKrueger(latitude, longitude);
            x = round(gk.getX(), 3);
            y = round(gk.getY(), 3);
        }

        // create telemetryDataMessage root element
        Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

        // attributes
        setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"), Long.toString(historyId));
        if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"), customerUnitId);
        }

        if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"), Long.toString(unitId));
        }

        if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
        }

        if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"), modelType);
        }

        if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"), config.getString("xml.telemetryDataMessages.eventTypes.geo"));
        }

        // create geoField inner element
        Element geoField = new Element(config.getString("xml.telemetryDataMessage.geoField.xmlName"));
        if (config.getBoolean("xml.telemetryDataMessage.gpsCoords.active")) {
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.longitude.xmlName"), Double.toString(longitude));
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.latitude.xmlName"), Double.toString(latitude));
        }

        if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.x.xmlName"), Double.toString(x));
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.y.xmlName"), Double.toString(y));
        }

        if (config.getBoolean("xml.telemetryDataMessage.rmc.active")) {
            // RMC record copied verbatim when its switch is on.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.rmc.xmlName"), geo.getRmcRec());
        }

        if (config.getBoolean("xml.telemetryDataMessage.area.active")) {
            if (area == null) {
                area = "";
            }
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.area.xmlName"), area);
        }

        if (config.getBoolean("xml.telemetryDataMessage.timestamp.active")) {
            if (timestamp == null) {
                timestamp = "";
            }
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.timestamp.xmlName"), timestamp);
        }
        
        if (config.getBoolean("xml.telemetryDataMessage.receiveTimestamp.active")) {
            if (timestamp == null) {
                timestamp = "";
            }
            // Receive time is formatted from the cache value's getBeginReceiveTime.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.receiveTimestamp.xmlName"), getTimeString(geo.getBeginReceiveTime()));
        }

        // finish xml
        telemetryDataMessage.addContent(geoField);

        // set root element
        setDocType();
        // Writes into the inherited doc, as the other geo constructors do.
        doc.setRootElement(telemetryDataMessage);
    }
    /**
     * Geo message built from a GdataCache entity; it differs from the other geo constructors in
     * how it finds the area name and in reading the trusted flag through getTrusted.
     */
    public TelemetryDataMessage(GdataCache geo) {
        // store own type
        this.eventType = Enums.EventType.GEO;

        // get values
        
        String area = null;
        // When the entity has no linked area object, the name is resolved from the area id through
        // the AreaInFacade; otherwise the linked object's name is used directly.
        if(geo.getArea()==null ||(geo.getArea()!=null && geo.getArea()==null) ) {
        	area = getAreaName(geo.getAreaId());
        }else 
        		area = geo.getArea().getArea();
        
        // The entity's history id becomes the message id.
        long historyId = geo.getHistoryId();
        // The GPSPosition and degree conversion match the other geo constructors.
        GPSPosition gps = new GPSPosition(geo.getRmcRec(), geo.getGgaRec(), geo.getTrusted());
        double latitude = ((double) gps.getLatitudeMSec()) / MSEC_PER_DEGREE;
        double longitude = ((double) gps.getLongitudeMSec()) / MSEC_PER_DEGREE;
        latitude = round(latitude, 6);
        longitude = round(longitude, 6);
        String timestamp = getTimeString(geo.getBeginTime());
        long unitId = geo.getUnitId();
        // Unit data again comes from UnitHelper by unit id.
        String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
        String unitName = UnitHelper.getUnitName(unitId);
        String modelType = UnitHelper.getModelType(unitId);

        // calculate gauss krueger coordinates (if activated)
        Point gk = new PointImpl();
        double x = 0;
        double y = 0;
        if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {
            // Same projection of the rounded coordinates, rounded to three decimals.
            gk = calculateGaussKrueger(latitude, longitude);
            x = round(gk.getX(), 3);
            y = round(gk.getY(), 3);
        }

        // create telemetryDataMessage root element
        Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

        // attributes
        setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"), Long.toString(historyId));
        if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"), customerUnitId);
        }

        if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"), Long.toString(unitId));
        }

        if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
        }

        if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"), modelType);
        }

        if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"), config.getString("xml.telemetryDataMessages.eventTypes.geo"));
        }

        // create geoField inner element
        Element geoField = new Element(config.getString("xml.telemetryDataMessage.geoField.xmlName"));
        if (config.getBoolean("xml.telemetryDataMessage.gpsCoords.active")) {
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.longitude.xmlName"), Double.toString(longitude));
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.latitude.xmlName"), Double.toString(latitude));
        }

        if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.x.xmlName"), Double.toString(x));
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.y.xmlName"), Double.toString(y));
        }

        if (config.getBoolean("xml.telemetryDataMessage.rmc.active")) {
            // RMC record copied verbatim when its switch is on.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.rmc.xmlName"), geo.getRmcRec());
        }

        if (config.getBoolean("xml.telemetryDataMessage.area.active")) {
            if (area == null) {
                area = "";
            }
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.area.xmlName"), area);
        }

        if (config.getBoolean("xml.telemetryDataMessage.timestamp.active")) {
            if (timestamp == null) {
                timestamp = "";
            }
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.timestamp.xmlName"), timestamp);
        }
        
        if (config.getBoolean("xml.telemetryDataMessage.receiveTimestamp.active")) {
            if (timestamp == null) {
                timestamp = "";
            }
            // Receive time comes from the entity's getBeginReceiveTime.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.receiveTimestamp.xmlName"), getTimeString(geo.getBeginReceiveTime()));
        }

        // finish xml
        telemetryDataMessage.addContent(geoField);

        // set root element
        setDocType();
        // Writes into the inherited doc like the other geo constructors.
        doc.setRootElement(telemetryDataMessage);
    }
    /**
     * Try to find area name from given id.
     * 
     * @param areaId
     * @return the name of the area or null, if no match was found
     */
    private String getAreaName(Integer areaId) {

        // if no ejb lookup occurred at class initialisation, try now
        if (areaInFacade == null) {
            // Retries the lookup only for the area facade; on success the static field is filled,
            // so later calls and other instances skip the lookup.
            try {
                InitialContext ctx = new InitialContext();
                areaInFacade = (AreaInFacadeLocal) ctx.lookup("rts/AreaInFacade/local");
            }
            catch (NamingException e) {
                // A failed retry is logged and the method falls through to return null.
                log.error("runs into", e);
            }
        }

        // get name
        if (areaInFacade != null && areaId != null && areaInFacade.getAreaValue(areaId)!=null) {
            // The facade is asked twice for the same id, once for the null check and once for the
            // name; a null facade or null id returns null without any query.
            return areaInFacade.getAreaValue(areaId).getArea();
        }
        else {
            // The GdataCache constructor turns this null into an empty area attribute when the
            // area switch is on.
            return null;
        }
    }

    /**
     * Instantiates a new telemetry data message for a given position.
     * 
     * @param position
     *            the position containing all informations needed to create the message
     */
    public TelemetryDataMessage(PositionDTO position) {
        // store own type
        this.eventType = Enums.EventType.GEO;

        // get values
        String area = position.getAreaName();
        // The position's own id serves as the message id.
        long historyID = position.getId();
        // The GPSPosition and degree conversion match the other geo constructors.
        GPSPosition gps = new GPSPosition(position.getRmcRec(), position.getGgaRec(), position.isTrusted());
        double latitude = ((double) gps.getLatitudeMSec()) / MSEC_PER_DEGREE;
        double longitude = ((double) gps.getLongitudeMSec()) / MSEC_PER_DEGREE;
        latitude = round(latitude, 6);
        longitude = round(longitude, 6);
        String timestamp = getTimeString(position.getBeginTime());
        long unitId = position.getUnitId();
        // Customer id and model type come from the DTO's unit model and the unit name from the DTO
        // itself, not from UnitHelper.
        String customerUnitId = position.getUnitModel().getCustomerUnitId();
        String unitName = position.getUnitName();
        String modelType = position.getUnitModel().getModelType();

        // calculate gauss krueger coordinates (if activated)
        Point gk = new PointImpl();
        double x = 0;
        double y = 0;
        if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {
            // Same projection and three-decimal rounding as the other geo paths.
            gk = calculateGaussKrueger(latitude, longitude);
            x = round(gk.getX(), 3);
            y = round(gk.getY(), 3);
        }

        // create telemetryDataMessage root element
        Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));
        
        // attributes
        setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"), Long.toString(historyID));
        if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"), customerUnitId);
        }

        if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"), Long.toString(unitId));
        }

        if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
        }

        if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"), modelType);
        }

        if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"), config.getString("xml.telemetryDataMessages.eventTypes.geo"));
        }

        // create geoField inner element
        Element geoField = new Element(config.getString("xml.telemetryDataMessage.geoField.xmlName"));
        // This variant writes no RMC record and no receive timestamp, so only coordinates, area
        // and timestamp can appear in its geoField.
        if (config.getBoolean("xml.telemetryDataMessage.gpsCoords.active")) {
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.longitude.xmlName"), Double.toString(longitude));
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.latitude.xmlName"), Double.toString(latitude));
        }

        if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.x.xmlName"), Double.toString(x));
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.y.xmlName"), Double.toString(y));
        }

        if (config.getBoolean("xml.telemetryDataMessage.area.active")) {
            if (area == null) {
                area = "";
            }
            // Area text comes straight from getAreaName on the DTO, with null turned into an empty
            // string.
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.area.xmlName"), area);
        }

        if (config.getBoolean("xml.telemetryDataMessage.timestamp.active")) {
            if (timestamp == null) {
                timestamp = "";
            }
            setAttribute(geoField, config.getString("xml.telemetryDataMessage.timestamp.xmlName"), timestamp);
        }

        // finish xml
        telemetryDataMessage.addContent(geoField);

        // set root
        setDocType();

        // Writes into the inherited doc without creating a new Document.
        doc.setRootElement(telemetryDataMessage);

    }

    /**
     * Instantiates a new telemetry data message for a given notify event.
     * 
     * @param notifyHistory
     *            the notification containing all informations needed to create this message
     */
    public TelemetryDataMessage(NotifyHistoryValue notifyHistory) throws UnknownNotifyException {
        // store own type
        this.eventType = Enums.EventType.NOTIFY;

        // get values
        long historyId = notifyHistory.getId();
        // Two ids are kept apart here: getId becomes the messageId attribute, while getMessageId
        // is the notification type that is filtered and turned into text.
        long notifyTypeId = notifyHistory.getMessageId();
        // The receive time is wrapped in a TDITimestamp and formatted later through its
        // getTimeString.
        TDITimestamp timestamp = new TDITimestamp(notifyHistory.getReceiveTime());
        String remark = notifyHistory.getRemark();
        long unitId = notifyHistory.getUnitId();
        // Unit data is resolved from the unit id through UnitHelper.
        String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
        String unitName = UnitHelper.getUnitName(unitId);
        String modelType = UnitHelper.getModelType(unitId);

        // create telemetryDataMessage root element
        Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

        // attributes
        setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"), Long.toString(historyId));
        // As in the state path, a missing customer id omits the attribute and is logged at debug
        // level for any unit id other than 0.
        if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {
            if (customerUnitId != null) {
                setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"), customerUnitId);
            }
            else {
                if (unitId != 0l) {
                    log.debug("unit " + unitId + " has no customer unit id");
                }
            }
        }

        if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"), Long.toString(unitId));
        }

        if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
        }

        if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"), modelType);
        }

        if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"), config.getString("xml.telemetryDataMessages.eventTypes.notify"));
        }

        // create notifyField inner element
        Element notifyField = new Element(config.getString("xml.telemetryDataMessage.notifyField.xmlName"));
        // The type filter runs after the root element is built; a rejected id throws
        // UnknownNotifyException and the constructor never sets a root, so no message object
        // reaches the caller.
        if (sendNotifyWithId(notifyTypeId)) {

            // notify id
            if (notifyFacade == null) {
                // lookupFacades repeats the lookup of both facades, not only the notify facade.
                lookupFacades();
            }
            if (notifyFacade != null) {
                // If the facade is still null after the retry, the text attribute is left out
                // while timestamp and remark are still written.
                String notificationText = notifyFacade.getNotificationTextById(notifyTypeId);

                // Without a stored text, the attribute holds the configured notify.unknown.text, a
                // space and the type id, e.g. that text followed by " 42" for type 42.
                if (notificationText != null) {
                    // create attribute
                    setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"), notificationText);
                }
                else {
                    // create attribute with number info
                    setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"), config.getString("notify.unknown.text") + " " + notifyTypeId);
                }
            }

            // timestamp
            if (config.getBoolean("xml.telemetryDataMessage.timestamp.active")) {
                // The timestamp switch is shared with the geo messages; the value is formatted by
                // TDITimestamp.
                setAttribute(notifyField, config.getString("xml.telemetryDataMessage.timestamp.xmlName"), timestamp.getTimeString());
            }

            // remark
            if (remark != null && config.getBoolean("xml.telemetryDataMessage.remark.active")) {
                // A remark is written only when it is non-null and its switch is on; an absent
                // remark adds no attribute.
                setAttribute(notifyField, config.getString("xml.telemetryDataMessage.remark.xmlName"), remark);
            }

            // finish xml
            telemetryDataMessage.addContent(notifyField);

            // set root
            setDocType();

            // Writes into the inherited doc, as the geo constructors do.
            doc.setRootElement(telemetryDataMessage);
        }
        else {
            // throw exception
            throw new UnknownNotifyException(notifyTypeId);
        }
    }

    /**
     * Instantiates a new telemetry data message for a given notify event.
     * 
     * @param notifyHistory
     *            the notification containing all informations needed to create this message
     */
    public TelemetryDataMessage(NotifyHistory notifyHistory) throws UnknownNotifyException {
        // store own type
        this.eventType = Enums.EventType.NOTIFY;

        // get values
        long historyId = notifyHistory.getId();
        // Identical in output to the NotifyHistoryValue constructor; only the source type differs.
        long notifyTypeId = notifyHistory.getMessageId();
        // Receive time is wrapped in a TDITimestamp, as in the other notify paths.
        TDITimestamp timestamp = new TDITimestamp(notifyHistory.getReceiveTime());
        String remark = notifyHistory.getRemark();
        long unitId = notifyHistory.getUnitId();
        String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
        String unitName = UnitHelper.getUnitName(unitId);
        String modelType = UnitHelper.getModelType(unitId);

        // create telemetryDataMessage root element
        Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

        // attributes
        setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"), Long.toString(historyId));
        // A missing customer id leaves the attribute out, logged for non-zero unit ids.
        if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {
            if (customerUnitId != null) {
                setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"), customerUnitId);
            }
            else {
                if (unitId != 0l) {
                    log.debug("unit " + unitId + " has no customer unit id");
                }
            }
        }

        if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"), Long.toString(unitId));
        }

        if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
        }

        if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"), modelType);
        }

        if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"), config.getString("xml.telemetryDataMessages.eventTypes.notify"));
        }

        // create notifyField inner element
        Element notifyField = new Element(config.getString("xml.telemetryDataMessage.notifyField.xmlName"));
        // The type filter again runs after the root is built and throws UnknownNotifyException for
        // an unconfigured type.
        if (sendNotifyWithId(notifyTypeId)) {

            // notify id
            if (notifyFacade == null) {
                // Re-looks up both facades when the notify facade is missing.
                lookupFacades();
            }
            if (notifyFacade != null) {
                String notificationText = notifyFacade.getNotificationTextById(notifyTypeId);

                if (notificationText != null) {
                    // create attribute
                    setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"), notificationText);
                }
                else {
                    // create attribute with number info
                    setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"), config.getString("notify.unknown.text") + " " + notifyTypeId);
                }
            }

            // timestamp
            if (config.getBoolean("xml.telemetryDataMessage.timestamp.active")) {
                setAttribute(notifyField, config.getString("xml.telemetryDataMessage.timestamp.xmlName"), timestamp.getTimeString());
            }

            // remark
            if (remark != null && config.getBoolean("xml.telemetryDataMessage.remark.active")) {
                setAttribute(notifyField, config.getString("xml.telemetryDataMessage.remark.xmlName"), remark);
            }

            // finish xml
            telemetryDataMessage.addContent(notifyField);

            // set root
            setDocType();

            // The root is set only on the accepted branch.
            doc.setRootElement(telemetryDataMessage);
        }
        else {
            // throw exception
            throw new UnknownNotifyException(notifyTypeId);
        }
    }

    /**
     * Instantiates a new telemetry data message for a given notify event.
     * 
     * @param notificationDTO
     *            the notification containing all informations needed to create this message
     */
    public TelemetryDataMessage(NotificationDTO notificationDTO) throws UnknownNotifyException {
        // store own type
        this.eventType = Enums.EventType.NOTIFY;

        // get values
        long historyId = notificationDTO.getId();
        // The DTO's id becomes the message id and its getMessageId the notification type, as in
        // the other notify constructors.
        long notifyTypeId = notificationDTO.getMessageId();
        TDITimestamp timestamp = new TDITimestamp(notificationDTO.getReceiveTime());
        String remark = notificationDTO.getRemark();
        long unitId = notificationDTO.getUnitId();
        // Customer id and model type come from the DTO's unit model and the unit name from the
        // DTO, not from UnitHelper.
        String customerUnitId = notificationDTO.getUnitModel().getCustomerUnitId();
        String unitName = notificationDTO.getUnitName();
        String modelType = notificationDTO.getUnitModel().getModelType();

        // create telemetryDataMessage root element
        Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

        // attributes
        setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"), Long.toString(historyId));
        if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {
            if (customerUnitId != null) {
                setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"), customerUnitId);
            }
            else {
                if (unitId != 0l) {
                    log.debug("unit " + unitId + " has no customer unit id");
                }
            }
        }

        if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"), Long.toString(unitId));
        }

        if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
        }

        if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"), modelType);
        }

        if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {
            setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"), config.getString("xml.telemetryDataMessages.eventTypes.notify"));
        }

        // create notifyField inner element
        Element notifyField = new Element(config.getString("xml.telemetryDataMessage.notifyField.xmlName"));
        // Same configured-type filter and exception as the other notify constructors.
        if (sendNotifyWithId(notifyTypeId)) {

            // notify id
            if (notifyFacade == null) {
                lookupFacades();
            }
            if (notifyFacade != null) {
                // Text lookup and unknown-text fallback match the other notify paths.
                String notificationText = notifyFacade.getNotificationTextById(notifyTypeId);

                if (notificationText != null) {
                    // create attribute
                    setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"), notificationText);
                }
                else {
                    // create attribute with number info
                    setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"), config.getString("notify.unknown.text") + " " + notifyTypeId);
                }
            }

            // timestamp
            if (config.getBoolean("xml.telemetryDataMessage.timestamp.active")) {
                setAttribute(notifyField, config.getString("xml.telemetryDataMessage.timestamp.xmlName"), timestamp.getTimeString());
            }

            // remark
            if (remark != null && config.getBoolean("xml.telemetryDataMessage.remark.active")) {
                setAttribute(notifyField, config.getString("xml.telemetryDataMessage.remark.xmlName"), remark);
            }

            // finish xml
            telemetryDataMessage.addContent(notifyField);

            // set root
            setDocType();

            // The root is set only when the type passed the filter.
            doc.setRootElement(telemetryDataMessage);
        }
        else {
            // throw exception
            throw new UnknownNotifyException(notifyTypeId);
        }
    }

    /**
     * Checks if the given id is in the list of ids to transmit. This depends on the configuration setting notify.messageIdList. Use -1 to send no notify at all, use 0 to send all
     * notifies.
     * 
     * @param id
     *            The id to check.
     * @return true, if the notify with the given id should be written to tdi interface, false otherwise
     */
    private boolean sendNotifyWithId(long id) {

        // The list is read from configuration on every call, so a changed notify.messageIdList
        // applies to the next message without caching here.
        long[] ids = config.getLongArray("notify.messageIdList");

        // check for the "all" or "none" options using one long
        if (ids.length == 1) {
            // The -1 and 0 sentinels count only when the list has exactly one entry: [-1] sends
            // nothing, [0] sends everything, while in [0, 5] the 0 is an ordinary id, so only
            // types 0 and 5 pass.
            if (ids[0] == -1l) {
                return false;
            }
            if (ids[0] == 0l) {
                return true;
            }
        }

        // check every configured id for a match
        for (long l : ids) {
            // A plain linear scan; an empty list never matches, so it sends nothing, and a
            // duplicate id does no harm.
            if (l == id) {
                return true;
            }
        }

        // no match was found
        return false;
    }

    /**
     * Calculates gauss krueger coordinates for gps coordinates. Needs configuration parameters.
     * 
     * @param b
     *            the latitude to use
     * @param l
     *            the longitude to use
     * @return the corresponding gauss krueger coordinates
     */
    private Point calculateGaussKrueger(double b, double l) {

        // get parameters
        double metersPerDegreeX = config.getDouble("gausskrueger.metersPerDegreeX");
        // All six parameters are read from configuration on every call; the method keeps no state
        // between calls.
        double metersPerDegreeY = config.getDouble("gausskrueger.metersPerDegreeY");
        double b0 = config.getDouble("gausskrueger.b0");
        double l0 = config.getDouble("gausskrueger.l0");
        double x0 = config.getDouble("gausskrueger.x0");
        double y0 = config.getDouble("gausskrueger.y0");

        // calculate coordinates (regard origin coordinates)
        double x = (metersPerDegreeX) * (b - b0) + x0;
        double y = (metersPerDegreeY) * (l - l0) + y0;

        // return result
        return new PointImpl(x, y);
    }

    /**
     * Round a double to given decimal places.
     * 
     * @param number
     *            the number to round
     * @param decimals
     *            the number of decimals to use for rounding
     * @return the rounded number
     */
    private double round(double number, int decimals) {        
        // The value is scaled, rounded to a long and scaled back: round(52.1234567, 6) scales to
        // 52123456.7, rounds to 52123457 and returns 52.123457; halves round toward positive
        // infinity, so a scaled -2.5 becomes -2.
        return Math.round( number * Math.pow(10, decimals) ) / Math.pow(10, decimals);
    }

    /*
     * (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.XMLDocument#add(org.jdom.Element)
     */
    @SuppressWarnings("unchecked")
    public void add(Element element) {
        // Appends to the live child list of the root, so a root element has to be set first, as
        // the event constructors do.
        doc.getRootElement().getChildren().add(element);
    }

    /*
     * (non-Javadoc)
     * @see de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.XMLDocument#add(org.jdom.Document)
     */
    @SuppressWarnings("unchecked")
    public void add(Document doc) {
        // the root of the given document is still attached to it, so a copy is added
        this.doc.getRootElement().getChildren().add(doc.getRootElement().clone());
    }

    /**
     * Returns the state model string of the given stateModelID.
     * 
     * @param stateModelID
     *            The ID of the statemodel to get the string from.
     * @param resourceBundle
     *            the resourceBundle containing the string
     * @return the model string
     * @throws UnknownStateModelException
     */
    private String getStateModelById(long stateModelID, ResourceBundle resourceBundle) throws UnknownStateModelException {
        try {
            // The key is the configured prefix followed by the decimal id, so model 12 is looked
            // up as that prefix plus "12" in the bundle.
            return resourceBundle.getString(config.getString("resource.stateModelString") + stateModelID);
        }
        catch (MissingResourceException e) {
            // The unchecked MissingResourceException becomes the checked domain exception, whose
            // text names only the model id; the original exception is not attached.
            throw new UnknownStateModelException("state model " + stateModelID + " is unknown");
        }
    }

    /**
     * Returns the state string of the given stateID.
     * 
     * @param stateID
     *            The ID of the state to get the string from.
     * @param resourceBundle
     *            the resourceBundle containing the string.
     * @return the state string
     * @throws UnknownStateException
     */
    private String getStateById(long stateID, ResourceBundle resourceBundle) throws UnknownStateException {

        try {
            // Same key scheme as the model lookup, with the state prefix.
            return resourceBundle.getString(config.getString("resource.stateString") + stateID);
        }
        catch (MissingResourceException e) {
            // The original MissingResourceException is not attached to the thrown exception.
            throw new UnknownStateException("state " + stateID + " is unknown");
        }
    }

    /**
     * Simple test routine to test gauss krueger coordinates calculation.
     * 
     * @param args
     *            (not used)
     */
    public static void main(String[] args) {

        // An interactive console loop for trying the Gauss-Krueger formula with the configured
        // parameters.
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        double b = 0;
        double l = 0;
        // The no-arg constructor is enough because calculateGaussKrueger only needs the config
        // field; loading the class still runs the static facade lookup, and its NamingException is
        // only logged.
        TelemetryDataMessage msg = new TelemetryDataMessage();

        // The loop repeats while both b and l are non-zero; both start at 0, so two blank inputs
        // on the first pass print the result for 0, 0 and end the program.
        do {
            try {
                System.out.println("l: ");
                String input_l = br.readLine();
                // A blank or missing line keeps the previous value of l, so only one coordinate
                // needs retyping per round.
                if (input_l != null && input_l.trim().length() > 0) {
                    l = Double.parseDouble(input_l);
                }

                System.out.println("b: ");
                String input_b = br.readLine();
                // Same keep-previous rule for b.
                if (input_b != null && input_b.trim().length() > 0) {
                    b = Double.parseDouble(input_b);
                }
                Point gk = msg.calculateGaussKrueger(b, l);
                System.out.println("x = " + gk.getX());
                System.out.println("y = " + gk.getY());
                System.out.println();
            }
            catch (NumberFormatException e) {
                // A malformed number is logged and the loop condition is tested with the values
                // left from before.
                log.error("runs into", e);
            }
            catch (IOException e) {
                // A read failure is likewise logged without ending the loop by itself.
                log.error("runs into", e);
            }

        }
        while (b != 0 && l != 0);
    }

    /**
     * Get the type of the event represented by this message.
     * 
     * @return the type of the event represented by this message
     */
    public Enums.EventType getEventType() {
        // UNKNOWN for the no-arg, Document and Element constructors; STATE, GEO or NOTIFY for the
        // event constructors that return normally.
        return this.eventType;
    }
}
