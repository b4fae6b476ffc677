/*
 * Builds XML telemetry messages as JDOM documents from a state change, a position record or a
 * notification record. Every element and attribute name, and whether each one is written, comes
 * from TDIConfiguration keys. Each data constructor sets eventType and builds a root element
 * carrying the unit header attributes. It then adds one child field (state, geo or notify), calls
 * setDocType and puts the root on the inherited doc. Notification texts and area names come from
 * two static facades that are looked up through JNDI when the class loads and looked up again when
 * still null. Coordinates are converted to degrees and rounded, and optional Gauss-Krueger x/y
 * values come from a linear formula with configured constants.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.math.Point;
import de.seldelia.util.math.PointImpl;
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
 * 
 * <code> TelemetryDataMessage </code>
 * 
 * provides a TelemetryDataMessage for TelemetryDataInterface
 */
public class TelemetryDataMessage extends XMLDocument {

	/**
	 * One logger shared by all instances and by the static lookup, so failures during class
	 * loading are logged too.
	 */
	private final static Log log = LogFactory.getLog(TelemetryDataMessage.class);

	/**
	 * Divides the values from GPSPosition.getLatitudeMSec/getLongitudeMSec into degrees: 60 × 60 ×
	 * 1000 = 3,600,000, so 187,200,000 becomes 52.0.
	 */
	private static final int MSEC_PER_DEGREE = 60 * 60 * 1000;

	/**
	 * Every key lookup in this class goes through this singleton, so a missing or renamed key
	 * affects all message types at once.
	 */
	private TDIConfiguration config = TDIConfiguration.getInstance();
	
	/**
	 * Stays UNKNOWN for the no-argument, Document and Element constructors; the state, geo and
	 * notify constructors overwrite it, and getEventType returns it.
	 */
	private Enums.EventType eventType = Enums.EventType.UNKNOWN;

	/**
	 * Static and shared by all instances; it stays null if the JNDI lookup fails, and then the
	 * notify constructors omit the notification text.
	 */
	private static NotifyFacadeLocal notifyFacade = null;
	
	/**
	 * Used only by getAreaName, which retries the lookup itself when this is still null.
	 */
	private static AreaInFacadeLocal areaInFacade = null;

	static {

		// Runs once when the class loads; a NamingException is caught and logged inside
		// lookupFacades, so loading the class does not fail without a container.
		lookupFacades();
	}

	/**
	 * Builds no document; main uses it only to reach calculateGaussKrueger.
	 */
	public TelemetryDataMessage() {

	}

	/**
	 * Both lookups share one try block, so if the first throws, the second is skipped and both
	 * fields keep their previous values; called from the static initializer and again by the
	 * notify constructors when notifyFacade is null.
	 */
	private static void lookupFacades() {

		Stopwatch stopwatch = new Stopwatch(TelemetryDataMessage.class, "lookupFacades");
		stopwatch.start("lookupFacades");
		
		try {
			InitialContext ctx = new InitialContext();
			notifyFacade = (NotifyFacadeLocal)ctx.lookup("rts/NotifyFacade/local");
			areaInFacade = (AreaInFacadeLocal)ctx.lookup("rts/AreaInFacade/local");
			
		} catch (NamingException e) {
			log.error("lookupFacades runs into", e);
		}
		
		// Placed after the catch so the timing is recorded even when a lookup failed.
		stopwatch.stop("lookupFacades", true);
	}
	
	/**
	 * constructor which creates a new telemetryDataMessage element
	 * 
	 * @param doc xml document
	 */
	public TelemetryDataMessage(Document doc) {

		// Wraps an existing document; eventType stays UNKNOWN.
		super(doc);
	}

	/**
	 * constructor which creates a new telemetryDataMessage element
	 * 
	 * @param element jdom element to be stored
	 */
	public TelemetryDataMessage(Element element) {

		// Wraps an existing element; eventType stays UNKNOWN.
		super(element);
	}

	/**
	 * Builds a state message: the header from the TTO, then one status child. An unknown state
	 * model or current state throws before doc is touched, so no partial document is produced.
	 */
	public TelemetryDataMessage(StateTTO stateTTO, ResourceBundle resourceBundle)
			throws UnknownStateModelException, UnknownStateException {

		eventType = Enums.EventType.STATE;
		
		if (resourceBundle == null) {

			// A null bundle is allowed; the state texts are then read through StateHandler.
			resourceBundle = StateHandler.getInstance().readResourceBundle();
		}

		Element telemetryDataMessage = buildTelemetryDataMessage(stateTTO);
		Element statusField = buildStatusField(stateTTO, resourceBundle);

		telemetryDataMessage.addContent(statusField);

		// This constructor assigns a fresh Document itself, and only then sets the doc type and
		// the root on it.
		doc = new Document();
		setDocType();
		doc.setRootElement(telemetryDataMessage);
	}

	/**
	 * Turns the numeric state model and state ids into texts through the resource bundle. The
	 * model and the current state must resolve, or the exception goes to the caller. Each
	 * attribute is written only when its active flag is set. The five text attributes have null
	 * replaced by "", while coordinates, areas and flight numbers go to setAttribute unchanged,
	 * nulls included.
	 */
	private Element buildStatusField(StateTTO stateTTO, ResourceBundle resourceBundle)
			throws UnknownStateModelException, UnknownStateException {

		long stateModelID = stateTTO.getStateModelId();
		long prevStateID = stateTTO.getPrevStateId();
		long currStateID = stateTTO.getCurrStateId();
		// The previous begin time is later written as the beginTime attribute and the current
		// begin time as the endTime attribute.
		String prevTime = getTimeString(stateTTO.getPrevBeginTime());
		String currTime = getTimeString(stateTTO.getCurrBeginTime());
		String stateModel = getStateModelById(stateModelID, resourceBundle);
		String currState = getStateById(currStateID, resourceBundle);
		String prevState = "";

		// Unlike the model and current-state lookups above, an unknown previous state does not
		// abort the message; it is replaced by a fallback text.
		try {

			prevState = getStateById(prevStateID, resourceBundle);

		} catch (UnknownStateException e) {

			// The configured text under stateId.9999 is preferred; the literal "unknown" is used
			// only when that key is absent.
			if (config.containsKey("stateId.9999")) {

				prevState = config.getString("stateId.9999");

			} else {

				prevState = "unknown";
			}
		}

		// The child element's name is configurable, like every other name written here.
		Element statusField = new Element(config.getString("xml.telemetryDataMessage.stateField.xmlName"));

		if (config.getBoolean("xml.telemetryDataMessage.stateModelName.active")) {

			if (stateModel == null) {

				stateModel = "";
			}

			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateModelName.xmlName"), stateModel);
		}

		if (config.getBoolean("xml.telemetryDataMessage.oldState.active")) {

			if (prevState == null) {

				prevState = "";
			}

			setAttribute(statusField, config.getString("xml.telemetryDataMessage.oldState.xmlName"), prevState);
		}

		if (config.getBoolean("xml.telemetryDataMessage.beginTime.active")) {

			if (prevTime == null) {

				prevTime = "";
			}

			setAttribute(statusField, config.getString("xml.telemetryDataMessage.beginTime.xmlName"), prevTime);
		}

		if (config.getBoolean("xml.telemetryDataMessage.endTime.active")) {

			if (currTime == null) {

				currTime = "";
			}

			setAttribute(statusField, config.getString("xml.telemetryDataMessage.endTime.xmlName"), currTime);
		}

		if (config.getBoolean("xml.telemetryDataMessage.currState.active")) {

			if (currState == null) {

				currState = "";
			}

			setAttribute(statusField, config.getString("xml.telemetryDataMessage.currState.xmlName"), currState);
		}

		if (config.getBoolean("xml.telemetryDataMessage.stateField.currCoords.active")) {

			Double longitude = stateTTO.getCurrLongitude();
			Double latitude = stateTTO.getCurrLatitude();

			// Rounding is applied only to non-null values because round takes a primitive double,
			// and unboxing null would throw a NullPointerException; e.g. 8.1234567 becomes
			// 8.123457.
			if (latitude != null) {

				latitude = round(latitude, 6);
			}
			if (longitude != null) {

				longitude = round(longitude, 6);
			}
			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currLong.xmlName"),
					longitude);
			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currLat.xmlName"), latitude);
		}

		if (config.getBoolean("xml.telemetryDataMessage.stateField.currArea.active")) {

			// Written even when null; the area string is not defaulted like the state texts.
			String area = stateTTO.getCurrArea();

			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currArea.xmlName"), area);
		}

		if (config.getBoolean("xml.telemetryDataMessage.stateField.prevCoords.active")) {

			Double longitude = stateTTO.getPrevLongitude();
			Double latitude = stateTTO.getPrevLatitude();

			// Same null guard as for the current coordinates, for the same unboxing reason.
			if (latitude != null) {

				latitude = round(latitude, 6);
			}
			if (longitude != null) {

				longitude = round(longitude, 6);
			}
			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevLong.xmlName"),
					longitude);
			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevLat.xmlName"), latitude);
		}

		if (config.getBoolean("xml.telemetryDataMessage.stateField.prevArea.active")) {

			String area = stateTTO.getPrevArea();

			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevArea.xmlName"), area);
		}

		if (config.getBoolean("xml.telemetryDataMessage.stateField.prevFlights.active")) {

			// Previous inbound and outbound flight numbers are written as a pair under one flag.
			String prevInb = stateTTO.getPrevFLNInb();
			String prevOutb = stateTTO.getPrevFLNOutb();

			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevFLNInb.xmlName"),
					prevInb);
			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.prevFLNOutb.xmlName"),
					prevOutb);
		}

		if (config.getBoolean("xml.telemetryDataMessage.stateField.currFlights.active")) {

			String currInb = stateTTO.getCurrFLNInb();
			String currOutb = stateTTO.getCurrFLNOutb();

			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currFLNInb.xmlName"),
					currInb);
			setAttribute(statusField, config.getString("xml.telemetryDataMessage.stateField.currFLNOutb.xmlName"),
					currOutb);
		}

		return statusField;
	}

	/**
	 * Builds the root header shared by state messages: the message id always, then the unit
	 * attributes each behind its own flag. The event-type attribute here always carries the
	 * configured state value, so this helper suits only the state constructor.
	 */
	private Element buildTelemetryDataMessage(TTO tto) {

		long unitId = tto.getUnitId();
		String customerUnitId = tto.getCustomerUnitId();
		String unitName = tto.getUnitName();
		String modelType = tto.getModelType();
		long historyId = tto.getHistoryId();

		Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

		// The message id is the record's history id, passed as a long here, while the other
		// constructors pass it as a string.
		setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"), historyId);

		if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {

			// A missing customer unit id leaves the attribute out. The debug line is skipped for
			// unit id 0, so records with no unit don't fill the log.
			if (customerUnitId != null) {

				setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"),
						customerUnitId);

			} else if (unitId != 0) {

				log.debug("unit " + unitId + " has no customer unit id");
			}
		}

		if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"),
					unitId);
		}

		if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
		}

		if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"),
					modelType);
		}

		// The event-type keys use the prefix xml.telemetryDataMessages., with an s, unlike the
		// other keys in this class.
		if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"),
					config.getString("xml.telemetryDataMessages.eventTypes.state"));
		}



		return telemetryDataMessage;
	}

	/**
	 * Builds a geo message from a GeoStruct. The position is decoded from its RMC and GGA records,
	 * and unit data is fetched by id through UnitHelper. The header is built inline rather than
	 * through buildTelemetryDataMessage.
	 */
	@Deprecated
	public TelemetryDataMessage(GeoStruct geo) {
		
		eventType = Enums.EventType.GEO;

		String area = geo.getArea();
		long historyId = geo.getHistoryId();

		GPSPosition gps = new GPSPosition(geo.getRmcRec(), geo.getGgaRec(), geo.isTrusted());
		// GPSPosition reports milliseconds of arc; e.g. a latitude of 189,000,000 gives 52.5
		// degrees before rounding.
		double latitude = gps.getLatitudeMSec() / (double) MSEC_PER_DEGREE;
		double longitude = gps.getLongitudeMSec() / (double) MSEC_PER_DEGREE;

		latitude = round(latitude, 6);
		longitude = round(longitude, 6);

		String timestamp = getTimeString(geo.getBeginTime());

		long unitId = geo.getUnitId();
		String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
		String unitName = UnitHelper.getUnitName(unitId);
		String modelType = UnitHelper.getModelType(unitId);

		// x and y stay 0 when Gauss-Krueger output is off, but the same flag guards writing them
		// below, so those zeros never appear in the message.
		Point gk = new PointImpl();

		double x = 0;
		double y = 0;

		if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {

			// The rounded degrees are converted, and the result is rounded to three decimals; e.g.
			// 3456789.12345 becomes 3456789.123.
			gk = calculateGaussKrueger(latitude, longitude);
			x = round(gk.getX(), 3);
			y = round(gk.getY(), 3);
		}

		Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

		setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"),
				Long.toString(historyId));

		if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {

			// Passed without the null check that buildTelemetryDataMessage applies to the customer
			// unit id.
			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"),
					customerUnitId);
		}

		if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"),
					Long.toString(unitId));
		}

		if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
		}

		if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"),
					modelType);
		}

		if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"),
					config.getString("xml.telemetryDataMessages.eventTypes.geo"));
		}

		// Position, RMC, area and timestamps go into this child element, not onto the root.
		Element geoField = new Element(config.getString("xml.telemetryDataMessage.geoField.xmlName"));

		if (config.getBoolean("xml.telemetryDataMessage.gpsCoords.active")) {

			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.longitude.xmlName"),
					Double.toString(longitude));
			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.latitude.xmlName"),
					Double.toString(latitude));
		}

		if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {

			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.x.xmlName"), Double.toString(x));
			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.y.xmlName"), Double.toString(y));
		}

		if (config.getBoolean("xml.telemetryDataMessage.rmc.active")) {

			// The raw RMC record string is copied as received.
			setAttribute(geoField, config.getString("xml.telemetryDataMessage.rmc.xmlName"), geo.getRmcRec());
		}

		if (config.getBoolean("xml.telemetryDataMessage.area.active")) {
			// A missing area is written as an empty attribute, not left out.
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
			// The receive time is formatted here from its own field, independent of the begin-time
			// timestamp above.
			setAttribute(geoField, config.getString("xml.telemetryDataMessage.receiveTimestamp.xmlName"),
					getTimeString(geo.getBeginReceiveTime()));
		}

		telemetryDataMessage.addContent(geoField);

		// set TelemetryDataMessage element as a root element of this document
		setDocType();
		// No new Document is assigned in this constructor; the root is set on the inherited doc.
		doc.setRootElement(telemetryDataMessage);
	}

	/**
	 * Same layout as the GeoStruct variant, but the area name comes from the attached area object
	 * or, if none is attached, from the area id through AreaInFacade.
	 */
	public TelemetryDataMessage(GdataCache geo) {
		
		eventType = Enums.EventType.GEO;

		String area = null;
		
		if (geo.getArea() != null && geo.getArea() != null) {
			area = geo.getArea().getArea();
		} else {
			// getAreaName returns null when the facade or the id is unavailable, which the area
			// block below turns into "".
			area = getAreaName(geo.getAreaId());
		}
				
		long historyId = geo.getHistoryId();

		// The trusted flag is read with getTrusted here instead of isTrusted.
		GPSPosition gps = new GPSPosition(geo.getRmcRec(), geo.getGgaRec(), geo.getTrusted());
		double latitude = gps.getLatitudeMSec() / (double) MSEC_PER_DEGREE;
		double longitude = gps.getLongitudeMSec() / (double) MSEC_PER_DEGREE;

		latitude = round(latitude, 6);
		longitude = round(longitude, 6);

		String timestamp = getTimeString(geo.getBeginTime());

		long unitId = geo.getUnitId();
		String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
		String unitName = UnitHelper.getUnitName(unitId);
		String modelType = UnitHelper.getModelType(unitId);

		Point gk = new PointImpl();

		double x = 0;
		double y = 0;

		if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {

			gk = calculateGaussKrueger(latitude, longitude);
			x = round(gk.getX(), 3);
			y = round(gk.getY(), 3);
		}

		Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

		setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"),
				Long.toString(historyId));

		if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"),
					customerUnitId);
		}

		if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"),
					Long.toString(unitId));
		}

		if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
		}

		if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"),
					modelType);
		}

		if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"),
					config.getString("xml.telemetryDataMessages.eventTypes.geo"));
		}

		Element geoField = new Element(config.getString("xml.telemetryDataMessage.geoField.xmlName"));

		if (config.getBoolean("xml.telemetryDataMessage.gpsCoords.active")) {

			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.longitude.xmlName"),
					Double.toString(longitude));
			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.latitude.xmlName"),
					Double.toString(latitude));
		}

		if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {

			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.x.xmlName"), Double.toString(x));
			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.y.xmlName"), Double.toString(y));
		}

		if (config.getBoolean("xml.telemetryDataMessage.rmc.active")) {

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
			setAttribute(geoField, config.getString("xml.telemetryDataMessage.receiveTimestamp.xmlName"),
					getTimeString(geo.getBeginReceiveTime()));
		}

		telemetryDataMessage.addContent(geoField);

		// set TelemetryDataMessage element as a root element of this document
		setDocType();
		doc.setRootElement(telemetryDataMessage);
	}

	/**
	 * Resolves an area id to its name through AreaInFacade, retrying the JNDI lookup when the
	 * static field is still null. It returns null if the lookup fails, the id is null or the
	 * facade has no value for that id; a successful lookup is kept in the static field for all
	 * instances.
	 */
	private String getAreaName(Integer areaId) {
		
		if (areaInFacade == null) {
			try {
				InitialContext ctx = new InitialContext();
				areaInFacade = (AreaInFacadeLocal)ctx.lookup("rts/AreaInFacade/local");
			} catch (NamingException e) {
				log.error("runs into", e);
			}

		}
		
		// getAreaValue is called twice: once to test for null and once to read the name.
		if (areaInFacade != null && areaId != null && areaInFacade.getAreaValue(areaId) != null) {
			return areaInFacade.getAreaValue(areaId).getArea();
		} 
		
		return null; 
	}

	/**
	 * Geo message built from a PositionDTO. Unit data comes from the DTO's unit model instead of
	 * UnitHelper, and this variant writes no RMC or receive-timestamp attributes.
	 */
	public TelemetryDataMessage(PositionDTO position) {
		
		eventType = Enums.EventType.GEO;

		String area = position.getAreaName();
		long historyID = position.getId();

		GPSPosition gps = new GPSPosition(position.getRmcRec(), position.getGgaRec(), position.isTrusted());
		double latitude = gps.getLatitudeMSec() / (double) MSEC_PER_DEGREE;
		double longitude = gps.getLongitudeMSec() / (double) MSEC_PER_DEGREE;

		latitude = round(latitude, 6);
		longitude = round(longitude, 6);

		String timestamp = getTimeString(position.getBeginTime());

		long unitId = position.getUnitId();
		// getUnitModel() must not be null here, or a NullPointerException is thrown before any XML
		// is built.
		String customerUnitId = position.getUnitModel().getCustomerUnitId();
		String unitName = position.getUnitName();
		String modelType = position.getUnitModel().getModelType();

		Point gk = new PointImpl();

		double x = 0;
		double y = 0;

		if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {

			gk = calculateGaussKrueger(latitude, longitude);
			x = round(gk.getX(), 3);
			y = round(gk.getY(), 3);
		}

		Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));

		setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"),
				Long.toString(historyID));

		if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"),
					customerUnitId);
		}

		if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"),
					Long.toString(unitId));
		}

		if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
		}

		if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"),
					modelType);
		}

		if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"),
					config.getString("xml.telemetryDataMessages.eventTypes.geo"));
		}

		Element geoField = new Element(config.getString("xml.telemetryDataMessage.geoField.xmlName"));

		if (config.getBoolean("xml.telemetryDataMessage.gpsCoords.active")) {

			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.longitude.xmlName"),
					Double.toString(longitude));
			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gpsCoords.latitude.xmlName"),
					Double.toString(latitude));
		}

		if (config.getBoolean("xml.telemetryDataMessage.gkCoords.active")) {

			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.x.xmlName"), Double.toString(x));
			setAttribute(geoField, config.getString("xml.telemetryDataMessage.gkCoords.y.xmlName"), Double.toString(y));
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

		telemetryDataMessage.addContent(geoField);

		// set TelemetryDataMessage element as a root element of this document
		setDocType();
		doc.setRootElement(telemetryDataMessage);
	}

	/**
	 * Builds a notification message. It throws UnknownNotifyException when the configured id list
	 * excludes this notification type; the root is already built at that point, but doc is left
	 * unchanged.
	 */
	public TelemetryDataMessage(NotifyHistory notifyHistory) throws UnknownNotifyException {
		
		eventType = Enums.EventType.NOTIFY;

		long historyId = notifyHistory.getId();
		long notifyTypeId = notifyHistory.getMessageId();
		// The timestamp is the notification's receive time, wrapped so it can be formatted with
		// getTimeString.
		TDITimestamp timestamp = new TDITimestamp(notifyHistory.getReceiveTime());
		String remark = notifyHistory.getRemark();

		long unitId = notifyHistory.getUnitId();
		String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
		String unitName = UnitHelper.getUnitName(unitId);
		String modelType = UnitHelper.getModelType(unitId);

		Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));
		setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"),
				Long.toString(historyId));

		if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {

			if (customerUnitId != null) {

				setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"),
						customerUnitId);

			} else if (unitId != 0) {

				log.debug("unit " + unitId + " has no customer unit id");
			}
		}

		if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"),
					Long.toString(unitId));
		}

		if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
		}

		if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"),
					modelType);
		}

		if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"),
					config.getString("xml.telemetryDataMessages.eventTypes.notify"));
		}

		Element notifyField = new Element(config.getString("xml.telemetryDataMessage.notifyField.xmlName"));

		// The filter is checked only after the header is built, so an excluded type costs the unit
		// lookups above before it throws.
		if (sendNotifyWithId(notifyTypeId)) {
			
			// A failed lookup at class load is retried here; if it fails again, the notification
			// text attribute is omitted but the message is still built.
			if (notifyFacade == null) {
				lookupFacades();
			}

			if (notifyFacade != null) {
				
				String notificationText = notifyFacade.getNotificationTextById(notifyTypeId);
				if (notificationText != null) {
	
					setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"),
							notificationText);
					
				} else {
										
					// A type without a stored text gets the configured unknown text plus the id,
					// e.g. id 42 gives "<text> 42".
					setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"),
							config.getString("notify.unknown.text") + " " + notifyTypeId);
				}
			}

			if (config.getBoolean("xml.telemetryDataMessage.timestamp.active")) {

				setAttribute(notifyField, config.getString("xml.telemetryDataMessage.timestamp.xmlName"),
						timestamp.getTimeString());
			}

			// The remark is written only when present and enabled; a null remark leaves the
			// attribute out.
			if (remark != null && config.getBoolean("xml.telemetryDataMessage.remark.active")) {

				setAttribute(notifyField, config.getString("xml.telemetryDataMessage.remark.xmlName"), remark);
			}

			telemetryDataMessage.addContent(notifyField);

			setDocType();
			doc.setRootElement(telemetryDataMessage);

		} else {

			throw new UnknownNotifyException(notifyTypeId);
		}
	}
	
	/**
	 * Same as the NotifyHistory constructor, except that the unit data is read from the DTO's unit
	 * model, which must not be null.
	 */
	public TelemetryDataMessage(NotificationDTO notificationDTO) throws UnknownNotifyException {		
		
		eventType = Enums.EventType.NOTIFY;

		long historyId = notificationDTO.getId();
		long notifyTypeId = notificationDTO.getMessageId();
		TDITimestamp timestamp = new TDITimestamp(notificationDTO.getReceiveTime());
		String remark = notificationDTO.getRemark();

		long unitId = notificationDTO.getUnitId();
		String customerUnitId = notificationDTO.getUnitModel().getCustomerUnitId();
		String unitName = notificationDTO.getUnitName();
		String modelType = notificationDTO.getUnitModel().getModelType();

		Element telemetryDataMessage = new Element(config.getString("xml.telemetryDataMessage.xmlName"));
		setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.messageId.xmlName"),
				Long.toString(historyId));

		if (config.getBoolean("xml.telemetryDataMessage.customerUnitId.active")) {

			if (customerUnitId != null) {

				setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.customerUnitId.xmlName"),
						customerUnitId);

			} else if (unitId != 0) {

				log.debug("unit " + unitId + " has no customer unit id");
			}
		}

		if (config.getBoolean("xml.telemetryDataMessage.seldeliaUnitID.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.seldeliaUnitID.xmlName"),
					Long.toString(unitId));
		}

		if (config.getBoolean("xml.telemetryDataMessage.unitName.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.unitName.xmlName"), unitName);
		}

		if (config.getBoolean("xml.telemetryDataMessage.modelType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessage.modelType.xmlName"),
					modelType);
		}

		if (config.getBoolean("xml.telemetryDataMessages.eventType.active")) {

			setAttribute(telemetryDataMessage, config.getString("xml.telemetryDataMessages.eventType.xmlName"),
					config.getString("xml.telemetryDataMessages.eventTypes.notify"));
		}

		Element notifyField = new Element(config.getString("xml.telemetryDataMessage.notifyField.xmlName"));

		// Excluded notification types throw here, exactly as in the NotifyHistory variant.
		if (sendNotifyWithId(notifyTypeId)) {
			
			if (notifyFacade == null) {
				lookupFacades();
			}

			if (notifyFacade != null) {
				
				String notificationText = notifyFacade.getNotificationTextById(notifyTypeId);
				if (notificationText != null) {
	
					setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"),
							notificationText);
					
				} else {
										
					setAttribute(notifyField, config.getString("xml.telemetryDataMessage.notificationText.xmlName"),
							config.getString("notify.unknown.text") + " " + notifyTypeId);
				}
			}

			if (config.getBoolean("xml.telemetryDataMessage.timestamp.active")) {

				setAttribute(notifyField, config.getString("xml.telemetryDataMessage.timestamp.xmlName"),
						timestamp.getTimeString());
			}

			if (remark != null && config.getBoolean("xml.telemetryDataMessage.remark.active")) {

				setAttribute(notifyField, config.getString("xml.telemetryDataMessage.remark.xmlName"), remark);
			}

			telemetryDataMessage.addContent(notifyField);

			setDocType();
			doc.setRootElement(telemetryDataMessage);

		} else {

			throw new UnknownNotifyException(notifyTypeId);
		}
	}
	

	// a single configured id of -1 sends nothing, a single id of 0 sends everything
	private boolean sendNotifyWithId(long id) {

		// Example lists: {5, 7} accepts ids 5 and 7 only; {0} accepts every id; {-1} accepts none;
		// {0, 5} has two entries, so 0 is not a wildcard and only ids 0 and 5 match; an empty list
		// accepts none.
		long[] ids = config.getLongArray("notify.messageIdList");

		if (ids.length == 1) {
			if (ids[0] == -1) {
				return false;
			}

			if (ids[0] == 0) {
				return true;
			}
		}

		for (long l : ids) {
			if (l == id) {
				return true;
			}
		}

		return false;
		
	}

	/**
	 * b is latitude and l is longitude in degrees, as the callers pass them. Each axis is a
	 * straight linear scale about the configured origin, with no projection curvature. With
	 * metersPerDegreeX 111000, b0 50 and x0 0, a latitude of 50.5 gives x = 111000 × 0.5 = 55500.
	 */
	private Point calculateGaussKrueger(double b, double l) {

		// Umrechnung geografischer Koordinaten in Meter (Gauss-Krueger, lineare Naeherung)

		double metersPerDegreeX = config.getDouble("gausskrueger.metersPerDegreeX");
		double metersPerDegreeY = config.getDouble("gausskrueger.metersPerDegreeY");

		double b0 = config.getDouble("gausskrueger.b0");
		double l0 = config.getDouble("gausskrueger.l0");
		double x0 = config.getDouble("gausskrueger.x0");
		double y0 = config.getDouble("gausskrueger.y0");

		// x depends only on latitude and y only on longitude, so swapping the arguments swaps the
		// axes silently.
		double x = metersPerDegreeX * (b - b0) + x0;
		double y = metersPerDegreeY * (l - l0) + y0;

		return new PointImpl(x, y);
	}

	/**
	 * Scales, rounds to the nearest long and scales back: round(52.1234565, 6) gives 52123457 /
	 * 1e6 = 52.123457. Math.round rounds ties toward positive infinity, so -0.0000005 becomes 0.0.
	 * Values larger than about 9.2e12 at six decimals hit the long limit and are clamped.
	 */
	private double round(double number, int decimals) {

		return Math.round(number * Math.pow(10, decimals)) / Math.pow(10, decimals);
	}

	public void add(Element element) {

		// Appends to the root's live child list, so a root must already be set; JDOM rejects an
		// element that already has a parent.
		doc.getRootElement().getChildren().add(element);
	}

	public void add(Document doc) {

		// The other document's root is cloned, because that root is still attached to its own
		// document and JDOM would refuse to add it; the other document is left unchanged.
		this.doc.getRootElement().getChildren().add((Element) doc.getRootElement().clone());
	}

	/**
	 * The key is the configured resource.stateModelString prefix followed by the decimal id, so id
	 * 3 with prefix P looks up P3. A missing key becomes the checked UnknownStateModelException
	 * that the state constructor declares.
	 */
	private String getStateModelById(long stateModelID, ResourceBundle resourceBundle)
			throws UnknownStateModelException {

		try {

			return resourceBundle.getString(config.getString("resource.stateModelString") + stateModelID);

		} catch (MissingResourceException e) {

			throw new UnknownStateModelException("state model " + stateModelID + " is unknown");
		}
	}

	/**
	 * Builds the key the same way from resource.stateString. buildStatusField lets the exception
	 * through for the current state but catches it for the previous state.
	 */
	private String getStateById(long stateID, ResourceBundle resourceBundle) throws UnknownStateException {

		try {

			String stateString = resourceBundle.getString(config.getString("resource.stateString") + stateID);
			return stateString;
			
		} catch (MissingResourceException e) {

			throw new UnknownStateException("state " + stateID + " is unknown");
		}
	}

	/**
	 * Console tool for trying out the Gauss-Krueger formula. It reads l, then b, and prints x and
	 * y. A blank line keeps the previous value, and the loop ends once b or l is zero. Because
	 * both start at 0, a blank or unparsable first entry ends it after one pass. Loading the class
	 * also runs the static JNDI lookup, whose failure is only logged.
	 */
	public static void main(String[] args) {

		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		double b = 0;
		double l = 0;

		TelemetryDataMessage msg = new TelemetryDataMessage();

		do {

			try {

				System.out.println("l: ");
				String input_l = br.readLine();

				if (input_l != null && input_l.trim().length() > 0) {

					l = Double.parseDouble(input_l);
				}

				System.out.println("b: ");
				String input_b = br.readLine();

				if (input_b != null && input_b.trim().length() > 0) {

					b = Double.parseDouble(input_b);
				}

				// The arguments go in the order b, l, matching the method signature rather than
				// the order they were read.
				Point gk = msg.calculateGaussKrueger(b, l);
				System.out.println("x = " + gk.getX());
				System.out.println("y = " + gk.getY());
				System.out.println();

			} catch (NumberFormatException e) {

				log.error("runs into", e);

			} catch (IOException e) {

				log.error("runs into", e);
			}

		} while (b != 0 && l != 0);
	}

	/**
	 * Tells callers which kind of message was built; it is UNKNOWN for messages wrapped from an
	 * existing Document or Element.
	 */
	public Enums.EventType getEventType() {
		
		return eventType;
	}
}
